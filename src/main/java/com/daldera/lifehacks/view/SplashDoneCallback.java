package com.daldera.lifehacks.view;

import android.util.Log;

import com.parse.ParseException;
import com.parse.sd;

/**
 * Opens the main screen; an error saving the cache time is logged first.
 */
class SplashDoneCallback extends sd {

        final SplashActivity splashActivity;

        SplashDoneCallback(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void a(ParseException e) {
            if (e == null) {
                splashActivity.openMainActivity();
            } else {
                Log.d(SplashActivity.TAG,
                        e.getMessage());
                splashActivity.openMainActivity();
            }
        }
}
