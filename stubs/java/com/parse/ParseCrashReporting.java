// Stand-in for the Parse SDK's crash reporting switch, ParseCrashReporting: nothing is reported here.
package com.parse;

import android.content.Context;

public class ParseCrashReporting {

    public static void enable(Context context) {
    }
}
