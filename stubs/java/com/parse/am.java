// Stand-in for the Parse SDK's GetCallback (short name am): done(object, e).
package com.parse;

public abstract class am {
    public abstract void a(ParseObject object, ParseException e);
}
