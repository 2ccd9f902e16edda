/*
 * Stores and returns one localizations JSON string; load may give null when nothing is stored.
 */
package com.solrafen.snappii.application;

import android.support.annotation.Nullable;

public interface LocalizationsCache {

    void store(String json);

    @Nullable
    String load();
}
