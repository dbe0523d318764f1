/*
 * Tests whether an out-of-stock item belongs to the menu fragment's current site by comparing the
 * fragment's siteId with the item's site id using equals. siteId is read on every call, so later
 * changes to it affect later tests. The fragment's siteId must be non-null, and each input must be
 * an OutOfStockItem or the cast throws.
 */
package app.listeners3;

import com.quarinix.android.baseobject.OutOfStockItem;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;

import java.util.function.Predicate;

public final class SiteOutOfStockPredicate implements Predicate {
    public final MenuItemsFragment fragment;

    public SiteOutOfStockPredicate(MenuItemsFragment menuItemsFragment) {
        this.fragment = menuItemsFragment;
    }

    @Override
    public final boolean test(Object obj) {
        OutOfStockItem item = (OutOfStockItem) obj;
        return this.fragment.siteId.equals(item.getSiteId());
    }
}
