/*
 * Stores the fetched card ids in activity.tempItems and then starts the card query for the same
 * page. The card load runs whether or not this query failed; on failure, tempItems keeps what it
 * already held.
 */
package com.daldera.lifehacks.view;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class CommentedIdsCallback extends FindCallback {
    final ViewCommentedCardsActivity activity;
    final int page;

    CommentedIdsCallback(ViewCommentedCardsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void done(List likes, ParseException e) {
        // The network request has finished
        if (e == null) {
            // Collect the card ids
            for (ParseObject item : (List<ParseObject>) likes) {
                // Ids are added to what is already there, so an id can appear more than once.
                activity.tempItems.add(item.getObjectId());
            }
            // Load the cards
            activity.loadCards(page, false);
        } else {
            // Something went wrong
            Log.d(ViewCommentedCardsActivity.TAG, e.getMessage());
            activity.loadCards(page, false);
        }
    }
}
