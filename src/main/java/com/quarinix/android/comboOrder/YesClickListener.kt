/*
 * Confirms abandoning the combo order. Coming from the shopping cart, it asks the main activity to
 * navigate to the cart item. Otherwise it replaces the frame_container content with a new menu
 * items fragment on the back stack and deletes the combo table through menuList. Both paths end by
 * dismissing the dialog, and any exception is logged and skips the remaining steps.
 */
package com.quarinix.android.comboOrder

import android.view.View
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsMenuItemsFragment
import com.quarinix.android.bjsrestaurant.R
import java.util.logging.Level

internal class YesClickListener(private val listener: CancelComboOrderClickListener) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            if (BjsApplication.instance!!.isFromShoppingCart) {
                val activity = listener.fragment.activity as BjsMainActivity?
                val resources = listener.fragment.resources
                activity!!.navigateToShoppingCartItem(resources.getString(R.string.my_order_shopping_cart_text))
                listener.fragment.dialogView!!.dismiss()
            } else {
                val ft = listener.fragment.fragmentManager!!.beginTransaction()
                ft.replace(R.id.frame_container, BjsMenuItemsFragment(), "menuitemsfragment")
                ft.addToBackStack(null)
                ft.commit()
                // The transaction was only scheduled by commit(), so the combo table is cleared
                // before the new fragment actually appears.
                listener.fragment.menuList!!.deleteComboTable()
                listener.fragment.dialogView!!.dismiss()
            }
        } catch (e: Exception) {
            listener.fragment.logger.log(Level.INFO,"Unexpected Exception in processing!",e)
        }

    }

}
