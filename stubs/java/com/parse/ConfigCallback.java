// Stand-in for the Parse SDK's ConfigCallback: done(config, e).
package com.parse;

public abstract class ConfigCallback {
    public abstract void done(ParseConfig config, ParseException e);
}
