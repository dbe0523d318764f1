/*
 * Uses the same two-state toggle as the group header listener, keyed on the fragment's
 * clickedFirstTime flag. It differs in resizing the list first and showing minus and plus icons
 * instead of arrows.
 */
package com.quarinix.android.bjsrestaurant

import android.view.View

import com.quarinix.android.utils.BjsUtility

// Load view click
class LoadViewClickListener(private val adapter: BjsCustomisationFragment.ExpandableListAdapter,
                            private val holder: BjsCustomisationFragment.GroupHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val listView = adapter.fragment.expListView!!
        // The list height is recomputed on both branches, before the mode switch and the attribute
        // fetch.
        BjsUtility.increaseListViewHeightCustomBasedOnChildrenMenu(listView, adapter.fragment.listAdapter)
        // When true, the list enters customise mode with the minus icon; when false, it returns to
        // non-customise mode with the plus icon.
        if (adapter.fragment.clickedFirstTime) {
            adapter.fragment.clickedFirstTime = false
            adapter.string = "customise"
            adapter.fragment.firstTimeSetGotCustomise = true
            holder.img!!.setBackgroundResource(R.drawable.seekbarminus)
            adapter.fragment.fetchitemAttributesForCustmize()
        } else {
            adapter.string = "NonCustomise"
            adapter.fragment.clickedFirstTime = true
            holder.img!!.setBackgroundResource(R.drawable.seekbarplus)
            adapter.fragment.fetchitemAttributes()
        }
    }
}
