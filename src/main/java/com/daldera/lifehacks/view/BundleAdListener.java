package com.daldera.lifehacks.view;

/**
 * Ad callbacks for ViewCodActivityBundle. Only a() adds work; the others defer to the superclass.
 */
class BundleAdListener extends com.google.android.gms.ads.a_2 {
    final ViewCodActivityBundle bundle;

    BundleAdListener(ViewCodActivityBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void a() {
        super.a();
        bundle.interstitialAd.b();
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }

    @Override
    public void b() {
        super.b();
    }

}
