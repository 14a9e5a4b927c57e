/*
 * Drives paging and the offline notice for the commented-cards list. onLoadMore asks the activity
 * for the next page only when the device is connected. onScrollStateChanged adds a no-internet tap
 * card to the end of the list when the device is offline.
 */
package com.daldera.lifehacks.view;

import android.widget.AbsListView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.EndlessScrollListener;
import com.daldera.lifehacks.util.AppUtils;

class CommentedScrollListener extends EndlessScrollListener {
	final ViewCommentedCardsActivity activity;

	CommentedScrollListener(ViewCommentedCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount, int preloadItemsCount) {
		if (AppUtils.isNetworkConnected(activity)) {
			activity.loadMore(page, totalItemsCount, preloadItemsCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int newState) {
		super.onScrollStateChanged(absListView, newState);
		if (!AppUtils.isNetworkConnected(activity)) {
			// Show the no internet tap card
			if (activity.adapter != null) {
				// If items already holds more entries than getCount(), a trailing entry exists, so
				// at most one no-internet card is added.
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
