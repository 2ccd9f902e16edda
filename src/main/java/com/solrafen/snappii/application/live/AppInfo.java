package com.solrafen.snappii.application.live;

import com.google.gson.Gson;

/**
 * The processor's answer about the app for a user.
 */
public class AppInfo {

	private CustomizedAppInfo customizedAppInfo;

	public static AppInfo fromJson(String json) {
		// Null json gives a null AppInfo, not an exception.
		return new Gson().fromJson(json, AppInfo.class);
	}

	public CustomizedAppInfo getCustomizedAppInfo() {
		return customizedAppInfo;
	}
}
