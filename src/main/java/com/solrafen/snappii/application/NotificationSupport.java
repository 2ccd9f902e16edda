/*
 * Push notification support: whether it is offered, and registration for a sender id and app GUID.
 */
package com.solrafen.snappii.application;

import android.content.Context;

public interface NotificationSupport {

    boolean isSupportPushNotifications();

    void register(Context context, String senderId, String appGUID);
}
