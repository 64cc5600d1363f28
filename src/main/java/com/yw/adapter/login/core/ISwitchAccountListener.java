/*
 * Receives the outcome of an account switch, with the new user on success.
 */
package com.yw.adapter.login.core;

public interface ISwitchAccountListener {
    void onSwitchAccountCancel();
    void onSwitchAccountFailed(String message);
    void onSwitchAccountSuccess(IUserInfo userInfo);
}
