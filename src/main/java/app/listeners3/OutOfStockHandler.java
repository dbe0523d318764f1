/*
 * A Consumer that receives an OutOfStockItem and copies its item, attribute and sub-attribute
 * lists onto the menu fragment. It also stores the refresh flag, then updates the fragment's
 * out-of-stock state. If a menu adapter exists, it gives the adapter the new item list and redraws
 * it.
 */
package app.listeners3;

import android.util.Log;

import app.menu2.MenuAdapter;

import com.quarinix.android.baseobject.OutOfStockItem;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class OutOfStockHandler implements Consumer {
    public final MenuItemsFragment menuFragment;

    public OutOfStockHandler(MenuItemsFragment menuItemsFragment) {
        this.menuFragment = menuItemsFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        OutOfStockItem outOfStockItem = (OutOfStockItem) obj;
        boolean menuLoaded = MenuItemsFragment.isMenuLoaded;
        MenuItemsFragment menuItemsFragment = this.menuFragment;
        menuItemsFragment.getClass();
        // The ArrayList constructor makes shallow copies, so later changes to the incoming lists
        // do not reach the fragment. A null source list throws NullPointerException.
        menuItemsFragment.outOfStockItemList = new ArrayList<>(outOfStockItem.getItemList());
        menuItemsFragment.outOfStockAttrList = new ArrayList<>(outOfStockItem.getAttrList());
        menuItemsFragment.outOfStockSubAttrList = new ArrayList<>(outOfStockItem.getSubAttrList());
        String refreshMenu = outOfStockItem.getRefreshMenu();
        menuItemsFragment.refreshMenu = refreshMenu;
        Log.d("outOfStockItemLst", refreshMenu);
        Log.d("outOfStockItemLst", menuItemsFragment.outOfStockItemList.toString());
        Log.d("CategoryFetcher", "outOfStockItemLst" + menuItemsFragment.outOfStockItemList);
        // Called after all three lists and refreshMenu are set, so it sees the new values.
        menuItemsFragment.updateOutOfStockState();
        MenuAdapter menuAdapter = menuItemsFragment.menuAdapter;
        // With no adapter yet, only the fragment fields change.
        if (menuAdapter != null) {
            ArrayList<String> outOfStockItemLst = menuItemsFragment.outOfStockItemList;
            // The adapter gets the same list instance as the fragment field, not another copy.
            menuAdapter.setOutOfStockItemLst(outOfStockItemLst);
            menuAdapter.notifyDataSetChanged();
            Log.d("CategoryFetcher", "outOfStockItemLst11" + menuAdapter.getOutOfStockItemLst());
        }
    }
}
