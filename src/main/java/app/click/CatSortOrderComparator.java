/*
 * Orders two combo entries by their category sort order, read as integers, and returns the result
 * as a boxed Integer, so it can serve as a two-argument Kotlin function. One shared instance is
 * kept in a static field.
 */
package app.click;

import android.text.TextUtils;

import com.quarinix.android.baseobject.ComboDataList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CatSortOrderComparator extends Lambda implements Function2 {
    /**
     * The 2 passed to Lambda is the arity, matching invoke's two arguments.
     */
    public static final CatSortOrderComparator CAT_SORT_ORDER = new CatSortOrderComparator(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComboDataList o1 = (ComboDataList) obj;
        ComboDataList o2 = (ComboDataList) obj2;
        int i = 0;
        // If either string is null or empty, the pair counts as equal (0). Numeric comparison puts
        // "3" before "10". A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(o1.getComboCatSortOrder()) && !TextUtils.isEmpty(o2.getComboCatSortOrder())) {
            i = Intrinsics.compare(Integer.valueOf(o1.getComboCatSortOrder()).intValue(), Integer.valueOf(o2.getComboCatSortOrder()).intValue());
        }
        return Integer.valueOf(i);
    }

    public CatSortOrderComparator(int i) {
        super(i);
    }
}
