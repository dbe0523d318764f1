/*
 * Passes a tap on a grid item to the fragment along with the adapter's selected group position.
 * Any exception from the handler is logged instead of leaving onClick.
 */
package com.quarinix.android.bjsrestaurant

import android.view.View

import java.util.logging.Level

class GridChildClickListener(private val adapter: BjsCustomisationFragment.GridRecyclerAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            adapter.fragment.handleGridChildClick(adapter.selectedGroupPos, view)
        } catch (e: Exception) {
            adapter.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }
}
