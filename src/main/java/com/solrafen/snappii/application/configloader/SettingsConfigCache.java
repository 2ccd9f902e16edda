/*
 * Keeps the config JSON, its version as text and the force-update flag under three keys in the
 * given preferences.
 */
package com.solrafen.snappii.application.configloader;

import android.content.SharedPreferences;

public class SettingsConfigCache implements ConfigCache {

    private static final String CONFIG = "config";
    private static final String VERSION = "version";
    private static final String FORCE_UPDATE = "forceUpdate";
    private final SharedPreferences settings;

    public SettingsConfigCache(SharedPreferences settings) {
        this.settings = settings;
    }

    @Override
    public void store(String json, ConfigVersion version, boolean forceUpdate) {
        // A single editor writes all three keys in one apply, so a later read sees the new JSON
        // and version together.
        settings.edit().putString(CONFIG, json).putString(VERSION, version.toString()).putBoolean(FORCE_UPDATE, forceUpdate).apply();
    }

    @Override
    public String getConfig() {
        return settings.getString(CONFIG, null);
    }

    @Override
    public ConfigVersion getVersion() {
        String version = settings.getString(VERSION, null);
        // With no version key, null is returned without parsing; a stored value goes back through
        // ConfigVersion, so a stored 42 comes back as 42.
        return version != null ? new ConfigVersion(version) : null;
    }
}
