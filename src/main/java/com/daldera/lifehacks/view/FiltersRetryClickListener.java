/*
 * Retry handler on the filters fragment's empty view. It shows the progress bar, then reloads the
 * filters if the network is back. Otherwise it restores the empty view after 2000 ms through
 * RetryRunnable, so the user can tap again.
 */
package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;

import com.daldera.lifehacks.util.AppUtils;

class FiltersRetryClickListener implements View.OnClickListener {
    final FiltersFragment filtersFragment;

    FiltersRetryClickListener(FiltersFragment filtersFragment) {
        this.filtersFragment = filtersFragment;
    }

    public void onClick(View v) {
        filtersFragment.progressBar.setVisibility(View.VISIBLE);
        filtersFragment.emptyView.setVisibility(View.GONE);
        if (AppUtils.isNetworkConnected(filtersFragment.getActivity())) {
            filtersFragment.loadFilters();
        } else {
            new Handler().postDelayed(new RetryRunnable(this), 2000);
        }
    }


}
