package com.daldera.lifehacks.view;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

/**
 * Runs on each global layout pass, so the positions follow height changes.
 */
class BundleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewSingleCardActivityBundle activity;

    BundleLayoutListener(ViewSingleCardActivityBundle activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Process the element when the layout is ready
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        float pixelHeight = displaymetrics.heightPixels;

        // Calculate the position of the no comment indicator
        float noCommentY = ((pixelHeight - (activity.cardImage.getHeight() + activity.commentInput.getHeight() + 1)) / 2) + activity.cardImage.getHeight() - activity.noCommentText.getHeight();

        // Calculate the position of the comment progress bar
        float commentProgressBar = ((pixelHeight - (activity.cardImage.getHeight() + activity.commentInput.getHeight() + 1)) / 2) + activity.cardImage.getHeight() - (activity.commentListProgress.getHeight() / 2);

        // On API 11 and below both views keep their layout position.
        if (Build.VERSION.SDK_INT > 11) {
            // Only possible in Honeycomb and higher
            activity.noCommentText.setY(noCommentY); // Set position of no comments indicator
            activity.commentListProgress.setY(commentProgressBar); // Set position of comment progress bar
        }
    }
}
