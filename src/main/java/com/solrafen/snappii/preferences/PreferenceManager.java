/*
 * Opens a private preferences file per key through the application context, named config_ plus the
 * key, so key 1201_0 opens config_1201_0.
 */
package com.solrafen.snappii.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrafen.snappii.SnappiiApplication;

public class PreferenceManager {

    public static SharedPreferences getConfigStoragePreferences(String key) {
        return SnappiiApplication.getContext().getSharedPreferences("config_" + key, Context.MODE_PRIVATE);
    }
}
