/*
 * Click listener that only dismisses the exceed alert dialog it was built with.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

class ExceedAlertDismissListener(private val exceedDialog: Dialog): View.OnClickListener{
    override fun onClick(view: View?) {
        exceedDialog.dismiss()
    }
}
