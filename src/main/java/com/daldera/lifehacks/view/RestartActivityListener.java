/*
 * Restarts the single card activity by finishing it and starting its own intent again with no
 * animation.
 */
package com.daldera.lifehacks.view;

import android.content.Intent;
import android.view.View;

class RestartActivityListener implements View.OnClickListener {
    final ViewSingleCardActivity activity;

    RestartActivityListener(ViewSingleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The same intent is reused, so the restarted activity gets the same extras and shows the
        // same card.
        Intent intent = activity.getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // finish is called before startActivity; the new start still uses the intent captured
        // above.
        activity.finish();
        activity.startActivity(intent);
    }
}
