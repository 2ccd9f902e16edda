/*
 * Checks the application's start: it registers itself as the singleton instance, creates the form
 * manager and records screen data as ACRA custom data.
 */
package com.solrafen.snappii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.DisplayMetrics;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnappiiApplicationTest {

    @Test
    public void startSetsUpTheApplicationAndItsCrashData() {
        SnappiiApplication app = (SnappiiApplication) RuntimeEnvironment.getApplication();

        assertEquals(app, SnappiiApplication.getInstance());
        assertNotNull(SnappiiApplication.getFormManager());
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(Integer.toString(metrics.widthPixels), ACRA.getErrorReporter().getCustomData("widthPixels"));
        // Inches per axis are pixels over dots per inch, and hypot gives the diagonal; 3 by 4
        // inches gives 5.
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        // The diagonal is stored as text, so it is compared within 0.01.
        assertEquals(Math.hypot(width, height), Double.parseDouble(ACRA.getErrorReporter().getCustomData("diagonalInches")), 0.01);
    }
}
