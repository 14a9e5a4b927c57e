/*
 * Receives the result of saving the new password and drives PasswordActivity through its fields
 * and methods. On success, profileInfoChanged is set first, then returnResult and finish run in
 * that order. An error keeps the screen open with a dialog.
 */
package com.daldera.lifehacks.view;

import android.app.AlertDialog;

import com.daldera.lifehacks.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Completion handler for saving the user's new password. A null ParseException means success: the
 * screen returns profileInfoChanged = true to its caller and closes. Any error is shown in a dialog
 * and the save item is enabled again.
 */
class PasswordCallback extends SaveCallback {
    final PasswordActivity passwordActivity;

    PasswordCallback(PasswordActivity passwordActivity) {
        this.passwordActivity = passwordActivity;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            passwordActivity.profileInfoChanged = true;
            passwordActivity.returnResult();
            passwordActivity.finish();
        } else {
            // The dialog shows the ParseException message. OK only dismisses it, so the user stays
            // on the password screen to try again.
            AlertDialog.Builder builder = new AlertDialog.Builder(passwordActivity);
            builder.setMessage(e.getMessage())
                    .setTitle(R.string.signup_error_title)
                    .setPositiveButton(android.R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            passwordActivity.saveItem.setTitle(passwordActivity.getResources().getString(R.string.saving)).setEnabled(true);
        }
    }
}
