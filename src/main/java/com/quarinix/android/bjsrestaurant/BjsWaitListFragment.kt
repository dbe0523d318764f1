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
import android.Manifest
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.ValidateWaitTime
import java.text.ParseException
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.async.GuestCheckoutAsync
import com.quarinix.android.async.WaitListAsyncTask
import com.quarinix.android.bjsentities.BjsViewUtility
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.SharedPreferenceData
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.Html
import android.view.Window
import androidx.core.content.ContextCompat
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsentities.WaitListDataEntity
import com.uncopt.android.widget.text.justify.JustifiedTextView
import java.util.ArrayList
import android.location.Location
import android.view.MotionEvent
import com.quarinix.android.login.BjsLoginScreenFragment
import com.quarinix.android.utils.TimePickerDialogFixedNougatSpinner
import android.location.LocationListener
import android.os.AsyncTask
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.PizzaProgressDialog
import java.io.IOException
import java.net.HttpURLConnection
import org.json.JSONObject
import com.urbanairship.UAirship
import org.json.JSONArray
import org.json.JSONException

/**
 * The fragment is also the listener for the fields' focus, the GPS state reported by
 * BjsMainActivity, the wait-list fetch and the guest account creation, so each of those callbacks
 * runs on this instance and shares its fields.
 */
class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener, GPSStateDetectorInterface,
    CreateCustomerAccountInterface, View.OnFocusChangeListener
{

    // Holds the ten-digit phone that the submit click builds from the dashed entry. It is reset to
    // empty when the entry fails the dash and length test, and an empty value later stops the
    // submission with the phone alert.
    private var phoneVaid: String = ""

    lateinit var contactNumberValidator: PhoneNumberValidation
    // Rebuilt on every arrivalTimePicker call with fresh bounds for the current party size;
    // timeSetListener receives the time chosen in it.
    lateinit var timePickerDialog: CustomTimePickerDialog
    lateinit var model: String

    private lateinit var textArrivalTitle: TextView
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
    private lateinit var timeFormat: SimpleDateFormat

    // Holds the current clock time parsed back from its hh:mm a text in onCreateView, so it
    // carries only the time of day.
    private var currentDeviceTime: Date? = null
    // Opening and closing times as text, which other methods parse with the hh:mma pattern, e.g.
    // 11:00AM and 10:00PM. initializeOpeningClosingTime always sets both together and falls back
    // to 00:00AM and 11:59PM when the lookup fails.
    private var restaurantClosingTime: String? = null
    private var restaurantOpeningTime: String? = null

    private var geofencesitename: String? = null
    private var maddress: String? = null
    private var mcity: String? = null
    private var mcurrentDate: String? = null
    private lateinit var mcurrentTime: String
    private var mresturantName: String? = null
    private var mstate: String? = null

    // Set by arrivalTimePicker to the latest start time it computes and set back to null by the
    // clear icon. The submit click validates the current time while it is null and the picked time
    // otherwise.
    internal var pickerArrivalTime: String? = null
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
    private lateinit var btuArrivalTime: Button
    private lateinit var btuWaitlist: Button
    lateinit var circleThumb: Drawable
    lateinit var cityName: TextView
    private var continueAsGuest: Button? = null
    internal var email: String? = null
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
    internal var fragment: Fragment? = null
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
    internal var listener: MyLocationListener? = null
    internal var locationManager: LocationManager? = null
    private var loginWithMyAccount: Button? = null
    internal var loyaltyId: String? = null
    private var mAddress: String? = null
    private var mArrivalTime: String? = null
    private var mCheckInDateCreated: String? = null
    private var mCity: String? = null
    private var mDineInOrderCreated: String? = null
    // Earliest (Min) and latest (Max) arrival offsets in minutes from now, one pair per party
    // size. The suffix is the party size, so GC2 through GC10 cover parties of 2 to 10, and a
    // party of 1 also uses GC2. All start at 0 and are filled from the arguments or from the
    // wait-list reply.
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
    // Wait time text per party size, with the same suffix rule, shown by showApproxWaitTime when
    // the seek bar moves. mWaitTime is the general value, used for a party of 1 and for sizes
    // above 10.
    private var mWaitTimeGC10: String? = null
    private var mWaitTimeGC2: String? = null
    private var mWaitTimeGC3: String? = null
    private var mWaitTimeGC4: String? = null
    private var mWaitTimeGC5: String? = null
    private var mWaitTimeGC6: String? = null
    private var mWaitTimeGC7: String? = null
    private var mWaitTimeGC8: String? = null
    private var mWaitTimeGC9: String? = null
    // Largest party the site allows, as text: the database value, or "6" when that is missing or
    // blank. It sets the seek bar range.
    private var mWaitingPartSize: String? = null
    internal var main: String? = null
    lateinit var map: BJSRestaurantDB
    private var mphone: String? = null
    private var nmText: String? = null
    // Seek bar progress, which is zero-based: 0 means a party of 1, and every request and display
    // adds 1.
    internal var partySizeNumber: Int = 0
    internal var partysize: String? = null
    internal var password: String? = null
    private var phnText: String? = null
    internal var phone: String? = null
    internal var phoneEtEd: EditText? = null
    private var phoneLayoutGuestUser: RelativeLayout? = null
    internal var phoneNumber: String? = null
    private lateinit var phoneNumberTextView: TextView
    private var phonenum: String? = null
    private var popDialog: Dialog? = null
    internal var prefs: SharedPreferences? = null
    private var progressDialog: ProgressDialog? = null
    lateinit var relativeArrivalTime: RelativeLayout
    lateinit var restaurantDBObject: BJSRestaurantDB
    private var savedEmailId: String? = null
    private var savedFirstName: String? = null
    private var savedLastName: String? = null
    private var savedPhoneNumber: String? = null
    internal var seekBar: SeekBar? = null
    lateinit var selectedLocation: TextView
    private var showConfirmation: Boolean = false
    private var si: String? = null
    private var siteAddress: String? = null
    private var siteLatitude: String? = null
    private var siteLognitude: String? = null
    private var siteid: String? = null
    private lateinit var sizeTv: TextView
    lateinit var stateId: TextView
    lateinit var stringBuilder: StringBuilder
    internal var temp: Array<String>? = null
    private var toastMsgTv: TextView? = null
    lateinit var txtArrivalTime: TextView
    private lateinit var txtArrivalTimePopUp: TextView
    private lateinit var txtHeader: TextView
    private lateinit var txtParty: TextView
    private lateinit var txtToastMeassage: TextView
    internal lateinit var txtWaitListEntry: TextView
    private lateinit var typefaceBlock: Typeface
    lateinit var typefaceBold: Typeface
    private lateinit var typefaceHelvetica: Typeface
    lateinit var typefaceLight: Typeface
    lateinit var typefaceMedium: Typeface
    private var userDetailsLayout: LinearLayout? = null
    private var viewEmail: View? = null
    private var viewFirstName: View? = null
    private var viewInstruction: View? = null
    private var viewLastName: View? = null
    private var viewPhone: View? = null
    private lateinit var waitAddress: TextView
    private lateinit var waitEtEd: TextView
    private var waitListPhoneNumber: String? = null
    private var waitListSiteId: String? = null
    lateinit var waitlistEntity: WaitlistEntity
    private lateinit var waitlistTv: TextView
    private var waitno: String? = null
    // Party size as text, one more than the progress. It is saved through saveOrderahead on every
    // seek bar move and reads "1" until the bar first moves.
    internal var seekbartext: String = "1"
    internal var flag: Int = 1
    // Wait-list-plus flag for the site. Only "1" shows the arrival time row and turns on the
    // arrival window check at submit; it stays empty when neither the arguments nor a reply
    // supplied it.
    internal var mWaitList: String = ""
    // Chosen arrival time in hh:mm a form, e.g. 06:30 PM, written by updateTime; empty means no
    // time has been chosen. It is sent as ArrivalTime and shown in the form and in both dialogs.
    internal var selectedWaitTimeFromPicker: String = ""

    // logger
    internal var logger: Logger = Logger.getLogger(BjsWaitListFragment::class.java.name)

    // Members of this companion are shared by every instance of the fragment, so hour, minutes and
    // isPutToWaitList carry over from one instance to the next.
    companion object
    {
        const val MESSAGE: String = "Unexpected Exception in processing!"
        const val CHECK_IN: String = "CheckIn"
        const val WAIT_LIST_REQUEST_DATE_CREATED = "mWaitListRequestDateCreated"
        // Last time confirmed in the picker, stored here before updateTime formats it.
        var minutes: Int = 0
        var hour: Int = 0
        // Set before each ValidateWaitTime call: false when the current time is validated, true
        // when a picked or computed time is.
        var isPutToWaitList: Boolean = false

        const val PARTY_SIZE = "mPartysize"
        const val WAIT_TIME = "mWaitTime"
        const val SPECIAL_INSTRUCTION: String = "specialInst"
        const val TIME_PICKER_INTERVAL = 5
    

        // Every read returns a new fragment; nothing is cached.
        @JvmStatic
        val instance: BjsWaitListFragment
            get() {
                return BjsWaitListFragment()
            }
    
        /*
     * Rounds the minutes up to the next multiple of 5; 56 to 60 become 0,
     * any other value is returned unchanged.
     */
        fun checkingMinutes(minInterval: Int): Int {
            // Example: 23 becomes 25, 25 stays 25 and 58 becomes 0, while 0 and values above 60
            // pass through unchanged.
            var minutes = minInterval
            if (1 <= minutes && 5 >= minutes) {
                minutes = 5
            } else if (6 <= minutes && 10 >= minutes) {
                minutes = 10
            } else if (11 <= minutes && 15 >= minutes) {
                minutes = 15
            } else if (16 <= minutes && 20 >= minutes) {
                minutes = 20
            } else if (21 <= minutes && 25 >= minutes) {
                minutes = 25
            } else if (26 <= minutes && 30 >= minutes) {
                minutes = 30
            } else if (31 <= minutes && 35 >= minutes) {
                minutes = 35
            } else if (36 <= minutes && 40 >= minutes) {
                minutes = 40
            } else if (41 <= minutes && 45 >= minutes) {
                minutes = 45
            } else if (46 <= minutes && 50 >= minutes) {
                minutes = 50
            } else if (51 <= minutes && 55 >= minutes) {
                minutes = 55
            } else if (56 <= minutes && 60 >= minutes) {
                // The hour is not advanced here, so a caller gets 0 with its hour as it was.
                minutes = 0
            }
            return minutes

        }
    }

    // Saved guest details, loaded only for guest users. The form is prefilled from them only when
    // all four are non-empty.
    private var guestUserFirstName:String? = null
    private var guestUserLastName:String? = null
    private var guestUserEmail:String? = null
    internal var guestUserContactNumber:String? = null
    // Guest account id from preferences, where "0" means no account is known.
    // onCustomerCreateAccount replaces it after an account is created or found, and any value
    // other than "0" lets a guest with unchanged details skip account creation.
    private var guestUserCustomerId:String? = "0"


    // Runs when the user confirms the time picker. It warns when the chosen time falls in a
    // holiday closure but applies the time either way: it stores the time in the companion fields,
    // formats it into the popup through updateTime and enables the confirm button.
    // showArrivalTimePopup must have run first, because btnConfirm and the popup text view are
    // assigned there.
    private val timeSetListener = object : TimePickerDialog.OnTimeSetListener
    {
        override fun onTimeSet(picker: TimePicker?, hours: Int, mins: Int)
        {
            try
            {
                // Builds the 12-hour text for the holiday lookup; its spaces are removed before
                // the check.
                val timeStamp = BjsUtility.generateValidTimeWithAmPm(hours, mins)
                // If the fragment is detached, activity!! throws. The catch below
                // swallows that like any other failure, and the time is still applied.
                if(BjsUtility.getInstance().checkHolidayClosure(activity!!
                        ,BjsUtility.getCurrentDateString(),timeStamp.replace(" ","")))
                {
                    sAlertMessage= BjsUtility.mHoliday_Description
                    showHolidayPopup()
                }
            } catch (ex: Exception)
            {
                logger.log(Level.INFO,MESSAGE,ex)
            }

            hour = hours
            minutes = mins
            updateTime(hour, minutes)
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

        // Each branch handles one field. When the field becomes empty, its hint follows the focus
        // rule in focusChanged; when it has text, the field gets back the gray, non-error look
        // that a failed submit replaced. The instruction field also keeps its hint label shown
        // while it has text.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
        {
            if (firstNameGuestUser.text.hashCode() == s.hashCode())
            {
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
                        hintInstruction!!.visibility = View.VISIBLE
                    }
                }
        }

        override fun afterTextChanged(s: Editable)
        {
        }
    }


    // Set when the arguments contain the isAPINeedToBeCalled key, whatever its value. The per-size
    // values are then not read from the arguments, and WaitListAsyncTask fetches them instead.
    private var isAPINeedToBeCalledAgain:Boolean = false

    // Wait-list request id taken from the arguments, the fetch reply or the submit reply; the
    // submit reply's id is the one passed on to the confirmation screen.
    private var mWaitListRequestId: String? = null
    private var mDineInOrderId: String? = null

    // Set in onPause and cleared in onResume once the opening and closing times are reloaded, so
    // returning to this screen reads the hours for the current day again.
    private var reInitializeOpeningClosingTime: Boolean = false

    private lateinit var currentWaitTime: TextView

    // Latest text of the guest fields. Only the extra watchers added for guest users write these,
    // and only the guest branch of the submit click reads them, to tell whether the saved details
    // were edited.
    lateinit var changedFirstName: String
    lateinit var changedLastName: String
    lateinit var changedPhoneNumber: String
    lateinit var changedEmail: String

    // Site flag from the database. Only "1" lets the find-entry button and its text appear, and
    // then only inside the site's geofence.
    internal var mFindWaitListEntryAvailable:String? = null

    // Receives the local GEO_EVENT broadcast. If the USER_ENTER_EXIT_GEO_FENCING extra is true and
    // location is on, it marks check-in as requested in BjsMainActivity.mCheckIn and may reveal
    // the find-entry button. Any other case hides the button and clears the check-in request,
    // which post later sends as CheckIn. Every path then refreshes the arrival row.
    var geoFencingEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle: Bundle? = intent.extras
            // The broadcast must carry extras; an intent without a bundle throws here.
            if (bundle!!.getBoolean("USER_ENTER_EXIT_GEO_FENCING")) {
                if (BjsUtility.isLocationEnabled(activity!!))
                {
                    if(!TextUtils.isEmpty(mFindWaitListEntryAvailable) && mFindWaitListEntryAvailable!!.equals("1", ignoreCase = true))
                    {
                            findWaitList!!.visibility = View.VISIBLE
                            txtWaitListEntry.visibility = View.VISIBLE
                    }
                    BjsMainActivity.mCheckIn = "1"
                    showArrivalTime()
                }else
                {
                    findWaitList!!.visibility = View.GONE
                    txtWaitListEntry.visibility = View.GONE
                    BjsMainActivity.mCheckIn = "0"
                    showArrivalTime()
                }
                return
            }
            findWaitList!!.visibility = View.GONE
            txtWaitListEntry.visibility = View.GONE
            BjsMainActivity.mCheckIn = "0"
            showArrivalTime()
        }
    }



    // Minutes from now of the earliest and latest arrival for the current party size. The seek bar
    // and arrivalTimePicker copy them from the matching GC pair, and a progress of 0 uses GC2.
    private var minimumTImeDifference: Int = 0
    private var maxTimeDifference: Int = 0

    private var mCheckInId: String? = null

    internal var hournew: Int = 0

    private var mZipCode: String? = null




    /**
     * Checks the restaurant opening and closing time to tell whether the restaurant is closed
     */
    private val isRestaurantClosed: Boolean

        get() {
            // Both Calendars start at the current time: todayDate is cut to the whole minute, and
            // applyingDate is the earliest arrival, now plus minimumTImeDifference.
            val todayDate = Calendar.getInstance()
            todayDate.set(Calendar.SECOND, 0)
            todayDate.set(Calendar.MILLISECOND, 0)

            val applyingDate = Calendar.getInstance()
            applyingDate.add(Calendar.MINUTE, minimumTImeDifference)

            val restaurantOpeninginTime = Calendar.getInstance()
            restaurantOpeninginTime.time = restaurantOpeningDateObj
            restaurantOpeninginTime.set(Calendar.SECOND, 0)
            restaurantOpeninginTime.set(Calendar.MILLISECOND, 0)


            // When isValidClosingTime reports false for today's closing time, the site counts as
            // closed if it opens more than one hour from now. For example, an 11:00 AM opening
            // with the clock at 9:30 AM leaves 90 minutes.
            if ((!BjsUtility.isValidClosingTime(activity!!, siteid!!, BjsUtility.getCurrentDateString(), restaurantClosingTime!!))) {
                val millisDiff = restaurantOpeninginTime.timeInMillis - todayDate.timeInMillis
                if (millisDiff > TimeUnit.HOURS.toMillis(1)) {
                    return true
                }
            }
            // Under the same condition, the site also counts as closed once the earliest arrival
            // reaches the last bookable moment, five minutes before closing.
            if ((!BjsUtility.isValidClosingTime(activity!!, siteid!!, BjsUtility.getCurrentDateString(), restaurantClosingTime!!))) {
                if (applyingDate.time.compareTo(restaurantClosingDateObj) >= 0) {
                    return true
                }
            }

            // The target time is now plus the GC2 minimum for a party of 1, or now plus
            // minimumTImeDifference for larger parties.
            if (partySizeNumber == 0) {
                todayDate.add(Calendar.MINUTE, mPlusMinGC2)
            } else {
                todayDate.add(Calendar.MINUTE,
                        minimumTImeDifference)
            }
            ValidateWaitTime().validateTime(siteid, activity!!, null)
            val rCal = todayDate.time
            val closingTime = restaurantClosingTime
            val openingTime = restaurantOpeningTime

            val c = Calendar.getInstance()
            // From here on, times are compared by clock only. Formatting and parsing through
            // hh:mma drops the date, so every value lands on the same base day.
            val shoutingSdf = SimpleDateFormat("hh:mma", Locale.getDefault())
            val rTimeStr = shoutingSdf.format(rCal)

            try {
                val closingDate = shoutingSdf.parse(closingTime!!)
                c.time = closingDate!!
                // The cut-off is fifteen minutes before closing, e.g. 09:45PM for a 10:00PM close.
                c.add(Calendar.MINUTE, -15)
                val preClosingDate = shoutingSdf.parse(shoutingSdf.format(c.time))
                val openingDate = shoutingSdf.parse(openingTime!!)
                var rDate = shoutingSdf.parse(rTimeStr)
                if (preClosingDate.after(preClosingDate) || preClosingDate == preClosingDate) {
                    // A target that lies after the cut-off and before the opening time in clock
                    // order is moved one day ahead before the final comparison.
                    if (rDate!!.before(openingDate) && rDate.after(preClosingDate)) {
                        c.time = rDate
                        c.add(Calendar.DATE, 1)
                        rDate = c.time
                    }
                }
                c.time = preClosingDate
                // The site counts as closed when the target is at or after the cut-off: with a
                // 09:45PM cut-off, 09:50PM returns true and 09:30PM returns false. A parse failure
                // falls through to false.
                return rDate!!.after(c.time) || rDate == c.time
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return false

        }

    /**
     * Checks whether the restaurant is closed for a holiday at the current
     * time plus the minimum time difference
     *
     * @return boolean
     */
    private val isRestaurantClosedForHoliday: Boolean
        get() {
            // The time checked is the earliest arrival, now plus minimumTImeDifference, rounded by
            // roundOffCalendarMinutes with a step of 5. When the holiday description is empty,
            // sAlertMessage keeps its earlier text, and any exception gives false.
            var isHoliday = false
            try {
                val currentTime = Calendar.getInstance()
                // Adding the Grace time difference
                currentTime.add(Calendar.MINUTE, minimumTImeDifference)
                BjsDateTimeUtils.roundOffCalendarMinutes(currentTime, 5)
                // Checking that Restaurant is under closure or holiday dates
                if ((BjsUtility.getInstance()
                                .checkHolidayClosure(activity!!,
                                        BjsUtility.getCurrentDateString(),
                                        BjsUtility.getTimeStringFromCalender(currentTime)))) {
                    isHoliday = true
                    if (!TextUtils.isEmpty(BjsUtility.mHoliday_Description)) {
                        // Using the holiday description as the alert message
                        sAlertMessage = BjsUtility.mHoliday_Description
                    }

                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return isHoliday
        }

    /**
     * @return today's date with the restaurant opening time
     */
    private val restaurantOpeningDateObj: Date
        get() = BjsUtility.getDateFromString(BjsUtility.getCurrentDateString(), restaurantOpeningTime!!)

    // Last bookable moment today, five minutes before the closing time: a 10:00 PM close gives
    // 9:55 PM. Callers use it as the upper bound for arrivals and for the picker.
    private val restaurantClosingDateObj: Date
        get() {
            val calender = Calendar.getInstance()
            calender.time = BjsUtility.getDateFromString(BjsUtility.getCurrentDateString(), restaurantClosingTime!!)
            // Calendar.HOUR_OF_DAY reads 0 only for 12:00 AM, which becomes 11:55 PM; a noon
            // close is 12 and loses five minutes like any other.
            val hr = calender.get(Calendar.HOUR_OF_DAY)
            val min = calender.get(Calendar.MINUTE)
            if (hr == 0 && min == 0) {
                // Closing at midnight: use 11:55 PM
                calender.set(Calendar.HOUR_OF_DAY, 23)
                calender.set(Calendar.MINUTE, 55)
                calender.set(Calendar.SECOND, 0)
                calender.set(Calendar.AM_PM, Calendar.PM)

            } else {
                // The lenient Calendar borrows from the hour, so 10:00 minus five minutes becomes
                // 9:55.
                calender.set(Calendar.MINUTE, calender.get(Calendar.MINUTE) - 5)
            }
            return calender.time
        }


    // Stops GPS updates when the manager and listener both exist and fine location permission is
    // still granted, then drops both so onDestroy and getCurrentloction skip them. Any exception
    // is logged and ignored.
    override fun onPause() {
        super.onPause()
        try {
            if (null != locationManager && null != listener) {

                if (PermissionUtil.checkForPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    locationManager!!.removeUpdates(listener!!)
                    locationManager = null
                    listener = null
                }
            }
            reInitializeOpeningClosingTime = true
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }

    // The hours are reloaded only after a pause, since onCreateView already loaded them for the
    // first display.
    override fun onResume() {
        super.onResume()
        if (reInitializeOpeningClosingTime) {
            initializeOpeningClosingTime()
            reInitializeOpeningClosingTime = false
        }
    }



    // Builds the form and loads all of its state. The order matters: siteid must be known before
    // initializeOpeningClosingTime and the database lookups, and the per-size values must be read
    // before the seek bar listener is attached.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val main_view = inflater.inflate(R.layout.bjs_wait_list, container, false)
        // Two database helpers are opened on the same activity: restaurantDBObject serves location
        // and find-entry data, and map serves address and party size limits.
        restaurantDBObject = BJSRestaurantDB(activity!!)
        actionBar = (getActivity() as AppCompatActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setHomeButtonEnabled(true)
        actionBar!!.show()
        val preferencesForSavedAndGoldCheckIn = SharedPreferenceData.getGuestUserCustomerId(activity!!)
        // A guest with no saved account reads as "0".
        guestUserCustomerId = preferencesForSavedAndGoldCheckIn.getString("customerIdGuestUser", "0")

        // Each created view registers the receiver once, and onDestroyView removes it again.
        LocalBroadcastManager.getInstance(activity as Context).registerReceiver(geoFencingEventReceiver, IntentFilter("GEO_EVENT"))

        listener = MyLocationListener()
        typefaceHelvetica = Typeface.createFromAsset(activity!!.assets, "HelveticaNeue_Lt_55_Roman_Regular.ttf")
        typefaceLight = Typeface.createFromAsset(activity!!.assets, "Gotham-Light.ttf")
        typefaceBold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceBlock = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgiaBold = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        arrivalTimeLayout = main_view.findViewById(R.id.arrival_time_layout)
        restaurantDBObject.open()
        // With a last known location, the geofence lookup runs at once. Otherwise GPS updates are
        // requested at most every 60 seconds or every 1610 meters, and only when fine location
        // permission is granted.
        if (BjsApplication.instance!!.lastKnownLocation != null) {
            getCurrentloction(BjsApplication.instance!!.lastKnownLocation)
        } else {
            if (PermissionUtil.checkForPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Register the listener with the Location Manager to receive location updates
                locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 1610f, listener!!)
            }
        }
        geofencesitename = BjsApplication.instance!!.geoFencingLocationName
        // Starts loading the holiday list in the background; this method does not wait for it to
        // finish.
        GetBJsHolidayList(activity!!, false).execute()

        actionBar = (getActivity() as AppCompatActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        map = BJSRestaurantDB(activity!!)
        map.open()
        val bundle = arguments
        if (bundle != null) {
            // Arguments carrying showConfirmation and a site id make this screen use that site
            // instead of the saved one; onActivityCreated then runs the submit on its own.
            if (bundle.containsKey("showConfirmation")) {
                showConfirmation = bundle.getBoolean("showConfirmation", false)
                waitListSiteId = bundle.getString("waitListSiteId", null)
            }
        }

        if (showConfirmation && !TextUtils.isEmpty(waitListSiteId)) {
            siteid = waitListSiteId
        } else {
            val getSavedSiteId = SharedPreferenceData.getSaveSiteDetails(activity!!)
            siteid = getSavedSiteId.getString("siteid", null)
        }

        // Must come after siteid is set and before any closed check reads the times.
        initializeOpeningClosingTime()
        val addressDetails = map.getAddressDetails(siteid)
        if (addressDetails != null && addressDetails.isNotEmpty()) {
            // The header name is the site name behind a fixed prefix, and it is set only when the
            // site has address details.
            mSelectedLocation = "BJ's " + addressDetails[0].siteName
        }

        deviceNameString = "Android"
        deviceTypeString = "phone"
        relativeArrivalTime = main_view.findViewById(R.id.relative_arrivaltime)
        deviceOsVersion = SharedPreferenceData.OsName_Version(activity!!)
        deviceIdString = SharedPreferenceData.DeviceUUID(activity!!)
        try {

            val pInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
            // If the package lookup fails, appVersionName stays unset.
            appVersionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        phoneEtEd = main_view.findViewById(R.id.phone_et)
        emailView = main_view.findViewById(R.id.email_et)
        firstNameGuestUser = main_view.findViewById(R.id.first_name_guest_user)
        lastNameGuestUser = main_view.findViewById(R.id.last_name_guest_user)
        userDetailsLayout = main_view.findViewById(R.id.user_details_layout_wl)

        // Shows a phone keyboard; the filter installed by the phone watcher below limits what the
        // field keeps.
        phoneEtEd!!.inputType = InputType.TYPE_CLASS_PHONE
        instructionEtEd = main_view.findViewById(R.id.instruction_et)
        txtArrivalTime = main_view.findViewById(R.id.txt_arrival_time)
        btuArrivalTime = main_view.findViewById(R.id.btu_arrival_time)
        imgClearArrivaltime = main_view.findViewById(R.id.img_clear_arrivaltime)

        toastMsgTv = main_view.findViewById(R.id.toast_msg)
        val imgRestaurant = main_view.findViewById<ImageView>(R.id.wait_list_restaurant_iv)
        textArrivalTitle = main_view.findViewById(R.id.text_Arrival_title)
        textArrivalTitle.typeface = typefaceBold
        approxWaitTimeLayout = main_view.findViewById(R.id.approx_wait_time_layout)
        emailLayoutGuestUser = main_view.findViewById(R.id.email_layout_guest_user)
        phoneLayoutGuestUser = main_view.findViewById(R.id.phone_layout_guest_user)
        instructionLayoutGuestUser = main_view.findViewById(R.id.instruction_layout_guest_user)

        viewFirstName = main_view.findViewById(R.id.first_name_view_guest_user)
        viewLastName = main_view.findViewById(R.id.last_name_view_guest_user)
        viewEmail = main_view.findViewById(R.id.email_view_guest_user)
        viewPhone = main_view.findViewById(R.id.phone_view_guest_user)
        viewInstruction = main_view.findViewById(R.id.instruction_view_guest_user)

        hintFirstName = main_view.findViewById(R.id.first_name_hint_guest_user)
        hintLastName = main_view.findViewById(R.id.last_name_hint_guest_user)
        hintEmail = main_view.findViewById(R.id.email_hint_guest_user)
        hintPhone = main_view.findViewById(R.id.phone_hint_guest_user)
        hintInstruction = main_view.findViewById(R.id.instruction_hint_guest_user)

        tiFirstName = main_view.findViewById(R.id.first_name_ti_guest_user)
        tiLastName = main_view.findViewById(R.id.last_name_ti_guest_user)
        tiEmail = main_view.findViewById(R.id.email_ti_guest_user)
        tiPhone = main_view.findViewById(R.id.phone_ti_guest_user)
        tiInstruction = main_view.findViewById(R.id.instruction_ti_guest_user)

        // All five fields share one focus listener and one text watcher, which route by view to
        // focusChanged and changeErrorImage.
        firstNameGuestUser.onFocusChangeListener = this
        lastNameGuestUser.onFocusChangeListener = this
        emailView.onFocusChangeListener = this
        phoneEtEd!!.onFocusChangeListener = this
        instructionEtEd.onFocusChangeListener = this

        firstNameGuestUser.addTextChangedListener(guestUserTextWatcher)
        lastNameGuestUser.addTextChangedListener(guestUserTextWatcher)
        emailView.addTextChangedListener(guestUserTextWatcher)
        phoneEtEd!!.addTextChangedListener(guestUserTextWatcher)
        instructionEtEd.addTextChangedListener(guestUserTextWatcher)

        // Guest users get extra watchers that copy each field's latest text into the changed*
        // fields. The submit click compares those with the saved guest details.
        if (BjsUtility.isGuestUser(requireActivity())) {
            emailView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    changedEmail = emailView.text.toString()
                }
            })

            firstNameGuestUser.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    changedFirstName = firstNameGuestUser.text.toString()
                }
            })

            lastNameGuestUser.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    changedLastName = lastNameGuestUser.text.toString()
                }
            })

            phoneEtEd!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    changedPhoneNumber = phoneEtEd!!.text.toString()
                }
            })
        }

        if (bundle != null) {
            // Only the presence of the key counts, not its value.
            if (bundle.containsKey("isAPINeedToBeCalled")) isAPINeedToBeCalledAgain = true
        }
        // Without a pending fetch, every per-size offset must be in the arguments as a numeric
        // string: a missing key fails the !!, a non-number fails parseInt, and the view is then
        // not created. With no arguments at all, every offset stays 0 and mWaitList stays empty.
        if (bundle != null && !isAPINeedToBeCalledAgain) {
            mWaitList = bundle.getString("mWaitListPlus") ?: ""
            mPlusMinGC2 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC2")!!)
            mPlusMaxGC2 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC2")!!)
            mPlusMinGC3 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC3")!!)
            mPlusMaxGC3 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC3")!!)
            mPlusMinGC4 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC4")!!)
            mPlusMaxGC4 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC4")!!)
            mPlusMinGC5 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC5")!!)
            mPlusMaxGC5 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC5")!!)
            mPlusMinGC6 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC6")!!)
            mPlusMaxGC6 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC6")!!)
            mPlusMinGC7 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC7")!!)
            mPlusMaxGC7 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC7")!!)
            mPlusMinGC8 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC8")!!)
            mPlusMaxGC8 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC8")!!)
            mPlusMinGC9 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC9")!!)
            mPlusMaxGC9 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC9")!!)
            mPlusMinGC10 = Integer.parseInt(bundle.getString("mWaitListPlusMinGC10")!!)
            mPlusMaxGC10 = Integer.parseInt(bundle.getString("mWaitListPlusMaxGC10")!!)
            mWaitListRequestId = bundle.getString("mWaitListRequestId")
            mArrivalTime = bundle.getString("mArrivalTime")
            // relativeArrivalTime is already bound above, so the arrival row can be updated here.
            showArrivalTime()
        }

        try {
            val c = Calendar.getInstance()
            // These patterns use the default locale, dates as MM/dd/yyyy and times as hh:mm a. The
            // current time is parsed back, so currentDeviceTime carries only the time of day.
            timeFormat = SimpleDateFormat("hh:mm a")
            simpleDateFormat = SimpleDateFormat("MM/dd/yyyy")
            mcurrentDate = simpleDateFormat.format(c.time)
            mcurrentTime = timeFormat.format(c.time)
            currentDeviceTime = timeFormat.parse(mcurrentTime)
            txtArrivalTime.text = ""
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        // This second phone watcher keeps the phone hint visible while there is text, and after
        // each change it installs the phone filters.
        phoneEtEd!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.isEmpty()) {
                    focusChanged(phoneEtEd!!.hasFocus(), phoneEtEd, hintPhone)
                } else {
                    changeErrorImage(viewPhone, tiPhone!!, true)
                    hintPhone!!.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Only digits and dashes are accepted.
                val filter = InputFilter { source, start, end, _, _, _ ->
                    for (index in start until end) {
                        if (!Character.isDigit(source[index]) && source[index] != '-') {
                            return@InputFilter ""
                        }
                    }
                    null
                }
                // Returning "" drops the whole inserted chunk when any character in it is neither
                // a digit nor a dash, so pasting 555 1234 keeps nothing; returning null keeps the
                // input. The length filter caps the entry at 12 characters, the length of
                // 555-123-4567.
                phoneEtEd!!.filters = arrayOf(filter, InputFilter.LengthFilter(12))

            }
        })
        // A phone used on an earlier wait-list entry prefills the field; for signed-in users the
        // account phone set below replaces it.
        waitListPhoneNumber = SharedPreferenceData.getWaitList_PhoneNumber(activity!!).getString("Phone", null)
        if (waitListPhoneNumber != null) {
            phoneEtEd!!.setText(waitListPhoneNumber)
            hintPhone!!.visibility = View.VISIBLE
        }

        waitEtEd = main_view.findViewById(R.id.txt_waittime)
        sizeTv = main_view.findViewById(R.id.size)
        currentWaitTime = main_view.findViewById(R.id.wait_timeEd)
        waitAddress = main_view.findViewById(R.id.txt_waitaddress)
        val getSiteDetails = SharedPreferenceData.getSaveSiteDetails(activity!!)
        siteAddress = getSiteDetails.getString("siteaddress", null)
        val getsiteNo = SharedPreferenceData.getSaveSiteDetails(activity!!)
        waitno = getsiteNo.getString("waitno", null)
        val getAccountDetails = SharedPreferenceData.getCreateAccountDetails(activity as Context)
        savedFirstName = getAccountDetails.getString("firstname", null)
        val preferencesForCreateAccount = SharedPreferenceData.getCreateAccountDetails(activity as Context)
        savedLastName = preferencesForCreateAccount.getString("lastname", null)
        val preferencesForCreateAccountId = SharedPreferenceData.getCreateAccountDetails(activity as Context)
        savedEmailId = preferencesForCreateAccountId.getString("email", null)
        val preferencesForCreateAccountFormatedPhoneNumber = SharedPreferenceData.getCreateAccountDetails(activity as Context)
        savedPhoneNumber = preferencesForCreateAccountFormatedPhoneNumber.getString("Phone", null)
        // The account phone is reduced to digits and formatted only when exactly ten digits
        // remain, so (555) 123-4567 becomes 555-123-4567. Otherwise formatedPhoneNo stays null and
        // the phone field is set empty for signed-in users.
        if (savedPhoneNumber != null) {
            try {
                if (savedPhoneNumber!!.isNotEmpty()) {
                    savedPhoneNumber = savedPhoneNumber!!.replace("\\D+".toRegex(), "")
                    val length = StringBuffer(savedPhoneNumber!!)
                    if (length.length == 10) {
                        formatedPhoneNo = String.format("%s-%s-%s", savedPhoneNumber!!.substring(0, 3),
                                savedPhoneNumber!!.substring(3, 6),
                                savedPhoneNumber!!.substring(6, 10))

                    }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }

        // Guests are prefilled only when all four saved values exist. Signed-in users always get
        // the account values, even when some of them are null.
        if (BjsUtility.isGuestUser(activity!!)) {
            val preferencesforGuestUserFirstName = SharedPreferenceData.getUserInfoForGuestUser(activity!!)
            guestUserFirstName = preferencesforGuestUserFirstName.getString("guestuserfirstname", null)
            val preferencesforGuestUserLastName = SharedPreferenceData.getUserInfoForGuestUser(activity!!)
            guestUserLastName = preferencesforGuestUserLastName.getString("guestuserlastname", null)
            val preferencesforGuestUserEmail = SharedPreferenceData.getUserInfoForGuestUser(activity!!)
            guestUserEmail = preferencesforGuestUserEmail.getString("guestuseremail", null)
            val preferenceForGuestPhone = SharedPreferenceData.getUserInfoForGuestUser(activity!!)
            guestUserContactNumber = preferenceForGuestPhone.getString("phonenumber", null)

            if (!TextUtils.isEmpty(guestUserFirstName) && !TextUtils.isEmpty(guestUserLastName)
                    && !TextUtils.isEmpty(guestUserEmail) && !TextUtils.isEmpty(guestUserContactNumber)) {
                firstNameGuestUser.setText(guestUserFirstName)
                lastNameGuestUser.setText(guestUserLastName)
                emailView.setText(guestUserEmail)
                phoneEtEd!!.setText(guestUserContactNumber)
                // Setting text in code does not move focus, so the hints are refreshed here by
                // hand.
                focusChanged(firstNameGuestUser.hasFocus(), firstNameGuestUser, hintFirstName)
                focusChanged(lastNameGuestUser.hasFocus(), lastNameGuestUser, hintLastName)
                focusChanged(emailView.hasFocus(), emailView, hintEmail)
                focusChanged(phoneEtEd!!.hasFocus(), phoneEtEd, hintPhone)

            }
        } else {
            firstNameGuestUser.setText(savedFirstName)
            lastNameGuestUser.setText(savedLastName)
            phoneEtEd!!.setText(formatedPhoneNo)
            emailView.setText(savedEmailId)
            focusChanged(firstNameGuestUser.hasFocus(), firstNameGuestUser, hintFirstName)
            focusChanged(lastNameGuestUser.hasFocus(), lastNameGuestUser, hintLastName)
            focusChanged(emailView.hasFocus(), emailView, hintEmail)
            focusChanged(phoneEtEd!!.hasFocus(), phoneEtEd, hintPhone)
        }
        seekBar = main_view.findViewById(R.id.seekBar1)
        btuWaitlist = main_view.findViewById(R.id.btu_waitlist)
        findWaitList = main_view.findViewById(R.id.wait_list_entry_btn)
        txtWaitListEntry = main_view.findViewById(R.id.txt_waitlist_entry)
        address = main_view.findViewById(R.id.address)
        selectedLocation = main_view.findViewById(R.id.select_loc_tv)
        stateId = main_view.findViewById(R.id.state_tv)
        cityName = main_view.findViewById(R.id.city_name_tv)
        phoneNumberTextView = main_view.findViewById(R.id.phone_no_tv)
        waitlistTv = main_view.findViewById(R.id.waitlist)
        val waitDescription = main_view.findViewById<TextView>(R.id.txt_waitdescription)
        txtParty = main_view.findViewById(R.id.txt_party)
        address.typeface = typefaceBold
        stateId.typeface = typefaceBold
        cityName.typeface = typefaceBold
        phoneNumberTextView.typeface = typefaceBold
        waitDescription.typeface = typefaceBold
        txtWaitListEntry.typeface = typefaceBold
        selectedLocation.typeface = typefaceBold
        waitEtEd.typeface = typefaceBold
        waitAddress.typeface = typefaceBold
        waitlistTv.typeface = typefaceBold
        instructionEtEd.typeface = typefaceBlock
        phoneEtEd!!.typeface = typefaceBlock
        currentWaitTime.typeface = typefaceMedium
        txtParty.typeface = typefaceBlock
        firstNameGuestUser.typeface = typefaceBlock
        lastNameGuestUser.typeface = typefaceBlock
        emailView.typeface = typefaceBlock
        btuWaitlist.typeface = typefaceMedium
        findWaitList!!.typeface = typefaceMedium
        sizeTv.typeface = typefaceBold
        txtArrivalTime.typeface = typefaceLight
        val preferencesforLoyalityId = SharedPreferenceData.getCreateAccountDetails(activity as Context)
        loyaltyId = preferencesforLoyalityId.getString("loyltyid", null)
        val preferencesforPhoneWaitList = SharedPreferenceData.getCreateAccountDetails(activity as Context)
        phoneNumber = preferencesforPhoneWaitList.getString("Phone", null)

        // Only guests see the email row and the guest wording of the find-entry text; the phone
        // and instruction rows show for everyone.
        if (BjsUtility.isGuestUser(activity!!)) {
            emailLayoutGuestUser!!.visibility = View.VISIBLE
            phoneLayoutGuestUser!!.visibility = View.VISIBLE
            instructionLayoutGuestUser!!.visibility = View.VISIBLE
            txtWaitListEntry.text = resources.getString(R.string.wait_list_text_guest_user)
            txtWaitListEntry.setTextColor(Color.parseColor("#888888"))
        } else {
            emailLayoutGuestUser!!.visibility = View.GONE
            phoneLayoutGuestUser!!.visibility = View.VISIBLE
            instructionLayoutGuestUser!!.visibility = View.VISIBLE
        }

        // Both branches read the same keys, so the main value only selects which path runs.
        if (bundle != null) {
            main = bundle.getString("main")
            if (main != null && main!!.isNotEmpty() && main!!.equals("main", ignoreCase = true)) {

                guestName = bundle.getString("name")
                si = bundle.getString("specialInst")
                partysize = bundle.getString("mPartysize")

                phonenum = bundle.getString("mPhone")
                mWaitListRequestDateCreated = bundle.getString("mWaitListRequestDateCreated")
                mWaitListRequestId = bundle.getString("mWaitListRequestId")
                mWaitTime = bundle.getString("mWaitTime")
                mZipCode = bundle.getString("mZipCode")
                mCity = bundle.getString("mCity")
                mAddress = bundle.getString("mAddress")
                mState = bundle.getString("mState")
                mWaitTimeGC2 = bundle.getString("mWaitTimeGC2")
                mWaitTimeGC3 = bundle.getString("mWaitTimeGC3")
                mWaitTimeGC4 = bundle.getString("mWaitTimeGC4")
                mWaitTimeGC5 = bundle.getString("mWaitTimeGC5")
                mWaitTimeGC6 = bundle.getString("mWaitTimeGC6")
                mWaitTimeGC7 = bundle.getString("mWaitTimeGC7")
                mWaitTimeGC8 = bundle.getString("mWaitTimeGC8")
                mWaitTimeGC9 = bundle.getString("mWaitTimeGC9")
                mWaitTimeGC10 = bundle.getString("mWaitTimeGC10")

            } else {

                guestName = bundle.getString("name")
                si = bundle.getString("specialInst")
                partysize = bundle.getString("mPartysize")
                // phonenum ends up holding the mPhone value, even when that key is absent; the
                // phonnum read is replaced by it.
                phonenum = bundle.getString("phonnum")
                phonenum = bundle.getString("mPhone")
                mWaitListRequestDateCreated = bundle.getString("mWaitListRequestDateCreated")
                mWaitListRequestId = bundle.getString("mWaitListRequestId")
                mWaitTime = bundle.getString("mWaitTime")
                mZipCode = bundle.getString("mZipCode")
                mCity = bundle.getString("mCity")
                mAddress = bundle.getString("mAddress")
                mState = bundle.getString("mState")
                mWaitTimeGC2 = bundle.getString("mWaitTimeGC2")
                mWaitTimeGC3 = bundle.getString("mWaitTimeGC3")
                mWaitTimeGC4 = bundle.getString("mWaitTimeGC4")
                mWaitTimeGC5 = bundle.getString("mWaitTimeGC5")
                mWaitTimeGC6 = bundle.getString("mWaitTimeGC6")
                mWaitTimeGC7 = bundle.getString("mWaitTimeGC7")
                mWaitTimeGC8 = bundle.getString("mWaitTimeGC8")
                mWaitTimeGC9 = bundle.getString("mWaitTimeGC9")
                mWaitTimeGC10 = bundle.getString("mWaitTimeGC10")
                mWaitListRequestId = bundle.getString("mWaitListRequestId")
            }
        }
        // Address, city, state and phone reach the header only when the site name was found above.
        if (mSelectedLocation != null && mSelectedLocation!!.isNotEmpty()) {
            selectedLocation.text = mSelectedLocation

            if (mWaitTime != null && mWaitTime!!.isNotEmpty()) {
                showApproxWaitTime(mWaitTime)
            }
            if (mCity != null && mCity!!.isNotEmpty()) {
                // The city gets a trailing comma so the state can follow it.
                cityName.text = "$mCity,"
            }
            if (mAddress != null && mAddress!!.isNotEmpty()) {
                address.text = mAddress
            }
            if (mState != null && mState!!.isNotEmpty()) {
                stateId.text = mState
            }
            if (phonenum != null && phonenum!!.isNotEmpty()) {
                phoneNumberTextView.text = " (Ph :$phonenum)"
            }

        }

        if (mWaitTime != null && mWaitTime!!.isNotEmpty()) {
            approxWaitTimeLayout!!.visibility = View.VISIBLE
        } else {
            approxWaitTimeLayout!!.visibility = View.GONE
        }

        /**
         * Clicking on the imgRestaurant redirects user to the locator fragment screen
         */
        imgRestaurant.setOnClickListener {
            fragment = BjsLocatorFragment()
            val bundle1 = Bundle()
            bundle1.putBoolean("IS_FROM_WAIT_LIST", true)
            fragment!!.arguments = bundle1
            fragmentManager!!.beginTransaction()
                    .replace(R.id.frame_container, fragment!!, "locatorfragment")
                    .addToBackStack("locatorfragment")
                    .commit()
        }


        /**
         * Clicking on the restaurant phone number opens the dialer
         */
        phoneNumberTextView.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            try {
                if (phonenum != null) {
                    val uri = String.format("tel: %s", phonenum)
                    val phNoUri = Uri.parse(uri)
                    val dialIntent = Intent(Intent.ACTION_DIAL, phNoUri)
                    startActivity(dialIntent)
                } else {
                    Toast.makeText(activity!!, R.string.phone_no_invalid, Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }
        /**
         * getting a party size no for a particular restaurant in case of its not present it will be automatically be default 6
         */
        val getWaitListPartySize = map.getWaitListLimit(siteid)

        // A null, empty or single-space limit falls back to "6". Any other value must be numeric,
        // since the range below converts it.
        mWaitingPartSize = if (getWaitListPartySize != null && !getWaitListPartySize.equals(" ", ignoreCase = true) && !getWaitListPartySize.equals("", ignoreCase = true)) {
            getWaitListPartySize
        } else {
            "6"
        }

        // The progress is zero-based, so a limit of 8 gives progress 0 to 7, which is party sizes
        // 1 to 8.
        seekBar!!.max = mWaitingPartSize!!.toInt() - 1

        // The thumb shows the party size, one more than the progress.
        BjsViewUtility.setSeekBarThumbText(seekBar!!, (seekBar!!.progress + 1).toString(), R.drawable.drag_bar, 14)
        txtParty.text = "($mWaitingPartSize maximum)"
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Each move stores the progress, saves the size text, redraws the thumb with the size
            // and loads that size's offsets and wait text. The GC2 pair is set first as a default,
            // and initializeMinMaxTime then replaces it for sizes 2 to 10.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                partySizeNumber = progress
                seekBar.incrementProgressBy((0.5).toInt())

                val stringBuilder = StringBuilder()
                stringBuilder.append("" + (progress + 1))
                seekbartext = stringBuilder.toString()
                SharedPreferenceData.saveOrderahead(seekbartext, null, null, null, activity!!)

                val getProgress = seekBar.progress + 1
                BjsViewUtility.setSeekBarThumbText(seekBar, getProgress.toString(), R.drawable.drag_bar, 14)

                minimumTImeDifference = mPlusMinGC2
                maxTimeDifference = mPlusMaxGC2
                initializeMinMaxTime(progress)

                if (mWaitTime != null && mWaitTime!!.isNotEmpty()) {
                    approxWaitTimeLayout!!.visibility = View.VISIBLE
                } else {
                    approxWaitTimeLayout!!.visibility = View.GONE
                }


            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

                if (BjsUtility.DEBUG) {
                    Log.d("chk", "SeekBar start track")
                }

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (BjsUtility.DEBUG) {
                    Log.d("chk", "SeekBar onStopTrackingTouch")
                }
            }

        })
        seekBar!!.setOnTouchListener { view, _ ->
            // Keeps a scrolling parent from taking over the drag.
            view.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        /**
         * in this button it checks validation for the first name and last name phone and contact number
         */
        btuWaitlist.setOnClickListener(object : View.OnClickListener {

            // Checks run in this order: names and email, phone format, the time rule from
            // ValidateWaitTime, the holiday and closing rules, then the names and phone again,
            // this time with a return. Only after all of them does the click choose among the
            // arrival window check, guest account creation and going straight to the confirmation
            // dialog.
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.btu_waitlist -> {

                        BjsApplication.instance!!.setCallGetCustomerStatusAPIIfRequired(true)
                        if (BjsUtility.isGuestUser(requireActivity())) {
                            // Only guests supply an email; for signed-in users, email keeps its
                            // earlier value.
                            email = emailView.text.toString().trim { it <= ' ' }
                        }
                        firstName = firstNameGuestUser.text.toString().trim { it <= ' ' }
                        lastName = lastNameGuestUser.text.toString().trim { it <= ' ' }
                        phnText = phoneEtEd!!.text.toString().trim { it <= ' ' }
                        instText = instructionEtEd.text.toString()
                        contactNumberValidator = PhoneNumberValidation()
                        if (firstName != null && !TextUtils.isEmpty(firstName) && lastName != null && !TextUtils.isEmpty(lastName)) {
                            nmText = firstName + lastName
                        }

                        // These first name checks alert and clear the field but do not stop the
                        // click; the repeated checks further down return.
                        if (firstName == null || TextUtils.isEmpty(firstName)) {
                            firstNameGuestUser.setText("")
                            firstNameGuestUser.requestFocus()
                            BjsUtility.setCurrentContext(requireActivity())
                            BjsUtility.showAlert("Please enter a first name.")
                        }

                        if (lastName == null || TextUtils.isEmpty(lastName)) {
                            lastNameGuestUser.setText("")
                            lastNameGuestUser.requestFocus()
                            BjsUtility.setCurrentContext(requireActivity())
                            BjsUtility.showAlert("Please enter a last name.")
                        }

                        // An invalid guest email is the only early check that stops the click.
                        if (BjsUtility.isGuestUser(requireActivity())
                                && email != null && !checkEmail(email)) {
                            emailView.setText("")
                            emailView.requestFocus()
                            BjsUtility.setCurrentContext(requireActivity())
                            BjsUtility.showAlert("Please enter a valid email address.")
                            return
                        }

                        // Only a 12-character entry with dashes, whose first three dash-separated
                        // parts each have at least three characters, is joined into phoneVaid,
                        // e.g. 555-123-4567 gives 5551234567. An entry without a dash or of
                        // another length alerts and clears phoneVaid, and the phone check further
                        // down then stops the click.
                        if (phnText != null && !TextUtils.isEmpty(phnText) && phnText!!.contains("-") && phnText!!.length == 12) {
                            val phnNumberArray = phnText!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (phnNumberArray.size >= 3 && phnNumberArray[0].length > 2 && phnNumberArray[1].length > 2 && phnNumberArray[2].length > 2) {
                                stringBuilder = StringBuilder()
                                stringBuilder!!.append(phnNumberArray[0]).append(phnNumberArray[1]).append(phnNumberArray[2])
                                phoneVaid = stringBuilder!!.toString()
                            }
                        } else {
                            BjsUtility.setCurrentContext(requireActivity())
                            BjsUtility.showAlert("Please enter a valid phone number.")
                            phoneVaid = ""
                        }

                        var contactNumberValidation = ""
                        // The validator's result is compared with "notvalid" further down; the
                        // validator is only called for a ten-digit value.
                        if (phoneVaid != null && !phoneVaid.equals("", ignoreCase = true) && phoneVaid!!.length == 10) {
                            contactNumberValidation = contactNumberValidator.validatePhoneNo(phoneVaid)
                        }

                        val validateTime: Int
                        val validateWaitTime = ValidateWaitTime()
                        // If the picker was never opened, the current time is validated. A picked
                        // time that does not parse as hh:mm a, such as an empty one, also falls
                        // back to the current time.
                        if (pickerArrivalTime == null) {
                            isPutToWaitList = false
                            validateTime = validateWaitTime.validateTime(siteid, activity!!, null)
                        } else {
                            val simpleDateFormat = SimpleDateFormat("hh:mm a")
                            var date1: Date?
                            try {
                                date1 = simpleDateFormat.parse(selectedWaitTimeFromPicker!!)
                            } catch (e: ParseException) {
                                AppLog.print("BjsWaitList", e)
                                date1 = null
                            }

                            isPutToWaitList = true
                            if (date1 == null) {
                                isPutToWaitList = false
                                validateTime = validateWaitTime.validateTime(siteid, activity!!, null)
                            } else {
                                validateTime = validateWaitTime.validateTime(siteid, activity!!, date1)
                            }
                        }

                        try {
                            // A holiday closure at the earliest arrival always stops the click.
                            // The closing rule applies only when the arrival row is shown and a
                            // time is filled in. Both paths save "1" as the first saveOrderahead
                            // value, the slot the seek bar fills with the party size, before
                            // alerting.
                            if (isRestaurantClosedForHoliday && sAlertMessage != null) {
                                if (!sAlertMessage!!.contains(".")) {
                                    sAlertMessage
                                }
                                SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                                BjsUtility.setCurrentContext(activity!!)
                                BjsUtility.showAlert(sAlertMessage)
                                return

                            } else if (relativeArrivalTime.visibility == View.VISIBLE && txtArrivalTime.text.isNotEmpty()) {
                                if (isRestaurantClosed) {
                                    SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                                    BjsUtility.setCurrentContext(activity!!)
                                    BjsUtility.showAlert(activity!!.resources.getString(R.string.currentlyclose))
                                    return
                                }
                            }
                        } catch (e: Exception) {
                            // A failure in these checks is logged, and the click goes on.
                            logger.log(Level.ALL, "Unexpected Exception in processing!", e)
                        }

                        // A result of 2 from ValidateWaitTime stops the click, showing the stored
                        // alert message when there is one.
                        if (validateTime == 2) {
                            if (sAlertMessage != null) {
                                SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                                if (!sAlertMessage!!.contains(".")) {
                                    sAlertMessage
                                }
                                BjsUtility.setCurrentContext(activity!!)
                                BjsUtility.showAlert(sAlertMessage)
                            }
                            return
                        }

                        if (firstName == null || TextUtils.isEmpty(firstName)) {
                            firstNameGuestUser.setText("")
                            firstNameGuestUser.requestFocus()
                            BjsUtility.setCurrentContext(requireActivity())
                            BjsUtility.showAlert("Please enter a first name.")
                            changeErrorImage(viewFirstName, tiFirstName!!, false)
                            return
                        }

                        if (lastName == null || TextUtils.isEmpty(lastName)) {
                            lastNameGuestUser.setText("")
                            lastNameGuestUser.requestFocus()
                            BjsUtility.setCurrentContext(requireActivity())
                            BjsUtility.showAlert("Please enter a last name.")
                            changeErrorImage(viewLastName, tiLastName!!, false)
                            return
                        }

                        // A bad phone ends the click here, with the field cleared and marked red.
                        if ((phoneVaid != null && phoneVaid.equals("", ignoreCase = true)) || contactNumberValidation.equals("notvalid", ignoreCase = true)) {

                            phoneEtEd!!.setText("")
                            phoneEtEd!!.requestFocus()
                            BjsUtility.setCurrentContext(requireActivity())
                            BjsUtility.showAlert("Please enter a valid phone number.")
                            changeErrorImage(viewPhone, tiPhone!!, false)
                        } else if (partySizeNumber >= 1 && partySizeNumber <= mWaitingPartSize!!.toInt() && mWaitList != null && !mWaitList!!.equals("", ignoreCase = true)
                                && mWaitList.equals("1", ignoreCase = true) && selectedWaitTimeFromPicker != null && !selectedWaitTimeFromPicker.equals("", ignoreCase = true)) {

                            var min = 0
                            var max = 0

                            // partySizeNumber is zero-based, so progress 1, a party of 2, reads
                            // GC2, and so on up to progress 9 and GC10. Any other value leaves
                            // both at 0.
                            when (partySizeNumber) {
                                1 -> {
                                    min = mPlusMinGC2
                                    max = mPlusMaxGC2
                                }
                                2 -> {
                                    min = mPlusMinGC3
                                    max = mPlusMaxGC3
                                }
                                3 -> {
                                    min = mPlusMinGC4
                                    max = mPlusMaxGC4
                                }
                                4 -> {
                                    min = mPlusMinGC5
                                    max = mPlusMaxGC5
                                }
                                5 -> {
                                    min = mPlusMinGC6
                                    max = mPlusMaxGC6
                                }
                                6 -> {
                                    min = mPlusMinGC7
                                    max = mPlusMaxGC7
                                }
                                7 -> {
                                    min = mPlusMinGC8
                                    max = mPlusMaxGC8
                                }
                                8 -> {
                                    min = mPlusMinGC9
                                    max = mPlusMaxGC9
                                }
                                9 -> {
                                    min = mPlusMinGC10
                                    max = mPlusMaxGC10
                                }
                            }

                            // dateMax ends up holding now plus min and dateMin now plus max, which
                            // are the start and the end of the allowed window.
                            var dateMax: Date? = null
                            var dateMin: Date? = null

                            val calendar = Calendar.getInstance()
                            val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault())

                            calendar.add(Calendar.MINUTE, min)

                            dateMax = calendar.time

                            calendar.add(Calendar.MINUTE, max - min)

                            dateMin = calendar.time

                            var stringArrivalTime: Date? = null
                            try {
                                // The day is read after the calendar moved to now+max, so the
                                // picked clock time is placed on that day. Calendar.MONTH counts
                                // from zero, hence the +1. Month and day are not zero-padded, and
                                // the sdf pattern below still reads them. A time that then lands
                                // after the window's end is read on the day before instead.
                                val date = (calendar.get(Calendar.MONTH) + 1).toString() + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR)
                                stringArrivalTime = sdf.parse(date + " " + selectedWaitTimeFromPicker!!)
                                if (stringArrivalTime!!.after(dateMin)) {
                                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                                    stringArrivalTime = sdf.parse((calendar.get(Calendar.MONTH) + 1).toString() + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR) + " " + selectedWaitTimeFromPicker!!)
                                }
                            } catch (e: ParseException) {
                            }

                            // The time is accepted when it equals either end or lies between them.
                            // For example, with now at 6:00 PM, min 15 and max 45, the window is
                            // 6:15 to 6:45 PM: 06:30 PM opens the dialog, while 07:00 PM shows the
                            // toast and clears the choice. A time that fails to parse also gets
                            // the toast.
                            if (stringArrivalTime != null && stringArrivalTime == dateMax || stringArrivalTime != null && stringArrivalTime == dateMin
                                    || stringArrivalTime != null && stringArrivalTime.after(dateMax) && stringArrivalTime.before(dateMin)) {
                                showDialog(instText, selectedWaitTimeFromPicker)
                            } else {
                                Toast.makeText(activity!!, R.string.arrival_time_information, Toast.LENGTH_LONG).show()
                                selectedWaitTimeFromPicker = ""
                                txtArrivalTime.text = ""

                            }

                        } else {

                            // The saved guest details are read fresh on each click, for comparison
                            // with the changed* fields.
                            existingEmailId = SharedPreferenceData.getUserInfoForGuestUser(requireActivity()).getString("guestuseremail", null)
                            existingPhoneNumber = SharedPreferenceData.getUserInfoForGuestUser(requireActivity()).getString("phonenumber", null)
                            existingFirstName = SharedPreferenceData.getUserInfoForGuestUser(requireActivity()).getString("guestuserfirstname", null)
                            existingLastName = SharedPreferenceData.getUserInfoForGuestUser(requireActivity()).getString("guestuserlastname", null)
                            if (BjsUtility.isGuestUser(requireActivity())) {
                                // A known guest account is reused unless one of its fields was changed.
                                if (!guestUserCustomerId!!.equals("0", ignoreCase = true)
                                        && (TextUtils.isEmpty(changedEmail) || changedEmail.equals(existingEmailId!!, ignoreCase = true))
                                        && (TextUtils.isEmpty(changedPhoneNumber) || changedPhoneNumber.equals(existingPhoneNumber!!, ignoreCase = true))
                                        && (TextUtils.isEmpty(changedFirstName) || changedFirstName.equals(existingFirstName!!, ignoreCase = true))
                                        && (TextUtils.isEmpty(changedLastName) || changedLastName.equals(existingLastName!!, ignoreCase = true))) {
                                    showDialog(instText, selectedWaitTimeFromPicker)
                                } else if (BjsUtility.isNetworkAviable(requireActivity())) {
                                    val guestCheckoutAsync = GuestCheckoutAsync(requireActivity(), firstName, lastName, email!!, phoneVaid!!, false, false, false, deviceIdString)
                                    guestCheckoutAsync.createCustomerAccountInterface = this@BjsWaitListFragment
                                    guestCheckoutAsync.execute()

                                } else {
                                    BjsUtility.displayNetworkAccessibleDialog(requireActivity())
                                }
                            } else {
                                // Signed-in users go straight to the confirmation dialog.
                                showDialog(instText, selectedWaitTimeFromPicker)

                            }
                        }
                    }
                }
            }

            // A null or blank value is invalid; anything else must match the platform email
            // pattern.
            private fun checkEmail(email: String?): Boolean {
                return if (email != null && !email.trim { it <= ' ' }.isBlank()) {
                    Patterns.EMAIL_ADDRESS.matcher(email).matches()
                } else {
                    false
                }
            }
        })

        // Opens the find-entry screen in the same container and keeps this screen on the back
        // stack.
        findWaitList!!.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val waitListEntryFragment = WaitListEntryFragment()
                fragmentManager!!.beginTransaction().replace(R.id.frame_container, waitListEntryFragment)
                        .addToBackStack(null).commit()
            }
        })

        /**
         * By clicking on the clear arrival time it clear all the selected time by the user
         */
        imgClearArrivaltime.setBackgroundResource(R.drawable.clear_time)

        // Opening the time popup is refused with an alert when the earliest arrival falls in a
        // holiday closure or the site counts as closed; the arrival button below applies the same
        // rules.
        txtArrivalTime.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                if (isRestaurantClosedForHoliday && sAlertMessage != null) {
                    if (!sAlertMessage!!.contains(".")) {
                        sAlertMessage
                    }
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert(sAlertMessage)
                } else if (isRestaurantClosed) {
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert(activity!!.resources.getString(R.string.currentlyclose))
                } else {
                    displayArrivalTimePopUp()
                }

            }
        })

        btuArrivalTime.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                if (isRestaurantClosedForHoliday && sAlertMessage != null) {
                    if (!sAlertMessage!!.contains(".")) {
                        sAlertMessage
                    }
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert(sAlertMessage)
                } else if (isRestaurantClosed) {
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert(activity!!.resources.getString(R.string.currentlyclose))
                } else {
                    displayArrivalTimePopUp()
                }

            }
        })

        // Clearing also resets pickerArrivalTime, so the next submit validates the current time
        // again.
        imgClearArrivaltime.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                txtArrivalTime.text = ""
                selectedWaitTimeFromPicker = ""
                imgClearArrivaltime.setBackgroundResource(R.drawable.clear_time)
                pickerArrivalTime = null
            }
        })

        if (isAPINeedToBeCalledAgain) {
            // Without a network, the dialog is shown and the per-size values keep their starting
            // value of 0.
            if (BjsUtility.isNetworkAviable(activity!!)) {
                // siteid must be set; a customer or loyalty id not saved (no one signed in) is sent
                // as "0". The response is delivered back to this fragment through
                // OnGetWaitListResponse.
                val callGetWaitListAPI = WaitListAsyncTask(activity as Context,
                        true, SharedPreferenceData.getSaveSiteDetails(requireActivity()).getString("customerid", "0")!!, siteid!!, loyaltyId ?: "0", phoneNumber)
                callGetWaitListAPI.waitListResponseInterfaceObject = this
                callGetWaitListAPI.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(requireActivity())
            }
        }
        // The find-entry button starts hidden. It is shown only when the site's flag is "1",
        // location is on, the geofence was entered and the saved site is the geofence site. A null
        // flag or saved site id throws, is caught, and leaves the button hidden.
        val getAofD = restaurantDBObject.getAddressDetails(siteid)
        if (getAofD != null) {
            try {
                if (getAofD.size > 0) {
                    findWaitList!!.visibility = View.GONE
                    txtWaitListEntry.visibility = View.GONE
                    mFindWaitListEntryAvailable = getAofD[0].findWaitListEntryAvailable
                    if (mFindWaitListEntryAvailable!!.equals("0", ignoreCase = true)) {
                        if (!SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)!!
                                        .contentEquals(BjsApplication.instance!!.geofenceSiteid)) {
                            findWaitList!!.visibility = View.GONE
                            txtWaitListEntry.visibility = View.GONE
                        }
                    } else {
                        val isEnable = BjsUtility.isLocationEnabled(activity!!)
                        if (isEnable) {
                            if (BjsApplication.instance!!.geoEntered()) {
                                if (mFindWaitListEntryAvailable.equals("1", ignoreCase = true)) {
                                    if (BjsApplication.instance!!.geoEntered()) {
                                        if (!SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)!!
                                                        .contentEquals(BjsApplication.instance!!.geofenceSiteid)) {
                                            findWaitList!!.visibility = View.GONE
                                            txtWaitListEntry.visibility = View.GONE
                                        } else {
                                            findWaitList!!.visibility = View.VISIBLE
                                            txtWaitListEntry.visibility = View.VISIBLE
                                        }
                                    } else {
                                        findWaitList!!.visibility = View.GONE
                                        txtWaitListEntry.visibility = View.GONE
                                    }
                                } else {
                                    findWaitList!!.visibility = View.GONE
                                    txtWaitListEntry.visibility = View.GONE
                                }
                            } else {
                                findWaitList!!.visibility = View.GONE
                                txtWaitListEntry.visibility = View.GONE
                            }
                        } else {
                            findWaitList!!.visibility = View.GONE
                            txtWaitListEntry.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }
        return main_view
    }

    // Routes by view id; focus changes of any other view are ignored.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.first_name_guest_user -> focusChanged(hasFocus, firstNameGuestUser, hintFirstName)
            R.id.last_name_guest_user -> focusChanged(hasFocus, lastNameGuestUser, hintLastName)
            R.id.email_et -> focusChanged(hasFocus, emailView, hintEmail)
            R.id.phone_et -> focusChanged(hasFocus, phoneEtEd, hintPhone)
            R.id.instruction_et -> focusChanged(hasFocus, instructionEtEd, hintInstruction)
        }
    }

    // With focus, the hint appears after 100 ms, posted to the calling thread's looper. Without
    // focus, it shows only while the field has text and is otherwise made INVISIBLE rather than
    // GONE, so the layout keeps its space. hasFocus must not be null, and neither may editText on
    // the unfocused path.
    private fun focusChanged(hasFocus: Boolean?, editText: EditText?, hintText: TextView?) {
        if (hasFocus!!) {
            Handler().postDelayed({ hintText?.visibility = View.VISIBLE }, 100)
        } else {
            val text = editText!!.text
            if (text.isNotEmpty()) {
                hintText!!.visibility = View.VISIBLE
            } else {
                hintText!!.visibility = View.INVISIBLE
            }
        }
    }

    // true selects the gray background and the normal hint style, and false the red background and
    // the error hint style. The fragment must be attached to a context.
    private fun changeErrorImage(errorMessageLayout: View?, nameTi: TextInputLayout, isError: Boolean?) {
        if (isError!!) {
            errorMessageLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_gray)
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            errorMessageLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_red)
            nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
        }
    }

    // After a return with showConfirmation set, the guest phone that the existing-email popup
    // stored in the application is restored, and the submit click is run in code, repeating every
    // check. This runs after onCreateView, so the views it uses exist; any failure is only logged.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            if (showConfirmation) {
                if(null != phoneEtEd){
                    val application = BjsApplication.getInstance()
                    if (!TextUtils.isEmpty(application!!.guestMobileNumber)) {
                        phoneEtEd!!.setText( BjsApplication.getInstance()!!.guestMobileNumber )
                        hintPhone!!.visibility = View.VISIBLE
                    }
                }
                btuWaitlist.performClick();
            }
        } catch (e: Exception) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
    }

    // Shows a non-cancelable confirmation with the restaurant, name, phone, party size, the
    // optional time, the email for guests and the instructions. Only the close icon or the apply
    // button dismisses it. Apply posts the entry through HttpAsyncTask, which reads the form
    // fields rather than the arguments passed here.
    private fun showDialog(inst: String?, arrivalTimeFromPicker: String?) {
        val menuPopToast = Dialog(activity!!)
        val confirmDialog = menuPopToast
        menuPopToast.requestWindowFeature(Window.FEATURE_NO_TITLE)
        menuPopToast.setContentView(R.layout.waitlist_confirm)
        menuPopToast.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        menuPopToast.setCancelable(false)


        val closeIcon: ImageView = menuPopToast.findViewById(R.id.imageView1)
        val addToWaitListTv: TextView = menuPopToast.findViewById(R.id.add_to_wait_list)
        val address: TextView = menuPopToast.findViewById(R.id.address)
        val restaurantName: TextView = menuPopToast.findViewById(R.id.restaurant_name)
        val cityName: TextView = menuPopToast.findViewById(R.id.city_name_tv)
        val stateName: TextView = menuPopToast.findViewById(R.id.state_tv)
        val phoneNo: TextView = menuPopToast.findViewById(R.id.phone_no_tv)
        val arrivalTimeTv: TextView = menuPopToast.findViewById(R.id.txt_arrivaltime)
        val emailLinearLayout: LinearLayout = menuPopToast.findViewById(R.id.email_linear_layout)

        // The time row shows only when a time has been chosen; the text shown comes from the
        // argument, while the check reads the field.
        if (!selectedWaitTimeFromPicker!!.equals("", ignoreCase = true)) {
            if (selectedWaitTimeFromPicker != null) {
                arrivalTimeTv.visibility = View.VISIBLE
                val arivalTime = "<font color='#636567'>$arrivalTimeFromPicker</font>"
                arrivalTimeTv.text = Html.fromHtml("<font color='#5c5c5c'><b>Time : </b></font>" + arivalTime)
            } else {
                arrivalTimeTv.visibility = View.GONE
            }
        } else {
            arrivalTimeTv.visibility = View.GONE
        }

        //Color and Type Face Settings
        address.typeface = typefaceBlock
        restaurantName.typeface = georgiaBold
        cityName.typeface = typefaceBlock
        stateName.typeface = typefaceBlock
        phoneNo.typeface = typefaceBlock
        addToWaitListTv.typeface = georgiaBold
        phoneNo.paintFlags = phoneNo.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val instPopupTv: TextView = menuPopToast.findViewById(R.id.inst_popup)
        val instPopupValTv: TextView = menuPopToast.findViewById(R.id.inst_popup_value)
        val namePopupTv: TextView = menuPopToast.findViewById(R.id.name_popup)
        val time: TextView = menuPopToast.findViewById(R.id.textView2)
        val partySizepopupTv: TextView = menuPopToast.findViewById(R.id.partysize_popup)
        val nm: TextView = menuPopToast.findViewById(R.id.nm)
        val instTv: TextView = menuPopToast.findViewById(R.id.inst)
        val instLayOut: LinearLayout = menuPopToast.findViewById(R.id.linearLayout3)
        val tel: TextView = menuPopToast.findViewById(R.id.tel)
        val partySize: TextView = menuPopToast.findViewById(R.id.partysize_tv)
        val emailValue : TextView = menuPopToast.findViewById(R.id.email_value)
        val emailTv: TextView = menuPopToast.findViewById(R.id.email)


        if(BjsUtility.isGuestUser(activity!!)){

            emailValue.text = emailView.text.toString()
            emailLinearLayout.visibility = View.VISIBLE
        }else{
            emailLinearLayout.visibility = View.GONE
        }

        namePopupTv.typeface = typefaceBold
        emailTv.typeface = typefaceBold
        emailValue.typeface = typefaceBlock
        instPopupTv.typeface = typefaceBold
        partySizepopupTv.typeface = typefaceBold
        time.typeface = typefaceBold
        tel.typeface = typefaceBlock
        nm.typeface = typefaceBlock
        partySize.typeface = typefaceBlock
        instPopupValTv.typeface = typefaceBlock
        instTv.typeface = typefaceBlock

        val mApply: Button = menuPopToast.findViewById(R.id.button1)
        mApply.typeface = typefaceBold
        // Shown as one more than the zero-based progress.
        partySize.text = "" + (partySizeNumber + 1).toString()

        // Restaurant details come from the database for siteid, with the name behind a fixed
        // prefix; a failure leaves the layout's default texts.
        var infoList: List<SiteEntity>? = map.getAddressDetails(siteid)
        if (null != infoList) {
            try {
                if (infoList.size > 0) {


                    mcity = infoList[0]!!.city
                    maddress = infoList[0]!!.address
                    mstate = infoList[0]!!.state
                    mphone = infoList[0]!!.phone
                    mresturantName = "Oakline's " + infoList[0]!!.siteName
                    cityName.text = mcity!! + ","
                    address.text = maddress
                    stateName.text = mstate
                    phoneNo.text = mphone
                    restaurantName.text = mresturantName

                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        if (null != inst) {
            val string = inst
            // Trim leading and trailing whitespace to see whether any instruction was entered
            var startFound = false
            var startIndex = 0
            var endIndex = string.length - 1
            while (startIndex <= endIndex) {
                val index = if (startFound) endIndex else startIndex
                val isEmpty = string[index] <= ' '
                if (!startFound) {
                    if (!isEmpty) {
                        startFound = true
                    } else
                        startIndex++
                } else {
                    if (!isEmpty)
                        break
                    else
                        endIndex--
                }
            }
            // Blank text, such as three spaces, hides the row; any other text is shown as typed,
            // without trimming.
            if (string.subSequence(startIndex, endIndex + 1).toString().isNotEmpty()) {
                instLayOut.visibility = View.VISIBLE
                instPopupValTv.text = string

            } else {
                instLayOut.visibility = View.GONE
            }

        } else {
            instLayOut.visibility = View.GONE
        }

        phoneNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(paramAnonymousView: View) {
                if (mphone != null) {
                    val uri = Uri.parse("tel: " + mphone!!)
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    startActivity(intent)
                } else {
                    Toast.makeText(activity!!, "phone no is not valid", Toast.LENGTH_SHORT).show()
                }

            }
        })

        nm.text = "$firstName $lastName"
        nm.setLineSpacing(8f, 1.1f)
        // The phone is shown as typed, dashes included.
        tel.text = phnText

        confirmDialog.show()

        closeIcon.setOnClickListener { confirmDialog.dismiss() }

        // Marks the customer status for refresh, starts the post to the fixed service address and
        // closes this dialog at once; HttpAsyncTask shows its own progress dialog.
        mApply.setOnClickListener(object : View.OnClickListener {

            override fun onClick(paramAnonymousView: View) {
                var application = BjsApplication.getInstance()
                application!!.setCallGetCustomerStatusAPIIfRequired(true)
                var waitListHttpAsyncTask = HttpAsyncTask()
                waitListHttpAsyncTask.execute("https://services1.waitlist.example/WaitService/WaitList.svc/PutOnWaitListP4")
                confirmDialog.dismiss()
            }
        })
    }



    // Works on a local copy, so the field keeps its text. An empty message becomes the
    // currently-closed string, and a message without a period gets one, so Closed today becomes
    // Closed today. with a period.
    private fun showHolidayPopup() {
        var sAlertMessage: String? = this.sAlertMessage
        if (TextUtils.isEmpty(sAlertMessage)) {
            sAlertMessage = activity!!.resources.getString(R.string.currentlyclose)
        }
        if (sAlertMessage != null && !sAlertMessage.contains(".")) {
            sAlertMessage += "."
        }
        BjsUtility.setCurrentContext(activity!!)
        BjsUtility.showAlert(sAlertMessage)
    }

    // Looks up the hours for siteid on today's day of week. Any failure, including a null site id
    // or a value without both parts, sets both times to the full-day defaults, so callers always
    // find both non-null.
    private fun initializeOpeningClosingTime() {
        try {
            val cal = BjsUtility.getInstance().getSelectedDateCalender(BjsUtility.getCurrentDateString())
            val openingClosingTime = BjsUtility.getOpeningClosingTime(
                    BjsApplication.getInstance()!!, siteid!!,
                    cal.get(Calendar.DAY_OF_WEEK))
            // The stored value has the form "<opening>::<closing>"
            restaurantOpeningTime = openingClosingTime.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            restaurantClosingTime = openingClosingTime.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            restaurantOpeningTime = "00:00AM"
            restaurantClosingTime = "11:59PM"
        }
    }

    // Validates the current clock time and, depending on the result, opens the popup and fills its
    // range text through arrivalTimePicker(false). A result of 0 opens the popup only after 4:00
    // AM and otherwise says the site is closed, so at 2:30 AM the alert shows. A result of 2 shows
    // the stored message, 1 always opens the popup, and any other result does nothing.
    private fun displayArrivalTimePopUp() {
        var closeTime: Date? = null
        val currentTimeCal = Calendar.getInstance()
        currentTimeCal.time
        // Formatting and parsing back through hh:mma keeps only the time of day, the same basis as
        // the 04:00AM cut-off.
        val inputFormat = SimpleDateFormat("hh:mma",
                Locale.getDefault())
        val inputText = inputFormat.format(currentTimeCal.time)
        var date1: Date? = null
        try {
            date1 = inputFormat.parse(inputText)
            closeTime = inputFormat.parse("04:00AM")
        } catch (e: ParseException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        isPutToWaitList = true
        val oValidateDate = ValidateWaitTime()
        val time = oValidateDate.validateTime(siteid, activity!!, date1)
        if (time == 0) {
            if (date1 != null && date1.after(closeTime)) {
                showArrivalTimePopup()
                arrivalTimePicker(false)
            } else {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(activity!!.resources
                        .getString(R.string.currentlyclose))
            }
        } else if (time == 2) {
            if (sAlertMessage != null) {
                sAlertMessage!!.contains(".")
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(sAlertMessage)
            }
        } else if (time == 1) {
            showArrivalTimePopup()
            arrivalTimePicker(false)
        }
    }

    // Maps the zero-based progress to a party size and loads that size's wait text and offsets:
    // progress 3 is a party of 4 and uses GC4. A party of 1, or one above 10, uses the general
    // wait time and GC2. The arrival text is also rewritten with the chosen time.
    private fun initializeMinMaxTime(progress: Int) {
        try {
            when (progress + 1) {
                2 -> {
                    showApproxWaitTime(mWaitTimeGC2)
                    minimumTImeDifference = mPlusMinGC2
                    maxTimeDifference = mPlusMaxGC2
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                3 -> {
                    showApproxWaitTime(mWaitTimeGC3)
                    minimumTImeDifference = mPlusMinGC3
                    maxTimeDifference = mPlusMaxGC3
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                4 -> {
                    showApproxWaitTime(mWaitTimeGC4)
                    minimumTImeDifference = mPlusMinGC4
                    maxTimeDifference = mPlusMaxGC4
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                5 -> {
                    showApproxWaitTime(mWaitTimeGC5)
                    minimumTImeDifference = mPlusMinGC5
                    maxTimeDifference = mPlusMaxGC5
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                6 -> {
                    showApproxWaitTime(mWaitTimeGC6)
                    minimumTImeDifference = mPlusMinGC6
                    maxTimeDifference = mPlusMaxGC6
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                7 -> {
                    showApproxWaitTime(mWaitTimeGC7)
                    minimumTImeDifference = mPlusMinGC7
                    maxTimeDifference = mPlusMaxGC7
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                8 -> {
                    showApproxWaitTime(mWaitTimeGC8)
                    minimumTImeDifference = mPlusMinGC8
                    maxTimeDifference = mPlusMaxGC8
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                9 -> {
                    showApproxWaitTime(mWaitTimeGC9)
                    minimumTImeDifference = mPlusMinGC9
                    maxTimeDifference = mPlusMaxGC9
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                10 -> {
                    showApproxWaitTime(mWaitTimeGC10)
                    minimumTImeDifference = mPlusMinGC10
                    maxTimeDifference = mPlusMaxGC10
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                else -> {
                    showApproxWaitTime(mWaitTime)
                    minimumTImeDifference = mPlusMinGC2
                    maxTimeDifference = mPlusMaxGC2
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    // The host must be BjsMainActivity, which then reports GPS changes to onGPSStateChanged.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as BjsMainActivity?)!!.setGpsStateDetectorInterface(this)
    }

    // Re-evaluates the find-entry button when GPS changes, and turning GPS on resets the geofence
    // enter count. The button is shown when the geofence was entered, the site's flag is "1" and
    // the saved site is the geofence site. It is hidden only when neither entered path applies,
    // and the arrival row is refreshed in every case.
    override fun onGPSStateChanged(isEnabled: Boolean) {
        if (isEnabled) {
            BjsApplication.getInstance()!!.setGeoEnterCount(0)
        }
        BjsApplication.getInstance()!!.setCallGetCustomerStatusAPIIfRequired(true)
        if (isEnabled && BjsApplication.getInstance()!!.geoEntered()) {
            if (mFindWaitListEntryAvailable != null
                    && mFindWaitListEntryAvailable!!.contentEquals("1")) {
                if (SharedPreferenceData.getSaveSiteDetails(
                                activity!!).getString(
                                "siteid", null)!!
                                .contentEquals(BjsApplication.getInstance()!!.geofenceSiteid)) {
                    findWaitList!!.visibility = View.VISIBLE
                    txtWaitListEntry.visibility = View.VISIBLE
                }
            }
            showArrivalTime()
            return
        } else {
            if (BjsUtility.isLocationEnabled(activity!!)
                    && BjsApplication.getInstance()!!.isGpsEnabled && BjsApplication.getInstance()!!.geoEntered()) {
                if (mFindWaitListEntryAvailable != null
                        && mFindWaitListEntryAvailable!!.contentEquals("1")) {
                    if (SharedPreferenceData.getSaveSiteDetails(
                                    activity!!).getString(
                                    "siteid", null)!!
                                    .contentEquals(BjsApplication.getInstance()!!.geofenceSiteid)) {
                        findWaitList!!.visibility = View.VISIBLE
                        txtWaitListEntry.visibility = View.VISIBLE
                    }
                }
                showArrivalTime()
                return
            }
            findWaitList!!.visibility = View.GONE
            txtWaitListEntry.visibility = View.GONE
            showArrivalTime()
        }
    }

    // Turns a 24-hour time into hh:mm a text: 0:05 gives 12:05 AM, 12:30 gives 12:30 PM, 15:00
    // gives 03:00 PM and 9:07 gives 09:07 AM. The result becomes selectedWaitTimeFromPicker and
    // the popup's text, so the popup must already exist.
    private fun updateTime(hours: Int, mins: Int) {
        var hours = hours
        // Append in a StringBuilder
        var timeSet = "AM"
        if (hours > 12) {
            hours -= 12
            timeSet = "PM"
        } else if (hours == 0) {
            hours += 12
        } else if (hours == 12) timeSet = "PM" else timeSet = "AM"
        var min = ""
        min = if (mins < 10) "0$mins" else mins.toString()
        val aTime = StringBuilder().append(if (hours < 10) "0$hours" else hours).append(':')
                .append(min).append(" ").append(timeSet)
                .toString()
        selectedWaitTimeFromPicker = aTime
        txtArrivalTimePopUp.setText(aTime)
    }

    // On success, the list must have a first entry. Its request, dine-in and check-in state goes
    // to the application, its wait texts and offsets replace the current ones, and the arrival row
    // and wait time are refreshed with the chosen time cleared. The offsets must be numeric, since
    // toInt throws here. The exact message Problem with the service try later. shows the network
    // dialog, and any other failure shows its own message.
    override fun onGettingWaitListResponse(isSuccess: Boolean, errorMessage: String, waitListResponseDataEntity: ArrayList<WaitListDataEntity>) {
        if (isSuccess) {
            val waitListEnt = waitListResponseDataEntity[0]

            if (waitListEnt.waitListRequestId != null && waitListEnt.waitListRequestId.isNotEmpty()) {
                // Store the status of the dine order which is created.
                BjsApplication.instance!!.setDineOrderCreated(waitListEnt.dineInOrderCreated)

                // Store the status of the waitlisted date.
                BjsApplication.instance!!.setWaitListedStatus(waitListEnt.checkInDateCreated)

                // Fall back to the wait list request date when there is no check in date.
                if (BjsApplication.instance!!.waitListedStatus!!.isEmpty() && waitListEnt.waitListRequestDateCreated.isNotEmpty()) {
                    BjsApplication.instance!!.setWaitListedStatus(waitListEnt.waitListRequestDateCreated)
                }
                BjsApplication.instance!!.setWaitListedCity(waitListEnt.city)
            } else {
                // Store the status of the dine order which is created outside
                BjsApplication.instance!!.setDineINCreatedOutside("")

                // Store the status of the dine order which is created.
                BjsApplication.instance!!.setDineOrderCreated("")

                // Store the city of the wait list.
                BjsApplication.instance!!.setWaitListedCity("")

                // Store the city of the dine order which is created.
                BjsApplication.instance!!.setDineInCreatedCity("")

                // Store the status of the waitlisted date.
                BjsApplication.instance!!.setWaitListedStatus("")

            }
            // Once the offsets below change, the seek bar values take effect only on its next
            // move, because minimumTImeDifference and maxTimeDifference are not recomputed here.
            mWaitTime = waitListEnt.waitTime
            mWaitTimeGC2 = waitListEnt.waitTimeGC2
            mWaitTimeGC3 = waitListEnt.waitTimeGC3
            mWaitTimeGC4 = waitListEnt.waitTimeGC4
            mWaitTimeGC5 = waitListEnt.waitTimeGC5
            mWaitTimeGC6 = waitListEnt.waitTimeGC6
            mWaitTimeGC7 = waitListEnt.waitTimeGC7
            mWaitTimeGC8 = waitListEnt.waitTimeGC8
            mWaitTimeGC9 = waitListEnt.waitTimeGC9
            mWaitTimeGC10 = waitListEnt.waitTimeGC10

            mWaitList = waitListEnt.waitListPlus
            mPlusMinGC2 = waitListEnt.waitListPlusMinGC2.toInt()
            mPlusMaxGC2 = waitListEnt.waitListPlusMaxGC2.toInt()

            mPlusMinGC3 = waitListEnt.waitListPlusMinGC3.toInt()
            mPlusMaxGC3 = waitListEnt.waitListPlusMaxGC3.toInt()

            mPlusMinGC4 = waitListEnt.waitListPlusMinGC4.toInt()
            mPlusMaxGC4 = waitListEnt.waitListPlusMaxGC4.toInt()

            mPlusMinGC5 = waitListEnt.waitListPlusMinGC5.toInt()
            mPlusMaxGC5 = waitListEnt.waitListPlusMaxGC5.toInt()

            mPlusMinGC6 = waitListEnt.waitListPlusMinGC6.toInt()
            mPlusMaxGC6 = waitListEnt.waitListPlusMaxGC6.toInt()

            mPlusMinGC7 = waitListEnt.waitListPlusMinGC7.toInt()
            mPlusMaxGC7 = waitListEnt.waitListPlusMaxGC7.toInt()

            mPlusMinGC8 = waitListEnt.waitListPlusMinGC8.toInt()
            mPlusMaxGC8 = waitListEnt.waitListPlusMaxGC8.toInt()

            mPlusMinGC9 = waitListEnt.waitListPlusMinGC9.toInt()
            mPlusMaxGC9 = waitListEnt.waitListPlusMaxGC9.toInt()

            mPlusMinGC10 = waitListEnt.waitListPlusMinGC10.toInt()
            mPlusMaxGC10 = waitListEnt.waitListPlusMaxGC10.toInt()

            mWaitListRequestId = waitListEnt.waitListRequestId

            mArrivalTime = waitListEnt.arrivalTime

            mDineInOrderId = waitListEnt.dineInOrderId
            mDineInOrderCreated = waitListEnt.dineInOrderCreated

            // Check in Details.
            mCheckInId = waitListEnt.checkInId
            mCheckInDateCreated = waitListEnt.checkInDateCreated
            mWaitListPosition = waitListEnt.waitListPosition

            // Pass the dine in order id and the wait list id to the activity.
            BjsMainActivity.dineInOrderId = waitListEnt.dineInOrderId
            BjsMainActivity.waitListId = waitListEnt.waitListRequestId

            showArrivalTime()
            txtArrivalTime.text = ""

            showApproxWaitTime(mWaitTime)

        } else if (errorMessage.equals("Problem with the service try later.", ignoreCase = true)) {
            BjsUtility.displayNetworkAccessibleDialog(this.activity!!)
        } else {
            BjsUtility.setCurrentContext(activity!!)
            BjsUtility.showAlert(errorMessage)
        }
    }

    // A null or empty value hides the whole wait time row instead of showing it empty.
    private fun showApproxWaitTime(waitTimeString: String?) {
        if (waitTimeString != null && waitTimeString.isNotEmpty()) {
            approxWaitTimeLayout!!.visibility = View.VISIBLE
            waitEtEd.text = waitTimeString
        } else {
            approxWaitTimeLayout!!.visibility = View.GONE
        }
    }


    // Opens the arrival time popup only once; a call while it is showing returns. It assigns the
    // popup views that arrivalTimePicker, updateTime and timeSetListener write to. Confirm starts
    // disabled when no time is chosen. Confirming copies the time into the form, while the close
    // button discards it; neither resets pickerArrivalTime.
    private fun showArrivalTimePopup() {
        if (popDialog != null && popDialog!!.isShowing) {
            return
        }
        popDialog = Dialog(activity!!)
        popDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popDialog!!.setContentView(R.layout.bjs_arrival_time_popup)
        popDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popDialog!!.setCancelable(false)
        popDialog!!.show()
        btnConfirm = popDialog!!.findViewById(R.id.btn_confirm) as Button
        val closeButton = popDialog!!.findViewById(R.id.close_button) as ImageView
        txtArrivalTimePopUp = popDialog!!.findViewById(R.id.txt_arrival_time_pop_up) as TextView
        val imgArrivalTime = popDialog!!.findViewById(R.id.img_arrivaltime) as ImageView
        txtHeader = popDialog!!.findViewById(R.id.txt_header) as JustifiedTextView
        val txtWaitListPopup = popDialog!!.findViewById(R.id.txt_waitlistpopup) as TextView
        txtToastMeassage = popDialog!!.findViewById(R.id.txt_toatmeassage) as JustifiedTextView
        val typefaceText = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        txtWaitListPopup.typeface = typefaceText
        txtHeader.typeface = typefaceBlock
        txtToastMeassage.typeface = typefaceBlock
        txtArrivalTimePopUp.typeface = typefaceBlock
        btnConfirm.typeface = typefaceBold
        txtArrivalTimePopUp.text = selectedWaitTimeFromPicker

        if (txtArrivalTimePopUp.text.toString().equals("", ignoreCase = true)) {
            btnConfirm.setBackgroundResource(R.drawable.but_graycurve)
            btnConfirm.isEnabled = false
        } else {
            btnConfirm.setBackgroundResource(R.drawable.buttoncurve)
            btnConfirm.isEnabled = true
        }
        // Tapping the time or its icon opens the picker itself.
        txtArrivalTimePopUp.setOnClickListener { arrivalTimePicker(true) }
        imgArrivalTime.setOnClickListener { arrivalTimePicker(true) }
        btnConfirm.setOnClickListener {
            txtArrivalTime.text = selectedWaitTimeFromPicker
            imgClearArrivaltime.setBackgroundResource(R.drawable.clear_arrival_time)
            popDialog!!.dismiss()
        }
        closeButton.setOnClickListener {
            popDialog!!.dismiss()
            txtArrivalTime.text = ""
            selectedWaitTimeFromPicker = ""
            imgClearArrivaltime.setBackgroundResource(R.drawable.clear_time)
        }
    }




    // Computes the earliest and latest arrival for the current party size and sets them as the
    // picker's bounds. It then either shows the picker (isClicked true) or writes the allowed
    // range into the popup text. A party of 1 uses the GC2 offsets. The popup must already be
    // open, since its views are written here.
    private fun arrivalTimePicker(isClicked: Boolean) {

        val todayDate = Date()
        var restaurantOpeningTimeDate = Date()
        val restaurantClosingTimeDate = Date()
        val calendar = Calendar.getInstance()
        // hh:mmaa keeps only the clock time, so both times parsed with it fall on the same base
        // day.
        val sdf = SimpleDateFormat("hh:mmaa", Locale.getDefault())
        if (partySizeNumber == 0) {
            minimumTImeDifference = mPlusMinGC2
            maxTimeDifference = mPlusMaxGC2
        }


        /*
         * Step back 15 minutes from the closing time, then back by the
         * maximum time difference.
         */
        calendar.time = restaurantClosingDateObj
        calendar.time
        calendar.add(Calendar.MINUTE, -15)
        // This is the closing time less five and then fifteen minutes, e.g. 09:40PM for a 10:00PM
        // close.
        val tempCurrentTime = sdf.format(calendar.getTime())
        calendar.time
        calendar.add(
            Calendar.MINUTE,
            -maxTimeDifference
        )
        calendar.time
        isPutToWaitList = true

        var roundedRestaurantOpeningDate: Date
        try {
            // Holds that 09:40PM cut-off as a clock time; if parsing fails, the current date and
            // time are used.
            roundedRestaurantOpeningDate = sdf.parse(tempCurrentTime)!!

            try {
                restaurantOpeningTimeDate = sdf.parse(restaurantOpeningTime!!)!!
            } catch (e: ParseException) {
                logger.log(
                    Level.INFO,
                    "Unexpected Exception in processing!",
                    e
                )
            }
        } catch (e: ParseException) {
            logger.log(
                Level.INFO,
                "Unexpected Exception in processing!",
                e
            )
            roundedRestaurantOpeningDate = todayDate
        }
        // The cut-off moved back by the maximum offset, e.g. 08:55PM with a maximum of 45 minutes.
        pickerArrivalTime = sdf.format(calendar.getTime())
        val validateWaitTime = ValidateWaitTime()
        // The cut-off is validated here. A result of 2 shows the stored message, 1 builds the
        // picker, and any other result leaves the picker as it was.
        val validateOfficeCurrentTime =
            validateWaitTime.validateTime(siteid, activity!!, roundedRestaurantOpeningDate)
        if (validateOfficeCurrentTime == 2) {
            if (sAlertMessage != null) {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(sAlertMessage)
            }
        } else {
            if (validateOfficeCurrentTime == 1) {
                txtArrivalTimePopUp.setText(selectedWaitTimeFromPicker)
                // dateStart is now and dateEnd the opening time, both by clock; together they tell
                // whether the site has opened yet.
                val calendar1 = Calendar.getInstance()

                var dateStart: Date? = null
                var dateEnd: Date? = null
                val sdf1 = SimpleDateFormat("hh:mmaa")
                val currentingtime = sdf1.format(calendar1.time)
                calendar1.time = restaurantOpeningTimeDate
                // This local opening text in hh:mmaa shadows the field for the rest of this block,
                // including the range message.
                val restaurantOpeningTime = sdf1.format(calendar1.time)
                val calen = Calendar.getInstance()
                try {
                    dateStart = sdf1.parse(currentingtime)
                    try {
                        dateEnd = sdf1.parse(restaurantOpeningTime)
                    } catch (e: ParseException) {
                        logger.log(
                            Level.INFO,
                            "Unexpected Exception in processing!",
                            e
                        )
                    }
                } catch (e: ParseException) {
                    logger.log(
                        Level.INFO,
                        "Unexpected Exception in processing!",
                        e
                    )
                }
                val calendar2 = Calendar.getInstance()
                val sdf2 = SimpleDateFormat("hh:mm aa")
                val myTime: String
                val partyMax: String
                // A party of 1 reloads the GC2 offsets first; larger parties use the values the
                // seek bar set.
                if (partySizeNumber == 0) {
                    minimumTImeDifference = mPlusMinGC2
                    maxTimeDifference = mPlusMaxGC2


                    // Party size is not set
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)

                    /*
                             *
                             * If the restaurant is already open, the start time is the
                             * current time plus the minimum time difference.
                             *
                             * */
                    if (calen.time.compareTo(restaurantOpeningDateObj) >= 0) {
                        /*
                                 * Adds the minimum time difference to the current time
                                 *
                                 * */calendar2.add(Calendar.MINUTE, minimumTImeDifference)
                    }

                    // Before opening, start from the opening time
                    if (dateStart != null && dateEnd != null) {
                        if (dateStart.before(dateEnd)) {
                            calendar2.time = restaurantOpeningTimeDate
                        }
                    }


                    // Get the hour and minutes from calendar object
                    val hoursForSpinner = calendar2[Calendar.HOUR_OF_DAY].toString()
                    val minSpinner = calendar2[Calendar.MINUTE].toString()
                    // The picker opens on the start time, and the same time becomes its lower
                    // bound once setMin has rounded the minute through checkingMinutes.
                    timePickerDialog = CustomTimePickerDialog(
                        activity!!, timeSetListener, hoursForSpinner.toInt(),
                        BjsDateTimeUtils.getRoundedMinute(Integer.valueOf(minSpinner), 5)
                    )


                    /*
                             *
                             * Set Min Time of Time Picker
                             * */timePickerDialog.setMin(
                        calendar2[Calendar.HOUR_OF_DAY],
                        calendar2[Calendar.MINUTE]
                    )

                    /*
                             *
                             * Move the minute to the value given by checkingMinutes
                             * */calendar2.add(
                        Calendar.MINUTE,
                        Companion.checkingMinutes(calendar2[Calendar.MINUTE]) - calendar2[Calendar.MINUTE]
                    )

                    // myTime is the start after its minute was moved to the checkingMinutes value,
                    // and it begins the range text.
                    myTime = sdf2.format(calendar2.time)

                    // The window's length is max minus min, e.g. 45 - 15 = 30 minutes, counted
                    // from the start; before opening, it is counted from the opening time.
                    val propertyValueMaxTImeDifference =
                        maxTimeDifference - minimumTImeDifference


                    // Before opening, the end is counted from the opening time
                    if (dateStart != null && dateEnd != null) {
                        if (dateStart.before(dateEnd)) {
                            calendar2.time = dateEnd
                        }
                    }
                    // Example: after opening, with the rounded clock at 6:00 PM, min 15 and max 45
                    // give a start of 6:15 PM and an end of 6:45 PM.
                    calendar2.add(Calendar.MINUTE, propertyValueMaxTImeDifference)
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                    timePickerDialog.setMax(
                        calendar2[Calendar.HOUR_OF_DAY],
                        calendar2[Calendar.MINUTE]
                    )
                    // An end at or past the last bookable moment is pulled back to it before being
                    // formatted as partyMax: a 10:15 PM end with a 10:00 PM close becomes 9:55 PM.
                    if (calendar2.time.compareTo(restaurantClosingDateObj) >= 0) {
                        calendar2.time = restaurantClosingDateObj
                        calendar2[Calendar.MINUTE] =
                            BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                        timePickerDialog.setMax(
                            calendar2[Calendar.HOUR_OF_DAY],
                            calendar2[Calendar.MINUTE]
                        )
                    }
                    partyMax = sdf2.format(calendar2.time)
                } else {
                    // Larger parties follow the same steps with the seek bar's offsets. The
                    // differences are that the end is always counted from the start time and the
                    // start minute is rounded once more.
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)

                    /*
                          *
                          * If the restaurant is already open, the start time is the
                          * current time plus the minimum time difference.
                          *
                          * */if (calen.time.compareTo(restaurantOpeningDateObj) >= 0) {
                        /*
                              * Adds the minimum time difference to the current time
                              *
                              * */calendar2.add(Calendar.MINUTE, minimumTImeDifference)
                    }
                    // Before opening, start from the opening time
                    if (dateStart != null && dateEnd != null) {
                        if (dateStart.before(dateEnd)) {
                            calendar2.time = restaurantOpeningTimeDate
                        }
                    }

                    // Get the hour and minutes from calendar object
                    val hoursForSpinner = calendar2[Calendar.HOUR_OF_DAY].toString()
                    val minSpinner = calendar2[Calendar.MINUTE].toString()
                    timePickerDialog = CustomTimePickerDialog(
                        activity!!, timeSetListener, hoursForSpinner.toInt(),
                        BjsDateTimeUtils.getRoundedMinute(Integer.valueOf(minSpinner), 5)
                    )

                    /*
                          *
                          * Set Min Time of Time Picker
                          * */timePickerDialog.setMin(
                        calendar2[Calendar.HOUR_OF_DAY],
                        calendar2[Calendar.MINUTE]
                    )


                    /*
                          *
                          * Move the minute to the value given by checkingMinutes
                          * */calendar2.add(
                        Calendar.MINUTE,
                        Companion.checkingMinutes(calendar2[Calendar.MINUTE]) - calendar2[Calendar.MINUTE]
                    )
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                    myTime = sdf2.format(calendar2.time)
                    val propertyValueMaxTImeDifference =
                        maxTimeDifference - minimumTImeDifference


                    calendar2.add(Calendar.MINUTE, propertyValueMaxTImeDifference)
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                    timePickerDialog.setMax(
                        calendar2[Calendar.HOUR_OF_DAY],
                        calendar2[Calendar.MINUTE]
                    )
                    if (calendar2.time.compareTo(restaurantClosingDateObj) >= 0) {
                        calendar2.time = restaurantClosingDateObj
                        calendar2[Calendar.MINUTE] =
                            BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                        timePickerDialog.setMax(
                            calendar2[Calendar.HOUR_OF_DAY],
                            calendar2[Calendar.MINUTE]
                        )
                    }
                    partyMax = sdf2.format(calendar2.time)
                }

                // The picker is shown only on a tap; otherwise it is closed again and only the
                // range message is written.
                if (isClicked) {
                    timePickerDialog.setTitle("Set Arrival Time")
                    timePickerDialog.show()
                } else {
                    timePickerDialog.dismiss()
                    var toast_time = restaurantClosingTimeDate
                    try {
                        toast_time =
                            SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(myTime)!!
                    } catch (e: ParseException) {
                        logger.log(
                            Level.INFO,
                            "Unexpected Exception in processing!",
                            e
                        )
                    }
                    /*
                      *
                      * The shown range starts at the opening time when the
                      * first available time is before it.
                      *
                      * */if (toast_time.after(restaurantOpeningTimeDate) || toast_time == restaurantOpeningTimeDate) {
                        // If the start is at or after the opening clock time, the range begins at
                        // the start; otherwise it begins at the opening time. Example: You can
                        // select the arrival time from 06:15 PM to 06:45 PM.
                        txtToastMeassage.text = "You can select the arrival time from " +
                                myTime + " to " + partyMax
                    } else {
                        txtToastMeassage.text = "You can select the arrival time from " +
                                restaurantOpeningTime + " to " + partyMax
                    }
                }
            }
        }
    }

    // Looks up the coordinates of the site named in the geofence and, once they are known, stops
    // the GPS updates this screen started. It then closes the progress dialog if one is showing.
    private fun getCurrentloction(currentLocation: Location?) {
        if (BjsUtility.DEBUG) Log.d(
            "getCurrentloction",
            "BjsWaitListFragment : getCurrentloction() called with: currentLocation = [$currentLocation]"
        )

        // Without a geofence site name, no lookup happens and the coordinates keep their earlier
        // values.
        if (geofencesitename != null) {
            val geoLatLonList: List<SiteEntity>? =
                restaurantDBObject.getLatLonDetails(geofencesitename)

            if (geoLatLonList != null) {
                try {
                    if (geoLatLonList.size > 0) {
                        siteLatitude = geoLatLonList[0].latitude
                        siteLognitude = geoLatLonList[0].longitude
                    }
                } catch (e: Exception) {
                    logger.log(
                        Level.INFO,
                        "Unexpected Exception in processing!",
                        e
                    )
                }
            }
        }

        // Stopping updates needs both site coordinates; a site without them keeps GPS running
        // until onPause or onDestroy.
        if (siteLatitude != null && siteLognitude != null) {
            // Creating a location object
            val location = Location("multiplex")
            location.latitude = siteLatitude!!.toDouble()
            location.longitude = siteLognitude!!.toDouble()
            if (locationManager != null && listener != null) {
                if (PermissionUtil.checkForPermission(
                        activity!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    locationManager!!.removeUpdates(listener!!)
                    locationManager = null
                    listener = null
                }
            }
        }
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    // The "GEO_EVENT" receiver registered with the view goes with it: a form left on the back
    // stack has no views for it to update.
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoFencingEventReceiver)
    }

    // Stops GPS updates that are still running, for example when no site coordinates were ever
    // found; errors are only logged.
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (locationManager != null && listener != null) {
                if (PermissionUtil.checkForPermission(
                        activity!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    locationManager!!.removeUpdates(listener!!)
                    locationManager = null
                    listener = null
                }
            }
        } catch (e: Exception) {
            logger.log(
                Level.INFO,
                "Unexpected Exception in processing!",
                e
            )
        }
    }

    // Shows the arrival row when mWaitList is "1", except inside the geofence of the saved site
    // with location on, where the row is hidden. The saved site id must exist, since it is read
    // with !!.
    private fun showArrivalTime() {
        if (BjsApplication.instance!!.geoEntered()) {
            if (BjsUtility.isLocationEnabled(activity!!)) {
                val geoSiteId = SharedPreferenceData.getSaveSiteDetails(
                    activity!!
                ).getString("siteid", null)!!
                if (!geoSiteId.contentEquals(BjsApplication.instance!!.geofenceSiteid)) {
                    if (mWaitList!!.equals("1", ignoreCase = true)) {
                        relativeArrivalTime.visibility = View.VISIBLE
                    } else {
                        relativeArrivalTime.visibility = View.GONE
                    }
                } else {
                    relativeArrivalTime.visibility = View.GONE
                }
            } else {
                if (mWaitList!!.equals("1", ignoreCase = true)) {
                    relativeArrivalTime.visibility = View.VISIBLE
                } else {
                    relativeArrivalTime.visibility = View.GONE
                }
            }
        } else {
            if (mWaitList!!.equals("1", ignoreCase = true)) {
                relativeArrivalTime.visibility = View.VISIBLE
            } else {
                relativeArrivalTime.visibility = View.GONE
            }
        }

    }


    // Handles the guest account call started by the submit click, and a failed call does nothing.
    // ResultCode 2 records the entered details as the existing ones, saves the guest details and
    // ids, and opens the existing-email popup. ResultCode 1 opens the confirmation when both names
    // exist and saves the same data. Other codes are ignored, and a missing loyalty id is saved as
    // "0".
    override fun onCustomerCreateAccount(
        isSuccess: Boolean,
        resultCode: String,
        resultMessage: String,
        customerId: String,
        loyaltyId: String
    ) {
        if (!isSuccess) {
            return
        }

        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("2", ignoreCase = true)) {
            existingEmailId = emailView.getText().toString().trim { it <= ' ' }
            existingPhoneNumber = phoneEtEd!!.getText().toString().trim { it <= ' ' }
            existingFirstName = firstNameGuestUser.getText().toString().trim { it <= ' ' }
            existingLastName = lastNameGuestUser.getText().toString().trim { it <= ' ' }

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

    // Offers a choice between logging in with the existing account and going on as a guest. Going
    // on opens the confirmation. Logging in stores the typed phone in the application, for
    // onActivityCreated to restore, and opens the login screen with navigateToWaitList and the
    // site id. The login fragment receives the bundle only when existingEmailId is non-empty.
    private fun showEmailFoundPopup() {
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
            if (!TextUtils.isEmpty(existingEmailId)) {
                bundle1.putString("email_existing", existingEmailId)
                signUpFragment.arguments = bundle1
            }
            bundle1.putBoolean("navigateToWaitList", true)
            bundle1.putString("waitListSiteId", siteid)
            if (phoneEtEd != null) {
                BjsApplication.instance!!.setGuestMobileNumber(phoneEtEd!!.getText().toString())
            }
            fragmentManager!!.beginTransaction()
                .replace(R.id.frame_container, signUpFragment)
                .addToBackStack(null)
                .commit()
            createAccountDialog.dismiss()
        }

        continueAsGuest!!.setOnClickListener {
            createAccountDialog.dismiss()
            showDialog(instText, selectedWaitTimeFromPicker)
        }

        closeImageview!!.setOnClickListener {
            createAccountDialog.dismiss()
        }
    }

    // A 24-hour picker dialog, since is12HourView is false, that keeps minutes on steps of 5 and
    // clamps the time to the bounds given by setMin and setMax. It is a nested class, not an inner
    // one, so updateTime inside it is the dialog's own method, not the fragment's.
    class CustomTimePickerDialog(
        context: Context,
        callBack: TimePickerDialog.OnTimeSetListener,
        hourOfDay: Int,
        minute: Int) :
        TimePickerDialogFixedNougatSpinner(context, callBack, hourOfDay, minute, is12HourView) {

        private var currentHour: Int = 0
        private var currentMinute: Int = 0
        /**
         * Bounds start at -1 and 100, outside any real hour or minute, until setMin and setMax are
         * called.
         */
        private var minHour = -1
        private var minMinute = -1

        private var maxHour = 100
        private var maxMinute = 100
        /**
         * Set while the dialog changes the minute itself, so the change reported back by that call
         * is not handled a second time.
         */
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
                // The minute snaps toward the next step in the direction of travel: 6 becomes 10
                // going up from 5, 4 becomes 0 going down from 5, 59 becomes 55, 1 becomes 5 and
                // 56 becomes 60. Minutes that are not next to a step are left to getRoundedMinute.
                val remainder = (minuteTemp % 5)
                // snap the minute to the next 5-minute step in the direction the spinner moved
                when {
                    remainder != 0 -> when {
                        minuteTemp == 1 -> minuteTemp = 5
                        minuteTemp == 0 -> {
                        }
                        else -> for (i in 1..12) {
                            if (minuteTemp == (5 * i + 1)) {
                                minuteTemp += 5
                                minuteTemp -= remainder
                                break
                            }

                            if (minuteTemp == ((5 * i) - 1)) {
                                minuteTemp -= remainder
                                break
                            }
                        }
                    }
                }
                // 60 carries into the hour, so stepping up from 14:56 gives 15:00.
                if (minuteTemp == 60) {
                    hourTemp += 1
                    minuteTemp = 0
                }
                minuteTemp = BjsDateTimeUtils.getRoundedMinute(minuteTemp, 5)
                mIgnoreEvent = true

                view.setCurrentMinute(minuteTemp)
                // don't show the soft input automatically
                view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                mIgnoreEvent = false

                // if the custom ranges are true then make sure the hour/min values
                // to not exceed them otherwise trigger an update to swap them
                var isWithinRange = false
                // The range check compares 12-hour texts of the two bounds and the new time; if it
                // throws, the time counts as out of range.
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
                    // An out-of-range time makes the picker jump to the maximum when the hour
                    // equals the maximum hour, and to the minimum otherwise.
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

            private val is12HourView = false

        }
    }

    // Returns true, so any view using this listener consumes every touch.
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }


    // Copies each GPS fix into a new Location and passes it to getCurrentloction; provider changes
    // are ignored.
    inner class MyLocationListener : LocationListener {
        override fun onLocationChanged(loc: Location) {
            if (BjsUtility.DEBUG) Log.d("onLocationChanged", "Bjs_WaitListFragment onLocationChanged() called with: location = [$loc]")

            val currentLocation = Location("Hubbli")
            currentLocation.latitude = loc.latitude
            currentLocation.longitude = loc.longitude
            getCurrentloction(currentLocation)
        }

        override fun onProviderDisabled(provider: String) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onStatusChanged(
            provider: String,
            status: Int,
            extras: Bundle) {}
    }

    // Posts the wait-list entry and handles the reply. doInBackground gathers the form values and
    // post sends them. post returns a code string that onPostExecute switches on: the reply body
    // on HTTP 200, -903 on 401, INTERNET_UNAVAILABILITY_EXCEPTION on an SSL or I/O failure, and
    // empty text for anything else.
    inner class HttpAsyncTask : AsyncTask<String, Void, String>() {

        private var pDialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // The progress dialog stays up for the whole request, and onPostExecute closes it
            // first.
            pDialog = PizzaProgressDialog.getInstance(activity!!) as ProgressDialog
            pDialog!!.show()
        }

        override fun doInBackground(vararg urls: String): String {

            waitlistEntity = WaitlistEntity()
            // The guest name is the first and last name joined by a space, and the party size is
            // sent as one more than the progress.
            guestName = "$firstName $lastName"
            guestPhone = phnText
            instructions = instText
            waitlistEntity.guestName = guestName
            waitlistEntity.guestPhone = guestPhone

            waitlistEntity.deviceName = deviceNameString
            waitlistEntity.deviceOsVersion = "" + deviceOsVersion
            waitlistEntity.devicetype = deviceTypeString
            waitlistEntity.deviceUUID = deviceIdString
            waitlistEntity.notes = instructions
            waitlistEntity.siteId = siteid
            // Guests send their saved guest loyalty id, which defaults to "0"; signed-in users
            // send the account's loyaltyId.
            if (BjsUtility.isGuestUser(context)) {
                waitlistEntity.loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(activity!!).getString("loyaltyIdGuestUser", "0")
            } else {
                waitlistEntity.loyaltyId = loyaltyId
            }

            waitlistEntity.partySize = "" + (partySizeNumber + 1).toString()
            waitlistEntity.arrivalTime = selectedWaitTimeFromPicker

            return post(urls[0], waitlistEntity)


        }


        fun post(
            url: String,
            waitListEntity: WaitlistEntity ): String {
            try {
                val jsonReq = JSONObject()
                // Signed-in users are identified by the account's customer id and loyalty id.
                // Guests use the guest ids saved after account creation, both defaulting to "0".
                if (!BjsUtility.isGuestUser(activity!!)) {
                    jsonReq.accumulate("CustomerId", SharedPreferenceData.getCreateAccountDetails(activity!!).getString("customerid", null))
                    jsonReq.accumulate("LoyaltyId", loyaltyId)
                } else {
                    jsonReq.accumulate("CustomerId", SharedPreferenceData.getGuestUserCustomerId(activity!!).getString("customerIdGuestUser", "0"))
                    jsonReq.accumulate("LoyaltyId", SharedPreferenceData.getGuestUserLoyaltyId(activity!!).getString("loyaltyIdGuestUser", "0"))
                }
                jsonReq.accumulate("SiteId", siteid)
                jsonReq.accumulate("GuestName", waitListEntity.guestName)
                jsonReq.accumulate("GuestPhone", waitListEntity.guestPhone)
                jsonReq.accumulate("PartySize", partySizeNumber + 1)
                jsonReq.accumulate("Notes", waitListEntity.notes)
                // ArrivalTime is sent as empty text when no time was chosen.
                if (selectedWaitTimeFromPicker == null)
                    selectedWaitTimeFromPicker = ""
                jsonReq.accumulate("ArrivalTime", selectedWaitTimeFromPicker)

                // Check-in is only sent when requested and location services are on
                if (BjsMainActivity.mCheckIn.equals("1", ignoreCase = true)) {
                    if (BjsUtility.isLocationEnabled(activity!!)) {
                        jsonReq.accumulate("CheckIn", "1")
                        // A check-in that is sent also saves the check-in marker "1" through
                        // saveCheckinBlink.
                        SharedPreferenceData.saveCheckinBlink("1", activity!!)
                    } else {
                        jsonReq.accumulate("CheckIn", "0")
                    }
                } else {
                    jsonReq.accumulate("CheckIn", "0")
                }

                jsonReq.accumulate("DeviceType", deviceTypeString)
                jsonReq.accumulate("DeviceName", deviceNameString)
                jsonReq.accumulate("DeviceUUID", deviceIdString)
                jsonReq.accumulate("DeviceOSVersion", deviceOsVersion)
                jsonReq.accumulate("AppVersion", appVersionName)

                val bjsPostRequest = BjsPOSTRequest()
                bjsPostRequest.requestUrl = url
                bjsPostRequest.isLoginOrRegToBePerformed = false
                bjsPostRequest.isHeadersRequired = true
                bjsPostRequest.requestJson = jsonReq.toString()

                val httpResponse: BjsHttpResponse = BjsHTTPClient.doPost(appContext, bjsPostRequest)

                val responseStatusCode = httpResponse.statusCode

                // On HTTP 200, the security token from the response headers is saved before the
                // body is returned.
                return when (responseStatusCode) {
                    HttpURLConnection.HTTP_OK -> {
                        BjsUtility.saveSecurityTokenByResolvingHeaders(activity!!, httpResponse.headers)
                        httpResponse.responseJson
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED ->
                        "-903"
                    else -> ""
                }
            } catch (e: BJsSSLException) {
                logger.log(Level.INFO,"Unexpected Exception in processing!",e)
                return "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: IOException) {
                logger.log(Level.INFO,"Unexpected Exception in processing!",e)
                return "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                logger.log(Level.INFO,"Unexpected Exception in processing!",e)
            }

            return ""

        }

    

        /**
         * -903 sends the user to the login screen, and the network code shows the network dialog.
         * A body must hold PutOnWaitListP4Result as a JSON string containing Error and Data. An
         * Error with code -3 or -2 and a real description is shown; a first Data row with
         * ResultCode 0 completes the entry; an empty Data or an empty result shows the
         * service-down alert. The field hints are reset in every case, even after an exception.
         */
        override fun onPostExecute(result: String) {
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
            try {
                if (result.equals("-903", ignoreCase = true)) {
                    BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
                } else if (result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                    BjsUtility.displayNetworkAccessibleDialog(activity!!)
                } else if (!result.isEmpty()) {
                    val jobj = JSONObject(result)
                    // The result field is itself a JSON string, so it is parsed a second time.
                    val pw4Object = jobj.getString("PutOnWaitListP4Result")
                    val pw4 = JSONObject(pw4Object)
                    var errorobj : JSONObject? = null
                    // Error and Data are each optional: a missing one is logged and left null.
                    try {
                        errorobj = pw4.getJSONObject("Error")
                    } catch (e: JSONException) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }

                    var data: JSONArray? = null
                    try {
                        data = JSONArray(pw4.getString("Data"))
                    } catch (e: JSONException) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }
                    if (!TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true)) {
                        BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
                    } else if (!TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                        BjsUtility.displayNetworkAccessibleDialog(activity!!)
                    } else {
                        if (errorobj != null
                                && (errorobj!!.getString("ErrorCode").equals("-3", ignoreCase = true) || errorobj!!.getString("ErrorCode").equals("-2", ignoreCase = true))
                                && !errorobj!!.getString("ErrorDesc").equals("null", ignoreCase = true)) {
                            SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                            BjsUtility.setCurrentContext(activity!!)
                            BjsUtility.showAlert(errorobj!!.getString("ErrorDesc"))
                        } else if (data != null && data!!.length() > 0) {
                            var firstRowObj = data!!.getJSONObject(0)
                            if (firstRowObj != null) {
                                val date = BjsUtility.getCurrentDateString()
                                val time = BjsUtility.getCurrentTimeString()
                                // Tags the device with the date and time of this wait-list entry,
                                // each behind a resource prefix, and then writes the full tag set
                                // back.
                                val airshippush = UAirship.shared()
                                val pushManager = airshippush.pushManager
                                val tags = pushManager.tags
                                tags.add(activity!!.resources.getString(R.string.add_to_waitlist_date) + date)
                                tags.add(activity!!.resources.getString(R.string.add_to_waitlist_time) + time)
                                val airshipap = UAirship.shared()
                                val pushManagers = airshipap.pushManager
                                pushManagers.setTags(tags)
                                val resultCode = firstRowObj.getString("ResultCode")
                                var resultMessage = firstRowObj.getString("ResultMessage")
                                // A message without a period gets one before it is shown.
                                if (!resultMessage.contains(".")) {
                                    resultMessage = resultMessage + "."
                                }
                                mWaitListRequestId = firstRowObj.getString("WaitListRequestId")
                                // ResultCode 0 saves the phone and guest details, marks the user
                                // as returning and replaces this screen with
                                // BjsConfirmWaitingList. The new screen gets the entry's ids,
                                // position, wait time and chosen arrival time. The check-in and
                                // order-ahead values are saved after the transaction is committed,
                                // and a CheckInId other than 0 also records a dine-in order.
                                if (resultCode.equals("0", ignoreCase = true)) {
                                    SharedPreferenceData.saveWaitList_PhoneNumber(guestPhone, activity!!)
                                    if (BjsUtility.isGuestUser(activity!!)) {
                                        SharedPreferenceData.saveUserInfoForGuestUser(firstName, lastName, email, phnText, activity!!)
                                    }
                                    BjsUtility.setNewUserStatus(activity!!, false)
                                    SharedPreferenceData.saveAppUsageStatus(activity!!, 2)
                                    val bm = BjsApplication.getInstance()!!
                                    bm.setAutoExpandETStatus(false)
                                    fragment = BjsConfirmWaitingList()
                                    val fragmentManager = fragmentManager!!
                                    val bundle = Bundle()
                                    bundle.putString("main", "wait")
                                    bundle.putString("name", guestName)
                                    bundle.putString("specialInst", instructions)
                                    bundle.putString("phonnum", guestPhone)
                                    bundle.putString("mWaitListRequestId", mWaitListRequestId)
                                    var partysize=partySizeNumber + 1
                                    // The confirmation screen receives the party size as text, one
                                    // more than the progress.
                                    bundle.putString("mPartysize", "" + partysize.toString())
                                    bundle.putString("mWaitTime", firstRowObj.getString("WaitTime"))
                                    bundle.putString("mpass_arrivalTime_fromwaitlist",selectedWaitTimeFromPicker)
                                    bundle.putString("mDineInOrderId",mDineInOrderId)
                                    bundle.putString("mWaitListRequestId", firstRowObj.getString("WaitListRequestId"))
                                    bundle.putString("mCheckInId", firstRowObj.getString("CheckInId"))
                                    bundle.putString("mWaitListRequestDateCreated", firstRowObj.getString("WaitListRequestDateCreated"))
                                    bundle.putString("mcheckinWaitListPosition", firstRowObj.getString("WaitListPosition"))
                                    bundle.putString("mWaitListId", firstRowObj.getString("WaitListRequestId"))
                                    bundle.putString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME")
                                    bundle.putBoolean("isFromWaitListScreen",true)
                                    bundle.putString("waitListedSiteId",siteid)
                                    SharedPreferenceData.SetWaitLIstPoaition(activity!!, firstRowObj.getString("WaitListPosition"))
                                    fragment!!.arguments = bundle
                                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment!!, "waitinglistfragment").addToBackStack(null).commit()
                                    val idValue = firstRowObj.getString("CheckInId")
                                    SharedPreferenceData.saveCheckinBlink(idValue, activity!!)
                                    SharedPreferenceData.setCheckInAvailable("Checkin", siteid, firstRowObj.getString("CheckInId"), "DineIn", "", firstRowObj.getString("WaitListRequestId"), partysize.toString(), activity!!)
                                    SharedPreferenceData.saveOrderahead(partysize.toString(), "", "", "", activity!!)
                                    BjsMainActivity.setWaitListId(firstRowObj.getString("WaitListRequestId"))
                                    if (!firstRowObj.getString("CheckInId").equals("0", ignoreCase = true)) {
                                        SharedPreferenceData.saveDineInOrder(true, activity!!)
                                    }
                                } else {
                                    BjsUtility.setCurrentContext(activity!!)
                                    BjsUtility.showAlert(resultMessage)
                                }
                            }
                        } else {
                            SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                            BjsUtility.setCurrentContext(activity!!)
                            BjsUtility.showAlert("Service is down, please try again later.")
                        }
                    }
                } else {
                    SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert("Service is down, please try again later.")
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            // The hints are reset whatever the result was.
            instructionEtEd.setHint("Special Instructions (Max 25)")
            firstNameGuestUser.hint = Html.fromHtml("First Name *<font color='#d9d9d9'></font>")
            lastNameGuestUser.hint = Html.fromHtml("Last Name *<font color='#d9d9d9'></font>")
        }
    }}
