/*
 * Runnable that turns one favorites row into a white card with the tap-to-retry no-internet text,
 * then refreshes the adapter. position must be a valid index into activity.items.
 */
package com.daldera.lifehacks.view;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardItem;

class CardRowUpdater implements Runnable {
    final ViewFavoritesCardsActivity activity;
    final int position;

    CardRowUpdater(ViewFavoritesCardsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ((CardItem) activity.items.get(position)).setBackground("FFFFFF");
        ((CardItem) activity.items.get(position)).setContent(activity.getString(R.string.no_internet_tap));
        // The adapter only redraws the changed row after this notification.
        activity.adapter.notifyDataSetChanged();
    }
}
