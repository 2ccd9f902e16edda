/*
 * Supplies the live app's collaborators: the app ID from a resource, a processor URL provider
 * built once and shared, and fresh presenter, exit, notification and restart objects on each call.
 * Whether a login change forces a reload depends only on the customizable-app resource flag.
 */
package com.solrafen.snappii.application.live;

import android.content.Context;

import com.snappii_corp.loader_inspection_app_.R;
import com.solrafen.snappii.application.AbstractAppModule;
import com.solrafen.snappii.application.ActionBarPresenter;
import com.solrafen.snappii.application.AppRestarter;
import com.solrafen.snappii.application.DefaultActionBarPresenter;
import com.solrafen.snappii.application.ExitAppBehaviour;
import com.solrafen.snappii.application.NotificationSupport;
import com.solrafen.snappii.application.ProcessorUrlProvider;
import com.solrafen.snappii.application.UserCredentialsProvider;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.NewSnappiiRequestor;

public class LiveAppModule extends AbstractAppModule {

	/**
	 * Null until getAppId first reads the resource; it is boxed so that null can mark it as
	 * unread.
	 */
	private Long appId;

	private final Object appIdLocker = new Object();
	private final ProcessorUrlProvider processorUrlProvider;

	public LiveAppModule(Context applicationContext, NewSnappiiRequestor requestor) {
		super(applicationContext, requestor);
		processorUrlProvider = createProcessorUrlProvider();
	}

	@Deprecated
	public String getVersionName() {
		return "1.0.32";
	}

	@Override
	public long getAppId() {
		// Double-checked: the outer test skips locking once the ID is set, and the inner test
		// stops a thread that waited on the lock from reading the resource again.
		if (appId == null) {
			synchronized (appIdLocker) {
				if (appId == null) {
					appId = (long) getApplicationContext().getResources().getInteger(R.integer.appDbId);
				}
			}
		}
		return appId;
	}

	@Override
	public ActionBarPresenter getActionBarPresenter() {
		return new DefaultActionBarPresenter();
	}

	@Override
	public ExitAppBehaviour getExitBehaviour() {
		return new LiveExitBehaviour();
	}

	@Override
	public ProcessorUrlProvider getProcessorUrlProvider() {
		return processorUrlProvider;
	}

	@Override
	public NotificationSupport getNotificationSupport() {
		return new LiveNotificationSupport();
	}

	@Override
	public AppRestarter getAppRestarter() {
		return new LiveAppRestarter();
	}

	@Override
	public boolean shouldReloadAfterLoginChange(UserLoginInfo info) {
		// The login info is ignored, so the answer is the same for every user.
		return getApplicationContext().getResources().getBoolean(R.bool.customizableApp);
	}

	@Override
	protected UserCredentialsProvider createCredentialsProvider() {
		return new LiveAppCredentialsProvider();
	}

	private ProcessorUrlProvider createProcessorUrlProvider() {
		return new LiveProcessorUrlProvider();
	}

}
