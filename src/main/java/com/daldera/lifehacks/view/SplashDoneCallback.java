/*
 * Final step of startup: once the save completes, the main screen opens on both success and
 * failure, so a failed save never blocks startup.
 */
package com.daldera.lifehacks.view;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Opens the main screen; an error saving the cache time is logged first.
 */
class SplashDoneCallback extends SaveCallback {

        final SplashActivity splashActivity;

        SplashDoneCallback(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void done(ParseException e) {
            if (e == null) {
                splashActivity.openMainActivity();
            } else {
                // The error is only logged; openMainActivity then runs just as it does on success.
                Log.d(SplashActivity.TAG,
                        e.getMessage());
                splashActivity.openMainActivity();
            }
        }
}
