/*
 * Java Comparator that adapts one of several Kotlin two-argument comparison functions, choosing
 * how to cast the stored function by the integer id given at construction. Each case casts the
 * function, null-checks it, invokes it on the two elements and unboxes its Number result as the
 * comparison value. SiteListLoadTask uses id 0 with MostVisitedAddressComparator.
 */
package app.listeners;

import app.click.CatSortOrderComparator;
import app.click.ComboFragment;
import app.click.SortOrderComparator;
import app.listeners3.PrepTimeComparator;
import app.loyalty.ComboCatSortComparator;
import app.loyalty.ComboListTask;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.ComboCategoryComparator;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SortComparator implements Comparator {
    /**
     * Selects the switch case: 0 to 5 each name a specific function type, and any other value,
     * such as 6 or -1, falls to the default cast to SortOrderComparator.
     */
    public final int classId;
    /**
     * Not checked against classId at construction; a mismatched pair throws ClassCastException on
     * the first compare call instead.
     */
    public final Lambda comparison;

    public SortComparator(Lambda lambda, int i) {
        this.classId = i;
        this.comparison = lambda;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int intValue;
        switch (this.classId) {
            case 0:
                int i = SiteListLoadTask.DEFAULT_ORDER;
                MostVisitedAddressComparator mostVisitedAddressComparator = (MostVisitedAddressComparator) this.comparison;
                Intrinsics.checkNotNullParameter(mostVisitedAddressComparator, "$tmp0");
                // The result is unboxed through Number.intValue, so a function returning a
                // non-Number throws ClassCastException here.
                intValue = ((Number) mostVisitedAddressComparator.invoke(first, second)).intValue();
                break;
            case 1:
                int i2 = ComboListTask.DEFAULT_CODE;
                ComboCatSortComparator comboCatSortComparator = (ComboCatSortComparator) this.comparison;
                Intrinsics.checkNotNullParameter(comboCatSortComparator, "$tmp0");
                intValue = ((Number) comboCatSortComparator.invoke(first, second)).intValue();
                break;
            case 2:
                // Case 2 casts only to Function2, so any two-argument function is accepted.
                Function2 itemListComparator = (Function2) this.comparison;
                Intrinsics.checkNotNullParameter(itemListComparator, "$tmp0");
                intValue = ((Number) itemListComparator.invoke(first, second)).intValue();
                break;
            case 3:
                int i4 = ShoppingCartFragment.ComboLoadTask.DEFAULT_FLAG;
                ComboCategoryComparator comboCategoryComparator = (ComboCategoryComparator) this.comparison;
                Intrinsics.checkNotNullParameter(comboCategoryComparator, "$tmp0");
                intValue = ((Number) comboCategoryComparator.invoke(first, second)).intValue();
                break;
            case 4:
                CheckoutFragment2.Companion companion = CheckoutFragment2.Companion;
                PrepTimeComparator prepTimeComparator = (PrepTimeComparator) this.comparison;
                Intrinsics.checkNotNullParameter(prepTimeComparator, "$tmp0");
                intValue = ((Number) prepTimeComparator.invoke(first, second)).intValue();
                break;
            case 5:
                CatSortOrderComparator catSortOrderComparator = (CatSortOrderComparator) this.comparison;
                Intrinsics.checkNotNullParameter(catSortOrderComparator, "$tmp0");
                intValue = ((Number) catSortOrderComparator.invoke(first, second)).intValue();
                break;
            default:
                SortOrderComparator sortOrderComparator = (SortOrderComparator) this.comparison;
                Intrinsics.checkNotNullParameter(sortOrderComparator, "$tmp0");
                intValue = ((Number) sortOrderComparator.invoke(first, second)).intValue();
                break;
        }
        // Sorting uses the sign of this value; for example, comparing "CA - Brea" with "CA -
        // Irvine" gives a negative number, which places Brea first.
        return intValue;
    }
}
