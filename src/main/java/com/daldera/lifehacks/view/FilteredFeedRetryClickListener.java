/*
 * Click handler for the fragment's offline empty view. It toggles the fragment's progressBar and
 * emptyView, then either calls loadCards(0) or posts FilteredFeedRetryDelayRunnable through a new
 * Handler.
 */
package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;

import com.daldera.lifehacks.util.AppUtils;

/**
 * Retries the first load when the offline empty view is tapped.
 */
class FilteredFeedRetryClickListener implements View.OnClickListener {
    final FilteredCardFeedFragment fragment;

    FilteredFeedRetryClickListener(FilteredCardFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        // Progress is shown before the network check, so an offline retry shows it for 2 s before
        // the message returns.
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            // This repeats the same first load that onViewCreated performs when the device is
            // online.
            fragment.loadCards(0);
        } else {
            new Handler().postDelayed(new FilteredFeedRetryDelayRunnable(this), 2000);
        }
    }
}
