/*
 * Passes the integer position of the item to delete.
 */
package com.quarinix.android.interfaces;

public interface RemovedRedeemedItemInterface {
    public void onDeleteItemClickedListener(int position);
}
