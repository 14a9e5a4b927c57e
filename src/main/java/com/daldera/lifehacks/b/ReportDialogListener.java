/*
 * Attaches the report submit handler to the dialog's positive button once the dialog is shown, and
 * keeps the views and owner that ReportSubmitListener reads.
 */
package com.daldera.lifehacks.b;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

class ReportDialogListener implements DialogInterface.OnShowListener {

    final AlertDialog dialog;
    final Spinner spinner;
    final EditText reportText;
    final CardActions owner;

    ReportDialogListener(
            CardActions owner,
            AlertDialog dialog,
            Spinner spinner,
            EditText reportText) {
        this.owner = owner;
        this.dialog = dialog;
        this.spinner = spinner;
        this.reportText = reportText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns the button only after the dialog is shown, which is why this runs in
        // onShow; setting the click listener directly bypasses the dialog's auto-dismiss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ReportSubmitListener(this));
    }
}
