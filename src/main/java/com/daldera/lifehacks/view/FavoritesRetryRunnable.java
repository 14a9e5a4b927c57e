/*
 * Runs 2000 ms after an offline retry and returns the favorites screen to its empty state, with
 * the spinner hidden and the empty view shown.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class FavoritesRetryRunnable implements Runnable {
    final FavoritesRetryListener owner;

    FavoritesRetryRunnable(FavoritesRetryListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.emptyView.setVisibility(View.VISIBLE);
    }
}
