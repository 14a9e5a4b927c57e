/*
 * Close button handler. It calls returnResult before finish, so the result is set before the
 * activity closes.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ViewCodActivity activity;

    CloseClickListener(ViewCodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnResult();
        activity.finish();
    }
}
