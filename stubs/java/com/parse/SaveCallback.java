// Stand-in for the Parse SDK's SaveCallback: the real name of sd, with done(ParseException).
package com.parse;

public abstract class SaveCallback extends sd {

    @Override
    public void a(ParseException e) {
        done(e);
    }

    public abstract void done(ParseException e);
}
