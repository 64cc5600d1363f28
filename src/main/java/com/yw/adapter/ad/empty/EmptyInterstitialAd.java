package com.yw.adapter.ad.empty;

import android.app.Activity;

import com.yw.adapter.ad.core.ad.InterstitialAd;

/**
 * Placeholder interstitial that never reports loaded and ignores load and destroy. On show it
 * immediately reports a close to the listener, if one is set, so the caller's post-ad flow runs as
 * if an ad had been dismissed.
 */
public class EmptyInterstitialAd extends InterstitialAd {

    public EmptyInterstitialAd(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void loadAd() {
        // empty
    }

    @Override
    public void showInterstitialAd() {
        if (listener != null) {
            listener.onInterstitialAdClose(this);
        }
    }

    @Override
    public void destroy() {
        // empty
    }

    @Override
    public String toString() {
        return "EmptyInterstitialAd";
    }

}
