/*
 * Tests the AppLovin MAX ads set up by the default manifest. It covers banner placement,
 * visibility and auto-refresh, rebuilding the banner after a load failure, and the full-screen
 * show interval. It also covers interstitial and reward show-and-close cycles, errors when an ad
 * is not ready, escaped error text with doubling retry delays, and the splash ad's window. Ad
 * names join a type prefix to the ad unit id, as the constants show. Time moves only through
 * Game.idle, so every interval check depends on the main looper clock, not on wall time.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.yw.adapter.ad.core.CocosAdAdapter;
import com.yw.adapter.ad.max.MaxSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {

    private static final String BANNER = "MaxBannerAd_banner_unit_1";
    private static final String FULL_SCREEN = "MaxFullScreenAd_fullscreen_unit_1";
    private static final String INTERSTITIAL = "MaxInterstitialAd_interstitial_unit_1";
    private static final String REWARD = "Mobrain_RewardVideoAd_reward_unit_1";

    private static MaxAdView bannerView(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner view is the last child added to the content frame, so this returns whichever
        // banner view is current.
        return (MaxAdView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerLoadsAndShowsAtTheBottomWithAutoRefresh() {
        AppActivity activity = Game.start();
        assertEquals(BANNER, CocosAdAdapter.createBanner());
        assertTrue(Game.count("NativeCallbackProxy.onCallback(\"onBannerLoad\", \"" + BANNER + "\");") > 0);
        assertTrue(CocosAdAdapter.isBannerLoaded());
        MaxAdView view = bannerView(activity);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertEquals(View.GONE, view.getVisibility());
        // A loaded banner starts hidden and not refreshing; only showBanner turns on both
        // visibility and auto-refresh.
        assertFalse(view.isAutoRefreshing());

        CocosAdAdapter.showBanner();
        Game.idle(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.isAutoRefreshing());
        CocosAdAdapter.hideBanner();
        Game.idle(0);
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(view.isAutoRefreshing());

        // the native types are absent from this factory
        assertEquals("", CocosAdAdapter.createNativeBanner());
        assertEquals("", CocosAdAdapter.createNativeBigImageAd());
    }

    @Test
    public void bannerLoadFailureReportsErrorAndRebuildsTheView() {
        AppActivity activity = Game.start();
        MaxAdView failed = bannerView(activity);
        int views = ((ViewGroup) failed.getParent()).getChildCount();
        long loads = Game.count("onBannerLoad");
        ((MaxAdViewAdListener) CocosAdAdapter.mBannerAd).onAdLoadFailed("banner_unit_1", () -> "no fill");
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onBannerError\", \"" + BANNER + "\", \"no fill\");"));
        assertNotSame(failed, bannerView(activity));
        assertNull(failed.getParent());
        // The child count is unchanged: the failed view was removed and one new view took its
        // place, and the new view loaded once more.
        assertEquals(views, ((ViewGroup) bannerView(activity).getParent()).getChildCount());
        assertEquals(loads + 1, Game.count("onBannerLoad"));
    }

    @Test
    public void fullScreenAdIsRefusedWithinTheIntervalThenShowsAndCloses() {
        Game.start();
        String refused = "NativeCallbackProxy.onCallback(\"onFullScreenAdError\", \"" + FULL_SCREEN + "\", \"显示全屏广告间隔太短\");";
        // One show right after start and another at 29 s are both refused with the interval
        // message, so the interval is longer than 29 s.
        CocosAdAdapter.showFullScreenAd();
        Game.idle(29);
        CocosAdAdapter.showFullScreenAd();
        Game.idle(0);
        assertEquals(2, Game.count(refused));
        assertEquals(0, Game.count("onFullScreenAdShow"));

        // At 31 s the interval has passed, so the show succeeds and closes at once with the reward
        // flag false.
        Game.idle(2);
        CocosAdAdapter.showFullScreenAd();
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onFullScreenAdShow\", \"" + FULL_SCREEN + "\");"));
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onFullScreenAdClose\", false, \"" + FULL_SCREEN + "\");"));

        // a show restarts the interval
        CocosAdAdapter.showFullScreenAd();
        Game.idle(0);
        assertEquals(3, Game.count(refused));

        // no interval in the manifest means none
        Game.setMeta("yw.adAdapter.fullScreenAdInterval", null);
        Game.start();
        // With the meta-data removed and the game started again, a show only 1 ms later succeeds,
        // giving the second onFullScreenAdShow.
        Game.idle(0.001);
        CocosAdAdapter.showFullScreenAd();
        Game.idle(0);
        assertEquals(2, Game.count("onFullScreenAdShow"));
    }

    @Test
    public void interstitialShowsClosesAndReloads() {
        Game.start();
        long loads = Game.count("onInterstitialLoad");
        CocosAdAdapter.showInterstitialAd();
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onInterstitialShow\", \"" + INTERSTITIAL + "\");"));
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onInterstitialClose\", \"" + INTERSTITIAL + "\");"));
        // The close starts one new load, seen as one extra onInterstitialLoad.
        assertEquals(loads + 1, Game.count("onInterstitialLoad"));
    }

    @Test
    public void rewardVideoClosesWithTheRewardFlag() {
        Game.start();
        CocosAdAdapter.showRewardVideo();
        Game.idle(0);
        // Here the close carries true, unlike the empty factory's false.
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onRewardVideoClose\", true, \"" + REWARD + "\");"));
    }

    @Test
    public void showingAnAdThatIsNotReadyReportsErrorAndLoads() {
        Game.start();
        // Waits past the full-screen interval so that the error below is the not-ready one, not
        // the interval refusal.
        Game.idle(31);
        CocosAdAdapter.mFullScreenAd.destroy();
        CocosAdAdapter.showFullScreenAd();
        CocosAdAdapter.showInterstitialAd();
        // Two shows each of interstitial and reward still give one not-ready error per type, and
        // all three types report loaded afterwards, so each failure leads to a fresh load.
        CocosAdAdapter.showInterstitialAd();
        CocosAdAdapter.showRewardVideo();
        CocosAdAdapter.showRewardVideo();
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onFullScreenAdError\", \"" + FULL_SCREEN + "\", \"无可用的全屏广告\");"));
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onInterstitialError\", \"" + INTERSTITIAL + "\", \"无可用的全屏广告\");"));
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onRewardVideoError\", \"" + REWARD + "\", \"无可用的激励视频广告\");"));
        assertTrue(CocosAdAdapter.isFullScreenLoaded());
        assertTrue(CocosAdAdapter.isInterstitialAdLoaded());
        assertTrue(CocosAdAdapter.isRewardVideoLoaded());

        // a destroyed interstitial is built again when polled; a destroyed reward ad stays gone
        CocosAdAdapter.mInterstitialAd.destroy();
        assertFalse(CocosAdAdapter.isInterstitialAdLoaded());
        CocosAdAdapter.mRewardVideoAd.destroy();
        CocosAdAdapter.showRewardVideo();
        Game.idle(0);
        assertTrue(CocosAdAdapter.isInterstitialAdLoaded());
        assertEquals(2, Game.count("NativeCallbackProxy.onCallback(\"onRewardVideoError\", \"" + REWARD + "\", \"无可用的激励视频广告\");"));
        assertFalse(CocosAdAdapter.isRewardVideoLoaded());
    }

    @Test
    public void rewardLoadFailureReportsEscapedErrorAndRetriesWithDoublingDelay() {
        Game.start();
        MaxRewardedAdListener ad = (MaxRewardedAdListener) CocosAdAdapter.mRewardVideoAd;
        long loads = Game.count("onRewardVideoLoad");
        for (int i = 0; i < 7; i++) {
            // The message holds a quote, a backslash, CR and LF, and each is expected escaped
            // inside the script string literal below.
            ad.onAdLoadFailed("reward_unit_1", () -> "say \"no\" \\ now\r\nbye");
        }
        Game.idle(0);
        assertEquals(7, Game.count("NativeCallbackProxy.onCallback(\"onRewardVideoError\", \"" + REWARD
                + "\", \"say \\\"no\\\" \\\\ now\\r\\nbye\");"));

        // the retries fall due 2, 4, 8, 16, 32, 64 and 64 s after the failures
        double[] waits = {1.9, 0.2, 2, 59.8, 0.2};
        // On the cumulative clock: at 1.9 s there is no retry yet, at 2.1 s the 2 s retry runs,
        // and at 4.1 s the 4 s retry runs. By 63.9 s the 8, 16 and 32 s retries have run, and at
        // 64.1 s both 64 s retries run, seven in all. The seventh delay stays 64 s rather than
        // doubling again.
        long[] retried = {0, 1, 2, 5, 7};
        for (int i = 0; i < waits.length; i++) {
            Game.idle(waits[i]);
            assertEquals("after wait " + i, loads + retried[i], Game.count("onRewardVideoLoad"));
        }
    }

    @Test
    public void splashShowsAtMostOnceInItsWindowWhichOtherShowsRestart() {
        AppActivity activity = Game.start();
        MaxSplashAd splash = (MaxSplashAd) CocosAdAdapter.mSplashAd;
        CocosAdAdapter.showInterstitialAd();
        // The interstitial show restarts the splash window, so 119 s later the splash call neither
        // shows an ad nor leaves one available.
        Game.idle(119);
        CocosAdAdapter.showSplashAdIfReady();
        Game.idle(0);
        assertFalse(splash.isAdAvailable());

        Game.idle(2);
        // At 121 s, past the window, the call leaves an ad available but logs no show.
        CocosAdAdapter.showSplashAdIfReady();
        Game.idle(0);
        assertTrue(splash.isAdAvailable());
        assertFalse(Game.logged("AppOpenAd", "shown"));

        Game.idle(121);
        // After a further 121 s the available ad is shown, and the log names its unit id.
        CocosAdAdapter.showSplashAdIfReady();
        Game.idle(0);
        assertTrue(Game.logged("AppOpenAd", "shown: splash_unit_1"));

        // an ad that fails to show is dropped and another fetched
        Game.idle(121);
        // Finishing the activity is what makes this show fail; the three expected
        // MaxSplashAd.onAdLoaded logs include the fetch that follows.
        activity.finish();
        CocosAdAdapter.showSplashAdIfReady();
        Game.idle(0);
        assertEquals(3, ShadowLog.getLogsForTag("MaxSDK").stream().filter(log -> log.msg.startsWith("MaxSplashAd.onAdLoaded")).count());
    }
}
