/*
 * Abstract base for a native small-image template ad with the same shape as the banner base: the
 * host Activity, an optional listener, abstract load, show, hide, loaded-check and destroy, and
 * four listener callbacks. toString returns a fixed type label.
 */
package com.yw.adapter.ad.core.ad;

import android.app.Activity;

/**
 * 原生小图模板广告 接口
 */
public abstract class NativeBannerAd {

    protected final Activity activity;
    protected NativeBannerListener listener;

    public NativeBannerAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(NativeBannerListener listener) {
        this.listener = listener;
    }

    public abstract boolean isLoaded();

    public abstract void loadNativeBannerAd();

    public abstract void showNativeBannerAd();

    public abstract void hideNativeBannerAd();

    public abstract void destroy();

    public interface NativeBannerListener {

        void onNativeBannerLoad(NativeBannerAd ad);

        void onNativeBannerShow(NativeBannerAd ad);

        void onNativeBannerClose(NativeBannerAd ad);

        void onNativeBannerError(NativeBannerAd ad, String message);

    }

    /**
     * A fixed label carries no identity hash, so subclasses that keep it print the same text for
     * every instance.
     */
    @Override
    public String toString() {
        return "NativeBannerAd";
    }

}
