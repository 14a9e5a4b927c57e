package com.daldera.lifehacks.view;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callbacks for ViewCodActivityBundle. Only onAdLoaded() adds work; the others defer to the superclass.
 */
class BundleAdListener extends AdListener {
    final ViewCodActivityBundle bundle;

    BundleAdListener(ViewCodActivityBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        bundle.interstitialAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

}
