package com.yw.adapter.ad.core;

import android.app.Activity;

import com.yw.adapter.ad.core.ad.BannerAd;
import com.yw.adapter.ad.core.ad.FullScreenAd;
import com.yw.adapter.ad.core.ad.InterstitialAd;
import com.yw.adapter.ad.core.ad.NativeBannerAd;
import com.yw.adapter.ad.core.ad.NativeBigImageAd;
import com.yw.adapter.ad.core.ad.RewardVideoAd;
import com.yw.adapter.ad.core.ad.SplashAd;

/**
 * 广告工厂, 构建具体广告
 */
public interface IAdFactory {

    /**
     * 初始化广告相关配置
     */
    void init(Activity activity);

    /**
     * 创建横幅广告
     */
    BannerAd createBannerAd(Activity activity);

    /**
     * 创建全屏广告
     */
    FullScreenAd createFullScreenAd(Activity activity);

    /**
     * 创建插页广告
     */
    InterstitialAd createInterstitialAd(Activity activity);

    /**
     * 创建激励视频广告
     */
    RewardVideoAd createRewardVideoAd(Activity activity);

    /**
     * 创建原生小图模板广告
     */
    NativeBannerAd createNativeBannerAd(Activity activity);

    /**
     * 创建原生大图模板广告
     */
    NativeBigImageAd createNativeBigImageAd(Activity activity);

    /**
     * 创建开屏广告
     */
    SplashAd createSplashAd(Activity activity);

}
