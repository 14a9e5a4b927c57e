/*
 * Receives the Facebook Graph me response for a newly linked user. It copies the id, name and
 * email, plus any birthday, location and gender, onto the settings user. It then adds a picture
 * and the facebookConnected flag and saves through FacebookConnectSaveCallback. If the user is
 * null and the response has an error, authentication retry or reopen errors show a session-invalid
 * message; any other error shows a generic failure message.
 */
package com.daldera.lifehacks.view;

import com.facebook.FacebookRequestError.Category;
import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.daldera.lifehacks.R;

class FacebookUserCallback implements GraphUserCallback {

    final FacebookLinkCallback linkCallback;

    FacebookUserCallback(FacebookLinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    @Override
    public void onCompleted(GraphUser user, Response response_) {
        if (user != null) {
            String fbEmail = response_.getGraphObject().getProperty("email").toString();
            Object genderProperty = response_.getGraphObject().getProperty("gender");
            // Gender may be absent; a null value keeps it off the user.
            String gender = genderProperty != null ? genderProperty.toString() : null;
            linkCallback.settingsActivity.user.put("facebookId", user.getId());
            linkCallback.settingsActivity.user.put("name", user.getName());
            linkCallback.settingsActivity.user.put("facebookEmail", fbEmail);
            // Birthday and location are written only when present, so missing values leave the
            // existing fields untouched.
            if (user.getBirthday() != null) {
                linkCallback.settingsActivity.user.put("birthday", user.getBirthday());
            }
            if (user.getLocation() != null) {
                linkCallback.settingsActivity.user.put("location", user.getLocation().getName());
            }
            if (gender != null) {
                linkCallback.settingsActivity.user.put("gender", gender);
            }
            // The picture field gets the value downloadFacebookPicture returns for the Facebook id.
            linkCallback.settingsActivity.user.put("picture", linkCallback.settingsActivity.downloadFacebookPicture(user.getId()));
            linkCallback.settingsActivity.user.put("facebookConnected", true);
            linkCallback.settingsActivity.user.saveInBackground(new FacebookConnectSaveCallback(this));
        } else if (response_.getError() != null) {
            // Both authentication categories map to the same session message.
            if ((response_.getError().getCategory() == Category.AUTHENTICATION_RETRY) || (response_.getError().getCategory() == Category.AUTHENTICATION_REOPEN_SESSION)) {
                linkCallback.settingsActivity.showMessageRes(R.string.com_parse_ui_parse_login_session_invalid_error);
            } else {
                linkCallback.settingsActivity.showMessageRes(R.string.com_parse_ui_parse_login_failed_unknown_toast);
            }
        }
    }
}
