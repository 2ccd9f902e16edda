/*
 * Holds one config JSON together with its version and a force-update flag; the getters may return
 * null.
 */
package com.solrafen.snappii.application.configloader;

import android.support.annotation.Nullable;

public interface ConfigCache {

    void store(String json, ConfigVersion version, boolean forceUpdate);

    @Nullable
    String getConfig();

    @Nullable
    ConfigVersion getVersion();
}
