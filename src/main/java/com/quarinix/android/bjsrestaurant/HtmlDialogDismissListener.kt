/*
 * Stateless singleton that dismisses whichever dialog's button was clicked.
 */
package com.quarinix.android.bjsrestaurant

import android.content.DialogInterface

object HtmlDialogDismissListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
