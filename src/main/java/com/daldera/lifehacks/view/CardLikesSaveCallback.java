/*
 * Runs after the old cardLikesRelation pins are removed and pins the newly found likes under that
 * name. It passes itself on so CardLikesCacheCallback can reach the splash activity.
 */
package com.daldera.lifehacks.view;

import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class CardLikesSaveCallback extends DeleteCallback {
    final CardLikesFindCallback parentCallback;
    final List list;

    CardLikesSaveCallback(CardLikesFindCallback parentCallback, List list) {
        this.parentCallback = parentCallback;
        this.list = list;
    }

    @Override
    public void done(ParseException e) {
        // e is not checked, so pinning goes ahead even if the unpin failed.
        ParseObject.pinAllInBackground("cardLikesRelation", list, new CardLikesCacheCallback(this));
    }

}
