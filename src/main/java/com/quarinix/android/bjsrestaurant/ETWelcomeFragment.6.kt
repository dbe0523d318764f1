package com.quarinix.android.bjsrestaurant

import android.graphics.Color
import android.graphics.Paint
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

/**
 * Fills the screen with the delivery details of a pending order: it shows the detail labels
 * and values, sets up the refresh, view order, cancel, direction and phone actions, and hides
 * the delivery status row when the status is empty.
 */
class ETWelcomeFragment() : Fragment(), View.OnClickListener, OnCheckInResponse,
    OnGetWaitListResponse, OnCurbsideCheckInInterface {
    private lateinit var pendingOrderDetailsValue1: TextView
    private lateinit var pendingOrderDetailsValue2: TextView
    private lateinit var pendingOrderDetailsValue3: TextView
    private lateinit var pendingOrderDetailsValue4: TextView
    private lateinit var pendingOrderDetailsValue5: TextView
    private lateinit var pendingOrderDetailsValue6: TextView
    private lateinit var pendingOrderDetailsValue7: TextView
    private lateinit var pendingOrderDetailsValue8: TextView
    private lateinit var pendingOrderDetailsValue9: TextView

    private lateinit var saveTimeComment: TextView
    private lateinit var pendingOrderList: ArrayList<OrderList>
    /**
     * Both formats are read by changeDateFormat in showDeliveryDetails.
     */
    private lateinit var twoDigitDateTimeWithoutSecondRequired: String
    private lateinit var currentDateTimeFormatForReorder: String

    /**
     * Only the first order in the list is read, so the list must not be empty, or get(0) throws
     * IndexOutOfBoundsException. Every lateinit view and format string must already be assigned,
     * or UninitializedPropertyAccessException is thrown.
     */
    private fun  showDeliveryDetails(pendingOrderList: ArrayList<OrderList>) {
        pendingOrderInfoLayout1.visibility = View.VISIBLE
        pendingOrderInfoLayout2.visibility = View.VISIBLE
        pendingOrderInfoLayout3.visibility = View.VISIBLE
        pendingOrderInfoLayout4.visibility = View.VISIBLE

        pendingOrderInfoLayout5.visibility = View.VISIBLE
        pendingOrderInfoLayout6.visibility = View.VISIBLE
        pendingOrderInfoLayout7.visibility = View.VISIBLE
        pendingOrderInfoLayout8.visibility = View.VISIBLE
        pendingOrderInfoLayout9.visibility = View.VISIBLE
        pendingOrderDetails1.setText(R.string.et_delivery_delivery_date_time)
        pendingOrderDetails2.setText(R.string.et_delivery_delivery_company)
        pendingOrderDetails3.setText(R.string.et_delivery_delivery_driver)
        pendingOrderDetails4.setText(R.string.et_delivery_driver_phone_number)
        pendingOrderDetails5.setText(R.string.order_number)

        pendingOrderDetails6.setText(R.string.amount_paid)
        pendingOrderDetails7.setText(R.string.payment_method)
        pendingOrderDetails8.setText(R.string.payment_date_time)
        pendingOrderDetails9.setText(R.string.delivery_status)

        val serverDateTimeOrderProccessed = pendingOrderList.get(0).getOrderProcessDateTime()
        // Both formats are lateinit strings and must be assigned before this method runs. Value 8
        // uses the same conversion for the payment date.
        pendingOrderDetailsValue1.text =
            BjsUtility.changeDateFormat(
                currentDateTimeFormatForReorder,
                twoDigitDateTimeWithoutSecondRequired,
                serverDateTimeOrderProccessed
            )
        pendingOrderDetailsValue2.text = pendingOrderList.get(0).getDeliveryCompany()
        pendingOrderDetailsValue3.text = pendingOrderList.get(0).getDeliveryDriver()
        // Adding the underline flag with "or" keeps the flags already set. The underline and link
        // color mark the driver phone as tappable; its click listener is set at the end.
        pendingOrderDetailsValue4.paintFlags =
            pendingOrderDetailsValue4.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG
        pendingOrderDetailsValue4.setTextColor(Color.parseColor("#084385"))
        pendingOrderDetailsValue4.setText(pendingOrderList.get(0).getDeliveryDriverPh())

        pendingOrderDetailsValue5.setText(pendingOrderList.get(0).getOrderId())

        // The amount is shown as returned, with only a dollar sign in front, so "12.50" shows as
        // "$12.50".
        pendingOrderDetailsValue6.text = "$" + pendingOrderList.get(0).getAmtPaid()
        pendingOrderDetailsValue7.text =
           pendingOrderList.get(0).getPaymentMethod()
        val serverDateTimePayment = pendingOrderList.get(0).getPaymentDate()
        pendingOrderDetailsValue8.text =
             BjsUtility.changeDateFormat(
                 currentDateTimeFormatForReorder,
                 twoDigitDateTimeWithoutSecondRequired,
                 serverDateTimePayment
             )

        // Row 9 was made visible above, so hiding it here on an empty status must come after that
        // step. When a later call brings a status, the row shows again.
        if (pendingOrderList.get(0).getDeliveryStatus().length > 0) {
            pendingOrderDetailsValue9.text = pendingOrderList.get(0).getDeliveryStatus()
        } else {
            pendingOrderInfoLayout9.visibility = View.GONE
        }


        // This fragment is the click listener for every action set here, so onClick has to tell
        // them apart by view.
        checkInDineInBtn.isEnabled = true
        checkInDineInBtn.visibility = View.VISIBLE
        checkInDineInBtn.setOnClickListener(this)
        // The check-in button is reused as the refresh action for delivery info.
        checkInDineInBtn.setText(R.string.et_refresh_delivery_info)

        saveTimeComment.visibility = View.VISIBLE
        saveTimeComment.setText(R.string.et_checkin_takeout_checkedin_else_case_info_text)

        payOrderNowBtn.visibility = View.VISIBLE
        // The pay button is reused to open the order details.
        payOrderNowBtn.setText(R.string.et_view_order_details_text)

        payOrderNowBtn.setOnClickListener(this)
        cancelOrderLink.setOnClickListener(this)

        directionTV.setOnClickListener(this)
        phoneNoTV.setOnClickListener(this)

        pendingOrderDetailsValue4.setOnClickListener(this)
    }

    private lateinit var pendingOrderDetails1: TextView
    private lateinit var pendingOrderDetails2: TextView
    private lateinit var pendingOrderDetails3: TextView
    private lateinit var pendingOrderDetails4: TextView
    private lateinit var pendingOrderDetails5: TextView
    private lateinit var pendingOrderDetails6: TextView
    private lateinit var pendingOrderDetails7: TextView
    private lateinit var pendingOrderDetails8: TextView
    private lateinit var pendingOrderDetails9: TextView

    private lateinit var pendingOrderInfoLayout1: LinearLayout
    private lateinit var pendingOrderInfoLayout2: LinearLayout
    private lateinit var pendingOrderInfoLayout3: LinearLayout
    private lateinit var pendingOrderInfoLayout4: LinearLayout
    private lateinit var pendingOrderInfoLayout5: LinearLayout
    private lateinit var pendingOrderInfoLayout6: LinearLayout
    private lateinit var pendingOrderInfoLayout7: LinearLayout
    private lateinit var pendingOrderInfoLayout8: LinearLayout
    private lateinit var pendingOrderInfoLayout9: LinearLayout
    private lateinit var checkInDineInBtn: Button
    private lateinit var cancelOrderLink: TextView
    private lateinit var payOrderNowBtn: Button
    private lateinit var directionTV: TextView
    private lateinit var phoneNoTV: TextView

}
