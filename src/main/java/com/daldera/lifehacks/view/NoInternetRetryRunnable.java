/*
 * Turns the filtered feed's row at the given position back into the white tap-to-retry message and
 * refreshes the adapter; the position must still hold a CardItem.
 */
package com.daldera.lifehacks.view;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardItem;

class NoInternetRetryRunnable implements Runnable {
    final FilteredCardFeedFragment fragment;
    final int position;

    NoInternetRetryRunnable(FilteredCardFeedFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        ((CardItem) fragment.items.get(position)).setBackground("FFFFFF");
        ((CardItem) fragment.items.get(position)).setContent(fragment.getString(R.string.no_internet_tap));
        fragment.adapter.notifyDataSetChanged();
    }
}
