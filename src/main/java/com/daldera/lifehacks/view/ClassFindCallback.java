/*
 * Starts caching one class's rows at startup. The pin named after the class is cleared first;
 * ClassSaveCallback then pins the new rows and ClassCacheCallback logs the result. count and items
 * let the last step tell whether this class is the final one.
 */
package com.daldera.lifehacks.view;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class ClassFindCallback extends FindCallback {
        final SplashActivity splashActivity;
        final String className;
        final int count;
        /**
         * The list of classes being cached. Only its size is read, by ClassCacheCallback.
         */
        final ArrayList items;

        ClassFindCallback(SplashActivity splashActivity, String className, int count, ArrayList items) {
            this.splashActivity = splashActivity;
            this.className = className;
            this.count = count;
            this.items = items;
        }

        @Override
        public void done(List catItems, ParseException e) {
            // A failed find keeps the old cache and hands the error to the last step.
            if (e == null) {
                ParseObject.unpinAllInBackground(className, new ClassSaveCallback(this, catItems));
            } else {
                new ClassCacheCallback(new ClassSaveCallback(this, catItems)).done(e);
            }
        }
}
