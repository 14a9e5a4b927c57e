package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.AdapterView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

/**
 * Routes taps on the settings list by position. Positions not listed in the switch do nothing
 * here.
 */
class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final SettingsActivity settingsActivity;

    SettingsItemClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every option handled here needs a network connection
        switch (position) {
            // Cases are fixed indexes into the settings list, so reordering its rows means
            // updating these numbers.
            case 1:
                if (AppUtils.isOnline(settingsActivity)) {
                    settingsActivity.openSuggestion();
                } else {
                    // When offline the option is not opened and only a toast is shown.
                    AppUtils.showToast(R.string.no_internet, settingsActivity);
                }
                break;
            case 2:
                if (AppUtils.isOnline(settingsActivity)) {
                    settingsActivity.openReport();
                } else {
                    AppUtils.showToast(R.string.no_internet, settingsActivity);
                }
                break;
            case 4:
                if (AppUtils.isOnline(settingsActivity)) {
                    // The tapped position is passed on with the activity, unlike the other cases.
                    SettingsActivity.access$5100(settingsActivity, position);
                } else {
                    AppUtils.showToast(R.string.no_internet, settingsActivity);
                }
                break;
            case 6:
                if (AppUtils.isOnline(settingsActivity)) {
                    settingsActivity.openFeedback();
                } else {
                    AppUtils.showToast(R.string.no_internet, settingsActivity);
                }
                break;
        }
    }
}
