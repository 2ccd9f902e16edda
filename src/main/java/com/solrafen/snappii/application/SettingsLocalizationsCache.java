/*
 * Keeps the localizations JSON as one string under a single key in the given preferences, so each
 * store replaces the last one. apply writes to disk in the background, but later reads see the new
 * value at once.
 */
package com.solrafen.snappii.application;

import android.content.SharedPreferences;

public class SettingsLocalizationsCache implements LocalizationsCache {

    private static final String LOCALIZATIONS = "localizations";
    private final SharedPreferences settings;

    public SettingsLocalizationsCache(SharedPreferences settings) {
        this.settings = settings;
    }

    @Override
    public void store(String json) {
        settings.edit().putString(LOCALIZATIONS, json).apply();
    }

    @Override
    public String load() {
        return settings.getString(LOCALIZATIONS, null);
    }
}
