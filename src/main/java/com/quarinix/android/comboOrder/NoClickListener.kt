/*
 * Dismisses the cancel dialog held in the fragment's dialogView and takes no other action.
 */
package com.quarinix.android.comboOrder

import android.view.View

internal class NoClickListener(private val listener: CancelComboOrderClickListener) : View.OnClickListener {

    override fun onClick(view: View) {
        listener.fragment.dialogView!!.dismiss()
    }

}
