/*
 * On a title tap, shares the card using the title and link from the intent extras.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class BundleShareTitleListener implements View.OnClickListener {
    final ViewSingleCardActivityBundle activity;

    BundleShareTitleListener(ViewSingleCardActivityBundle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing extra gives null from getString, and that null is passed on to shareCard
        // unchanged.
        activity.cardLoader.shareCard(activity.extras.getString("title"), activity.extras.getString("friendly_link"));
    }
}
