package com.quarinix.android.utils

import android.view.View

/**
 * Class : PasswordSuccessDismissListener
 * Summary : Dismiss the password changed successfully dialog.
 */
internal object PasswordSuccessDismissListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Unlike the login listener, this leaves the dialog field set.
        BjsUtility.passwordSuccessDialog!!.dismiss()
    }
}
