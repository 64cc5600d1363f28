/*
 * Static bridge between a Cocos game and a pluggable LoginBase implementation. init takes the
 * Cocos host, resolves the implementation class from the "yw.login" meta-data, instantiates and
 * initialises it, and registers the single adapter instance as its login, logout and
 * switch-account listener. Script-side calls such as login and logout are posted to the UI thread,
 * and lifecycle hooks are forwarded directly. Each listener callback is posted through
 * runOnGLThread, where it evaluates a NativeCallbackProxy.onCallback script naming the event.
 * Every static method except init dereferences loginImpl, so init must come first.
 */
package com.yw.adapter.login.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yw.utils.ICocosActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CocosLoginAdapter implements ILoginListener, ILogoutListener, ISwitchAccountListener {

    // login逻辑
    private static LoginBase loginImpl;
    // 单例
    @SuppressLint("StaticFieldLeak")
    private static CocosLoginAdapter mInstance;
    // cocos的交互
    private static ICocosActivity activityInterface;
    // 当前Activity
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    /**
     * Loads the class by name and calls its public no-argument constructor; the class must extend
     * LoginBase or the cast throws ClassCastException, while reflection failures surface as
     * RuntimeException.
     */
    private static LoginBase createLoginImpl() {
        String clsName = mInstance.getMetaString("yw.login");
        try {
            Class<?> clazz = Class.forName(clsName);
            return (LoginBase) clazz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            throw new RuntimeException();
        }
    }

    // 单例
    private static CocosLoginAdapter getInstance() {
        if (mInstance == null) {
            mInstance = new CocosLoginAdapter();
        }
        return mInstance;
    }

    // 获取Manifest配置
    private String getMetaString(String key) {
        // Returns the meta-data value as text, or null when the package cannot be found or has no
        // meta-data; a missing key throws NullPointerException.
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        Object o = applicationInfo.metaData.get(key);
                        return Objects.requireNonNull(o).toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取账号信息。cocos调用
    public static IUserInfo getUserInfo() {
        // Delegates to loginImpl, so it is only valid after init.
        return loginImpl.getUserInfo();
    }

    /**
     * Builds the payload sent to script on login success, holding only the user name (under
     * "nickName") and the user id. For EmptyUserInfo this yields
     * {"nickName":"Guest","userId":"guest_id"}; avatar, token and extra are not included.
     */
    private String getUserInfoJsonString(IUserInfo userInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nickName", userInfo.getUserName());
        jsonObject.put("userId", userInfo.getUserId());
        return jsonObject.toString();
    }

    // 初始化。cocos调用
    public static void init(ICocosActivity cocosActivity) {
        // The singleton must exist before createLoginImpl reads meta-data through mInstance, and
        // activity must be set before that read.
        getInstance();
        activityInterface = cocosActivity;
        activity = cocosActivity.getActivity();

        loginImpl = createLoginImpl();
        loginImpl.init(activity);
        // Listeners are attached only after loginImpl.init returns, so any notification raised
        // inside init finds a null listener and is dropped by LoginBase.
        loginImpl.setLoginListener(mInstance);
        loginImpl.setLogoutListener(mInstance);
        loginImpl.setSwitchAccountListener(mInstance);
    }

    // 是否登入。cocos调用
    public static boolean isLogin() {
        return loginImpl.isLogin();
    }

    // 登入。cocos调用
    public static void login() {
        // The implementation's login runs on the UI thread; its outcome arrives later through the
        // listener callbacks, not as a return value.
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginImpl.login();
            }
        });
    }

    // 登出。cocos调用
    public static void logout() {
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginImpl.logout();
            }
        });
    }

    /**
     * The lifecycle and result hooks from here on pass straight through and must be called by the
     * host activity only after init.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginImpl.onActivityResult(requestCode, resultCode, data);
    }

    public static void onCreate(Bundle savedInstanceState) {
        loginImpl.onCreate(savedInstanceState);
    }

    public static void onDestroy() {
        loginImpl.onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        loginImpl.onNewIntent(intent);
    }

    public static void onPause() {
        loginImpl.onPause();
    }

    public static void onRequestPermissionsSuccess() {
        loginImpl.onRequestPermissionsSuccess();
    }

    public static void onRestart() {
        loginImpl.onRestart();
    }

    public static void onResume() {
        loginImpl.onResume();
    }

    public static void onStart() {
        loginImpl.onStart();
    }

    public static void onStop() {
        loginImpl.onStop();
    }

    // region 登录回调

    @Override
    public void onLoginCancel() {
        // Hops onto the GL thread before evaluating script; every callback below follows the same
        // pattern.
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                activityInterface.evalString("NativeCallbackProxy.onCallback(\"onLoginCancel\");");
            }
        });
    }

    @Override
    public void onLoginFailed(String message) {
        // The failure message is not forwarded; script receives only the event name.
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                activityInterface.evalString("NativeCallbackProxy.onCallback(\"onLoginFailed\");");
            }
        });
    }

    @Override
    public void onLoginSuccess(IUserInfo userInfo) {
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String evalString = null;
                try {
                    // escape for a single-quoted JS string literal
                    String json = getUserInfoJsonString(userInfo).replace("\\", "\\\\").replace("'", "\\'");
                    // Backslashes are doubled before quotes are escaped so that the backslash
                    // added for a quote is not doubled again. For example, the name O'Neil gives
                    // {"nickName":"O'Neil",...}, which becomes {"nickName":"O\'Neil",...}, and the
                    // single-quoted argument parses back to the original JSON text.
                    evalString = String.format("NativeCallbackProxy.onCallback(\"onLoginSuccess\", '%s');", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activityInterface.evalString(evalString);
            }
        });
    }

    // endregion

    // region 登出回调

    @Override
    public void onLogoutFailed(String message) {
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                activityInterface.evalString("NativeCallbackProxy.onCallback(\"onLogoutFailed\");");
            }
        });
    }

    @Override
    public void onLogoutSuccess() {
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                activityInterface.evalString("NativeCallbackProxy.onCallback(\"onLogoutSuccess\");");
            }
        });
    }

    // endregion

    // region 切换账号回调

    @Override
    public void onSwitchAccountCancel() {
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                activityInterface.evalString("NativeCallbackProxy.onCallback(\"onSwitchAccountCancel\");");
            }
        });
    }

    @Override
    public void onSwitchAccountFailed(String message) {
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                activityInterface.evalString("NativeCallbackProxy.onCallback(\"onSwitchAccountFailed\");");
            }
        });
    }

    @Override
    public void onSwitchAccountSuccess(IUserInfo userInfo) {
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // userInfo is not serialized here; script receives only the event name and can
                // call getUserInfo for the new account.
                activityInterface.evalString("NativeCallbackProxy.onCallback(\"onSwitchAccountSuccess\");");
            }
        });
    }

    // endregion
}
