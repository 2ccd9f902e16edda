/*
 * PayPal part of the config, filled by Gson from the paypal object: a sandbox flag, false when
 * absent, and the live app id.
 */
package com.solrafen.snappii.payments.paypal;

/**
 * The config's PayPal settings.
 */
public class PaypalSettings {

    private boolean sandbox;
    private String liveAppId;

    public boolean isSandbox() {
        return sandbox;
    }

    public String getLiveAppId() {
        return liveAppId;
    }
}
