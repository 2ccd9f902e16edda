/*
 * Data holder with getters only; Gson fills its fields by name when it reads an AppInfo.
 */
package com.solrafen.snappii.application.live;

public class CustomizedAppInfo {

	private long appDbId;
	private boolean active;
	private boolean trial;
	private String userType;
	private boolean owner;
	private boolean productionVersion;

	public long getAppDbId() {
		return appDbId;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isTrial() {
		return trial;
	}

	public String getUserType() {
		return userType;
	}

	public boolean isOwner() {
		return owner;
	}

	public boolean hasProductionVersion() {
		return productionVersion;
	}
}
