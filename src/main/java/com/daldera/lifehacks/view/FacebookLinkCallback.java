package com.daldera.lifehacks.view;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;
import com.parse.ha;
import com.parse.hb;
import com.parse.sd;

/**
 * Runs after a Facebook link attempt for the settings row at position.
 */
class FacebookLinkCallback extends sd {

    final SettingsActivity settingsActivity;
    final int position;

    FacebookLinkCallback(SettingsActivity settingsActivity, int position) {
        this.settingsActivity = settingsActivity;
        this.position = position;
    }

    @Override
    public void a(ha ex) {
        if (ex == null) {
            Log.d(SettingsActivity.TAG,
                    "No Exception!!");
            if (hb.a(settingsActivity.currentUser)) {
                Log.d(SettingsActivity.TAG,
                        "link confirmed!!");

                // With no stored facebookId, the profile is first fetched from Facebook. Otherwise
                // the user is only flagged connected, and FacebookLinkSuccessCallback gets the
                // result.
                if (settingsActivity.currentUser.h("facebookId") == null || settingsActivity.currentUser.h("facebookId").equals("")) {
                    Session session = hb.a();
                    // The profile request is made only while the Facebook session is open.
                    if (session != null && session.isOpened()) {
                        Request.newMeRequest(hb.a(), new FacebookUserCallback(this)).executeAsync();
                    }

                } else {
                    settingsActivity.currentUser.a("facebookConnected", true);
                    settingsActivity.currentUser.a(new FacebookLinkSuccessCallback(this));
                }
                Log.d(SettingsActivity.TAG,
                        "Woohoo, user linked!");
            } else {
                Log.d(SettingsActivity.TAG,
                        "can't link");
            }
        } else {
            // On the error path loading is hidden here. The success paths hand that to the later
            // callbacks.
            settingsActivity.showError(ex.getMessage());
            settingsActivity.hideLoading();
        }
    }
}
