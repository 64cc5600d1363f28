/*
 * Receives the outcome of a login attempt; success carries the user who is now logged in.
 */
package com.yw.adapter.login.core;

public interface ILoginListener {
    void onLoginCancel();
    void onLoginFailed(String message);
    void onLoginSuccess(IUserInfo userInfo);
}
