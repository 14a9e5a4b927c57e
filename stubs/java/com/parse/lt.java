// Stand-in for the Parse SDK's ParseQuery (short name lt): a query run against the in-process backend.
package com.parse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class lt {
    static final int EQUAL = 0;
    static final int AT_MOST = 1;
    static final int AFTER = 2;
    static final int KEY_IN_QUERY = 3;

    final String className;
    final mu relation;
    final List<Object[]> where = new ArrayList<Object[]>();
    String order;
    boolean descending;
    int limit = -1;
    int skip;
    String pin;

    lt(String className, mu relation) {
        this.className = className;
        this.relation = relation;
    }

    /** getQuery(className). */
    public static lt a(String className) {
        return new ParseQuery(className, null);
    }

    /** whereEqualTo. */
    public void a(String key, Object value) {
        where.add(new Object[] {EQUAL, key, value});
    }

    /** whereLessThanOrEqualTo. */
    public void c(String key, Date date) {
        where.add(new Object[] {AT_MOST, key, date});
    }

    /** setLimit. */
    public void a(int limit) {
        this.limit = limit;
    }

    /** setSkip. */
    public void b(int skip) {
        this.skip = skip;
    }

    /** orderByAscending. */
    public void e(String key) {
        order = key;
        descending = false;
    }

    /** orderByDescending. */
    public void f(String key) {
        order = key;
        descending = true;
    }

    /** include: pointers always resolve here, so nothing to do. */
    public void c(String key) {
    }

    /** fromPin: run against the objects pinned under this name. */
    public void b(String pinName) {
        pin = pinName;
    }

    /** The server's error for this query (none for a pin, which is local), else null. */
    ParseException failure() {
        return pin == null ? Backend.unreachable() : null;
    }

    /** find, blocking. */
    public List c() throws ParseException {
        ParseException error = failure();
        if (error != null) {
            throw error;
        }
        return Backend.find(this);
    }

    /** getFirst, blocking: no match is error 101. */
    public ParseObject d() throws ParseException {
        List<ParseObject> found = c();
        if (found.isEmpty()) {
            throw new ParseException(Backend.OBJECT_NOT_FOUND, "no results found for query");
        }
        return found.get(0);
    }

    /** findInBackground: find's answer, or its error, comes with the callback. */
    public void a(final FindCallback callback) {
        Backend.post(() -> {
            try {
                callback.done(c(), null);
            } catch (ParseException e) {
                callback.done(null, e);
            }
        });
    }

    /** getFirstInBackground: getFirst's answer, or its error, comes with the callback. */
    public void a(final GetCallback callback) {
        Backend.post(() -> {
            try {
                callback.done(d(), null);
            } catch (ParseException e) {
                callback.done(null, e);
            }
        });
    }
}
