/*
 * Provides a guest login that needs no SDK. login() sets a flag and reports success through the
 * base class notifier, and logout() clears the flag and reports logout. getUserInfo() returns the
 * same guest user object every time. init and every activity lifecycle callback are accepted and
 * ignored, so the login state lives only in this instance's isLogin field.
 */
package com.yw.adapter.login.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游客登录: login succeeds at once as the guest (EmptyUserInfo); it can be named as the yw.login class.
 */
public class EmptyLogin extends LoginBase {

    private final IUserInfo userInfo = new EmptyUserInfo();
    /**
     * Starts false, so isLogin() reports logged out until login() runs; nothing saves it beyond
     * this instance.
     */
    private boolean isLogin = false;

    @Override
    public void init(Activity activity) {
        // empty
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public void login() {
        isLogin = true;
        notifierLoginSuccess();
    }

    @Override
    public void logout() {
        isLogin = false;
        notifierLogoutSuccess();
    }

    @Override
    public IUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRequestPermissionsSuccess() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
