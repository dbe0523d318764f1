/*
 * Any click on the attached view dismisses the given dialog; nothing else is done or stored.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

// order History pop up close
class OrderHistroyPopUpClickListener(private val receiveRewardPointDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        receiveRewardPointDialog.dismiss()
    }
}
