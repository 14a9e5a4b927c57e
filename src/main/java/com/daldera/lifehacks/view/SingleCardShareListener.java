/*
 * Shares the loaded card when the share button is tapped. It passes the card's title and
 * friendly_link to the activity's cardLoader.
 */
package com.daldera.lifehacks.view;

import android.view.View;

import com.parse.ParseObject;

class SingleCardShareListener implements View.OnClickListener {
    final SingleCardLoadCallback parent;
    final ParseObject card;

    SingleCardShareListener(SingleCardLoadCallback parent, ParseObject card) {
        this.parent = parent;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Title and link come from the card captured when the listener was created.
        parent.activity.cardLoader.shareCard(card.getString("title"), card.getString("friendly_link"));
    }
}
