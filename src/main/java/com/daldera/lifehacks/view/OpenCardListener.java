/*
 * Opens the card captured when CardLoadCallback attached this listener, passing that ParseObject
 * to the activity's openSingleCard on each tap.
 */
package com.daldera.lifehacks.view;

import android.view.View;

import com.parse.ParseObject;

class OpenCardListener implements View.OnClickListener {
    final CardLoadCallback owner;
    final ParseObject card;

    OpenCardListener(CardLoadCallback owner, ParseObject card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openSingleCard(card);
    }
}
