/*
 * Forwards a tap on a child row's edit control to the fragment's handleEditItemClick, passing the
 * row's group position and data, with true always as the third argument.
 */
package com.quarinix.android.comboOrder

import android.view.View
import com.quarinix.android.baseobject.ComboDataCategoryList

internal class ChildEditClickListener(private val adapter: ComboEditFragment.ExpandableListAdapter, private val groupPosition: Int, private val comboDataCategoryList: ComboDataCategoryList) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.fragment.handleEditItemClick(groupPosition, comboDataCategoryList, true)
    }
}
