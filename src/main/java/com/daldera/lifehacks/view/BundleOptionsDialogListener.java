/*
 * Runs the options dialog choice for the bundle screen. The link and title come from the
 * activity's intent extras, not from a loaded card object. Opening the source and reporting both
 * need a network connection and show a no-internet toast without one. Copying and sharing work
 * offline.
 */
package com.daldera.lifehacks.view;

import android.content.DialogInterface;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseObject;

/**
 * Maps the chosen index to a card action, using the array order in SingleCardBundleOptionsListener.
 */
class BundleOptionsDialogListener implements DialogInterface.OnClickListener {
    final SingleCardBundleOptionsListener parent;

    BundleOptionsDialogListener(SingleCardBundleOptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Indexes other than 0 to 3 match no case and do nothing.
        switch (item) {
            case 0:
                // Copy Card
                parent.activity.cardLoader.copyLink(parent.activity.extras.getString("friendly_link"));
                break;
            case 1:
                // Share Card
                parent.activity.cardLoader.shareCard(parent.activity.extras.getString("title"), parent.activity.extras.getString("friendly_link"));
                break;
            case 2:
                // Visit Card Source
                if (!AppUtils.isNetworkConnected(parent.activity)) {
                    // Check internet connection
                    AppUtils.showStringToast(R.string.no_internet, parent.activity);
                    // Returning here skips the source dialog completely; the options dialog is not
                    // reopened.
                    return;
                }

                // A null argument is passed, so the dialog gets no card object from this listener.
                parent.activity.cardLoader.showSourceDialog(null);
                break;
            case 3:
                // Report Card
                if (!AppUtils.isNetworkConnected(parent.activity)) {
                    // Check internet connection
                    AppUtils.showStringToast(R.string.no_internet, parent.activity);
                    // Same early exit as the source option: no report dialog without a connection.
                    return;
                }

                parent.activity.cardLoader.showReportDialog((ParseObject) null);
                break;
        }
    }
}
