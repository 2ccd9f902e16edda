/*
 * Reads the bundled config and its version from the app's assets as UTF-8 text, and marks itself
 * as a local source.
 */
package com.solrafen.snappii.application.configloader;

import android.content.Context;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The config shipped in assets/config.json, with its version in assets/config.version.
 */
public class AssetsConfigProvider implements ConfigProvider {

    private final Context context;

    public AssetsConfigProvider(Context context) {
        this.context = context;
    }

    @Override
    public ConfigVersion getVersion() throws IOException {
        // A missing asset throws IOException. Surrounding whitespace such as a trailing newline is
        // trimmed by ConfigVersion, but text that is not a whole number makes it throw
        // NumberFormatException.
        return new ConfigVersion(read("config.version"));
    }

    @Override
    public String getConfig() throws IOException {
        return read("config.json");
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    private String read(String asset) throws IOException {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = context.getAssets().open(asset)) {
            return new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
        }
    }
}
