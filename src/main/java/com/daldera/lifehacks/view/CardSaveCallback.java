/*
 * Runs after the old Card pins are removed and pins the newly found cards under the Card name. It
 * hands itself to CardCacheCallback so that callback can reach the splash activity.
 */
package com.daldera.lifehacks.view;

import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class CardSaveCallback extends DeleteCallback {
    final CardFindCallback parentCallback;
    final List list;

    CardSaveCallback(CardFindCallback parentCallback, List list) {
        this.parentCallback = parentCallback;
        this.list = list;
    }

    @Override
    public void done(ParseException e) {
        // e is not checked, so pinning still runs after a failed unpin.
        ParseObject.pinAllInBackground("Card", list, new CardCacheCallback(this));
    }
}
