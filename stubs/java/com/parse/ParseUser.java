// Stand-in for the Parse SDK's ParseUser: a user of the in-process backend; current user, log-out, and the
// sign-up/log-in used by the stand-in login screen.
package com.parse;

public class ParseUser extends ParseObject {
    String password;

    public ParseUser() {
        super("_User");
    }

    /** null when no one is logged in. */
    public static ParseUser getCurrentUser() {
        return Backend.currentUser;
    }

    /** The relation stored on this user under the key. */
    public ParseRelation getRelation(String key) {
        Object value = data.get(key);
        if (!(value instanceof ParseRelation)) {
            value = new ParseRelation();
            data.put(key, value);
        }
        return (ParseRelation) value;
    }

    public String getEmail() {
        return getString("email");
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public static void logOut() {
        Backend.currentUser = null;
    }

    public void setUsername(String username) {
        put("username", username);
    }

    /** Saves a new user (the user name must be free) and makes it the current user. */
    public void signUp() throws ParseException {
        // No check for a missing user name or password, which the SDK rejects with
        // IllegalArgumentException.
        Backend.signUp(this);
    }

    /** Makes the user with this name and password the current user; otherwise error 101. */
    public static ParseUser logIn(String username, String password) throws ParseException {
        return Backend.logIn(username, password);
    }
}
