package com.daldera.lifehacks.view;

import com.parse.ConfigCallback;
import com.parse.ParseException;
import com.parse.gn;

class SplashConfigCallback extends ConfigCallback {

        final SplashActivity splashActivity;

        SplashConfigCallback(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void done(gn config, ParseException e) {
            // Only the error path calls gn.a(). A successful config result is not used here.
            if (e != null) {
                gn.a();
            }
        }
}
