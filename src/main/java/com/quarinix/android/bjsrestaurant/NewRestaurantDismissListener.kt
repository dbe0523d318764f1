package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

/**
 * Click handler whose only action is dismissing the restaurant dialog.
 */
class NewRestaurantDismissListener(private val restaurantDialog: Dialog):View.OnClickListener{
    override fun onClick(view: View?) {
        restaurantDialog.dismiss()
    }
}
