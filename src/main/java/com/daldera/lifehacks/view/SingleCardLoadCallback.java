/*
 * Receives the answer to a single-card fetch and sets up the whole card screen from it. On success
 * it stores the card id, builds the CardActions helper (with the user when logged in), starts a
 * likes lookup for logged-in users, fills the text, counts and background, and attaches the share,
 * options, like and download listeners. Comments load only when the device is online; offline,
 * comment input is disabled. The listeners it creates hold this callback, so they reach the
 * activity and cardLoader through it.
 */
package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.ProgressBar;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardActions;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

/**
 * Handles the single-card fetch. On success it fills the activity fields and views and wires the
 * buttons. On error it shows a not-found message and hides both progress indicators.
 */
class SingleCardLoadCallback extends GetCallback {
    final ViewSingleCardActivity activity;

    SingleCardLoadCallback(ViewSingleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseObject card, ParseException e) {
        // Any ParseException, whatever its cause, takes the not-found branch below.
        if (e == null) {
            // Card was found
            activity.cardId = card.getObjectId();
            if (activity.user != null) { // User is logged in
                // Set like and comment relation
                activity.likesRelation = activity.user.getRelation("cardLikesRelation");
                // Both relations come from the user object. They are set only for logged-in users
                // and stay unset for guests.
                activity.commentsRelation = activity.user.getRelation("cardCommentsRelation");

                // Find if card is liked
                ParseQuery likesQuery = activity.likesRelation.getQuery();
                // For a logged-in user the bottom container is shown by LikesQueryCallback,
                // whatever the query result.
                likesQuery.selectKeys(Arrays.asList("objectId"));
                // The query matches only this card, and only if it is not deleted and is
                // published. selectKeys and setLimit(1) keep the answer down to one object id.
                likesQuery.whereEqualTo("objectId", activity.cardId);
                likesQuery.whereEqualTo("deleted", Boolean.valueOf(false));
                likesQuery.whereEqualTo("published", Boolean.valueOf(true));
                likesQuery.setLimit(1);
                likesQuery.getFirstInBackground(new LikesQueryCallback(this));

                // Allow additional actions
                activity.cardLoader = new CardActions(activity.cardId, activity.user, activity);
            } else { // User is not logged in
                // Guests get no likes query, so the bottom container is shown right away.
                activity.cardLoader = new CardActions(activity.cardId, activity);

                // Show bottom container
                activity.bottomRightContainer.setVisibility(View.VISIBLE);
            }

            // These counts are the starting values that the like and comment handlers later change
            // by one.
            activity.likeTotal = card.getInt("likes");
            activity.commentTotal = card.getInt("comments");

            activity.cardText.setText(card.getString("content"));

            activity.likeText.setText(ViewSingleCardActivity.formatCount(activity.likeTotal, 0));
            activity.commentText.setText(ViewSingleCardActivity.formatCount(activity.commentTotal, 0));

            if (card.getBoolean("background_image")) {
                String backgroundUrl;
                // Positions above 500 use "background"; 500 and below use "background_medium".
                if (activity.position > 500) {
                    backgroundUrl = card.getString("background");
                } else {
                    backgroundUrl = card.getString("background_medium");
                }
                // The colour here is fixed, so the dim layer behind an image is always the same.
                String color = "000000";
                // Example: "000000" parses to 0, plus 0x50000000 gives black at alpha 0x50 behind
                // the image.
                activity.cardImage.setBackgroundColor(Integer.parseInt(color, 16) + 0x50000000);
                // The placeholder shows until Picasso loads the URL. fit and centerCrop scale the
                // image to the view's size, cropping the overflow.
                Picasso.with(activity)
                        .load(backgroundUrl)
                        .placeholder(R.drawable.card_placeholder)
                        .fit()
                        .centerCrop()
                        .into(activity.cardImage);
            } else {
                String backgroundColor = card.getString("background");
                // Here "background" holds a hex RGB string. For example "3366CC" gives opaque
                // 0xFF3366CC. A non-hex value makes parseInt throw NumberFormatException.
                activity.cardImage.setBackgroundColor(Integer.parseInt(backgroundColor, 16) + 0xFF000000);
            }

            // The image view is shown only after its background is set, in both branches.
            activity.cardImage.setVisibility(View.VISIBLE);

            // Set button listeners
            activity.downloadButton.setOnClickListener(new ShowLikesListener(this));
            // Share and options keep this card object for title and friendly_link.
            activity.shareButton.setOnClickListener(new SingleCardShareListener(this, card));
            activity.menuButton.setOnClickListener(new ShowOptionsListener(this, card));
            // These listeners are attached only on success, so on the error branch the buttons do
            // nothing.
            activity.likeButton.setOnClickListener(new SingleCardLikeToggleListener(this));

            // Display comments
            if (AppUtils.isNetworkConnected(activity)) {
                // Guests can read comments, but input and submit stay disabled.
                if (activity.user == null) { // User is not logged in
                    // Disable comment input
                    activity.commentInput.setText(R.string.no_user_comment);
                    activity.commentInput.setEnabled(false);
                    activity.commentSubmitButton.setEnabled(false);
                }

                // Start loading comments
                activity.initComments();
            } else { // No internet connection
                // Offline, comments are not loaded. The message is shown and the list progress is
                // hidden.
                activity.noCommentText.setText(R.string.no_internet);
                activity.noCommentText.setVisibility(View.VISIBLE);
                activity.commentInput.setEnabled(false);
                activity.commentSubmitButton.setEnabled(false);
                activity.commentListProgress.setVisibility(View.GONE);
            }

            // The menu button becomes visible only after a card has loaded.
            activity.menuButton.setVisibility(View.VISIBLE);
        } else {
            // No card was found
            activity.cardText.setText(R.string.no_card_found);
            ((ProgressBar) activity.findViewById(R.id.progress)).setVisibility(View.GONE);
            // On failure both progress indicators are hidden, because no comment load will start
            // to hide the list one.
            activity.commentListProgress.setVisibility(View.GONE);
        }
    }
}
