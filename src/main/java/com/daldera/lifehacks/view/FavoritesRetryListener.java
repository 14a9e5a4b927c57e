/*
 * Retry button for the favorites list. It shows the spinner and hides the empty view, then loads
 * page 0 when connected. When offline, FavoritesRetryRunnable restores the empty view after 2000
 * ms.
 */
package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;

import com.daldera.lifehacks.util.AppUtils;

class FavoritesRetryListener implements View.OnClickListener {
    final ViewFavoritesCardsActivity activity;

    FavoritesRetryListener(ViewFavoritesCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        if (AppUtils.isNetworkConnected(activity)) {
            activity.loadCards(0, false);
        } else {
            // new Handler() binds to the calling thread's Looper, here the UI thread, so the
            // runnable can touch views.
            new Handler().postDelayed(new FavoritesRetryRunnable(this), 2000);
        }
    }
}
