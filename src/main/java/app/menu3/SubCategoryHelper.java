/*
 * Finds the name of a sub category by its position among the distinct sub category names, through
 * a static method on the companion.
 */
package app.menu3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.order.MenuSubCategory;

public final class SubCategoryHelper {
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        // name of the index-th distinct sub category, in first-seen order
        public static String getSubCatNameAt(ArrayList subCategories, int index) {
            // The set keeps the first item for each name. With names [Soup, Salad, Soup, Wings],
            // index 2 gives Wings, and an index of 3 or more throws IndexOutOfBoundsException.
            HashSet seen = new HashSet();
            Collection distinct = new ArrayList();
            for(Object item: subCategories) {
                if(seen.add(((MenuSubCategory)item).getSubCatName())) {
                    distinct.add(item);
                }
            }

            String subCatName = ((MenuSubCategory)((List)distinct).get(index)).getSubCatName();
            Intrinsics.checkNotNullExpressionValue(subCatName, "getSubCatName(...)");
            return subCatName;
        }
    }

    public static final Companion companion = new Companion(null);
}
