/*
 * Decides whether the build should load as a customized app. A resource flag gates the check; when
 * it is set, the current user's cached AppInfo is used unless it looks stale, in which case the
 * server is asked for a fresh copy. The resulting AppInfo is kept for AppLoaderFactory to read
 * through getAppInfo after isCustomizableApp has run.
 */
package com.solrafen.snappii.application;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.snappii_corp.loader_inspection_app_.R;
import com.solrafen.snappii.application.live.AppInfo;
import com.solrafen.snappii.application.live.AppInfoCache;
import com.solrafen.snappii.application.live.LiveAppModule;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.network.exceptions.NetworkException;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

class AppLoaderChooser {

    private final static String TAG = AppLoaderChooser.class.getSimpleName();
    private AppInfo appInfo;

    private final LiveAppModule liveAppModule;

    AppLoaderChooser(LiveAppModule liveAppModule) {
        this.liveAppModule = liveAppModule;
    }

    /**
     * Returns false immediately when the customizableApp resource flag is off, touching neither
     * credentials nor the network. Otherwise it looks up AppInfo for the appDbId resource, stores
     * it for getAppInfo, and returns true only if that info carries customized-app data.
     */
    boolean isCustomizableApp() {
        boolean customizedApp = false;
        Context applicationContext = liveAppModule.getApplicationContext();
        boolean customizableApp = applicationContext.getResources().getBoolean(R.bool.customizableApp);
        if (customizableApp) {
            long applicationDbId = applicationContext.getResources().getInteger(R.integer.appDbId);
            UserLoginInfo userLoginInfo = loadUserInfo();
            this.appInfo = getAppInfo(userLoginInfo, applicationDbId);
            if (appInfo != null && appInfo.getCustomizedAppInfo() != null) {
                customizedApp = true;
            }
        }
        return customizedApp;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Asks the server again when there is no cached info, no customized-app data, the app is
     * inactive or in trial, or the user type is empty. For example, cached info for an active,
     * non-trial app with a non-empty user type is used as is.
     */
    private boolean needRenewAppInfo(AppInfo appInfo) {
        return appInfo == null || appInfo.getCustomizedAppInfo() == null || !appInfo.getCustomizedAppInfo().isActive() || appInfo.getCustomizedAppInfo().isTrial() ||
                (appInfo.getCustomizedAppInfo() != null && StringUtils.isEmpty(appInfo.getCustomizedAppInfo().getUserType()));
    }

    @Nullable
    private AppInfo getCachedAppInfo(UserLoginInfo userInfo) {
        return new AppInfoCache().load(userInfo);
    }

    /**
     * Anonymous users never reach the server. IO and network failures are logged and give null, so
     * the caller falls back to the cached info.
     */
    @Nullable
    private AppInfo loadAppInfoFromServer(UserLoginInfo userInfo, long applicationDbId) {
        AppInfo appInfo = null;
        if (!userInfo.isAnonymous()) {
            try {
                NewSnappiiRequestor requestor = liveAppModule.getRequestor();
                String json = requestor.getAppInfo(applicationDbId, userInfo);

                appInfo = AppInfo.fromJson(json);
            } catch (IOException | NetworkException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return appInfo;
    }

    /**
     * A server result replaces the cached one only when non-null, so a failed refresh keeps the
     * stale cache entry, which may be null. The fresh result is not written back to the cache
     * here.
     */
    @Nullable
    private AppInfo getAppInfo(UserLoginInfo userInfo, long applicationDbId) {
        AppInfo appInfo = getCachedAppInfo(userInfo);
        if (needRenewAppInfo(appInfo)) {
            AppInfo serverInfo = loadAppInfoFromServer(userInfo, applicationDbId);
            if (serverInfo != null) {
                appInfo = serverInfo;
            }
        }
        return appInfo;
    }

    private UserLoginInfo loadUserInfo() {
        return liveAppModule.getUserCredentialsProvider().getUserInfo();
    }
}
