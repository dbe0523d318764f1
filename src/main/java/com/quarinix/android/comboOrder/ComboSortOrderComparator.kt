/*
 * Orders combo entries by their own sort order within a category, comparing the strings as
 * integers; if either side is null or empty, the pair compares as equal.
 */
package com.quarinix.android.comboOrder

import android.text.TextUtils
import com.quarinix.android.baseobject.ComboDataList
import java.util.Comparator

/**
 * Object comparator to sort the combo category list by its internal sort order
 *
 */
object ComboSortOrderComparator : Comparator<ComboDataList> {
    override fun compare(lhs: ComboDataList, rhs: ComboDataList): Int {
        return if (!TextUtils.isEmpty(lhs.getComboSortOrder()) && !TextUtils.isEmpty(rhs.getComboSortOrder())) {
            // Each value must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            val lhsSortOrder = Integer.valueOf(lhs.getComboSortOrder()!!).toInt()
            val rhsSortOrder = Integer.valueOf(rhs.getComboSortOrder()!!).toInt()
            // For example, "2" against "11" gives a negative result.
            lhsSortOrder.compareTo(rhsSortOrder)
        } else 0

    }
}
