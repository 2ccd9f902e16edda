/*
 * Loads localized strings once, then looks them up by key; it may give null for a key.
 */
package com.solrafen.snappii.application;

import android.support.annotation.Nullable;

public interface LocalizationProvider {

    void load();

    @Nullable
    String getString(String key);
}
