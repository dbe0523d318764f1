/*
 * Exposes an integer width and an integer height.
 */
package com.quarinix.android.interfaces;

public interface ISize {
    public int width();
    public int height();
}
