/*
 * Click handler that builds an ACTION_VIEW intent from the "content_url" field of one source
 * ParseObject. It starts the intent through the context of the SourcesCallback owner, so each
 * instance is tied to a single source.
 */
package com.daldera.lifehacks.b;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.parse.ParseObject;

/**
 * Opens the source's "content_url" (the content link of the source dialog) in a browser.
 */
class ContentLinkListener implements View.OnClickListener {

    final SourcesCallback sourcesCallback;
    final ParseObject source;

    ContentLinkListener(SourcesCallback sourcesCallback, ParseObject source) {
        this.sourcesCallback = sourcesCallback;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(source.getString("content_url")));
        sourcesCallback.owner.context.startActivity(intent);
    }
}
