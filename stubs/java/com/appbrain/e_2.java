package com.appbrain;

import android.app.Activity;
import android.content.Context;

/**
 * Stands in for the AppBrain ads SDK (ads are not rebuilt): init does nothing and the exit offer is
 * never shown.
 */
public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    // init
    public static void a(Context context) {
    }

    // the ads service
    public static e_2 a() {
        return INSTANCE;
    }

    // the exit offer: none to show
    public boolean b(Activity activity) {
        return false;
    }
}
