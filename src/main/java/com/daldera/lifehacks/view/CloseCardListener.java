/*
 * Close button handler that calls returnToHome and then finishes the single card activity.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class CloseCardListener implements View.OnClickListener {
    final ViewSingleCardActivity activity;

    CloseCardListener(ViewSingleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnToHome();
        // finish comes after returnToHome, so the home call is made while this activity is still
        // alive.
        activity.finish();
    }
}
