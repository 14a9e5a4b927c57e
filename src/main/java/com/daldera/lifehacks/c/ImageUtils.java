/*
 * A single static helper that wraps MediaStore.Images.Media.insertImage. It passes the content
 * resolver, bitmap, title and description straight through and leaves the storage location and
 * file name to the media store.
 */
package com.daldera.lifehacks.c;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves downloaded card images to the device's pictures.
 */
public class ImageUtils {

    /**
     * Inserts the bitmap into the media store as a JPEG under the given title and description.
     * Returns the new image's content URI as a string, or null if it could not be stored.
     * fileName is not used: the media store names the file itself.
     */
    public static String saveImage(ContentResolver contentResolver, Bitmap bitmap, String title,
                                   String fileName, String description) {
        return MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, description);
    }
}
