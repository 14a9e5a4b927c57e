/*
 * Shows the options popup for the card that CardLoadCallback loaded. The card is captured when the
 * listener is made, so every tap acts on that same ParseObject.
 */
package com.daldera.lifehacks.view;

import android.app.AlertDialog;
import android.view.View;

import com.daldera.lifehacks.R;
import com.parse.ParseObject;

class CardOptionsListener implements View.OnClickListener {
    final CardLoadCallback owner;
    final ParseObject card;

    CardOptionsListener(CardLoadCallback owner, ParseObject card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // The row order here is the which index read by CardOptionsItemListener.
        CharSequence[] items = {
                owner.activity.getString(R.string.open_app),
                owner.activity.getString(R.string.copy),
                owner.activity.getString(R.string.share),
                owner.activity.getString(R.string.source),
                owner.activity.getString(R.string.report) };
        AlertDialog.Builder menu = new AlertDialog.Builder(owner.activity);
        menu.setItems(items, new CardOptionsItemListener(this));
        AlertDialog alert = menu.create();
        // Touching outside dismisses the dialog without a choice, so no item handler runs.
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
