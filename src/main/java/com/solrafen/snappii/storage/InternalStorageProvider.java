package com.solrafen.snappii.storage;

import android.content.Context;

import java.io.File;

public class InternalStorageProvider {

    private static final InternalStorageProvider instance = new InternalStorageProvider();

    public static InternalStorageProvider getInstance() {
        return instance;
    }

    /**
     * Makes the app's storage folder: the base folder itself, or the app key's folder under it
     * when the key is not empty.
     */
    public void init(StorageConfiguration configuration) {
        File folder = getBaseFolder(configuration.getContext());
        if (folder != null) {
            // A null app key throws here. The Builder's default is empty, not null.
            if (!configuration.getAppKey().isEmpty()) {
                folder = new File(folder, configuration.getAppKey());
            }
            folder.mkdirs();
        }
    }

    /**
     * Subclasses choose the base folder. A null result skips folder creation.
     */
    protected File getBaseFolder(Context context) {
        return context.getFilesDir();
    }
}
