// Stand-in for the Parse SDK's SaveCallback: done(e), null on success.
package com.parse;

public abstract class SaveCallback {
    public abstract void done(ParseException e);
}
