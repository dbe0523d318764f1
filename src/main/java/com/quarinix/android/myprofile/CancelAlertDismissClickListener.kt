/*
 * Click listener that dismisses the dialog passed to its constructor and ignores which view was
 * clicked.
 */
package com.quarinix.android.myprofile

import android.app.Dialog
import android.view.View

class CancelAlertDismissClickListener(
        private val popDialog: Dialog?)
    : View.OnClickListener
{
    override fun onClick(v: View?) {
        popDialog!!.dismiss()
    }
}
