package com.yw.adapter.ad.empty;

import android.app.Activity;

import com.yw.adapter.ad.core.ad.RewardVideoAd;

/**
 * Placeholder reward video that never reports loaded and ignores load and destroy. On show it
 * immediately reports a close with needReward false, so the caller continues without granting a
 * reward, as after an unfinished view.
 */
public class EmptyRewardVideoAd extends RewardVideoAd {

    public EmptyRewardVideoAd(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void loadAd() {
        // empty
    }

    @Override
    public void showRewardVideoAd() {
        if (listener != null) {
            listener.onRewardVideoClose(this, false);
        }
    }

    @Override
    public void destroy() {
        // empty
    }

    @Override
    public String toString() {
        return "EmptyRewardVideoAd";
    }
}
