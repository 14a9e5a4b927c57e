package com.daldera.lifehacks.view;

import com.parse.ParseException;
import com.parse.g_2;
import com.parse.gn;

class SplashConfigCallback extends g_2 {

        final SplashActivity splashActivity;

        SplashConfigCallback(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void a(gn config, ParseException e) {
            // Only the error path calls gn.a(). A successful config result is not used here.
            if (e != null) {
                gn.a();
            }
        }
}
