/*
 * Abstract base for a reward video ad. It keeps the host Activity and an optional listener and
 * declares load, loaded-check, show and destroy for subclasses, with four callbacks; the close
 * callback's needReward flag tells the receiver whether to grant the reward.
 */
package com.yw.adapter.ad.core.ad;

import android.app.Activity;

/**
 * 激励视频广告 接口
 */
public abstract class RewardVideoAd {

    protected final Activity activity;
    protected RewardVideoAdListener listener;

    public RewardVideoAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public abstract boolean isLoaded();

    public abstract void loadAd();

    public abstract void showRewardVideoAd();

    public abstract void destroy();

    public interface RewardVideoAdListener {

        void onRewardVideoLoad(RewardVideoAd ad);

        void onRewardVideoShow(RewardVideoAd ad);

        /**
         * The empty implementation passes false here, so no reward is granted when no real ad
         * exists.
         */
        void onRewardVideoClose(RewardVideoAd ad, boolean needReward);

        void onRewardVideoError(RewardVideoAd ad, String message);

    }

}
