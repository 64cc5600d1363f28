package com.yw.adapter.ad.max;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.yw.adapter.ad.core.IAdFactory;
import com.yw.adapter.ad.core.ad.BannerAd;
import com.yw.adapter.ad.core.ad.FullScreenAd;
import com.yw.adapter.ad.core.ad.InterstitialAd;
import com.yw.adapter.ad.core.ad.NativeBannerAd;
import com.yw.adapter.ad.core.ad.NativeBigImageAd;
import com.yw.adapter.ad.core.ad.RewardVideoAd;
import com.yw.adapter.ad.core.ad.SplashAd;

/**
 * Ad factory backed by the AppLovin MAX SDK. init first reads ad unit ids from manifest metadata
 * into MaxConfig and then starts the SDK. Each create method returns null when its id is missing
 * and otherwise builds a MAX ad. Banner, full-screen, interstitial and reward ads are cached in
 * fields, and once the SDK reports initialization the callback loads whichever of them already
 * exist. Splash ads are built fresh on every call, and native types return null.
 */
public class MaxAdFactory implements IAdFactory {

    private BannerAd bannerAd;
    private FullScreenAd fullScreenAd;
    private InterstitialAd interstitialAd;
    private RewardVideoAd rewardVideoAd;

    /**
     * Static and shared with the ad classes: MaxBannerAd.loadBannerAd returns early while this is
     * false, so a banner created before initialization finishes gets its load from the callback in
     * init instead.
     */
    public static boolean isInitialized = false;


    @Override
    public void init(Activity activity) {
        // Must run before the create methods because they test the ids it fills; if a create
        // method is called first, the ids are still null and it returns null.
        MaxConfig.loadConfig(activity);

        // 初始化sdk
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        // The callback arrives later, so ads created between init and this point have not loaded
        // yet; the callback starts their loads so they do not stay idle.
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                isInitialized = true;
                Log.i(MaxConfig.TAG, "AppLovinSdk初始化成功");
                // 自带广告 如果配置了ID会在 init 后就 开始初始化/加载
                if (bannerAd != null) {
                    bannerAd.loadBannerAd();
                }
                if (fullScreenAd != null) {
                    fullScreenAd.loadAd();
                }
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
                if (rewardVideoAd != null) {
                    rewardVideoAd.loadAd();
                }
            }
        });
    }

    @Override
    public BannerAd createBannerAd(Activity activity) {
        if (TextUtils.isEmpty(MaxConfig.bannerAdId)) {
            Log.i(MaxConfig.TAG, "未配置 BannerAd Id, 跳过创建 BannerAd");
            return null;
        }
        // Cached, so later calls return the first banner, whose view was attached to the first
        // call's Activity.
        if (bannerAd == null) {
            bannerAd = new MaxBannerAd(activity);
        }
        return bannerAd;
    }

    @Override
    public FullScreenAd createFullScreenAd(Activity activity) {
        if (TextUtils.isEmpty(MaxConfig.fullScreenAdId)) {
            Log.i(MaxConfig.TAG, "未配置 FullScreenAd Id, 跳过创建 FullScreenAd");
            return null;
        }
        if (fullScreenAd == null) {
            fullScreenAd = new MaxFullScreenAd(activity);
        }
        return fullScreenAd;
    }

    @Override
    public InterstitialAd createInterstitialAd(Activity activity) {
        if (TextUtils.isEmpty(MaxConfig.interstitialAdId)) {
            Log.i(MaxConfig.TAG, "未配置 InterstitialAd Id, 跳过创建 InterstitialAd");
            return null;
        }
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(activity);
        }
        return interstitialAd;
    }

    @Override
    public RewardVideoAd createRewardVideoAd(Activity activity) {
        if (TextUtils.isEmpty(MaxConfig.rewardVideoAdId)) {
            Log.i(MaxConfig.TAG, "未配置 RewardVideoAd Id, 跳过创建 RewardVideoAd");
            return null;
        }
        if (rewardVideoAd == null) {
            rewardVideoAd = new MaxRewardVideoAd(activity);
        }
        return rewardVideoAd;
    }

    // TODO 暂时没有接入
    @Override
    public NativeBannerAd createNativeBannerAd(Activity activity) {
        return null;
    }

    // TODO 暂时没有接入
    @Override
    public NativeBigImageAd createNativeBigImageAd(Activity activity) {
        return null;
    }

    @Override
    public SplashAd createSplashAd(Activity activity) {
        if (TextUtils.isEmpty(MaxConfig.splashAdId)) {
            Log.i(MaxConfig.TAG, "未配置 SplashAd Id, 跳过创建 SplashAd");
            return null;
        }
        // Unlike the other types this is not cached, so each call builds and returns a new splash
        // ad.
        return new MaxSplashAd(activity);
    }


}
