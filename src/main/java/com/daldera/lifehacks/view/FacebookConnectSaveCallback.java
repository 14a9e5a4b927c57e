package com.daldera.lifehacks.view;

import android.util.Log;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.SaveCallback;

/**
 * Last step of the profile-fetch path. On success it sets profileInfoChanged and checks the settings
 * row.
 */
class FacebookConnectSaveCallback extends SaveCallback {

    final FacebookUserCallback userCallback;

    FacebookConnectSaveCallback(FacebookUserCallback userCallback) {
        this.userCallback = userCallback;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            // profileInfoChanged is set here, not in FacebookLinkSuccessCallback.
            userCallback.linkCallback.settingsActivity.profileInfoChanged = true;
            ((UserItem) userCallback.linkCallback.settingsActivity.items.get(userCallback.linkCallback.position)).setSelected(true);
            userCallback.linkCallback.settingsActivity.adapter.notifyDataSetChanged();
            AppUtils.showStringToast(R.string.facebook_connected, userCallback.linkCallback.settingsActivity);
        } else {
            Log.d(SettingsActivity.tag, e.getMessage());
        }
        // Loading is hidden and ParseFacebookUtils.saveLatestSessionData is called on every outcome,
        // after any list update.
        userCallback.linkCallback.settingsActivity.dismissProgressDialog();
        ParseFacebookUtils.saveLatestSessionData(userCallback.linkCallback.settingsActivity.user);
    }
}
