/*
 * Holds the app configuration decoded from JSON: parse builds an instance with Gson, and the
 * getters return the fields exactly as parsed, including the nested theme, PayPal and Amazon
 * objects, which stay null when their keys are absent.
 */
package com.solrafen.snappii.config;

import android.graphics.Rect;

import com.google.gson.Gson;
import com.solrafen.snappii.config.themes.AppTheme;
import com.solrafen.snappii.network.amazon.AmazonConfiguration;
import com.solrafen.snappii.payments.paypal.PaypalSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's config, parsed from its JSON.
 */
public class Config {

    private long appDbId;
    private String appState;
    private String appVersion;
    private boolean forceUpdate;
    private String fontsUrl;
    private List<String> fonts = new ArrayList<>();
    private AppTheme theme;
    private PaypalSettings paypal;
    private AmazonConfiguration amazon;

    /**
     * Gson matches JSON keys to the field names, so "{}" yields appDbId 0, forceUpdate false, null
     * strings and objects, and the empty font list from its initializer; a null or empty json
     * string makes Gson return null instead of a Config.
     */
    public static Config parse(Rect windowRect, String json) {
        return new Gson().fromJson(json, Config.class);
    }

    public AppTheme getAppTheme() {
        return theme;
    }

    public PaypalSettings getPaypalSettings() {
        return paypal;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public long getAppDbId() {
        return appDbId;
    }

    public String getAppState() {
        return appState;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFontsUrl() {
        return fontsUrl;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public AmazonConfiguration getAmazonConfiguration() {
        return amazon;
    }
}
