package com.quarinix.android.bjsrestaurant

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.GroupOrderList
import com.quarinix.android.bjsentities.OrderList
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility

/**
 * This fragment is the receiver for its own view clicks and for the check-in, wait-list and
 * curbside check-in callbacks.
 */
class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse,
    OnGetWaitListResponse, OnCurbsideCheckInInterface {
    private lateinit var checkInDineInBtn: Button

    /**
     * These four label/value rows are shared by the group-order and pending-order layouts.
     */
    private lateinit var pendingOrderInfoLayout1: LinearLayout
    private lateinit var pendingOrderInfoLayout2: LinearLayout
    private lateinit var pendingOrderInfoLayout3: LinearLayout
    private lateinit var pendingOrderInfoLayout4: LinearLayout

    // for Pending Group Order info
    private var removeAmPm: String? = ""
    private val groupOrderDateTimeFromServer = ""
    private val groupOrderDateTimeRequired = ""

    private lateinit var pendingGroupOrderList: java.util.ArrayList<GroupOrderList>

    //for Pending order link
    private lateinit var pendingOrderList: java.util.ArrayList<OrderList>
    private lateinit var pendingOrderDetails1: TextView
    private lateinit var pendingOrderDetails2: TextView
    private lateinit var pendingOrderDetails3: TextView
    private lateinit var pendingOrderDetails4: TextView
    private lateinit var directionTV: TextView
    private lateinit var phoneNoTV: TextView // mobile no.
    private lateinit var cancelOrderLink: TextView
    private lateinit var pendingOrderDetailsValue1: TextView
    private lateinit var pendingOrderDetailsValue2: TextView
    private lateinit var pendingOrderDetailsValue3: TextView
    private lateinit var pendingOrderDetailsValue4: TextView


    // shows the details of the pending group order invitation
    private fun inviteGroupOrder(pendingGroupOrderList: java.util.ArrayList<GroupOrderList>) {

        pendingOrderInfoLayout1.visibility = View.VISIBLE
        pendingOrderInfoLayout2.visibility = View.VISIBLE
        pendingOrderInfoLayout3.visibility = View.VISIBLE
        pendingOrderInfoLayout4.visibility = View.VISIBLE

        pendingOrderDetails1.setText(R.string.GO_event_name)
        pendingOrderDetails2.setText(R.string.GO_organizer)
        pendingOrderDetails3.setText(R.string.GO_event_date)
        pendingOrderDetails4.setText(R.string.GO_order_type)

        // Only the first entry is shown, so the list must not be empty or get(0) throws
        // IndexOutOfBoundsException.
        pendingOrderDetailsValue1.setText(pendingGroupOrderList.get(0).gOName)
        pendingOrderDetailsValue2.setText(pendingGroupOrderList.get(0).gOOwnerName)

        val goDate = pendingGroupOrderList.get(0).gODateTime

        // Only the first marker found is stripped, and every copy of it goes; "10:30 AM" becomes
        // "10:30 " and trims to "10:30". With neither marker, removeAmPm keeps its earlier value.
        if (goDate.contains("AM")) {
            removeAmPm = goDate.replace("AM", "")
        } else if (goDate.contains("PM")) {
            removeAmPm = goDate.replace("PM", "")
        }

        // The !! cannot throw, because removeAmPm starts as "" and is only ever given non-null
        // strings.
        val formattedDate = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())

        pendingOrderDetailsValue3.setText(formattedDate)

        pendingOrderDetailsValue4.setText(pendingGroupOrderList.get(0).gOType)

        // view details functionality
        checkInDineInBtn.setVisibility(View.VISIBLE)
        checkInDineInBtn.setText(R.string.GO_view_invitation)
        checkInDineInBtn.setOnClickListener(this)
        directionTV.setOnClickListener(this)
        phoneNoTV.setOnClickListener(this)
        // An invitation offers no cancel link.
        cancelOrderLink.setVisibility(View.GONE)
    }

    private fun showOrderDetails(pendingOrderList: java.util.ArrayList<OrderList>) {
        // Order types match ignoring case and accept both "Dine In" and "DineIn"; any other value,
        // including empty, falls to the wait-list branch.
        if (pendingOrderList.get(0).orderType.equals("Dine In", ignoreCase = true) ||
                pendingOrderList.get(0).orderType.equals("DineIn", ignoreCase = true)) {
            showDineInDetails(pendingOrderList)
        } else if (pendingOrderList.get(0).orderType.equals("Curbside", ignoreCase = true) ||
                pendingOrderList.get(0).orderType.equals("Take Out", ignoreCase = true)) {
            showCurbsideDetails(pendingOrderList)
        } else if (pendingOrderList.get(0).orderType.equals("Delivery", ignoreCase = true)) {
            showDeliveryDetails(pendingOrderList)
        } else {  // coming as WaitList
            showWaitListDetails(pendingOrderList)
        }
    }

}
