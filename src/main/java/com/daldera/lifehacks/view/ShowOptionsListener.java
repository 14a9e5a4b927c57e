/*
 * Opens a dialog with four card options: copy, share, source and report. OptionsDialogListener
 * handles the choice and reads this listener's card for the link and title.
 */
package com.daldera.lifehacks.view;

import android.app.AlertDialog;
import android.view.View;

import com.daldera.lifehacks.R;
import com.parse.ParseObject;

class ShowOptionsListener implements View.OnClickListener {
    final SingleCardLoadCallback parent;
    final ParseObject card;

    ShowOptionsListener(SingleCardLoadCallback parent, ParseObject card) {
        this.parent = parent;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // The order of this array decides what each index means in OptionsDialogListener;
        // reordering it here without changing that switch runs the wrong action.
        CharSequence[] list = {
                parent.activity.getString(R.string.copy),
                parent.activity.getString(R.string.share),
                parent.activity.getString(R.string.source),
                parent.activity.getString(R.string.report)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
        builder.setItems(list, new OptionsDialogListener(this));

        AlertDialog optionsDialog = builder.create();
        // Touching outside the dialog cancels it without a choice, so the click listener is not
        // called.
        optionsDialog.setCanceledOnTouchOutside(true);

        optionsDialog.show();
    }
}
