/*
 * Fetches the quick-serve menu items for a site and category through MenuList, always passing "0"
 * as the first argument. The list goes to a callback supplied by the caller, either as returned or
 * with duplicate item ids dropped.
 */
package com.quarinix.android.quickserve.interactor

import com.quarinix.android.db.MenuList
import app.order.MenuSubCategory as ItemMenuList

class QuickServeItemListInteract {

    fun getUniqueItems(callBack: (ArrayList<ItemMenuList>) -> Unit, menuList: MenuList, siteId: String,
                       catId: String) {
        val items = menuList.getAllQuickServeItem("0", siteId, catId)
        callBack(uniqueItemList(items))
    }

    fun getAllItems(callBack: (ArrayList<ItemMenuList>) -> Unit, menuList: MenuList, siteId: String,
                    catId: String) {
        callBack(getAllItemList(menuList, siteId, catId))
    }

    private fun uniqueItemList(listItem: ArrayList<ItemMenuList>): ArrayList<ItemMenuList> {
        // Keeps the first entry for each itemId, in list order; for example, ids A, B, A give A,
        // B.
        return ArrayList(listItem.distinctBy { listData -> listData.itemId }.toSet())
    }

    private fun getAllItemList(menuList: MenuList, siteId: String, catId: String): ArrayList<ItemMenuList> {
        return menuList.getAllQuickServeItem("0", siteId, catId)
    }
}
