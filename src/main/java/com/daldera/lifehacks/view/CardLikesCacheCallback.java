/*
 * Ends the favorites-caching step at startup. After the likes are pinned, it starts card caching
 * with the refresh flag and limit that CardLikesFindCallback kept. On failure it opens the main
 * screen without caching cards.
 */
package com.daldera.lifehacks.view;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

class CardLikesCacheCallback extends SaveCallback {
        final CardLikesSaveCallback saveCallback;

        CardLikesCacheCallback(CardLikesSaveCallback saveCallback) {
            this.saveCallback = saveCallback;
        }

        @Override
        public void done(ParseException e) {
            if (e == null) {
                Log.d(SplashActivity.TAG, "favorites cached");
                // The chain order is likes, then cards, then lookup tables.
                saveCallback.parentCallback.splashActivity.cacheCards(saveCallback.parentCallback.refresh, saveCallback.parentCallback.limit);
            }else {
                Log.d(SplashActivity.TAG, "favorites cache failed: " + e.getMessage());
                saveCallback.parentCallback.splashActivity.openMainActivity();
            }
        }
}
