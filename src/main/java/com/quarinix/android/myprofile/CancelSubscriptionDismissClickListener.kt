/*
 * Click listener that holds a subscription dialog reference and dismisses that dialog on any
 * click, ignoring the view.
 */
package com.quarinix.android.myprofile

import android.app.Dialog
import android.view.View

class CancelSubscriptionDismissClickListener(
        private val cancelSubscriptionDialog: Dialog?)
    : View.OnClickListener
{
    override fun onClick(v: View?) {
        cancelSubscriptionDialog!!.dismiss()
    }
}
