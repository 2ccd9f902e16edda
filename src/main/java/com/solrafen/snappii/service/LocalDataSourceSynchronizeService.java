package com.solrafen.snappii.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Synchronizes the loaded app's local data sources. This build defines none, so a run has nothing
 * to do.
 */
public class LocalDataSourceSynchronizeService extends IntentService {

    public LocalDataSourceSynchronizeService() {
        super(LocalDataSourceSynchronizeService.class.getSimpleName());
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LocalDataSourceSynchronizeService.class);
    }

    /**
     * Returns at once, and IntentService then stops itself, so a start costs one empty worker run.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
