package com.daldera.lifehacks;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseCrashReporting;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

public class LifeHacksApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Parse.enableLocalDatastore(this);

        ParseCrashReporting.enable(this);

        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");

        // The push subscription runs only when ParseInstallation.getCurrentInstallation().d() returns
        // null, and the callback only logs the outcome.
        if (ParseInstallation.getCurrentInstallation().d() == null) {
            // Subscribe to the "Installed" push channel.
            ParsePush.subscribeInBackground("Installed", new InstalledChannelCallback(this));
        }
    }
}
