package com.quarinix.android.bjsrestaurant

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.GroupOrderList
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility

/**
 * Implements the click and response listener interfaces so it can pass itself straight to views
 * and requests; each view that calls setOnClickListener(this) below routes its taps to this
 * fragment's onClick.
 */
class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse, OnGetWaitListResponse, OnCurbsideCheckInInterface {
    private lateinit var pendingGroupOrderList : ArrayList<GroupOrderList>
    /**
     * Kept as a field, so it holds its value between calls to showGroupOrderDetails.
     */
    private var removeAmPm : String? = null
    private val groupOrderDateTimeFromServer: String
    private val groupOrderDateTimeRequired: String
    private var pendingOrderDetails1: TextView? = null
    private var pendingOrderDetails2: TextView? = null
    private var pendingOrderDetails3: TextView? = null
    private var pendingOrderDetails4: TextView? = null
    private var pendingOrderDetails5: TextView? = null
    private var pendingOrderDetails6: TextView? = null
    private var pendingOrderDetails7: TextView? = null
    private var pendingOrderDetails8: TextView? = null
    private var pendingOrderDetails9: TextView? = null
    private var pendingOrderDetailsValue1: TextView? = null
    private var pendingOrderDetailsValue2: TextView? = null
    private var pendingOrderDetailsValue3: TextView? = null
    private var pendingOrderDetailsValue4: TextView? = null
    private var pendingOrderDetailsValue5: TextView? = null
    private var pendingOrderDetailsValue6: TextView? = null
    private var pendingOrderDetailsValue7: TextView? = null
    private var pendingOrderDetailsValue8: TextView? = null
    private var pendingOrderDetailsValue9: TextView? = null
    private var pendingOrderInfoLayout1: LinearLayout? = null
    private var pendingOrderInfoLayout2: LinearLayout? = null
    private var pendingOrderInfoLayout3: LinearLayout? = null
    private var pendingOrderInfoLayout4: LinearLayout? = null
    private var pendingOrderInfoLayout5: LinearLayout? = null
    private var pendingOrderInfoLayout6: LinearLayout? = null
    private var pendingOrderInfoLayout7: LinearLayout? = null
    private var pendingOrderInfoLayout8: LinearLayout? = null
    private var pendingOrderInfoLayout9: LinearLayout? = null
    private var checkInDineInBtn: Button? = null
    private var cancelOrderLink: TextView? = null
    private var directionTV: TextView? = null
    private var phoneNoTV: TextView? = null
    
    /**
     * The parameter hides the pendingGroupOrderList field, so this method reads only what is
     * passed in. The list must hold at least one entry, because only element 0 is read and an
     * empty list throws. The status is compared with string resources through getString, which
     * needs the fragment to be attached to a context. A status that matches none of the branches
     * leaves every view unchanged.
     */
    private fun showGroupOrderDetails(pendingGroupOrderList: ArrayList<GroupOrderList>){
        // A pending invitation and a declined order both go to the same invite screen.
        if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_pending_invitation)){
            inviteGroupOrder(pendingGroupOrderList)
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_order_declined)){
            inviteGroupOrder(pendingGroupOrderList)
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_pending_order)){
            // Only rows 1 to 4 are made visible here. Rows 5 to 9 keep whatever visibility they
            // already had.
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE

            // Label row N pairs with value row N below, so both lists must stay in the same order.
            pendingOrderDetails1!!.setText(R.string.GO_event_name)
            pendingOrderDetails2!!.setText(R.string.GO_organizer)
            pendingOrderDetails3!!.setText(R.string.GO_event_date)
            pendingOrderDetails4!!.setText(R.string.GO_order_type)

            pendingOrderDetailsValue1!!.setText(pendingGroupOrderList[0].getGOName())
            pendingOrderDetailsValue2!!.setText(pendingGroupOrderList[0].getGOOwnerName())
            val goDateTime = pendingGroupOrderList[0].getGODateTime()
            // replace removes every "AM" in the text, and trim then drops the space left before
            // it. For example, "07:30 AM" becomes "07:30", so the text passed to changeDateFormat
            // has no AM/PM marker. The AM check runs first, so "PM" is only removed when no "AM"
            // is present.
            if(goDateTime.contains("AM"))
                removeAmPm = goDateTime.replace("AM","")
            else if(goDateTime.contains("PM"))
                removeAmPm = goDateTime.replace("PM","")

            val goNewDateTime = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())
            pendingOrderDetailsValue3!!.setText(goNewDateTime)
            pendingOrderDetailsValue4!!.setText(pendingGroupOrderList[0].getGOType())

            // The same button is relabelled for each status. Only its text shows which action this
            // state offers.
            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.GO_view_and_submit_order)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            // The cancel link is hidden in all four detail states.
            cancelOrderLink!!.visibility = View.GONE
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_order_submitted)){
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.GO_event_name)
            pendingOrderDetails2!!.setText(R.string.GO_organizer)
            pendingOrderDetails3!!.setText(R.string.GO_event_date)
            pendingOrderDetails4!!.setText(R.string.GO_order_type)

            pendingOrderDetailsValue1!!.setText(pendingGroupOrderList[0].getGOName())
            pendingOrderDetailsValue2!!.setText(pendingGroupOrderList[0].getGOOwnerName())
            val goDateTime = pendingGroupOrderList[0].getGODateTime()
            if(goDateTime.contains("AM"))
                removeAmPm = goDateTime.replace("AM","")
            else if(goDateTime.contains("PM"))
                removeAmPm = goDateTime.replace("PM","")

            val goNewDateTime = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())
            pendingOrderDetailsValue3!!.setText(goNewDateTime)
            pendingOrderDetailsValue4!!.setText(pendingGroupOrderList[0].getGOType())

            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.GO_view_order)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            cancelOrderLink!!.visibility = View.GONE
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_pending_checkout)){
            // The pending checkout state uses all nine rows. The event code takes row 2, which
            // moves the organizer and date down one row compared with the four-row states.
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE
            pendingOrderInfoLayout5!!.visibility = View.VISIBLE
            pendingOrderInfoLayout6!!.visibility = View.VISIBLE
            pendingOrderInfoLayout7!!.visibility = View.VISIBLE
            pendingOrderInfoLayout8!!.visibility = View.VISIBLE
            pendingOrderInfoLayout9!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.GO_event_name)
            pendingOrderDetails2!!.setText(R.string.GO_event_code)
            pendingOrderDetails3!!.setText(R.string.GO_organizer)
            pendingOrderDetails4!!.setText(R.string.GO_event_date)
            pendingOrderDetails5!!.setText(R.string.GO_number_of_participants)
            // Only this state has a pending-participants row. In the finalized branch, row 6 is
            // the declined count.
            pendingOrderDetails6!!.setText(R.string.GO_number_pending)
            pendingOrderDetails7!!.setText(R.string.GO_number_declined)
            pendingOrderDetails8!!.setText(R.string.GO_order_type)
            pendingOrderDetails9!!.setText(R.string.GO_order_status)

            pendingOrderDetailsValue1!!.setText(pendingGroupOrderList[0].getGOName())
            pendingOrderDetailsValue2!!.setText(pendingGroupOrderList[0].getGOCode())
            pendingOrderDetailsValue3!!.setText(pendingGroupOrderList[0].getGOOwnerName())

            val goDateTime = pendingGroupOrderList[0].getGODateTime()
            if(goDateTime.contains("AM"))
                removeAmPm = goDateTime.replace("AM","")
            else if(goDateTime.contains("PM"))
                removeAmPm = goDateTime.replace("PM","")

            val goNewDateTime = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())
            pendingOrderDetailsValue4!!.setText(goNewDateTime)
            // The participant counts and the status are shown as returned by the GroupOrderList
            // getters.
            pendingOrderDetailsValue5!!.setText(pendingGroupOrderList[0].getTotalParticipants())
            pendingOrderDetailsValue6!!.setText(pendingGroupOrderList[0].getParticipantsPending())
            pendingOrderDetailsValue7!!.setText(pendingGroupOrderList[0].getParticipantsDeclined())
            pendingOrderDetailsValue8!!.setText(pendingGroupOrderList[0].getGOType())
            pendingOrderDetailsValue9!!.setText(pendingGroupOrderList[0].getGOStatus())

            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.GO_checkout_order)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            cancelOrderLink!!.visibility = View.GONE
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_finalized)){
            // The finalized state uses eight rows. Row 9 is never set here, so it keeps its
            // earlier visibility and text.
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE
            pendingOrderInfoLayout5!!.visibility = View.VISIBLE
            pendingOrderInfoLayout6!!.visibility = View.VISIBLE
            pendingOrderInfoLayout7!!.visibility = View.VISIBLE
            pendingOrderInfoLayout8!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.GO_event_name)
            pendingOrderDetails2!!.setText(R.string.GO_event_code)
            pendingOrderDetails3!!.setText(R.string.GO_organizer)
            pendingOrderDetails4!!.setText(R.string.GO_event_date)
            pendingOrderDetails5!!.setText(R.string.GO_number_of_participants)
            pendingOrderDetails6!!.setText(R.string.GO_number_declined)
            pendingOrderDetails7!!.setText(R.string.GO_order_type)
            pendingOrderDetails8!!.setText(R.string.GO_order_status)

            pendingOrderDetailsValue1!!.setText(pendingGroupOrderList[0].getGOName())
            pendingOrderDetailsValue2!!.setText(pendingGroupOrderList[0].getGOCode())
            pendingOrderDetailsValue3!!.setText(pendingGroupOrderList[0].getGOOwnerName())

            val goDateTime = pendingGroupOrderList[0].getGODateTime()
            if(goDateTime.contains("AM"))
                removeAmPm = goDateTime.replace("AM","")
            else if(goDateTime.contains("PM"))
                removeAmPm = goDateTime.replace("PM","")

            val goNewDateTime = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())
            pendingOrderDetailsValue4!!.setText(goNewDateTime)
            pendingOrderDetailsValue5!!.setText(pendingGroupOrderList[0].getTotalParticipants())
            pendingOrderDetailsValue6!!.setText(pendingGroupOrderList[0].getParticipantsDeclined())
            pendingOrderDetailsValue7!!.setText(pendingGroupOrderList[0].getGOType())
            pendingOrderDetailsValue8!!.setText(pendingGroupOrderList[0].getGOStatus())

            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.GO_view_order)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            cancelOrderLink!!.visibility = View.GONE
        }
    }
    
}
