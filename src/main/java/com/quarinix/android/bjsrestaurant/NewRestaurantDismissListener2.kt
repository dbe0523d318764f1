package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

/**
 * Same behaviour as NewRestaurantDismissListener, kept as a separate handler class.
 */
class NewRestaurantDismissListener2(private val restaurantDialog: Dialog):View.OnClickListener{
    override fun onClick(view: View?) {
        restaurantDialog.dismiss()
    }
}
