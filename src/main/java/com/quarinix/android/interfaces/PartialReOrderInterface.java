/*
 * Passes the selected list of ItemList entries and its integer position.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.ItemList;

import java.util.List;

public interface PartialReOrderInterface {
    public void onOrderHistoryItemSelected(List<ItemList> items, int position);
}
