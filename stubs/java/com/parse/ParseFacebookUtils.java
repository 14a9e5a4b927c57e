package com.parse;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Session;

import java.util.Collection;
import java.util.Map;

/**
 * Stands in for Parse's Facebook utilities (Facebook is not rebuilt). No network call: linking
 * answers from the Facebook profile that a test set with setFacebookProfile; with none set,
 * linking answers an error.
 */
public class ParseFacebookUtils {

    // ParseException.OTHER_CAUSE
    private static final int OTHER_CAUSE = -1;

    // the user field that records the linked Facebook id
    private static final String LINKED_ID = "facebookAuthId";

    private static Map<String, String> profile;
    private static Session session;

    /**
     * Sets the Facebook account of this device (null for none) and closes any open session. Keys
     * are the graph field names: id, name, email, gender, birthday (MM/dd/yyyy) and location (a
     * place name).
     */
    public static void setFacebookProfile(Map<String, String> facebookProfile) {
        profile = facebookProfile;
        session = null;
    }

    // Linking finishes at once here, so there is nothing left to finish.
    public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
    }

    // Opens the session on the profile and records the link on the user.
    public static void link(ParseUser user, Collection<String> permissions, Activity activity, final SaveCallback callback) {
        final ParseException error;
        if (profile != null) {
            session = new Session(profile);
            // Only sets the field on the user, which stays unsaved until the app saves it, where
            // the SDK's link saves the user itself.
            user.put(LINKED_ID, profile.get("id"));
            error = null;
        } else {
            error = new ParseException(OTHER_CAUSE, "No Facebook account on this device");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    public static boolean isLinked(ParseUser user) {
        return user != null && user.getString(LINKED_ID) != null;
    }

    // null until a link opens one
    public static Session getSession() {
        return session;
    }

    // The stand-in session holds nothing more to store on the user.
    public static void saveLatestSessionData(ParseUser user) {
    }
}
