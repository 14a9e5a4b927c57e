// Stand-in for the Parse SDK's ParseUser: current user, log-out, and the sign-up/log-in used by the stand-in login screen.
package com.parse;

public class ParseUser extends or {

    public ParseUser() {
        super();
    }

    public static ParseUser k() {
        return (ParseUser) or.k();
    }

    public static ParseUser getCurrentUser() {
        return k();
    }

    /** logOut. */
    public static void L() {
        Backend.currentUser = null;
    }

    public void setUsername(String username) {
        a("username", (Object) username);
    }

    /** Saves a new user (the user name must be free) and makes it the current user. */
    public void signUp() throws ParseException {
        Backend.signUp(this);
    }

    /** Makes the user with this name and password the current user; otherwise error 101. */
    public static ParseUser logIn(String username, String password) throws ParseException {
        return Backend.logIn(username, password);
    }
}
