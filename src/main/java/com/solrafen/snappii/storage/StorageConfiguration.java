/*
 * Immutable context and app key, built through the nested Builder, which
 * InternalStorageProvider.init reads to choose the folder it creates.
 */
package com.solrafen.snappii.storage;

import android.content.Context;

public class StorageConfiguration {

    private final Context context;
    private final String appKey;

    private StorageConfiguration(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class Builder {

        private final Context context;
        /**
         * Defaults to empty, so a build without setAppKey places storage directly in the base
         * folder.
         */
        private String appKey = "";

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the builder so calls can be chained before build.
         */
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public StorageConfiguration build() {
            return new StorageConfiguration(context, appKey);
        }
    }
}
