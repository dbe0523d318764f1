/*
 * Returning true from onGroupClick marks every group click as handled, so the ExpandableListView
 * does not expand or collapse groups when they are tapped.
 */
package com.quarinix.android.comboOrder

import android.view.View
import android.widget.ExpandableListView

internal object ExpandableGroupClickBlocker : ExpandableListView.OnGroupClickListener {

    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        return true
    }
}
