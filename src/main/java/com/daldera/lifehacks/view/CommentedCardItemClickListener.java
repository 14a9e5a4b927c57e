/*
 * Forwards list row taps to the activity's own onItemClick. It passes the activity's listView in
 * place of the parent given by the framework, with the same view, position and id.
 */
package com.daldera.lifehacks.view;

import android.view.View;
import android.widget.AdapterView;

class CommentedCardItemClickListener implements AdapterView.OnItemClickListener {
    final ViewCommentedCardsActivity activity;

    CommentedCardItemClickListener(ViewCommentedCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onItemClick(activity.listView, view, position, id);
    }
}
