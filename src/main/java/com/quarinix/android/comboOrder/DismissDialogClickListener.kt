/*
 * Closes the dialog passed at construction when its view is clicked; a null dialog throws.
 */
package com.quarinix.android.comboOrder

import android.app.Dialog
import android.view.View

internal class DismissDialogClickListener(private val commonDialog: Dialog?) : View.OnClickListener {

    override fun onClick(view: View) {
        commonDialog!!.dismiss()
    }
}
