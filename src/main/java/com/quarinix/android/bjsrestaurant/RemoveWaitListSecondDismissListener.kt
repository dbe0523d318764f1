/*
 * Click listener that dismisses the restaurant selection dialog passed in at construction,
 * whichever view was clicked.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

private class RemoveWaitListSecondDismissListener(private val restaurantSelectionDialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        restaurantSelectionDialog.dismiss()
    }
}
