/*
 * Click listener that ignores which view was clicked and dismisses the dialog it was constructed
 * with.
 */
package com.quarinix.android.myprofile

import android.app.Dialog
import android.view.View

class CancelAlertDismissSecondClickListener(
        private val popDialog: Dialog?)
    : View.OnClickListener
{
    override fun onClick(v: View?) {
        popDialog!!.dismiss()
    }
}
