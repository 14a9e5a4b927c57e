/*
 * Reloads the banner held by the listener's fragment with a fresh request from
 * AppUtils.buildAdRequest, when posted after a failed ad load.
 */
package com.daldera.lifehacks.view;

import com.daldera.lifehacks.util.AppUtils;

class AdRefreshRunnable implements Runnable {

    final FiltersAdListener adListener;

    AdRefreshRunnable(FiltersAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.filtersFragment.adView.loadAd(AppUtils.buildAdRequest());
    }
}
