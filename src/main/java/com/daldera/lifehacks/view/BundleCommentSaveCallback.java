/*
 * Handles the result of saving a new comment from the bundle card screen. The submit controls are
 * restored first on every outcome. On success it clears the input, updates the user and card
 * records, bumps the comment counter and puts the saved comment at the top of the list. On failure
 * it only logs.
 */
package com.daldera.lifehacks.view;

import android.util.Log;
import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class BundleCommentSaveCallback extends SaveCallback {
    final BundleCommentSubmitListener parent;
    final ParseObject comment;

    BundleCommentSaveCallback(BundleCommentSubmitListener parent, ParseObject comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void done(ParseException e) {
        // Remove progress indicator
        parent.activity.commentSubmitButton.setVisibility(View.VISIBLE);
        // These three resets run before the error check, so a failed save also gives back the
        // button and input; because the text is cleared only on success, a failed comment stays in
        // the box for another try.
        parent.activity.commentProgress.setVisibility(View.GONE);
        parent.activity.commentInput.setEnabled(true);

        if (e == null) { // Comment was saved
            // Reset input field
            parent.activity.commentInput.getText().clear();

            // Update comments relation
            parent.activity.commentsRelation.add(parent.card);
            // The user is saved right after the relation change so that the change is queued for
            // the server; saveEventually does not wait for the network.
            parent.activity.user.saveEventually();

            // Update card comments count
            parent.card.increment("comments", Integer.valueOf(1));
            // The card's comment count is increased on the client and queued with saveEventually,
            // so the displayed total does not wait for the server.
            parent.card.saveEventually();

            // Update counters
            parent.activity.commentStatus = true;
            parent.activity.commentTotal += 1;
            // For example, a total of 4 becomes 5 and is formatted into the counter text.
            parent.activity.commentText.setText(ViewSingleCardActivityBundle.formatCount(parent.activity.commentTotal, 0));

            // Show comment in list
            parent.activity.comments.add(0, parent.activity.wrapComment(comment));

            // Update list
            parent.activity.commentAdapter.notifyDataSetChanged();
            // The empty-list label is hidden because the list now holds at least this comment.
            parent.activity.noCommentText.setVisibility(View.GONE);

            // Scroll to first item to see the newly added comment
            parent.activity.getCommentList().smoothScrollToPosition(0);

            // Show comment added message
            AppUtils.showStringToast(R.string.comment_added, parent.activity);
        } else {
            // The comment is not added to the list and the counters stay unchanged.
            Log.d(ViewSingleCardActivityBundle.TAG, "Error: " + e.getMessage());
        }
    }
}
