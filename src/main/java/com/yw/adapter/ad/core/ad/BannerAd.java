/*
 * Abstract base for a banner ad. It holds the host Activity and an optional listener, and leaves
 * loading, showing, hiding and teardown to subclasses, which report load, show, close and error
 * through the four listener callbacks.
 */
package com.yw.adapter.ad.core.ad;

import android.app.Activity;

/**
 * 横幅广告 接口
 * <p>
 * 由广告管理器直接创建, 不需要额外load
 */
public abstract class BannerAd {

    protected final Activity activity;
    /**
     * Null until setListener is called, so subclasses check it before every callback.
     */
    protected BannerListener listener;

    public BannerAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public abstract boolean isLoaded();

    public abstract void loadBannerAd();

    public abstract void showBannerAd();

    public abstract void hideBannerAd();

    public abstract void destroy();

    public interface BannerListener {

        void onBannerLoad(BannerAd ad);

        void onBannerShow(BannerAd ad);

        void onBannerClose(BannerAd ad);

        void onBannerError(BannerAd ad, String message);

    }

}
