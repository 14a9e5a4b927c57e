/*
 * Sets the like button to checked when a like is found for the card, then shows the bottom-right
 * container. The container appears whatever the result, even on a query error.
 */
package com.daldera.lifehacks.view;

import android.view.View;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class LikesQueryCallback extends GetCallback {
    final SingleCardLoadCallback parent;

    LikesQueryCallback(SingleCardLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseObject like, ParseException e) {
        if (e == null) {
            // The button is only ever checked here, never unchecked, so a missing like or an error
            // leaves its earlier state.
            if (like != null) { // Card is liked
                parent.activity.likeButton.setChecked(true);
            }
        }

        // Show bottom container
        parent.activity.bottomRightContainer.setVisibility(View.VISIBLE);
    }
}
