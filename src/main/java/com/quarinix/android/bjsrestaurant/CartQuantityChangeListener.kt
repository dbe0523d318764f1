/*
 * Drives a cart row's quantity slider. While the user drags, it copies the value into the owning
 * fragment's item list and its text view. On release it also records the change, sends it through
 * one of two quantity services chosen by order mode, and updates the count shown by the main
 * activity. It then reloads the cart by replacing the container with a new ShoppingCartFragment.
 * It reads and writes public fields of the ShoppingCartFragment, so that fragment must be attached
 * with cartItems4, discountTextView and orderMode set.
 */
package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.os.Bundle
import android.widget.SeekBar
import app.ui.GroupOrderPrefs
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.utils.PreferenceStore
import androidx.fragment.app.FragmentTransaction
import java.util.logging.Level

/**
 * onProgressChanged finds the item through the Int stored as the SeekBar's tag, while
 * onStopTrackingTouch uses the position passed in here.
 */
class CartQuantityChangeListener(
    private val cartFragment: ShoppingCartFragment,
    private val position: Int,
    private val itemHolder: ShoppingCartFragment.CartExpandableAdapter
) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        try {
            // A tag that is not an Int, or an index outside cartItems4, throws here and is only
            // logged.
            val i = seekBar.tag as Int
            // Progress starts at 0 and quantity at 1: progress 0 gives "1", and progress 4 gives
            // "5".
            val qtyCount = (seekBar.progress + 1).toString()
            (cartFragment.cartItems4[i] as ShoppingCartList).quantity = qtyCount
            cartFragment.spinnerItem = (cartFragment.cartItems4[i] as ShoppingCartList).quantity
            cartFragment.discountTextView!!.text = cartFragment.spinnerItem
        } catch (ex: Exception) {
            cartFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val qtyCount = (seekBar.progress + 1).toString()
        // No try block here, so any failure below reaches the caller after cartDirty has already
        // been set.
        ShoppingCartFragment.cartDirty = true
        (cartFragment.cartItems4[position] as ShoppingCartList).quantity = qtyCount
        cartFragment.spinnerItem = (cartFragment.cartItems4[position] as ShoppingCartList).quantity
        cartFragment.discountTextView!!.text = cartFragment.spinnerItem
        cartFragment.scItemId = (cartFragment.cartItems4[position] as ShoppingCartList).scItemId
        itemHolder.headerName = (cartFragment.cartItems4[position] as ShoppingCartList).itemId
        itemHolder.categoryCode = (cartFragment.cartItems4[position] as ShoppingCartList).catId
        // The orderMode is compared case-insensitively to the menu_station string. The station
        // path saves the count, reads it back from the "Memory" preferences and sends it with
        // siteId. The other path uses group-order preferences and sends productId.
        if (cartFragment.orderMode!!.equals(
                cartFragment.resources.getString(R.string.menu_station),
                ignoreCase = true
            )
        ) {
            PreferenceStore.saveScItemCount(
                cartFragment.activity!!,
                cartFragment.spinnerItem
            )
            val countStored = cartFragment.activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("SCItemCount", null)
            (cartFragment.activity as BjsMainActivity?)!!
                .updateSearchViews(
                    countStored,
                    false,
                    true
                )
            cartFragment.addToCartQuantity.changeItemQuantity(
                itemHolder.headerName,
                itemHolder.categoryCode,
                cartFragment.scItemId,
                cartFragment.spinnerItem,
                cartFragment.siteId
            )
        } else {
            (cartFragment.activity as BjsMainActivity?)!!.updateSearchViews(
                cartFragment.spinnerItem, false,
                true
            )
            GroupOrderPrefs.saveShoppingCartCount(cartFragment.activity!!, cartFragment.spinnerItem)
            cartFragment.goAddtoCartQuantity
                .ChangeGOItemQuantity(
                    itemHolder.headerName,
                    itemHolder.categoryCode,
                    cartFragment.scItemId,
                    cartFragment.spinnerItem,
                    cartFragment.productId
                )
        }
        // A fresh instance each time. It gets cartId under NAVIGATE_TO_PREVIOUS_FRAGMENT only when
        // cartId is non-null and non-empty.
        val shoppingCartFragment = ShoppingCartFragment()
        if (cartFragment.cartId != null && cartFragment.cartId!!.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", cartFragment.cartId)
            shoppingCartFragment.arguments = bundle
        }
        val fm = cartFragment.fragmentManager
        val fragmentTransaction: FragmentTransaction = fm!!.beginTransaction()
        fragmentTransaction.replace(
            R.id.container,
            shoppingCartFragment,
            "shoppingcart"
        )
        // Adds a back-stack entry, so pressing back restores the screen shown before this reload.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}
