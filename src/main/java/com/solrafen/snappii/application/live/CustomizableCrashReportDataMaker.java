/*
 * Runs the live crash data step first, then adds the request's branch and the customized app's
 * owner and trial flags as text custom data. All of these are read at the moment make runs.
 */
package com.solrafen.snappii.application.live;

import com.solrafen.snappii.application.BranchedAppLoadRequest;

import org.acra.ACRA;
import org.acra.ErrorReporter;

/**
 * As the live app's crash data, with the branch and the customized app's owner and trial state.
 */
public class CustomizableCrashReportDataMaker extends LiveCrashReportDataMaker {

	private final BranchedAppLoadRequest request;
	private final AppInfo appInfo;

	public CustomizableCrashReportDataMaker(CustomizedAppModule appModule, BranchedAppLoadRequest request, AppInfo appInfo) {
		super(appModule);
		this.request = request;
		this.appInfo = appInfo;
	}

	@Override
	public void make() {
		// The parent's app id, version and user keys are set first, and the three keys below are
		// added alongside them.
		super.make();
		ErrorReporter reporter = ACRA.getErrorReporter();
		reporter.putCustomData("branch", String.valueOf(request.getBranch()));
		reporter.putCustomData("owner", String.valueOf(appInfo.getCustomizedAppInfo().isOwner()));
		reporter.putCustomData("trial", String.valueOf(appInfo.getCustomizedAppInfo().isTrial()));
	}
}
