/*
 * Loads further comment pages on the single card screen. A page is requested only while its number
 * does not exceed the rounded-up ratio of comment total to page size.
 */
package com.daldera.lifehacks.view;

import com.daldera.lifehacks.a.EndlessScrollListener;

class CardPageListener extends EndlessScrollListener {
    final ViewSingleCardActivity activity;

    CardPageListener(ViewSingleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, int currentPageCount) {
        // On page load
        // Check if scroll is possible
        if (page <= (int) Math.ceil((float) activity.commentTotal / (float) activity.pageSize)) {
            // For example, 12 comments and a page size of 5 give ceil(2.4) = 3, so pages up to 3
            // load and page 4 is skipped.
            activity.loadCommentPage(page);
        }
    }
}
