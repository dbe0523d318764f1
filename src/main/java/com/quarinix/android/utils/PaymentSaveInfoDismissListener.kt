package com.quarinix.android.utils

import android.view.View

/**
 * Class: PaymentSaveInfoDismissListener
 * Summary: The listener for the pop up button to dismiss the payment save info pop up
 */
internal object PaymentSaveInfoDismissListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Same action as the OK listener; the dialog field stays set.
        BjsUtility.payment_pop_dialog!!.dismiss()
    }
}
