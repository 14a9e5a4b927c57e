// Stand-in for the Parse SDK's ParseFile: a file kept under the app's files dir, with a file:// URL.
package com.parse;

public class ParseFile {
    final String url;

    public ParseFile(String name, byte[] data) {
        // Written at once, where the SDK's getUrl stays null until saved.
        this(Backend.writeFile(name, data));
    }

    ParseFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
