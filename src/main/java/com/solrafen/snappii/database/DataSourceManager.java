/*
 * Single process-wide instance, created when the class loads, owning an in-memory cache of named
 * objects; the concurrent map lets clearMemoryCache run while other threads use it.
 */
package com.solrafen.snappii.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataSourceManager {

    private static final DataSourceManager instance = new DataSourceManager();
    private final Map<String, Object> memoryCache = new ConcurrentHashMap<>();

    public static DataSourceManager getInstance() {
        return instance;
    }

    public void clearMemoryCache() {
        memoryCache.clear();
    }
}
