/*
 * Gives the package a fixed signing certificate before the app's own startup runs, so code that
 * reads the app's signatures finds one.
 */
package com.daldera.lifehacks;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The app's Application under Robolectric (named in robolectric.properties), with the signing
 * certificate an installed app always has and Robolectric's package manager lacks: MainActivity
 * logs its hash.
 */
public class TestLifeHacksApplication extends LifeHacksApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate so it is present for everything the application does while
        // starting.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        super.onCreate();
    }
}
