/*
 * Callbacks for a second item list: one for a default selection, one for an edited item's details
 * along with a selection callback.
 */
package com.quarinix.android.quickserve.interfaces

interface QuickServeSecondItemListEditInterface {

    fun onItemSelectedByDefaultListener()

    fun onSecondItemEditClickedListener(
        position: Int, itemName: String, itemPrice: String,
        itemImageURL: String, itemSelectInterface: QuickServeOnItemSelectInterface,
        itemId: String, itemTaxType:String, fromSelectRequired:Boolean, modifier: String, maxQuantity:String,
        itemDesc:String
    )
}
