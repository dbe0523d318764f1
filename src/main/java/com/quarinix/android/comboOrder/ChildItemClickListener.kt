/*
 * Routes a tap on a child row to the adapter's handleComboItemChildClick, passing the row's data
 * and the group and child positions captured when the listener was built.
 */
package com.quarinix.android.comboOrder

import android.view.View
import com.quarinix.android.baseobject.ComboDataCategoryList

internal class ChildItemClickListener(private val adapter: ComboEditFragment.ExpandableListAdapter, private val comboDataCategoryList: ComboDataCategoryList, private val groupPosition: Int, private val childPosition: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.handleComboItemChildClick(comboDataCategoryList, groupPosition, childPosition)
    }
}
