/*
 * Pages the main feed as the user scrolls, and appends a "Connection Lost" row when a scroll
 * happens offline.
 */
package com.daldera.lifehacks.view;

import android.widget.AbsListView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.EndlessScrollListener;
import com.daldera.lifehacks.util.AppUtils;

class FeedScrollListener extends EndlessScrollListener {
    final CardFeedFragment fragment;

    FeedScrollListener(CardFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int j, int k) {
        // There is no connectivity check here, so loadNextPage is called even while offline.
        fragment.loadNextPage(page, j, k);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (!AppUtils.isNetworkConnected(fragment.getActivity()) && fragment.adapter != null) {
            // The offline row is added only when no row trails the counted items, so repeated
            // scrolls add just one.
            if (fragment.items.size() <= fragment.getItemCount()) {
                fragment.items.add(fragment.createItem(2, "no_internet", "Connection Lost", fragment.getString(R.string.no_internet_tap), "FFFFFF", false, null));
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
