/*
 * Loads and shows a Google Mobile Ads app-open ad for MaxConfig.splashAdId, but only shows it
 * after MaxAdFactory.isInitialized is set. fetchAd requests an ad unless the cached one is under
 * four hours old. A successful load stores the ad with its load time, and a failed one schedules
 * fetchAd again after a growing delay. showSplashAdIfReady shows the cached ad or starts a fetch;
 * dismissal or a show failure clears the cache and fetches again. isShowingAd is static, so it is
 * shared by all instances.
 */
package com.yw.adapter.ad.max;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.yw.adapter.ad.core.ad.SplashAd;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MaxSplashAd extends SplashAd {
  private Activity currentActivity;
  private int retryAttempt;

  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private long loadTime = 0;
  /**
   * Set when the ad is displayed and cleared on dismissal, so while one ad is on screen no
   * instance shows another.
   */
  private static boolean isShowingAd = false;

  public MaxSplashAd(Activity activity) {
    super(activity);
    currentActivity = activity;
  }

  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  /**
   * With numHours 4 the limit is 14,400,000 ms; an ad loaded 5 hours ago is 18,000,000 ms old, so
   * this returns false.
   */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  public void fetchAd() {
    // A fresh cached ad is kept, so repeated calls do not send new requests.
    if (isAdAvailable()) {
      return;
    }

    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd ad) {
              Log.e(MaxConfig.TAG, "MaxSplashAd.onAdLoaded:" + ad.toString());
              appOpenAd = ad;
            MaxSplashAd.this.retryAttempt = 0;
            // Stamping the time together with the ad keeps the four-hour age check tied to this
            // load.
            loadTime = (new Date()).getTime();
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
              Log.e(MaxConfig.TAG, "MaxSplashAd.onAdFailedToLoad:" + loadAdError.getMessage());
              // Retry with exponential backoff, capped at 2^6 seconds
              retryAttempt++;
            long delayMillis =
                TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

            // The retry goes through fetchAd, which skips the request if an ad became available
            // meanwhile.
            new Handler()
                .postDelayed(
                    new Runnable() {
                      @Override
                      public void run() {
                        fetchAd();
                      }
                    },
                    delayMillis);
          }
        };

    AdRequest request = getAdRequest();

    AppOpenAd.load(
            this.activity, MaxConfig.splashAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  public boolean isAdAvailable() {
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

    @Override
    public void showSplashAdIfReady() {
        if (!MaxAdFactory.isInitialized) {
            return;
        }
        // In either case it starts a fetch and returns without showing; the caller must call again
        // later.
        if (isShowingAd || !isAdAvailable()) {
            Log.d(MaxConfig.TAG, "Can not show ad.");
            fetchAd();
            return;
        }

        Log.d(MaxConfig.TAG, "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing first matters because fetchAd returns early while a fresh ad is
                        // still cached.
                        appOpenAd = null;
                        isShowingAd = false;

                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(MaxConfig.TAG, "MaxSplashAd.onAdFailedToShowFullScreenContent:" + adError.getMessage());
                        // The failed ad cannot be shown again, so drop it and fetch the next.
                        appOpenAd = null;
                        fetchAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };

        // The callback is attached before show so that the display, dismissal and failure events
        // are received.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
    }
}
