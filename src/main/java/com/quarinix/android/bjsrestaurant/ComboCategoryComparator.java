/*
 * Kotlin two-argument function object that compares two combo items by their numeric category sort
 * order and returns a boxed -1, 0 or 1.
 */
package com.quarinix.android.bjsrestaurant;

import android.text.TextUtils;

import com.quarinix.android.baseobject.ComboDataList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ComboCategoryComparator extends Lambda implements Function2 {
    /**
     * Shared stateless instance, created with arity 2.
     */
    public static final ComboCategoryComparator INSTANCE = new ComboCategoryComparator(2);

    public ComboCategoryComparator(int arity) {
        super(arity);
    }

    // Orders combo items by their category sort order; items without one compare as equal.
    @Override
    public final Object invoke(Object first, Object second) {
        ComboDataList inventoryItem = (ComboDataList) first;
        ComboDataList otherItem = (ComboDataList) second;
        if (TextUtils.isEmpty(inventoryItem.getComboCatSortOrder()) || TextUtils.isEmpty(otherItem.getComboCatSortOrder())) {
            return 0;
        }
        // Sort orders are parsed as integers, so "3" sorts before "10"; a non-numeric value throws
        // NumberFormatException.
        return Integer.valueOf(Intrinsics.compare(Integer.valueOf(inventoryItem.getComboCatSortOrder()).intValue(), Integer.valueOf(otherItem.getComboCatSortOrder()).intValue()));
    }
}
