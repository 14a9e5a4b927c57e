package com.daldera.lifehacks.view;

import android.util.Log;
import android.view.View;

import com.daldera.lifehacks.util.AppUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Handles one page of comments, despite the class name. cancelToast is reached on both success
 * and failure.
 */
class BundleCardListCallback extends FindCallback {
    final ViewSingleCardActivityBundle activity;
    final int position;

    BundleCardListCallback(ViewSingleCardActivityBundle activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void done(List commentsFindResult, ParseException e) {
        // Remove page loading progress bar
        if (position == 0) {
            // Only the first page hides the list progress bar.
            activity.commentListProgress.setVisibility(View.GONE);
        }

        // Comment query has finished
        AppUtils.cancelToast();

        // Get the comments from the callback and process it
        if (e == null) { // Comments were found
            // items holds just this page, while comments accumulates across pages.
            activity.items = commentsFindResult;

            // Display comments in list
            new ParseObject("User");
            for (ParseObject comment : (List<ParseObject>) activity.items) { // For each comment
                // Make sure user data exists
                if (comment.getParseObject("user") != null) {
                    // Comments with a null user are skipped, so comments can end up with fewer
                    // entries than items.
                    activity.comments.add(activity.wrapComment(comment));
                }
            }

            activity.commentAdapter.notifyDataSetChanged();
        } else {
            // Comments could not be loaded, an error occurred
            Log.d(ViewSingleCardActivityBundle.TAG, "Error: " + e.getMessage());
        }
    }
}
