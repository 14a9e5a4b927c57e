package com.daldera.lifehacks.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

/**
 * Branches that skip loading clear the spinner here; the loading branches leave it running.
 */
class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ViewFavoritesCardsActivity activity;

    FavoritesRefreshListener(ViewFavoritesCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!AppUtils.isNetworkConnected(activity)) {
            // Do not refresh if there is no internet connection
            activity.swipeLayout.setRefreshing(false);
            AppUtils.showStringToast(R.string.no_internet, activity);
        } else if (activity.adapter == null) {
            // Cards haven't loaded yet
            if (activity.progressBar.getVisibility() == View.VISIBLE) {
                // Do not refresh if still loading the cards
                activity.swipeLayout.setRefreshing(false);
            } else {
                // Refresh
                activity.emptyView.setVisibility(View.GONE);
                // No adapter and no visible progress bar, so the empty view is hidden and loading
                // restarts from page 0.
                activity.loadCards(0, false);
            }
        } else {
            // Reload cards from the first page
            activity.loadCards(0, true);
        }
    }
}
