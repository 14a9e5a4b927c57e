// Stand-in for the Parse SDK's ParseRelation (short name mu): a relation stored on its owner in the in-process backend.
package com.parse;

import java.util.ArrayList;
import java.util.List;

public class mu {
    final List<ParseObject> objects = new ArrayList<ParseObject>();

    /** getQuery: a query over the related objects. */
    public ParseQuery a() {
        return new ParseQuery(null, this);
    }

    public ParseQuery getQuery() {
        return a();
    }

    /** add. */
    public void a(ParseObject object) {
        if (Backend.indexOf(objects, object) < 0) {
            objects.add(object);
        }
    }

    /** remove. */
    public void b(ParseObject object) {
        int index = Backend.indexOf(objects, object);
        if (index >= 0) {
            objects.remove(index);
        }
    }
}
