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
        // Text is trimmed, so blank or whitespace-only input does nothing.
        String comment = activity.commentInput.getText().toString().trim();
        if (!comment.isEmpty()) {
            // Show progress indicator
            activity.commentSubmitButton.setVisibility(View.INVISIBLE);
            activity.commentProgress.setVisibility(View.VISIBLE);
            // Submit stays hidden and input disabled until CommentSaveCallback restores them,
            // blocking a second send meanwhile.
            activity.commentInput.setEnabled(false);

            // Prepare comment object
            final ParseObject commentObject = new ParseObject("Comment");
            commentObject.a("content", (Object) comment);
            commentObject.a("card", card);
            commentObject.a("user", activity.user);
            commentObject.a("cardId", (Object) activity.cardId);
            // Needs a logged-in user; a null user throws NullPointerException here.
            commentObject.a("userId", (Object) activity.user.getObjectId());
            commentObject.a("cardCreatedAt", card.q());
            commentObject.a("deleted", Boolean.valueOf(false));

            commentObject.a(new CommentSaveCallback(this, commentObject));
        }
    }
}
