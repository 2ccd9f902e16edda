/*
 * Stores the user's login info as Gson JSON under one key in a credentials preferences file, so
 * each store replaces the previous user.
 */
package com.solrafen.snappii.application.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.UserCredentialsProvider;
import com.solrafen.snappii.config.UserLoginInfo;

/**
 * Keeps the user in the application's preferences; the anonymous user when none is stored.
 */
public class LiveAppCredentialsProvider implements UserCredentialsProvider {

	private static final String USER = "user";
	private final SharedPreferences settings = SnappiiApplication.getContext().getSharedPreferences("credentials", Context.MODE_PRIVATE);

	@Override
	public UserLoginInfo getUserInfo() {
		// With nothing stored, the string is null and Gson returns null, so EMPTY_USER is handed
		// out in its place.
		UserLoginInfo userInfo = new Gson().fromJson(settings.getString(USER, null), UserLoginInfo.class);
		return userInfo != null ? userInfo : UserLoginInfo.EMPTY_USER;
	}

	@Override
	public void storeUserInfo(UserLoginInfo userInfo) {
		settings.edit().putString(USER, new Gson().toJson(userInfo)).apply();
	}
}
