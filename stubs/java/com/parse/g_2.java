// Stand-in for the Parse SDK's ConfigCallback (short name g_2): done(config, e).
package com.parse;

public abstract class g_2 {
    public abstract void a(gn config, ParseException e);
}
