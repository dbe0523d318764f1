/*
 * Fetches quick-serve menu items for one site and category and hands them on twice. The full list
 * goes through callback id 0, then a list with one entry per item id goes through callback id 1.
 * Both callbacks are ItemsCallbackAdapter objects with this loader as receiver, so they reach the
 * view through its view field.
 */
package app.menu.list;

import app.order.MenuSubCategory;

import kotlin.collections.CollectionsKt;

import com.quarinix.android.db.MenuList;

import app.callbacks.ItemsView;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import com.quarinix.android.quickserve.interactor.QuickServeItemListInteract;

public final class MenuItemsLoader {
    public final String catId;
    public final QuickServeItemListInteract listInteract;
    public final MenuList menuList;
    public final String siteId;
    public final ItemsView view;

    /**
     * The view may be null. The other four arguments must not be null, or a null-parameter
     * exception is thrown.
     */
    public MenuItemsLoader(ItemsView itemsView, QuickServeItemListInteract listInteract, MenuList menuList, String siteId, String catId) {
        Intrinsics.checkNotNullParameter(listInteract, "listInteract");
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(siteId, "siteId");
        Intrinsics.checkNotNullParameter(catId, "catId");
        this.view = itemsView;
        this.listInteract = listInteract;
        this.menuList = menuList;
        this.siteId = siteId;
        this.catId = catId;
    }

    public final void loadItems() {
        Function1 itemsCallbackAdapter = new ItemsCallbackAdapter(1, this, MenuItemsLoader.class, "onAllItemsLoaded", "onAllItemsLoaded(Ljava/util/ArrayList;)V", 0, 0);
        // The result is checked for null before it reaches the first callback.
        ArrayList<MenuSubCategory> allItems = this.menuList.getAllQuickServeItem("0", this.siteId, this.catId);
        Intrinsics.checkNotNullExpressionValue(allItems, "getAllQuickServeItem(...)");
        itemsCallbackAdapter.invoke(allItems);
        Function1 uniqueItemsCallback = new ItemsCallbackAdapter(1, this, MenuItemsLoader.class, "onUniqueItemsLoaded", "onUniqueItemsLoaded(Ljava/util/ArrayList;)V", 0, 1);
        // A second query supplies the list that is deduplicated.
        ArrayList<MenuSubCategory> items = this.menuList.getAllQuickServeItem("0", this.siteId, this.catId);
        // Keeps the first item for each item id.
        HashSet<Object> seenIds = new HashSet<>();
        ArrayList<MenuSubCategory> uniqueItems = new ArrayList<>();
        for (MenuSubCategory item : items) {
            // HashSet.add returns false for an id already seen. For ids A, B, A, only the first A
            // and B are kept.
            if (seenIds.add(item.getItemId())) {
                uniqueItems.add(item);
            }
        }
        // Kotlin's toSet keeps iteration order and also drops items equal by equals. The rebuilt
        // list therefore keeps first-seen order.
        Set uniqueSet = CollectionsKt.toSet(uniqueItems);
        // Only this list is stored in the view's menuItems, through the default branch of the
        // adapter.
        uniqueItemsCallback.invoke(new ArrayList<>(uniqueSet));
    }
}
