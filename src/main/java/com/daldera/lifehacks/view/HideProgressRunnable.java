/*
 * Puts the FilterFragment of its RetryClickListener back into its offline state: the spinner is
 * hidden and the empty view shown again.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final RetryClickListener retryClickListener;

    HideProgressRunnable(RetryClickListener retryclicklistener) {
        this.retryClickListener = retryclicklistener;
    }

    @Override
    public void run() {
        this.retryClickListener.filterFragment.progressBar.setVisibility(View.GONE);
        this.retryClickListener.filterFragment.emptyView.setVisibility(View.VISIBLE);
    }
}
