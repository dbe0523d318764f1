/*
 * Holds one ItemDetailFragment reference, fixed when the holder is created.
 */
package com.quarinix.android.bjsrestaurant;

public final class ScreenHolder {

    public final ItemDetailFragment fragment;

    public ScreenHolder(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }
}
