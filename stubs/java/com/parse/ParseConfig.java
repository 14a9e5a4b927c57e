// Stand-in for the Parse SDK's ParseConfig: the real-named and extra members the app calls, on top of gn.
package com.parse;

public class ParseConfig extends gn {

    ParseConfig() {
    }

    public static ParseConfig a() {
        return (ParseConfig) gn.a();
    }

    public static ParseConfig getCurrentConfig() {
        return a();
    }

    /** For tests: the hosted config is edited on the server, so the app itself has no setter. */
    public static void put(String key, Object value) {
        Backend.config.put(key, value);
    }

    public boolean getBoolean(String key) {
        return a(key);
    }

    /** getInt with a default. */
    public int a(String key, int defaultValue) {
        Object value = Backend.config.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return a(key, defaultValue);
    }

    /** getString: null when missing. */
    public String c(String key) {
        return a(key, (String) null);
    }

    public String getString(String key) {
        return c(key);
    }

    public String getString(String key, String defaultValue) {
        return a(key, defaultValue);
    }
}
