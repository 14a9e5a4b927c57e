/*
 * On click, asks the activity's cardLoader to download the card image.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class ShowLikesListener implements View.OnClickListener {
    final SingleCardLoadCallback parent;

    ShowLikesListener(SingleCardLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.cardLoader.downloadCardImage();
    }
}
