/*
 * Ties a loaded app's pieces together. The context, requestor, load request and app id are read
 * from it, and the config, config cache, fonts and localizations providers are set on it as
 * loading produces them. shouldReloadAfterLoginChange lets callers ask whether a new login needs
 * the app loaded again.
 */
package com.solrafen.snappii.application;

import android.content.Context;

import com.solrafen.snappii.application.configloader.ConfigCache;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.NewSnappiiRequestor;

/**
 * A loaded app: its config and the pieces that serve it.
 */
public interface SnappiiAppModule {

    Context getApplicationContext();

    NewSnappiiRequestor getRequestor();

    FontsProvider getFontsProvider();

    UserCredentialsProvider getUserCredentialsProvider();

    ConfigCache getConfigCache();

    Config getConfig();

    void setConfig(Config config);

    void setFontsProvider(FontsProvider fontsProvider);

    void setLocalizationsProvider(LocalizationProvider localizationProvider);

    void setConfigCache(ConfigCache configCache);

    BranchedAppLoadRequest getLoadRequest();

    long getAppId();

    ActionBarPresenter getActionBarPresenter();

    ExitAppBehaviour getExitBehaviour();

    ProcessorUrlProvider getProcessorUrlProvider();

    NotificationSupport getNotificationSupport();

    AppRestarter getAppRestarter();

    boolean shouldReloadAfterLoginChange(UserLoginInfo info);
}
