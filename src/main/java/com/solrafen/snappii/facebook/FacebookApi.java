/*
 * Calls straight into the Facebook SDK: init starts it with the application context of whatever
 * context is passed, and activateApp records an app activation event.
 */
package com.solrafen.snappii.facebook;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookApi {

    public void init(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
    }

    public void activateApp(Context context) {
        AppEventsLogger.activateApp(context);
    }
}
