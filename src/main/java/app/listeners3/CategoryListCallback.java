/*
 * Connects result and adapter callbacks to a menu items fragment, reading and writing its fields
 * directly. onResult stores a refreshed item list in the fragment's static menuItemList and
 * redraws it filtered by the current search text and a category. scrollToCategory finds the header
 * of a subcategory in the flattened list, marks the subcategory selected and scrolls to the
 * header's stored position. highlightFirstMatch passes the first entry accepted by a
 * SiteOutOfStockPredicate to an OutOfStockHandler.
 */
package app.listeners3;

import android.util.Log;

import app.listeners.DeferredAction;
import app.loyalty.ResultCallback2;
import app.menu2.CategoryAdapterCallback;
import app.menu2.SubCategoryModel;

import com.quarinix.android.bjsentities.GroupCategory;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;

import java.util.ArrayList;
import java.util.List;

public final class CategoryListCallback implements ResultCallback2, CategoryAdapterCallback {
    public final MenuItemsFragment host;

    public CategoryListCallback(MenuItemsFragment menuItemsFragment) {
        this.host = menuItemsFragment;
    }

    @Override
    public void onResult(ArrayList result, boolean isItemsRefresh) {
        MenuItemsFragment host = this.host;
        // Results with isItemsRefresh false are ignored.
        if (isItemsRefresh) {
            try {
                MenuItemsFragment.menuItemList = result;
                // hasSelectedCategory decides whether the stored selectedCategory or
                // getCurrentCategory() filters the redrawn list.
                if (host.hasSelectedCategory) {
                    host.showItems(result, host.searchInput.getText().toString(), host.selectedCategory, false);
                } else {
                    host.showItems(result, host.searchInput.getText().toString(), host.getCurrentCategory(), false);
                }
            } catch (Exception e) {
                // a failed refresh leaves the current list as it is
            }
        }
    }

    /**
     * baseCategoryPosition indexes host.subCategories and is also the position marked selected in
     * the subcategory adapter.
     */
    public void scrollToCategory(int baseCategoryPosition) {
        MenuItemsFragment host = this.host;
        List items = ((SubCategoryModel) host.subCategories.get(baseCategoryPosition)).flattenData;
        // These two log lines only report the size of flattenData and the index of the base
        // category's name; they do not affect the scroll.
        Log.d("SubCategoryAdapter index", "" + items.size());
        Log.d("SubCategoryAdapter index", "" + items.indexOf(((SubCategoryModel) host.subCategories.get(baseCategoryPosition)).baseCategory.getName()));
        // Stays 0, the top of the list, when no header matches.
        int scrollPosition = 0;
        int foundPosition = -1;
        // All entries of flatItems are searched, matching headers by name
        // and ignoring case.
        for (int index = 0; index < host.flatItems.size(); index++) {
            if (host.flatItems.get(index) instanceof GroupCategory && ((GroupCategory) host.flatItems.get(index)).getGroupName()
                    .equalsIgnoreCase(((SubCategoryModel) host.subCategories.get(baseCategoryPosition)).baseCategory.getName())) {
                // The header's stored scroll position is used, not its index in flatItems, and the
                // search stops at the first match.
                foundPosition = ((GroupCategory) host.flatItems.get(index)).getScrollPos();
                Log.d("SubCategoryAdapter index", "" + foundPosition);
                break;
            }
        }
        if (foundPosition != -1) {
            scrollPosition = foundPosition;
        }
        host.subCategoryAdapter.setSelectedPosition(baseCategoryPosition);
        host.itemsRecyclerView.scrollToPosition(scrollPosition);
        // After the immediate scroll, a DeferredAction with the same position and kind 5 is queued
        // on the view's message queue, so it runs after this call returns.
        host.itemsRecyclerView.post(new DeferredAction(host, scrollPosition, 5));
    }

    public void highlightFirstMatch(List flattenData) {
        MenuItemsFragment host = this.host;
        // Only the first accepted entry is handled; when none matches, nothing happens.
        flattenData.stream().filter(new SiteOutOfStockPredicate(host)).findFirst().ifPresent(new OutOfStockHandler(host));
    }
}
