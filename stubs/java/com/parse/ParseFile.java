// Stand-in for the Parse SDK's ParseFile: the real name of hn.
package com.parse;

public class ParseFile extends hn {

    ParseFile(String name, String url) {
        super(name, url);
    }
}
