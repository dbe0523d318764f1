package com.quarinix.android.utils

import android.view.View

/**
 * Class : RateDialogCancelListener
 * Summary : Dismisses the rate app dialog.
 */
internal object RateDialogCancelListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Only dismisses; no rate day or launch count is stored.
        BjsUtility.rate_dialog!!.dismiss()

    }
}
