/*
 * Closes the given reward point dialog when the clicked view is tapped.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

internal class OrderHistoryDismissListener(private val receiveRewardPointDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        receiveRewardPointDialog.dismiss()
    }
}
