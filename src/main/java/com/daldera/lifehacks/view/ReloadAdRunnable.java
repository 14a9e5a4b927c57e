/*
 * Loads a fresh ad request into the FilterFragment's current adView; FilterAdListener posts it 3 s
 * after a failed load.
 */
package com.daldera.lifehacks.view;

import com.daldera.lifehacks.util.AppUtils;

class ReloadAdRunnable implements Runnable {
    final FilterAdListener adListener;

    ReloadAdRunnable(FilterAdListener filteradlistener) {
        this.adListener = filteradlistener;
    }

    @Override
    public void run() {
        this.adListener.filterFragment.adView.loadAd(AppUtils.buildAdRequest());
    }
}
