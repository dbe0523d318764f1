/*
 * Passes the integer position whose data changed.
 */
package com.quarinix.android.interfaces;

public interface OrderHistoryCustomAdapterInterface {
    public void notifyDataChange(int position);
}
