/*
 * Picasso transformation that copies a bitmap into a new ARGB_8888 bitmap of the same size,
 * painting only a rounded rectangle inset by margin on each side with the given corner radius, so
 * everything outside it is left transparent.
 */
package com.daldera.lifehacks.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransformation implements Transformation {

  private final int radius;
  private final int margin;

  public RoundedCornersTransformation(final int radius, final int margin) {
    this.radius = radius;
    this.margin = margin;
  }

  @Override
  public Bitmap transform(final Bitmap source) {
    final Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

    Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

    // Picasso expects the source to be recycled when a different bitmap is returned, and
    // createBitmap above always makes a new one.
    if (source != output) {
      source.recycle();
    }

    return output;
  }

  @Override
  public String key() {
    return "rounded";
  }

}
