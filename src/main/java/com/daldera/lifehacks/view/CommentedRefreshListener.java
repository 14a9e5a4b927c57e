/*
 * Handles pull-to-refresh on the commented-cards list; offline, it stops the spinner and shows a
 * toast.
 */
package com.daldera.lifehacks.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

class CommentedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ViewCommentedCardsActivity activity;

	CommentedRefreshListener(ViewCommentedCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (AppUtils.isNetworkConnected(activity)) {
			// User has refreshed
			if (activity.adapter == null) {
				// With no adapter yet, a visible progress bar means the first load is still
				// running, so the refresh is dropped. Otherwise it hides the empty view and starts
				// again from loadLikes(0).
				if (activity.progressBar.getVisibility() == View.VISIBLE) {
					activity.swipeLayout.setRefreshing(false);
				} else {
					activity.emptyView.setVisibility(View.GONE);
					activity.loadLikes(0);
				}
			} else {
				// Once cards are shown, page 0 is fetched with the append flag set to true.
				activity.loadCards(0, true);
			}
		} else {
			activity.swipeLayout.setRefreshing(false);
			AppUtils.showStringToast(R.string.no_internet, activity);
		}
	}
}
