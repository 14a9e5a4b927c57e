package com.a.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Replaces the image loader's request builder (the app never names this type; bc is our name):
 * each member hands on to Picasso's RequestCreator.
 */
public class bc {

    final RequestCreator creator;

    bc(RequestCreator creator) {
        this.creator = creator;
    }

    // placeholder
    public bc a(int placeholderResId) {
        creator.placeholder(placeholderResId);
        return this;
    }

    // fit
    public bc c() {
        creator.fit();
        return this;
    }

    // centerCrop
    public bc a() {
        creator.centerCrop();
        return this;
    }

    // resize
    public bc a(int targetWidth, int targetHeight) {
        creator.resize(targetWidth, targetHeight);
        return this;
    }

    // transform
    public bc a(final bg transformation) {
        creator.transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                return transformation.a(source);
            }

            @Override
            public String key() {
                return transformation.a();
            }
        });
        return this;
    }

    // into
    public void a(ImageView target) {
        creator.into(target);
    }
}
