/*
 * Completion of the save that unlinks Facebook from the settings user. On success the Facebook row
 * at the stored position is shown unselected and a toast confirms. On error the message is logged.
 * The progress dialog is dismissed in both cases.
 */
package com.daldera.lifehacks.view;

import android.util.Log;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseException;
import com.parse.SaveCallback;

class FacebookDisconnectCallback extends SaveCallback {
    final SettingsActivity settingsActivity;
    final int position;

    FacebookDisconnectCallback(SettingsActivity settingsActivity, int position) {
        this.settingsActivity = settingsActivity;
        this.position = position;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            ((UserItem) settingsActivity.items.get(position)).setSelected(false);
            // notifyDataSetChanged makes the list redraw the changed row.
            settingsActivity.adapter.notifyDataSetChanged();
            AppUtils.showStringToast(R.string.facebook_disconnected, settingsActivity);

        } else {
            Log.d(SettingsActivity.tag, e.getMessage());
        }
        settingsActivity.dismissProgressDialog();
    }
}
