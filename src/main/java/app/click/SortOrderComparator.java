/*
 * Orders two combo entries by their combo sort order, read as integers, and returns the result as
 * a boxed Integer, so it can serve as a two-argument Kotlin function. One shared instance is kept
 * in a static field.
 */
package app.click;

import android.text.TextUtils;

import com.quarinix.android.baseobject.ComboDataList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SortOrderComparator extends Lambda implements Function2 {
    public static final SortOrderComparator SORT_ORDER = new SortOrderComparator(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComboDataList o1 = (ComboDataList) obj;
        ComboDataList o2 = (ComboDataList) obj2;
        int i = 0;
        // A null or empty order on either side gives 0 (equal). For example, "2" vs "1" gives 1.
        // Non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(o1.getComboSortOrder()) && !TextUtils.isEmpty(o2.getComboSortOrder())) {
            i = Intrinsics.compare(Integer.valueOf(o1.getComboSortOrder()).intValue(), Integer.valueOf(o2.getComboSortOrder()).intValue());
        }
        return Integer.valueOf(i);
    }

    public SortOrderComparator(int i) {
        super(i);
    }
}
