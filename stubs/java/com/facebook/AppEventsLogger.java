/*
 * activateApp and deactivateApp log nothing here, unlike the Facebook SDK.
 */
package com.facebook;

import android.content.Context;

/**
 * Stands in for the Facebook SDK's AppEventsLogger (Facebook is not rebuilt): app events are not
 * logged.
 */
public class AppEventsLogger {

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
