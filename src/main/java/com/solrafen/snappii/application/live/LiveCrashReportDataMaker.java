/*
 * Reads the module's app id, config version and current user id each time make runs, and puts them
 * into ACRA's error reporter as text custom data.
 */
package com.solrafen.snappii.application.live;

import com.solrafen.snappii.application.CrashReportDataMaker;

import org.acra.ACRA;
import org.acra.ErrorReporter;

/**
 * Puts the loaded app's id, version and user into the crash reports.
 */
public class LiveCrashReportDataMaker implements CrashReportDataMaker {

	private final LiveAppModule appModule;

	public LiveCrashReportDataMaker(LiveAppModule appModule) {
		this.appModule = appModule;
	}

	@Override
	public void make() {
		ErrorReporter reporter = ACRA.getErrorReporter();
		reporter.putCustomData("appId", String.valueOf(appModule.getAppId()));
		// The module's config must be set before make is called, because the version is read from
		// it.
		reporter.putCustomData("appVersion", appModule.getConfig().getAppVersion());
		reporter.putCustomData("userId", String.valueOf(appModule.getUserCredentialsProvider().getUserInfo().getID()));
	}
}
