/*
 * Fills the CardActions source dialog once the Source query finishes, showing the content, image
 * and more names. Each name becomes clickable when its URL is set. All views are passed in from
 * showSourceDialog, and each link listener receives this callback and the source row.
 */
package com.daldera.lifehacks.b;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.daldera.lifehacks.util.AppUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class SourcesCallback extends FindCallback {

    final CardActions owner;
    final ProgressBar progressBar;
    final TableLayout layout;
    final TextView cardNameView;
    final TextView imageNameView;
    final TextView moreNameView;

    SourcesCallback(
            CardActions owner,
            ProgressBar progressBar,
            TableLayout layout,
            TextView cardNameView,
            TextView imageNameView,
            TextView moreNameView) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.layout = layout;
        this.cardNameView = cardNameView;
        this.imageNameView = imageNameView;
        this.moreNameView = moreNameView;
    }

    @Override
    public void done(List sources, ParseException e) {
        // On error the progress bar is hidden, the table stays hidden and the error is shown.
        if (e == null) {
            // The progress bar goes away and the table appears before any rows are read, so an
            // empty result shows the table with whatever text the layout starts with.
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            // Each source writes into the same three views, so with several results the names
            // shown are the last row's. A link listener set by an earlier row stays if a later row
            // has no URL for it.
            for (Object object : sources) {
                final ParseObject source = (ParseObject) object;
                cardNameView.setText(source.getString("content_name"));
                imageNameView.setText(source.getString("image_name"));
                moreNameView.setText(source.getString("more_name"));
                // A URL counts only when it is non-null and non-empty. Then the name is recolored
                // and gets a click listener; otherwise this row leaves its look and clickability
                // unchanged.
                if (source.getString("content_url") != null
                        && !source.getString("content_url").isEmpty()) {
                    cardNameView.setTextColor(Color.argb(255, 85, 142, 255));
                    cardNameView.setOnClickListener(new ContentLinkListener(this, source));
                }
                if (source.getString("image_url") != null
                        && !source.getString("image_url").isEmpty()) {
                    imageNameView.setTextColor(Color.argb(255, 85, 142, 255));
                    imageNameView.setOnClickListener(new ImageLinkListener(this, source));
                }
                if (source.getString("more_url") != null
                        && !source.getString("more_url").isEmpty()) {
                    moreNameView.setTextColor(Color.argb(255, 85, 142, 255));
                    moreNameView.setOnClickListener(new MoreLinkListener(this, source));
                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
            AppUtils.showToast(e.getMessage(), owner.context);
        }
    }
}
