/*
 * Fixed guest identity with id "guest_id" and name "Guest", an empty avatar and token, and no
 * extra map.
 */
package com.yw.adapter.login.core;

import java.util.HashMap;

public class EmptyUserInfo implements IUserInfo {
    @Override
    public String getUserId() {
        return "guest_id";
    }

    @Override
    public String getUserName() {
        return "Guest";
    }

    @Override
    public String getAvatar() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public HashMap<String, Object> getExtra() {
        // Callers reading extra must handle null.
        return null;
    }
}
