// Stand-in for the Parse SDK's ParseInstallation (short name ia): no installation is stored, so d() is null.
package com.parse;

public class ia {

    /** getCurrentInstallation. */
    public static ia b() {
        return new ia();
    }

    public String d() {
        return null;
    }
}
