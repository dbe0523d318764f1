package com.quarinix.android.utils

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Class : RateDialogBackKeyListener
 * Summary : Treats the back key on the rate app dialog as "later" and consumes only that key.
 */
internal object RateDialogBackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //show later
            SharedPreferenceData.saveMinimumRateDay(7, BjsUtility.currentContext)
            BjsUtility.rate_dialog!!.dismiss()
            return true
        }
        // Only the back key is consumed; other keys are passed on.
        return false
    }
}
