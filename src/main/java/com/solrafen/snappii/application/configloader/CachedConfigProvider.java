/*
 * Serves the config and version held in a ConfigCache and marks itself local; either may be null
 * when nothing is cached.
 */
package com.solrafen.snappii.application.configloader;

public class CachedConfigProvider implements ConfigProvider {

    private final ConfigCache cache;

    public CachedConfigProvider(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public ConfigVersion getVersion() {
        return cache.getVersion();
    }

    @Override
    public String getConfig() {
        return cache.getConfig();
    }

    @Override
    public boolean isLocal() {
        return true;
    }
}
