/*
 * Returns the process-wide Picasso singleton from Picasso.get() without extra configuration.
 */
package com.quarinix.android.utils;

import com.squareup.picasso.Picasso;

public class PicassoTrustAll {

    public static Picasso getInstance() {

        Picasso picasso = Picasso.get();

        return picasso;
    }

}
