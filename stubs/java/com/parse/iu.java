// Stand-in for the Parse SDK's ParseObject (short name iu): an object of a named class in the in-process backend.
package com.parse;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class iu {
    final String className;
    final Map<String, Object> data = new LinkedHashMap<String, Object>();
    String objectId;
    Date createdAt;
    Date updatedAt;

    public iu(String className) {
        this.className = className;
    }

    /** createWithoutData: the stored object with that id, or a new reference to it. */
    public static iu a(String className, String objectId) {
        iu object = Backend.table(className).get(objectId);
        if (object == null) {
            object = Backend.create(className);
            object.objectId = objectId;
        }
        return object;
    }

    /** unpinAllInBackground(name, callback). */
    public static void a(String pinName, final o callback) {
        Backend.unpinAll(pinName);
        Backend.post(() -> callback.a(null));
    }

    /** pinAllInBackground(name, objects, callback). */
    public static void a(String pinName, List objects, final sd callback) {
        Backend.pinAll(pinName, objects);
        Backend.post(() -> callback.a(null));
    }

    Object get(String key) {
        if (key.equals("objectId")) {
            return objectId;
        } else if (key.equals("createdAt")) {
            return createdAt;
        } else if (key.equals("updatedAt")) {
            return updatedAt;
        }
        return data.get(key);
    }

    /** put. */
    public void a(String key, Object value) {
        data.put(key, value);
    }

    /** increment. */
    public void a(String key, Number amount) {
        Object current = data.get(key);
        data.put(key, (current instanceof Number ? ((Number) current).intValue() : 0) + amount.intValue());
    }

    /** saveInBackground(callback): saved as the callback comes; out of reach, not saved and the callback gets the error. */
    public void a(final sd callback) {
        Backend.post(() -> {
            ParseException error = Backend.unreachable();
            if (error == null) {
                Backend.save(this);
            }
            callback.a(error);
        });
    }

    /** Save without a callback. */
    public void A() {
        Backend.save(this);
    }

    /** Save without a callback (the second name the app uses). */
    public void B() {
        A();
    }

    /** getObjectId. */
    public String w() {
        return objectId;
    }

    /** getString. */
    public String h(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    /** getBoolean. */
    public boolean n(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /** getInt. */
    public int l(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** getDate. */
    public Date o(String key) {
        Object value = get(key);
        return value instanceof Date ? (Date) value : null;
    }

    /** getCreatedAt. */
    public Date q() {
        return createdAt;
    }

    /** getParseObject. */
    public iu p(String key) {
        Object value = get(key);
        return value instanceof iu ? (iu) value : null;
    }

    /** getParseFile. */
    public ParseFile q(String key) {
        Object value = get(key);
        if (value instanceof ParseFile) {
            return (ParseFile) value;
        }
        return value instanceof hn ? new ParseFile(((hn) value).name, ((hn) value).url) : null;
    }
}
