/*
 * Acts on the row chosen in the options menu of a loaded card, using the ParseObject held by the
 * CardOptionsListener that built the menu. It reaches the activity through two owner links,
 * CardOptionsListener and then CardLoadCallback. It uses the cardModel that CardLoadCallback sets
 * before it attaches the menu button's listener.
 */
package com.daldera.lifehacks.view;

import android.content.DialogInterface;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

class CardOptionsItemListener implements DialogInterface.OnClickListener {
    final CardOptionsListener owner;

    CardOptionsItemListener(CardOptionsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes match the items array in CardOptionsListener. Rows 1 and 2 read friendly_link
        // from the card, and values outside 0 to 4 do nothing.
        switch (which) {
            case 0: // Open in app
                owner.owner.activity.openSingleCard(owner.card);
                break;
            case 1: // Copy link
                owner.owner.activity.cardModel.copyLink(owner.card.getString("friendly_link"));
                break;
            case 2: // Share card
                owner.owner.activity.cardModel.shareCard(owner.card.getString("title"), owner.card.getString("friendly_link"));
                break;
            case 3: // Source
                // Source and Report open their dialogs only when the device is online; otherwise a
                // no_internet toast shows.
                if (AppUtils.isNetworkConnected(owner.owner.activity)) {
                    owner.owner.activity.cardModel.showSourceDialog(null);
                } else {
                    AppUtils.showStringToast(R.string.no_internet, owner.owner.activity);
                }
                break;
            case 4: // Report
                if (AppUtils.isNetworkConnected(owner.owner.activity)) {
                    owner.owner.activity.cardModel.showReportDialog(null);
                } else {
                    AppUtils.showStringToast(R.string.no_internet, owner.owner.activity);
                }
                break;
        }
    }
}
