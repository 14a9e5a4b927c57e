package com.a.a;

import android.graphics.Bitmap;

/**
 * Replaces the image loader's short-named transformation (bc.a(bg) adapts it to Picasso's).
 */
public interface bg {

    // transform
    Bitmap a(Bitmap source);

    // key
    String a();
}
