// Stand-in for the Parse SDK's ParseConfig: the in-process backend's config.
package com.parse;

public class ParseConfig {

    ParseConfig() {
    }

    public static ParseConfig getCurrentConfig() {
        return new ParseConfig();
    }

    /** The config is already at hand, so the callback gets it at once. */
    public static void getInBackground(final ConfigCallback callback) {
        final ParseConfig config = getCurrentConfig();
        // Never an error here, even with no network, unlike the SDK's fetch.
        Backend.post(() -> callback.done(config, null));
    }

    /** false when missing. */
    public boolean getBoolean(String key) {
        Object value = Backend.config.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public String getString(String key, String defaultValue) {
        Object value = Backend.config.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** For tests: the hosted config is edited on the server, so the app itself has no setter. */
    public static void put(String key, Object value) {
        Backend.config.put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = Backend.config.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /** null when missing. */
    public String getString(String key) {
        return getString(key, null);
    }
}
