package com.daldera.lifehacks.appRate;

import com.parse.or;

public class AppRatePrefs {
    /**
     * Fixed once when the class loads; the suffix is empty when or.k() returns null.
     */
    public static final String prefsName = "apprate_prefs" + (or.k() != null ? or.k().w() : "");
}
