/*
 * Handles the result of linking the settings user to Facebook. On a confirmed link, a user without
 * a stored facebookId gets a Graph me request through FacebookUserCallback to fill in the profile.
 * A user who already has a facebookId is just marked facebookConnected and saved through
 * FacebookLinkSuccessCallback. Every failure here shows a message and dismisses the progress
 * dialog.
 */
package com.daldera.lifehacks.view;

import android.util.Log;

import com.daldera.lifehacks.R;
import com.facebook.Request;
import com.facebook.Session;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.SaveCallback;

class FacebookLinkCallback extends SaveCallback {

    final SettingsActivity settingsActivity;
    final int position;

    FacebookLinkCallback(SettingsActivity settingsActivity, int position) {
        this.settingsActivity = settingsActivity;
        this.position = position;
    }

    @Override
    public void done(ParseException ex) {
        if (ex == null) {
            Log.d(SettingsActivity.tag,
                    "No Exception!!");
            if (ParseFacebookUtils.isLinked(settingsActivity.user)) {
                Log.d(SettingsActivity.tag,
                        "link confirmed!!");

                // A null or an empty facebookId both count as missing, so either leads to fetching
                // the profile.
                if (settingsActivity.user.getString("facebookId") == null || settingsActivity.user.getString("facebookId").equals("")) {
                    Session session = ParseFacebookUtils.getSession();
                    // The me request needs an open session; without one, the link is reported as
                    // failed.
                    if (session != null && session.isOpened()) {
                        // The progress dialog stays up on this path; FacebookConnectSaveCallback
                        // dismisses it after the save.
                        Request.newMeRequest(ParseFacebookUtils.getSession(), new FacebookUserCallback(this)).executeAsync();
                    } else {
                        settingsActivity.showMessageRes(R.string.com_parse_ui_parse_login_failed_unknown_toast);
                        settingsActivity.dismissProgressDialog();
                    }

                } else {
                    settingsActivity.user.put("facebookConnected", true);
                    settingsActivity.user.saveInBackground(new FacebookLinkSuccessCallback(this));
                }
                Log.d(SettingsActivity.tag,
                        "Woohoo, user linked!");
            } else {
                Log.d(SettingsActivity.tag,
                        "can't link");
                settingsActivity.showMessageRes(R.string.com_parse_ui_parse_login_failed_unknown_toast);
                settingsActivity.dismissProgressDialog();
            }
        } else {
            // The Parse error text itself is shown to the user.
            settingsActivity.showMessage(ex.getMessage());
            settingsActivity.dismissProgressDialog();
        }
    }
}
