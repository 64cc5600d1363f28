// Stand-in for what AppLovin MAX's interstitial and rewarded ads share: every load fills, and isReady holds
// from then until the ad is shown, which plays it through. Answers come on the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class FullScreenStandIn {

    private final String adUnitId;
    private boolean ready;

    FullScreenStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    abstract MaxAdListener listener();

    void played(MaxAd ad) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener() != null) {
                listener().onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener() != null) {
                listener().onAdDisplayed(ad);
                played(ad);
                listener().onAdHidden(ad);
            }
        });
    }
}
