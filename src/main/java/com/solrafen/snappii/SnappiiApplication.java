/*
 * Acts as the process-wide application object. onCreate stores the singleton and the application
 * context in static fields, then sets up the Facebook SDK, the form manager, internal and external
 * storage, the image loader, location, the ACRA crash reporter with screen metrics, LeakCanary,
 * ads and the AWS caching configuration. Per-app state (the app module, localization provider,
 * purchases and window rect) is injected later through setters. Static accessors such as getConfig
 * and getAppTheme read through the module and return null until one is set. getPayPal builds
 * PayPal from the current config on demand, and onTrimMemory records whether the app was
 * backgrounded and empties several memory caches.
 */
package com.solrafen.snappii;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Address;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.paypal.android.MEP.PayPal;
import com.snappii_corp.loader_inspection_app_.R;
import com.squareup.leakcanary.LeakCanary;
import com.solrafen.snappii.ads.SAds;
import com.solrafen.snappii.application.DefaultProcessorUrlProvider;
import com.solrafen.snappii.application.LocalizationProvider;
import com.solrafen.snappii.application.ShoppingCartOld;
import com.solrafen.snappii.application.SnappiiAppModule;
import com.solrafen.snappii.application.location.LocationProvider;
import com.solrafen.snappii.common.DrawableUtils;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.config.themes.AppTheme;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.facebook.FacebookApi;
import com.solrafen.snappii.facebook.FacebookApiFactory;
import com.solrafen.snappii.formulas.FormulasEngine;
import com.solrafen.snappii.iap.PurchasesInfo;
import com.solrafen.snappii.network.amazon.AwsWrapper;
import com.solrafen.snappii.payments.paypal.PaypalSettings;
import com.solrafen.snappii.storage.ExternalStorageProvider;
import com.solrafen.snappii.storage.InternalStorageProvider;
import com.solrafen.snappii.storage.StorageConfiguration;
import com.solrafen.snappii.ui.view.FormManager;
import com.solrafen.snappii.utils.SnappiiReportSenderFactory;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA collects the listed fields and the custom data added in onCreate. It shows a dialog with
 * the crashReportMessage text before reporting and sends through senders built by
 * SnappiiReportSenderFactory. The logcat arguments keep the last 1000 lines at Info level and
 * above, in time format. Unsent reports from earlier runs are deleted when the application starts.
 */
@ReportsCrashes(
        customReportContent = {
                ReportField.REPORT_ID,
                ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.PACKAGE_NAME, ReportField.FILE_PATH,
                ReportField.PHONE_MODEL, ReportField.BRAND, ReportField.PRODUCT, ReportField.ANDROID_VERSION, ReportField.BUILD,
                ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE,
                ReportField.IS_SILENT, ReportField.STACK_TRACE,
                ReportField.CRASH_CONFIGURATION, ReportField.DISPLAY, ReportField.USER_APP_START_DATE, ReportField.USER_CRASH_DATE,
                ReportField.LOGCAT, ReportField.INSTALLATION_ID, ReportField.DEVICE_FEATURES, ReportField.ENVIRONMENT,
                ReportField.SHARED_PREFERENCES, ReportField.SETTINGS_SYSTEM, ReportField.SETTINGS_SECURE, ReportField.SETTINGS_GLOBAL,
                ReportField.CUSTOM_DATA
        },
        mode = ReportingInteractionMode.DIALOG,
        resDialogText = R.string.crashReportMessage,
        mailTo = "support@company.example",
        reportSenderFactoryClasses = {SnappiiReportSenderFactory.class},
        logcatArguments = {"-t", "1000", "-v", "time", "*:I"},
        deleteOldUnsentReportsOnApplicationStart = true
)
public class SnappiiApplication extends MultiDexApplication {
    private static final String TAG = SnappiiApplication.class.getName();
    // Device identifiers passed unchanged to SAds.init at the end of onCreate.
    private static final String[] ADS_TEST_DEVICES = {
            "47516513320978CADB43E397C2F9478B",
            "78EE44CA42D66F1AB05C701D365CC94F",
    };

    // Assigned in onCreate from getApplicationContext(), so getContext() returns null for any code
    // that runs before that.
    private static Context context;
    private PayPal mPayPal;
    // Created together with the application object and replaced only when the process restarts;
    // getShoppingCart hands out this same instance.
    private ShoppingCartOld shoppingCart = new ShoppingCartOld();
    private int adBoundsCount;
    // Assigned as the first statement of onCreate, so getInstance returns null before then despite
    // its NonNull annotation.
    private static SnappiiApplication instance;
    private static String versionName;
    // Static flag written only by setFromBackground, which onTrimMemory calls on every trim event.
    private static boolean fromBackground;
    private Rect windowRect;

    // Stays null until setPurchasesInfo is called; callers must handle the null case.
    @Nullable
    private PurchasesInfo purchasesInfo;

    @NonNull
    public static SnappiiApplication getInstance() {
        return instance;
    }

    private LocalizationProvider localizationProvider;
    private SnappiiAppModule appModule;

    // Replaced with a new FormManager on each onCreate; getFormManager returns null before the
    // first one.
    private static FormManager formManager;

    public static FormManager getFormManager() {
        return formManager;
    }

    // Returns null whenever no app module is set, for example after AppLoader.prepareLoading
    // clears it and before AppLoader.loadInternal publishes the loaded module.
    @Nullable
    public static Config getConfig() {
        return getInstance().getAppModule() != null ? getInstance().getAppModule().getConfig() : null;
    }

    // Null when there is no config, and otherwise whatever the config holds.
    @Nullable
    public static AppTheme getAppTheme() {
        Config cfg = getConfig();
        return cfg != null ? cfg.getAppTheme() : null;
    }


    @Override
    public void onCreate() {
        // Set before super.onCreate and every initializer below, so any code reached from them
        // already gets this object from getInstance.
        instance = this;
        super.onCreate();

        Log.i("SnappiiApplication", "onCreate");

        // Must stay ahead of the storage, image-loader and location setup, since each of them is
        // given getContext() and would receive null otherwise.
        context = getApplicationContext();

        FacebookApi facebookApi = FacebookApiFactory.getApi();
        facebookApi.init(this);
        facebookApi.activateApp(this);

        formManager = new FormManager();

        // Both storage providers share one configuration built from the application context;
        // AppLoader.initStorageProviders later re-initializes both with the loaded app's own
        // configuration.
        StorageConfiguration storageConfig = new StorageConfiguration.Builder(getContext()).build();

        InternalStorageProvider.getInstance().init(storageConfig);
        ExternalStorageProvider.getInstance().init(storageConfig);

        DrawableUtils.initUIL(getContext());
        LocationProvider.init(getContext());

        // If the package lookup fails, versionName falls back to an empty string and the error is
        // logged, so startup continues.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            Log.e(TAG, e.getMessage(), e);
        }
        // The reporter is configured by ACRA.init, so the custom data and enabling calls that
        // follow must come after it.
        ACRA.init(this);
        initCustomAcraData();
        ACRA.getErrorReporter().setEnabled(true);
        // Two fixed build identifiers are attached to every crash report as custom data.
        ACRA.getErrorReporter().putCustomData("build_version", "d6b7ac4");
        ACRA.getErrorReporter().putCustomData("build_date", "2017-04-11 22:02:12");
        // Sets ORMLite's logger level through a system property before any database code runs.
        System.setProperty("com.j256.ormlite.logger.level", com.j256.ormlite.logger.Log.Level.INFO.name());
        LeakCanary.install(this);
        SAds.init(ADS_TEST_DEVICES);

        AwsWrapper.loadCachingConfiguration(this);
    }

    // Adds the physical screen size to crash reports. Each axis in inches is pixels divided by
    // that axis's dots per inch, and the diagonal follows from Pythagoras. For example, 1080 x
    // 1920 pixels at 480 dpi on both axes gives 2.25 x 4.0 inches and a diagonal of sqrt(5.0625 +
    // 16) ≈ 4.59 inches.
    private void initCustomAcraData() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float widthDpi = metrics.xdpi;
        float heightDpi = metrics.ydpi;
        // This is float division, so a reported dpi of zero yields Infinity rather than throwing.
        float widthInches = widthPixels / widthDpi;
        float heightInches = heightPixels / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));

        ACRA.getErrorReporter().putCustomData("widthPixels", Integer.toString(widthPixels));
        ACRA.getErrorReporter().putCustomData("heightPixels", Integer.toString(heightPixels));
        ACRA.getErrorReporter().putCustomData("widthDpi", Float.toString(widthDpi));
        ACRA.getErrorReporter().putCustomData("heightDpi", Float.toString(heightDpi));
        ACRA.getErrorReporter().putCustomData("widthInches", Float.toString(widthInches));
        ACRA.getErrorReporter().putCustomData("heightInches", Float.toString(heightInches));
        ACRA.getErrorReporter().putCustomData("diagonalInches", Double.toString(diagonalInches));
    }

    // Dropping the instance makes the next getPayPal call build a new one, provided a config with
    // PayPal settings is available.
    public void cleanPayPal() {
        mPayPal = null;
    }

    // Rebuilds PayPal only when a config exists and either there is no instance yet or the cached
    // one has a different shipping flag. For example, with a cached instance built with shipping
    // true, a call with false reinitializes it. With no config or no PayPal settings, the previous
    // instance (possibly null) is returned unchanged. Exceptions are logged, not thrown.
    public PayPal getPayPal(boolean requiredShipping) {
        Config config = getConfig();
        if (config != null && (mPayPal == null || mPayPal.getShippingEnabled() != requiredShipping)) {
            try {
                PaypalSettings settings = config.getPaypalSettings();
                if (settings != null) {
                    // The sandbox branch uses a fixed app ID with a last argument of 0; the live
                    // branch uses the configured live app ID with 1.
                    if (settings.isSandbox()) {
                        mPayPal = PayPal.initWithAppID(getContext(), "PAYPAL_SANDBOX_APP_ID", 0);
                    } else {
                        mPayPal = PayPal.initWithAppID(getContext(), settings.getLiveAppId(), 1);
                    }
                    mPayPal.setLanguage("en_US");
                    // Records the requested flag, which the rebuild check above compares against
                    // on the next call.
                    mPayPal.setShippingEnabled(requiredShipping);
                    mPayPal.setDynamicAmountCalculationEnabled(false);
                }
            } catch (Exception ex) {
                Log.e(TAG, "PayPal init:", ex);
            }
        }
        return mPayPal;
    }

    public static Context getContext() {
        return context;
    }

    // Reads a boolean resource flag on each call; nothing is cached.
    public boolean isPreview() {
        return getResources().getBoolean(R.bool.isPreviewApp);
    }

    // Falls back to DefaultProcessorUrlProvider when no module is loaded, so a URL is produced
    // even between app loads.
    @NonNull
    public synchronized String getProcessorUrl() {
        return appModule != null ? this.appModule.getProcessorUrlProvider().getProcessorUrl() : DefaultProcessorUrlProvider.getInstance().getProcessorUrl();
    }

    // Never returns null: the result is UserLoginInfo.EMPTY_USER when no module is loaded or the
    // credentials provider returns null.
    @NonNull
    public UserLoginInfo getUserInfo() {
        UserLoginInfo userInfo = null;
        if (getAppModule() != null) {
            userInfo = getAppModule().getUserCredentialsProvider().getUserInfo();
        }
        if (userInfo == null) {
            userInfo = UserLoginInfo.EMPTY_USER;
        }
        return userInfo;
    }

    // Ignored when no app module is set, so calls made during reloading are not stored.
    public void setUserInfo(UserLoginInfo userInfo) {
        if (getAppModule() != null) {
            getAppModule().getUserCredentialsProvider().storeUserInfo(userInfo);
        }
    }

    // Delegates to whichever strategy LocationProvider holds, which onCreate sets up and
    // AppLoader.onLoaded sets up again after each load.
    public Location getLocation() {
        return LocationProvider.getStrategy().getLocation();
    }

    public Address getAddress() {
        return LocationProvider.getStrategy().getAddress();
    }

    public String getDistanceUnits() {
        return LocationProvider.getStrategy().getDistanceUnits();
    }

    // Plain stored value; the class itself never reads or changes it.
    public int getAdBoundsCount() {
        return adBoundsCount;
    }

    public void setAdBoundsCount(int adBoundsCount) {
        this.adBoundsCount = adBoundsCount;
    }

    @Nullable
    public PurchasesInfo getPurchasesInfo() {
        return purchasesInfo;
    }

    public ShoppingCartOld getShoppingCart() {
        return shoppingCart;
    }

    public void setPurchasesInfo(@Nullable PurchasesInfo purchasesInfo) {
        this.purchasesInfo = purchasesInfo;
    }

    @Nullable
    public LocalizationProvider getLocalizationProvider() {
        return localizationProvider;
    }

    public void setLocalizationProvider(LocalizationProvider localizationProvider) {
        this.localizationProvider = localizationProvider;
    }

    @Nullable
    public SnappiiAppModule getAppModule() {
        return appModule;
    }

    public void setAppModule(@Nullable SnappiiAppModule module) {
        this.appModule = module;
    }

    // Clears the data source, image loader and formula caches every time, and the font cache only
    // when an app module is loaded.
    private void clearMemoryCache() {
        DataSourceManager.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearMemoryCache();
        FormulasEngine.clearCache();
        if (appModule != null) {
            appModule.getFontsProvider().clearMemoryCache();
        }
    }

    // The flag becomes true only for the background and UI-hidden levels; any other level, such as
    // TRIM_MEMORY_RUNNING_LOW, resets it to false. Caches are cleared at every level.
    @Override
    public void onTrimMemory(int level) {
        setFromBackground(level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_UI_HIDDEN);
        super.onTrimMemory(level);
        Log.e(TAG, "onTrimMemory at level " + level);
        clearMemoryCache();
    }


    // Reflects only the most recent onTrimMemory call and is false before the first one.
    public static boolean isFromBackground() {
        return fromBackground;
    }

    public static void setFromBackground(boolean fromBackground) {
        SnappiiApplication.fromBackground = fromBackground;
    }

    // Stored as given; getWindowRect returns null until a rect is set.
    public void setWindowRect(Rect windowRect) {
        this.windowRect = windowRect;
    }

    @Nullable
    public Rect getWindowRect() {
        return windowRect;
    }
}
