/*
 * Fetches a push token and posts it to the processor on the IntentService worker thread: start
 * packs sender id, app GUID and sender type into an Intent, and onHandleIntent reads them back
 * under the same keys, asks InstanceID for a GCM token for that sender and registers it through
 * NewSnappiiRequestor. An IO or network failure is only logged.
 */
package com.solrafen.snappii.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.network.exceptions.NetworkException;

import java.io.IOException;

/**
 * Gets a push token for a sender and registers it with the processor for an app.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();
    /**
     * Extra keys shared by start and onHandleIntent; renaming one side alone makes the reads
     * return null or the default.
     */
    private static final String SENDER_ID = "senderId";
    private static final String APP_GUID = "appGUID";
    private static final String SENDER_TYPE = "senderType";

    public RegistrationIntentService() {
        super(TAG);
    }

    public static void start(Context context, String senderId, String appGUID, int senderType) {
        context.startService(new Intent(context, RegistrationIntentService.class)
                .putExtra(SENDER_ID, senderId).putExtra(APP_GUID, appGUID).putExtra(SENDER_TYPE, senderType));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken blocks on network I/O, which is why it runs here off the main thread; a
            // missing sender type reads as 0.
            String token = InstanceID.getInstance(this).getToken(intent.getStringExtra(SENDER_ID), "GCM");
            new NewSnappiiRequestor().registerPushToken(intent.getStringExtra(APP_GUID), token, intent.getIntExtra(SENDER_TYPE, 0));
        } catch (IOException | NetworkException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
