/*
 * Closes BjsUtility's shared common dialog, which must already be set when clicked.
 */
package com.quarinix.android.utils

import android.view.View

object ShowAlertDismissFirstListener : View.OnClickListener {
    override fun onClick(view: View?) {
        BjsUtility.commonDialog!!.dismiss()
    }
}
