package com.mitenex.kascallerbookid.activity;

import android.app.Activity;
import android.content.Context;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.google.android.gms.ads.d0.a_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.l;

public class InterstitialAds  {
    public static a_2 interstitialAd;
    private static String logTag = "";

    public static void loadAd(final Context context) {
        a_2.b(context, context.getString(R.string.intar), new f_2.a_2().c(), new com.google.android.gms.ads.d0.b_2() {
            @Override
            public void a(l adError) {
                String tag = InterstitialAds.logTag;
                adError.c();
                InterstitialAds.interstitialAd = null;
            }

            @Override
            public void b(a_2 interstitialAd) {
                InterstitialAds.interstitialAd = interstitialAd;

                String tag = InterstitialAds.logTag;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                super.b(InterstitialAds.interstitialAd);
                InterstitialAds.interstitialAd.c(new k() {
                    @Override
                    public void b() {
                        InterstitialAds.loadAd(context);
                        String tag = InterstitialAds.logTag;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public void c(com.google.android.gms.ads.a_2 adError) {
                        String tag = InterstitialAds.logTag;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String tag2 = InterstitialAds.logTag;
                        adError.toString();
                    }

                    @Override
                    public void e() {
                        InterstitialAds.interstitialAd = null;
                        String tag = InterstitialAds.logTag;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
            }
        });
    }

    public static void showAd(final Activity activity) {
        final a_2 finalAd = interstitialAd;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalAd != null) {
                    finalAd.e(activity);
                } else {
                    InterstitialAds.loadAd(activity);
                }
            }
        });
    }
}
