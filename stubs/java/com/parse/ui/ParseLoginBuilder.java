// Stand-in for ParseUI's ParseLoginBuilder: the Intent of the stand-in login screen.
package com.parse.ui;

import android.content.Context;
import android.content.Intent;

public class ParseLoginBuilder {
    final Context context;

    public ParseLoginBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        // ParseUI's builder also attaches its configuration extras; this one attaches none.
        return new Intent(context, ParseLoginActivity.class);
    }
}
