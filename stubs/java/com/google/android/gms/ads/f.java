package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the ads SDK's InterstitialAd (ads are not rebuilt): it never loads, so it is never
 * shown. Each load tells the listener set at that moment, on the main thread, that loading failed.
 */
public class f {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public f(Context context) {
        this.context = context;
    }

    // setAdUnitId
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // loadAd
    public void a(b_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdView.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    // isLoaded
    public boolean a() {
        return false;
    }

    // show: nothing was loaded, so there is nothing to show
    public void b() {
    }

    // setAdListener
    public void a(AdListener adListener) {
        this.adListener = adListener;
    }
}
