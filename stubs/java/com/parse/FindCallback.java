// Stand-in for the Parse SDK's FindCallback: the real name of af, with done(List, ParseException).
package com.parse;

import java.util.List;

public abstract class FindCallback<T extends ParseObject> extends af {

    @Override
    @SuppressWarnings("unchecked")
    public void a(List objects, ParseException e) {
        done((List<T>) objects, e);
    }

    public abstract void done(List<T> objects, ParseException e);
}
