package com.quarinix.android.utils

import android.view.View

/**
 * Class: PaymentSaveInfoOkListener
 * Summary: The listener for the pop up button to dismiss the payment save info pop up
 */
internal object PaymentSaveInfoOkListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Shares the payment pop dialog with the dismiss listener; null throws.
        BjsUtility.payment_pop_dialog!!.dismiss()
    }
}
