/*
 * Closes the given delivery detail dialog when the clicked view is tapped.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

internal class DeliveryDetailDismissListener(private val deliveryDetailPopup: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        deliveryDetailPopup.dismiss()
    }
}
