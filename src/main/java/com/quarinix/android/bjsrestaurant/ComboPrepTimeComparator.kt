/*
 * Orders cart entries ascending by combo prep time parsed as integers, and treats any pair where
 * either value is empty as equal.
 */
package com.quarinix.android.bjsrestaurant

import android.text.TextUtils
import com.quarinix.android.baseobject.ShoppingCartList

internal object ComboPrepTimeComparator : Comparator<ShoppingCartList> {
    override fun compare(first: ShoppingCartList, second: ShoppingCartList): Int {
        return if (!TextUtils.isEmpty(first.comboOrderPrepTime) && !TextUtils.isEmpty(second.comboOrderPrepTime)) {
            // For example, 15 against 30 gives -15, so the 15 entry sorts first; toInt throws on
            // non-numeric text.
            first.comboOrderPrepTime.toInt() - second.comboOrderPrepTime.toInt()
        } else {
            0
        }
    }
}
