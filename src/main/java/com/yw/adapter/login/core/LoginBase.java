/*
 * Base class for login backends. Subclasses perform login, logout and account switching, receive
 * lifecycle events, and call the protected notifier methods to report results. Each notifier
 * forwards to the matching listener set through the setters, and does nothing while that listener
 * is null. The success notifiers read getUserInfo at the moment of notification, so a subclass
 * must have its user data in place before calling them.
 */
package com.yw.adapter.login.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class LoginBase {

    /**
     * There is one listener per kind; setting one again replaces the previous listener, and
     * setting null disables that kind of notification.
     */
    private ILoginListener loginListener;
    private ILogoutListener logoutListener;
    private ISwitchAccountListener switchAccountListener;

    protected void notifierLoginCancel() {
        if (loginListener != null) {
            loginListener.onLoginCancel();
        }
    }

    protected void notifierLoginFailed(String message) {
        if (loginListener != null) {
            loginListener.onLoginFailed(message);
        }
    }

    protected void notifierLoginSuccess() {
        if (loginListener != null) {
            loginListener.onLoginSuccess(getUserInfo());
        }
    }

    protected void notifierLogoutFailed(String message) {
        if (logoutListener != null) {
            logoutListener.onLogoutFailed(message);
        }
    }

    protected void notifierLogoutSuccess() {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    protected void notifierSwitchAccountCancel() {
        if (switchAccountListener != null) {
            switchAccountListener.onSwitchAccountCancel();
        }
    }

    protected void notifierSwitchAccountFailed(String message) {
        if (switchAccountListener != null) {
            switchAccountListener.onSwitchAccountFailed(message);
        }
    }

    /**
     * The user is read from getUserInfo here, so after a switch it must already return the new
     * account.
     */
    protected void notifierSwitchAccountSuccess() {
        if (switchAccountListener != null) {
            switchAccountListener.onSwitchAccountSuccess(getUserInfo());
        }
    }

    public void setLoginListener(ILoginListener listener) {
        this.loginListener = listener;
    }

    public void setLogoutListener(ILogoutListener listener) {
        this.logoutListener = listener;
    }

    public void setSwitchAccountListener(ISwitchAccountListener listener) {
        this.switchAccountListener = listener;
    }

    /**
     * Called by CocosLoginAdapter right after construction and before the listeners are attached.
     */
    public abstract void init(Activity activity);

    public abstract boolean isLogin();

    /**
     * Expected to report its result through the notifier methods; CocosLoginAdapter calls it on
     * the UI thread.
     */
    public abstract void login();

    public abstract void logout();

    public abstract IUserInfo getUserInfo();

    /**
     * These hooks are forwarded one-to-one from CocosLoginAdapter's static methods of the same
     * names.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onDestroy();
    public abstract void onNewIntent(Intent intent);
    public abstract void onPause();
    public abstract void onRequestPermissionsSuccess();
    public abstract void onRestart();
    public abstract void onResume();
    public abstract void onStart();
    public abstract void onStop();
}
