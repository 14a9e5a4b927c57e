package com.daldera.lifehacks.view;

import android.view.View;

/**
 * Puts back the offline message after a failed retry. The empty view keeps its click listener, so
 * it can be tapped again.
 */
class RetryDelayRunnable2 implements Runnable {
    final RetryClickListener3 listener;

    RetryDelayRunnable2(RetryClickListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.progressBar.setVisibility(View.GONE);
        listener.fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
