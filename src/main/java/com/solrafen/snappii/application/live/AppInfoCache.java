/*
 * Stores each user's AppInfo as Gson JSON in its own preferences file, keyed by the user's id as
 * text, so each user has a separate entry. The preferences are fetched when the cache is
 * constructed.
 */
package com.solrafen.snappii.application.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.UserLoginInfo;

/**
 * The last AppInfo of each user.
 */
public class AppInfoCache {

	private final SharedPreferences settings = SnappiiApplication.getContext().getSharedPreferences("appInfo", Context.MODE_PRIVATE);

	public AppInfo load(UserLoginInfo userInfo) {
		// With no entry for the id, getString returns null, and Gson turns null into a null
		// AppInfo.
		return AppInfo.fromJson(settings.getString(String.valueOf(userInfo.getID()), null));
	}

	public void store(AppInfo appInfo, UserLoginInfo userInfo) {
		settings.edit().putString(String.valueOf(userInfo.getID()), new Gson().toJson(appInfo)).apply();
	}
}
