// Stand-in for the Parse SDK's ParseRelation: a relation stored on its owner in the in-process backend.
package com.parse;

import java.util.ArrayList;
import java.util.List;

public class ParseRelation {
    final List<ParseObject> objects = new ArrayList<ParseObject>();

    /** A query over the related objects. */
    public ParseQuery getQuery() {
        return new ParseQuery(null, this);
    }

    public void add(ParseObject object) {
        if (Backend.indexOf(objects, object) < 0) {
            // Applies at once here, in the SDK only after the owner is saved.
            objects.add(object);
        }
    }

    public void remove(ParseObject object) {
        int index = Backend.indexOf(objects, object);
        if (index >= 0) {
            objects.remove(index);
        }
    }
}
