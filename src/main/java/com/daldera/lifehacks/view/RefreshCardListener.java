package com.daldera.lifehacks.view;

import android.view.View;

/**
 * Download button handler. It passes straight to cardModel.downloadCardImage().
 */
class RefreshCardListener implements View.OnClickListener {
	final CardLoadCallback owner;

	RefreshCardListener(CardLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.cardModel.downloadCardImage();
	}
}
