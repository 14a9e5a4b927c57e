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
			// likeTotal and its text change locally right away. likeStatus and likeSelect (1 or
			// 0) keep the latest choice.
			bundle.cardModel.toggleLike(true);
			// User wants to like this post
			bundle.likeStatus = true;
			// 1 for a Like
			bundle.likeSelect = 1;
			// Increment the total
			bundle.likeTotal = bundle.likeTotal + 1;
			// Update the text
			bundle.likeText.setText(ViewCodActivityBundle.formatCount(
					bundle.likeTotal, 0));
		} else {
			bundle.cardModel.toggleLike(false);
			// User wants to unlike this post
			bundle.likeStatus = true;
			// 0 for an unlike
			bundle.likeSelect = 0;
			// Decrement the total
			bundle.likeTotal = bundle.likeTotal - 1;
			// Update the text
			bundle.likeText.setText(ViewCodActivityBundle.formatCount(
					bundle.likeTotal, 0));
		}
	}
}
