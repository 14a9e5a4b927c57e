/*
 * Routes taps on settings rows, by position, to actions on SettingsActivity. Positions 1, 2, 4 and
 * 6 open the profile editor, open the password screen, toggle the Facebook link and publish the
 * daily card. Each first checks the network and shows a no-internet toast instead when offline.
 * Any other position does nothing.
 */
package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.AdapterView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final SettingsActivity settingsActivity;

    SettingsItemClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every option handled here needs a network connection
        switch (position) {
            // The positions are fixed to the order of the settings rows, so reordering those rows
            // shifts these actions.
            case 1:
                if (AppUtils.isNetworkConnected(settingsActivity)) {
                    settingsActivity.openProfileEditor();
                } else {
                    AppUtils.showStringToast(R.string.no_internet, settingsActivity);
                }
                break;
            case 2:
                if (AppUtils.isNetworkConnected(settingsActivity)) {
                    settingsActivity.openPasswordScreen();
                } else {
                    AppUtils.showStringToast(R.string.no_internet, settingsActivity);
                }
                break;
            case 4:
                if (AppUtils.isNetworkConnected(settingsActivity)) {
                    // The tapped position is passed on so the Facebook callbacks can update that
                    // row's selection.
                    settingsActivity.toggleFacebookLink(position);
                } else {
                    AppUtils.showStringToast(R.string.no_internet, settingsActivity);
                }
                break;
            case 6:
                if (AppUtils.isNetworkConnected(settingsActivity)) {
                    settingsActivity.publishDailyCard();
                } else {
                    AppUtils.showStringToast(R.string.no_internet, settingsActivity);
                }
                break;
        }
    }
}
