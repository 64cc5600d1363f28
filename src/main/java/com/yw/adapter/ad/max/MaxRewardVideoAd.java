/*
 * Wraps a MAX rewarded unit that is obtained with MaxRewardedAd.getInstance in the constructor,
 * which also loads it right away. isEnd records whether onUserRewarded fired during the current
 * showing. It is cleared in showRewardVideoAd, set by the reward callback and passed to the
 * listener when the ad closes. Failed loads are retried after a growing delay tracked by
 * retryAttempt, which resets on success. Both a close and a display failure trigger a new load.
 */
package com.yw.adapter.ad.max;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.yw.adapter.ad.core.ad.RewardVideoAd;

import java.util.concurrent.TimeUnit;

public class MaxRewardVideoAd extends RewardVideoAd implements MaxRewardedAdListener {
    /**
     * True only when onUserRewarded has arrived since the last successful showRewardVideoAd.
     */
    private boolean isEnd = false;
    private MaxRewardedAd mRewardVideoAd;
    /**
     * Counts consecutive load failures to size the retry delay; onAdLoaded resets it to zero.
     */
    private int retryAttempt;

    MaxRewardVideoAd(Activity activity) {
        super(activity);

        mRewardVideoAd = MaxRewardedAd.getInstance(MaxConfig.rewardVideoAdId, activity);
        // The listener is attached before the first load, so the first result is not missed.
        mRewardVideoAd.setListener(this);
        loadAd();
    }

    /**
     * Only drops the reference; isLoaded returns false afterwards, and loads are skipped.
     */
    @Override
    public void destroy() {
        mRewardVideoAd = null;
        isEnd = false;
    }

    @Override
    public boolean isLoaded() {
        // After destroy, this returns false without starting a load, unlike the interstitial
        // wrappers.
        if (mRewardVideoAd == null) {
            return false;
        }
        boolean isLoaded = mRewardVideoAd.isReady();
        if (!isLoaded) {
            loadAd();
        }
        return isLoaded;
    }

    @Override
    public void loadAd() {
        // Skips loading both before MAX initialization and after destroy has cleared the
        // reference.
        if (!MaxAdFactory.isInitialized || mRewardVideoAd == null) {
            return;
        }

        if (!mRewardVideoAd.isReady()) {
            mRewardVideoAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxRewardVideoAd.onAdClicked:" + ad.toString());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxRewardVideoAd.onAdDisplayed:" + ad.toString());
        if (listener != null) {
            listener.onRewardVideoShow(this);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxRewardVideoAd.onAdHidden:" + ad.toString());
        if (listener != null) {
            // Reports whether the user earned the reward in the showing that just closed.
            listener.onRewardVideoClose(this, isEnd);
        }
        mRewardVideoAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.e(MaxConfig.TAG, "MaxRewardVideoAd.onAdDisplayFailed:" + error.getMessage());
        if (listener != null) {
            // The listener gets a fixed message; the SDK's error text only goes to the log.
            listener.onRewardVideoError(this, "onVideoError");
        }
        mRewardVideoAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(MaxConfig.TAG, "MaxRewardVideoAd.onAdLoadFailed:" + error.getMessage());
        if (listener != null) {
            listener.onRewardVideoError(this, error.getMessage());
        }

        // Retry with exponential backoff, capped at 2^6 seconds
        retryAttempt++;
        // With retryAttempt at 1 the delay is 2^1 s = 2000 ms, at 5 it is 32000 ms, and from 6 on
        // it stays at 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The no-argument Handler posts to the looper of the calling thread; the null check stops
        // a destroyed wrapper from reloading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load ends the failure streak, so the next failure waits 2 s again.
        retryAttempt = 0;
        Log.i(MaxConfig.TAG, "MaxRewardVideoAd.onAdLoaded:" + ad.toString());
        if (listener != null) {
            listener.onRewardVideoLoad(this);
        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        Log.i(MaxConfig.TAG, "MaxRewardVideoAd.onRewardedVideoCompleted:" + ad.toString());
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        // onAdDisplayed already sends onRewardVideoShow for this showing.
        Log.i(MaxConfig.TAG, "MaxRewardVideoAd.onRewardedVideoStarted:" + ad.toString());
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Log.i(MaxConfig.TAG, "MaxRewardVideoAd.onUserRewarded:" + ad.toString());
        // Must run before onAdHidden for the close event to report completion.
        isEnd = true;
    }

    @Override
    public void showRewardVideoAd() {
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            // Cleared before each showing so that a reward from an earlier showing is not reported
            // again.
            isEnd = false;
            mRewardVideoAd.showAd();
        } else {
            loadAd();
            if (listener != null) {
                listener.onRewardVideoError(this, "无可用的激励视频广告");
            }
        }
    }

    @Override
    public String toString() {
        return "Mobrain_RewardVideoAd_" + MaxConfig.rewardVideoAdId;
    }

}
