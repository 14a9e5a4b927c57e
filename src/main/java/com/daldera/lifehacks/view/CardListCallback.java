/*
 * Gathers the object ids from a card query into the fragment's pendingItems. It then calls
 * queryCards for the same position. On a query error it only logs, and queryCards is not called.
 */
package com.daldera.lifehacks.view;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class CardListCallback extends FindCallback {
    final CardFeedFragment cardList;
    final int position;

    CardListCallback(CardFeedFragment cardList, int position) {
        this.cardList = cardList;
        this.position = position;
    }

    @Override
    public void done(List cards, ParseException e) {
        if (e == null) { // Cards were found
            // Ids are appended to whatever pendingItems already holds; nothing here clears or
            // removes duplicates.
            for (ParseObject card : (List<ParseObject>) cards) {
                // Add found card to the list
                cardList.pendingItems.add(card.getObjectId());
            }

            // Load loaded items
            cardList.queryCards(position, false);
        } else {
            // With no ids gathered, the feed does not move on to queryCards for this position.
            Log.d(CardFeedFragment.TAG, e.getMessage());
        }
    }
}
