package com.daldera.lifehacks.view;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * First of three chained steps on cardLikesRelation. It keeps refresh and limit for the last step.
 */
class CardLikesFindCallback extends FindCallback {
    final SplashActivity splashActivity;
    final boolean refresh;
    final int limit;

    CardLikesFindCallback(SplashActivity splashActivity, boolean refresh, int limit) {
        this.splashActivity = splashActivity;
        this.refresh = refresh;
        this.limit = limit;
    }

    @Override
    public void done(List likes, ParseException e) {
        // Passes the found likes to the next step under the same name. A failed find keeps the
        // old cache and hands the error to the last step.
        if (e == null) {
            ParseObject.unpinAllInBackground("cardLikesRelation", new CardLikesSaveCallback(this,likes));
        } else {
            new CardLikesCacheCallback(new CardLikesSaveCallback(this, likes)).done(e);
        }
    }
}
