package com.yw.adapter.ad.max;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds MAX ad unit ids read from the app manifest's application metadata in static fields shared
 * with the factory and ad classes. loadConfig fills all five ids at once. A missing key, missing
 * metadata or a failed lookup leaves that id null, which the factory treats as not configured and
 * skips.
 */
public class MaxConfig {
    public static final String TAG = "MaxSDK";

    public static String fullScreenAdId;
    public static String rewardVideoAdId;
    public static String bannerAdId;
    public static String interstitialAdId;
    public static String splashAdId;

    /**
     * Returns null at the first missing step along package manager, application info and metadata.
     * toString also lets a non-string value, such as an id that the manifest stored as a number,
     * come back as text.
     */
    private static String getMetaString(Activity activity, String key) {
        String value = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(
                                activity.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        // 未配置的广告 Id 返回 null, 由调用方跳过创建
                        Object metaValue = metaData.get(key);
                        if (metaValue != null) {
                            value = metaValue.toString();
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Each key is read with its own lookup, so application info is fetched five times.
     */
    public static void loadConfig(Activity activity) {
        fullScreenAdId = getMetaString(activity, "yw.maxAd.fullScreenAdId");
        rewardVideoAdId = getMetaString(activity, "yw.maxAd.rewardVideoAdId");
        bannerAdId = getMetaString(activity, "yw.maxAd.bannerAdId");
        interstitialAdId = getMetaString(activity, "yw.maxAd.interstitialAdId");
        splashAdId = getMetaString(activity, "yw.maxAd.splashAdId");
    }
}
