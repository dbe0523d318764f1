package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

/**
 * Closes the delivery detail popup when its view is clicked.
 */
private class DeliveryDetailDismissListener(private val deliveryDetailPopup: Dialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        deliveryDetailPopup.dismiss()
    }
}
