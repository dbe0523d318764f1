package com.quarinix.android.bjsrestaurant

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.OrderList
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility

/**
 * Status screen for a pending order. It is its own click listener, so every view given
 * setOnClickListener(this) is handled by this class's onClick.
 */
class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse,
    OnGetWaitListResponse, OnCurbsideCheckInInterface {

    private var viewOrderDetailsBtn: Button? = null
    private var cancelOrderLink: TextView? = null
    private var checkInDineInBtn: Button? = null
    private var checkInCurbsideBtn: Button? = null
    private var checkInDineInInfoTextView: TextView? = null
    private var checkInInfoTextView: TextView? = null
    private var checkinPhoneNumber: TextView? =null
    private var checkinWhenArrive: TextView? =null
    private var directionTV: TextView? = null
    private var phoneNoTV: TextView? = null

    private var pendingOrderInfoLayout1: LinearLayout? = null
    private var pendingOrderInfoLayout2: LinearLayout? = null
    private var pendingOrderInfoLayout3: LinearLayout? = null
    private var pendingOrderInfoLayout4: LinearLayout? = null
    private var pendingOrderInfoLayout5: LinearLayout? = null

    private var pendingOrderDetails1: TextView? = null
    private var pendingOrderDetails2: TextView? = null
    private var pendingOrderDetails3: TextView? = null
    private var pendingOrderDetails4: TextView? = null
    private var pendingOrderDetails5: TextView? = null

    private var pendingOrderDetailsValue1: TextView? = null
    private var pendingOrderDetailsValue2: TextView? = null
    private var pendingOrderDetailsValue3: TextView? = null
    private var pendingOrderDetailsValue4: TextView? = null
    private var pendingOrderDetailsValue5: TextView? = null

    private var pendingOrderAdditionalCommentsLayout: LinearLayout? = null

    private var pendingOrderCheckInLayout: LinearLayout? = null
    private var pendingOrderCheckInNotesLayout: LinearLayout? = null

    private var additionalCommentsTickmark: ImageView? = null
    private var additionalCommentsTickmarkValue1: TextView? = null
    private var additionalCommentsTickmarkValue2: TextView? = null
    private var additionalCommentsTickmarkValue3: TextView? = null

    private var additionalCommentsCheckinDatetime: TextView? = null
    private var curbsideCommentsEditText: EditText? = null

    private var additionalCommentsCheckinDatetimeValue: TextView? = null

    private var pendingOrderList: ArrayList<OrderList>? = null
    /**
     * Date patterns passed to BjsUtility.changeDateFormat each time a server date string is shown.
     */
    private val twoDigitDateTimeWithoutSecondRequired: String
    private val currentDateTimeFormatForReorder: String
    /**
     * Curbside controls are shown only when this equals the string "1". Null or any other value
     * hides them.
     */
    private var curbsideCheckInAvailable: String? = null

    // Fills the pending order section from the first order's payment and curbside check-in state.
    private fun showCurbsideDetails(list: ArrayList<OrderList>) {
        // list must hold at least one order, or list[0] throws IndexOutOfBoundsException.
        // TextUtils.isEmpty treats null and "" alike, and the four branches cover every
        // empty/non-empty pairing of amtPaid and curbsideCheckIn, so exactly one runs. This branch
        // is checked in but not paid.
        if (TextUtils.isEmpty(list[0].amtPaid) && !TextUtils.isEmpty(list[0].curbsideCheckIn)) {
            // Every view field must be bound before this runs, since each !! throws on null. Apart
            // from the curbside-unavailable blocks, nothing here hides a view, so the layout must
            // start with these sections hidden.
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.et_curbside_arrival_date_and_time)
            pendingOrderDetails2!!.setText(R.string.et_curbside_order_number)
            pendingOrderDetails3!!.setText(R.string.et_curbside_payment_status)

            // Arrival time is partyDateTime, converted between the two stored patterns.
            pendingOrderDetailsValue1!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            pendingOrderDetailsValue2!!.text = list[0].orderId

            if (list[0].amtPaid.isEmpty())
                pendingOrderDetailsValue3!!.text = "Not Paid"
            else
                pendingOrderDetailsValue3!!.text = list[0].amtPaid

            checkInDineInInfoTextView!!.visibility = View.VISIBLE
            // The dine-in button doubles as the pay button for curbside orders here.
            checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_info_text)
            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.et_curbside_pay_order_btn)

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)

            pendingOrderAdditionalCommentsLayout!!.visibility = View.VISIBLE

            additionalCommentsTickmarkValue1!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_one)
            additionalCommentsTickmarkValue2!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_two)
            // The customer's check-in comments are shown exactly as the order carries them.
            additionalCommentsTickmarkValue3!!.text = list[0].curbsideCheckInComments
            additionalCommentsTickmark!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.setText(R.string.et_check_in_date_time)

            additionalCommentsCheckinDatetimeValue!!.visibility = View.VISIBLE
            // The check-in time comes from curbsideCheckIn, not partyDateTime, so it can differ
            // from the arrival row.
            additionalCommentsCheckinDatetimeValue!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].curbsideCheckIn
                )

            viewOrderDetailsBtn!!.setOnClickListener(this)
            cancelOrderLink!!.setOnClickListener(this)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)

        } else if (!TextUtils.isEmpty(list[0].amtPaid) && !TextUtils.isEmpty(list[0].curbsideCheckIn)) {
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.et_curbside_arrival_date_and_time)
            pendingOrderDetails2!!.setText(R.string.et_curbside_order_number)
            pendingOrderDetails3!!.setText(R.string.et_curbside_payment_status)

            pendingOrderDetailsValue1!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            pendingOrderDetailsValue2!!.text = list[0].orderId

            if (list[0].amtPaid.isEmpty())
                pendingOrderDetailsValue3!!.text = "Not Paid"
            else
                pendingOrderDetailsValue3!!.text = list[0].amtPaid

            checkInDineInInfoTextView!!.visibility = View.VISIBLE
            checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_paid_and_checkedin_info_text)

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)

            viewOrderDetailsBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)

            cancelOrderLink!!.setOnClickListener(this)

            pendingOrderAdditionalCommentsLayout!!.visibility = View.VISIBLE

            additionalCommentsTickmarkValue1!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_one)
            additionalCommentsTickmarkValue2!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_two)
            additionalCommentsTickmarkValue3!!.text = list[0].curbsideCheckInComments
            additionalCommentsTickmark!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.setText(R.string.et_check_in_date_time)

            additionalCommentsCheckinDatetimeValue!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetimeValue!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].curbsideCheckIn
                )

        } else if (TextUtils.isEmpty(list[0].amtPaid) && TextUtils.isEmpty(list[0].curbsideCheckIn)) {
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE

            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.et_curbside_arrival_date_and_time)
            pendingOrderDetails2!!.setText(R.string.et_curbside_order_number)
            pendingOrderDetails3!!.setText(R.string.et_curbside_payment_status)

            pendingOrderDetailsValue1!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            pendingOrderDetailsValue2!!.text = list[0].orderId
            if (list[0].amtPaid.isEmpty())
                pendingOrderDetailsValue3!!.text = "Not Paid"
            else
                pendingOrderDetailsValue3!!.text = list[0].amtPaid

            checkInDineInInfoTextView!!.visibility = View.VISIBLE
            checkInDineInInfoTextView!!.setText(R.string.et_curbside_not_paid_not_checked_in_comment)

            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.pay_order_btn)

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)
            // pendingOrderCheckInLayout was already made visible at the top of this branch. The
            // unavailable case below still sets it to GONE, because the later assignment wins.
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE
            pendingOrderCheckInNotesLayout!!.visibility = View.VISIBLE
            checkInInfoTextView!!.visibility = View.VISIBLE

            viewOrderDetailsBtn!!.setOnClickListener(this)
            cancelOrderLink!!.setOnClickListener(this)

            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)

            //curbside lines
            checkInInfoTextView!!.setText(R.string.et_tap_on_checkin_below_to_call_this_number)
            checkinPhoneNumber!!.visibility = View.VISIBLE
            // Making the number clickable lets onClick act on it.
            checkinPhoneNumber!!.text = list[0].curbsideCheckInPhone
            checkinPhoneNumber!!.setOnClickListener(this)
            checkinWhenArrive!!.visibility = View.VISIBLE
            checkinWhenArrive!!.setText(R.string.et_to_check_in_when_arrive)

            // This is a string comparison, so a null flag takes the else path and hides every
            // curbside control.
            if (curbsideCheckInAvailable == "1") {
                showCurbsideFieldsVisibility()
                showCurbsideText(list)
                checkCurbsideEvents()
                checkInCurbsideBtn!!.setOnClickListener(this)
            } else {
                pendingOrderCheckInNotesLayout!!.visibility = View.GONE
                pendingOrderAdditionalCommentsLayout!!.visibility = View.GONE
                pendingOrderCheckInLayout!!.visibility = View.GONE
                checkInCurbsideBtn!!.visibility = View.GONE
                curbsideCommentsEditText!!.visibility = View.GONE
                checkInInfoTextView!!.visibility = View.GONE
                //curbside lines
                checkinPhoneNumber!!.visibility = View.GONE
                checkinWhenArrive!!.visibility = View.GONE
            }

        } else if (!TextUtils.isEmpty(list[0].amtPaid) && TextUtils.isEmpty(list[0].curbsideCheckIn)) {
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE

            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE
            pendingOrderInfoLayout5!!.visibility = View.VISIBLE

            // Plain labels replace the curbside ones the other branches use, since payment details
            // are known.
            pendingOrderDetails1!!.setText(R.string.arrival_date_time)
            pendingOrderDetails2!!.setText(R.string.order_number)
            pendingOrderDetails3!!.setText(R.string.amount_paid)
            pendingOrderDetails4!!.setText(R.string.payment_method)
            pendingOrderDetails5!!.setText(R.string.payment_date_time)

            pendingOrderDetailsValue1!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            pendingOrderDetailsValue2!!.text = list[0].orderId
            pendingOrderDetailsValue3!!.text = list[0].amtPaid
            pendingOrderDetailsValue4!!.text = list[0].paymentMethod
            // The payment date row is filled from partyDateTime, the same field as the arrival
            // row.
            pendingOrderDetailsValue5!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            // No text is set here, so the view keeps whatever text it already had.
            checkInDineInInfoTextView!!.visibility = View.VISIBLE

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.view_order_btn)
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE
            pendingOrderCheckInNotesLayout!!.visibility = View.VISIBLE
            checkInInfoTextView!!.visibility = View.VISIBLE
            checkInInfoTextView!!.setText(R.string.et_checkin_curbside_paid_and_checkedin_info_text)

            viewOrderDetailsBtn!!.setOnClickListener(this)
            cancelOrderLink!!.setOnClickListener(this)

            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            // Same availability switch as the unpaid branch, but showCurbsideText runs last here.
            if (curbsideCheckInAvailable == "1") {
                showCurbsideFieldsVisibility()
                checkCurbsideEvents()
                checkInCurbsideBtn!!.setOnClickListener(this)
                showCurbsideText(list)
            } else {
                pendingOrderCheckInNotesLayout!!.visibility = View.GONE
                pendingOrderAdditionalCommentsLayout!!.visibility = View.GONE
                pendingOrderCheckInLayout!!.visibility = View.GONE
                checkInCurbsideBtn!!.visibility = View.GONE
                curbsideCommentsEditText!!.visibility = View.GONE
                checkInInfoTextView!!.visibility = View.GONE
                //curbside lines
                checkinPhoneNumber!!.visibility = View.GONE
                checkinWhenArrive!!.visibility = View.GONE
            }
            // This runs after the availability block, so its text and visibility settings win.
            // When geoEntered() is true, the phone and arrival lines become visible even if
            // curbside check-in is unavailable. activity must be non-null here, or !!
            // throws.
            if (!BjsUtility.isLocationEnabled(activity!!))
                checkInInfoTextView!!.setText(R.string.et_checkin_curbside_turn_on_location_info_text)
            else if (!BjsApplication.getInstance()!!.geoEntered())
                checkInInfoTextView!!.setText(R.string.check_in_info_txt)
            else {
                // Location is on and geoEntered() is true, so the call-to-check-in text and the
                // clickable phone number are shown.
                checkInInfoTextView!!.setText(R.string.et_tap_on_checkin_below_to_call_this_number)
                checkinPhoneNumber!!.visibility = View.VISIBLE
                checkinPhoneNumber!!.text = list[0].curbsideCheckInPhone
                checkinPhoneNumber!!.setOnClickListener(this)
                checkinWhenArrive!!.visibility = View.VISIBLE
                checkinWhenArrive!!.setText(R.string.et_to_check_in_when_arrive)
            }
        }
    }
}
