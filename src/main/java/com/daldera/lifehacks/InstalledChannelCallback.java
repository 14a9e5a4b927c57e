/*
 * Logs the outcome of subscribing to the "Installed" push channel under the tag com.parse.push: a
 * debug line on success, and an error line with the exception on failure. Nothing is retried.
 */
package com.daldera.lifehacks;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

class InstalledChannelCallback extends SaveCallback {
    final LifeHacksApplication app;


    InstalledChannelCallback(LifeHacksApplication app) {
        super();
        this.app = app;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            Log.d("com.parse.push", "successfully subscribed to the installed channel.");
        } else {
            Log.e("com.parse.push", "failed to subscribe for push", e);
        }
    }
}
