/*
 * Starts the card image download through the activity's cardLoader when the download button is
 * tapped.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class SingleCardBundleDownloadListener implements View.OnClickListener {
    final ViewSingleCardActivityBundle activity;

    SingleCardBundleDownloadListener(ViewSingleCardActivityBundle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // cardLoader must be set before this click arrives.
        activity.cardLoader.downloadCardImage();
    }
}
