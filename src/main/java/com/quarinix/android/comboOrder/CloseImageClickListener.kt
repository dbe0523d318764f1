/*
 * Dismisses the cancel dialog currently held in the fragment's dialogView when the close image is
 * tapped.
 */
package com.quarinix.android.comboOrder

import android.view.View

internal class CloseImageClickListener(private val listener: CancelComboOrderClickListener) : View.OnClickListener {

    override fun onClick(view: View) {
        listener.fragment.dialogView!!.dismiss()
    }
}
