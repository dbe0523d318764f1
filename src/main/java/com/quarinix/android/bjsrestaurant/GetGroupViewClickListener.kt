/*
 * Switches the expandable list's group between customise and non-customise modes on each tap. The
 * fragment's clickedFirstTime flag is the shared state.
 */
package com.quarinix.android.bjsrestaurant

import android.view.View
import android.widget.ImageView

class GetGroupViewClickListener(private val adapter: BjsCustomisationFragment.ExpandableListAdapter,
                                private val img: ImageView) : View.OnClickListener {
    override fun onClick(view: View) {
        // While clickedFirstTime is true, a tap enters customise mode with the up arrow. The next
        // tap restores the down arrow and the plain attributes, so the flag alternates.
        if (adapter.fragment.clickedFirstTime) {
            adapter.fragment.clickedFirstTime = false
            // This listener only ever sets this flag to true and never clears it.
            adapter.fragment.firstTimeSetGotCustomise = true
            adapter.string = "customise"
            img.setBackgroundResource(R.drawable.up_arrow)
            adapter.fragment.fetchitemAttributesForCustmize()
        } else {
            adapter.string = "NonCustomise"
            adapter.fragment.clickedFirstTime = true
            img.setBackgroundResource(R.drawable.downarrow)
            adapter.fragment.fetchitemAttributes()
        }
    }
}
