package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * onAdLoaded() shows the ad container. A failed load hides it and schedules another load 3 s later,
 * repeating for as long as loads keep failing and the fragment is on screen.
 */
class FilterAdListener extends AdListener {
    final FilterFragment filterFragment;
    final LinearLayout container;

    FilterAdListener(FilterFragment filterfragment, LinearLayout linearlayout) {
        this.filterFragment = filterfragment;
        this.container = linearlayout;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.container.setVisibility(View.GONE);
        if (filterFragment.isAdded()) {
            new Handler().postDelayed(new ReloadAdRunnable(this), 3000);
        }
    }
}
