package com.solrafen.snappii.ads;

/**
 * Holds the test device ids; each init call replaces the earlier ones.
 */
public class SAds {

    private static String[] testDevices;

    /**
     * Keeps the ids of the devices that ad requests mark as test devices.
     */
    public static void init(String[] testDeviceIds) {
        testDevices = testDeviceIds;
    }
}
