/*
 * Click listener that closes only the dialog it was built with.
 */
package com.quarinix.android.utils

import android.app.Dialog
import android.view.View

class CustomPopupDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
