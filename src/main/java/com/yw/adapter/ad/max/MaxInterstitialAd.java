/*
 * Drives a MAX interstitial unit, identified by MaxConfig.interstitialAdId, through the
 * InterstitialAd contract. The flow matches the full-screen wrapper: the constructor starts a
 * load, and both isLoaded and showInterstitialAd reload whenever nothing is ready. SDK callbacks
 * reach the listener as interstitial load, show, close and error events. A hidden ad triggers an
 * immediate request for the next one.
 */
package com.yw.adapter.ad.max;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.yw.adapter.ad.core.ad.InterstitialAd;

public class MaxInterstitialAd extends InterstitialAd implements MaxAdListener {
    /**
     * Created on the first loadAd after MAX initialization and reused for later loads; destroy
     * releases it and sets it back to null.
     */
    private com.applovin.mediation.ads.MaxInterstitialAd mAd;

    MaxInterstitialAd(Activity activity) {
        super(activity);
        // Has no effect before MAX initialization; a later isLoaded or show call retries.
        loadAd();
    }

    @Override
    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Polling doubles as a load trigger: a missing or unready ad starts loading and returns
        // false.
        if (mAd == null) {
            loadAd();
            return false;
        }
        boolean isLoaded = mAd.isReady();
        if (!isLoaded) {
            loadAd();
        }

        return isLoaded;
    }

    @Override
    public void loadAd() {
        // No SDK object is built until MaxAdFactory.isInitialized is true.
        if (!MaxAdFactory.isInitialized) {
            return;
        }

        if (mAd == null) {
            mAd = new com.applovin.mediation.ads.MaxInterstitialAd(MaxConfig.interstitialAdId, activity);
            // The listener is set once, when the SDK object is created, so every later event for
            // this unit arrives here.
            mAd.setListener(this);
        }

        // Skips the request while an ad is ready, so an already-loaded ad is not requested again.
        if (!mAd.isReady()) {
            mAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxInterstitialAd.onAdClicked:" + ad.toString());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.e(MaxConfig.TAG, "MaxInterstitialAd.onAdDisplayFailed:" + error.getMessage());
        if (listener != null) {
            listener.onInterstitialAdError(this, error.getMessage());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxInterstitialAd.onAdDisplayed:" + ad.toString());
        if (listener != null) {
            listener.onInterstitialAdShow(this);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxInterstitialAd.onAdHidden:" + ad.toString());
        if (listener != null) {
            listener.onInterstitialAdClose(this);
        }
        // Starts loading the next ad right after dismissal, so the next showInterstitialAd can
        // find one ready.
        mAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(MaxConfig.TAG, "MaxInterstitialAd.onAdLoadFailed:" + error.getMessage());
        if (listener != null) {
            listener.onInterstitialAdError(this, error.getMessage());
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxInterstitialAd.onAdLoaded:" + ad.toString());
        if (listener != null) {
            listener.onInterstitialAdLoad(this);
        }
    }

    @Override
    public void showInterstitialAd() {
        // Without a ready ad this starts a load and reports a fixed error to the listener
        // immediately.
        if (mAd != null && mAd.isReady()) {
            mAd.showAd();
        } else {
            loadAd();
            if (listener != null) {
                listener.onInterstitialAdError(this, "无可用的全屏广告");
            }
        }
    }

    @Override
    public String toString() {
        return "MaxInterstitialAd_" + MaxConfig.interstitialAdId;
    }
}
