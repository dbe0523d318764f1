/*
 * Expands the order-details section of one order-history row and collapses every other row
 * attached to the parent, so at most one row is open at a time. The adapter's previousItem holds
 * the expanded position, or -1 when no row is open, and clicking the open row again collapses it.
 * The email button's action depends on whether the user is a guest.
 */
package com.quarinix.android.adapter

import android.view.View
import android.view.ViewGroup

import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.BjsUtility

/**
 * Custom toggle listener class for view details.
 *
 */
internal class DetailsToggleListener(
        private val adapter: OrderHistoryCustomAdapter,
        private val parent: ViewGroup,
        private val position: Int,
        private val viewHolder: OrderHistoryCustomAdapter.ViewHolder
)
    : View.OnClickListener {


    /**
     * Uses the position and holder captured when the listener was built, so these must match the
     * row that owns the clicked button.
     */
    override fun onClick(view: View?) {
        // hide all previous opened view.
        for (i in 0 until parent.childCount) {
            val selectedOrderView = parent.getChildAt(i)
            // Each child must carry a ViewHolder in its tag, or this cast throws. Only children
            // attached to the parent are reset here.
            val selectedOrderViewItem = selectedOrderView.tag as OrderHistoryCustomAdapter.ViewHolder

            selectedOrderViewItem.clickButton.setBackgroundResource(R.drawable.downarrow)
            selectedOrderViewItem.groupName.text = "Show Order Details"
            selectedOrderViewItem.checkTaxName.visibility = View.GONE
            selectedOrderViewItem.checkTax.visibility = View.GONE
            selectedOrderViewItem.emailReceipt.visibility = View.GONE
            selectedOrderViewItem.v2.visibility = View.GONE
            selectedOrderViewItem.rel4.visibility = View.GONE
            selectedOrderViewItem.rel5.visibility = View.GONE
        }

        // Stores the clicked order on the adapter before either branch runs, so the email actions
        // below work on this order.
        adapter.data = adapter.getItem(position)
        // This compares against the row opened last, not the row's own visibility. A different
        // position expands; the same position collapses.
        if (position != adapter.previousItem) {
            viewHolder.clickButton.setBackgroundResource(R.drawable.up_arrow)
            viewHolder.groupName.text = "Hide Order Details"

            // Email stays hidden in select mode even when the details are shown.
            if (adapter.isFromSelectMode) {
                viewHolder.emailReceipt.visibility = View.GONE
            } else {
                viewHolder.emailReceipt.visibility = View.VISIBLE
            }

            // Handle Email button onClick functionality.
            if (BjsUtility.isGuestUser(adapter.context)) {
                viewHolder.emailReceipt.setOnClickListener { v -> adapter.showEmailPopup() }
            } else {
                viewHolder.emailReceipt.setOnClickListener { v -> adapter.emailReceiptApiCall() }
            }


            viewHolder.checkTaxName.visibility = View.VISIBLE
            viewHolder.checkTax.visibility = View.VISIBLE
            viewHolder.v1.visibility = View.VISIBLE
            viewHolder.v2.visibility = View.VISIBLE
            viewHolder.rel4.visibility = View.VISIBLE
            viewHolder.rel5.visibility = View.VISIBLE
            // Recording the position lets the next click on this row take the collapse branch.
            adapter.previousItem = position
        } else {
            viewHolder.clickButton.setBackgroundResource(R.drawable.downarrow)
            viewHolder.groupName.text = "Show Order Details"
            viewHolder.checkTaxName.visibility = View.GONE
            viewHolder.checkTax.visibility = View.GONE
            viewHolder.emailReceipt.visibility = View.GONE
            viewHolder.v2.visibility = View.GONE
            viewHolder.rel4.visibility = View.GONE
            viewHolder.rel5.visibility = View.GONE
            // Setting -1 means no row is open, so the next click on any row, including this one,
            // expands it.
            adapter.previousItem = -1
        }



    }


}
