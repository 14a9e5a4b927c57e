// Stand-in for the Parse SDK's GetCallback: done(object, e), e null on success.
package com.parse;

public abstract class GetCallback<T extends ParseObject> {
    public abstract void done(T object, ParseException e);
}
