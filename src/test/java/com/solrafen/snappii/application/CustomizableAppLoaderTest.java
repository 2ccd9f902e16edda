/*
 * Robolectric tests of the loader chosen for a logged-in user: how cached app info and the
 * processor's answer decide expiry errors, which branch is loaded and where its files and config
 * cache go, and the branch chooser on the launcher. Every test logs in user 42 first; cacheAppInfo
 * stores app info for app 5678 with chosen flags, and a local ProcessorServer is started only
 * where a test needs the processor.
 */
package com.solrafen.snappii.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.snappii_corp.loader_inspection_app_.R;
import com.solrafen.snappii.LauncherActivity;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.configloader.SettingsConfigCache;
import com.solrafen.snappii.application.exceptions.CustomizableAppExpiredException;
import com.solrafen.snappii.application.exceptions.CustomizableAppOwnerExpiredException;
import com.solrafen.snappii.application.exceptions.CustomizableAppOwnerTrialExpiredException;
import com.solrafen.snappii.application.live.AppInfo;
import com.solrafen.snappii.application.live.AppInfoCache;
import com.solrafen.snappii.application.live.CustomizableAppLoader;
import com.solrafen.snappii.application.live.LiveAppCredentialsProvider;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.preferences.PreferenceManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import processor.ProcessorServer;
import processor.StartApp;

@RunWith(RobolectricTestRunner.class)
public class CustomizableAppLoaderTest {

    private final SnappiiApplication app = (SnappiiApplication) RuntimeEnvironment.getApplication();
    private final UserLoginInfo user = new UserLoginInfo(42);
    private ProcessorServer processor;

    @Before
    public void logIn() {
        new LiveAppCredentialsProvider().storeUserInfo(user);
    }

    @After
    public void stopProcessor() {
        if (processor != null) {
            processor.stop();
        }
    }

    /**
     * Writes app info for app 5678 for this user with the given active, trial, owner and
     * production-version flags, as if an earlier answer had been cached.
     */
    private void cacheAppInfo(boolean active, boolean trial, boolean owner, boolean productionVersion) {
        new AppInfoCache().store(AppInfo.fromJson("{\"customizedAppInfo\":{\"appDbId\":5678,\"userType\":\"owner\",\"active\":" + active
                + ",\"trial\":" + trial + ",\"owner\":" + owner + ",\"productionVersion\":" + productionVersion + "}}"), user);
    }

    private AppLoader create(BranchedAppLoadRequest request) {
        return AppLoaderFactory.create(app, request, new NewSnappiiRequestor());
    }

    /**
     * Returns the exact subclass of CustomizableAppExpiredException that prepareLoading throws for
     * app 1201, and fails the test if it throws none.
     */
    private Class<?> expiredError() throws Exception {
        try {
            create(new BranchedAppLoadRequest(1201)).prepareLoading();
        } catch (CustomizableAppExpiredException e) {
            return e.getClass();
        }
        throw new AssertionError("not expired");
    }

    @Test
    public void loggedInUserGetsTheProcessorsExpiredAnswer() throws Exception {
        processor = new ProcessorServer();
        assertTrue(create(new BranchedAppLoadRequest(1201)) instanceof CustomizableAppLoader);
        // With no cached info the processor answers expired, and that answer is cached as
        // inactive.
        assertEquals(CustomizableAppExpiredException.class, expiredError());
        assertFalse(new AppInfoCache().load(user).getCustomizedAppInfo().isActive());
    }

    @Test
    public void chooserRenewsOnlyWhatTheRulesSayAndKeepsTheCacheWhenTheProcessorFails() throws Exception {
        // With the processor down, an inactive owner's cached info decides the error: a trial
        // gives the owner-trial error, otherwise the owner error.
        cacheAppInfo(false, true, true, true);
        assertEquals(CustomizableAppOwnerTrialExpiredException.class, expiredError());
        cacheAppInfo(false, false, true, true);
        assertEquals(CustomizableAppOwnerExpiredException.class, expiredError());

        processor = new ProcessorServer();
        cacheAppInfo(true, false, false, true);
        // An active non-owner, non-trial entry is used without a request.
        assertTrue("an active cached app is not asked for again", create(new BranchedAppLoadRequest(1201)).prepareLoading());
        cacheAppInfo(true, true, false, true);
        // An active trial is checked again, and the processor answers expired.
        assertEquals("a trial is renewed", CustomizableAppExpiredException.class, expiredError());
    }

    @Test
    public void branchRulesKeysAndTheBranchedProcessorConfig() throws Exception {
        cacheAppInfo(true, false, false, true);
        BranchedAppLoadRequest request = new BranchedAppLoadRequest(1201);
        AppLoader loader = create(request);
        // An active production version for a non-owner selects branch 2.
        assertTrue(loader.prepareLoading());
        assertEquals(2, request.getBranch());
        try {
            loader.load(true);
            fail();
        } catch (Exception e) {
            // A customized app has no shipped config, so loading with the processor down fails.
            assertEquals("no shipped config for a customized app", "Config is null", e.getMessage());
        }
        processor = new ProcessorServer();
        loader.load(true);
        assertEquals("2.0", SnappiiApplication.getConfig().getAppVersion());
        assertEquals(5678, app.getAppModule().getAppId());
        assertEquals("Site audits", app.getLocalizationProvider().getString("title"));
        // Files go under user id and branch, 42_2, and the config cache key is app id, user id and
        // branch, 5678_42-2.
        assertTrue(new File(app.getFilesDir(), "42_2").isDirectory());
        assertEquals("6", new SettingsConfigCache(PreferenceManager.getConfigStoragePreferences("5678_42-2")).getVersion().toString());

        cacheAppInfo(true, false, true, false);
        request = new BranchedAppLoadRequest(1201);
        loader = create(request);
        assertTrue(loader.prepareLoading());
        // An owner without a production version gets branch 0, the development config 2.1-dev.
        assertEquals(0, request.getBranch());
        loader.load(true);
        assertEquals("2.1-dev", SnappiiApplication.getConfig().getAppVersion());
        assertTrue(new File(app.getFilesDir(), "42_0").isDirectory());

    }

    @Test
    public void ownerWithAProductionVersionChoosesTheBranchOnTheLauncher() throws Exception {
        processor = new ProcessorServer();
        cacheAppInfo(true, false, true, true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // An active owner with a production version is asked to choose a branch; picking
        // development loads version 2.1-dev of app 5678.
        assertEquals(launcher.getString(R.string.chooseBranch), StartApp.awaitScreen(launcher));
        launcher.findViewById(R.id.development).performClick();
        assertEquals("App 5678 version 2.1-dev", StartApp.awaitScreen(launcher));
    }
}
