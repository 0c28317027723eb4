package com.facebook.login;

/** Stand-in for the Facebook SDK's LoginManager: nobody is ever logged in. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
