/*
 * Posted by CardAdListener after a failed load; sends a new request to the same row's AdView,
 * whose listener then handles the result.
 */
package com.daldera.lifehacks.a;

import com.daldera.lifehacks.util.AppUtils;

class AdRetryRunnable implements Runnable {

    final CardAdListener cardAdListener;

    AdRetryRunnable(CardAdListener cardAdListener) {
        this.cardAdListener = cardAdListener;
    }


    @Override
    public void run() {
        cardAdListener.holder.adView.loadAd(AppUtils.buildAdRequest());
    }
}
