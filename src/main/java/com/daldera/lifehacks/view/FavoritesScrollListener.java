/*
 * Handles paging and the offline notice for the favorites list. onLoadMore passes every request to
 * the activity without checking the network. After the base class runs, onScrollStateChanged adds
 * a no-internet tap card to the end of the list when the device is offline.
 */
package com.daldera.lifehacks.view;

import android.widget.AbsListView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.EndlessScrollListener;
import com.daldera.lifehacks.util.AppUtils;

class FavoritesScrollListener extends EndlessScrollListener {
    final ViewFavoritesCardsActivity activity;

    FavoritesScrollListener(ViewFavoritesCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, int preloadItemsCount) {
        activity.loadMore(page, totalItemsCount, preloadItemsCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int newState) {
        super.onScrollStateChanged(absListView, newState);
        if (!AppUtils.isNetworkConnected(activity)) {
            // Show the no internet tap card
            if (activity.adapter != null) {
                // The card is added only after an adapter exists and only when items holds no more
                // entries than getCount(). Repeated scroll events therefore add at most one such
                // card.
                if (!(activity.items.size() > activity.getCount())) {
                    activity.items.add(activity.createCard(2,
                            "no_internet",
                            "Connection Lost",
                            activity.getString(R.string.no_internet_tap),
                            "FFFFFF", false, null));
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
