// The start: Robolectric stands in for the device that hosts the app. It creates the application
// from the manifest, launches the launcher activity with the processor stand-in running (none with
// -Dprocessor=off; -Duser=ID stores that logged-in user first), waits for loading and prints what
// the screen shows.
package processor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.snappii_corp.loader_inspection_app_.R;
import com.solrafen.snappii.LauncherActivity;
import com.solrafen.snappii.application.live.LiveAppCredentialsProvider;
import com.solrafen.snappii.config.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ProcessorServer server = "off".equals(System.getProperty("processor")) ? null : new ProcessorServer();
        try {
            if (System.getProperty("user") != null) {
                new LiveAppCredentialsProvider().storeUserInfo(new UserLoginInfo(Integer.parseInt(System.getProperty("user"))));
            }
            LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            System.out.println("Screen: " + awaitScreen(activity));
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** What the launcher shows once loading has ended, or after 20 s. */
    public static String awaitScreen(LauncherActivity activity) throws InterruptedException {
        TextView status = activity.findViewById(R.id.status);
        String loading = activity.getString(R.string.loading);
        for (int i = 0; i < 400 && loading.contentEquals(status.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status.getText().toString();
    }
}
