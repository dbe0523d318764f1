/*
 * Callbacks that a listener implements to react to an item edit at a position, to a selection made
 * by default, and to a data refresh for a chosen category.
 */
package com.quarinix.android.atthetable.interfaces

import com.quarinix.android.quickserve.interfaces.QuickServeOnItemSelectInterface
import app.order.MenuSubCategory as ItemMenuList

interface AtTheTableClickListener {
    fun onItemEditListener(position: Int, itemMenuList: ItemMenuList, itemSelectInterface: QuickServeOnItemSelectInterface, atTheTableItemPos: Int)
    fun onItemSelectedByDefaultListener()
    fun notifyDataSetChanged(selectedCategory: Int)
}
