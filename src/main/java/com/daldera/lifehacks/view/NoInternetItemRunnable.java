/*
 * Resets the main feed's row at the given position to a white background with the tap-to-retry
 * text, then redraws the list; that row must be a CardItem.
 */
package com.daldera.lifehacks.view;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardItem;

class NoInternetItemRunnable implements Runnable {
    final CardFeedFragment fragment;
    final int position;

    NoInternetItemRunnable(CardFeedFragment fragment, int position) {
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
