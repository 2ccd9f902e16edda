/*
 * Runs the fixed sequence that loads one app into a module and publishes it to SnappiiApplication.
 * prepareLoading must come first: it clears the application's current module and localization
 * provider. load then runs loadInternal, which initializes storage, localizations, config, fonts,
 * config cache and crash data in that order and publishes the module last. After that, onLoaded
 * sets up AWS, starts the local data-source sync service and reinitializes location. Subclasses
 * supply the config, providers and storage configuration through the abstract methods.
 */
package com.solrafen.snappii.application;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.configloader.ConfigCache;
import com.solrafen.snappii.application.configloader.ConfigProvider;
import com.solrafen.snappii.application.configloader.SettingsConfigCache;
import com.solrafen.snappii.application.exceptions.CustomizableAppExpiredException;
import com.solrafen.snappii.application.exceptions.CustomizableAppOwnerExpiredException;
import com.solrafen.snappii.application.exceptions.CustomizableAppOwnerTrialExpiredException;
import com.solrafen.snappii.application.location.LocationProvider;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.network.amazon.AmazonConfiguration;
import com.solrafen.snappii.network.amazon.AmazonConfigurationProvider;
import com.solrafen.snappii.network.amazon.AwsWrapper;
import com.solrafen.snappii.preferences.PreferenceManager;
import com.solrafen.snappii.service.LocalDataSourceSynchronizeService;
import com.solrafen.snappii.storage.ExternalStorageProvider;
import com.solrafen.snappii.storage.InternalStorageProvider;
import com.solrafen.snappii.storage.StorageConfiguration;
import com.solrafen.snappii.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class AppLoader<APP_MODULE extends SnappiiAppModule> {

    private APP_MODULE appModule;

    public AppLoader(APP_MODULE appModule) {
        this.appModule = appModule;
    }

    /**
     * Throws if constructed with a null module. Otherwise it always returns true, after clearing
     * the application's module so getConfig returns null until loading completes.
     */
    public boolean prepareLoading() throws Exception {
        if (appModule == null) {
            throw new IllegalStateException("AppLoader not initialized. Call init() first");
        }
        SnappiiApplication.getInstance().setLocalizationProvider(null);
        SnappiiApplication.getInstance().setAppModule(null);
        return true;
    }

    /**
     * Final so every subclass keeps this order; onLoaded runs only if loadInternal succeeds, and
     * any exception from either is logged and rethrown.
     */
    public final void load(boolean useRemoteProviders) throws Exception {
        try {
            loadInternal(useRemoteProviders);
            onLoaded();
        } catch (Exception ex) {
            Log.e(AppLoader.class.getSimpleName(), ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * The order matters. Localizations come before the config, and fonts and the config cache need
     * the config and user info on the module. The module is published to the application last, so
     * SnappiiApplication.getConfig never sees a half-loaded module. The Config returned by
     * loadConfig is not used here; loadFonts reads the module's config instead.
     */
    protected void loadInternal(boolean useRemoteProviders) throws Exception {
        initStorageProviders();
        loadLocalizations();
        loadConfig(useRemoteProviders);
        loadFonts();
        appModule.setConfigCache(getConfigCache());
        applyCrashReportData();
        SnappiiApplication.getInstance().setAppModule(appModule);
    }

    /**
     * Builds a new cache on every call, backed by preferences named by getAppKeyForCache, so each
     * app and user pair gets separate storage.
     */
    public ConfigCache getConfigCache() {
        return new SettingsConfigCache(PreferenceManager.getConfigStoragePreferences(getAppKeyForCache()));
    }

    protected File getInternalFileDir() {
        return getApplicationContext().getFilesDir();
    }

    public BranchedAppLoadRequest getAppLoadRequest() {
        return appModule.getLoadRequest();
    }

    protected void initStorageProviders() {
        StorageConfiguration storageConfiguration = getStorageConfiguration();
        InternalStorageProvider.getInstance().init(storageConfiguration);
        ExternalStorageProvider.getInstance().init(storageConfiguration);
    }

    private void initLocationProvider() {
        LocationProvider.init(getApplicationContext());
    }

    /**
     * Runs after the module is published; initAwsWrapper reads the module's config and can throw
     * IOException, which stops the sync and location steps.
     */
    protected void onLoaded() throws IOException {
        initAwsWrapper();
        syncLocalDatasources(appModule);
        initLocationProvider();
    }

    private void initAwsWrapper() throws IOException {
        // The AWS credentials provider gets the app id as a string, together with the device id
        // and the config's Amazon settings.
        final String appDbId = String.valueOf(appModule.getAppId());
        String deviceId = Utils.getDeviceId();
        AmazonConfiguration amazonConfiguration = appModule.getConfig().getAmazonConfiguration();
        AmazonConfigurationProvider credentialsProvider = new AmazonConfigurationProvider(getApplicationContext(), amazonConfiguration, getRequestor(), appDbId, deviceId);
        AwsWrapper.init(credentialsProvider);
    }

    protected void applyCrashReportData() {
        CrashReportDataMaker crashReportDataMaker = createCrashReportDataMaker();
        crashReportDataMaker.make();
    }

    protected abstract CrashReportDataMaker createCrashReportDataMaker();

    protected void loadFonts() {
        FontsProvider fontsProvider = createFontsProvider();
        fontsProvider.load(appModule.getConfig().getFonts());
        appModule.setFontsProvider(fontsProvider);
    }

    /**
     * Combines the app id and the current user's ID; for example, app 42 and user 7 give the key
     * "42_7".
     */
    protected String getAppKeyForCache() {
        APP_MODULE appModule = getAppModule();
        long appDbId = appModule.getAppId();
        UserLoginInfo loginInfo = appModule.getUserCredentialsProvider().getUserInfo();
        return appDbId + "_" + loginInfo.getID();
    }

    /**
     * Always throws. Non-owners get the plain expired exception; owners get the trial variant when
     * trialPeriod is true, and the owner variant otherwise.
     */
    protected void throwExpiredException(boolean ownerApp, boolean trialPeriod) throws CustomizableAppExpiredException {
        if (!ownerApp) {
            throw new CustomizableAppExpiredException("App is expired");
        } else if (trialPeriod) {
            throw new CustomizableAppOwnerTrialExpiredException("Trial is expired");
        } else {
            throw new CustomizableAppOwnerExpiredException("App is expired");
        }
    }

    @Nullable
    public APP_MODULE getAppModule() {
        return appModule;
    }

    @NonNull
    protected Context getApplicationContext() {
        return appModule.getApplicationContext();
    }

    @NonNull
    protected NewSnappiiRequestor getRequestor() {
        return appModule.getRequestor();
    }

    /**
     * Registers the provider on both the module and the application, so it is available before the
     * module itself is published.
     */
    private void loadLocalizations() {
        LocalizationProvider localizationProvider = createLocalizationsProvider();
        localizationProvider.load();
        appModule.setLocalizationsProvider(localizationProvider);
        SnappiiApplication.getInstance().setLocalizationProvider(localizationProvider);
    }

    protected abstract Config loadConfig(boolean useRemoteProviders) throws Exception;


    protected abstract FontsProvider createFontsProvider();

    protected abstract LocalizationProvider createLocalizationsProvider();

    public abstract List<ConfigProvider> getAvailableConfigSources();

    protected abstract StorageConfiguration getStorageConfiguration();

    /**
     * Starts the synchronization service with the module's application context; startService
     * returns at once and the sync runs in the service.
     */
    private void syncLocalDatasources(@NonNull SnappiiAppModule appModule) {
        Intent intent = LocalDataSourceSynchronizeService.createIntent(appModule.getApplicationContext());
        appModule.getApplicationContext().startService(intent);
    }
}
