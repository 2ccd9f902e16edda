/*
 * Robolectric tests of services the SnappiiApplication offers: PayPal objects built from the
 * config, user and processor URL handling, location and distance units, memory trimming, push
 * registration and mailed crash reports. Three tests install a LiveAppModule holding a config
 * parsed from inline JSON through moduleWithConfig; the push test also runs a local
 * ProcessorServer and drives the queued services by hand.
 */
package com.solrafen.snappii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.paypal.android.MEP.PayPal;
import com.snappii_corp.loader_inspection_app_.R;
import com.solrafen.snappii.application.AppLoaderFactory;
import com.solrafen.snappii.application.BranchedAppLoadRequest;
import com.solrafen.snappii.application.live.LiveAppModule;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.gcm.RegistrationIntentService;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.utils.SnappiiReportSenderFactory;

import java.util.Locale;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.model.StringElement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import processor.ProcessorServer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationServicesTest {

    private final SnappiiApplication app = (SnappiiApplication) RuntimeEnvironment.getApplication();

    /**
     * Installs a fresh module as the application's module and returns it; "{}" gives a config with
     * every field at its default, so no PayPal settings.
     */
    private LiveAppModule moduleWithConfig(String json) {
        LiveAppModule module = new LiveAppModule(app, new NewSnappiiRequestor());
        module.setConfig(Config.parse(null, json));
        app.setAppModule(module);
        return module;
    }

    @Test
    public void payPalIsBuiltFromTheConfigAndRebuiltOnlyForAnotherShippingFlag() {
        // Without a module, and then without a paypal object, there is nothing to build PayPal
        // from.
        assertNull(app.getPayPal(false));
        moduleWithConfig("{}");
        assertNull(app.getPayPal(false));

        moduleWithConfig("{\"paypal\":{\"sandbox\":true}}");
        // Sandbox settings give the sandbox app id, with no liveAppId needed.
        assertEquals("PAYPAL_SANDBOX_APP_ID", app.getPayPal(false).getAppId());
        // Discards the instance built above, so the live settings below are read into a new one.
        app.cleanPayPal();
        moduleWithConfig("{\"paypal\":{\"sandbox\":false,\"liveAppId\":\"APP-7\"}}");
        PayPal payPal = app.getPayPal(false);
        assertEquals("APP-7", payPal.getAppId());
        // The same shipping flag returns the kept instance, while the other flag builds a separate
        // one with shipping turned on.
        assertSame(payPal, app.getPayPal(false));
        assertNotSame(payPal, app.getPayPal(true));
        assertTrue(app.getPayPal(true).getShippingEnabled());
    }

    @Test
    public void userIsKeptByTheModuleAndTheProcessorUrlIsTheSetting() {
        String processorUrl = app.getString(R.string.processorUrl);
        assertEquals(processorUrl, app.getProcessorUrl());
        // No module is installed yet, so the user is not kept and the empty user is still
        // reported.
        app.setUserInfo(new UserLoginInfo(7));
        assertSame(UserLoginInfo.EMPTY_USER, app.getUserInfo());

        LiveAppModule module = moduleWithConfig("{}");
        assertEquals(processorUrl, app.getProcessorUrl());
        assertSame(UserLoginInfo.EMPTY_USER, app.getUserInfo());
        // Set while the first module is installed; the module installed next still reports id 7,
        // and the first module treats the change from the empty user as needing a reload.
        app.setUserInfo(new UserLoginInfo(7));
        moduleWithConfig("{}");
        assertEquals(7, app.getUserInfo().getID());
        assertTrue(module.shouldReloadAfterLoginChange(app.getUserInfo()));
        assertFalse(app.isPreview());
    }

    @Test
    public void locationAddressAndDistanceUnits() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.1);
        location.setTime(1000);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        // The shadowed last known GPS fix is returned as the location.
        assertEquals(52.1, app.getLocation().getLatitude(), 0);
        assertNull("the geocoder knows no address here", app.getAddress());
        // Units follow the default locale: US gives miles, Germany kilometres.
        Locale.setDefault(Locale.US);
        assertEquals("mi", app.getDistanceUnits());
        Locale.setDefault(Locale.GERMANY);
        assertEquals("km", app.getDistanceUnits());
    }

    @Test
    public void trimMemoryMarksTheBackgroundAndClearsTheLoadedFonts() throws Exception {
        // Loads app 1201 from local sources only, which include the Shipped Sans font.
        AppLoaderFactory.create(app, new BranchedAppLoadRequest(1201), new NewSnappiiRequestor()).load(false);
        assertNotNull(app.getAppModule().getFontsProvider().getFont("Shipped Sans"));

        // UI_HIDDEN marks the app as coming back from the background and drops the loaded fonts.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertTrue(SnappiiApplication.isFromBackground());
        assertNull(app.getAppModule().getFontsProvider().getFont("Shipped Sans"));
        // RUNNING_LOW is a foreground pressure level and clears the background mark; BACKGROUND
        // sets it again.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertFalse(SnappiiApplication.isFromBackground());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertTrue(SnappiiApplication.isFromBackground());
    }

    @Test
    public void pushRegistrationRegistersATokenForBothSenders() throws Exception {
        ProcessorServer processor = new ProcessorServer();
        try {
            // Registration starts one RegistrationIntentService per sender: the given one and the
            // app's own service sender id.
            moduleWithConfig("{}").getNotificationSupport().register(app, "sender-1", "guid-1");
            // Robolectric only records started services, so each queued Intent is run through
            // onHandleIntent here, posting its token to the local processor.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().handleIntent();
            }
            // The processor keys tokens by GUID and sender type: type 0 for the given sender, 1
            // for serviceSenderId, each token beginning with its sender id.
            assertTrue(processor.pushTokens.get("guid-1/0").startsWith("sender-1:"));
            assertTrue(processor.pushTokens.get("guid-1/1").startsWith(app.getString(R.string.serviceSenderId) + ":"));
        } finally {
            // Stopped even when an assertion fails.
            processor.stop();
        }
    }

    @Test
    public void crashReportsAreMailedToTheAnnotationsAddress() throws Exception {
        CrashReportData report = new CrashReportData();
        // Fills every configured report field so the sender has a complete report to format.
        for (ReportField field : ACRA.getConfig().getReportFields()) {
            report.put(field, new StringElement("value"));
        }
        // The email sender starts an ACTION_SENDTO activity rather than delivering anything
        // itself.
        new SnappiiReportSenderFactory().create(app, ACRA.getConfig()).send(app, report);

        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI the scheme-specific part is the recipient address.
        assertEquals("support@company.example", mail.getData().getSchemeSpecificPart());
    }
}
