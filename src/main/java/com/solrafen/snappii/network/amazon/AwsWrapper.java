/*
 * Static holder for the Amazon configuration: init takes it from a provider and saves it as JSON
 * in a private preferences file, and loadCachingConfiguration reads that JSON back, so
 * getConfiguration returns whatever the later of the two calls set.
 */
package com.solrafen.snappii.network.amazon;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solrafen.snappii.SnappiiApplication;

/**
 * Keeps the loaded app's Amazon configuration, cached so that it is there again at the next start.
 */
public class AwsWrapper {

    private static final String CONFIGURATION = "configuration";
    private static AmazonConfigurationProvider provider;
    private static AmazonConfiguration configuration;

    public static void init(AmazonConfigurationProvider configurationProvider) {
        provider = configurationProvider;
        configuration = provider.getConfiguration();
        preferences(SnappiiApplication.getContext()).edit().putString(CONFIGURATION, new Gson().toJson(configuration)).apply();
    }

    public static void loadCachingConfiguration(Context context) {
        // With nothing saved, getString returns null and Gson turns that into a null
        // configuration.
        configuration = new Gson().fromJson(preferences(context).getString(CONFIGURATION, null), AmazonConfiguration.class);
    }

    public static AmazonConfiguration getConfiguration() {
        return configuration;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("aws", Context.MODE_PRIVATE);
    }
}
