/*
 * init does nothing here, unlike AppBrain's, which sets up its SDK.
 */
package com.appbrain;

import android.content.Context;

/**
 * Stands in for the AppBrain ads SDK (ads are not rebuilt): init does nothing and the exit offer is
 * never shown.
 */
public class AppBrain {

    private static final AdService INSTANCE = new AdService();

    public static void init(Context context) {
    }

    public static AdService getAds() {
        return INSTANCE;
    }
}
