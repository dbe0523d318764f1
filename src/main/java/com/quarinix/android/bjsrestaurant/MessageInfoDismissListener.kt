package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

/**
 * Click handler whose only action is dismissing the message info dialog.
 */
class MessageInfoDismissListener(private val messageInfoDialog: Dialog):View.OnClickListener{
    override fun onClick(view: View?) {
        messageInfoDialog.dismiss()
    }
}
