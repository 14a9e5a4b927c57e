/*
 * Retries a FilterFragment's place load when its empty view is tapped: the spinner shows at once
 * and loadPlaces runs if the network is up; otherwise a HideProgressRunnable restores the empty
 * view after 2000 ms.
 */
package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;

import com.daldera.lifehacks.util.AppUtils;

class RetryClickListener implements View.OnClickListener {
    final FilterFragment filterFragment;

    RetryClickListener(FilterFragment filterfragment) {
        this.filterFragment = filterfragment;
    }

    @Override
    public void onClick(View view) {
        this.filterFragment.progressBar.setVisibility(View.VISIBLE);
        this.filterFragment.emptyView.setVisibility(View.GONE);
        if (AppUtils.isNetworkConnected(this.filterFragment.getActivity())) {
            this.filterFragment.loadPlaces();
        } else {
            new Handler().postDelayed(new HideProgressRunnable(this), 2000);
        }

    }
}
