/*
 * Orders config sources by the version each reports, newest first, and picks out the ones on the
 * device. Versions are asked for on every sort, so a remote source makes its version request each
 * time.
 */
package com.solrafen.snappii.application.configloader;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigLoader {

    private static final String TAG = ConfigLoader.class.getSimpleName();
    private final List<ConfigProvider> providers;

    public ConfigLoader(List<ConfigProvider> providers) {
        this.providers = providers;
    }

    /**
     * Newest version first; sources of the same version keep their order, and a source whose
     * version can't be had goes last.
     */
    public List<ConfigProvider> getSourcesSortedByVersion() {
        Map<ConfigProvider, ConfigVersion> versions = new HashMap<>();
        for (ConfigProvider provider : providers) {
            try {
                // A source that throws gets no map entry, so versions::get gives null for it in
                // the sort below.
                versions.put(provider, provider.getVersion());
            } catch (Exception e) {
                Log.e(TAG, "No version from " + provider.getClass().getSimpleName() + ": " + e.getMessage());
            }
        }
        List<ConfigProvider> sorted = new ArrayList<>(providers);
        // Collections.sort is stable, so ties keep the providers' order; for example, versions 3,
        // 5, none and 5 become 5, 5, 3, none, with the two 5s in the order they were listed.
        Collections.sort(sorted, Comparator.comparing(versions::get, Comparator.nullsLast(Comparator.<ConfigVersion>reverseOrder())));
        return sorted;
    }

    /**
     * Keeps the input order and leaves the given list unchanged.
     */
    public static List<ConfigProvider> getLocalProviders(List<ConfigProvider> providers) {
        List<ConfigProvider> local = new ArrayList<>();
        for (ConfigProvider provider : providers) {
            if (provider.isLocal()) {
                local.add(provider);
            }
        }
        return local;
    }
}
