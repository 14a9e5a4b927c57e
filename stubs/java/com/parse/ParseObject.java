// Stand-in for the Parse SDK's ParseObject: the real-named methods the app calls, handing on to iu.
package com.parse;

public class ParseObject extends iu {

    public ParseObject(String className) {
        super(className);
    }

    public String getObjectId() {
        return w();
    }

    public String getString(String key) {
        return h(key);
    }

    public boolean getBoolean(String key) {
        return n(key);
    }

    public int getInt(String key) {
        return l(key);
    }

    public ParseObject getParseObject(String key) {
        return (ParseObject) p(key);
    }
}
