// Stand-in for the Parse SDK's ParsePush: channel subscription succeeds at once, no push is sent.
package com.parse;

public class ParsePush {

    public static void subscribeInBackground(String channel, final SaveCallback callback) {
        Backend.post(() -> callback.done(null));
    }
}
