/*
 * Handles taps on the like box of the bundled single-card screen, writing results straight into
 * the activity's fields. A logged-in user's tap sends the new state through cardLoader.toggleLike
 * and moves the shown count; a guest's tap is undone and a login toast appears, so nothing is
 * sent. cardLoader, likeText and likeButton must be set on the activity before the first tap.
 */
package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.CheckBox;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

/**
 * likeSelect is the 1 or 0 like state, and likeTotal is the shown count, moved by one per click.
 */
class SingleCardBundleLikeToggleListener implements View.OnClickListener {
    final ViewSingleCardActivityBundle activity;

    SingleCardBundleLikeToggleListener(ViewSingleCardActivityBundle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles before onClick runs, so isChecked is already the new state.
        if (((CheckBox) view).isChecked()) {
            if (activity.user != null) { // User is logged in
                // Like
                activity.cardLoader.toggleLike(true);
                // likeStatus becomes true in both the like and the unlike branch, so it records
                // that a tap was sent, not which way.
                activity.likeStatus = true;
                activity.likeSelect = 1;
                activity.likeTotal += 1;
                // formatCount gets the new total and 0. For example, a total of 12 shows 13 here
                // and 12 again after the next tap.
                activity.likeText.setText(ViewSingleCardActivityBundle.formatCount(activity.likeTotal, 0));
            } else {
                // User is not logged in
                activity.likeButton.setChecked(false);
                // For guests the box is set back, so it never shows a like that was not sent.
                AppUtils.showStringToast(R.string.login_to_like, activity);
            }
        } else {
            if (activity.user != null) {
                // Unlike
                activity.cardLoader.toggleLike(false);
                activity.likeStatus = true;
                activity.likeSelect = 0;
                activity.likeTotal -= 1;
                activity.likeText.setText(ViewSingleCardActivityBundle.formatCount(activity.likeTotal, 0));
            } else {
                // User is not logged in
                activity.likeButton.setChecked(true);
                AppUtils.showStringToast(R.string.login_to_like, activity);
            }
        }
    }
}
