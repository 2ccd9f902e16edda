/*
 * Gives notification supports a check that Google Play services are available on the device; it is
 * true only for a SUCCESS result.
 */
package com.solrafen.snappii.application;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class AbstractNotificationSupport implements NotificationSupport {

    protected boolean checkPlayServices(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
