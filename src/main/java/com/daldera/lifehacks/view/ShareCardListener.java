/*
 * Shares the loaded card through cardModel, using the title and friendly_link of the ParseObject
 * captured at construction. CardLoadCallback sets cardModel before it attaches this listener.
 */
package com.daldera.lifehacks.view;

import android.view.View;

import com.parse.ParseObject;

class ShareCardListener implements View.OnClickListener {
	final CardLoadCallback owner;
	final ParseObject card;

	ShareCardListener(CardLoadCallback owner, ParseObject card) {
		this.owner = owner;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		owner.activity.cardModel.shareCard(card.getString("title"),
				card.getString("friendly_link"));
	}
}
