/*
 * Records in the activity's adShown field that the interstitial has opened, so
 * MainActivity.onDataPass stops calling showInterstitialAd.
 */
package com.daldera.lifehacks;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {

    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        activity.adShown = true;
    }
}
