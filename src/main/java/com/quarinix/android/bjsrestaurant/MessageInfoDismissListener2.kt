package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

/**
 * Same behaviour as MessageInfoDismissListener, kept as a separate handler class.
 */
class MessageInfoDismissListener2(private val messageInfoDialog: Dialog):View.OnClickListener{
    override fun onClick(view: View?) {
        messageInfoDialog.dismiss()
    }
}
