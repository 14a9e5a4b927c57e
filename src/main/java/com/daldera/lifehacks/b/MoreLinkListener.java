/*
 * Click handler bound to a single source ParseObject. It turns that source's "more_url" into an
 * ACTION_VIEW intent and starts it through the context of the SourcesCallback owner.
 */
package com.daldera.lifehacks.b;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.parse.ParseObject;

/**
 * Opens the source's "more_url" (the "more" link of the source dialog) in a browser.
 */
class MoreLinkListener implements View.OnClickListener {

    final SourcesCallback sourcesCallback;
    final ParseObject source;

    MoreLinkListener(SourcesCallback sourcesCallback, ParseObject source) {
        this.sourcesCallback = sourcesCallback;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(source.getString("more_url")));
        sourcesCallback.owner.context.startActivity(intent);
    }
}
