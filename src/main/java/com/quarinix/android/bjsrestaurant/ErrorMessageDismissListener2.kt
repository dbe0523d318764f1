/*
 * Click listener that only dismisses the error message dialog it was built with.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

class ErrorMessageDismissListener2(private val errorMsgDialog: Dialog): View.OnClickListener {
    override fun onClick(view: View?) {
        errorMsgDialog.dismiss()
    }
}
