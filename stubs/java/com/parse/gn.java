// Stand-in for the Parse SDK's ParseConfig (short name gn): the in-process backend's config.
package com.parse;

public class gn {

    gn() {
    }

    /** getCurrentConfig. */
    public static gn a() {
        return new ParseConfig();
    }

    /** getInBackground: the config is already at hand, so the callback gets it at once. */
    public static void a(final ConfigCallback callback) {
        final gn config = a();
        Backend.post(() -> callback.done(config, null));
    }

    /** getBoolean: false when missing. */
    public boolean a(String key) {
        Object value = Backend.config.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /** getString with a default. */
    public String a(String key, String defaultValue) {
        Object value = Backend.config.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
