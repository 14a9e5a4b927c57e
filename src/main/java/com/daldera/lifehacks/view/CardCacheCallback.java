/*
 * Final step of caching cards at startup. Once the fetched cards are pinned, success shows the
 * progress bar and moves on to caching lookup tables, while failure goes straight to the main
 * screen. It reaches the splash activity through CardSaveCallback and then CardFindCallback.
 */
package com.daldera.lifehacks.view;

import android.util.Log;
import android.view.View;

import com.parse.ParseException;
import com.parse.SaveCallback;

class CardCacheCallback extends SaveCallback {
        final CardSaveCallback parentCallback;

        CardCacheCallback(CardSaveCallback parentCallback) {
            this.parentCallback = parentCallback;
        }

        @Override
        public void done(ParseException e) {
            if (e == null) {
                Log.d(SplashActivity.TAG, "cards cached");
                // Progress is made visible before cacheLookupTables starts.
                parentCallback.parentCallback.splashActivity.progressBar.setVisibility(View.VISIBLE);
                parentCallback.parentCallback.splashActivity.cacheLookupTables();
            }else {
                Log.d(SplashActivity.TAG, "cards cache failed: " + e.getMessage());
                // A failure ends the caching chain here, so lookup tables are not cached.
                parentCallback.parentCallback.splashActivity.openMainActivity();
            }
        }
}
