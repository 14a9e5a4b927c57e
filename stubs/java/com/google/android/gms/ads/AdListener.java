/*
 * Lacks the SDK's onAdClosed and onAdLeftApplication callbacks.
 */
package com.google.android.gms.ads;

/**
 * Stands in for the ads SDK's AdListener (ads are not rebuilt): every callback is a no-op that
 * subclasses override. The stand-in AdView and interstitial only ever report failure.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
