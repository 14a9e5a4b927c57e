package com.daldera.lifehacks.view;

import android.app.AlertDialog;
import android.widget.Toast;

import com.daldera.lifehacks.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Completion handler for sending a report. A null ParseException means success: the screen closes
 * and a thanks toast appears. Any error is shown in a dialog.
 */
class ReportCallback extends SaveCallback {
    final ReportActivity reportActivity;

    ReportCallback(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            reportActivity.finish();
            Toast.makeText(reportActivity, reportActivity.getResources().getString(R.string.thanks), Toast.LENGTH_SHORT).show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(reportActivity);
            builder.setMessage(e.getMessage())
                    .setTitle(R.string.signup_error_title)
                    .setPositiveButton(android.R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // Runs on every outcome, so the send item is enabled again, with its send title, after both
        // success and error.
        reportActivity.sendItem.setTitle(reportActivity.getResources().getString(R.string.send)).setEnabled(true);
    }
}
