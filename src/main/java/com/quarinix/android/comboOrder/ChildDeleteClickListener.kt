/*
 * Forwards a tap on a child row's delete control to the fragment's showDeleteDialog for that row's
 * ComboDataCategoryList, reaching the fragment through the adapter.
 */
package com.quarinix.android.comboOrder

import android.view.View
import com.quarinix.android.baseobject.ComboDataCategoryList

internal class ChildDeleteClickListener(private val adapter: ComboEditFragment.ExpandableListAdapter, private val comboDataCategoryList: ComboDataCategoryList) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.fragment.showDeleteDialog(comboDataCategoryList)
    }
}
