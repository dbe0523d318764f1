/*
 * Orders combo entries by comboCatSortOrder as numbers, so "9" comes before "10".
 */
package com.quarinix.android.bjsrestaurant

import android.text.TextUtils
import com.quarinix.android.baseobject.ComboDataList

internal object ComboCatSortOrderComparator : Comparator<ComboDataList> {
    override fun compare(list1: ComboDataList, list2: ComboDataList): Int {
        if (!TextUtils.isEmpty(list1.comboCatSortOrder)) {
            if (!TextUtils.isEmpty(list2.comboCatSortOrder)) {
                val value1 = Integer.valueOf(list1.comboCatSortOrder)!!
                val value2 = Integer.valueOf(list2.comboCatSortOrder)!!
                return value1.compareTo(value2)
            }
        }
        // If either sort order is empty, the pair counts as equal and keeps its relative order.
        return 0
    }
}
