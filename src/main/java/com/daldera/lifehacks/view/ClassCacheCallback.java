/*
 * Final step of caching one class at startup. It logs whether the pin succeeded. When this class's
 * count equals the size of the class list, it tells the splash activity that caching is done.
 */
package com.daldera.lifehacks.view;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ClassCacheCallback extends SaveCallback {
        final ClassSaveCallback parentCallback;

        ClassCacheCallback(ClassSaveCallback parentCallback) {
            this.parentCallback = parentCallback;
        }

        @Override
        public void done(ParseException e) {
            if (e == null) {
                Log.d(SplashActivity.TAG, parentCallback.parentCallback.className + " cached");
            }else {
                Log.d(SplashActivity.TAG, parentCallback.parentCallback.className + " cache failed: " + e.getMessage());

            }
            // The last class in the list has been handled
            if (parentCallback.parentCallback.count == parentCallback.parentCallback.items.size()){

                // This runs for the matching count whether this class's own pin succeeded or
                // failed.
                parentCallback.parentCallback.splashActivity.markCached();
            }
        }
}
