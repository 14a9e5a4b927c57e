/*
 * Retry handler for CardFeedFragment's empty view. It shows progress and reloads page 0 when
 * connected; otherwise it waits 2000 ms and runs NoInternetRunnable.
 */
package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;

import com.daldera.lifehacks.util.AppUtils;

class FragmentRetryClickListener implements View.OnClickListener {
    final CardFeedFragment fragment;

    FragmentRetryClickListener(CardFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            // A retry always restarts from the first page.
            fragment.loadPage(0);
        } else {
            new Handler().postDelayed(new NoInternetRunnable(this), 2000);
        }
    }
}
