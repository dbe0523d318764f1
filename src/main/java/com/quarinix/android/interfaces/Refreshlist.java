/*
 * Passes the integer position to refresh.
 */
package com.quarinix.android.interfaces;

public interface Refreshlist {
    public void  refresh(int position);
}
