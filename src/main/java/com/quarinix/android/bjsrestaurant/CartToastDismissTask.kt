/*
 * Runnable that dismisses the given cart toast dialog each time it runs.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog

class CartToastDismissTask(private val cartToastDialog: Dialog):Runnable{
    override fun run() {
        cartToastDialog.dismiss()
    }
}
