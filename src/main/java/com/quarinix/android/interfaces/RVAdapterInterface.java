/*
 * Passes the position of the clicked item and whether it is a combo item.
 */
package com.quarinix.android.interfaces;

public interface RVAdapterInterface {
    public void onRecycleViewItemClicked(int position,boolean isComboItem);
}
