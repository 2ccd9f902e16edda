/*
 * Returns one shared FacebookApi, created when the class loads.
 */
package com.solrafen.snappii.facebook;

public class FacebookApiFactory {

    private static final FacebookApi api = new FacebookApi();

    public static FacebookApi getApi() {
        return api;
    }
}
