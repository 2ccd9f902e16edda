/*
 * Carries an AmazonConfiguration given at construction and returns that same object from
 * getConfiguration, which AwsWrapper.init reads and caches.
 */
package com.solrafen.snappii.network.amazon;

import android.content.Context;

import com.solrafen.snappii.network.NewSnappiiRequestor;

public class AmazonConfigurationProvider {

    private final AmazonConfiguration configuration;

    public AmazonConfigurationProvider(Context context, AmazonConfiguration configuration, NewSnappiiRequestor requestor, String appDbId, String deviceId) {
        this.configuration = configuration;
    }

    public AmazonConfiguration getConfiguration() {
        return configuration;
    }
}
