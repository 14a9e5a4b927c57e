// Stand-in for the Parse SDK's ParseQuery: the real-named and extra members the app calls, on top of lt.
package com.parse;

import java.util.List;

public class ParseQuery extends lt {

    ParseQuery(String className, mu relation) {
        super(className, relation);
    }

    public static ParseQuery a(String className) {
        return (ParseQuery) lt.a(className);
    }

    public static ParseQuery getQuery(String className) {
        return a(className);
    }

    public void whereEqualTo(String key, Object value) {
        a(key, value);
    }

    /** whereGreaterThan. */
    public void b(String key, Object value) {
        where.add(new Object[] {AFTER, key, value});
    }

    /** whereMatchesKeyInQuery: the key's value must be among the query's values of keyInQuery. */
    public void a(String key, String keyInQuery, ParseQuery query) {
        where.add(new Object[] {KEY_IN_QUERY, key, new Object[] {keyInQuery, query}});
    }

    /** selectKeys: whole objects are returned anyway. */
    public void a(List<String> keys) {
    }

    public void selectKeys(List<String> keys) {
        a(keys);
    }

    public void setLimit(int limit) {
        a(limit);
    }

    @SuppressWarnings("unchecked")
    public List<ParseObject> find() throws ParseException {
        return (List) c();
    }

    public void findInBackground(FindCallback callback) {
        a(callback);
    }
}
