/*
 * Loads a live app's config by trying several sources in version order. It accepts the first
 * source that yields a non-empty, parseable config, stores it on the module and writes it to the
 * config cache. Subclasses change the source list and the server source, and the storage key
 * defaults to empty. Fonts are looked up in bundled assets first and then on the network, and both
 * layers share one memory cache and one disk cache.
 */
package com.solrafen.snappii.application.live;

import android.util.Log;

import com.google.common.collect.Lists;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.AndroidFontsDiskCache;
import com.solrafen.snappii.application.AppLoader;
import com.solrafen.snappii.application.CrashReportDataMaker;
import com.solrafen.snappii.application.FontsDiskCache;
import com.solrafen.snappii.application.FontsMemoryCache;
import com.solrafen.snappii.application.FontsProvider;
import com.solrafen.snappii.application.LocalizationProvider;
import com.solrafen.snappii.application.LruFontMemCache;
import com.solrafen.snappii.application.NetworkFontProvider;
import com.solrafen.snappii.application.SnappiiAppModule;
import com.solrafen.snappii.application.configloader.AssetsConfigProvider;
import com.solrafen.snappii.application.configloader.AssetsLocalizationsProvider;
import com.solrafen.snappii.application.configloader.CachedConfigProvider;
import com.solrafen.snappii.application.configloader.ConfigLoader;
import com.solrafen.snappii.application.configloader.ConfigProvider;
import com.solrafen.snappii.application.configloader.ConfigVersion;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.storage.StorageConfiguration;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LiveAppLoader<LIVE_APP_MODULE extends LiveAppModule> extends AppLoader<LIVE_APP_MODULE> {

	private static final String TAG = LiveAppLoader.class.getSimpleName();

	public LiveAppLoader(LIVE_APP_MODULE module) {
		super(module);
	}

	@Override
	public List<ConfigProvider> getAvailableConfigSources() {
		// Default order is assets, cache, server; ConfigLoader re-sorts them by version before
		// they are tried.
		return Lists.newArrayList(createAssetsConfigSource(), createCachedConfigSource(), createServerConfigSource());
	}

	@Override
	protected Config loadConfig(boolean useAllProviders) throws Exception {
		Log.i(TAG, "Loading app: " + getAppLoadRequest());
		List<ConfigProvider> sources = getAvailableConfigSources();

		// When not all providers are allowed, ConfigLoader.getLocalProviders filters the list, and
		// an empty result makes the private loadConfig throw.
		if (!useAllProviders) {
			sources = ConfigLoader.getLocalProviders(sources);
		}
		return loadConfig(sources);
	}

	@Override
	protected LocalizationProvider createLocalizationsProvider() {
		return new AssetsLocalizationsProvider(getApplicationContext());
	}

	@Override
	protected StorageConfiguration getStorageConfiguration() {
		return new StorageConfiguration.Builder(getApplicationContext()).setAppKey(getAppKey()).build();
	}

	public String getAppKey() {
		return "";
	}

	@Override
	protected FontsProvider createFontsProvider() {
		FontsMemoryCache memoryCache = new LruFontMemCache();

		FontsDiskCache diskCache = new AndroidFontsDiskCache(getInternalFileDir());

		NetworkFontProvider networkFontProvider =
				new NetworkFontProvider(memoryCache, diskCache, getAppModule().getConfig().getFontsUrl());

		return new LiveFontProvider(getApplicationContext(), memoryCache, diskCache, networkFontProvider);
	}

	@Override
	protected CrashReportDataMaker createCrashReportDataMaker() {
		return new LiveCrashReportDataMaker(getAppModule());
	}

	protected ConfigProvider createServerConfigSource() {
		// Uses the app ID from the load request rather than the module, and passes false and the
		// requested branch.
		return new LiveServerConfigProvider(getRequestor(), getAppLoadRequest().getAppId(), getAppModule().getVersionName(), false, getAppLoadRequest().getBranch());
	}

	protected ConfigProvider createCachedConfigSource() {
		return new CachedConfigProvider(getConfigCache());
	}

	protected AssetsConfigProvider createAssetsConfigSource() {
		return new AssetsConfigProvider(getApplicationContext());
	}

	private Config loadConfig(List<ConfigProvider> configSources) throws Exception {
		// A null or empty list fails at once, before any source is tried.
		if (configSources == null || configSources.isEmpty()) {
			throw new Exception("Can not load config");
		}
		SnappiiAppModule module = getAppModule();
		ConfigLoader configLoader = new ConfigLoader(configSources);
		List<ConfigProvider> sources = configLoader.getSourcesSortedByVersion();
		for (ConfigProvider source : sources) {
			try {
				ConfigVersion configVersion = source.getVersion();
				Log.i(TAG, "Loading config by " + source.getClass().getSimpleName() + "Provider version: " + configVersion);
				String appConfigJSON = source.getConfig();
				// Empty JSON counts as a failure: the exception thrown below is caught by the same
				// handler and logged, and the next source is tried.
				if (StringUtils.isNotEmpty(appConfigJSON)) {
					Config config = Config.parse(SnappiiApplication.getInstance().getWindowRect(), appConfigJSON);
					module.setConfig(config);
					// Every successful load is written back to the cache with its version and
					// force-update flag, even when it came from the cache itself.
					getConfigCache().store(appConfigJSON, configVersion, config.getForceUpdate());
					Log.i(TAG, config.getAppDbId() + ":" + config.getAppState() + " : Config loaded by: " + source.getClass().getSimpleName() + " Provider version:" + configVersion + " Config version:" + config.getAppVersion());

					return config;
				} else {
					Log.e(TAG, "Cant load config by " + source.getClass().getSimpleName() + "Provider version:" + configVersion);
					throw new Exception("Config is null");
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.getMessage(), ex);
			}
		}
		// Reached only when every source failed.
		throw new Exception("Config is null");
	}
}
