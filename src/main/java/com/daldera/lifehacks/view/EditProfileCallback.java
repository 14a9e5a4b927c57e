/*
 * Receives the result of saving the edited name and drives EditProfileActivity through its fields
 * and methods. On success, profileInfoChanged is set first, then returnResult and finish run in
 * that order. An error leaves the screen open with a dialog.
 */
package com.daldera.lifehacks.view;

import android.app.AlertDialog;

import com.daldera.lifehacks.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Completion handler for saving the user's new name. A null ParseException means success: the
 * screen returns profileInfoChanged = true to its caller and closes. Any error is shown in a dialog
 * and the save item is enabled again.
 */
class EditProfileCallback extends SaveCallback {
    final EditProfileActivity editProfileActivity;

    EditProfileCallback(EditProfileActivity editProfileActivity) {
        this.editProfileActivity = editProfileActivity;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            editProfileActivity.profileInfoChanged = true;
            editProfileActivity.returnResult();
            editProfileActivity.finish();
        } else {
            // The OK button has no listener, so it only closes the dialog and the user remains on
            // the edit screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(editProfileActivity);
            builder.setMessage(e.getMessage())
                    .setTitle(R.string.signup_error_title)
                    .setPositiveButton(android.R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            editProfileActivity.saveItem.setTitle(editProfileActivity.getResources().getString(R.string.saving)).setEnabled(true);
        }
    }
}
