package com.quarinix.android.quickserve.view

import com.quarinix.android.quickserve.responsedata.ItemMenuList

import java.util.ArrayList

/**
 * Receives the two lists the presenter loads: all items and unique items.
 */
interface QuickServeItemsView {
    fun setAllItems(items: ArrayList<ItemMenuList>)
    fun setUniqueItems(items: ArrayList<ItemMenuList>)

}
