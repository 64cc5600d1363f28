/*
 * Wraps an AppLovin MAX interstitial unit, identified by MaxConfig.fullScreenAdId, so it can be
 * used through the FullScreenAd contract. Loading is started by the constructor, and again by
 * isLoaded and showFullScreenAd whenever no ad is ready. MAX callbacks are passed on to the
 * inherited listener as load, show, close or error events. After an ad is hidden, the next one is
 * requested at once.
 */
package com.yw.adapter.ad.max;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.yw.adapter.ad.core.ad.FullScreenAd;

public class MaxFullScreenAd extends FullScreenAd implements MaxAdListener {
    /**
     * Fully qualified because the simple name MaxInterstitialAd means the sibling class in this
     * package. The field is created lazily by loadAd, so it is null until MAX is initialized and
     * again after destroy.
     */
    private com.applovin.mediation.ads.MaxInterstitialAd mAd;

    MaxFullScreenAd(Activity activity) {
        super(activity);
        // Does nothing if MAX is not initialized yet; later isLoaded or show calls start the load
        // instead.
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
        // Checking also starts a load, so a false result means the caller should poll again later.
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
        // Until MaxAdFactory.isInitialized is set, no SDK object is created and no request is
        // sent.
        if (!MaxAdFactory.isInitialized) {
            return;
        }
        
        if (mAd == null) {
            mAd = new com.applovin.mediation.ads.MaxInterstitialAd(MaxConfig.fullScreenAdId, activity);
            // Registering this object routes every MAX event for the unit into the callbacks
            // below.
            mAd.setListener(this);
        }

        // Requests only when nothing is ready, so repeated polling sends no request while an ad is
        // already loaded.
        if (!mAd.isReady()) {
            mAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxFullScreenAd.onAdClicked:" + ad.toString());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.e(MaxConfig.TAG, "MaxFullScreenAd.onAdDisplayFailed:" + error.getMessage());
        if (listener != null) {
            listener.onFullScreenAdError(this, error.getMessage());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxFullScreenAd.onAdDisplayed:" + ad.toString());
        if (listener != null) {
            listener.onFullScreenAdShow(this);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxFullScreenAd.onAdHidden:" + ad.toString());
        if (listener != null) {
            listener.onFullScreenAdClose(this, false);
        }
        // Preloads the next ad as soon as the shown one closes, so a later show can succeed
        // without waiting.
        mAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(MaxConfig.TAG, "MaxFullScreenAd.onAdLoadFailed:" + error.getMessage());
        if (listener != null) {
            listener.onFullScreenAdError(this, error.getMessage());
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxFullScreenAd.onAdLoaded:" + ad.toString());
        if (listener != null) {
            listener.onFullScreenAdLoad(this);
        }
    }

    @Override
    public void showFullScreenAd() {
        // If nothing is ready, a load starts and the listener gets a fixed error message at once
        // rather than waiting.
        if (mAd != null && mAd.isReady()) {
            mAd.showAd();
        } else {
            loadAd();
            if (listener != null) {
                listener.onFullScreenAdError(this, "无可用的全屏广告");
            }
        }
    }

    @Override
    public String toString() {
        return "MaxFullScreenAd_" + MaxConfig.fullScreenAdId;
    }
}
