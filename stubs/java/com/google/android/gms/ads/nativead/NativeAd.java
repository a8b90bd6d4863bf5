package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): no native ad is ever made.
 */
public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
