package com.daldera.lifehacks;

import android.util.Log;

import com.parse.ParseException;
import com.parse.sd;

class InstalledChannelCallback extends sd {
    final LifeHacksApplication app;


    InstalledChannelCallback(LifeHacksApplication app) {
        super();
        this.app = app;
    }

    @Override
    public void a(ParseException e) {
        if (e == null) {
            // A null exception means the subscription succeeded. Any other value is logged as a
            // failure.
            Log.d("com.parse.push", "successfully subscribed to the installed channel.");
        } else {
            Log.e("com.parse.push", "failed to subscribe for push", e);
        }
    }
}
