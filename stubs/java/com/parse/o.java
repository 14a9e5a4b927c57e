// Stand-in for the Parse SDK's callback of the unpin step (short name o): done(e), null on success.
package com.parse;

public abstract class o {
    public abstract void a(ParseException e);
}
