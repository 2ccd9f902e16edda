/*
 * Wraps an existing app module's context, requestor and load request. Once app info with active
 * customized info has been set, the app ID becomes the customized app's database ID; before that,
 * or while that info is inactive, the parent ID is used.
 */
package com.solrafen.snappii.application.live;

import com.solrafen.snappii.application.SnappiiAppModule;

public class CustomizedAppModule extends LiveAppModule {

	private AppInfo appInfo;

	private CustomizedAppModule(SnappiiAppModule appModule) {
		super(appModule.getApplicationContext(), appModule.getRequestor());
		setLoadRequest(appModule.getLoadRequest());
	}

	@Override
	public long getAppId() {
		return isCustomizedApp() ?
				appInfo.getCustomizedAppInfo().getAppDbId() : getParentAppId();
	}

	public long getParentAppId(){
		return super.getAppId();
	}

	public boolean isCustomizedApp(){
		return appInfo != null && appInfo.getCustomizedAppInfo() != null && appInfo.getCustomizedAppInfo().isActive();
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public static CustomizedAppModule wrap(SnappiiAppModule appModule){
		return new CustomizedAppModule(appModule);
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

}
