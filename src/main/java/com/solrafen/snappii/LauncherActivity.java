/*
 * Builds the launcher screen, then runs the load on a background thread and shows the outcome in
 * the status text: the loaded app's id and version, or the exception's message. When the bus
 * delivers a branch question, the two branch buttons appear. A tap sets the branch on the shared
 * request and runs the load again. The request field is read by the worker thread and replaced by
 * the bus handler.
 */
package com.solrafen.snappii;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.snappii_corp.loader_inspection_app_.R;
import com.solrafen.snappii.application.AppLoader;
import com.solrafen.snappii.application.AppLoaderFactory;
import com.solrafen.snappii.application.BranchedAppLoadRequest;
import com.solrafen.snappii.application.BusMessages;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.network.NewSnappiiRequestor;

import de.greenrobot.event.EventBus;

/**
 * Loads the app off the main thread and shows what came back: the loaded app, the error, or the
 * owner's choice of branch.
 */
public class LauncherActivity extends Activity {

    private TextView status;
    private View branchChoice;
    private BranchedAppLoadRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        status = findViewById(R.id.status);
        branchChoice = findViewById(R.id.branchChoice);
        findViewById(R.id.development).setOnClickListener(v -> chooseBranch(0));
        findViewById(R.id.released).setOnClickListener(v -> chooseBranch(2));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SnappiiApplication.getInstance().setWindowRect(new Rect(0, 0, metrics.widthPixels, metrics.heightPixels));
        request = new BranchedAppLoadRequest(getResources().getInteger(R.integer.appDbId));
        // Sticky registration also hands over a ChooseAppBranch event that was posted before this
        // activity registered.
        EventBus.getDefault().registerSticky(this);
        load();
    }

    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop its reference to this activity, so no event reaches it
        // after destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void load() {
        status.setText(R.string.loading);
        new Thread(() -> {
            String text;
            try {
                AppLoader loader = AppLoaderFactory.create(getApplicationContext(), request, new NewSnappiiRequestor());
                // When preparation refuses, the thread ends without touching the status, which
                // keeps the loading text until something else, such as a branch question, replaces
                // it.
                if (!loader.prepareLoading()) {
                    return;
                }
                loader.load(true);
                Config config = SnappiiApplication.getConfig();
                text = getString(R.string.loaded, config.getAppDbId(), config.getAppVersion());
            } catch (Exception e) {
                text = e.getMessage();
            }
            // text is assigned in both the try and the catch, so it is not effectively final; the
            // copy lets the lambda capture it.
            String shown = text;
            runOnUiThread(() -> status.setText(shown));
        }).start();
    }

    public void onEventMainThread(BusMessages.ChooseAppBranch event) {
        // Removing the sticky event keeps it from being handed over again the next time an
        // activity registers sticky.
        EventBus.getDefault().removeStickyEvent(event);
        request = event.getRequest();
        status.setText(R.string.chooseBranch);
        branchChoice.setVisibility(View.VISIBLE);
    }

    private void chooseBranch(int branch) {
        branchChoice.setVisibility(View.GONE);
        request.setBranch(branch);
        load();
    }
}
