package com.quarinix.android.bjsrestaurant

import android.graphics.Color
import android.text.TextUtils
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

/**
 * Shows the guest's pending waitlist entry and, depending on check-in state, location and
 * geofence, which check-in, remove and order buttons are offered.
 */
class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse,
        OnGetWaitListResponse, OnCurbsideCheckInInterface {
    private var checkInDineInBtn: Button? = null
    private var viewOrderDetailsBtn: Button? = null
    private var cancelOrderLink: TextView? = null
    private var pendingOrderInfoLayout1: LinearLayout? = null
    private var pendingOrderInfoLayout2: LinearLayout? = null
    private var pendingOrderInfoLayout3: LinearLayout? = null
    private var pendingOrderInfoLayout4: LinearLayout? = null
    private var pendingOrderAdditionalCommentsLayout: LinearLayout? = null
    private var pendingOrderAdditionalCommentsTickValueOnlyLayout: LinearLayout? = null
    private var additionalCommentsTickmarkValue1: TextView? = null
    private var additionalCommentsTickmarkValue2: TextView? = null
    private var additionalCommentsTickmarkValue3: TextView? = null
    private var additionalCommentsCheckinDatetime: TextView? = null
    private var additionalCommentsCheckinDatetimeValue: TextView? = null
    private var pendingOrderDetails1: TextView? = null
    private var pendingOrderDetails2: TextView? = null
    private var pendingOrderDetails3: TextView? = null
    private var pendingOrderDetails4: TextView? = null
    private var pendingOrderDetailsValue1: TextView? = null
    private var pendingOrderDetailsValue2: TextView? = null
    private var pendingOrderDetailsValue3: TextView? = null
    private var pendingOrderDetailsValue4: TextView? = null
    private var checkInDineInInfoTextView: TextView? = null
    private var saveTimeComment: TextView? = null
    private var payOrderNowBtn: Button? = null
    private var guestName: String? = null
    private val twoDigitDateTimeWithoutSecondRequired: String = BjsContants.TWO_DIGIT_DATE_TIME_FORMAT_WITHOUT_SECOND
    private val currentDateTimeFormatForReorder: String = BjsContants.CURRENT_DATE_TIME_FORMAT_FOR_REORDER
    private var pendingOrderList: ArrayList<OrderList>? = null
    /**
     * Compared only against "0", so a null flag counts as available and lets the check-in controls
     * show.
     */
    private var dineInCheckInButtonAvailable: String? = null
    private var waitlistLetsEatAvailable: String? = null

    /**
     * Reads only the first entry, so an empty list throws. Needs an attached activity and bound
     * views, since every view and activity access is force-unwrapped.
     */
    fun showWaitListDetails(pendingOrderList: ArrayList<OrderList>) {
        // Guest users take their name from the guest profile, others from the account details.
        // Either way the name is first name, a space, then last name.
        if (SharedPreferenceData.getInstance(getActivity()!!).getBooleanValue("is_guest_user")) {
            guestName = SharedPreferenceData.getUserInfoForGuestUser(getActivity()!!).getString(
                    "guestuserfirstname", ""
            )!! + " " + SharedPreferenceData.getUserInfoForGuestUser(getActivity()!!).getString(
                    "guestuserlastname", ""
            )
        } else {
            guestName = SharedPreferenceData.getCreateAccountDetails(getActivity()!!).getString(
                    "firstname", ""
            )!! + " " + SharedPreferenceData.getCreateAccountDetails(getActivity()!!).getString(
                    "lastname", ""
            )
        }

        cancelOrderLink!!.visibility = View.GONE
        viewOrderDetailsBtn!!.visibility = View.VISIBLE
        viewOrderDetailsBtn!!.setText(R.string.place_order_now)
        pendingOrderInfoLayout1!!.visibility = View.VISIBLE
        pendingOrderInfoLayout2!!.visibility = View.VISIBLE
        pendingOrderInfoLayout3!!.visibility = View.VISIBLE
        pendingOrderInfoLayout4!!.visibility = View.VISIBLE

        pendingOrderDetails1!!.setText(R.string.et_guest_name)
        pendingOrderDetails2!!.setText(R.string.et_added_date_time)
        pendingOrderDetails3!!.setText(R.string.et_party_size)
        // TextUtils.isEmpty is true for null too, so the notes row appears only when there is
        // text.
        if (!TextUtils.isEmpty(pendingOrderList[0].waitListNotes)) {
            pendingOrderDetails4!!.setText("Notes:")
            pendingOrderDetails4!!.visibility = View.VISIBLE
        } else {
            pendingOrderDetails4!!.visibility = View.GONE
        }
        pendingOrderDetailsValue1!!.text = guestName

        // The same converted time is reused below as the check-in time when the entry is already
        // checked in.
        val addedDateTime = BjsUtility.changeDateFormat(
                currentDateTimeFormatForReorder,
                twoDigitDateTimeWithoutSecondRequired,
                pendingOrderList[0].partyDateTime
        )
        pendingOrderDetailsValue2!!.setText(addedDateTime)
        pendingOrderDetailsValue3!!.text = pendingOrderList[0].partySize
        if (!TextUtils.isEmpty(pendingOrderList[0].waitListNotes)) {
            pendingOrderDetailsValue4!!.text = pendingOrderList[0].waitListNotes
            pendingOrderDetailsValue4!!.visibility = View.VISIBLE
        } else {
            pendingOrderDetailsValue4!!.visibility = View.GONE
        }
        // Not checked in yet: check-in is only offered inside the geofence of the waitlist's site
        if (pendingOrderList[0].checkInId == "0") {
            // When this flag is "0" but waitlistLetsEatAvailable is not, visibility is left as it
            // was.
            if (dineInCheckInButtonAvailable == "0") {
                if (waitlistLetsEatAvailable == "0") {
                    checkInDineInBtn!!.visibility = View.GONE
                    checkInDineInInfoTextView!!.visibility = View.GONE
                }
            } else {
                checkInDineInBtn!!.visibility = View.VISIBLE
                checkInDineInInfoTextView!!.visibility = View.VISIBLE
            }
            checkInDineInBtn!!.setText(R.string.et_checkin_btn_text)
            // The next check repeats this test and runs afterwards, so its text is the one that
            // remains.
            if (!BjsUtility.isLocationEnabled(getActivity()!!)) {

                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_turn_on_location_info_text)
            } else if (!BjsApplication.getInstance()!!.geoEntered()) {

                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_not_turn_on_location_info_text)

            }
            // With location on but outside the geofence, the dine-in wording overwrites the
            // curbside one set just above.
            if (!BjsUtility.isLocationEnabled(getActivity()!!)) {

                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_turn_on_location_info_text)
            } else if (!BjsApplication.getInstance()!!.geoEntered()) {

                checkInDineInInfoTextView!!.setText(R.string.et_checkin_dinein_outside_geofence_info_text)
            }
            if (BjsUtility.isLocationEnabled(getActivity()!!)) {
                // Check-in is enabled only when inside a geofence whose site id matches this
                // waitlist's site. Being inside another site's geofence falls to the disabled
                // branch.
                if (BjsApplication.getInstance()!!.geoEntered() && pendingOrderList[0].siteId == BjsApplication.getInstance()!!.geofenceSiteid) {
                    checkInDineInBtn!!.isEnabled = true
                    checkInDineInBtn!!.visibility = View.VISIBLE
                    checkInDineInBtn!!.setOnClickListener(this@ETWelcomeFragment)
                    checkInDineInInfoTextView!!.setText(R.string.et_waitlist_inside_not_checkedin)
                    checkInDineInInfoTextView!!.setTextColor(Color.parseColor("#990000"))

                    viewOrderDetailsBtn!!.visibility = View.VISIBLE
                    viewOrderDetailsBtn!!.setText(R.string.et_waitlist_remove_me_from_waitlist)
                    viewOrderDetailsBtn!!.setOnClickListener(this@ETWelcomeFragment)

                    payOrderNowBtn!!.visibility = View.VISIBLE
                    payOrderNowBtn!!.setText(R.string.place_order_now)
                    payOrderNowBtn!!.setOnClickListener(this@ETWelcomeFragment)

                    saveTimeComment!!.visibility = View.VISIBLE
                    saveTimeComment!!.setText(R.string.et_waitlist_save_time_comment)
                } else {
                    // The flags may show or hide these views, but the button is still disabled and
                    // greyed below. Its info text is never hidden here unless both flags are "0".
                    if (dineInCheckInButtonAvailable == "0") {
                        if (waitlistLetsEatAvailable == "0") {
                            checkInDineInBtn!!.visibility = View.GONE
                            checkInDineInInfoTextView!!.visibility = View.GONE
                            viewOrderDetailsBtn!!.visibility = View.GONE
                        }
                    } else {
                        checkInDineInBtn!!.visibility = View.VISIBLE
                        checkInDineInInfoTextView!!.visibility = View.VISIBLE
                        viewOrderDetailsBtn!!.visibility = View.VISIBLE
                    }
                    checkInDineInBtn!!.isEnabled = false
                    checkInDineInBtn!!.setBackgroundResource(R.color.grey)
                    // Runs after the flag check, so the view-details button is hidden here
                    // whatever the flags chose. Its text and listener are set only for later use.
                    viewOrderDetailsBtn!!.visibility = View.GONE
                    viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)
                    viewOrderDetailsBtn!!.setOnClickListener(this@ETWelcomeFragment)

                    // Outside the geofence the removal action moves to payOrderNowBtn. Inside, it
                    // is on viewOrderDetailsBtn, so the shared click handler sees swapped roles
                    // per branch.
                    payOrderNowBtn!!.visibility = View.VISIBLE
                    payOrderNowBtn!!.setText(R.string.et_waitlist_remove_me_from_waitlist)
                    payOrderNowBtn!!.setOnClickListener(this@ETWelcomeFragment)
                }
            } else {
                // Location is off, so check-in is disabled the same way as outside the geofence.
                if (dineInCheckInButtonAvailable == "0") {
                    if (waitlistLetsEatAvailable == "0") {
                        checkInDineInBtn!!.visibility = View.GONE
                        checkInDineInInfoTextView!!.visibility = View.GONE
                        viewOrderDetailsBtn!!.visibility = View.GONE
                    }
                } else {
                    checkInDineInBtn!!.visibility = View.VISIBLE
                    checkInDineInInfoTextView!!.visibility = View.VISIBLE
                    viewOrderDetailsBtn!!.visibility = View.VISIBLE
                }
                checkInDineInBtn!!.isEnabled = false
                checkInDineInBtn!!.setBackgroundResource(R.color.grey)
                viewOrderDetailsBtn!!.visibility = View.GONE
                viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)
                viewOrderDetailsBtn!!.setOnClickListener(this@ETWelcomeFragment)

                payOrderNowBtn!!.visibility = View.VISIBLE
                payOrderNowBtn!!.setText(R.string.et_waitlist_remove_me_from_waitlist)
                payOrderNowBtn!!.setOnClickListener(this@ETWelcomeFragment)
            }
        } else {
            // Any checkInId other than "0" counts as checked in. Only the first tick line is
            // shown, and check-in controls are not touched.
            pendingOrderAdditionalCommentsLayout!!.visibility =
                    View.VISIBLE
            pendingOrderAdditionalCommentsTickValueOnlyLayout!!.visibility =
                    View.VISIBLE
            additionalCommentsTickmarkValue1!!.setText(
                    R.string.et_curbside_additional_comments_tickmarck_value_one
            )

            additionalCommentsTickmarkValue2!!.visibility = View.GONE
            additionalCommentsTickmarkValue3!!.visibility = View.GONE
            saveTimeComment!!.visibility = View.VISIBLE
            saveTimeComment!!.setText(R.string.et_waitlist_save_time_comment)

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.et_waitlist_remove_me_from_waitlist)
            viewOrderDetailsBtn!!.setOnClickListener(this@ETWelcomeFragment)

            additionalCommentsCheckinDatetime!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.setText(R.string.et_waitlist_checkin_date_time)
            additionalCommentsCheckinDatetimeValue!!.visibility = View.VISIBLE
            // This is the converted partyDateTime, the same value as the added date row, not a
            // separate check-in timestamp.
            additionalCommentsCheckinDatetimeValue!!.setText(addedDateTime)

            payOrderNowBtn!!.visibility = View.VISIBLE
            payOrderNowBtn!!.setText(R.string.place_order_now)
            payOrderNowBtn!!.setOnClickListener(this@ETWelcomeFragment)
        }
    }

}
