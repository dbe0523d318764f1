/*
 * Orders ComboDataCategoryList entries by their scItemId strings.
 */
package com.quarinix.android.comboOrder

import android.text.TextUtils
import com.quarinix.android.baseobject.ComboDataCategoryList

internal object ComboCategoryComparator : Comparator<ComboDataCategoryList> {
    override fun compare(comboDataCategoryList: ComboDataCategoryList, comboDataCategoryList1: ComboDataCategoryList): Int {
        // If either id is null or empty, the pair counts as equal and 0 is returned. Otherwise the
        // ids compare as text, so "10" sorts before "9".
        return if (TextUtils.isEmpty(comboDataCategoryList.scItemId) || TextUtils.isEmpty(comboDataCategoryList1.scItemId)) {
            0
        } else comboDataCategoryList.scItemId!!.compareTo(comboDataCategoryList1.scItemId!!)
    }
}
