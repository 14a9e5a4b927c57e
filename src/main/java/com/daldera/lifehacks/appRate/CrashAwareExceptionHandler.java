/*
 * Records that the app crashed in the app-rate preferences, then hands the exception to the
 * handler that was installed before it.
 */
package com.daldera.lifehacks.appRate;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * Exception Handler
 */
public class CrashAwareExceptionHandler implements UncaughtExceptionHandler {
    private UncaughtExceptionHandler defaultHandler;
    SharedPreferences preferences;

    public CrashAwareExceptionHandler(UncaughtExceptionHandler defaultHandler,
                                      Context context) {
        preferences = context.getSharedPreferences(AppRatePrefs.prefsName, Context.MODE_PRIVATE);
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // commit is synchronous, so the flag is written before the previous handler ends the
        // process.
        preferences.edit().putBoolean("pref_app_has_crashed", true).commit();

        // Call original handler
        defaultHandler.uncaughtException(t, e);
    }
}
