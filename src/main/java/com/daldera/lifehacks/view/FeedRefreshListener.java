/*
 * Decides what a pull-to-refresh does on the main feed. Offline, it stops the spinner and shows a
 * toast. With no adapter, it restarts the first load unless the progress bar shows one is already
 * running. Otherwise it queries page zero again.
 */
package com.daldera.lifehacks.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CardFeedFragment fragment;

    FeedRefreshListener(CardFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!AppUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.swipeRefresh.setRefreshing(false);
            AppUtils.showStringToast(R.string.no_internet, fragment.getActivity());
        } else if (fragment.adapter == null) {
            // A visible progress bar means the first load has not finished, so no second load is
            // started.
            if (fragment.progressBar.getVisibility() == View.VISIBLE) {
                fragment.swipeRefresh.setRefreshing(false);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.loadPage(0);
            }
        } else {
            fragment.queryCards(0, true);
        }
    }
}
