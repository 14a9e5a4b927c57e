// Stand-in for the Parse SDK's ParseInstallation: no installation is stored, so d() is null. Which getter
// of the installation the app's one call to d() means is not known, so it keeps that name.
package com.parse;

public class ParseInstallation {

    public static ParseInstallation getCurrentInstallation() {
        // A new object each call, unlike the SDK.
        return new ParseInstallation();
    }

    public String d() {
        return null;
    }
}
