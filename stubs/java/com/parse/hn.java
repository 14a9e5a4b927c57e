// Stand-in for the Parse SDK's ParseFile (short name hn): a file kept under the app's files dir, with a file:// URL.
package com.parse;

public class hn {
    final String name;
    final String url;

    public hn(String name, byte[] data) {
        this(name, Backend.writeFile(name, data));
    }

    hn(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /** getUrl. */
    public String g() {
        return url;
    }
}
