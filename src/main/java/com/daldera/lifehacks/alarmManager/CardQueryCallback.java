/*
 * Copies the fetched card's fields into the bundle it was given, then posts the card-of-the-day
 * notification through the service with that bundle as the tap target's extras. The bundle is the
 * caller's object and is filled in place. When a user is signed in, a blocking query on the
 * service's likes relation sets "selected"; without a user, "selected" is false. Any
 * ParseException means no notification is posted.
 */
package com.daldera.lifehacks.alarmManager;

import android.os.Bundle;
import android.util.Log;

import com.daldera.lifehacks.util.AppUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

class CardQueryCallback extends GetCallback {
    final SampleSchedulingService service;
    final Bundle bundle;

    CardQueryCallback(SampleSchedulingService service, Bundle bundle) {

        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public void done(ParseObject card, ParseException e) {

        if (e == null) {
            // medium image on small screens
            String background = card.getBoolean("background_image") && AppUtils.getScreenDimension(1, service.getApplicationContext()) < 500 ? card.getString("background_medium") : card.getString("background");

            bundle.putString("objectId", card.getObjectId());
            bundle.putString("title", card.getString("title"));
            bundle.putString("friendly_link", card.getString("friendly_link"));
            bundle.putString("content", card.getString("content"));
            bundle.putString("background",
                    background
            );
            bundle.putBoolean("background_image", card.getBoolean("background_image"));
            bundle.putInt("likes", card.getInt("likes"));
            bundle.putInt("comments", card.getInt("comments"));
            // check for card likes
            if (service.currentUser != null) {
                ParseQuery cardLikersQuery = service.likesRelation.getQuery();
                cardLikersQuery.whereEqualTo("objectId", card.getObjectId());
                // With the limit at 1 the result size is 0 or 1, so a size of exactly 1 means this
                // card is in the user's likes.
                cardLikersQuery.setLimit(1);
                try {
                    int numCardLikes = cardLikersQuery.find().size();
                    if (numCardLikes == 1) {
                        bundle.putBoolean("selected", true);
                    } else {
                        bundle.putBoolean("selected", false);
                    }
                    service.showNotification(card.getString("title"), bundle);

                } catch (ParseException parseException) {
                    // When the like lookup fails, showNotification is never reached, so no
                    // notification appears for this alarm.
                    parseException.printStackTrace();
                }
            } else {
                bundle.putBoolean("selected", false);
                service.showNotification(card.getString("title"), bundle);
            }

        } else {
            // The error path only logs: the bundle stays partly empty and no notification is
            // shown.
            Log.d("Scheduling Demo", "Error: " + e.getMessage());
        }

    }
}
