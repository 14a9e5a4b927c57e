// Stand-in for the Parse SDK's SaveCallback (short name sd): done(e), null on success.
package com.parse;

public abstract class sd {
    public abstract void a(ParseException e);
}
