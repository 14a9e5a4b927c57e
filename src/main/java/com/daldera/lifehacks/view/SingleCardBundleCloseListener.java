/*
 * Ends the bundled single-card screen on a close tap: returnResult runs, then finish closes the
 * activity.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class SingleCardBundleCloseListener implements View.OnClickListener {
    final ViewSingleCardActivityBundle activity;

    SingleCardBundleCloseListener(ViewSingleCardActivityBundle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // returnResult runs first, while the activity is not yet finished.
        activity.returnResult();
        activity.finish();
    }
}
