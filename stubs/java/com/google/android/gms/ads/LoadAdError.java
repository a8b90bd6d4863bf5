package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the error of every load, as no ad is served.
 */
public class LoadAdError extends AdError {

    public LoadAdError() {
        super("no ad is served by this stand-in");
    }
}
