// Stand-in for Google Play services' availability result (a device service, not served here).
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
