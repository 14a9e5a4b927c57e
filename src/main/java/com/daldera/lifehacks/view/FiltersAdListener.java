package com.daldera.lifehacks.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the ad layout on load. On failure it hides the layout and retries after 3000 ms.
 */
class FiltersAdListener extends com.google.android.gms.ads.a_2 {
    final FiltersFragment filtersFragment;
    final LinearLayout layout;

    FiltersAdListener(FiltersFragment filtersFragment, LinearLayout layout) {
        this.filtersFragment = filtersFragment;
        this.layout = layout;
    }

    @Override
    public void a() {
        super.a();
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
        layout.setVisibility(View.GONE);
        // Every failure schedules another request 3 s later, while the fragment is on screen.
        if (filtersFragment.isAdded()) {
            new Handler().postDelayed(new AdRefreshRunnable(this), 3000);
        }
    }
}
