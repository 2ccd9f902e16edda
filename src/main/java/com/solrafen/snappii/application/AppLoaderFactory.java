/*
 * Chooses which loader to build for an app load. A live module is created with the request and
 * requestor and passed to AppLoaderChooser. If it reports a customizable app, the module is
 * wrapped as a customized module carrying the chosen AppInfo and given to CustomizableAppLoader;
 * otherwise LiveAppLoader uses the plain live module.
 */
package com.solrafen.snappii.application;

import android.content.Context;

import com.solrafen.snappii.application.live.AppInfo;
import com.solrafen.snappii.application.live.CustomizableAppLoader;
import com.solrafen.snappii.application.live.CustomizedAppModule;
import com.solrafen.snappii.application.live.LiveAppLoader;
import com.solrafen.snappii.application.live.LiveAppModule;
import com.solrafen.snappii.network.NewSnappiiRequestor;

public class AppLoaderFactory {

    /**
     * Can block on network I/O, since isCustomizableApp may fetch AppInfo from the server for
     * signed-in users.
     */
    public static AppLoader create(final Context applicationContext, BranchedAppLoadRequest appLoadRequest, final NewSnappiiRequestor requestor) {
        final LiveAppModule liveAppModule = new LiveAppModule(applicationContext, requestor);
        liveAppModule.setLoadRequest(appLoadRequest);
        AppLoaderChooser loaderChooser = new AppLoaderChooser(liveAppModule);
        AppLoader appLoader;
        if (loaderChooser.isCustomizableApp()) {
            AppInfo appInfo = loaderChooser.getAppInfo();
            // getAppInfo is read only after isCustomizableApp returned true, which guarantees
            // non-null info with customized data.
            CustomizedAppModule customizedAppModule = CustomizedAppModule.wrap(liveAppModule);
            customizedAppModule.setAppInfo(appInfo);
            appLoader = new CustomizableAppLoader(customizedAppModule);
        } else {
            appLoader = new LiveAppLoader<>(liveAppModule);
        }
        return appLoader;
    }
}
