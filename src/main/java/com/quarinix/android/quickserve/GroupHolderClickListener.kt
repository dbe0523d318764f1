package com.quarinix.android.quickserve

import android.view.View
import com.quarinix.android.bjsrestaurant.R

/**
 * Expand / Collapse the child in an expandable list view
 *
 */
class GroupHolderClickListener internal constructor(private val adapter: BjsQuickServeCustomizationDialogFragment.ExpandableListAdapter, private val groupHolder: BjsQuickServeCustomizationDialogFragment.GroupHolder) : View.OnClickListener {

    // expand or collapse the group view
    override fun onClick(view: View?) {
        // This runs on every click, before the mode toggles. expListView and activity
        // must be non-null here or the click throws.
        adapter.fragment.increaseListViewHeightBasedOnChildrenMenu(adapter.fragment.expListView!!, adapter.fragment.listAdapter, adapter.fragment.activity!!)
        // clickdFirstTime flips on every click, so clicks alternate between the customise and
        // non-customise branches.
        if (adapter.fragment.clickdFirstTime) {
            adapter.fragment.clickdFirstTime = false
            adapter.string = "customise"
            adapter.fragment.firstTimeSetGotCustomise = true
            // The minus icon marks customise mode, and the plus icon at the other branch marks the
            // normal mode.
            groupHolder.img!!.setBackgroundResource(R.drawable.seekbarminus)
            adapter.fragment.fetchitemAttributesForCustmize()

        } else {
            adapter.string = "NonCustomise"
            adapter.fragment.clickdFirstTime = true
            groupHolder.img!!.setBackgroundResource(R.drawable.seekbarplus)
            adapter.fragment.fetchItemAttributes()
        }
    }
}
