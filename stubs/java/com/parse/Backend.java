// Stand-in for the hosted Parse server: the in-process store, queries, pins, users and config behind the com.parse stubs.
package com.parse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Backend {
    static final int CONNECTION_FAILED = 100;
    static final int OBJECT_NOT_FOUND = 101;
    static final int USERNAME_TAKEN = 202;

    static Context context;
    static ParseUser currentUser;
    static final Map<String, Object> config = new HashMap<String, Object>();
    private static final Map<String, Map<String, ParseObject>> classes = new HashMap<String, Map<String, ParseObject>>();
    private static final Map<String, List<ParseObject>> pins = new HashMap<String, List<ParseObject>>();
    private static int lastId;

    private Backend() {
    }

    /** Empties the store and, when the system property "parse.data" names a file, loads it. */
    static void reset(Context appContext) {
        context = appContext;
        currentUser = null;
        config.clear();
        classes.clear();
        pins.clear();
        lastId = 0;
        String dataFile = System.getProperty("parse.data");
        if (dataFile != null && !dataFile.isEmpty()) {
            try {
                load(new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException("cannot load " + dataFile, e);
            }
        }
    }

    /** Callbacks reach the app on the main thread, as with the hosted service. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The hosted service is out of reach while no network is connected: the error the client then gives, else null. */
    static ParseException unreachable() {
        for (NetworkInfo network : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            if (network.isConnected()) {
                return null;
            }
        }
        return new ParseException(CONNECTION_FAILED, "i/o failure");
    }

    static Map<String, ParseObject> table(String className) {
        Map<String, ParseObject> table = classes.get(className);
        if (table == null) {
            table = new LinkedHashMap<String, ParseObject>();
            classes.put(className, table);
        }
        return table;
    }

    static ParseObject create(String className) {
        return "_User".equals(className) ? new ParseUser() : new ParseObject(className);
    }

    static void save(ParseObject object) {
        Date now = new Date();
        if (object.objectId == null) {
            // Ids come in sequence here, x then nine digits such as x000000001, where the Parse
            // server hands out random ten-character ids.
            object.objectId = String.format(Locale.US, "x%09d", ++lastId);
        }
        if (object.createdAt == null) {
            object.createdAt = now;
        }
        object.updatedAt = now;
        table(object.className).put(object.objectId, object);
    }

    static String writeFile(String name, byte[] data) {
        File dir = new File(context.getFilesDir(), "parse-files");
        dir.mkdirs();
        File file = new File(dir, String.format(Locale.US, "f%09d-", ++lastId) + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return Uri.fromFile(file).toString();
    }

    // Users

    static void signUp(ParseUser user) throws ParseException {
        for (ParseObject other : table("_User").values()) {
            if (other != user && user.getString("username").equals(other.getString("username"))) {
                throw new ParseException(USERNAME_TAKEN, "Account already exists for this username.");
            }
        }
        save(user);
        currentUser = user;
    }

    static ParseUser logIn(String username, String password) throws ParseException {
        for (ParseObject user : table("_User").values()) {
            if (username.equals(user.getString("username")) && password.equals(((ParseUser) user).password)) {
                currentUser = (ParseUser) user;
                return currentUser;
            }
        }
        throw new ParseException(OBJECT_NOT_FOUND, "Invalid username/password.");
    }

    // Pins

    static void unpinAll(String name) {
        pins.remove(name);
    }

    static void pinAll(String name, List<?> objects) {
        List<ParseObject> pinned = pins.get(name);
        if (pinned == null) {
            pinned = new ArrayList<ParseObject>();
            pins.put(name, pinned);
        }
        for (Object object : objects) {
            if (indexOf(pinned, (ParseObject) object) < 0) {
                pinned.add((ParseObject) object);
            }
        }
    }

    // Queries

    static List<ParseObject> find(ParseQuery query) {
        Collection<ParseObject> candidates;
        if (query.pin != null) {
            candidates = pins.containsKey(query.pin) ? pins.get(query.pin) : Collections.<ParseObject>emptyList();
        } else if (query.relation != null) {
            candidates = query.relation.objects;
        } else {
            candidates = table(query.className).values();
        }
        List<ParseObject> found = new ArrayList<ParseObject>();
        for (ParseObject object : candidates) {
            if ((query.className == null || query.className.equals(object.className))
                    && (query.relation == null || indexOf(query.relation.objects, object) >= 0)
                    && matches(query, object)) {
                found.add(object);
            }
        }
        if (query.order != null) {
            final String key = query.order;
            final int sign = query.descending ? -1 : 1;
            Collections.sort(found, (a, b) -> sign * compare(a.get(key), b.get(key)));
        }
        int from = Math.min(query.skip, found.size());
        // A negative limit, the default, returns every match here, where the Parse server caps
        // such a query at 100 results.
        int to = query.limit < 0 ? found.size() : Math.min(found.size(), from + query.limit);
        return new ArrayList<ParseObject>(found.subList(from, to));
    }

    private static boolean matches(ParseQuery query, ParseObject object) {
        for (Object[] condition : query.where) {
            Object value = object.get((String) condition[1]);
            Object wanted = condition[2];
            switch ((Integer) condition[0]) {
                case ParseQuery.EQUAL:
                    if (!same(value, wanted)) {
                        return false;
                    }
                    break;
                case ParseQuery.AT_MOST:
                    if (value == null || compare(value, wanted) > 0) {
                        return false;
                    }
                    break;
                case ParseQuery.AFTER:
                    if (value == null || compare(value, wanted) <= 0) {
                        return false;
                    }
                    break;
                default:
                    Object[] inner = (Object[]) wanted;
                    boolean inResults = false;
                    for (ParseObject result : find((ParseQuery) inner[1])) {
                        inResults = inResults || same(value, result.get((String) inner[0]));
                    }
                    if (!inResults) {
                        return false;
                    }
            }
        }
        return true;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof ParseObject && b instanceof ParseObject) {
            return a == b || (((ParseObject) a).objectId != null && ((ParseObject) a).objectId.equals(((ParseObject) b).objectId));
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    static int indexOf(List<ParseObject> objects, ParseObject object) {
        for (int i = 0; i < objects.size(); i++) {
            if (same(objects.get(i), object)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    // Data file: {"config": {key: value}, "users": [row], "objects": {className: [row]}}; a row holds
    // "objectId" and fields; typed values are {"__type": "Date", "iso"}, {"__type": "Pointer", "className",
    // "objectId"}, {"__type": "Relation", "className", "objects": [ids]}, {"__type": "File", "name", "url"}
    // and {"__type": "Today", "format"} (today's date as text, e.g. "M-d").

    private static void load(JSONObject root) throws Exception {
        JSONObject configValues = root.optJSONObject("config");
        if (configValues != null) {
            for (Iterator<String> keys = configValues.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.put(key, decode(configValues.get(key)));
            }
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        collect("_User", root.optJSONArray("users"), rows);
        JSONObject objects = root.optJSONObject("objects");
        if (objects != null) {
            for (Iterator<String> names = objects.keys(); names.hasNext(); ) {
                String className = names.next();
                collect(className, objects.getJSONArray(className), rows);
            }
        }
        for (Object[] row : rows) {
            ParseObject object = (ParseObject) row[0];
            JSONObject fields = (JSONObject) row[1];
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (key.equals("password")) {
                    ((ParseUser) object).password = fields.getString(key);
                } else if (key.equals("createdAt")) {
                    object.createdAt = (Date) decode(fields.get(key));
                } else if (!key.equals("objectId")) {
                    object.data.put(key, decode(fields.get(key)));
                }
            }
            if (object.createdAt == null) {
                object.createdAt = new Date();
            }
            object.updatedAt = object.createdAt;
        }
    }

    private static void collect(String className, JSONArray array, List<Object[]> rows) throws Exception {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject fields = array.getJSONObject(i);
            ParseObject object = create(className);
            object.objectId = fields.getString("objectId");
            table(className).put(object.objectId, object);
            rows.add(new Object[] {object, fields});
        }
    }

    private static Object decode(Object value) throws Exception {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(decode(((JSONArray) value).get(i)));
            }
            return list;
        }
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject typed = (JSONObject) value;
        String type = typed.optString("__type");
        if (type.equals("Date")) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            return iso.parse(typed.getString("iso"));
        } else if (type.equals("Pointer")) {
            return table(typed.getString("className")).get(typed.getString("objectId"));
        } else if (type.equals("Relation")) {
            ParseRelation relation = new ParseRelation();
            JSONArray ids = typed.getJSONArray("objects");
            for (int i = 0; i < ids.length(); i++) {
                relation.add(table(typed.getString("className")).get(ids.getString(i)));
            }
            return relation;
        } else if (type.equals("File")) {
            return new ParseFile(typed.getString("url"));
        } else if (type.equals("Today")) {
            return new SimpleDateFormat(typed.getString("format"), Locale.US).format(new Date());
        }
        return typed;
    }
}
