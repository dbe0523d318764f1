package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.WaitlistEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Waitlist screen. It acts as the waitlist response callback, touch and focus listener, GPS state
 * listener and account-creation callback for its own views.
 */
class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener, GPSStateDetectorInterface,
    CreateCustomerAccountInterface, View.OnFocusChangeListener
{

    private var phoneVaid: String = ""

    lateinit var contactNumberValidator: PhoneNumberValidation
    lateinit var timePickerDialog: CustomTimePickerDialog
    lateinit var model: String

    private var textArrivalTitle: TextView? = null
    private var tiEmail: TextInputLayout? = null
    private var tiFirstName: TextInputLayout? = null
    private var tiInstruction: TextInputLayout? = null
    private var tiLastName: TextInputLayout? = null
    private var tiPhone: TextInputLayout? = null

    lateinit var address: TextView
    private var actionBar: ActionBar? = null
    private var accountCreateText: TextView? = null
    private var appContext: Context? = null
    private var closeImageview: ImageView? = null
    private lateinit var createAccountDialog: Dialog
    private var createAccountTitle: TextView? = null

    lateinit var simpleDateFormat: SimpleDateFormat
    private var timeFormat: SimpleDateFormat? = null

    private var currentDeviceTime: Date? = null
    private var restaurantClosingTime: String? = null
    private var restaurantOpeningTime: String? = null

    private var geofencesitename: String? = null
    private var maddress: String? = null
    private var mcity: String? = null
    private var mcurrentDate: String? = null
    private var mcurrentTime: String? = null
    private var mresturantName: String? = null
    private var mstate: String? = null

    private var pickerArrivalTime: String? = null
    private var sAlertMessage: String? = null
    private var mSelectedLocation: String? = null
    private var mWaitListPosition: String? = null
    lateinit var deviceTypeString: String
    lateinit var deviceOsVersion: String
    lateinit var appVersionName: String
    lateinit var deviceIdString: String
    lateinit var deviceNameString: String

    private var approxWaitTimeLayout: LinearLayout? = null
    private var arrivalTimeLayout: LinearLayout? = null
    private lateinit var btnConfirm: Button
    private var btuArrivalTime: Button? = null
    private var btuWaitlist: Button? = null
    lateinit var circleThumb: Drawable
    lateinit var cityName: TextView
    private var continueAsGuest: Button? = null
    private var email: String? = null
    private var emailLayoutGuestUser: RelativeLayout? = null
    internal lateinit var emailView: EditText
    private var existingEmailId: String? = null
    private var existingFirstName: String? = null
    private var existingLastName: String? = null
    private var existingPhoneNumber: String? = null
    private var findWaitList: Button? = null
    lateinit var firstName: String
    internal lateinit var firstNameGuestUser: EditText
    private var formatedPhoneNo: String? = null
    private var fragment: Fragment? = null
    lateinit var georgiaBold: Typeface
    private var guestName: String? = null
    private var guestPhone: String? = null
    private var hintEmail: TextView? = null
    private var hintFirstName: TextView? = null
    private var hintInstruction: TextView? = null
    private var hintLastName: TextView? = null
    private var hintPhone: TextView? = null
    private lateinit var imgClearArrivaltime: ImageView
    private var instText: String? = null
    internal lateinit var instructionEtEd: EditText
    private var instructionLayoutGuestUser: RelativeLayout? = null
    private var instructions: String? = null
    lateinit var lastName: String
    internal lateinit var lastNameGuestUser: EditText
    private var listener: MyLocationListener? = null
    private var locationManager: LocationManager? = null
    private var loginWithMyAccount: Button? = null
    private var loyaltyId: String? = null
    private var mAddress: String? = null
    private var mArrivalTime: String? = null
    private var mCheckInDateCreated: String? = null
    private var mCity: String? = null
    private var mDineInOrderCreated: String? = null
    private var mPlusMaxGC10: Int = 0
    private var mPlusMaxGC2: Int = 0
    private var mPlusMaxGC3: Int = 0
    private var mPlusMaxGC4: Int = 0
    private var mPlusMaxGC5: Int = 0
    private var mPlusMaxGC6: Int = 0
    private var mPlusMaxGC7: Int = 0
    private var mPlusMaxGC8: Int = 0
    private var mPlusMaxGC9: Int = 0
    private var mPlusMinGC10: Int = 0
    private var mPlusMinGC2: Int = 0
    private var mPlusMinGC3: Int = 0
    private var mPlusMinGC4: Int = 0
    private var mPlusMinGC5: Int = 0
    private var mPlusMinGC6: Int = 0
    private var mPlusMinGC7: Int = 0
    private var mPlusMinGC8: Int = 0
    private var mPlusMinGC9: Int = 0
    private var mState: String? = null
    private var mWaitListRequestDateCreated: String? = null
    private var mWaitTime: String? = null
    private var mWaitTimeGC10: String? = null
    private var mWaitTimeGC2: String? = null
    private var mWaitTimeGC3: String? = null
    private var mWaitTimeGC4: String? = null
    private var mWaitTimeGC5: String? = null
    private var mWaitTimeGC6: String? = null
    private var mWaitTimeGC7: String? = null
    private var mWaitTimeGC8: String? = null
    private var mWaitTimeGC9: String? = null
    private var mWaitingPartSize: String? = null
    private var main: String? = null
    lateinit var map: BJSRestaurantDB
    private var mphone: String? = null
    private var nmText: String? = null
    private var partySizeNumber: Int = 0
    private var partysize: String? = null
    private var password: String? = null
    private var phnText: String? = null
    private var phone: String? = null
    internal var phoneEtEd: EditText? = null
    private var phoneLayoutGuestUser: RelativeLayout? = null
    private var phoneNumber: String? = null
    private var phoneNumberTextView: TextView? = null
    private var phonenum: String? = null
    private var popDialog: Dialog? = null
    private var prefs: SharedPreferences? = null
    private var progressDialog: ProgressDialog? = null
    lateinit var relativeArrivalTime: RelativeLayout
    lateinit var restaurantDBObject: BJSRestaurantDB
    private var savedEmailId: String? = null
    private var savedFirstName: String? = null
    private var savedLastName: String? = null
    private var savedPhoneNumber: String? = null
    private var seekBar: SeekBar? = null
    lateinit var selectedLocation: TextView
    private var showConfirmation: Boolean = false
    private var si: String? = null
    private var siteAddress: String? = null
    private var siteLatitude: String? = null
    private var siteLognitude: String? = null
    private var siteid: String? = null
    private var sizeTv: TextView? = null
    lateinit var stateId: TextView
    lateinit var stringBuilder: StringBuilder
    private var temp: Array<String>? = null
    private var toastMsgTv: TextView? = null
    lateinit var txtArrivalTime: TextView
    private var txtArrivalTimePopUp: TextView? = null
    private var txtHeader: TextView? = null
    private var txtParty: TextView? = null
    private var txtToastMeassage: TextView? = null
    internal lateinit var txtWaitListEntry: TextView
    private var typefaceBlock: Typeface? = null
    lateinit var typefaceBold: Typeface
    private var typefaceHelvetica: Typeface? = null
    lateinit var typefaceLight: Typeface
    lateinit var typefaceMedium: Typeface
    private var userDetailsLayout: LinearLayout? = null
    private var viewEmail: View? = null
    private var viewFirstName: View? = null
    private var viewInstruction: View? = null
    private var viewLastName: View? = null
    private var viewPhone: View? = null
    private var waitAddress: TextView? = null
    private var waitEtEd: TextView? = null
    private var waitListPhoneNumber: String? = null
    private var waitListSiteId: String? = null
    lateinit var waitlistEntity: WaitlistEntity
    private var waitlistTv: TextView? = null
    private var waitno: String? = null
    // The party-size text starts at "1" rather than empty, so a value exists before the seek bar
    // is touched.
    private var seekbartext: String = "1"
    // flag starts at 1, not 0.
    private var flag: Int = 1
    // Starts as an empty string, not null, so it can be read before any response arrives.
    private var mWaitList: String = ""
    // Empty until a time is chosen from the picker.
    private var selectedWaitTimeFromPicker: String = ""

    // logger
    internal var logger: Logger = Logger.getLogger(BjsWaitListFragment::class.java.name)

    companion object
    {
        // Message logged with every exception caught in this fragment's processing.
        const val MESSAGE: String = "Unexpected Exception in processing!"
        const val CHECK_IN: String = "CheckIn"
        const val WAIT_LIST_REQUEST_DATE_CREATED = "mWaitListRequestDateCreated"
        // Shared by all instances. Set from the time picker listener and read by updateTime.
        var minutes: Int = 0
        var hour: Int = 0
        // Private to the companion, so this flag is shared across every instance of this fragment.
        private var isPutToWaitList: Boolean = false

        const val PARTY_SIZE = "mPartysize"
        const val WAIT_TIME = "mWaitTime"
        const val SPECIAL_INSTRUCTION: String = "specialInst"
        const val TIME_PICKER_INTERVAL = 5
    }

    private var guestUserFirstName:String? = null
    private var guestUserLastName:String? = null
    private var guestUserEmail:String? = null
    private var guestUserContactNumber:String? = null
    // The guest customer id starts as the string "0", not null.
    private var guestUserCustomerId:String? = "0"


    private val timeSetListener = object : TimePickerDialog.OnTimeSetListener
    {
        // Runs whenever a time is picked. A holiday match only shows a popup, and the picked time
        // is stored and Confirm enabled in every case.
        override fun onTimeSet(picker: TimePicker?, hours: Int, mins: Int)
        {
            try
            {
                // Spaces are removed from the formatted time before the holiday check, so
                // checkHolidayClosure gets the compact form of this value.
                val timeStamp = BjsUtility.generateValidTimeWithAmPm(hours, mins)
                // If the fragment is detached, activity!! throws. The catch below
                // swallows that like any other failure, and the time is still applied.
                if(BjsUtility.getInstance().checkHolidayClosure(activity!!
                        ,BjsUtility.getCurrentDateString(),timeStamp.replace(" ","")))
                {
                    sAlertMessage= BjsUtility.getMHoliday_Description()
                    showHolidayPopup()
                }
            } catch (ex: Exception)
            {
                // Failures in the holiday lookup are logged only at INFO level and never stop the
                // time from being set.
                logger.log(Level.INFO,MESSAGE,ex)
            }

            // hour and minutes live in the companion object, so every instance of this fragment
            // shares them and they outlast the fragment's view.
            hour = hours
            minutes = mins
            updateTime(hour, minutes)
            // Confirm is enabled only once a time has been picked here, so it stays off until the
            // user chooses a time.
            btnConfirm.setBackgroundResource(R.drawable.buttoncurve)
            btnConfirm.setEnabled(true)
        }
    }


    // The changed field is identified by comparing its Editable with the changed text
    private val guestUserTextWatcher = object : TextWatcher
    {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
        {
        }

        // Only onTextChanged does work. The first field whose Editable hash matches s is handled,
        // and the others are skipped.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
        {
            if (firstNameGuestUser.text.hashCode() == s.hashCode())
            {
                // Empty text hands control to focusChanged with the field's current focus.
                // Non-empty text calls changeErrorImage with true for that field's error view.
                if (s.isEmpty()) {
                    focusChanged(firstNameGuestUser.hasFocus(), firstNameGuestUser, hintFirstName)
                } else {
                    changeErrorImage(viewFirstName, tiFirstName!!, true)
                }
            } else if (lastNameGuestUser.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(lastNameGuestUser.hasFocus(), lastNameGuestUser, hintLastName)
                } else {
                    changeErrorImage(viewLastName, tiLastName!!, true)
                }
            } else if (emailView.text.hashCode() == s.hashCode()) {
                    if (s.isEmpty()) {
                        focusChanged(emailView.hasFocus(), emailView, hintEmail)
                    } else {
                        changeErrorImage(viewEmail, tiEmail!!, true)
                    }
                } else if (phoneEtEd!!.text.hashCode() == s.hashCode()) {
                    if (s.isEmpty()) {
                        focusChanged(phoneEtEd!!.hasFocus(), phoneEtEd, hintPhone)
                    } else {
                        changeErrorImage(viewPhone, tiPhone!!, true)
                    }
                } else if (instructionEtEd.text.hashCode() == s.hashCode()) {
                    if (s.isEmpty()) {
                        focusChanged(instructionEtEd.hasFocus(), instructionEtEd, hintInstruction)
                    } else {
                        changeErrorImage(viewInstruction, tiInstruction!!, true)
                        // Unlike the other fields, the instruction hint is forced visible whenever
                        // the instruction field has text.
                        hintInstruction!!.visibility = View.VISIBLE
                    }
                }
        }

        override fun afterTextChanged(s: Editable)
        {
        }
    }


    private var isAPINeedToBeCalledAgain:Boolean = false

    private var mWaitListRequestId: String? = null
    private var mDineInOrderId: String? = null

    private var reInitializeOpeningClosingTime: Boolean = false

    private var currentWaitTime: TextView? = null

    lateinit var changedFirstName: String
    lateinit var changedLastName: String
    lateinit var changedPhoneNumber: String
    lateinit var changedEmail: String

    internal var mFindWaitListEntryAvailable:String? = null

    // Sets the check-in state from geofence broadcasts. Only an entry with location services on
    // sets mCheckIn to "1". An entry with location off, and any other broadcast, sets it to "0"
    // and hides the find-waitlist controls.
    var geoFencingEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle: Bundle? = intent.extras
            // A broadcast with no extras throws here. A missing USER_ENTER_EXIT_GEO_FENCING key
            // reads as false and takes the exit path below.
            if (bundle!!.getBoolean("USER_ENTER_EXIT_GEO_FENCING")) {
                if (BjsUtility.isLocationEnabled(activity!!))
                {
                    // The find-waitlist controls are shown only when the flag is exactly "1",
                    // ignoring case. Otherwise this branch leaves their current visibility
                    // unchanged.
                    if(!TextUtils.isEmpty(mFindWaitListEntryAvailable) && mFindWaitListEntryAvailable!!.equals("1", ignoreCase = true))
                    {
                            findWaitList!!.visibility = View.VISIBLE
                            txtWaitListEntry.visibility = View.VISIBLE
                    }
                    // BjsMainActivity.mCheckIn is static, so this value is seen outside this
                    // fragment as well.
                    BjsMainActivity.mCheckIn = "1"
                    // showArrivalTime runs after mCheckIn is updated in every branch, so it always
                    // sees the new value.
                    showArrivalTime()
                }else
                {
                    findWaitList!!.visibility = View.GONE
                    txtWaitListEntry.visibility = View.GONE
                    BjsMainActivity.mCheckIn = "0"
                    showArrivalTime()
                }
                // Without this return, the exit handling below would also run and reset the
                // check-in state to "0".
                return
            }
            findWaitList!!.visibility = View.GONE
            txtWaitListEntry.visibility = View.GONE
            BjsMainActivity.mCheckIn = "0"
            showArrivalTime()
        }
    }



    private var minimumTImeDifference: Int = 0
    private var maxTimeDifference: Int = 0

    private var mCheckInId: String? = null

    private var hournew: Int = 0

    private var mZipCode: String? = null


}
