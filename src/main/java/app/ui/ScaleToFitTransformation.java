/*
 * Picasso transformation that scales a bitmap so its longer side becomes 350 pixels while keeping
 * its aspect ratio.
 */
package app.ui;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ScaleToFitTransformation implements Transformation {
    @Override
    public final Bitmap transform(Bitmap source) {
        int wi = 350;
        int he;
        // Landscape input keeps width 350, so 700x400 gives height 200. Otherwise, squares
        // included, height is 350, so 400x800 gives width 175.
        if (source.getWidth() > source.getHeight()) {
            he = Math.round(wi / (float) source.getWidth() * source.getHeight());
        } else {
            he = wi;
            wi = Math.round(he / (float) source.getHeight() * source.getWidth());
        }
        Bitmap result = Bitmap.createScaledBitmap(source, wi, he, false);
        // The source is recycled only when a new bitmap was created, never when the same one comes
        // back.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public final String key() {
        // Produces the cache key "imageTransformation350".
        return "imageTransformation" + 350;
    }
}
