/*
 * Click listener that closes the dialog it was built with, whatever view was clicked.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

private class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
