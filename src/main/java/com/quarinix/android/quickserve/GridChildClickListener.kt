/*
 * Forwards a grid cell click to the owning fragment with the adapter's selected group position,
 * logging any failure instead of letting it escape.
 */
package com.quarinix.android.quickserve

import android.view.View
import com.quarinix.android.utils.BjsUtility
import java.util.logging.Level

class GridChildClickListener internal constructor(private val adapter: BjsQuickServeCustomizationDialogFragment.GridRecyclerAdapter) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            // Cleared before the handler runs, so the handler reads it as false.
            adapter.fragment.firstTimeLoad = false
            adapter.fragment.handleGridChildClick(adapter.selectedGroupPos, view!!)
        }
        catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }
}
