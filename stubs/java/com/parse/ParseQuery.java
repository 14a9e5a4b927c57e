// Stand-in for the Parse SDK's ParseQuery: a query run against the in-process backend.
package com.parse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParseQuery {
    static final int EQUAL = 0;
    static final int AT_MOST = 1;
    static final int AFTER = 2;
    static final int KEY_IN_QUERY = 3;

    final String className;
    final ParseRelation relation;
    final List<Object[]> where = new ArrayList<Object[]>();
    String order;
    boolean descending;
    int limit = -1;
    int skip;
    String pin;

    ParseQuery(String className, ParseRelation relation) {
        this.className = className;
        this.relation = relation;
    }

    public static ParseQuery getQuery(String className) {
        return new ParseQuery(className, null);
    }

    public void whereEqualTo(String key, Object value) {
        where.add(new Object[] {EQUAL, key, value});
    }

    public void whereLessThanOrEqualTo(String key, Date date) {
        where.add(new Object[] {AT_MOST, key, date});
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void orderByAscending(String key) {
        order = key;
        descending = false;
    }

    public void orderByDescending(String key) {
        order = key;
        descending = true;
    }

    /** Pointers always resolve here, so nothing to do. */
    public void include(String key) {
    }

    /** Run against the objects pinned under this name. */
    public void fromPin(String pinName) {
        pin = pinName;
    }

    /** The server's error for this query (none for a pin, which is local), else null. */
    ParseException failure() {
        return pin == null ? Backend.unreachable() : null;
    }

    /** Blocking. */
    public List<ParseObject> find() throws ParseException {
        ParseException error = failure();
        if (error != null) {
            throw error;
        }
        return Backend.find(this);
    }

    /** Blocking: no match is error 101. */
    public ParseObject getFirst() throws ParseException {
        List<ParseObject> found = find();
        if (found.isEmpty()) {
            throw new ParseException(Backend.OBJECT_NOT_FOUND, "no results found for query");
        }
        return found.get(0);
    }

    /** find's answer, or its error, comes with the callback. */
    public void findInBackground(final FindCallback callback) {
        // The query itself runs on the main thread when this task comes up, where the SDK runs it
        // on a background thread and only posts the callback.
        Backend.post(() -> {
            try {
                callback.done(find(), null);
            } catch (ParseException e) {
                callback.done(null, e);
            }
        });
    }

    /** getFirst's answer, or its error, comes with the callback. */
    public void getFirstInBackground(final GetCallback callback) {
        Backend.post(() -> {
            try {
                callback.done(getFirst(), null);
            } catch (ParseException e) {
                callback.done(null, e);
            }
        });
    }

    public void whereGreaterThan(String key, Object value) {
        where.add(new Object[] {AFTER, key, value});
    }

    /** The key's value must be among the query's values of keyInQuery. */
    public void whereMatchesKeyInQuery(String key, String keyInQuery, ParseQuery query) {
        where.add(new Object[] {KEY_IN_QUERY, key, new Object[] {keyInQuery, query}});
    }

    /** Whole objects are returned anyway. */
    public void selectKeys(List<String> keys) {
    }
}
