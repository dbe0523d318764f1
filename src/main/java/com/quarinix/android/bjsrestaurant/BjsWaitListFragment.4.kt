package com.quarinix.android.bjsrestaurant

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.async.GuestCheckoutAsync
import com.quarinix.android.async.WaitListAsyncTask
import com.quarinix.android.bjsentities.BjsViewUtility
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.ValidateWaitTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * This controller class provides wait list entry screen controls and their functions.
 */
class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener, GPSStateDetectorInterface,
        CreateCustomerAccountInterface, View.OnFocusChangeListener {
    private var mcurrentDate: String? = null
    private lateinit var mcurrentTime: String
    private var currentDeviceTime: Date? = null
    internal var fragment: Fragment? = null
    private var main: String? = null
    private var phonenum: String? = null
    private var instText: String? = null
    private var nmText: String? = null
    private var phnText: String? = null
    private var si: String? = null
    private var guestName: String? = null
    private var seekBar: SeekBar? = null
    private var loyaltyId: String? = null
    private var phoneNumber: String? = null
    private var partysize: String? = null
    private lateinit var currentWaitTime: TextView
    private lateinit var sizeTv: TextView
    private var waitListPhoneNumber: String? = null
    private lateinit var waitEtEd: TextView
    internal var mWaitList: String? = ""
    private var waitno: String? = null
    private var mWaitListRequestDateCreated: String? = null
    private var waitListSiteId: String? = null
    private var mCity: String? = null
    private var mAddress: String? = null
    private var mState: String? = null
    private var mSelectedLocation: String? = null
    private var mWaitTime: String? = null
    private var mZipCode: String? = null
    private var mWaitTimeGC2: String? = null
    private var mWaitTimeGC3: String? = null
    private var mWaitTimeGC4: String? = null
    private var mWaitTimeGC5: String? = null
    private var mWaitTimeGC6: String? = null
    private var mWaitTimeGC7: String? = null
    private var mWaitTimeGC8: String? = null
    private var mWaitTimeGC9: String? = null
    private var mWaitTimeGC10: String? = null
    private var mWaitListRequestId: String? = null
    private var siteAddress: String? = null
    private lateinit var waitAddress: TextView
    private lateinit var timeFormat: SimpleDateFormat
    private var mArrivalTime: String? = null
    private var toastMsgTv: TextView? = null
    private var userDetailsLayout: LinearLayout? = null
    private var approxWaitTimeLayout: LinearLayout? = null
    private var viewFirstName: View? = null
    private var viewLastName: View? = null
    private var viewEmail: View? = null
    private var viewPhone: View? = null
    private var viewInstruction: View? = null
    private var hintFirstName: TextView? = null
    private var hintLastName: TextView? = null
    private var hintEmail: TextView? = null
    private var hintPhone: TextView? = null
    private var hintInstruction: TextView? = null
    private var tiFirstName: TextInputLayout? = null
    private var tiLastName: TextInputLayout? = null
    private var tiEmail: TextInputLayout? = null
    private var tiPhone: TextInputLayout? = null
    private var tiInstruction: TextInputLayout? = null
    internal lateinit var emailView: EditText
    internal lateinit var firstNameGuestUser: EditText
    internal lateinit var lastNameGuestUser: EditText
    private var actionBar: ActionBar? = null
    lateinit var address: TextView
    lateinit var appVersionName: String
    private var arrivalTimeLayout: LinearLayout? = null
    private lateinit var btuArrivalTime: Button
    private lateinit var btuWaitlist: Button
    lateinit var cityName: TextView
    internal lateinit var deviceIdString: String
    lateinit var deviceNameString: String
    lateinit var deviceOsVersion: String
    lateinit var deviceTypeString: String
    internal var email: String? = null
    private var emailLayoutGuestUser: RelativeLayout? = null
    private var existingEmailId: String? = null
    private var existingFirstName: String? = null
    private var existingLastName: String? = null
    private var existingPhoneNumber: String? = null
    private var findWaitList: Button? = null
    private var formatedPhoneNo: String? = null
    private var geofencesitename: String? = null
    lateinit var georgiaBold: Typeface
    private var guestUserContactNumber: String? = null
    private var guestUserEmail: String? = null
    private var guestUserFirstName: String? = null
    private var guestUserLastName: String? = null
    private lateinit var imgClearArrivaltime: ImageView
    internal lateinit var instructionEtEd: EditText
    private var instructionLayoutGuestUser: RelativeLayout? = null
    private var isAPINeedToBeCalledAgain = false
    private var listener: MyLocationListener? = null
    private var locationManager: LocationManager? = null
    private var mFindWaitListEntryAvailable: String? = null
    /**
     * The GCn min/max pairs are minute offsets from now. The submit check uses pair n when the
     * seek bar shows a party of n.
     */
    private var mPlusMaxGC10 = 0
    private var mPlusMaxGC2 = 0
    private var mPlusMaxGC3 = 0
    private var mPlusMaxGC4 = 0
    private var mPlusMaxGC5 = 0
    private var mPlusMaxGC6 = 0
    private var mPlusMaxGC7 = 0
    private var mPlusMaxGC8 = 0
    private var mPlusMaxGC9 = 0
    private var mPlusMinGC10 = 0
    private var mPlusMinGC2 = 0
    private var mPlusMinGC3 = 0
    private var mPlusMinGC4 = 0
    private var mPlusMinGC5 = 0
    private var mPlusMinGC6 = 0
    private var mPlusMinGC7 = 0
    private var mPlusMinGC8 = 0
    private var mPlusMinGC9 = 0
    private var mWaitingPartSize: String? = null
    lateinit var map: BJSRestaurantDB
    private var maxTimeDifference = 0
    private var minimumTImeDifference = 0
    internal var phoneEtEd: EditText? = null
    private var phoneLayoutGuestUser: RelativeLayout? = null
    private lateinit var phoneNumberTextView: TextView
    internal lateinit var relativeArrivalTime: RelativeLayout
    lateinit var restaurantDBObject: BJSRestaurantDB
    private var sAlertMessage: String? = null
    private var savedEmailId: String? = null
    private var savedFirstName: String? = null
    private var savedLastName: String? = null
    private var savedPhoneNumber: String? = null
    lateinit var selectedLocation: TextView
    private var showConfirmation = false
    lateinit var simpleDateFormat: SimpleDateFormat
    private var siteid: String? = null
    lateinit var stateId: TextView
    private lateinit var textArrivalTitle: TextView
    internal lateinit var txtArrivalTime: TextView
    private lateinit var txtParty: TextView
    lateinit var txtWaitListEntry: TextView
    private lateinit var typefaceBlock: Typeface
    lateinit var typefaceBold: Typeface
    private lateinit var typefaceHelvetica: Typeface
    lateinit var typefaceLight: Typeface
    lateinit var typefaceMedium: Typeface
    private lateinit var waitlistTv: TextView
    internal var logger: Logger = Logger.getLogger(BjsWaitListFragment::class.java.name)
    /**
     * "0" is the default until onCreateView reads the stored guest customer id.
     */
    private var guestUserCustomerId: String? = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val main_view = inflater.inflate(R.layout.bjs_wait_list, container, false)
        restaurantDBObject = BJSRestaurantDB(activity!!)
        actionBar = (getActivity() as AppCompatActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setHomeButtonEnabled(true)
        actionBar!!.show()
        val preferencesForSavedAndGoldCheckIn = SharedPreferenceData.getGuestUserCustomerId(activity!!)
        // "0" stands for no stored guest customer. The submit handler then never takes the reuse
        // path for this guest.
        guestUserCustomerId = preferencesForSavedAndGoldCheckIn.getString("customerIdGuestUser", "0")

        // The "GEO_EVENT" receiver is registered again each time this view is created.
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
        // A cached location is used when one exists. Otherwise GPS updates are requested only if
        // fine location permission is granted, with at least 60000 ms and 1610 m between updates.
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
        GetBJsHolidayList(activity!!, false).execute()

        actionBar = (getActivity() as AppCompatActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        map = BJSRestaurantDB(activity!!)
        map.open()
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("showConfirmation")) {
                showConfirmation = bundle.getBoolean("showConfirmation", false)
                waitListSiteId = bundle.getString("waitListSiteId", null)
            }
        }

        // A confirmation opened with a site id from its arguments uses that site. Otherwise the
        // site id saved in preferences is used, and it may be null.
        if (showConfirmation && !TextUtils.isEmpty(waitListSiteId)) {
            siteid = waitListSiteId
        } else {
            val getSavedSiteId = SharedPreferenceData.getSaveSiteDetails(activity!!)
            siteid = getSavedSiteId.getString("siteid", null)
        }

        initializeOpeningClosingTime()
        val addressDetails = map.getAddressDetails(siteid)
        if (addressDetails != null && addressDetails.isNotEmpty()) {
            mSelectedLocation = "BJ's " + addressDetails[0].siteName
        }

        deviceNameString = "Android"
        deviceTypeString = "phone"
        relativeArrivalTime = main_view.findViewById(R.id.relative_arrivaltime)
        deviceOsVersion = SharedPreferenceData.OsName_Version(activity!!)
        deviceIdString = SharedPreferenceData.DeviceUUID(activity!!)
        try {

            val pInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
            // If the package lookup fails, appVersionName is never initialized, and any later read
            // of it throws.
            appVersionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        phoneEtEd = main_view.findViewById(R.id.phone_et)
        emailView = main_view.findViewById(R.id.email_et)
        firstNameGuestUser = main_view.findViewById(R.id.first_name_guest_user)
        lastNameGuestUser = main_view.findViewById(R.id.last_name_guest_user)
        userDetailsLayout = main_view.findViewById(R.id.user_details_layout_wl)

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

        // These watchers are added only for guests. They record the current field text so that
        // submit can compare it with the stored guest details.
        if (BjsUtility.isGuestUser(requireActivity())) {
            emailView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    changedEmail = emailView.text.toString()
                }
            })

            firstNameGuestUser.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    changedFirstName = firstNameGuestUser.text.toString()
                }
            })

            lastNameGuestUser.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    changedLastName = lastNameGuestUser.text.toString()
                }
            })

            phoneEtEd!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    changedPhoneNumber = phoneEtEd!!.text.toString()
                }
            })
        }

        if (bundle != null) {
            // The mere presence of this key switches to a fresh wait list API call, whatever its
            // value. It also skips reading the min/max window values from the arguments.
            if (bundle.containsKey("isAPINeedToBeCalled")) isAPINeedToBeCalledAgain = true
        }
        // Without the isAPINeedToBeCalled key, the arguments must carry all eighteen GC min/max
        // strings as integers. A missing key fails the !! and a non-numeric value makes parseInt
        // throw, and neither is caught here.
        if (bundle != null && !isAPINeedToBeCalledAgain) {
            mWaitList = bundle.getString("mWaitListPlus")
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
            showArrivalTime()
        }

        try {
            val c = Calendar.getInstance()
            timeFormat = SimpleDateFormat("hh:mm a")
            simpleDateFormat = SimpleDateFormat("MM/dd/yyyy")
            mcurrentDate = simpleDateFormat.format(c.time)
            mcurrentTime = timeFormat.format(c.time)
            // Formatting and then parsing with "hh:mm a" keeps only the time of day. The result
            // can then be compared with other times parsed by the same pattern, which also carry
            // no real date.
            currentDeviceTime = timeFormat.parse(mcurrentTime)
            txtArrivalTime.text = ""
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        phoneEtEd!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

                // An empty field hands the hint state to focusChanged. Any text keeps the hint
                // visible and calls changeErrorImage with true, where the submit errors pass
                // false.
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
                        // One bad character rejects the whole inserted chunk by returning an empty
                        // string. Returning null keeps the source as typed, so a paste of
                        // "555-1234" is kept and a paste of "555 1234" is dropped entirely.
                        if (!Character.isDigit(source[index]) && source[index] != '-') {
                            return@InputFilter ""
                        }
                    }
                    null
                }
                // A new filter pair is installed after every edit. It shapes only later input, not
                // the text that just triggered this callback. The 12-character cap matches the
                // dashed form the submit handler requires.
                phoneEtEd!!.filters = arrayOf(filter, InputFilter.LengthFilter(12))

            }
        })
        // The stored wait list phone is prefilled here. The guest and registered branches below
        // may overwrite it, and the registered branch always does, even with a null
        // formatedPhoneNo.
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
        if (savedPhoneNumber != null) {
            try {
                if (savedPhoneNumber!!.isNotEmpty()) {
                    // A saved number is stripped to digits and shown dashed only when exactly ten
                    // digits remain, so "(555) 123-4567" becomes "555-123-4567". Any other length
                    // leaves formatedPhoneNo null.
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

        if (BjsUtility.isGuestUser(activity!!)) {
            val preferencesforGuestUserFirstName = SharedPreferenceData.getUserInfoForGuestUser(activity!!)
            guestUserFirstName = preferencesforGuestUserFirstName.getString("guestuserfirstname", null)
            val preferencesforGuestUserLastName = SharedPreferenceData.getUserInfoForGuestUser(activity!!)
            guestUserLastName = preferencesforGuestUserLastName.getString("guestuserlastname", null)
            val preferencesforGuestUserEmail = SharedPreferenceData.getUserInfoForGuestUser(activity!!)
            guestUserEmail = preferencesforGuestUserEmail.getString("guestuseremail", null)
            val preferenceForGuestPhone = SharedPreferenceData.getUserInfoForGuestUser(activity!!)
            guestUserContactNumber = preferenceForGuestPhone.getString("phonenumber", null)

            // Guest details are prefilled only when all four stored values are present. If one is
            // missing, none of them are filled.
            if (!TextUtils.isEmpty(guestUserFirstName) && !TextUtils.isEmpty(guestUserLastName)
                    && !TextUtils.isEmpty(guestUserEmail) && !TextUtils.isEmpty(guestUserContactNumber)) {
                firstNameGuestUser.setText(guestUserFirstName)
                lastNameGuestUser.setText(guestUserLastName)
                emailView.setText(guestUserEmail)
                phoneEtEd!!.setText(guestUserContactNumber)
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

        // Registered users do not see the email field. The submit handler reads email only for
        // guests.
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
        // Location details are shown only when the site name was found in the database for siteid.
        // Each part is also skipped when it is empty.
        if (mSelectedLocation != null && mSelectedLocation!!.isNotEmpty()) {
            selectedLocation.text = mSelectedLocation

            if (mWaitTime != null && mWaitTime!!.isNotEmpty()) {
                showApproxWaitTime(mWaitTime)
            }
            if (mCity != null && mCity!!.isNotEmpty()) {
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

        // The approximate wait time row is shown only when a wait time came in the arguments.
        // Moving the seek bar repeats this same test.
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
            try {
                if (phonenum != null) {
                    val uri = String.format("tel: %s", phonenum)
                    val phNoUri = Uri.parse(uri)
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. A null number shows a toast instead.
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

        // A limit that is null, empty or a single space falls back to a party maximum of "6".
        mWaitingPartSize = if (getWaitListPartySize != null && !getWaitListPartySize.equals(" ", ignoreCase = true) && !getWaitListPartySize.equals("", ignoreCase = true)) {
            getWaitListPartySize
        } else {
            "6"
        }

        // The seek bar is zero-based while the thumb shows a party size, so progress runs 0 to N-1
        // for parties of 1 to N. With the fallback limit "6", max is 5, progress 0 shows "1" and
        // progress 5 shows "6". A limit that is not a whole number makes toInt() throw here.
        seekBar!!.max = mWaitingPartSize!!.toInt() - 1

        BjsViewUtility.setSeekBarThumbText(seekBar!!, (seekBar!!.progress + 1).toString(), R.drawable.drag_bar, 14)
        txtParty.text = "($mWaitingPartSize maximum)"
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                // partySizeNumber keeps the raw zero-based progress, not the party size. A party
                // of one stores 0, a party of three stores 2. The submit check maps stored value n
                // to the GC(n+1) window pair.
                partySizeNumber = progress
                seekBar.incrementProgressBy((0.5).toInt())

                val stringBuilder = StringBuilder()
                stringBuilder.append("" + (progress + 1))
                seekbartext = stringBuilder.toString()
                // Every move stores the displayed party size, for example "4" for progress 3. The
                // closure paths in submit later write "1" to the same slot.
                SharedPreferenceData.saveOrderahead(seekbartext, null, null, null, activity!!)

                val getProgress = seekBar.progress + 1
                BjsViewUtility.setSeekBarThumbText(seekBar, getProgress.toString(), R.drawable.drag_bar, 14)

                // The GC2 pair is set as a default before initializeMinMaxTime receives the
                // zero-based progress.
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
            // Returning false leaves the event to the seek bar's own handling after the parent has
            // been told not to intercept it.
            false
        }

        /**
         * in this button it checks validation for the first name and last name phone and contact number
         */
        btuWaitlist.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                when (v.id) {
                    R.id.btu_waitlist -> {

                        BjsApplication.instance!!.setCallGetCustomerStatusAPIIfRequired(true)
                        if (BjsUtility.isGuestUser(requireActivity())) {
                            // Email is read only for guests. For registered users it stays at its
                            // previous value and is not validated.
                            email = emailView.text.toString().trim { it <= ' ' }
                        }
                        firstName = firstNameGuestUser.text.toString().trim { it <= ' ' }
                        lastName = lastNameGuestUser.text.toString().trim { it <= ' ' }
                        // The phone text is trimmed before the format check, so surrounding spaces
                        // do not count toward the 12 characters.
                        phnText = phoneEtEd!!.text.toString().trim { it <= ' ' }
                        instText = instructionEtEd.text.toString()
                        contactNumberValidator = PhoneNumberValidation()
                        if (firstName != null && !TextUtils.isEmpty(firstName) && lastName != null && !TextUtils.isEmpty(lastName)) {
                            nmText = firstName + lastName
                        }

                        // These first name checks show an alert but do not return. The same checks
                        // are repeated below with a return, after the time and closure checks run.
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

                        // The email check applies only to guests, and it returns at once, before
                        // the phone and time checks.
                        if (BjsUtility.isGuestUser(requireActivity())
                                && email != null && !checkEmail(email)) {
                            emailView.setText("")
                            emailView.requestFocus()
                            BjsUtility.setCurrentContext(requireActivity())
                            BjsUtility.showAlert("Please enter a valid email address.")
                            return
                        }

                        // Only the dashed 12-character form passes, for example "555-123-4567",
                        // which becomes "5551234567". If the split gives parts of under three
                        // characters, phoneVaid is left with whatever it held before this click.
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
                        // The PhoneNumberValidation check runs only on exactly ten digits.
                        // Otherwise contactNumberValidation stays empty, and only an empty
                        // phoneVaid triggers the phone alert below.
                        if (phoneVaid != null && !phoneVaid.equals("", ignoreCase = true) && phoneVaid!!.length == 10) {
                            contactNumberValidation = contactNumberValidator.validatePhoneNo(phoneVaid)
                        }

                        val validateTime: Int
                        val validateWaitTime = ValidateWaitTime()
                        // With no picked time, or a picked time that fails to parse, the wait time
                        // is validated against the current time and the shared isPutToWaitList
                        // flag is cleared. Only a parsed pick sets the flag to true.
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
                            // A holiday closure with a message wins over the
                            // closed-with-arrival-time check. Both paths write "1" to the same
                            // preference the seek bar fills with its party size, and then stop.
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
                            logger.log(Level.ALL, "Unexpected Exception in processing!", e)
                        }

                        // A validateTime result of 2 always ends the submit. The alert is shown
                        // only when sAlertMessage is set.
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

                            // Stored value 1 (a party of two) picks the GC2 pair, and so on up to
                            // 9 (a party of ten) picking GC10. Any other value leaves both bounds
                            // at 0, so the window collapses to the current minute.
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

                            var dateMax: Date? = null
                            var dateMin: Date? = null

                            // The first shift gives now+min and the second gives now+max, since it
                            // adds max-min on top. With now 6:00 PM, min 15 and max 30, dateMax
                            // holds 6:15 PM and dateMin holds 6:30 PM. Only picks from 6:15 PM to
                            // 6:30 PM, both ends included, open the dialog.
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
                                // the sdf pattern below still reads them.
                                val date = (calendar.get(Calendar.MONTH) + 1).toString() + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR)
                                // The calendar carries the current seconds and milliseconds while
                                // the parsed time has none, so the equality tests above match only
                                // when those are zero.
                                stringArrivalTime = sdf.parse(date + " " + selectedWaitTimeFromPicker!!)
                            } catch (e: ParseException) {
                            }

                            // && binds tighter than ||, so this reads as: the arrival time equals
                            // either bound, or lies strictly between them. A time that failed to
                            // parse stays null and always falls to the toast branch.
                            if (stringArrivalTime != null && stringArrivalTime == dateMax || stringArrivalTime != null && stringArrivalTime == dateMin
                                    || stringArrivalTime != null && stringArrivalTime.after(dateMax) && stringArrivalTime.before(dateMin)) {
                                showDialog(instText, selectedWaitTimeFromPicker)
                            } else {
                                Toast.makeText(activity!!, R.string.arrival_time_information, Toast.LENGTH_LONG).show()
                                selectedWaitTimeFromPicker = ""
                                txtArrivalTime.text = ""

                            }

                        } else {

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
                                    // For guests, email was set from the field at the start of
                                    // this click, so it is non-null here. phoneVaid must also be
                                    // non-null by this point, or the !! throws.
                                    val guestCheckoutAsync = GuestCheckoutAsync(requireActivity(), firstName, lastName, email!!, phoneVaid!!, false, false, false, deviceIdString)
                                    guestCheckoutAsync.setCreateCustomerAccountInterface(this@BjsWaitListFragment)
                                    guestCheckoutAsync.execute()

                                } else {
                                    BjsUtility.displayNetworkAccessibleDialog(requireActivity())
                                }
                            } else {
                                showDialog(instText, selectedWaitTimeFromPicker)

                            }
                        }
                    }
                }
            }

            // A null or blank address is rejected outright. Otherwise the whole string must match
            // Patterns.EMAIL_ADDRESS; a match of only a part is not enough.
            private fun checkEmail(email: String?): Boolean {
                return if (email != null && !email.trim { it <= ' ' }.isBlank()) {
                    Patterns.EMAIL_ADDRESS.matcher(email).matches()
                } else {
                    false
                }
            }
        })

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

        // The text and the button share the same gate. A holiday message is shown first, then the
        // closed alert, and the picker opens only when neither applies.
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

        // Clearing pickerArrivalTime makes the next submit validate against the current time
        // instead of a picked one.
        imgClearArrivaltime.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                txtArrivalTime.text = ""
                selectedWaitTimeFromPicker = ""
                imgClearArrivaltime.setBackgroundResource(R.drawable.clear_time)
                pickerArrivalTime = null
            }
        })

        if (isAPINeedToBeCalledAgain) {
            if (BjsUtility.isNetworkAviable(activity!!)) {
                // The saved customer id, siteid and loyaltyId must all be non-null, or the !!
                // throws before the task starts. The response is delivered back to this fragment
                // through OnGetWaitListResponse.
                val callGetWaitListAPI = WaitListAsyncTask(activity as Context,
                        true, SharedPreferenceData.getSaveSiteDetails(requireActivity()).getString("customerid", null)!!, siteid!!, loyaltyId!!, phoneNumber)
                callGetWaitListAPI.setWaitListResponseInterfaceObject(this)
                callGetWaitListAPI.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(requireActivity())
            }
        }
        // The find-wait-list controls are hidden first. They are shown again only when the flag is
        // "1", location is enabled, a geofence has been entered, and the saved site id equals the
        // geofence site id.
        val getAofD = restaurantDBObject.getAddressDetails(siteid)
        if (getAofD != null) {
            try {
                if (getAofD.size > 0) {
                    findWaitList!!.visibility = View.GONE
                    txtWaitListEntry.visibility = View.GONE
                    mFindWaitListEntryAvailable = getAofD[0].findWaitListEntryAvailable
                    if (mFindWaitListEntryAvailable!!.equals("0", ignoreCase = true)) {
                        // A missing saved site id fails the !! here. The catch below turns that
                        // into a log entry, and the controls stay hidden.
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

    companion object {

        /**
         * This flag is shared by all instances. It is true only after a submit that used a picked
         * arrival time that parsed.
         */
        var isPutToWaitList = false
    }
}
