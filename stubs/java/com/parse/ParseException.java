// Stand-in for the Parse SDK's ParseException: the real name of ha.
package com.parse;

public class ParseException extends ha {

    public ParseException(int code, String message) {
        super(code, message);
    }

    static ParseException of(ha e) {
        return e == null || e instanceof ParseException ? (ParseException) e : new ParseException(e.code, e.getMessage());
    }
}
