/*
 * Builds a Comment from the trimmed input on the single card screen and saves it in the
 * background. The button is hidden and the input disabled until CommentSaveCallback restores them.
 */
package com.daldera.lifehacks.view;

import android.view.View;

import com.parse.ParseObject;

class CommentSubmitListener implements View.OnClickListener {
    final ViewSingleCardActivity activity;
    final ParseObject card;

    CommentSubmitListener(ViewSingleCardActivity activity, ParseObject card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        String comment = activity.commentInput.getText().toString().trim();
        // A blank or whitespace-only input does nothing, so no empty comment is ever saved.
        if (!comment.isEmpty()) {
            // Show progress indicator
            activity.commentSubmitButton.setVisibility(View.INVISIBLE);
            activity.commentProgress.setVisibility(View.VISIBLE);
            // Disabling the field and hiding the button stops a second submit while this save is
            // pending.
            activity.commentInput.setEnabled(false);

            // Prepare comment object
            final ParseObject commentObject = new ParseObject("Comment");
            commentObject.put("content", comment);
            commentObject.put("card", card);
            commentObject.put("user", activity.user);
            commentObject.put("cardId", activity.cardId);
            // The user's object id is read here, so activity.user must be set before the click.
            commentObject.put("userId", activity.user.getObjectId());
            commentObject.put("cardCreatedAt", card.getCreatedAt());
            commentObject.put("deleted", Boolean.valueOf(false));

            // The same comment object goes to the callback, which adds it to the list after a
            // successful save.
            commentObject.saveInBackground(new CommentSaveCallback(this, commentObject));
        }
    }
}
