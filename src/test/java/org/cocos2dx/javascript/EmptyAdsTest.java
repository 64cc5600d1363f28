/*
 * Checks the empty ad factory named through the yw.adFactory meta-data. Full-screen, interstitial
 * and reward ads report names but never load, and showing any of them closes it at once with the
 * reward flag false. Banner and native types are absent: they return empty names, and their show
 * calls send nothing to script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.yw.adapter.ad.core.CocosAdAdapter;
import com.yw.adapter.ad.empty.EmptyAdFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyAdsTest {

    @Test
    public void emptyAdsCloseAtOnceWithoutRewardAndOtherTypesAreAbsent() {
        Game.setMeta("yw.adFactory", EmptyAdFactory.class.getName());
        Game.start();
        assertEquals("EmptyFullScreenAd", CocosAdAdapter.createFullScreenAd());
        assertEquals("EmptyInterstitialAd", CocosAdAdapter.createInterstitialAd());
        assertEquals("EmptyRewardVideoAd", CocosAdAdapter.createRewardVideo());
        assertFalse(CocosAdAdapter.isFullScreenLoaded());
        assertFalse(CocosAdAdapter.isInterstitialAdLoaded());
        assertFalse(CocosAdAdapter.isRewardVideoLoaded());

        // Waits 31 seconds first, past the full-screen interval seen in MaxAdsTest, so the
        // full-screen show is not refused as too soon.
        Game.idle(31);
        CocosAdAdapter.showFullScreenAd();
        CocosAdAdapter.showInterstitialAd();
        CocosAdAdapter.showRewardVideo();
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onFullScreenAdClose\", false, \"EmptyFullScreenAd\");"));
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onInterstitialClose\", \"EmptyInterstitialAd\");"));
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onRewardVideoClose\", false, \"EmptyRewardVideoAd\");"));

        assertEquals("", CocosAdAdapter.createBanner());
        assertEquals("", CocosAdAdapter.createNativeBanner());
        assertEquals("", CocosAdAdapter.createNativeBigImageAd());
        assertFalse(CocosAdAdapter.isBannerLoaded());
        CocosAdAdapter.showBanner();
        CocosAdAdapter.showNativeBanner();
        CocosAdAdapter.showSplashAdIfReady();
        Game.idle(0);
        // Exactly three scripts in total, the three close callbacks above, so creating, polling
        // and showing the absent types sent nothing.
        assertEquals(3, Game.scripts().size());
    }
}
