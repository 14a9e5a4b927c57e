/*
 * Finishes loading one card so it can be opened from the settings screen. When the card arrives,
 * its fields are copied into the given Bundle. The card is then checked against the user's likes
 * relation, and the prepared Intent is started with those extras. The progress dialog is dismissed
 * first, whatever the outcome.
 */
package com.daldera.lifehacks.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.daldera.lifehacks.util.AppUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

class CardDetailCallback extends GetCallback {
    final SettingsActivity settingsActivity;
    final Bundle extras;
    final Intent intent;

    CardDetailCallback(SettingsActivity settingsActivity, Bundle extras, Intent intent) {
        this.settingsActivity = settingsActivity;
        this.extras = extras;
        this.intent = intent;
    }

    @Override
    public void done(ParseObject card, ParseException e) {
        AppUtils.dismissProgressDialog();
        if (e == null) {
            extras.putString("objectId", card.getObjectId());
            extras.putString("title", card.getString("title"));
            extras.putString("friendly_link", card.getString("friendly_link"));
            extras.putString("content", card.getString("content"));
            extras.putString("background", card.getString("background"));
            extras.putBoolean("background_image", card.getBoolean("background_image"));
            extras.putInt("likes",card.getInt("likes"));
            extras.putInt("comments", card.getInt("comments"));

            // Queries cardLikesRelation for this card's id with a limit of 1, so a size of 1 means
            // the user liked the card and 0 means they did not.
            ParseQuery card_likeQuery = settingsActivity.cardLikesRelation.getQuery();
            card_likeQuery.whereEqualTo("objectId", card.getObjectId());
            card_likeQuery.setLimit(1);
            // find() runs synchronously inside this callback. If it throws, no selected extra is
            // set, but the activity still starts.
            try {
                if (card_likeQuery.find().size() == 1) {
                    extras.putBoolean("selected",true);
                } else {
                    extras.putBoolean("selected",false);
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            intent.putExtras(extras);
            settingsActivity.startActivity(intent);

        } else {
            // On error no activity starts; the failure is only logged.
            Log.d("ALARM", e.getMessage());
        }
    }
}
