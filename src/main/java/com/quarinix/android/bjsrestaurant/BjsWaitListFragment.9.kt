package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.login.BjsLoginScreenFragment
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.TimePickerDialogFixedNougatSpinner

class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener,
    GPSStateDetectorInterface, CreateCustomerAccountInterface, View.OnFocusChangeListener {

    internal var phoneEtEd: EditText? = null
    lateinit var emailView: EditText
    lateinit var firstName: String
    lateinit var lastName: String
    private var email: String? = null
    private var phnText: String? = null
    private var instText: String? = null
    private lateinit var typefaceBlock: Typeface
    lateinit var typefaceBold: Typeface
    private var siteid: String? = null
    private var closeImageview: ImageView? = null
    private var fragment: Fragment? = null
    lateinit var firstNameGuestUser: EditText
    lateinit var lastNameGuestUser: EditText
    lateinit var georgiaBold: Typeface
    private lateinit var createAccountDialog: Dialog
    private var createAccountTitle: TextView? = null
    private var accountCreateText: TextView? = null
    private var loginWithMyAccount: Button? = null
    private var continueAsGuest: Button? = null
    /**
     * This stays "0" until a response carries a non-empty customerId.
     */
    private var guestUserCustomerId: String = "0"
    private var existingEmailId: String? = null
    private var existingFirstName: String? = null
    private var existingLastName: String? = null
    private var existingPhoneNumber: String? = null
    internal var selectedWaitTimeFromPicker: String = ""

    override fun onCustomerCreateAccount(
        isSuccess: Boolean,
        resultCode: String,
        resultMessage: String,
        customerId: String,
        loyaltyId: String
    ) {
        // A failed call changes nothing and shows nothing. Result codes other than "1" and "2" are
        // also ignored.
        if (!isSuccess) {
            return
        }

        // Code "2" offers the email-found popup. The trimmed field values are kept for it, and
        // "existing" plus the email prefill the login screen.
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("2", ignoreCase = true)) {
            existingEmailId = emailView.getText().toString().trim { it <= ' ' }
            existingPhoneNumber = phoneEtEd!!.getText().toString().trim { it <= ' ' }
            existingFirstName = firstNameGuestUser.getText().toString().trim { it <= ' ' }
            existingLastName = lastNameGuestUser.getText().toString().trim { it <= ' ' }

            // The values saved here come from firstName, lastName, email and phnText, not from the
            // trimmed field text above.
            SharedPreferenceData.saveUserInfoForGuestUser(
                firstName,
                lastName,
                email,
                phnText,
                activity!!
            )
            if (!TextUtils.isEmpty(customerId)) {
                SharedPreferenceData.saveGuestUserCustomerId(customerId, activity!!)
                guestUserCustomerId = customerId
                SharedPreferenceData.saveDeviceDateForTableNumber(
                    activity!!,
                    "",
                    "",
                    true)
            }
            // A missing loyalty id is stored as "0", not left blank.
            if (TextUtils.isEmpty(loyaltyId)) {
                SharedPreferenceData.saveGuestUserLoyaltyId("0", activity!!)
            } else {
                SharedPreferenceData.saveGuestUserLoyaltyId(loyaltyId, activity!!)
            }
            showEmailFoundPopup()
        } else if (!TextUtils.isEmpty(resultCode) && resultCode.equals("1", ignoreCase = true)) {
            if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                showDialog(instText, selectedWaitTimeFromPicker)
            }
            SharedPreferenceData.saveUserInfoForGuestUser(
                firstName,
                lastName,
                email,
                phnText,
                activity!!
            )
            if (!TextUtils.isEmpty(customerId)) {
                SharedPreferenceData.saveGuestUserCustomerId(customerId, activity!!)
                SharedPreferenceData.saveDeviceDateForTableNumber(
                    activity!!,
                    "",
                    "",
                    true)
                guestUserCustomerId = customerId
            }
            if (TextUtils.isEmpty(loyaltyId)) {
                SharedPreferenceData.saveGuestUserLoyaltyId("0", activity!!)
            } else {
                SharedPreferenceData.saveGuestUserLoyaltyId(loyaltyId, activity!!)
            }
        }
    }

    private fun showEmailFoundPopup() {
        // A new dialog is built on every call, and createAccountDialog always points at the latest
        // one.
        createAccountDialog = Dialog(activity!!)
        createAccountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        createAccountDialog.setContentView(R.layout.email_found_popup)
        createAccountDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        createAccountDialog.show()
        createAccountDialog.setCancelable(true)
        createAccountDialog.setCanceledOnTouchOutside(true)

        closeImageview = createAccountDialog.findViewById<View>(R.id.close_imageView) as ImageView
        createAccountTitle =
            createAccountDialog.findViewById<View>(R.id.create_account_title) as TextView
        accountCreateText =
            createAccountDialog.findViewById<View>(R.id.account_create_text) as TextView
        loginWithMyAccount =
            createAccountDialog.findViewById<View>(R.id.login_with_my_account) as Button
        continueAsGuest =
            createAccountDialog.findViewById<View>(R.id.continue_as_guest) as Button

        accountCreateText!!.typeface = typefaceBlock
        createAccountTitle!!.typeface = georgiaBold
        loginWithMyAccount!!.typeface = typefaceBold
        continueAsGuest!!.typeface = typefaceBold

        loginWithMyAccount!!.setOnClickListener {
            val signUpFragment = BjsLoginScreenFragment()
            val bundle1 = Bundle()
            // The bundle becomes the fragment's arguments only when an existing email is known.
            if (!TextUtils.isEmpty(existingEmailId)) {
                bundle1.putString("email_existing", existingEmailId)
                signUpFragment.arguments = bundle1
            }
            bundle1.putBoolean("navigateToWaitList", true)
            bundle1.putString("waitListSiteId", siteid)
            if (phoneEtEd != null) {
                // The typed phone number is stored on the application before the login screen
                // replaces this fragment.
                BjsApplication.instance!!.setGuestMobileNumber(phoneEtEd!!.getText().toString())
            }
            fragmentManager!!.beginTransaction()
                .replace(R.id.frame_container, signUpFragment)
                .addToBackStack(null)
                .commit()
            createAccountDialog.dismiss()
        }

        // This continues as a guest with the instructions and wait time chosen before the popup
        // opened.
        continueAsGuest!!.setOnClickListener {
            createAccountDialog.dismiss()
            showDialog(instText, selectedWaitTimeFromPicker)
        }

        closeImageview!!.setOnClickListener {
            createAccountDialog.dismiss()
        }
    }

    class CustomTimePickerDialog(
        context: Context,
        callBack: TimePickerDialog.OnTimeSetListener,
        hourOfDay: Int,
        minute: Int) :
        TimePickerDialogFixedNougatSpinner(context, callBack, hourOfDay, minute, is12HourView) {

        private var currentHour: Int = 0
        private var currentMinute: Int = 0
        private var minHour = -1
        private var minMinute = -1

        private var maxHour = 100
        private var maxMinute = 100
        private var mIgnoreEvent = false

        fun setMin(hour: Int, minute: Int) {
            minHour = hour
            minMinute = checkingMinutes(minute)
        }

        fun setMax(hour: Int, minute: Int) {
            maxHour = hour
            maxMinute = checkingMinutes(minute)
        }


        override fun onTimeChanged(view: TimePicker, selectedHour: Int, selectedMin: Int) {
            super.onTimeChanged(view, selectedHour, selectedMin)

            if (!mIgnoreEvent) {
                var minuteTemp = selectedMin
                var hourTemp = selectedHour
                val remainder = (minuteTemp % 5)
                // snap the minute to the next 5-minute step in the direction the spinner moved
                when {
                    remainder != 0 -> when {
                        minuteTemp == 1 -> minuteTemp = 5
                        minuteTemp == 0 -> {
                        }
                        else -> for (i in 1..12) {
                            // A minute one past a multiple of 5 moves up to the next step; for
                            // example 6 becomes 6 + 5 - 1 = 10, and 56 becomes 60.
                            if (minuteTemp == (5 * i + 1)) {
                                minuteTemp += 5
                                minuteTemp -= remainder
                                break
                            }

                            // A minute one short of a multiple of 5 moves down; for example 4
                            // becomes 0 and 59 becomes 55. Minutes that match neither pattern,
                            // such as 13, are left for getRoundedMinute below.
                            if (minuteTemp == ((5 * i) - 1)) {
                                minuteTemp -= remainder
                                break
                            }
                        }
                    }
                }
                // The step up from 56 can give 60, which carries into the next hour as minute 0.
                if (minuteTemp == 60) {
                    hourTemp += 1
                    minuteTemp = 0
                }
                minuteTemp = BjsDateTimeUtils.getRoundedMinute(minuteTemp, 5)
                // setCurrentMinute fires onTimeChanged again, and this flag keeps that nested call
                // from snapping the minute a second time.
                mIgnoreEvent = true

                view.setCurrentMinute(minuteTemp)
                // don't show the soft input automatically
                view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                mIgnoreEvent = false

                // if the custom ranges are true then make sure the hour/min values
                // to not exceed them otherwise trigger an update to swap them
                var isWithinRange = false
                // If anything here throws, isWithinRange stays false and the time is clamped
                // below. Until setMin and setMax are called, the bounds are -1:-1 and 100:100.
                try {
                    val newTime = BjsUtility.generateValidTimeWithAmPm(hourTemp, minuteTemp)
                    isWithinRange = BjsDateTimeUtils.isTimeWithinRange(BjsUtility.generateValidTimeWithAmPm(minHour, minMinute), BjsUtility.generateValidTimeWithAmPm(maxHour, maxMinute), newTime)
                }
                catch (ex: Exception) {
                    Log.e("CustomTimePicker", "Unexpected Exception in processing!", ex)
                }
                if (isWithinRange) {
                    currentHour = hourTemp
                    currentMinute = minuteTemp
                    updateTime(hourTemp, minuteTemp)
                }
                else {
                    // Only an hour equal to maxHour clamps to the maximum. Every other
                    // out-of-range time, including one past maxHour, goes back to the minimum.
                    if (hourTemp == maxHour) {
                        updateTime(maxHour, maxMinute)
                    }
                    else {
                        updateTime(minHour, minMinute)
                    }
                }
            }
        }

        companion object {

            /**
             * This lives in the companion object because the superclass constructor call can read
             * it before any instance property exists. False gives a 24-hour picker.
             */
            private val is12HourView = false

        }
    }

    /**
     * Returning true consumes every touch on the views this listener is attached to.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }

    companion object {

        private var hour: Int = 0

    }
}
