/*
 * Orders MenuEntity objects by their item display order. compareValues places a null order before
 * any non-null order and treats two nulls as equal.
 */
package app.listeners3;

import com.quarinix.android.bjsentities.MenuEntity;

import java.util.Comparator;

public final class MenuItemOrderComparator implements Comparator {

    public MenuItemOrderComparator() {
        super();
    }

    @Override
    public final int compare(Object a, Object b) {
        Comparable orderA = ((MenuEntity) a).getItemDispOrder();
        Comparable orderB = ((MenuEntity) b).getItemDispOrder();
        return kotlin.comparisons.ComparisonsKt.compareValues(orderA, orderB);
    }
}
