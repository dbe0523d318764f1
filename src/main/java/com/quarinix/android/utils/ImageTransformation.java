/*
 * Scales each bitmap Picasso loads so its longer side becomes 350 pixels, then caps wide results
 * at 220 pixels tall, recycling the input whenever a new bitmap is produced.
 */
package com.quarinix.android.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ImageTransformation implements Transformation {

    private final int STANDARD_WIDTH = 350;


    public ImageTransformation() {
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final boolean landscape = source.getWidth() > source.getHeight();

        final int targetWidth;
        final int targetHeight;
        final int MAXHEIGHT = 220;

        if (landscape) {
            targetWidth = STANDARD_WIDTH;
            targetHeight = Math.round(((float) STANDARD_WIDTH / (float) source.getWidth()) * source.getHeight());
        } else {
            targetHeight = STANDARD_WIDTH;
            targetWidth = Math.round(((float) STANDARD_WIDTH / (float) source.getHeight()) * source.getWidth());
        }

        final Bitmap result;
        // Caps wide results. A 500x400 source first gives 350x280, and since 280 exceeds 220 the
        // output becomes round(220/400*500)=275 by 220. A square source takes the portrait branch
        // and stays 350x350.
        if (targetHeight < targetWidth) {
            result = Bitmap.createScaledBitmap(source,
                    targetHeight > MAXHEIGHT ? Math.round(((float) MAXHEIGHT / (float) source.getHeight()) * source.getWidth()) : targetWidth,
                    Math.min(targetHeight, MAXHEIGHT), false);
        } else {
            result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        }

        // Picasso expects the source to be recycled when a different bitmap is returned.
        // createScaledBitmap may return the source itself when the size is unchanged.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "imageTransformation" + STANDARD_WIDTH;
    }
}
