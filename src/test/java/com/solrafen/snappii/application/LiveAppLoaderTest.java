/*
 * Robolectric tests of the loader used with no logged-in user: which config source wins among the
 * shipped file, the local cache and the processor, and what a load installs, such as
 * localizations, fonts, the config cache, crash data and the Amazon configuration. A local
 * ProcessorServer runs only where a test starts one, and stopProcessor shuts it down after each
 * test.
 */
package com.solrafen.snappii.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.configloader.ConfigVersion;
import com.solrafen.snappii.application.configloader.SettingsConfigCache;
import com.solrafen.snappii.application.live.LiveAppLoader;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.network.amazon.AwsWrapper;
import com.solrafen.snappii.preferences.PreferenceManager;

import java.io.File;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import processor.ProcessorServer;

@RunWith(RobolectricTestRunner.class)
public class LiveAppLoaderTest {

    private final SnappiiApplication app = (SnappiiApplication) RuntimeEnvironment.getApplication();
    private ProcessorServer processor;

    @After
    public void stopProcessor() {
        if (processor != null) {
            processor.stop();
        }
    }

    /**
     * Loads, then returns the appVersion of the config the application ended up with.
     */
    private String loadedVersion(AppLoader loader, boolean useRemoteProviders) throws Exception {
        loader.load(useRemoteProviders);
        return SnappiiApplication.getConfig().getAppVersion();
    }

    @Test
    public void anonymousUserLoadsTheProcessorsNewerConfigWithItsFonts() throws Exception {
        processor = new ProcessorServer();
        AppLoader loader = AppLoaderFactory.create(app, new BranchedAppLoadRequest(1201), new NewSnappiiRequestor());
        assertTrue(loader instanceof LiveAppLoader);
        assertTrue(loader.prepareLoading());
        // prepareLoading succeeds but installs no module yet; load does that.
        assertNull(app.getAppModule());

        // The processor's config 1.1 is newer than the shipped 1.0, so it is loaded.
        assertEquals("1.1", loadedVersion(loader, true));
        assertEquals("Inspections", app.getLocalizationProvider().getString("title"));
        FontsProvider fonts = app.getAppModule().getFontsProvider();
        assertNotNull(fonts.getFont("Shipped Sans"));
        assertNotNull(fonts.getFont("Remote Sans"));
        // The shipped font is used in place, while the remote one is downloaded into files/fonts.
        assertFalse(new File(app.getFilesDir(), "fonts/Shipped Sans.ttf").exists());
        assertTrue(new File(app.getFilesDir(), "fonts/Remote Sans.ttf").exists());
        // The processor's config version 2 is cached under app id and branch, 1201_0.
        assertEquals("2", new SettingsConfigCache(PreferenceManager.getConfigStoragePreferences("1201_0")).getVersion().toString());
        assertEquals("1201", ACRA.getErrorReporter().getCustomData("appId"));
        assertNotNull(AwsWrapper.getConfiguration());
    }

    @Test
    public void newestNonEmptySourceWinsAndLocalLoadsAskNoProcessor() throws Exception {
        AppLoader loader = AppLoaderFactory.create(app, new BranchedAppLoadRequest(1201), new NewSnappiiRequestor());
        // With the processor down the shipped 1.0 loads.
        assertEquals("shipped config while the processor is down", "1.0", loadedVersion(loader, true));

        processor = new ProcessorServer();
        // Local sources only, so the running processor is not asked and 1.0 stays.
        assertEquals("1.0", loadedVersion(loader, false));

        SettingsConfigCache cache = new SettingsConfigCache(PreferenceManager.getConfigStoragePreferences("1201_0"));
        cache.store("{\"appVersion\":\"cached\"}", new ConfigVersion("3"), false);
        // A cached config at version 3 beats the processor's version 2.
        assertEquals("cached", loadedVersion(loader, true));

        // An empty cached body is skipped even at version 3, so the processor's 1.1 wins.
        cache.store("", new ConfigVersion("3"), false);
        assertEquals("1.1", loadedVersion(loader, true));
    }
}
