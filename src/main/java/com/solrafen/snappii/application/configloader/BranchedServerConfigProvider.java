package com.solrafen.snappii.application.configloader;

import com.solrafen.snappii.application.live.LiveServerConfigProvider;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.NewSnappiiRequestor;

/**
 * The processor's config of a branch of the app, asked for by the user.
 */
public class BranchedServerConfigProvider extends LiveServerConfigProvider {

    public BranchedServerConfigProvider(NewSnappiiRequestor requestor, long appId, String versionName, UserLoginInfo userInfo, int branch) {
        // Never a preview. The user is passed on, where the public parent constructor uses the
        // anonymous user.
        super(requestor, appId, versionName, false, branch, userInfo);
    }
}
