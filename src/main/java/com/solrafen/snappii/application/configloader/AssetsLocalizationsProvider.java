/*
 * Reads a flat JSON object of string keys and values from the assets on load, then answers lookups
 * from that map.
 */
package com.solrafen.snappii.application.configloader;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.snappii.application.LocalizationProvider;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Localizations shipped in assets/localizations.json.
 */
public class AssetsLocalizationsProvider implements LocalizationProvider {

    private static final String TAG = AssetsLocalizationsProvider.class.getSimpleName();
    private final Context context;
    private Map<String, String> localizations = Collections.emptyMap();

    public AssetsLocalizationsProvider(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        try (Reader in = new InputStreamReader(context.getAssets().open("localizations.json"), StandardCharsets.UTF_8)) {
            localizations = new Gson().fromJson(in, new TypeToken<Map<String, String>>() {}.getType());
        } catch (IOException e) {
            // A missing or unreadable file is only logged. The map then stays as it was, so it is
            // empty if no load has succeeded and every lookup gives null.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public String getString(String key) {
        return localizations.get(key);
    }
}
