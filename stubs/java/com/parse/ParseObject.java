// Stand-in for the Parse SDK's ParseObject: an object of a named class in the in-process backend.
package com.parse;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {
    final String className;
    final Map<String, Object> data = new LinkedHashMap<String, Object>();
    String objectId;
    Date createdAt;
    Date updatedAt;

    public ParseObject(String className) {
        this.className = className;
    }

    /** The stored object with that id, or a new reference to it. */
    public static ParseObject createWithoutData(String className, String objectId) {
        ParseObject object = Backend.table(className).get(objectId);
        if (object == null) {
            object = Backend.create(className);
            object.objectId = objectId;
        }
        return object;
    }

    public static void unpinAllInBackground(String pinName, final DeleteCallback callback) {
        Backend.unpinAll(pinName);
        Backend.post(() -> callback.done(null));
    }

    public static void pinAllInBackground(String pinName, List objects, final SaveCallback callback) {
        Backend.pinAll(pinName, objects);
        Backend.post(() -> callback.done(null));
    }

    /**
     * Package-private here, where the SDK's get is public.
     */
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

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void increment(String key, Number amount) {
        Object current = data.get(key);
        // Adds as ints here, so 2 plus 1.5 stores 3, where the SDK keeps the amount's number type.
        data.put(key, (current instanceof Number ? ((Number) current).intValue() : 0) + amount.intValue());
    }

    /** Saved as the callback comes; out of reach, not saved and the callback gets the error. */
    public void saveInBackground(final SaveCallback callback) {
        Backend.post(() -> {
            ParseException error = Backend.unreachable();
            if (error == null) {
                Backend.save(this);
            }
            callback.done(error);
        });
    }

    /** Saved at once, with no callback. */
    public void saveEventually() {
        // Saved even with no network, where the SDK queues the save until the server can be
        // reached.
        Backend.save(this);
    }

    public String getObjectId() {
        return objectId;
    }

    /** null when missing. */
    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    /** false when missing. */
    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /** 0 when missing. */
    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public Date getDate(String key) {
        Object value = get(key);
        return value instanceof Date ? (Date) value : null;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public ParseObject getParseObject(String key) {
        Object value = get(key);
        return value instanceof ParseObject ? (ParseObject) value : null;
    }

    public ParseFile getParseFile(String key) {
        Object value = get(key);
        return value instanceof ParseFile ? (ParseFile) value : null;
    }
}
