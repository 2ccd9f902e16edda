package com.solrafen.snappii.network.amazon;

/**
 * The config's Amazon storage settings.
 */
public class AmazonConfiguration {

    /**
     * Set by Gson from the config's amazon object. AwsWrapper saves it as JSON.
     */
    private String region;
    private String bucket;
}
