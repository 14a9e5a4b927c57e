/*
 * Click handler that opens the "image_url" field of one source ParseObject with an ACTION_VIEW
 * intent. The intent is started through the context reached via SourcesCallback's owner, and one
 * instance serves one source.
 */
package com.daldera.lifehacks.b;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.parse.ParseObject;

/**
 * Opens the source's "image_url" (the image link of the source dialog) in a browser.
 */
class ImageLinkListener implements View.OnClickListener {

    final SourcesCallback sourcesCallback;
    final ParseObject source;

    ImageLinkListener(SourcesCallback sourcesCallback, ParseObject source) {
        this.sourcesCallback = sourcesCallback;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(source.getString("image_url")));
        sourcesCallback.owner.context.startActivity(intent);
    }
}
