/*
 * Decides what a pull-to-refresh does on the filtered feed. Offline, it stops the spinner and
 * shows a toast. Before any adapter exists, it reruns the initial load unless the progress bar
 * shows one is still running. Otherwise it reloads page zero.
 */
package com.daldera.lifehacks.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

class CardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FilteredCardFeedFragment fragment;

    CardRefreshListener(FilteredCardFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!AppUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.refreshLayout.setRefreshing(false);
            AppUtils.showStringToast(R.string.no_internet, fragment.getActivity());
        } else if (fragment.adapter == null) {
            // A visible progress bar means the initial load is still pending, so only the spinner
            // is stopped.
            if (fragment.progressBar.getVisibility() == View.VISIBLE) {
                fragment.refreshLayout.setRefreshing(false);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.loadCards(0);
            }
        } else {
            fragment.loadCardsPage(0, true);
        }
    }
}
