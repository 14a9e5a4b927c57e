// Stand-in for the Parse SDK's ParsePush (short name ls): channel subscription succeeds at once, no push is sent.
package com.parse;

public class ls {

    /** subscribeInBackground(channel, callback). */
    public static void a(String channel, final SaveCallback callback) {
        Backend.post(() -> callback.done(null));
    }
}
