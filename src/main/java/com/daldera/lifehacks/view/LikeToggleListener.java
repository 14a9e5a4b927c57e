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
		// Only attached to likeToggle, which is a CheckBox.
		CheckBox toggle = (CheckBox) v;
		if (toggle.isChecked()) {
			// The shown count changes straight away, whatever toggleLike does. likeChanged and
			// likeValue (1 like, 0 unlike) record the latest choice.
			owner.activity.cardActions.toggleLike(true);
			// User wants to like this post
			owner.activity.likeChanged = true;
			// 1 for a Like
			owner.activity.likeValue = 1;
			// Increment the total
			owner.activity.likesCount = owner.activity.likesCount + 1;
			// Update the text
			owner.activity.likesText.setText(ViewCodActivity.formatCount(owner.activity.likesCount,
					0));
		} else {
			owner.activity.cardActions.toggleLike(false);
			// User wants to unlike this post
			owner.activity.likeChanged = true;
			// 0 for an unlike
			owner.activity.likeValue = 0;
			// Decrement the total
			owner.activity.likesCount = owner.activity.likesCount - 1;
			// Update the text
			owner.activity.likesText.setText(ViewCodActivity.formatCount(owner.activity.likesCount,
					0));
		}
	}
}
