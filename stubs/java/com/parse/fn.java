// Stand-in for the Parse SDK's Parse class (short name fn): initialize starts the in-process backend afresh.
package com.parse;

import android.content.Context;

public class fn {

    /** enableLocalDatastore: pins always work here. */
    public static void a(Context context) {
    }

    /** initialize: empties the backend, keeps the context, and loads the file named by "parse.data" if set. */
    public static void a(Context context, String applicationId, String clientKey) {
        Backend.reset(context);
    }
}
