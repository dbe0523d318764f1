package com.quarinix.android.adapter

import android.view.View
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface

/**
 * Implementing these interfaces lets this adapter be passed anywhere one of those listeners is
 * expected.
 */
class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener, View.OnLayoutChangeListener, OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {

    /**
     * Starts as null, so callers must handle the unset case. It is separate from
     * ViewHolder.itemName, which is a TextView.
     */
    private var itemName: String? = null

    // Keeps references to the views of one row.
    class ViewHolder {
        /**
         * Every field is lateinit, so each must be assigned before it is first read. Reading an
         * unassigned one throws UninitializedPropertyAccessException. Because ViewHolder is nested
         * rather than inner, it holds no reference to the adapter.
         */
        lateinit var rel1: RelativeLayout
        lateinit var rel4: RelativeLayout
        lateinit var rel5: RelativeLayout
        lateinit var overlayClick: RelativeLayout
        lateinit var v1: View
        lateinit var v2: View
        lateinit var itemName: TextView
        lateinit var itemPrice: TextView
        lateinit var total: TextView
        lateinit var groupName: TextView
        lateinit var totalName: TextView
        lateinit var checkSubTotal: TextView
        lateinit var checkTax: TextView
        lateinit var checkSubTotalName: TextView
        lateinit var checkTaxName: TextView
        lateinit var createdOn: TextView
        lateinit var address: TextView
        lateinit var partialReorder: Button
        lateinit var clickButton: Button
        lateinit var orderAgain: Button
        lateinit var cancelOrder: Button
        lateinit var itemdots: TextView
        lateinit var createdOnValue: TextView
        lateinit var orderType: TextView
        lateinit var ordertypevalue: TextView
        lateinit var city: TextView
        lateinit var orderAgainLayout: LinearLayout
        lateinit var pointsEarned: TextView
        lateinit var pointsEarnedValue: TextView
        lateinit var orderedVia: TextView
        lateinit var orderedViaValue: TextView
        lateinit var emailReceipt: TextView
        lateinit var reorderMessageFromSiteName: TextView

    }
}
