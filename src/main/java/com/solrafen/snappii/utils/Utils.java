/*
 * Returns the device's ANDROID_ID secure setting, read through the application's content resolver.
 */
package com.solrafen.snappii.utils;

import android.provider.Settings;

import com.solrafen.snappii.SnappiiApplication;

public class Utils {

    public static String getDeviceId() {
        return Settings.Secure.getString(SnappiiApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
