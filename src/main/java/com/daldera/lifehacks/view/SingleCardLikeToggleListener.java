/*
 * Handles taps on the like box of the plain single-card screen, reaching the activity through the
 * SingleCardLoadCallback that created it. That callback attaches this listener only after a card
 * has loaded, so cardLoader and likeTotal are already set when a tap arrives. A logged-in user's
 * tap sends the new state through cardLoader.toggleLike and moves likeTotal by one; a guest's tap
 * is set back and a login toast is shown.
 */
package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.CheckBox;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

class SingleCardLikeToggleListener implements View.OnClickListener {
    final SingleCardLoadCallback parent;

    SingleCardLikeToggleListener(SingleCardLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles before onClick runs, so isChecked is already the new state.
        if (((CheckBox) view).isChecked()) {
            // user is read on each tap, not when the listener is built, so it follows the
            // activity's current login state.
            if (parent.activity.user != null) { // User is logged in
                // Like
                parent.activity.cardLoader.toggleLike(true);
                // The local count moves by one per click. For example, 12 becomes 13 on like and
                // returns to 12 on unlike.
                parent.activity.likeChanged = true;
                parent.activity.likeSelect = 1;
                parent.activity.likeTotal += 1;
                parent.activity.likeText.setText(ViewSingleCardActivity.formatCount(parent.activity.likeTotal, 0));
            } else {
                // User is not logged in
                parent.activity.likeButton.setChecked(false);
                // For guests the box is set back, so it never shows a like that was not sent.
                AppUtils.showStringToast(R.string.login_to_like, parent.activity);
            }
        } else {
            if (parent.activity.user != null) {
                // Unlike
                parent.activity.cardLoader.toggleLike(false);
                // likeChanged is set to true in both branches, so it marks that a like or unlike
                // was sent, not which one.
                parent.activity.likeChanged = true;
                parent.activity.likeSelect = 0;
                parent.activity.likeTotal -= 1;
                parent.activity.likeText.setText(ViewSingleCardActivity.formatCount(parent.activity.likeTotal, 0));
            } else {
                // User is not logged in
                parent.activity.likeButton.setChecked(true);
                AppUtils.showStringToast(R.string.login_to_like, parent.activity);
            }
        }
    }
}
