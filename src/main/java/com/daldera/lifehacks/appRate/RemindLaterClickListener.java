/*
 * Postpones the rate prompt by setting the first-launch time to now and the launch count to zero,
 * then saves both and closes.
 */
package com.daldera.lifehacks.appRate;

import android.view.View;

class RemindLaterClickListener implements View.OnClickListener {
    final AppRateActivity activity;

    RemindLaterClickListener(AppRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.putLong("date_firstlaunch", System.currentTimeMillis());
        activity.editor.putLong("launch_count", 0l);
        activity.commitAndFinish();
    }
}
