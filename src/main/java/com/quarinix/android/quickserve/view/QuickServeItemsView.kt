/*
 * Receives the full item list and the unique item list that the presenter hands over.
 */
package com.quarinix.android.quickserve.view

import app.order.MenuSubCategory as ItemMenuList

import java.util.ArrayList

interface QuickServeItemsView {
    fun setAllItems(items: ArrayList<ItemMenuList>)
    fun setUniqueItems(items: ArrayList<ItemMenuList>)

}
