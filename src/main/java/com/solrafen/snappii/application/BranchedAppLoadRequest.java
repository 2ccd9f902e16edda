package com.solrafen.snappii.application;

/**
 * Which app to load, and which branch of it: 2 is the released version, 0 the development one.
 */
public class BranchedAppLoadRequest {

    private final long appId;
    // The released version until a branch is set.
    private int branch = 2;
    /**
     * Set only by setBranch, even when it sets 2 again, so a chosen branch can be told from the
     * default.
     */
    private boolean branchSelected;

    public BranchedAppLoadRequest(long appId) {
        this.appId = appId;
    }

    public long getAppId() {
        return appId;
    }

    public int getBranch() {
        return branch;
    }

    public void setBranch(int branch) {
        this.branch = branch;
        branchSelected = true;
    }

    public boolean isBranchSelected() {
        return branchSelected;
    }

    @Override
    public String toString() {
        // Example: app 42 on the released branch gives "42 branch 2".
        return appId + " branch " + branch;
    }
}
