/*
 * Abstract base for a native big-image template ad. It keeps the host Activity and an optional
 * listener, and subclasses supply load, show, hide, loaded-check and destroy, reporting through
 * four callbacks. toString returns a fixed type label unless overridden.
 */
package com.yw.adapter.ad.core.ad;

import android.app.Activity;

/**
 * 原生大图模板广告 接口
 */
public abstract class NativeBigImageAd {

    protected final Activity activity;
    protected NativeBigImageAdListener listener;

    public NativeBigImageAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(NativeBigImageAdListener listener) {
        this.listener = listener;
    }

    public abstract boolean isLoaded();

    public abstract void loadNativeBigImageAd();

    public abstract void showNativeBigImageAd();

    public abstract void hideNativeBigImageAd();

    public abstract void destroy();

    public interface NativeBigImageAdListener {

        void onNativeBigImageAdLoad(NativeBigImageAd ad);

        void onNativeBigImageAdShow(NativeBigImageAd ad);

        void onNativeBigImageAdClose(NativeBigImageAd ad);

        void onNativeBigImageAdError(NativeBigImageAd ad, String message);

    }

    /**
     * Subclasses that do not override this print the same label for every instance, so logs cannot
     * tell two of them apart.
     */
    @Override
    public String toString() {
        return "NativeBigImageAd";
    }

}
