package com.daldera.lifehacks.appRate;

import com.parse.ParseUser;

public class AppRatePrefs {
    /**
     * Fixed once when the class loads; the suffix is empty when ParseUser.getCurrentUser() returns null.
     */
    public static final String prefsName = "apprate_prefs" + (ParseUser.getCurrentUser() != null ? ParseUser.getCurrentUser().getObjectId() : "");
}
