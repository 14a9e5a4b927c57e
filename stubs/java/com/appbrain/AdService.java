/*
 * maybeShowInterstitial always returns false here; AppBrain may show an offer and return true.
 */
package com.appbrain;

import android.app.Activity;

/**
 * Stands in for the AppBrain SDK's ad service (ads are not rebuilt): the exit offer is never
 * shown.
 */
public class AdService {

    AdService() {
    }

    // the exit offer: none to show
    public boolean maybeShowInterstitial(Activity activity) {
        return false;
    }
}
