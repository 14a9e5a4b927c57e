/*
 * Reloads the current screen. It shows the progress bar and hides the message text, then finishes
 * the activity and starts it again with its own intent, flagged FLAG_ACTIVITY_NO_ANIMATION so the
 * restart has no transition.
 */
package com.daldera.lifehacks.view;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

class RestartClickListener implements View.OnClickListener {
    final ViewCodActivity activity;
    final ProgressBar bar;
    final TextView textView;

    RestartClickListener(ViewCodActivity activity,ProgressBar bar, TextView textView) {
        this.activity = activity;
        this.bar = bar;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        bar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        // Reusing getIntent() gives the new instance the same extras.
        final Intent intent = activity.getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.startActivity(intent);
    }
}
