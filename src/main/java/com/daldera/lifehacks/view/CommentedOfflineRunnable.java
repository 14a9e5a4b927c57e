/*
 * Turns the list entry at position into a no-internet tap card, with a white background and the
 * no_internet_tap text, then redraws the list. That entry must be a CardItem and the position must
 * be in range.
 */
package com.daldera.lifehacks.view;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardItem;

class CommentedOfflineRunnable implements Runnable {
	final ViewCommentedCardsActivity activity;
	final int position;

	CommentedOfflineRunnable(ViewCommentedCardsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		((CardItem) activity.items.get(position)).setBackground("FFFFFF");
		((CardItem) activity.items.get(position))
				.setContent(activity.getString(R.string.no_internet_tap));
		activity.adapter.notifyDataSetChanged();
	}
}
