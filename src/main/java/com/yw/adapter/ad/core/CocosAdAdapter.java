/*
 * Bridges a script-driven game to native ad objects of seven kinds: banner, full screen,
 * interstitial, native banner, native big image, reward video and splash. init reads a factory
 * class name from manifest meta-data, builds each ad through that factory and registers one shared
 * adapter instance as the listener on every ad. Script-facing static methods post load, show and
 * hide calls through runOnUiThread. Ad events come back to the adapter, which posts a call to
 * NativeCallbackProxy.onCallback through runOnGLThread and evalString. Full screen and splash
 * shows are rate-limited by two shared timestamps, and the splash limit is also reset by
 * interstitial, reward video and full screen shows.
 */
package com.yw.adapter.ad.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yw.adapter.ad.core.ad.BannerAd;
import com.yw.adapter.ad.core.ad.FullScreenAd;
import com.yw.adapter.ad.core.ad.InterstitialAd;
import com.yw.adapter.ad.core.ad.NativeBannerAd;
import com.yw.adapter.ad.core.ad.NativeBigImageAd;
import com.yw.adapter.ad.core.ad.RewardVideoAd;
import com.yw.adapter.ad.core.ad.SplashAd;
import com.yw.utils.ICocosActivity;

/**
 * A single instance, created lazily in getInstance, serves as the listener for every ad kind,
 * while all state lives in static fields. Each public entry point first checks that its ad field
 * is non-null, so an ad kind the factory does not supply becomes a silent no-op rather than a
 * crash.
 */
public class CocosAdAdapter implements BannerAd.BannerListener,
        FullScreenAd.FullScreenAdListener,
        InterstitialAd.InterstitialAdListener,
        NativeBannerAd.NativeBannerListener,
        NativeBigImageAd.NativeBigImageAdListener,
        RewardVideoAd.RewardVideoAdListener,
        SplashAd.SplashAdListener {

    /**
     * Set by init from activityInterface.getActivity(), and read by getMetaString and by the
     * factory calls, so it must be assigned before either runs.
     */
    private static Activity activity;
    /**
     * Used by every load, show and hide call to reach the UI thread, and by every event callback
     * to post script code with evalString.
     */
    private static ICocosActivity activityInterface;
    /**
     * The listener object passed to every ad in createAds, and the target that showFullScreenAd
     * uses to report a rejected show.
     */
    private static CocosAdAdapter mInstance;
    /**
     * Built by reflection from the "yw.adFactory" meta-data entry in init, and used only inside
     * createAds.
     */
    private static IAdFactory factory;

    /**
     * Each public ad field is null when the factory returned null for that kind; every method that
     * uses one of these fields checks it for null first.
     */
    @SuppressLint("StaticFieldLeak")
    public static BannerAd mBannerAd;

    @SuppressLint("StaticFieldLeak")
    public static FullScreenAd mFullScreenAd;

    @SuppressLint("StaticFieldLeak")
    public static InterstitialAd mInterstitialAd;

    @SuppressLint("StaticFieldLeak")
    public static NativeBannerAd mNativeBannerAd;

    @SuppressLint("StaticFieldLeak")
    public static NativeBigImageAd mNativeBigImageAd;

    @SuppressLint("StaticFieldLeak")
    public static RewardVideoAd mRewardVideoAd;

    @SuppressLint("StaticFieldLeak")
    public static SplashAd mSplashAd;

    /**
     * Minimum gap in seconds between full screen ads, read from meta-data in init; 0 when the
     * entry is absent or empty.
     */
    public static int fullScreenAdInterval = 0;

    /**
     * Time in milliseconds of the last accepted full screen show; init sets it, so the first show
     * after init also waits the full interval.
     */
    private static long showFullScreenAdTime = 0L;
    /**
     * Time in milliseconds of the last splash, full screen, interstitial or reward video show; it
     * starts at 0, so the first splash check passes at once.
     */
    private static long showSplashAdTime = 0L;

    /**
     * Asks the factory for each ad kind in turn and attaches mInstance as listener only to the
     * non-null results. It needs activity, factory and mInstance to be set already, which init
     * ensures by calling it last among its setup steps.
     */
    private static void createAds() {
        mBannerAd = factory.createBannerAd(activity);
        if (mBannerAd != null)
            mBannerAd.setListener(mInstance);
        mFullScreenAd = factory.createFullScreenAd(activity);
        if (mFullScreenAd != null)
            mFullScreenAd.setListener(mInstance);
        mInterstitialAd = factory.createInterstitialAd(activity);
        if (mInterstitialAd != null)
            mInterstitialAd.setListener(mInstance);
        mRewardVideoAd = factory.createRewardVideoAd(activity);
        if (mRewardVideoAd != null)
            mRewardVideoAd.setListener(mInstance);
        mSplashAd = factory.createSplashAd(activity);
        if (mSplashAd != null)
            mSplashAd.setListener(mInstance);
        mNativeBannerAd = factory.createNativeBannerAd(activity);
        if (mNativeBannerAd != null)
            mNativeBannerAd.setListener(mInstance);
        mNativeBigImageAd = factory.createNativeBigImageAd(activity);
        if (mNativeBigImageAd != null)
            mNativeBigImageAd.setListener(mInstance);
    }

    /**
     * Lazily creates the shared listener instance; it has no locking, so a single thread is
     * assumed to call init.
     */
    private static CocosAdAdapter getInstance() {
        if (mInstance == null) {
            mInstance = new CocosAdAdapter();
        }
        return mInstance;
    }

    /**
     * Reads one application-level meta-data value from the manifest through the static activity,
     * returning null when the package manager, the application info, the bundle or the key is
     * missing. A NameNotFoundException is printed and also turned into null.
     */
    private String getMetaString(String key) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager == null)
                return null;
            ApplicationInfo info = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null || info.metaData == null)
                return null;
            // The value is converted with toString(), so numeric meta-data such as an integer
            // interval comes back as its decimal text. A missing key gives null.
            Object value = info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }

    // Escapes text so it can be placed inside a double-quoted JavaScript string literal.
    private static String escapeJsString(String s) {
        // A null message stays null; String.format later renders it as the text null inside the
        // quotes.
        if (s == null)
            return null;
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again; for example a"b becomes a\"b, not a\\\"b.
        return s.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Returns the banner's toString() text as the handle the script side holds; the event
     * callbacks send the same text, so the script can match each event to its ad. The result is an
     * empty string when there is no banner.
     */
    public static String createBanner() {
        if (mBannerAd == null)
            return "";
        return mBannerAd.toString();
    }

    /**
     * Loads the class named by the "yw.adFactory" meta-data entry and creates it with its
     * no-argument constructor. A missing class, or a constructor that cannot be used, ends in a
     * RuntimeException with no message, which stops init.
     */
    private static IAdFactory createFactoryByManifestMeta() {
        // getMetaString reads the static activity, so init must assign activity before this method
        // runs.
        String className = getInstance().getMetaString("yw.adFactory");
        Class classType;
        try {
            classType = Class.forName(className);
            return (IAdFactory) classType.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
        }
        throw new RuntimeException();
    }


    /**
     * Same handle scheme as createBanner: the ad's toString() text, or an empty string when the
     * factory supplied no full screen ad.
     */
    public static String createFullScreenAd() {
        if (mFullScreenAd == null)
            return "";
        return mFullScreenAd.toString();
    }

    /**
     * Returns the interstitial's toString() handle, or an empty string when none exists.
     */
    public static String createInterstitialAd() {
        if (mInterstitialAd == null)
            return "";
        return mInterstitialAd.toString();
    }

    /**
     * Returns the native banner's toString() handle, or an empty string when none exists.
     */
    public static String createNativeBanner() {
        if (mNativeBannerAd == null)
            return "";
        return mNativeBannerAd.toString();
    }

    /**
     * Returns the native big image ad's toString() handle, or an empty string when none exists.
     */
    public static String createNativeBigImageAd() {
        if (mNativeBigImageAd == null)
            return "";
        return mNativeBigImageAd.toString();
    }


    /**
     * Returns the reward video's toString() handle, or an empty string when none exists.
     */
    public static String createRewardVideo() {
        if (mRewardVideoAd == null)
            return "";
        return mRewardVideoAd.toString();
    }

    /**
     * The null check runs on the calling thread, and the hide itself is posted through
     * runOnUiThread; the other hide, load and show methods follow the same pattern.
     */
    public static void hideBanner() {
        if (mBannerAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerAd.hideBannerAd();
            }
        });
    }

    public static void hideNativeBanner() {
        if (mNativeBannerAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeBannerAd.hideNativeBannerAd();
            }
        });
    }

    public static void hideNativeBigImageAd() {
        if (mNativeBigImageAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeBigImageAd.hideNativeBigImageAd();
            }
        });
    }

    /**
     * Must run before any other entry point, because activityInterface and the ad fields stay null
     * until it does. The order matters: mInstance must exist before createAds sets listeners,
     * activity must be set before the meta-data reads, and factory.init runs before any ad is
     * created.
     */
    public static void init(ICocosActivity activityInterface) {
        CocosAdAdapter.getInstance();
        CocosAdAdapter.activityInterface = activityInterface;
        CocosAdAdapter.activity = activityInterface.getActivity();
        // Throws a RuntimeException if the factory class cannot be loaded or created, so no ads
        // are built in that case.
        CocosAdAdapter.factory = createFactoryByManifestMeta();
        CocosAdAdapter.factory.init(CocosAdAdapter.activity);
        // A non-numeric meta-data value makes Integer.parseInt throw here, before any ad is
        // created.
        CocosAdAdapter.loadFullScreenAdInterval();
        createAds();
        // Stamping the time here makes the interval apply from startup: with an interval of 30, a
        // full screen show 10 s after init is rejected.
        CocosAdAdapter.showFullScreenAdTime = System.currentTimeMillis();
    }

    /**
     * Returns false when there is no banner; otherwise it asks the ad directly, without posting to
     * another thread.
     */
    public static boolean isBannerLoaded() {
        if (mBannerAd == null)
            return false;
        return mBannerAd.isLoaded();
    }

    public static boolean isFullScreenLoaded() {
        if (mFullScreenAd == null)
            return false;
        return mFullScreenAd.isLoaded();
    }

    public static boolean isInterstitialAdLoaded() {
        if (mInterstitialAd == null)
            return false;
        return mInterstitialAd.isLoaded();
    }

    public static boolean isNativeBannerLoaded() {
        if (mNativeBannerAd == null)
            return false;
        return mNativeBannerAd.isLoaded();
    }

    public static boolean isNativeBigImageAdLoaded() {
        if (mNativeBigImageAd == null)
            return false;
        return mNativeBigImageAd.isLoaded();
    }

    public static boolean isRewardVideoLoaded() {
        if (mRewardVideoAd == null)
            return false;
        return mRewardVideoAd.isLoaded();
    }

    /**
     * Posts the banner load to the UI thread; the outcome arrives later through onBannerLoad or
     * onBannerError.
     */
    public static void loadBanner() {
        if (mBannerAd == null)
            return;

        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerAd.loadBannerAd();
            }
        });
    }

    public static void loadFullScreenAd() {
        if (mFullScreenAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFullScreenAd.loadAd();
            }
        });
    }

    /**
     * Reads the gap in seconds from "yw.adAdapter.fullScreenAdInterval" meta-data; a missing or
     * empty entry gives 0, which lets any show through after more than 0 ms.
     */
    private static void loadFullScreenAdInterval() {
        String time = getInstance().getMetaString("yw.adAdapter.fullScreenAdInterval");
        if (TextUtils.isEmpty(time)) {
            fullScreenAdInterval = 0;
            return;
        }
        // A negative value also parses, and it makes every later interval check pass.
        fullScreenAdInterval = Integer.parseInt(time);
    }

    public static void loadInterstitialAd() {
        if (mInterstitialAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.loadAd();
            }
        });
    }

    public static void loadNativeBanner() {
        if (mNativeBannerAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeBannerAd.loadNativeBannerAd();
            }
        });
    }

    /**
     * Posts the native big image load to the UI thread; the result arrives through
     * onNativeBigImageAdLoad or onNativeBigImageAdError.
     */
    public static void loadNativeBigImgeAd() {
        if (mNativeBigImageAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeBigImageAd.loadNativeBigImageAd();
            }
        });
    }

    public static void loadRewardVideo() {
        if (mRewardVideoAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.loadAd();
            }
        });
    }

    /**
     * Banner close events are not forwarded to the script side.
     */
    @Override
    public void onBannerClose(BannerAd ad) {
    }

    /**
     * Forwards the error as onCallback("onBannerError", handle, message). Only the message is
     * escaped; the handle is the ad's toString() text and goes in as it is.
     */
    @Override
    public void onBannerError(final BannerAd bannerAd, final String errMsg) {
        if (mBannerAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For a handle H and the message say "hi", the script receives
                // NativeCallbackProxy.onCallback("onBannerError", "H", "say \"hi\"");.
                String eval = String.format("NativeCallbackProxy.onCallback(\"onBannerError\", \"%s\", \"%s\");", bannerAd.toString(), escapeJsString(errMsg));
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onBannerLoad(final BannerAd bannerAd) {
        if (mBannerAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onBannerLoad\", \"%s\");", bannerAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onBannerShow(final BannerAd bannerAd) {
        if (mBannerAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onBannerShow\", \"%s\");", bannerAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    /**
     * The close event carries isEnd as an unquoted JavaScript boolean placed before the quoted
     * handle, which is the reverse of the argument order in the other events.
     */
    @Override
    public void onFullScreenAdClose(final FullScreenAd ad, final boolean isEnd) {
        if (mFullScreenAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For isEnd true and handle H, the script receives
                // NativeCallbackProxy.onCallback("onFullScreenAdClose", true, "H");.
                String eval = String.format("NativeCallbackProxy.onCallback(\"onFullScreenAdClose\", %s, \"%s\");", isEnd ? "true" : "false", ad.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onFullScreenAdError(final FullScreenAd ad, final String errorMsg) {
        if (mFullScreenAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onFullScreenAdError\", \"%s\", \"%s\");", ad.toString(), escapeJsString(errorMsg));
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onFullScreenAdLoad(final FullScreenAd ad) {
        if (mFullScreenAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onFullScreenAdLoad\", \"%s\");", ad.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onFullScreenAdShow(final FullScreenAd ad) {
        if (mFullScreenAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onFullScreenAdShow\", \"%s\");", ad.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    /**
     * The script-side event names for interstitials drop the word Ad: this method sends
     * "onInterstitialClose", and the other interstitial callbacks follow the same scheme.
     */
    @Override
    public void onInterstitialAdClose(final InterstitialAd ad) {
        if (mInterstitialAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onInterstitialClose\", \"%s\");", ad.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onInterstitialAdError(final InterstitialAd ad, final String errorMsg) {
        if (mInterstitialAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onInterstitialError\", \"%s\", \"%s\");", ad.toString(), escapeJsString(errorMsg));
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onInterstitialAdLoad(final InterstitialAd ad) {
        if (mInterstitialAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onInterstitialLoad\", \"%s\");", ad.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onInterstitialAdShow(final InterstitialAd ad) {
        if (mInterstitialAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onInterstitialShow\", \"%s\");", ad.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    /**
     * Native banner close events are not forwarded.
     */
    @Override
    public void onNativeBannerClose(NativeBannerAd ad) {
    }

    @Override
    public void onNativeBannerError(final NativeBannerAd nativeBannerAd, final String errMsg) {
        if (mNativeBannerAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onNativeBannerError\", \"%s\", \"%s\");", nativeBannerAd.toString(), escapeJsString(errMsg));
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onNativeBannerLoad(final NativeBannerAd nativeBannerAd) {
        if (mNativeBannerAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onNativeBannerLoad\", \"%s\");", nativeBannerAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onNativeBannerShow(final NativeBannerAd nativeBannerAd) {
        if (mNativeBannerAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onNativeBannerShow\", \"%s\");", nativeBannerAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    /**
     * Native big image close events are not forwarded.
     */
    @Override
    public void onNativeBigImageAdClose(NativeBigImageAd ad) {

    }

    @Override
    public void onNativeBigImageAdError(final NativeBigImageAd nativeBigImageAd, final String errMsg) {
        if (mNativeBigImageAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onNativeBigImageAdError\", \"%s\", \"%s\");", nativeBigImageAd.toString(), escapeJsString(errMsg));
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onNativeBigImageAdLoad(final NativeBigImageAd nativeBigImageAd) {
        if (mNativeBigImageAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onNativeBigImageAdLoad\", \"%s\");", nativeBigImageAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onNativeBigImageAdShow(final NativeBigImageAd nativeBigImageAd) {
        if (mNativeBigImageAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onNativeBigImageAdShow\", \"%s\");", nativeBigImageAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    /**
     * Forwards onRewardVideoClose with isEnd first as an unquoted boolean, then the handle, in the
     * same shape as the full screen close event.
     */
    @Override
    public void onRewardVideoClose(final RewardVideoAd videoAd, final boolean isEnd) {
        if (mRewardVideoAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onRewardVideoClose\", %s, \"%s\");", isEnd ? "true" : "false", videoAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onRewardVideoError(final RewardVideoAd videoAd, final String errMsg) {
        if (mRewardVideoAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onRewardVideoError\", \"%s\", \"%s\");", videoAd.toString(), escapeJsString(errMsg));
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onRewardVideoLoad(final RewardVideoAd videoAd) {
        if (mRewardVideoAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onRewardVideoLoad\", \"%s\");", videoAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    @Override
    public void onRewardVideoShow(final RewardVideoAd videoAd) {
        if (mRewardVideoAd == null)
            return;
        activityInterface.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eval = String.format("NativeCallbackProxy.onCallback(\"onRewardVideoShow\", \"%s\");", videoAd.toString());
                activityInterface.evalString(eval);
            }
        });
    }

    /**
     * None of the four splash callbacks send anything to the script side, so splash results are
     * visible only on the native side.
     */
    @Override
    public void onSplashAdClose(SplashAd ad) {

    }

    @Override
    public void onSplashAdError(SplashAd ad, String errMsg) {

    }

    @Override
    public void onSplashAdLoad(SplashAd ad) {

    }

    @Override
    public void onSplashAdShow(SplashAd ad) {

    }

    public static void showBanner() {
        if (mBannerAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerAd.showBannerAd();
            }
        });
    }

    /**
     * Shows a full screen ad only when more than fullScreenAdInterval seconds have passed since
     * the last accepted show. Otherwise it reports an error through onFullScreenAdError, so the
     * script gets an onFullScreenAdError event instead of a show.
     */
    public static void showFullScreenAd() {
        if (mFullScreenAd == null)
            return;
        // Full screen ads are throttled by the interval (in seconds) from the manifest.
        boolean needShow = false;
        // The zero check only matters before init has stamped the time; after init the
        // elapsed-time test decides. With an interval of 30, a call 30000 ms after the last show
        // fails the strict greater-than test, and a call 30001 ms after passes.
        if (CocosAdAdapter.showFullScreenAdTime == 0L) {
            needShow = true;
        } else if (System.currentTimeMillis() - CocosAdAdapter.showFullScreenAdTime > fullScreenAdInterval * 1000L) {
            needShow = true;
        }
        if (needShow) {
            // Both stamps move forward, so an accepted full screen show also holds back the splash
            // ad for the next 120 s.
            CocosAdAdapter.showFullScreenAdTime = System.currentTimeMillis();
            CocosAdAdapter.showSplashAdTime = System.currentTimeMillis();
            activityInterface.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFullScreenAd.showFullScreenAd();
                }
            });
        } else {
            // A rejected show is reported as if the ad itself had failed, with a fixed message
            // that goes through the same escaping and GL-thread path as real errors.
            CocosAdAdapter adAdapter = CocosAdAdapter.mInstance;
            if (adAdapter != null)
                adAdapter.onFullScreenAdError(CocosAdAdapter.mFullScreenAd, "显示全屏广告间隔太短");
        }
    }

    /**
     * Interstitial shows are not throttled, but they do restart the splash gap.
     */
    public static void showInterstitialAd() {
        if (mInterstitialAd == null)
            return;
        CocosAdAdapter.showSplashAdTime = System.currentTimeMillis();
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.showInterstitialAd();
            }
        });
    }

    public static void showNativeBanner() {
        if (mNativeBannerAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeBannerAd.showNativeBannerAd();
            }
        });
    }

    public static void showNativeBigImageAd() {
        if (mNativeBigImageAd == null)
            return;
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeBigImageAd.showNativeBigImageAd();
            }
        });
    }

    /**
     * Reward video shows are not throttled either, and they also restart the splash gap.
     */
    public static void showRewardVideo() {
        if (mRewardVideoAd == null)
            return;
        CocosAdAdapter.showSplashAdTime = System.currentTimeMillis();
        activityInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.showRewardVideoAd();
            }
        });
    }

    /**
     * Shows the splash ad when none of the tracked shows has happened within the last 120 s; the
     * check and the stamp run on the calling thread, and only the show itself is posted to the UI
     * thread.
     */
    public static void showSplashAdIfReady() {
        if (mSplashAd == null)
            return;

        // Splash ads are shown at most once every two minutes.
        boolean needShow = false;
        // The first call passes because the stamp starts at 0. After that, if an interstitial was
        // shown at time T, calls up to T+120 s are skipped, and a call at T+121 s proceeds.
        if (CocosAdAdapter.showSplashAdTime == 0L) {
            needShow = true;
        } else if (System.currentTimeMillis() - CocosAdAdapter.showSplashAdTime > 120 * 1000L) {
            needShow = true;
        }

        if (needShow) {
            // The stamp is set before the ad reports whether it was ready, so a call that shows
            // nothing still starts a new 120 s gap.
            CocosAdAdapter.showSplashAdTime = System.currentTimeMillis();
            activityInterface.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSplashAd.showSplashAdIfReady();
                }
            });
        }

    }
}
