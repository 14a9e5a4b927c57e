/*
 * Runnable posted 2 s after an offline retry. It reaches the fragment through the listener that
 * posted it and reverses that listener's view changes.
 */
package com.daldera.lifehacks.view;

import android.view.View;

/**
 * Puts back the offline message after a failed retry. The empty view keeps its click listener, so
 * it can be tapped again.
 */
class FilteredFeedRetryDelayRunnable implements Runnable {
    final FilteredFeedRetryClickListener listener;

    FilteredFeedRetryDelayRunnable(FilteredFeedRetryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.progressBar.setVisibility(View.GONE);
        listener.fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
