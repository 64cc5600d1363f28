/*
 * Abstract base for an interstitial ad that stores the host Activity and a listener set through
 * setListener. It declares load, loaded-check, show and destroy for subclasses, plus load, show,
 * close and error callbacks; close here carries no reward flag.
 */
package com.yw.adapter.ad.core.ad;

import android.app.Activity;

/**
 * 插页广告 接口
 */
public abstract class InterstitialAd {

    protected final Activity activity;
    protected InterstitialAdListener listener;

    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public abstract boolean isLoaded();

    public abstract void loadAd();

    public abstract void showInterstitialAd();

    public abstract void destroy();

    public interface InterstitialAdListener {

        void onInterstitialAdLoad(InterstitialAd ad);

        void onInterstitialAdShow(InterstitialAd ad);

        void onInterstitialAdClose(InterstitialAd ad);

        void onInterstitialAdError(InterstitialAd ad, String message);

    }

}
