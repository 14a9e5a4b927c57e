/*
 * Runnable posted by CommentedRetryClickListener. It reaches the activity through that listener
 * and reverses the listener's view changes on the thread whose Handler posted it.
 */
package com.daldera.lifehacks.view;

import android.view.View;

/**
 * Restores the empty view after an offline retry has shown the spinner for 2 s.
 */
class CommentedRetryDelayRunnable implements Runnable {
    final CommentedRetryClickListener owner;

    CommentedRetryDelayRunnable(CommentedRetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.emptyView.setVisibility(View.VISIBLE);
    }
}
