package com.daldera.lifehacks.view;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Runs for every page a logged-in user loads, not only the first. offset is the skip passed on to
 * loadCardsPage.
 */
class FirstPageCallback extends FindCallback {
    final FilteredCardFeedFragment fragment;
    final int offset;

    FirstPageCallback(FilteredCardFeedFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void done(List o, ParseException e) {
        // On error the failure is logged and the page is loaded without the liked cards.
        if (e == null) {
            // Remember the ids of the liked cards, then load the page itself
            for (ParseObject cardId : (List<ParseObject>) o) {
                fragment.seenCardIds.add(cardId.getObjectId());
            }
            fragment.loadCardsPage(offset, false);
        } else {
            Log.d(FilteredCardFeedFragment.TAG, e.getMessage());
            fragment.loadCardsPage(offset, false);
        }
    }
}
