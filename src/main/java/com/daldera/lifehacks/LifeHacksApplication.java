package com.daldera.lifehacks;

import android.app.Application;

import com.parse.fn;
import com.parse.gv;
import com.parse.ia;
import com.parse.ls;

public class LifeHacksApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        fn.a(this);

        gv.a(this);

        fn.a(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");

        // The push subscription runs only when ia.b().d() returns null, and the callback only logs
        // the outcome.
        if (ia.b().d() == null) {
            // Subscribe to the "Installed" push channel.
            ls.a("Installed", new InstalledChannelCallback(LifeHacksApplication.this));
        }
    }
}
