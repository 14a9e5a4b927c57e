// Stand-in for the Parse SDK's GetCallback: the real name of am, with done(object, ParseException).
package com.parse;

public abstract class GetCallback<T extends ParseObject> extends am {

    @Override
    @SuppressWarnings("unchecked")
    public void a(ParseObject object, ParseException e) {
        done((T) object, e);
    }

    public abstract void done(T object, ParseException e);
}
