/*
 * Closes the given dialog whenever the view this listener is attached to is clicked.
 */
package com.quarinix.android.adapter

import android.app.Dialog
import android.view.View

/**
 * Listener for cancel button click
 *
 */

internal class CancelDialogDismissListener2(private val popDialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        popDialog.dismiss()
    }


}
