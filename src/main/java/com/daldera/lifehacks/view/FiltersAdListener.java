/*
 * Shows or hides a filters banner's layout according to the ad's outcome. A failed load hides the
 * layout and, if the fragment is still added, retries after 3000 ms through AdRefreshRunnable,
 * which reloads filtersFragment.adView.
 */
package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class FiltersAdListener extends AdListener {
    final FiltersFragment filtersFragment;
    final LinearLayout layout;

    FiltersAdListener(FiltersFragment filtersFragment, LinearLayout layout) {
        this.filtersFragment = filtersFragment;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        layout.setVisibility(View.GONE);
        // Every failure schedules another request 3 s later, while the fragment is on screen.
        if (filtersFragment.isAdded()) {
            new Handler().postDelayed(new AdRefreshRunnable(this), 3000);
        }
    }
}
