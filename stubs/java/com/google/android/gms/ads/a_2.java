package com.google.android.gms.ads;

/**
 * Stands in for the ads SDK's AdListener under its short name (ads are not rebuilt). The failure
 * callback has one implementation, a(int); onAdFailedToLoad hands on to it.
 */
public class a_2 extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    // onAdFailedToLoad
    public void a(int errorCode) {
    }
}
