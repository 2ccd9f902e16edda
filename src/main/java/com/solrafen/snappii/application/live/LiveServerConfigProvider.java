/*
 * Asks the processor through the requestor for the app's config version and its config, passing
 * the app id, branch and user each time. It reports itself as not local.
 */
package com.solrafen.snappii.application.live;

import com.solrafen.snappii.application.configloader.ConfigProvider;
import com.solrafen.snappii.application.configloader.ConfigVersion;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.NewSnappiiRequestor;

/**
 * The processor's config of the app and its version.
 */
public class LiveServerConfigProvider implements ConfigProvider {

	private final NewSnappiiRequestor requestor;
	private final long appId;
	private final String versionName;
	private final boolean preview;
	private final int branch;
	private final UserLoginInfo userInfo;

	public LiveServerConfigProvider(NewSnappiiRequestor requestor, long appId, String versionName, boolean preview, int branch) {
		// The public constructor uses the empty user; a real user can be passed only through the
		// protected constructor.
		this(requestor, appId, versionName, preview, branch, UserLoginInfo.EMPTY_USER);
	}

	protected LiveServerConfigProvider(NewSnappiiRequestor requestor, long appId, String versionName, boolean preview, int branch, UserLoginInfo userInfo) {
		this.requestor = requestor;
		this.appId = appId;
		this.versionName = versionName;
		this.preview = preview;
		this.branch = branch;
		this.userInfo = userInfo;
	}

	@Override
	public ConfigVersion getVersion() throws Exception {
		// The requestor's version text is parsed as a whole number, so an answer that is not
		// numeric throws NumberFormatException from ConfigVersion.
		return new ConfigVersion(requestor.getConfigVersion(appId, branch, userInfo));
	}

	@Override
	public String getConfig() throws Exception {
		// Only the config request takes the version name and the preview flag.
		return requestor.getConfig(appId, versionName, preview, branch, userInfo);
	}

	@Override
	public boolean isLocal() {
		return false;
	}
}
