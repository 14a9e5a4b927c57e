/*
 * Click handler that works directly on ViewCommentedCardsActivity's progressBar and emptyView
 * fields. It then either reloads through loadLikes or posts CommentedRetryDelayRunnable, which
 * undoes the view swap.
 */
package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;

import com.daldera.lifehacks.util.AppUtils;

/**
 * Retry button for the commented list. The progress bar shows at once, whether or not the device
 * is online.
 */
class CommentedRetryClickListener implements View.OnClickListener {
    final ViewCommentedCardsActivity activity;

    CommentedRetryClickListener(ViewCommentedCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both views are swapped before the connection check, so either branch starts from the
        // loading state.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        if (AppUtils.isNetworkConnected(activity)) {
            // Online: restart from page 0 by loading the liked ids first.
            activity.loadLikes(0);
        } else {
            // Offline: the spinner stays for 2000 ms (2 s), then CommentedRetryDelayRunnable shows the
            // empty view again.
            new Handler().postDelayed(new CommentedRetryDelayRunnable(this), 2000);
        }
    }
}
