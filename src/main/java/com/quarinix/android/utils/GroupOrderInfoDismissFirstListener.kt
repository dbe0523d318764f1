/*
 * Closes BjsUtility's shared group order dialog, which must already be set when clicked.
 */
package com.quarinix.android.utils

import android.view.View

object GroupOrderInfoDismissFirstListener : View.OnClickListener {
    override fun onClick(view: View?) {
        BjsUtility.grouporder_dialog!!.dismiss()
    }
}
