/*
 * Handles a tap on one entry of the group-code list. It closes the group dialog, then opens the
 * menu-details dialog through the owning order-history adapter. The shopping-cart entry opens in
 * mode 0 with no id or item; any other entry first stores its pId on the adapter and then opens in
 * mode 1 with that entry.
 */
package com.quarinix.android.adapter

import android.view.View

import com.quarinix.android.bjsrestaurant.R

/**
 * Custom click listener for group id.
 *
 */
internal class GroupCodeClickListener(
        private val adopter: OrderHistoryCustomAdapter.ViewGroupCodeAdopter,
        private val position: Int
)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        // The dismiss runs only while the dialog is showing, and the menu-details dialog then
        // opens in its place.
        if (adopter.group_dialog.isShowing)
            adopter.group_dialog.dismiss()

        // Matching against the localized cart label ignores case, so "Shopping Cart" and "SHOPPING
        // CART" take the same branch.
        if (adopter.getItem(position).gOName.equals(
                        adopter.getAppContext().getResources().getString(R.string.my_order_shopping_cart_text),
                        ignoreCase = true)) {
            adopter.adapter.showDialogForMenuDetails(0, "", adopter.getAppContext(), null)
        } else {
            adopter.adapter.pId = adopter.getItem(position).pId
            adopter.adapter.showDialogForMenuDetails(
                    1, adopter.getItem(position).pId, adopter.getAppContext(), adopter.getItem(position)
            )
        }

    }


}
