// Stand-in for ParseUI's ParseLoginBuilder: the real name of r.
package com.parse.ui;

import android.content.Context;

public class ParseLoginBuilder extends r {

    public ParseLoginBuilder(Context context) {
        super(context);
    }
}
