/*
 * Thanks the user by toast once a report has saved; after a failed save nothing is shown.
 */
package com.daldera.lifehacks.b;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseException;
import com.parse.SaveCallback;

class ReportSaveCallback extends SaveCallback {

    final ReportSubmitListener owner;

    ReportSaveCallback(ReportSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            // The context is reached through the listener chain back to CardActions.
            AppUtils.showStringToast(R.string.thanks, owner.reportDialog.owner.context);
        }
    }
}
