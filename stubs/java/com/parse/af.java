// Stand-in for the Parse SDK's FindCallback (short name af): done(objects, e).
package com.parse;

import java.util.List;

public abstract class af {
    public abstract void a(List objects, ParseException e);
}
