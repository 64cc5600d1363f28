/*
 * Abstract base for a splash ad that keeps the host Activity and listener but exposes only
 * showSplashAdIfReady. The subclass decides when loading happens and whether the ad appears; no
 * loaded-check or destroy is declared.
 */
package com.yw.adapter.ad.core.ad;

import android.app.Activity;

/**
 * 开屏广告 接口
 * <p>
 * 由广告管理器直接创建, 不需要额外load
 */
public abstract class SplashAd {

    protected final Activity activity;
    protected SplashAdListener listener;

    public SplashAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public abstract void showSplashAdIfReady();

    public interface SplashAdListener {

        void onSplashAdLoad(SplashAd ad);

        void onSplashAdShow(SplashAd ad);

        void onSplashAdClose(SplashAd ad);

        void onSplashAdError(SplashAd ad, String message);

    }

}
