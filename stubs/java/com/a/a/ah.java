package com.a.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Replaces the short-named image loader: hands on to Picasso.
 */
public class ah {

    final Picasso picasso;

    ah(Picasso picasso) {
        this.picasso = picasso;
    }

    // with
    public static ah a(Context context) {
        return new ah(Picasso.with(context));
    }

    // load an image from a URL or path
    public bc a(String path) {
        return new bc(picasso.load(path));
    }

    // load a drawable resource
    public bc a(int resourceId) {
        return new bc(picasso.load(resourceId));
    }
}
