/*
 * Dismisses its own dialog first, then reports a negative-button click to the popup listener if
 * one was given.
 */
package com.quarinix.android.utils

import android.app.Dialog
import android.view.View

class CustomPopupNegativeListener(private val dialog: Dialog,private val customPopupListener: BjsUtility.CustomPopupListener?):View.OnClickListener{
    override fun onClick(view: View?) {
        dialog.dismiss()
        customPopupListener?.onNegativeButtonClicked()
    }
}
