// Stand-in for the Parse SDK's Parse class: initialize starts the in-process backend afresh.
package com.parse;

import android.content.Context;

public class Parse {

    /** Pins always work here. */
    public static void enableLocalDatastore(Context context) {
    }

    /** Empties the backend, keeps the context, and loads the file named by "parse.data" if set. */
    public static void initialize(Context context, String applicationId, String clientKey) {
        // The application id and client key are ignored here.
        Backend.reset(context);
    }
}
