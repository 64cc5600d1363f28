/*
 * Receives the outcome of a logout; only the failure case carries a message.
 */
package com.yw.adapter.login.core;

public interface ILogoutListener {
    void onLogoutFailed(String message);
    void onLogoutSuccess();
}
