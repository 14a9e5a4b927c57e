/*
 * Runs 2000 ms after a retry tap with no network. It puts the filters fragment back into its empty
 * state, with progress hidden and the retry view shown again.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class RetryRunnable implements Runnable {

    final FiltersRetryClickListener parentClick;

    RetryRunnable(FiltersRetryClickListener parentClick) {
        this.parentClick = parentClick;
    }

    @Override
    public void run() {

        parentClick.filtersFragment.progressBar.setVisibility(View.GONE);
        parentClick.filtersFragment.emptyView.setVisibility(View.VISIBLE);
    }
}
