/*
 * Pages the filtered feed as the user scrolls, fetching more only while the network is connected.
 * When a scroll happens offline, it appends one "Connection Lost" row after the counted items.
 */
package com.daldera.lifehacks.view;

import android.widget.AbsListView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.EndlessScrollListener;
import com.daldera.lifehacks.util.AppUtils;

class FeedScrollCallback extends EndlessScrollListener {
    final FilteredCardFeedFragment fragment;

    FeedScrollCallback(FilteredCardFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int j, int k) {
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.loadMore(page, j, k);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (!AppUtils.isNetworkConnected(fragment.getActivity()) && fragment.adapter != null) {
            // The size check keeps this to a single offline row: once it is added, the size
            // exceeds the offset until the offset moves.
            if (fragment.items.size() <= fragment.getOffset()) {
                fragment.items.add(fragment.createItem(2, "no_internet", "Connection Lost", fragment.getString(R.string.no_internet_tap), "FFFFFF", false, null));
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
