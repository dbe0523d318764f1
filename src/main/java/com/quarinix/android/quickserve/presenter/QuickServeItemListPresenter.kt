/*
 * Links the item list interactor to a view. onResume asks the interactor for both the full list
 * and the unique list of items for one menu, site and category. Each callback passes its list on
 * to the view, but only while a view is still attached.
 */
package com.quarinix.android.quickserve.presenter

import com.quarinix.android.db.MenuList
import com.quarinix.android.quickserve.interactor.QuickServeItemListInteract
import app.order.MenuSubCategory as ItemMenuList
import com.quarinix.android.quickserve.view.QuickServeItemsView

import java.util.ArrayList

class QuickServeItemListPresenter(var itemsView: QuickServeItemsView?, val listInteract: QuickServeItemListInteract
                                  , var menuList: MenuList
                                  , var siteId: String, var catId: String
) {
    fun onResume() {
        listInteract.getAllItems(::onAllItemsLoaded, menuList, siteId, catId)
        listInteract.getUniqueItems(::onUniqueItemsLoaded, menuList, siteId, catId)
    }

    private fun onAllItemsLoaded(items: ArrayList<ItemMenuList>) {
        itemsView?.setAllItems(items)
    }

    private fun onUniqueItemsLoaded(items: ArrayList<ItemMenuList>) {

        itemsView?.setUniqueItems(items)

    }


    /**
     * After the view is cleared, any later callbacks find no view and drop their results.
     */
    fun onDestroy(){
        itemsView = null

    }

}
