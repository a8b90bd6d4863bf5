package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt).
 */
public class NativeAdOptions {

    public static class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
