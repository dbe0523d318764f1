package com.quarinix.android.bjsrestaurant

import android.text.TextUtils

import com.quarinix.android.baseobject.ComboDataCategoryList

// Orders combo items by their SC item id; items without an id are treated as equal
object CateringComboItemComparator : Comparator<ComboDataCategoryList> {
    /**
     * Plain String.compareTo orders ids by character code, so "10" sorts before "9".
     */
    override fun compare(first: ComboDataCategoryList, second: ComboDataCategoryList): Int {
        if(!TextUtils.isEmpty(first.scItemId) && !TextUtils.isEmpty(second.scItemId)){
            return first.scItemId!!.compareTo(second.scItemId!!)
        }
        return 0
    }

}
