// Stand-in for the Parse SDK's FindCallback: done(objects, e), e null on success.
package com.parse;

import java.util.List;

public abstract class FindCallback<T extends ParseObject> {
    public abstract void done(List<T> objects, ParseException e);
}
