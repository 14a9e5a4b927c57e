package com.daldera.lifehacks.view;

import android.app.AlertDialog;
import android.widget.Toast;

import com.daldera.lifehacks.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Completion handler for sending a suggestion. A null ParseException means success: the screen
 * closes and a thanks toast appears.
 */
class SuggestionSendCallback extends SaveCallback {
    final SuggestionActivity suggestionActivity;

    SuggestionSendCallback(SuggestionActivity suggestionActivity) {
        this.suggestionActivity = suggestionActivity;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            suggestionActivity.finish();
            Toast.makeText(suggestionActivity, suggestionActivity.getResources().getString(R.string.thanks), Toast.LENGTH_SHORT).show();

        } else {
            // On error the screen stays open and the message appears in a dialog with only an OK
            // button.
            AlertDialog.Builder builder = new AlertDialog.Builder(suggestionActivity);
            builder.setMessage(e.getMessage())
                    .setTitle(R.string.signup_error_title)
                    .setPositiveButton(android.R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // Runs on every outcome, so the send item is enabled again, with its send title.
        suggestionActivity.sendMenuItem.setTitle(suggestionActivity.getResources().getString(R.string.send)).setEnabled(true);
    }
}
