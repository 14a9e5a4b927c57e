/*
 * Forwards list row taps to the activity's onItemClick, with the activity's listView in place of
 * the parent the framework passes.
 */
package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.AdapterView;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
    final ViewFavoritesCardsActivity activity;

    FavoritesItemClickListener(ViewFavoritesCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onItemClick(activity.listView, view, position, id);
    }
}
