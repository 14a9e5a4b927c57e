/*
 * Stops future rate prompts by staging dont_show_again as true, then saves it and closes the
 * activity.
 */
package com.daldera.lifehacks.appRate;

import android.view.View;

class DontShowClickListener implements View.OnClickListener {
    final AppRateActivity activity;

    DontShowClickListener(AppRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.putBoolean("dont_show_again", true);
        activity.commitAndFinish();
    }
}
