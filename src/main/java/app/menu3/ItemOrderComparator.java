/*
 * Orders MenuSubCategory items by display order, using Kotlin's compareValues, which sorts null
 * values first.
 */
package app.menu3;

import java.util.Comparator;

import app.order.MenuSubCategory;
import kotlin.comparisons.ComparisonsKt;

public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((MenuSubCategory)first).getItemDispOrder(), ((MenuSubCategory)second).getItemDispOrder());
    }
}
