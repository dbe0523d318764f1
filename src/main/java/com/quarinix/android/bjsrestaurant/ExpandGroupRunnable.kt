/*
 * Expands one group of an expandable list, then scrolls so that the group's header sits at the
 * top.
 */
package com.quarinix.android.bjsrestaurant

import android.widget.ExpandableListView

internal class ExpandGroupRunnable(private val expandableListView: ExpandableListView, private val position: Int) : Runnable {
    override fun run() {
        expandableListView.expandGroup(position)
        expandableListView.setSelectionFromTop(expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position)), 0)
    }
}
