// Stand-in for the Parse SDK's ParseException: an error with a code and a message.
package com.parse;

public class ParseException extends Exception {
    /**
     * No getCode() here, unlike the SDK.
     */
    final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }
}
