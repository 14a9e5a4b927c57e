package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.CheckBox;

/**
 * Like checkbox handler for the bundle screen. isChecked() already holds the new state after the
 * click.
 */
class BundleLikeToggleListener implements View.OnClickListener {
	final ViewCodActivityBundle bundle;

	BundleLikeToggleListener(ViewCodActivityBundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		CheckBox toggle = (CheckBox) v;
		if (toggle.isChecked()) {
			// likesCount and its text change locally right away. likeChanged and likeValue (1 or
			// 0) keep the latest choice.
			bundle.cardActions.toggleLike(true);
			// User wants to like this post
			bundle.likeChanged = true;
			// 1 for a Like
			bundle.likeValue = 1;
			// Increment the total
			bundle.likesCount = bundle.likesCount + 1;
			// Update the text
			bundle.likesText.setText(ViewCodActivityBundle.formatCount(
					bundle.likesCount, 0));
		} else {
			bundle.cardActions.toggleLike(false);
			// User wants to unlike this post
			bundle.likeChanged = true;
			// 0 for an unlike
			bundle.likeValue = 0;
			// Decrement the total
			bundle.likesCount = bundle.likesCount - 1;
			// Update the text
			bundle.likesText.setText(ViewCodActivityBundle.formatCount(
					bundle.likesCount, 0));
		}
	}
}
