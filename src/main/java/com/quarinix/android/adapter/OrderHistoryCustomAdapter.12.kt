package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.quarinix.android.async.GetDeliveryTimeList
import com.quarinix.android.async.ValidateDeliveryAddressAsync
import com.quarinix.android.bjsrestaurant.BjsAddAddress
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.interfaces.ValidateAddressListener
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener, View.OnLayoutChangeListener, OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {

    /**
     * Kept in the companion object, so these values and views are shared by every adapter
     * instance, and the last one assigned wins.
     */
    companion object {

        private var time: String? = null

        private var txt_date: TextView? = null

        private var txt_delivery_layout: LinearLayout? = null

        private var delivery_select_address_btn: Button? = null

    }

    private var logger =  Logger.getLogger(OrderHistoryCustomAdapter::class.java.getName())
    private var commonDialog: Dialog? = null

    private var deliveryDialog: Dialog? = null

    private var cal: Calendar? = null

    private var dialog: View? = null

    private var firstStreet: String? = null

    private var guestUserCity: String? = null

    private var guestUserState: String? = null

    private var guestUserZipCode: String? = null

    private var guestUserContactNumber: String? = null

    private var openTimeCurbside: String? = null

    private var closeTimeCurbside: String? = null

    private var msiteid: String? = null

    private var continueButton: Button? = null

    private lateinit var fragmentManager: FragmentManager

    private var streetAddressFirst: EditText? = null

    private var cityGuestUser: EditText? = null

    private var zipGuestUser: EditText? = null

    private var phoneGuestUser: EditText? = null

    private lateinit var stateId: Spinner

    private var txtStateDelivery: TextView? = null

    private var txtGetAddressDelivery: TextView? = null

    private var txtPhoneDelivery: TextView? = null

    private var txtZipDelivery: TextView? = null

    private lateinit var context: Context

    /**
     * To call verify valid address
     *
     * @param customerId customer id
     * @param loyaltyid  loyalty id
     */
    private fun verifyValidAddress(customerId: String, loyaltyid: String, firstStreetAddress: String, secondStreetAddress: String, cityText: String, stateText: String, zipText: String, phoneNumberText: String) {
        val validateDeliveryAddressAsync = ValidateDeliveryAddressAsync(context, customerId, loyaltyid, msiteid!!, firstStreetAddress, secondStreetAddress, cityText, stateText, zipText, phoneNumberText, false)
        validateDeliveryAddressAsync.setValidateAddressListener(object : ValidateAddressListener {
            override fun onValidateResponseReceiver(success: Boolean, message: String) {

                // A trailing period is appended when missing, so the comparison below matches the
                // phone error whether or not the message already ends with one.
                var errorDes = message
                if (!errorDes.endsWith(".")) {
                    errorDes += "."
                }

                // On failure the delivery dialog is shown again so the user can correct the entry.
                // The phone-number error uses this class's own alert; other errors use the shared
                // utility alert.
                if (!success) {
                    if (errorDes.equals("Not a valid phone number.", ignoreCase = true)) {
                        deliveryDialog?.show()
                        showAlert(errorDes, context)
                    } else {
                        deliveryDialog?.show()
                        BjsUtility.setCurrentContext(context)
                        BjsUtility.showAlert(errorDes)
                    }
                } else {
                    // The labels are filled from the guest fields captured before the request, not
                    // from the listener arguments.
                    deliveryDialog?.dismiss()
                    showReOrderPopUpDialog(0)
                    txt_delivery_layout!!.visibility = View.VISIBLE
                    delivery_select_address_btn!!.text = "Change Address"
                    txtStateDelivery!!.text = "$guestUserCity, $guestUserState "
                    txtGetAddressDelivery!!.text = firstStreet
                    txtZipDelivery!!.text = guestUserZipCode
                    txtPhoneDelivery!!.text = guestUserContactNumber
                    txtPhoneDelivery!!.typeface = typefaceBook
                    txtZipDelivery!!.typeface = typefaceBook
                    delivery_select_address_btn!!.typeface = typefacebold
                }
            }
        })
        validateDeliveryAddressAsync.execute()

    }

    /**
     * A null context falls back to the application context. Only one alert is shown at a time: a
     * call made while one is showing, or with an empty message, does nothing.
     */
    private fun showAlert(msg: String, ctx: Context?) {
        var context = ctx

        if (context == null) {
            context = BjsApplication.getContext()
        }
        if (commonDialog!= null && commonDialog?.isShowing!!) {
            return
        }
        if (TextUtils.isEmpty(msg)) {
            return
        }
        commonDialog = Dialog(context)
        commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog!!.setContentView(R.layout.common_alert_popup)

        val txtViewMsg = commonDialog!!.findViewById(R.id.common_message) as TextView
        val txtViewTitle = commonDialog!!.findViewById(R.id.info_title) as TextView

        txtViewTitle.typeface = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
        txtViewMsg.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        txtViewTitle.text = "Alert"
        txtViewMsg.text = msg


        commonDialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        commonDialog!!.show()
        // Back press and outside touches do not close the alert; only the OK button and the close
        // icon dismiss it.
        commonDialog!!.setCancelable(false)

        val btnOk = commonDialog!!.findViewById(R.id.ok_btn) as Button
        val closeImageViewWithoutTitle = commonDialog!!.findViewById(R.id.close_imageView_without_title) as ImageView

        closeImageViewWithoutTitle.visibility = View.VISIBLE
        btnOk.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")

        closeImageViewWithoutTitle.setOnClickListener { commonDialog!!.dismiss() }
        btnOk.setOnClickListener { commonDialog!!.dismiss() }
    }

    /**
     * <p>To check the address fields and enable or disable the continue button</p>
     */
    private fun validationEditText() {

        // Street, city, zip and a selected state are required before the later checks run.
        if (TextUtils.isEmpty(streetAddressFirst!!.text.toString()) || TextUtils.isEmpty(cityGuestUser!!.text.toString()) || TextUtils.isEmpty(zipGuestUser!!.text.toString()) || stateId.selectedItem == null || TextUtils.isEmpty(stateId.selectedItem.toString())) {
            disableContinueButton()

        } else {
            if (stateId.selectedItem != null) {
                // A spinner entry containing "State" is treated as the placeholder, meaning no
                // state has been chosen yet.
                if (stateId.selectedItem.toString().contains("State")) {
                    disableContinueButton()
                    return
                }
            }
            // A zip shorter than 5 characters keeps the button disabled and moves focus to the zip
            // field.
            if (!TextUtils.isEmpty(zipGuestUser!!.text.toString()) && zipGuestUser!!.text.toString().length < 5) {
                zipGuestUser!!.requestFocus()
                disableContinueButton()
                return
            }


            if (TextUtils.isEmpty(phoneGuestUser!!.text.toString())) {
                phoneGuestUser!!.setText("")
                phoneGuestUser!!.requestFocus()
                disableContinueButton()
                return

            }

            // Only length is checked here: 10 or more characters enables the button.
            if (phoneGuestUser!!.text.toString().length < 10) {
                phoneGuestUser!!.requestFocus()
                disableContinueButton()
                return

            }

            continueButton!!.setBackgroundResource(R.drawable.buttoncurve)
            continueButton!!.isClickable = true
            continueButton!!.isEnabled = true

        }

    }

    /**
     * disable continue button
     */
    private fun disableContinueButton() {

        continueButton!!.setBackgroundResource(R.drawable.menubutton)
        continueButton!!.isClickable = false
        continueButton!!.isEnabled = false
    }

    /**
     * <p>validation for phone number</p>
     *
     * @param phoneNumber mobile number
     * @return true for valid phone number,else false
     */
    private fun isPhoneNumberValid(phoneNumber: String): Boolean {
        // Only length is checked: exactly 12 characters passes, and 10 or 13 fails.
        return (!TextUtils.isEmpty(phoneNumber)
                && phoneNumber.length == 12)
    }

    /**
     * To get current date and time
     */
    private fun setCurrentDateTime() {

        try {
            cal = Calendar.getInstance()
            val newTime = Calendar.getInstance()
            // A minute divisible by 15 is set to 15; otherwise 30 is added. For example, minute 07
            // becomes 37, and minute 45 becomes 15 in the same hour. Calendar is lenient by
            // default, so minute 50 becomes 80 and rolls over to 20 past the next hour.
            if (newTime.get(Calendar.MINUTE) % 15 == 0) {
                newTime.set(Calendar.MINUTE, 15)
            } else {
                newTime.set(Calendar.MINUTE, newTime.get(Calendar.MINUTE) + 30)
            }

        } catch (ex: Exception) {
            //log error message
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
        }

    }

    /**
     * Checks the selected time against the curbside opening and closing times.
     *
     * @param listTime selected time
     * @return true if the time is invalid for curbside, else false
     */
    private fun checkCurbsideTime(listTime: String): Boolean {

        // Any exception, such as a missing open or close time, makes this return false, so the
        // selected time is then not treated as invalid.
        try {
            val newStartingTime = BjsUtility.getInstance().getFormattedCurbsideTime(openTimeCurbside!!)
            val newClosingnTime = BjsUtility.getInstance().getFormattedCurbsideTime(closeTimeCurbside!!)

            val startingTime = BjsUtility.validStartingTime(newStartingTime)
            val startingTimeValue = BjsUtility.getFormattedTime(startingTime!!)

            val closingTime = BjsUtility.validClosingTime(newClosingnTime)
            val closingTimeValue = BjsUtility.getFormattedTime(closingTime!!)

            // The check uses the date currently shown in txt_date together with the given time.
            return BjsUtility.isCurbsideInvalidTime(txt_date!!.getText().toString(), listTime, startingTimeValue, closingTimeValue)
        } catch (ex: Exception) {
            //log error message
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
        }

        return false
    }

    /**
     * To load delivery time
     */
    private fun callDeliveryTimeApi() {
        var newDate: String

        // The saved order date is in MM/dd/yyyy form. Slashes are replaced with dashes, giving
        // MM-dd-yyyy, for the delivery time request.
        val date1 = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", null)
        if (date1 != null && date1 != "") {
            newDate = date1.replace("/".toRegex(), "-")
        } else {
            // When no date is saved, today's date is shown and saved together with the selected
            // time, so later reads find a stored date.
            val c = Calendar.getInstance()
            val date = c.time
            val df = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            val formattedDate = df.format(date)
            txt_date!!.setText(formattedDate)
            val currentlySelectedTime = getCurrentlySelectedTime()
            SharedPreferenceData.saveForSubmitOrder(currentlySelectedTime, formattedDate, context)
            newDate = formattedDate.replace("/".toRegex(), "-")
        }

        val singleton = SharedPreferenceData.getCreateAccountDetails(context)
        val customerid = singleton.getString("customerid", "")

        // to get delivery time list
        val responseAsyncGetDeliveryTimeList = GetDeliveryTimeList(context, customerid!!, msiteid!!, newDate, false, false)
        // The time list comes back through this adapter's DeliveryTimeListener callback.
        responseAsyncGetDeliveryTimeList.setDeliveryTimeListerner(this)
        responseAsyncGetDeliveryTimeList.execute()

    }


    private fun navigateToBjsAddAddressFragment() {

        // The application-wide repeat-order flag is set before the add-address screen replaces
        // frame_container. addToBackStack(null) lets the back button return here.
        BjsApplication.getInstance()!!.setIsfromRepeatOrder(true)

        val bjsAddAddress = BjsAddAddress()
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, bjsAddAddress)
                .addToBackStack(null).commit()


    }


}
