package com.quarinix.android.bjsrestaurant

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.OrderList
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse,
        OnGetWaitListResponse, OnCurbsideCheckInInterface {
    private var pendingOrderInfoLayout1: LinearLayout? = null
    private var pendingOrderInfoLayout2: LinearLayout? = null
    private var pendingOrderInfoLayout3: LinearLayout? = null
    private var pendingOrderInfoLayout4: LinearLayout? = null
    private var pendingOrderAdditionalCommentsLayout: LinearLayout? = null
    private var pendingOrderAdditionalCommentsTickValueOnlyLayout: LinearLayout? = null
    private var pendingOrderCheckInLayout: LinearLayout? = null
    private var pendingOrderDetails1: TextView? = null
    private var pendingOrderDetails2: TextView? = null
    private var pendingOrderDetails3: TextView? = null
    private var pendingOrderDetails4: TextView? = null
    private var additionalCommentsTickmarkValue1: TextView? = null
    private var additionalCommentsTickmarkValue2: TextView? = null
    private var additionalCommentsTickmarkValue3: TextView? = null
    private var pendingOrderDetailsValue1: TextView? = null
    private var pendingOrderDetailsValue2: TextView? = null
    private var pendingOrderDetailsValue3: TextView? = null
    private var pendingOrderDetailsValue4: TextView? = null
    private var additionalCommentsCheckinDatetime: TextView? = null
    private var additionalCommentsCheckinDatetimeValue: TextView? = null
    private var viewOrderDetailsBtn: Button? = null
    private var phoneNoTV: TextView? = null
    private var directionTV: TextView? = null
    private var checkInDineInBtn: Button? = null
    private var checkInInfoTextView: TextView? = null
    private var checkInDineInInfoTextView: TextView? = null
    private var cancelOrderLink: TextView? = null
    private var guestName: String? = null
    private var pendingOrderList: ArrayList<OrderList>? = null

    private val twoDigitDateTimeWithoutSecondRequired: String

    private val currentDateTimeFormatForReorder: String
    private var dineInCheckInButtonAvailable: String? = null

    // Fills in the pending dine-in order details and the state of the dine-in check-in button.
    private fun showDineInDetails(pendingOrderList: ArrayList<OrderList>) {
        // Guests take their name from the guest-user store and signed-in users from the account
        // store. First and last name are joined with one space, so two empty values give " ".
        if (SharedPreferenceData.getInstance(activity!!).getBooleanValue("is_guest_user")) {
            guestName = SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuserfirstname", "")!! + " " +
                    SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuserlastname", "")
        } else {
            guestName = SharedPreferenceData.getCreateAccountDetails(activity!!).getString("firstname", "")!! + " " +
                    SharedPreferenceData.getCreateAccountDetails(activity!!).getString("lastname", "")
        }

        pendingOrderInfoLayout1!!.visibility = View.VISIBLE
        pendingOrderInfoLayout2!!.visibility = View.VISIBLE
        pendingOrderInfoLayout3!!.visibility = View.VISIBLE
        pendingOrderInfoLayout4!!.visibility = View.VISIBLE
        pendingOrderDetails1!!.setText(R.string.et_guest_name)
        pendingOrderDetails2!!.setText(R.string.et_added_date_time)
        pendingOrderDetails3!!.setText(R.string.et_approx_wait_time)
        pendingOrderDetails4!!.setText(R.string.et_party_size)
        pendingOrderDetailsValue1!!.text = guestName
        // The date is converted from currentDateTimeFormatForReorder to
        // twoDigitDateTimeWithoutSecondRequired. It is kept in a local because the checked-in
        // branch shows it again as the check-in time.
        val checkInCheckInDatetime = BjsUtility.changeDateFormat(
            currentDateTimeFormatForReorder,
            twoDigitDateTimeWithoutSecondRequired,
            pendingOrderList[0].partyDateTime
        )
        pendingOrderDetailsValue2!!.text = checkInCheckInDatetime
        pendingOrderDetailsValue3!!.text = pendingOrderList[0].waitTime
        pendingOrderDetailsValue4!!.text = pendingOrderList[0].partySize
        viewOrderDetailsBtn!!.visibility = View.VISIBLE
        viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)
        viewOrderDetailsBtn!!.setOnClickListener(this)
        cancelOrderLink!!.setOnClickListener(this)
        // A checkInId of "0" shows the check-in controls. Any other value shows the check-in time
        // and info instead.
        if (pendingOrderList[0].checkInId == "0") {
            // A value of "0" hides the button and its info text. Any other value, null included,
            // shows them.
            if (dineInCheckInButtonAvailable == "0") {
                checkInDineInBtn!!.visibility = View.GONE
                checkInDineInInfoTextView!!.visibility = View.GONE
            } else {
                checkInDineInBtn!!.visibility = View.VISIBLE
                checkInDineInInfoTextView!!.visibility = View.VISIBLE
            }
            // The if/else near the end of this branch always sets this text again, so only the
            // text it writes is finally shown.
            if (!BjsUtility.isLocationEnabled(activity!!)) {
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_turn_on_location_info_text)
            } else if (!BjsApplication.instance!!.geoEntered()) {
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_not_turn_on_location_info_text)
            }
            // With location off, the info text is also made tappable and recoloured, and the
            // check-in layout is shown. The visibility rule is the same as above.
            if (!BjsUtility.isLocationEnabled(activity!!)) {
                checkInDineInBtn!!.isEnabled = false
                checkInDineInBtn!!.setBackgroundResource(R.color.grey)
                checkInInfoTextView!!.setTextColor(Color.parseColor("#353535"))
                checkInInfoTextView!!.setText(R.string.et_checkin_dinein_outside_geofence_not_info_text)
                if (dineInCheckInButtonAvailable == "0") {
                    checkInDineInBtn!!.visibility = View.GONE
                    checkInDineInInfoTextView!!.visibility = View.GONE
                } else {
                    checkInDineInBtn!!.visibility = View.VISIBLE
                    checkInDineInInfoTextView!!.visibility = View.VISIBLE
                }
                checkInDineInInfoTextView!!.setText(R.string.et_dinein_turn_on_location_services)
                checkInDineInInfoTextView!!.setTextColor(Color.parseColor("#084385"))
                checkInDineInInfoTextView!!.setOnClickListener(this)
                pendingOrderCheckInLayout!!.visibility = View.VISIBLE
            } else if (!BjsApplication.instance!!.geoEntered()) {
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_dinein_outside_geofence_info_text)
            }
            // The button is enabled only when location is on, the device is inside the geofence,
            // and the order's siteId matches the geofence site id. Any other case disables it and
            // greys it out.
            if (!BjsUtility.isLocationEnabled(activity!!) || !BjsApplication.instance!!.geoEntered()
                || pendingOrderList[0].siteId != BjsApplication.instance!!.geofenceSiteid
            ) {
                checkInDineInBtn!!.isEnabled = false
                checkInDineInBtn!!.setBackgroundResource(R.color.grey)
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_dinein_outside_geofence_info_text)
            } else {
                checkInDineInBtn!!.isEnabled = true
                checkInDineInBtn!!.setOnClickListener(this)
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_dinein_info_text)
            }
        } else {
            // In the checked-in state only the first tickmark value stays visible.
            pendingOrderAdditionalCommentsLayout!!.visibility = View.VISIBLE
            pendingOrderAdditionalCommentsTickValueOnlyLayout!!.visibility = View.VISIBLE
            additionalCommentsTickmarkValue1!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_one)
            additionalCommentsTickmarkValue2!!.visibility = View.GONE
            additionalCommentsTickmarkValue3!!.visibility = View.GONE
            additionalCommentsCheckinDatetime!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.setText(R.string.et_check_in_date_time)
            additionalCommentsCheckinDatetimeValue!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetimeValue!!.text = checkInCheckInDatetime
            checkInInfoTextView!!.visibility = View.VISIBLE
            checkInInfoTextView!!.setText(R.string.et_checkin_takeout_checkedin_else_case_info_text)
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE
        }
        // These listeners are set in both branches.
        directionTV!!.setOnClickListener(this)
        phoneNoTV!!.setOnClickListener(this)
    }

}
