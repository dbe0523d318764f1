/*
 * Only dismisses the given dialog when the attached view is clicked.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

class SuggestiveSellingDismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
