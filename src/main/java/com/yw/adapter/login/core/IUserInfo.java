/*
 * Account data exposed by a login implementation: id, display name, avatar, token and an open map
 * of extra values.
 */
package com.yw.adapter.login.core;

import java.util.HashMap;

public interface IUserInfo {
    String getUserId();
    String getUserName();
    String getAvatar();
    String getToken();
    HashMap<String, Object> getExtra();
}
