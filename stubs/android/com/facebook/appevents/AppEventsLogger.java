// Stand-in for the Facebook SDK's app activation event (a sign-in service, not served here):
// it only logs the activation.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

public class AppEventsLogger {

    public static void activateApp(Context context) {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The SDK has not been initialized");
        }
        Log.i("AppEventsLogger", "app activated: " + context.getPackageName());
    }
}
