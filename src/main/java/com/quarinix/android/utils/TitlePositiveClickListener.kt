/*
 * Closes BjsUtility's shared common dialog first, then tells the given alert listener that its
 * positive button was clicked.
 */
package com.quarinix.android.utils

import android.view.View

import com.quarinix.android.interfaces.AlertDialogClickListener

class TitlePositiveClickListener(private val alertDialogClickListener: AlertDialogClickListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        BjsUtility.commonDialog!!.dismiss()
        alertDialogClickListener.positiveButtonClicked()
    }
}
