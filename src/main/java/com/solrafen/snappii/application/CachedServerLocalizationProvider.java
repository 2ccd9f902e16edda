package com.solrafen.snappii.application;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.snappii.network.exceptions.NetworkException;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Localizations from the processor for the module's app and branch, kept in the cache. The cache
 * answers first and the processor only when it is empty, unless the processor is always to be
 * asked first; the cache still answers when the processor can't be reached.
 */
public class CachedServerLocalizationProvider implements LocalizationProvider {

    private static final String TAG = CachedServerLocalizationProvider.class.getSimpleName();
    private final SnappiiAppModule appModule;
    private final LocalizationsCache cache;
    private final boolean askProcessorFirst;
    /**
     * Empty, never null, before load, so getString returns null instead of throwing.
     */
    private Map<String, String> localizations = Collections.emptyMap();

    public CachedServerLocalizationProvider(SnappiiAppModule appModule, LocalizationsCache cache) {
        this(appModule, cache, false);
    }

    public CachedServerLocalizationProvider(SnappiiAppModule appModule, LocalizationsCache cache, boolean askProcessorFirst) {
        this.appModule = appModule;
        this.cache = cache;
        this.askProcessorFirst = askProcessorFirst;
    }

    @Override
    public void load() {
        // Asking the processor first skips the cache read. Otherwise a cached copy means no
        // request is made at all.
        String json = askProcessorFirst ? null : cache.load();
        if (json == null) {
            try {
                json = appModule.getRequestor().getLocalizations(appModule.getAppId(), appModule.getLoadRequest().getBranch());
                // Stored only after a successful fetch, so a failed request leaves the earlier
                // copy in place.
                cache.store(json);
            } catch (IOException | NetworkException e) {
                Log.e(TAG, e.getMessage(), e);
                // Falls back to the cache even when the processor is asked first; the result may
                // still be null.
                json = cache.load();
            }
        }
        // With neither source available, the previously loaded map stays.
        if (json != null) {
            localizations = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        }
    }

    @Override
    public String getString(String key) {
        return localizations.get(key);
    }
}
