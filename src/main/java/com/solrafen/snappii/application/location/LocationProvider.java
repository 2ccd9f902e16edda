/*
 * Holds one shared instance that init creates from a context, and getStrategy returns null until
 * init has run. getAddress builds on getLocation and reverse-geocodes the newest last known fix to
 * its first address. getDistanceUnits depends only on the default locale's country.
 */
package com.solrafen.snappii.application.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location, address and distance units, from Android's LocationManager and Geocoder.
 */
public class LocationProvider {

    private static final String TAG = LocationProvider.class.getSimpleName();
    private static LocationProvider strategy;
    private final Context context;

    private LocationProvider(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        strategy = new LocationProvider(context);
    }

    public static LocationProvider getStrategy() {
        return strategy;
    }

    /**
     * The newest last known location of the enabled providers, or null when none has one.
     */
    @SuppressWarnings("MissingPermission")
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are asked, and only for cached fixes, so nothing new is measured.
        // For example, a GPS fix with time 1000 and a network fix with time 2000 give the network
        // fix.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Only a strictly later time replaces the current choice, so between equal times the
            // provider listed first wins.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public Address getAddress() {
        Location location = getLocation();
        if (location != null) {
            try {
                // At most one result is asked for. A geocoder failure is logged and gives null,
                // just as no location or an empty list does.
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    return addresses.get(0);
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Miles in the countries that measure roads in miles, kilometres elsewhere.
     */
    public String getDistanceUnits() {
        // A locale with no country, or one not listed, falls to the default and gives km.
        switch (Locale.getDefault().getCountry()) {
            case "US":
            case "GB":
            case "LR":
            case "MM":
                return "mi";
            default:
                return "km";
        }
    }
}
