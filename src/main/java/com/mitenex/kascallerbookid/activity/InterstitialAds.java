/*
 * Keeps at most one loaded interstitial ad in a static field that loadAd fills and showAd reads.
 * loadAd requests an ad using the ad unit id from string resources. On success it stores the ad
 * and attaches a full-screen callback; on failure it clears the field. Showing an ad clears the
 * field and dismissing it starts a fresh load, so each loaded ad is shown at most once. showAd
 * shows the held ad on the UI thread, or starts a load instead when none is ready.
 */
package com.mitenex.kascallerbookid.activity;

import android.app.Activity;
import android.content.Context;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAds  {
    /**
     * The current ready ad, or null when none has loaded, the last load failed or the ad was
     * already shown; written from the load callbacks and read by showAd.
     */
    public static InterstitialAd interstitialAd;

    public static void loadAd(Context activityContext) {
        // The application context is captured for later reloads from the callbacks, so the
        // callbacks do not keep a reference to the calling activity.
        final Context context = activityContext.getApplicationContext();
        InterstitialAd.load(context, context.getString(R.string.intar), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adError.getMessage();
                // Leaving the field null makes the next showAd call start a new load rather than
                // show anything.
                InterstitialAds.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InterstitialAds.interstitialAd = interstitialAd;

                StringDecoder.decode(new byte[]{}, new byte[]{});
                super.onAdLoaded(InterstitialAds.interstitialAd);
                InterstitialAds.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Reloading on dismissal means a later showAd call finds a fresh ad; it
                        // uses the captured application context, not an activity.
                        InterstitialAds.loadAd(context);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        adError.toString();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad appears so a second showAd call cannot show
                        // the same ad again before the reload finishes.
                        InterstitialAds.interstitialAd = null;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
            }
        });
    }

    public static void showAd(final Activity activity) {
        // The field is read once, before posting, so the runnable acts on the ad held at call time
        // even if a callback replaces the field before run executes.
        final InterstitialAd finalAd = interstitialAd;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalAd != null) {
                    finalAd.show(activity);
                } else {
                    // Nothing is shown for this call; the load only prepares an ad for a later
                    // showAd.
                    InterstitialAds.loadAd(activity);
                }
            }
        });
    }
}
