/*
 * Downloads one image off the main thread and hands it to ImageUtils for saving, using CardActions
 * as shared state. onPreExecute creates and shows the owner's progress dialog on the main thread,
 * and doInBackground fetches and decodes the URL. onPostExecute then dismisses that dialog and
 * reports success or failure by toast. The dialog is stored on the owner, so the task must be
 * started through execute so that the dialog exists before the result arrives.
 */
package com.daldera.lifehacks.b;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.daldera.lifehacks.c.ImageUtils;

import java.io.InputStream;
import java.net.URL;

class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

    final CardActions owner;

    ImageDownloadTask(CardActions owner) {
        this.owner = owner;
    }

    /**
     * Runs off the main thread and uses only the first URL. Any exception is printed and
     * swallowed; the result is then null, as it is for undecodable data.
     */
    protected Bitmap decodeImage(String... urls) {
        // Cleared first so that a failed fetch yields null rather than a previous image.
        owner.image = null;
        try {
            InputStream in =
                    (InputStream) new URL(urls[0]).getContent();
            try {
                owner.image = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return owner.image;
    }

    /**
     * Runs on the main thread after doInBackground; a null bitmap covers both fetch errors and
     * undecodable data. The title is passed as both the first and the last text argument, with
     * fileName between them.
     */
    protected void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            ImageUtils.saveImage(
                    owner.context.getContentResolver(),
                    bitmap,
                    owner.title,
                    owner.fileName,
                    owner.title);
            owner.progressDialog.dismiss();
            AppUtils.showStringToast(R.string.download_success, owner.context);
        } else {
            owner.progressDialog.dismiss();
            AppUtils.showStringToast(R.string.download_error, owner.context);
        }
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return decodeImage(urls);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onImageLoaded(bitmap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog = new ProgressDialog(owner.context);
        owner.progressDialog.setMessage("Saving Image ....");
        owner.progressDialog.show();
    }
}
