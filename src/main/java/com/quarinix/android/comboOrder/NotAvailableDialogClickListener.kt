package com.quarinix.android.comboOrder

import android.view.View

/**
 * Custom event click listener class for not available text view to handle the information about combo item
 * using the dialog-box
 *
 */
class NotAvailableDialogClickListener(private val handler: ComboSpecialFragmentOnItemClickListener,
    private val position: Int) : View.OnClickListener {

    /**
     * Uses the position given at construction to index the list as it is at click time.
     */
    override fun onClick(view: View) {
        handler.fragment.showNotAvailInfoDialog(handler.fragment.comboDataListArrayList!![position])
    }
}
