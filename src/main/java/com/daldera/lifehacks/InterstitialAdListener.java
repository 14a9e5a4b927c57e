package com.daldera.lifehacks;

class InterstitialAdListener extends com.google.android.gms.ads.a_2 {

    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
        activity.adShown = true;
    }
}
