package com.quarinix.android.utils

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Class : RateDialogBackKeyListener
 * Summary : Treats the back key on the rate app dialog as "later" and consumes every key event.
 */
internal object RateDialogBackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //show later
            SharedPreferenceData.saveMinimumRateDay(7, BjsUtility.currentContext)
            BjsUtility.rate_dialog!!.dismiss()
        }
        // Returning true for every key consumes all key events, so the dialog's own back handling
        // never runs.
        return true
    }
}
