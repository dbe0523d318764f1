/*
 * Passes the code string of the selected group order.
 */
package com.quarinix.android.interfaces;

public interface SelectionGroupInterface {
    public void onGroupOrderHistoryItemSelected(String orderCode);
}
