/*
 * Reuses InternalStorageProvider's folder setup but roots it in the app's external files
 * directory.
 */
package com.solrafen.snappii.storage;

import android.content.Context;

import java.io.File;

public class ExternalStorageProvider extends InternalStorageProvider {

    private static final ExternalStorageProvider instance = new ExternalStorageProvider();

    public static ExternalStorageProvider getInstance() {
        return instance;
    }

    @Override
    protected File getBaseFolder(Context context) {
        // May be null when external storage is unavailable; init then creates no folder.
        return context.getExternalFilesDir(null);
    }
}
