/*
 * Loads a live app that may be a customized one. Before loading, it reads the app info held by the
 * module, records the user type and caches the info, and rejects an inactive app. It then picks
 * the config branch from ownership and production status. That branch then feeds the server config
 * source, the localization provider and the cache key, while the user ID and default branch form
 * the storage key. When an owner has to choose a branch, it posts a sticky bus message and reports
 * that no load is needed yet.
 */
package com.solrafen.snappii.application.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.solrafen.snappii.application.BranchedAppLoadRequest;
import com.solrafen.snappii.application.BusMessages;
import com.solrafen.snappii.application.CachedServerLocalizationProvider;
import com.solrafen.snappii.application.CrashReportDataMaker;
import com.solrafen.snappii.application.LocalizationProvider;
import com.solrafen.snappii.application.LocalizationsCache;
import com.solrafen.snappii.application.SettingsLocalizationsCache;
import com.solrafen.snappii.application.configloader.BranchedServerConfigProvider;
import com.solrafen.snappii.application.configloader.ConfigProvider;
import com.solrafen.snappii.application.exceptions.CustomizableAppExpiredException;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.storage.StorageConfiguration;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomizableAppLoader extends LiveAppLoader<CustomizedAppModule> {

	private static final String TAG = CustomizableAppLoader.class.getSimpleName();
	/**
	 * Taken from the credentials provider once at construction; prepareLoading updates this
	 * object's user type and stores it back, and getAppKey reads its ID.
	 */
	private final UserLoginInfo userInfo;

	public CustomizableAppLoader(CustomizedAppModule appModule) {
		super(appModule);

		userInfo = appModule.getUserCredentialsProvider().getUserInfo();
	}

	@Override
	public boolean prepareLoading() throws Exception {
		// The customized logic runs only when the base loader says a load is needed; a false
		// result is passed through unchanged.
		boolean loadRequired = super.prepareLoading();
		if (loadRequired) {
			AppInfo appInfo = getAppInfo();
			Log.d(TAG, new Gson().toJson(appInfo));
			BranchedAppLoadRequest request = getAppLoadRequest();
			CustomizedAppInfo customizedAppInfo = appInfo.getCustomizedAppInfo();
			// With no customized info the app loads as a plain live app and the load stays
			// required.
			if (customizedAppInfo == null) {
				loadRequired = true;
			} else {
				if (StringUtils.isNotEmpty(customizedAppInfo.getUserType())) {
					userInfo.setUserType(customizedAppInfo.getUserType());
					getAppModule().getUserCredentialsProvider().storeUserInfo(userInfo);
				}

				// Caching comes before the expiry check, so the app info is stored even when the
				// check below throws.
				cacheAppInfo(appInfo, userInfo);

				checkNotExpiredOrThrow(customizedAppInfo);

				// branch 2: released version, branch 0: development version
				if (!customizedAppInfo.isOwner()) {
					request.setBranch(2);
				} else if (!customizedAppInfo.hasProductionVersion()) {
					request.setBranch(0);
				} else if (!request.isBranchSelected()) {
					BusMessages.ChooseAppBranch ui = new BusMessages.ChooseAppBranch();
					ui.setRequest(request);
					EventBus.getDefault().postSticky(ui);
					// Returning false defers loading; the request itself travels in the sticky
					// event.
					loadRequired = false;
				}
			}

		}
		return loadRequired;
	}

	/**
	 * Depends only on ownership, not on the requested branch: an owner gives 0, anyone else gives
	 * 2.
	 */
	private int getDefaultBranchToLoad(CustomizedAppInfo customizedAppInfo) {
		return customizedAppInfo.isOwner() ? 0 : 2;
	}

	private void checkNotExpiredOrThrow(CustomizedAppInfo customizedAppInfo) throws CustomizableAppExpiredException {
		// An inactive app throws for owners and non-owners alike; ownership and trial status are
		// passed along to the thrown exception.
		if (!customizedAppInfo.isActive()) {
			throwExpiredException(customizedAppInfo.isOwner(), customizedAppInfo.isTrial());
		}
	}

	@Override
	public List<ConfigProvider> getAvailableConfigSources() {
		List<ConfigProvider> providers;
		// Customized apps skip the bundled assets source and use only the cache and the
		// branch-aware server source.
		if(getAppModule().isCustomizedApp()){
			providers = Lists.newArrayList(createCachedConfigSource(), createServerConfigSource());
		} else {
			providers = super.getAvailableConfigSources();
		}
		return providers;
	}

	@Override
	protected ConfigProvider createServerConfigSource() {
		// Without app info the base server source is used; otherwise the request targets the
		// branch on the load request and carries the user info.
		return getAppInfo() == null ?
				super.createServerConfigSource() :
				new BranchedServerConfigProvider(getRequestor(), getAppModule().getAppId(), getAppModule().getVersionName(), userInfo, getAppLoadRequest().getBranch());
	}

	@Override
	protected LocalizationProvider createLocalizationsProvider() {
		return getAppModule().isCustomizedApp() ? createCustomizableAppLocalizationProvider() : super.createLocalizationsProvider();
	}

	@Override
	protected StorageConfiguration getStorageConfiguration() {
		String appKey = getAppKey();
		return new StorageConfiguration.Builder(getApplicationContext()).setAppKey(appKey).build();
	}

	@Override
	public String getAppKey() {
		// Stays empty when there is no customized info. Otherwise it is the user ID plus the
		// default branch: user 42 who owns the app gives 42_0, and a null user gives _0.
		String appKey = "";

		AppInfo appInfo = getAppInfo();
		if (appInfo != null && appInfo.getCustomizedAppInfo() != null) {
			String prefix = "";
			if (userInfo != null) {
				prefix = Integer.toString(userInfo.getID());
			}

			int defaultBranchId = getDefaultBranchToLoad(appInfo.getCustomizedAppInfo());
			appKey = prefix + "_" + defaultBranchId;
		}
		return appKey;
	}

	@Override
	protected CrashReportDataMaker createCrashReportDataMaker() {
		return new CustomizableCrashReportDataMaker(getAppModule(), getAppLoadRequest(), getAppInfo());
	}

	@Override
	protected String getAppKeyForCache() {
		// Appends the requested branch, so a base key of abc on branch 2 becomes abc-2 and each
		// branch keeps its own cached config and localizations.
		return super.getAppKeyForCache() + "-" + getAppLoadRequest().getBranch();
	}

	private LocalizationProvider createCustomizableAppLocalizationProvider() {
		String appLocalizationsPreferencesName = "localizations" + getAppKeyForCache();
		SharedPreferences settings = getApplicationContext().getSharedPreferences(appLocalizationsPreferencesName, Context.MODE_PRIVATE);
		LocalizationsCache cache = new SettingsLocalizationsCache(settings);
		BranchedAppLoadRequest request = getAppLoadRequest();
		// Branch 2 gets the two-argument provider; every other branch passes true as a third
		// argument.
		switch (request.getBranch()) {
		case 2:
			return new CachedServerLocalizationProvider(getAppModule(), cache);
		default:
			return new CachedServerLocalizationProvider(getAppModule(), cache, true);
		}
	}

	private void cacheAppInfo(AppInfo info, UserLoginInfo userInfo){
		new AppInfoCache().store(info, userInfo);
	}

	private AppInfo getAppInfo() {
		return getAppModule().getAppInfo();
	}

}
