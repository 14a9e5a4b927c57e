/*
 * Runs after the class's old pin is cleared, pins the newly found rows under the class name, and
 * then lets ClassCacheCallback finish.
 */
package com.daldera.lifehacks.view;

import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ClassSaveCallback extends DeleteCallback {
    final ClassFindCallback parentCallback;
    final List list;

    ClassSaveCallback(ClassFindCallback parentCallback, List list) {
        this.parentCallback = parentCallback;
        this.list = list;
    }

    @Override
    public void done(ParseException e) {
        // The unpin result e is not checked; pinning goes ahead regardless.
        ParseObject.pinAllInBackground(parentCallback.className, list, new ClassCacheCallback(this));
    }

}
