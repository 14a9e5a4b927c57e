/*
 * Runs the chosen option from the single card options dialog. Link and title are read from the
 * card object held by ShowOptionsListener. Source and report need a connection and show a toast
 * without one. Copy and share do not.
 */
package com.daldera.lifehacks.view;

import android.content.DialogInterface;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseObject;

class OptionsDialogListener implements DialogInterface.OnClickListener {
    final ShowOptionsListener parent;

    OptionsDialogListener(ShowOptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The indexes follow the order of the item list built in ShowOptionsListener: copy, share,
        // source, report; any other index does nothing.
        switch (item) {
            case 0:
                // Copy Card
                parent.parent.activity.cardLoader.copyLink(parent.card.getString("friendly_link"));
                break;
            case 1:
                // Share Card
                parent.parent.activity.cardLoader.shareCard(parent.card.getString("title"), parent.card.getString("friendly_link"));
                break;
            case 2:
                // Visit Card Source
                if (!AppUtils.isNetworkConnected(parent.parent.activity)) {
                    // Check internet connection
                    AppUtils.showStringToast(R.string.no_internet, parent.parent.activity);
                    // Without a connection the source dialog is skipped completely.
                    return;
                }

                // A null argument is passed, so no card object reaches the dialog from this
                // listener.
                parent.parent.activity.cardLoader.showSourceDialog(null);
                break;
            case 3:
                // Report Card
                if (!AppUtils.isNetworkConnected(parent.parent.activity)) {
                    // Check internet connection
                    AppUtils.showStringToast(R.string.no_internet, parent.parent.activity);
                    // Same early exit: no report dialog while offline.
                    return;
                }

                parent.parent.activity.cardLoader.showReportDialog((ParseObject) null);
                break;
        }
    }
}
