package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.CheckBox;

/**
 * Like checkbox handler. The click has already flipped the box, so isChecked() is the new state.
 */
class LikeToggleListener implements View.OnClickListener {
	final CardLoadCallback owner;

	LikeToggleListener(CardLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only attached to likeButton, which is a CheckBox.
		CheckBox toggle = (CheckBox) v;
		if (toggle.isChecked()) {
			// The shown count changes straight away, whatever toggleLike does. likeStatus and
			// likeSelect (1 like, 0 unlike) record the latest choice.
			owner.activity.cardModel.toggleLike(true);
			// User wants to like this post
			owner.activity.likeStatus = true;
			// 1 for a Like
			owner.activity.likeSelect = 1;
			// Increment the total
			owner.activity.likeTotal = owner.activity.likeTotal + 1;
			// Update the text
			owner.activity.likeText.setText(ViewCodActivity.formatCount(owner.activity.likeTotal,
					0));
		} else {
			owner.activity.cardModel.toggleLike(false);
			// User wants to unlike this post
			owner.activity.likeStatus = true;
			// 0 for an unlike
			owner.activity.likeSelect = 0;
			// Decrement the total
			owner.activity.likeTotal = owner.activity.likeTotal - 1;
			// Update the text
			owner.activity.likeText.setText(ViewCodActivity.formatCount(owner.activity.likeTotal,
					0));
		}
	}
}
