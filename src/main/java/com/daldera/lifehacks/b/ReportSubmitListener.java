/*
 * Checks the report form when the positive button is clicked and saves a Report object in the
 * background.
 */
package com.daldera.lifehacks.b;

import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseObject;

class ReportSubmitListener implements View.OnClickListener {

    final ReportDialogListener reportDialog;

    ReportSubmitListener(ReportDialogListener reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void onClick(View view) {
        // Spinner position 0 is refused with a toast, and the dialog stays open for another
        // choice.
        if (reportDialog.spinner.getSelectedItemPosition() == 0)
            AppUtils.showStringToast(R.string.whats_wrong_text, reportDialog.owner.context);
        else {
            reportDialog.dialog.dismiss();
            // The free text is trimmed and may be empty; only a reason choice is required.
            String message = reportDialog.reportText.getText().toString().trim();
            // The dialog is already dismissed, so with no card nothing is saved and nothing is
            // shown. user is non-null here because showReportDialog builds this dialog only for a
            // signed-in user.
            if (reportDialog.owner.card != null) {
                ParseObject report = new ParseObject("Report");
                report.put("message", message);
                report.put("reason", String.valueOf(reportDialog.spinner.getSelectedItem()));
                // Both the id strings and the pointers to the card and the user are stored, and
                // deleted starts false.
                report.put("cardId", reportDialog.owner.cardId);
                report.put("userId", reportDialog.owner.user.getObjectId());
                report.put("card", reportDialog.owner.card);
                report.put("user", reportDialog.owner.user);
                report.put("deleted", false);
                report.saveInBackground(new ReportSaveCallback(this));
            }
        }
    }
}
