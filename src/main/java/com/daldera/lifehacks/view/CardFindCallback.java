package com.daldera.lifehacks.view;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * First step of the chain for the "Card" class. It passes the found cards on.
 */
class CardFindCallback extends FindCallback{
    final SplashActivity splashActivity;

    CardFindCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void done(List cards, ParseException e) {
        // A failed find keeps the old cache and hands the error to the last step.
        if (e == null) {
            ParseObject.unpinAllInBackground("Card", new CardSaveCallback(this,cards));
        } else {
            new CardCacheCallback(new CardSaveCallback(this, cards)).done(e);
        }
    }
}
