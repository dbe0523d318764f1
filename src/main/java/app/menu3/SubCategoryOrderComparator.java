/*
 * Orders MenuSubCategory items by sub category display order, using Kotlin's compareValues, which
 * sorts null values first.
 */
package app.menu3;

import java.util.Comparator;

import app.order.MenuSubCategory;
import kotlin.comparisons.ComparisonsKt;

public final class SubCategoryOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((MenuSubCategory)first).getSubCatDispOrder(), ((MenuSubCategory)second).getSubCatDispOrder());
    }
}
