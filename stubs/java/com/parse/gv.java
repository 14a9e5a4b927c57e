// Stand-in for the Parse SDK's crash reporting switch (short name gv): nothing is reported here.
package com.parse;

import android.content.Context;

public class gv {

    public static void a(Context context) {
    }
}
