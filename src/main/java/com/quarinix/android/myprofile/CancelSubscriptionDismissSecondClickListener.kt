/*
 * Click listener that closes the stored cancel-subscription dialog whenever a view bound to it is
 * clicked.
 */
package com.quarinix.android.myprofile

import android.app.Dialog
import android.view.View

class CancelSubscriptionDismissSecondClickListener(
        private val cancelSubscriptionDialog: Dialog?)
    : View.OnClickListener
{
    override fun onClick(v: View?) {
        cancelSubscriptionDialog!!.dismiss()
    }
}
