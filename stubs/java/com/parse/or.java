// Stand-in for the Parse SDK's ParseUser (short name or): a user of the in-process backend.
package com.parse;

public class or extends ParseObject {
    String password;

    or() {
        super("_User");
    }

    /** getCurrentUser: null when no one is logged in. */
    public static or k() {
        return Backend.currentUser;
    }

    /** getRelation: the relation stored on this user under the key. */
    public ParseRelation r(String key) {
        Object value = data.get(key);
        if (!(value instanceof ParseRelation)) {
            value = new ParseRelation();
            data.put(key, value);
        }
        return (ParseRelation) value;
    }

    public ParseRelation getRelation(String key) {
        return r(key);
    }

    /** getEmail. */
    public String h() {
        return h("email");
    }

    /** setPassword. */
    public void c(String password) {
        this.password = password;
    }
}
