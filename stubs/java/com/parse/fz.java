// Stand-in for the Parse SDK's ParseAnalytics (short name fz): app-opened tracking, not kept here.
package com.parse;

import android.content.Intent;

public class fz {

    public static void b(Intent intent) {
    }
}
