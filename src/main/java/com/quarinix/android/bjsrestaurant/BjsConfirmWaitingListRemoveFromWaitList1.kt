/*
 * Closes the Dialog it was given on any click; it keeps no other state and starts no request.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View
import android.view.View.OnClickListener

internal class BjsConfirmWaitingListRemoveFromWaitList1(private val restaurantSelectionDialog: Dialog) : OnClickListener {
    override fun onClick(v: View) {
        restaurantSelectionDialog.dismiss()
    }
}
