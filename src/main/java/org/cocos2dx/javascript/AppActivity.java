/*
 * Runs the game on top of the Cocos2dx activity. onCreate starts the system, event, ad and login
 * adapters and the Google Play purchase helper, then shows the consent dialog, whose confirm
 * callback starts device info collection. Purchase results come back through the ICallBackListener
 * methods and become JavaScript calls, run on the GL thread through evalString. Each lifecycle
 * callback calls super first and then forwards to CocosLoginAdapter, so the configured login sees
 * the same order of events as the activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yw.adapter.ad.core.CocosAdAdapter;
import com.yw.adapter.event.core.EventAdapter;
import com.yw.adapter.login.core.CocosLoginAdapter;
import com.yw.utils.DeviceInfo;
import com.yw.utils.ICocosActivity;
import com.yw.utils.SysUtils;

import org.cocos2dx.javascript.AgreementDialog.AgreementDialog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity: starts the adapters, purchases and the consent dialog, and forwards the
 * lifecycle to the login adapter.
 */
public class AppActivity extends Cocos2dxActivity implements ICocosActivity, GooglePlayIAP.ICallBackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysUtils.init(this);
        EventAdapter.init(this);
        CocosAdAdapter.init(this);
        CocosLoginAdapter.init(this);
        // init runs on the line above, before onCreate, so the login that init sets up is the one
        // that receives onCreate.
        CocosLoginAdapter.onCreate(savedInstanceState);
        GooglePlayIAP.SetRewardAdCallback(this);
        GooglePlayIAP.Init(this);
        // Device ids are read only after the user agrees.
        new AgreementDialog(this, () -> new DeviceInfo(this).init(null)).show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int evalString(String value) {
        return Cocos2dxJavascriptJavaBridge.evalString(value);
    }

    @Override
    public void GooglePlayIAPSucceed(String productID) {
        // Runs on the GL thread, where the Cocos script engine is driven; e.g. product id "pay01"
        // becomes NativeCallbackProxy.onCallback("GooglePlayIAPSucceed", "pay01");.
        runOnGLThread(() -> evalString(String.format("NativeCallbackProxy.onCallback(\"GooglePlayIAPSucceed\", \"%s\");", productID)));
    }

    @Override
    public void GooglePlayIAPFail(int code) {
        // The code goes in unquoted, as a number; e.g. 400 gives
        // NativeCallbackProxy.onCallback("GooglePlayIAPFail", 400);.
        runOnGLThread(() -> evalString(String.format("NativeCallbackProxy.onCallback(\"GooglePlayIAPFail\", %d);", code)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        CocosLoginAdapter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CocosLoginAdapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CocosLoginAdapter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CocosLoginAdapter.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CocosLoginAdapter.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CocosLoginAdapter.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CocosLoginAdapter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CocosLoginAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards success only when every result is granted, and one denial returns early. An
        // empty results array passes the loop, so it also counts as success.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        CocosLoginAdapter.onRequestPermissionsSuccess();
    }
}
