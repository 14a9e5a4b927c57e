package com.daldera.lifehacks.view;

import android.view.View;

class BundleShareListener2 implements View.OnClickListener {
    final ViewSingleCardActivityBundle activity;

    BundleShareListener2(ViewSingleCardActivityBundle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // cardLoader must be set before this click arrives.
        activity.cardLoader.downloadCardImage();
    }
}
