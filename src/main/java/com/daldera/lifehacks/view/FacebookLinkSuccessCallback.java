/*
 * Completion of saving facebookConnected for a user who already has a facebookId. On success the
 * list row at the stored position becomes selected and a toast confirms. On error only the message
 * is logged. The progress dialog is dismissed either way.
 */
package com.daldera.lifehacks.view;

import android.util.Log;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseException;
import com.parse.SaveCallback;

class FacebookLinkSuccessCallback extends SaveCallback {
    final FacebookLinkCallback linkCallback;

    FacebookLinkSuccessCallback(FacebookLinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            ((UserItem) linkCallback.settingsActivity.items.get(linkCallback.position)).setSelected(true);
            linkCallback.settingsActivity.adapter.notifyDataSetChanged();
            AppUtils.showStringToast(R.string.facebook_connected, linkCallback.settingsActivity);
        } else {
            Log.d(SettingsActivity.tag, e.getMessage());
        }
        linkCallback.settingsActivity.dismissProgressDialog();
    }
}
