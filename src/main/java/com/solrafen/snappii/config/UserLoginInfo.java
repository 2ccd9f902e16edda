/*
 * Identifies a user by a numeric id, with EMPTY_USER, id 0, standing for nobody logged in.
 */
package com.solrafen.snappii.config;

public class UserLoginInfo {

    public static final UserLoginInfo EMPTY_USER = new UserLoginInfo(0);

    private final int id;
    private String userType;

    public UserLoginInfo(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Compares ids rather than identity, so any new UserLoginInfo(0) also counts as anonymous.
     */
    public boolean isAnonymous() {
        return id == EMPTY_USER.id;
    }
}
