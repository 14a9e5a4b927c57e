package com.daldera.lifehacks.view;

import android.view.View;

class BundleCloseListener2 implements View.OnClickListener {
    final ViewSingleCardActivityBundle activity;

    BundleCloseListener2(ViewSingleCardActivityBundle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // returnResult runs first, while the activity is not yet finished.
        activity.returnResult();
        activity.finish();
    }
}
