/*
 * Toggles a group between two modes on each tap, using the fragment's clickdFirstTime flag as the
 * state: one tap selects "customise", the up arrow and the customise fetch; the next reverts to
 * "NonCustomise", the down arrow and fetchItemAttributes.
 */
package com.quarinix.android.quickserve

import android.view.View
import android.widget.ImageView
import com.quarinix.android.bjsrestaurant.R

/**
 * Expand / Collapse the child in an expandable list view
 *
 */
class GroupImageClickListener internal constructor(private val adapter: BjsQuickServeCustomizationDialogFragment.ExpandableListAdapter, private val img: ImageView) : View.OnClickListener {

    // expand or collapse the group view
    override fun onClick(view: View?) {
        if (adapter.fragment.clickdFirstTime) {
            // Flipping the flag makes taps alternate between the two branches.
            adapter.fragment.clickdFirstTime = false
            adapter.fragment.firstTimeSetGotCustomise = true
            adapter.string = "customise"
            img.setBackgroundResource(R.drawable.up_arrow)
            adapter.fragment.fetchitemAttributesForCustmize()

        } else {
            // The else branch leaves firstTimeSetGotCustomise as the first branch set it.
            adapter.string = "NonCustomise"
            adapter.fragment.clickdFirstTime = true
            img.setBackgroundResource(R.drawable.downarrow)
            adapter.fragment.fetchItemAttributes()
        }
    }
}
