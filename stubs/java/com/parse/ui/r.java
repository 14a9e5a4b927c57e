// Stand-in for ParseUI's ParseLoginBuilder (short name r): the Intent of the stand-in login screen.
package com.parse.ui;

import android.content.Context;
import android.content.Intent;

public class r {
    final Context context;

    public r(Context context) {
        this.context = context;
    }

    /** build. */
    public Intent a() {
        return new Intent(context, ParseLoginActivity.class);
    }
}
