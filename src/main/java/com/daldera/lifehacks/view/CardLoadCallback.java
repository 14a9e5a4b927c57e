package com.daldera.lifehacks.view;

import android.util.Log;
import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardActions;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Fills ViewCodActivity from the fetched card and wires its buttons. On error it only logs, so the
 * footer, options and open buttons stay as they were.
 */
class CardLoadCallback extends GetCallback<ParseObject> {
	final ViewCodActivity activity;

	CardLoadCallback(ViewCodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(final ParseObject card, ParseException e) {
		if (e == null) {
			if (activity.currentUser != null) {
				// Check if user has liked this card
				ParseQuery query = activity.likesRelation.getQuery();
				// Match this card's id inside the likes relation. With a limit of 1 the result
				// size is either 0 or 1.
				query.whereEqualTo("objectId", card.getObjectId());
				query.setLimit(1);
				// The query runs in the background, so the screen is not held up. If it fails, the
				// toggle keeps its previous state.
				query.findInBackground(new FindCallback() {
					@Override
					public void done(List cards, ParseException qe) {
						if (qe != null) {
							qe.printStackTrace();
						} else if (cards.size() == 1) {
							activity.likeButton.setChecked(true);
						} else {
							activity.likeButton.setChecked(false);
						}
					}
				});
				// Create the card actions with the current user
				activity.cardModel = new CardActions(card.getObjectId(), activity.currentUser, activity);
			} else {
				// Create the card actions without a user
				activity.cardModel = new CardActions(card.getObjectId(), activity);
			}
			// Set the content of the text view
			activity.cardText.setText(card.getString("content"));
			// Holds an image URL in the image branch but a hex color string in the color branch.
			String imageUrl;
			// Get the image URL.
			if (card.getBoolean("background_image")) {
				// It's an image based wallpaper, so load the full or medium
				// depending on screen width
				if (activity.screenWidth > 500) {
					// Screens wider than 500 get the full image; 500 or less gets the medium one.
					imageUrl = card.getString("background");
				} else {
					imageUrl = card.getString("background_medium");
				}
				// Semi-transparent black behind the image
				int grey = Integer.parseInt("000000", 16) + 1342177280;
				activity.cardImage.setBackgroundColor(grey);
				Picasso.with(activity).load(imageUrl).placeholder(R.drawable.card_placeholder)
						.fit().centerCrop().into(activity.cardImage);
			} else {
				// Instead of the background image, a color needs to be set
				imageUrl = card.getString("background");
				// Use the card placeholder while we parse the color
				Picasso.with(activity).load(R.drawable.card_placeholder)
						.placeholder(R.drawable.card_placeholder).into(activity.cardImage);
				// Parse the hex background color and make it opaque
				int colorValue = Integer.parseInt(imageUrl, 16);
				// Subtracting 0x1000000 wraps a 24-bit value to alpha 0xFF, e.g. "3366CC" becomes
				// 0xFF3366CC and "FFFFFF" becomes -1 (opaque white). parseInt throws
				// NumberFormatException on non-hex text or values above 7FFFFFFF.
				colorValue = colorValue - 16777216;
				activity.cardImage.setBackgroundColor(colorValue);

			}
			// Get the number of likes
			activity.likeTotal = card.getInt("likes");
			// Both counts are kept on the activity so later clicks can change them locally.
			activity.commentTotal = card.getInt("comments");
			// Show the card's controls
			activity.bottomRightContainer.setVisibility(View.VISIBLE);
			activity.menuButton.setVisibility(View.VISIBLE);
			activity.openButton.setVisibility(View.VISIBLE);
			// Set the like toggle button
			if (activity.currentUser != null) {
				// Only attached when a user exists, matching the CardActions built with that user
				// above.
				activity.likeButton.setOnClickListener(new LikeToggleListener(this));
			} else {
				// User isn't signed in, so disable the button
				activity.likeButton.setEnabled(false);
			}
			// Set the download button function
			activity.downloadButton.setOnClickListener(new RefreshCardListener(this));
			// Set the share button function
			activity.shareButton.setOnClickListener(new ShareCardListener(this, card));
			// Update the likes and comments
			activity.likeText.setText(ViewCodActivity.formatCount(activity.likeTotal, 0));
			// The last argument passed to formatCount is always 0 here.
			activity.commentText.setText(ViewCodActivity.formatCount(activity.commentTotal, 0));
			// Set the open card button function
			activity.openButton.setOnClickListener(new OpenCardListener(this, card));
			// Set the options button to open the popup dialog
			activity.menuButton.setOnClickListener(new CardOptionsListener(this, card));
		} else {
			// Something went wrong. Show the error in logcat.
			Log.d(ViewCodActivity.TAG,
					"Error: " + e.getMessage());
		}
	}
}
