package com.quarinix.android.utils

import android.view.View

/**
 * Class : RateDialogDismissListener
 * Summary : Dismisses the rate app dialog.
 */
internal object RateDialogDismissListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Assumes the rate dialog is still set; a null throws here.
        BjsUtility.rate_dialog!!.dismiss()
    }
}
