package com.quarinix.android.utils

import android.text.TextUtils
import com.quarinix.android.baseobject.ShoppingCartList
import java.util.Comparator

/**
 * Class: DiscountItemsToEndComparator
 * Summary: Compare the shopping cart item ID and return descending order
 */
internal object DiscountItemsToEndComparator : Comparator<ShoppingCartList> {
    override fun compare(item1: ShoppingCartList?, item2: ShoppingCartList?): Int {
        // Either id empty gives zero; otherwise larger numeric ids sort first, e.g. 12 before 3.
        return if (!TextUtils.isEmpty(item1!!.itemId)) {
            if (!TextUtils.isEmpty(item2!!.itemId)) {
                Integer.valueOf(item2.itemId)!!.compareTo(Integer.valueOf(item1.itemId))
            } else
                0
        } else {
            0
        }
    }
}
