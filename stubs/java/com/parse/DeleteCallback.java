// Stand-in for the Parse SDK's DeleteCallback, the callback of the unpin step: done(e), null on success.
package com.parse;

public abstract class DeleteCallback {
    public abstract void done(ParseException e);
}
