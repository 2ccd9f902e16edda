/*
 * Reports push support unconditionally. When the Play services check passes, it starts
 * registration twice: first with the given sender ID and index 0, then with the sender ID from
 * resources and index 1.
 */
package com.solrafen.snappii.application.live;

import android.content.Context;

import com.snappii_corp.loader_inspection_app_.R;
import com.solrafen.snappii.application.AbstractNotificationSupport;
import com.solrafen.snappii.gcm.RegistrationIntentService;

class LiveNotificationSupport extends AbstractNotificationSupport{

	@Override
	public boolean isSupportPushNotifications() {
		return true;
	}

	@Override
    public void register(Context context, String senderId, String appGUID){
		if (checkPlayServices(context)) {
			RegistrationIntentService.start(context, senderId, appGUID, 0);
			RegistrationIntentService.start(context, context.getString(R.string.serviceSenderId), appGUID, 1);
		}
	}
}
