// Stand-in for the Parse SDK's ParseAnalytics: app-opened tracking, not kept here.
package com.parse;

import android.content.Intent;

public class ParseAnalytics {

    public static void trackAppOpenedInBackground(Intent intent) {
    }
}
