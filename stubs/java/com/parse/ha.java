// Stand-in for the Parse SDK's ParseException (short name ha): an error with a code and a message.
package com.parse;

public class ha extends Exception {
    final int code;

    public ha(int code, String message) {
        super(message);
        this.code = code;
    }
}
