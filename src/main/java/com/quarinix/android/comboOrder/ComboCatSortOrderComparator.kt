/*
 * Orders combo entries by their category sort order, comparing the strings as integers; if either
 * side is null or empty, the pair compares as equal.
 */
package com.quarinix.android.comboOrder

import android.text.TextUtils
import com.quarinix.android.baseobject.ComboDataList
import java.util.Comparator

/**
 * Object comparator to sort the combo category list by its categorical sort order
 *
 */
object ComboCatSortOrderComparator : Comparator<ComboDataList> {
    override fun compare(lhs: ComboDataList, rhs: ComboDataList): Int {
        return if (!TextUtils.isEmpty(lhs.getComboCatSortOrder()) && !TextUtils.isEmpty(rhs.getComboCatSortOrder())) {
            // Each value must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            val lhsCatSortOrder = Integer.valueOf(lhs.getComboCatSortOrder()!!).toInt()
            val rhsCatSortOrder = Integer.valueOf(rhs.getComboCatSortOrder()!!).toInt()
            // Comparing as numbers puts "9" before "10", where a text comparison would not.
            lhsCatSortOrder.compareTo(rhsCatSortOrder)
        } else 0

    }
}
