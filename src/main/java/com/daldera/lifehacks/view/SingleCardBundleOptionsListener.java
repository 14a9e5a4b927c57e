/*
 * Opens a four-item options dialog for the bundled single-card screen each time the menu button is
 * tapped. A new dialog is built on every click, and the picked index goes to
 * BundleOptionsDialogListener.
 */
package com.daldera.lifehacks.view;

import android.app.AlertDialog;
import android.view.View;

import com.daldera.lifehacks.R;

class SingleCardBundleOptionsListener implements View.OnClickListener {
    final ViewSingleCardActivityBundle activity;

    SingleCardBundleOptionsListener(ViewSingleCardActivityBundle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This order fixes the indexes that BundleOptionsDialogListener switches on: 0 copy, 1
        // share, 2 source, 3 report. Reorder both together.
        CharSequence[] list = {
                activity.getString(R.string.copy),
                activity.getString(R.string.share),
                activity.getString(R.string.source),
                activity.getString(R.string.report)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog listener is given this object, not the activity, so it reaches the activity
        // through the activity field.
        builder.setItems(list, new BundleOptionsDialogListener(this));

        AlertDialog optionsDialog = builder.create();
        // Touching outside dismisses the dialog without choosing any item.
        optionsDialog.setCanceledOnTouchOutside(true);

        optionsDialog.show();
    }
}
