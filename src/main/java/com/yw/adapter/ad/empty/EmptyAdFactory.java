package com.yw.adapter.ad.empty;

import android.app.Activity;

import com.yw.adapter.ad.core.IAdFactory;
import com.yw.adapter.ad.core.ad.BannerAd;
import com.yw.adapter.ad.core.ad.FullScreenAd;
import com.yw.adapter.ad.core.ad.InterstitialAd;
import com.yw.adapter.ad.core.ad.NativeBannerAd;
import com.yw.adapter.ad.core.ad.NativeBigImageAd;
import com.yw.adapter.ad.core.ad.RewardVideoAd;
import com.yw.adapter.ad.core.ad.SplashAd;

/**
 * Ad factory that serves no ads. init does nothing, and the banner, native and splash requests
 * return null. Full-screen, interstitial and reward requests each return one lazily built
 * placeholder that closes at once when shown. Each placeholder is cached in a field, so later
 * calls get the same object, built with the Activity of the first call.
 */
public class EmptyAdFactory implements IAdFactory {

    private FullScreenAd fullScreenAd;
    private InterstitialAd interstitialAd;
    private RewardVideoAd rewardVideoAd;

    @Override
    public void init(Activity activity) {
        // empty
    }

    @Override
    public BannerAd createBannerAd(Activity activity) {
        // Callers must handle null here, since this factory never provides a banner.
        return null;
    }

    @Override
    public FullScreenAd createFullScreenAd(Activity activity) {
        // Once the instance exists, the Activity passed on later calls is ignored.
        if (fullScreenAd == null) {
            fullScreenAd = new EmptyFullScreenAd(activity);
        }
        return fullScreenAd;
    }

    @Override
    public InterstitialAd createInterstitialAd(Activity activity) {
        if (interstitialAd == null) {
            interstitialAd = new EmptyInterstitialAd(activity);
        }
        return interstitialAd;
    }

    @Override
    public RewardVideoAd createRewardVideoAd(Activity activity) {
        if (rewardVideoAd == null) {
            rewardVideoAd = new EmptyRewardVideoAd(activity);
        }
        return rewardVideoAd;
    }

    @Override
    public NativeBannerAd createNativeBannerAd(Activity activity) {
        return null;
    }

    @Override
    public NativeBigImageAd createNativeBigImageAd(Activity activity) {
        return null;
    }

    @Override
    public SplashAd createSplashAd(Activity activity) {
        return null;
    }

}
