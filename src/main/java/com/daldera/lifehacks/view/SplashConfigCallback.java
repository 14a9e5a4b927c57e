package com.daldera.lifehacks.view;

import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;

class SplashConfigCallback extends ConfigCallback {

        final SplashActivity splashActivity;

        SplashConfigCallback(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void done(ParseConfig config, ParseException e) {
            // Only the error path calls ParseConfig.getCurrentConfig(). A successful config result is
            // not used here.
            if (e != null) {
                ParseConfig.getCurrentConfig();
            }
        }
}
