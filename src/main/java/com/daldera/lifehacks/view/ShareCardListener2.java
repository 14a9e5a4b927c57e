package com.daldera.lifehacks.view;

import android.view.View;

import com.parse.ParseObject;

class ShareCardListener2 implements View.OnClickListener {
    final CardLoadCallback2 parent;
    final ParseObject card;

    ShareCardListener2(CardLoadCallback2 parent, ParseObject card) {
        this.parent = parent;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Title and link come from the card captured when the listener was created.
        parent.activity.cardLoader.shareCard(card.getString("title"), card.getString("friendly_link"));
    }
}
