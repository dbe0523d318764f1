/*
 * Tracks the quantity seek bar on a cart row. While the bar is dragged, onProgressChanged writes
 * the new quantity into the cart entry and into the fragment's quantity label. When the touch
 * ends, onStopTrackingTouch stores the quantity again, copies the row's identifiers and flags
 * coupons for validation. It then sends the change through the my-order path or the group-order
 * path. Each path updates the cart icon, posts the new quantity and replaces the screen with a new
 * ShoppingCartFragment.
 */
package com.quarinix.android.bjsrestaurant

import android.os.Bundle
import android.widget.SeekBar
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level

class ChildQuantitySeekBarListener(private val adapter: ShoppingCartFragment.CartExpandableAdapter, private val groupPosition: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        try {
            // The row index here comes from the seek bar's tag, while onStopTrackingTouch uses
            // groupPosition.
            val childPositionTag = seekBar.tag as Int
            // Progress starts at zero, so the quantity is progress plus one: progress 0 gives "1"
            // and progress 4 gives "5".
            val selectedQuantity = (seekBar.progress + 1).toString()
            (adapter.fragment.comboShoppingCartListData[childPositionTag] as ShoppingCartList).quantity = selectedQuantity
            adapter.fragment.spinnerItem = (adapter.fragment.comboShoppingCartListData[childPositionTag] as ShoppingCartList).quantity
            adapter.fragment.quantityText!!.text = adapter.fragment.spinnerItem
        } catch (exception: Exception) {
           adapter. fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", exception)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
//        noop
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val progress = seekBar.progress
        val progressValue = progress + 1
        val selectedQuantity = progressValue.toString()
        // Sets the companion-level flag, which every ShoppingCartFragment instance shares, before
        // the cart is rebuilt.
        ShoppingCartFragment.validateCoupons = true
        (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).quantity = selectedQuantity
        adapter.fragment.spinnerItem = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).quantity
        adapter.fragment.quantityText!!.text = adapter.fragment.spinnerItem
        // scItemId, itemId and catId are kept on the fragment and adapter because the change
        // methods below read them from there, not from parameters.
        adapter.fragment.scItemId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).scItemId
        adapter.itemId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).itemId
        adapter.catId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).catId
        if (adapter.fragment.orderType!!.equals(adapter.fragment.resources.getString(R.string.my_order_shopping_cart_text), ignoreCase = true)) {
            changeMOItemQuantity()
        }else{
            changeGOItemQuantity()
        }
    }

    /**
     * Group-order path: gives spinnerItem as the new count to the cart icon and to the group-order
     * count preference. It then calls ChangeGOItemQuantity with productId as the last argument.
     */
    private fun changeGOItemQuantity() {
        (adapter.fragment.activity!! as BjsMainActivity).updateShoppingCartIcon(adapter.fragment.spinnerItem, false, true)
        GroupOrderSharedPreference.updateGroupOrderShoppingCartCountDetails(adapter.fragment.activity!!, adapter.fragment.spinnerItem)
        adapter.fragment.goAddtoCartQuantity.ChangeGOItemQuantity(adapter.itemId, adapter.catId, adapter.fragment.scItemId, adapter.fragment.spinnerItem, adapter.fragment.productId)
        // A new cart fragment replaces the current one in frame_container. previousFragmentName is
        // passed on as NAVIGATE_TO_PREVIOUS_FRAGMENT only when it is neither null nor empty.
        val bjsShoppingCartFragment = ShoppingCartFragment()
        if (adapter.fragment.previousFragmentName != null) {
            if (adapter.fragment.previousFragmentName!!.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", adapter.fragment.previousFragmentName)
                bjsShoppingCartFragment.arguments = bundle
            }
        }
        // The transaction goes onto the back stack, so each finished quantity change adds one
        // entry.
        adapter.fragment.fragmentManager!!.beginTransaction()
            .replace(R.id.frame_container, bjsShoppingCartFragment, "shoppingcart")
            .addToBackStack(null)
            .commit()
    }

    /**
     * My-order path: works like the group-order path, but saves the count through
     * SharedPreferenceData and passes siteId instead of productId.
     */
    private fun changeMOItemQuantity() {
        val updateSCItemCount =  adapter.fragment.spinnerItem
        SharedPreferenceData.saveSCItemCount(updateSCItemCount, adapter.fragment.activity!!)
        // The count is read back after saving. The cart icon gets this stored value, which
        // defaults to null.
        val cartCount = SharedPreferenceData.getSCItemCount(adapter.fragment.activity!!).getString("SCItemCount", null)
        (adapter.fragment.activity!! as BjsMainActivity).updateShoppingCartIcon(cartCount, false, true)
        adapter.fragment.addToCartQuantity.changeItemQuantity(adapter.itemId, adapter.catId, adapter.fragment.scItemId, adapter.fragment.spinnerItem, adapter.fragment.siteId)
        val bjsShoppingCartFragment = ShoppingCartFragment()
        if (adapter.fragment.previousFragmentName != null) {
            if (adapter.fragment.previousFragmentName!!.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", adapter.fragment.previousFragmentName)
                bjsShoppingCartFragment.arguments = bundle
            }
        }
        adapter.fragment.fragmentManager!!.beginTransaction()
            .replace(R.id.frame_container, bjsShoppingCartFragment, "shoppingcart")
            .addToBackStack(null)
            .commit()
    }
}
