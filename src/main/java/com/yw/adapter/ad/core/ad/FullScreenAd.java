/*
 * Abstract base for a full-screen ad that subclasses load, report as loaded, show and destroy,
 * telling an optional listener what happened. Unlike the interstitial base, its close callback
 * carries a needReward flag, and toString gives a fixed label that subclasses may override.
 */
package com.yw.adapter.ad.core.ad;

import android.app.Activity;

/**
 * 全屏广告 接口
 */
public abstract class FullScreenAd {

    protected final Activity activity;
    protected FullScreenAdListener listener;

    public FullScreenAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(FullScreenAdListener listener) {
        this.listener = listener;
    }

    public abstract boolean isLoaded();

    public abstract void loadAd();

    public abstract void showFullScreenAd();

    public abstract void destroy();

    public interface FullScreenAdListener {

        void onFullScreenAdLoad(FullScreenAd ad);

        void onFullScreenAdShow(FullScreenAd ad);

        /**
         * needReward tells the receiver whether the viewing earned a reward; the empty
         * implementation always passes false.
         */
        void onFullScreenAdClose(FullScreenAd ad, boolean needReward);

        void onFullScreenAdError(FullScreenAd ad, String message);

    }

    @Override
    public String toString() {
        return "FullScreenAd";
    }

}
