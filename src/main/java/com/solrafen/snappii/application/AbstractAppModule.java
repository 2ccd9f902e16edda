/*
 * Holds the state of one loaded app for the loaders. The application context and requestor are
 * fixed at construction, while config, fonts, localizations, config cache and load request are
 * filled in later through setters during loading. The credentials provider is the only lazily
 * built member: subclasses supply it through createCredentialsProvider, and
 * getUserCredentialsProvider creates it once on first use under a dedicated lock.
 */
package com.solrafen.snappii.application;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solrafen.snappii.application.configloader.ConfigCache;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.network.NewSnappiiRequestor;

public abstract class AbstractAppModule implements SnappiiAppModule {

    /**
     * Dedicated monitor for credentials-provider creation, so the lock is not shared with outside
     * code that might synchronize on this module.
     */
    private final Object credentialsLocker = new Object();
    private Config config;
    private FontsProvider fontsProvider;
    private ConfigCache configCache;
    private NewSnappiiRequestor requestor;
    private LocalizationProvider localizationProvider;
    /**
     * Volatile so the unlocked first check in getUserCredentialsProvider sees a fully published
     * provider.
     */
    private volatile UserCredentialsProvider credentialsProvider;
    private Context applicationContext;
    private BranchedAppLoadRequest loadRequest;

    /**
     * Only the context and requestor are set here; the config, fonts provider and config cache
     * stay null until AppLoader.loadInternal sets them.
     */
    public AbstractAppModule(@NonNull Context applicationContext, @NonNull NewSnappiiRequestor requestor) {
        this.requestor = requestor;
        this.applicationContext = applicationContext;
    }

    /**
     * Called at most once per module, from inside the lock in getUserCredentialsProvider.
     */
    protected abstract UserCredentialsProvider createCredentialsProvider();

    @NonNull
    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }

    @Override
    public NewSnappiiRequestor getRequestor() {
        return requestor;
    }

    @Override
    public FontsProvider getFontsProvider() {
        return fontsProvider;
    }

    /**
     * Lazily creates the credentials provider with double-checked locking, so
     * createCredentialsProvider runs at most once. The field is volatile, so a thread that skips
     * the lock sees the provider fully constructed.
     */
    @NonNull
    @Override
    public UserCredentialsProvider getUserCredentialsProvider() {
        if (this.credentialsProvider == null) {
            synchronized (credentialsLocker) {
                if (this.credentialsProvider == null) {
                    this.credentialsProvider = createCredentialsProvider();
                }
            }
        }
        return this.credentialsProvider;
    }

    @Override
    public ConfigCache getConfigCache() {
        return configCache;
    }

    @Override
    public Config getConfig() {
        // Null until setConfig runs; AppLoader.loadFonts and initAwsWrapper dereference it, so a
        // config must be set before them.
        return config;
    }

    @Override
    public void setConfig(@NonNull Config config) {
        this.config = config;
    }

    @Override
    public void setFontsProvider(@NonNull FontsProvider fontsProvider) {
        this.fontsProvider = fontsProvider;
    }

    @Override
    public void setLocalizationsProvider(@NonNull LocalizationProvider localizationProvider) {
        this.localizationProvider = localizationProvider;
    }

    @Override
    public void setConfigCache(@NonNull ConfigCache configCache) {
        this.configCache = configCache;
    }

    @Nullable
    @Override
    public BranchedAppLoadRequest getLoadRequest() {
        return loadRequest;
    }

    /**
     * Set by AppLoaderFactory right after the module is constructed; getLoadRequest returns null
     * if it never was.
     */
    public void setLoadRequest(BranchedAppLoadRequest branchedAppLoadRequest) {
        loadRequest = branchedAppLoadRequest;
    }
}
