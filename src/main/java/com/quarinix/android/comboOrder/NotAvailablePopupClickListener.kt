package com.quarinix.android.comboOrder

import android.view.View

/**
 * Custom event click listener for pop-up text view to handle the information about combo item
 *
 */
class NotAvailablePopupClickListener(private val handler: ComboSpecialFragmentOnItemClickListener,
    private val position: Int) : View.OnClickListener {

    /**
     * The position is fixed at construction, but the list is read at click time.
     */
    override fun onClick(view: View) {
        handler.fragment.showNotAvailInfoPopup(handler.fragment.comboDataListArrayList!![position])
    }
}
