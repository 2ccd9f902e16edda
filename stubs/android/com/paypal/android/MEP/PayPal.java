// Stand-in for the PayPal payments SDK, which is not served: it keeps the settings it is given
// and takes no payment.
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {

    private final String appId;
    private final int server;
    private String language;
    private boolean shippingEnabled;
    private boolean dynamicAmountCalculationEnabled;

    private PayPal(String appId, int server) {
        this.appId = appId;
        this.server = server;
    }

    public static PayPal initWithAppID(Context context, String appId, int server) {
        return new PayPal(appId, server);
    }

    public String getAppId() {
        return appId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setShippingEnabled(boolean shippingEnabled) {
        this.shippingEnabled = shippingEnabled;
    }

    public boolean getShippingEnabled() {
        return shippingEnabled;
    }

    public void setDynamicAmountCalculationEnabled(boolean enabled) {
        this.dynamicAmountCalculationEnabled = enabled;
    }
}
