package com.yw.adapter.ad.max;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.yw.adapter.ad.core.ad.BannerAd;

/**
 * Banner ad built on a MAX ad view laid over the Activity's content root at the bottom edge. The
 * constructor builds the view and requests a load. mIsLoaded turns true when the SDK reports a
 * load, and m_needShow records a pending show so onAdLoaded can display the banner once it
 * arrives. On a load or display failure the listener is told, then the view is destroyed and
 * rebuilt, which requests a new load.
 */
public class MaxBannerAd extends BannerAd implements MaxAdViewAdListener {

    private MaxAdView adView;
    private boolean mIsLoaded = false;
    /**
     * Set by showBannerAd and cleared by hide and destroy; the destroy run on a failure clears it
     * too, so after a failure showBannerAd must be called again.
     */
    private boolean m_needShow = false; //isLoaded()中若没有加载过，需要加载，但是这时候是没有显示的状态

    MaxBannerAd(Activity act) {
        super(act);
        createBannerViewAndLoadAd();
    }

    private void createBannerViewAndLoadAd() {
        if (adView == null) {
            adView = new MaxAdView(MaxConfig.bannerAdId, activity);
            adView.setListener(this);

            // The height is 90 dp on tablets and 50 dp otherwise, converted to pixels; for
            // example, 50 dp at density 2.0 gives 100 px.
            int height90Px = AppLovinSdkUtils.dpToPx(activity, 90);
            int height50Px = AppLovinSdkUtils.dpToPx(activity, 50);

            boolean isTablet = AppLovinSdkUtils.isTablet(activity);
            int heightPx = isTablet ? height90Px : height50Px;

            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));

            // Hidden and not refreshing until showBannerAd.
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();

            //作为overlay的形式展示在viewGup
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            // Needs the Activity's content view to exist; the banner overlays existing content
            // instead of taking layout space.
            rootView.addView(adView);

            // 刚开始不先显示，但是这时候就要加载广告
            loadBannerAd();

            // Marks the new view as not loaded; only onAdLoaded sets the flag to true.
            mIsLoaded = false;

        }
    }

    @Override
    public void destroy() {
        m_needShow = false;
        mIsLoaded = false;

        // Needs a live adView, so destroy must run only once for each created view.
        adView.destroy();
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(adView);
        adView = null;
    }

    @Override
    public void hideBannerAd() {
        m_needShow = false;
        Log.i(MaxConfig.TAG, "MaxBannerAd.hideBannerAd");
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }

    @Override
    public boolean isLoaded() {
        // Doubles as a retry: a false result also starts a load, and the flag becomes true later
        // through onAdLoaded.
        if (!mIsLoaded) {
            loadBannerAd();
        }

        return mIsLoaded;
    }

    @Override
    public void loadBannerAd() {
        // Does nothing until the SDK is initialized; MaxAdFactory's init callback calls it again
        // once the SDK is ready.
        if (!MaxAdFactory.isInitialized) {
            return;
        }
        if (adView != null) {
            //StartAutoRefresh when you want to show
            adView.loadAd();
        }


    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        Log.i(MaxConfig.TAG, "MaxAdBanner.onAdClicked:" + maxAd.toString());
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        Log.i(MaxConfig.TAG, "MaxAdBanner.onAdCollapsed:" + maxAd.toString());
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.e(MaxConfig.TAG, "MaxBannerAd.onAdDisplayFailed: " + maxError.getMessage());
        if (this.listener != null) {
            listener.onBannerError(this, maxError.getMessage());
        }

        // Rebuilding gives a fresh view and a new load request after the listener has already
        // received the error.
        destroy();
        createBannerViewAndLoadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        Log.i(MaxConfig.TAG, "MaxAdBanner.onAdDisplayed:" + maxAd.toString());
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
        Log.i(MaxConfig.TAG, "MaxAdBanner.onAdExpanded:" + maxAd.toString());
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        Log.i(MaxConfig.TAG, "MaxAdBanner.onAdHidden:" + maxAd.toString());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        Log.i(MaxConfig.TAG, "MaxBannerAd.onAdLoadFailed: " + maxError.getMessage());
        if (this.listener != null) {
            listener.onBannerError(this, maxError.getMessage());
        }
        // Same recovery as a display failure, so each failure callback triggers one rebuild and
        // one new load.
        destroy();
        createBannerViewAndLoadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.i(MaxConfig.TAG, "MaxBannerAd.onAdLoaded");
        mIsLoaded = true;

        if (this.listener != null) {
            listener.onBannerLoad(this);
        }

        if (m_needShow) {
            this.showBannerAd();
        }
    }

    @Override
    public void showBannerAd() {
        Log.i(MaxConfig.TAG, "MaxBannerAd.showBannerAd");
        m_needShow = true;
        // If the banner is not loaded yet, m_needShow keeps the request and a load starts;
        // onAdLoaded finishes the show.
        if (mIsLoaded) {
            adView.setVisibility(View.VISIBLE);
            // 显示 banner 的时候再 开始 自动刷新
            adView.startAutoRefresh();
        } else {
            loadBannerAd();
        }
    }

    @Override
    public String toString() {
        return "MaxBannerAd_" + MaxConfig.bannerAdId;
    }
}
