package com.quarinix.android.bjsrestaurant

import app.listeners.DialogClickListener
import app.listeners.VisibilityRunnable
import app.telemetry.EventLogger
import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.ContextCompat
import callbacks.GeofenceCallback
import callbacks.RegistrationCallback
import callbacks.WaitListCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsentities.WaitListDataEntity
import com.quarinix.android.bjsentities.WaitlistEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.DialogUtils
import com.quarinix.android.utils.PreferenceStore
import com.quarinix.android.utils.StoreHoursChecker
import com.quarinix.android.utils.TimeUtils
import com.uncopt.android.widget.text.justify.JustifiedTextView
import com.urbanairship.UAirship
import com.urbanairship.channel.TagEditor
import app.listeners2.DialogDismissListener
import app.tracking.CartAction
import app.tracking.EventCategory
import app.network.ServiceException
import app.listeners3.FormTextWatcher
import app.listeners3.TimeSetListener
import app.listeners3.ScreenClickListener
import app.ui.PhoneNumberNormalizer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.loyalty.HolidayLoadTask
import app.loyalty.WaitTimeTask
import app.ui.FixedTimePickerDialog
import app.ui.LoadingDialog
import app.ui.QuantityChangeListener
import app.menu2.ItemSelectListener
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import java.util.stream.Collectors
import java.util.stream.IntStream

/**
 * Implements the wait-list, registration, geofence, focus and quantity callbacks so that tasks and
 * listeners built with this fragment can report back into it. onQuantityChanged, onQuantityTapped
 * and onCancelled do nothing, and onTouch returns true for every event it receives.
 */
@SuppressLint("SimpleDateFormat", "UseRequireInsteadOfGet", "SetTextI18n", "ClickableViewAccessibility", "StaticFieldLeak", "ClickableViewAccessibility", "ViewHolder", "InflateParams")
class WaitListFragment2 : Fragment(), WaitListCallback, View.OnTouchListener, RegistrationCallback,
        GeofenceCallback, View.OnFocusChangeListener, QuantityChangeListener {
    /**
     * Set to the first and last name joined by a space when WaitListPostTask builds the request,
     * and otherwise taken from the "name" argument; it is also put into the confirmation
     * fragment's bundle.
     */
    var guestName: String? = null
    var guestPhone: String? = null
    var notes: String? = null
    var phone: String? = null
    var instructions: String? = null
    var streetAddress: String? = null
    var city: String? = null
    var state: String? = null
    var waitTime: String? = null
    var waitListRequestId: String? = null
    /**
     * Filled together, either from the wait-list response in setWaitListFields or from the
     * mWaitTimeGC2 to mWaitTimeGC10 arguments in onCreateView.
     */
    var waitTimeGc2: String? = null
    var waitTimeGc3: String? = null
    var waitTimeGc4: String? = null
    var waitTimeGc5: String? = null
    var waitTimeGc6: String? = null
    var waitTimeGc7: String? = null
    var waitTimeGc8: String? = null
    var waitTimeGc9: String? = null
    var waitTimeGc10: String? = null
    var dineInOrderId: String? = null
    lateinit var txtWaitListEntry: TextView
    lateinit var txtParty: TextView
    lateinit var deviceIdString: String
    var phoneView: EditText? = null
    lateinit var instructionEtEd: EditText
    lateinit var emailView: EditText
    lateinit var firstNameGuestUser: EditText
    lateinit var lastNameGuestUser: EditText
    lateinit var waitEtEd: TextView
    lateinit var btuWaitlist: Button
    lateinit var deviceNameString: String
    lateinit var deviceTypeString: String
    lateinit var appVersionName: String
    lateinit var deviceOsVersion: String
    var siteId: String? = null
    /**
     * Minute offsets read with toInt from the response or from the mWaitListPlusMin and Max
     * arguments, so a missing or non-numeric value throws during that read. openTimePicker and
     * isArrivalTimeOutOfRange use the Gc2 pair when partySizeIndex is 0.
     */
    var waitPlusMinGc2 = 0
    var waitPlusMaxGc2 = 0
    var waitPlusMinGc3 = 0
    var waitPlusMaxGc3 = 0
    var waitPlusMinGc4 = 0
    var waitPlusMaxGc4 = 0
    var waitPlusMinGc5 = 0
    var waitPlusMaxGc5 = 0
    var waitPlusMinGc6 = 0
    var waitPlusMaxGc6 = 0
    var waitPlusMinGc7 = 0
    var waitPlusMaxGc7 = 0
    var waitPlusMinGc8 = 0
    var waitPlusMaxGc8 = 0
    var waitPlusMinGc9 = 0
    var waitPlusMaxGc9 = 0
    var waitPlusMinGc10 = 0
    var waitPlusMaxGc10 = 0
    /**
     * Earliest and latest arrival offsets in minutes after now. openTimePicker copies the Gc2 pair
     * into them when partySizeIndex is 0, and checkStoreOpen, isArrivalTimeOutOfRange and the
     * picker bounds read them. With both at 0 the picker's start and end are the same time.
     */
    var minArrivalOffset = 0
    var maxArrivalOffset = 0
    /**
     * Zero-based spinner position. The WaitlistEntity and the confirmation dialog use
     * partySizeIndex + 1, while the JSON body and the confirmation fragment's bundle use
     * partySize.
     */
    var partySizeIndex = 0
    var partySize = 1
    var loyaltyId: String? = null
    var phoneFromPrefs: String? = null
    lateinit var waitlistEntity: WaitlistEntity
    var nextFragment: Fragment? = null
    lateinit var address: TextView
    lateinit var selectedLocation: TextView
    lateinit var stateId: TextView
    lateinit var cityName: TextView
    lateinit var phoneNumberTextView: TextView
    lateinit var firstName: String
    lateinit var lastName: String
    var loyaltyNumber: String? = null
    /**
     * Set only by the presence of the "isAPINeedToBeCalled" argument, whatever its value. When
     * true, the offset arguments are not read and WaitTimeTask fetches the data instead.
     */
    var isApiCallNeeded = false
    var savedFirstName: String? = null
    var savedLastName: String? = null
    var savedPhoneNumber: String? = null
    var savedEmail: String? = null
    lateinit var map: BJSRestaurantDB
    var mainArg: String? = null
    lateinit var createAccountDialog: BottomSheetDialog
    var guestFirstNameCache: String? = null
    var guestLastNameCache: String? = null
    var guestEmailCache: String? = null
    var guestPhoneCache: String? = null
    lateinit var timePickerDialog: ArrivalTimePickerDialog
    lateinit var txtArrivalTime: TextView
    lateinit var btuArrivalTime: Button
    lateinit var imgClearArrivaltime: ImageView
    lateinit var timeFormat: SimpleDateFormat
    lateinit var simpleDateFormat: SimpleDateFormat
    /**
     * "1", compared ignoring case, shows the arrival-time row through updatePartySizeVisibility.
     * It must not be null when that method runs, because it is dereferenced with !! there.
     */
    var waitListPlus: String? = ""
    /**
     * The arrival time the request sends as ArrivalTime. An empty string means none was chosen,
     * and showArrivalTimeDialog disables its confirm button in that state.
     */
    var arrivalTimeDisplay: String? = ""
    /** The arrival time that passed the hours check (TimeSetListener). */
    @JvmField var validatedArrivalTime: String? = null

    /** A picked arrival time passed the hours check: it becomes the time the request sends. */
    fun onArrivalTimeValidated() {
        arrivalTimeDisplay = validatedArrivalTime
    }
    lateinit var relativeArrivalTime: LinearLayout
    lateinit var txtArrivalTimePopUp: TextView
    lateinit var btnConfirm: Button
    /**
     * Written by openTimePicker as the last entry time minus maxArrivalOffset, in "hh:mmaa" form.
     */
    var latestStartTime: String? = null
    lateinit var txtToastMeassage: JustifiedTextView
    lateinit var restaurantDBObject: BJSRestaurantDB
    var locationManager: LocationManager? = null
    var locationListener: GeoLocationListener? = null
    var latitude: String? = null
    var longitude: String? = null
    /**
     * Copied from the site's database row in onCreateView. onGeofenceStatus shows the entry button
     * only when this is "1" and the stored site matches the geofence site.
     */
    var findWaitListEntryAvailable: String? = null
    var savedPhone: String? = null
    val logger: Logger = Logger.getLogger(WaitListFragment2::class.java.name)
    lateinit var partySizeHiddenLayout: LinearLayout
    lateinit var partySizeVerticalView: TextView
    var trimmedEmail: String? = null
    var trimmedPhone: String? = null
    var trimmedFirstName: String? = null
    var trimmedLastName: String? = null
    var closeDialogImage: ImageView? = null
    var createAccountButton: Button? = null
    var createAccountConfirm: Button? = null
    /**
     * "0" until the guest customer id preference or a registration result supplies a value.
     */
    var customerIdGuest: String? = "0"
    var waitButton: Button? = null
    var partySizeSpinner: Spinner? = null
    var loyaltyLayout: RelativeLayout? = null
    var waitTimeLayout: RelativeLayout? = null
    var arrivalLayout: RelativeLayout? = null
    var hiddenView: View? = null
    var bottomView: View? = null
    var firstSeparator: View? = null
    var secondSeparator: View? = null
    var thirdSeparator: View? = null
    var firstNameLabel: TextView? = null
    var lastNameLabel: TextView? = null
    var emailLabel: TextView? = null
    var phoneLabel: TextView? = null
    var notesLabel: TextView? = null
    var firstNameLayout: TextInputLayout? = null
    var lastNameLayout: TextInputLayout? = null
    var emailLayout: TextInputLayout? = null
    var phoneLayout: TextInputLayout? = null
    var notesLayout: TextInputLayout? = null
    var waitTimeContainer: LinearLayout? = null
    var siteCity: String? = null
    var siteAddress: String? = null
    var siteState: String? = null
    var sitePhone: String? = null
    var argPhone: String? = null
    var siteName: String? = null
    var siteDisplayName: String? = null
    var actionBar: ActionBar? = null
    var waitLimit: String? = null
    var formattedPhone: String? = null
    var emptyMarker = ""
    /** The submit listener's phone check and the digits it builds the formatted phone from. */
    @JvmField var contactNumberValidator: PhoneNumberNormalizer? = null
    @JvmField var stringBuilder: StringBuilder? = null
    var sitePlaceKey: String? = null
    var statusMessage: String? = null
    var openTime: String? = null
    var closeTime: String? = null
    /**
     * Set in onPause so that onResume reloads the day's hours once after the fragment comes back.
     */
    var pausedFlag = false
    var arrivalTimeDialog: BottomSheetDialog? = null
    /**
     * Read from the "showConfirmation" argument. When true, onActivityCreated submits the form in
     * code, and siteId comes from "waitListSiteId" if that is non-empty.
     */
    var showConfirmation = false
    var waitListSiteId: String? = null
    /**
     * All three helpers are built with this fragment. locationStateReceiver listens for
     * "GEO_EVENT" from onCreateView until onDestroy, timeSetListener is handed to each
     * ArrivalTimePickerDialog, and formTextWatcher is shared by all five form fields.
     */
    val locationStateReceiver = LocationStateReceiver2(this)
    val timeSetListener = TimeSetListener(this, 1)
    val formTextWatcher = FormTextWatcher(this, 0)

    /**
     * Fills openTime and closeTime for the current day of the week from the site hours text, which
     * is split on "::"; a text of the form "A::B" gives openTime A and closeTime B. Any exception,
     * including a null siteId or a text with no second part, falls back to 00:00AM and 11:59PM, so
     * both fields are non-null after this runs. The time methods dereference them with !!, so this
     * must run before any of them.
     */
    fun loadTimeRange() {
        try {
            AppUtils.getInstance()
            val calendar = AppUtils.toCalendar(AppUtils.getCurrentDate())
            val storeHours = AppUtils.getSiteHoursText(BjsApplication.getInstance()!!, calendar.get(Calendar.DAY_OF_WEEK), siteId!!)
            // dropLastWhile drops trailing empty pieces, so "A::" leaves one piece and the read of
            // index 1 throws into the catch.
            openTime = storeHours.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            closeTime = storeHours.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            openTime = "00:00AM"
            closeTime = "11:59PM"
        }
    }

    /**
     * Returns true when the earliest arrival cannot be booked today. Two early exits apply only
     * when closing is not on the next day: opening more than one hour after now, or now plus
     * minArrivalOffset at or past arrivalTimeBase. Otherwise now plus the offset is compared, by
     * clock time only, with 15 minutes before closing: earlier returns false, equal or later
     * returns true, and a parse failure returns false.
     */
    fun isArrivalTimeOutOfRange(): Boolean {
        val baseCal = Calendar.getInstance()
        var outOfRange = false
        baseCal.set(Calendar.SECOND, 0)
        baseCal.set(Calendar.MILLISECOND, 0)
        val minuteCal = Calendar.getInstance()
        // minuteCal is now plus the minimum offset, and baseCal has its seconds cleared so the
        // later clock-time comparisons work on whole minutes.
        minuteCal.add(Calendar.MINUTE, minArrivalOffset)
        val dayCal = Calendar.getInstance()
        dayCal.time = AppUtils.parseDateTime(AppUtils.getCurrentDate(), openTime!!)
        dayCal.set(Calendar.SECOND, 0)
        dayCal.set(Calendar.MILLISECOND, 0)
        if (!AppUtils.isCloseTimeNextDay(activity!!, siteId!!, AppUtils.getCurrentDate(), closeTime!!)
                && dayCal.timeInMillis - baseCal.timeInMillis > TimeUnit.HOURS.toMillis(1L)) {
            return true
        }
        if (!AppUtils.isCloseTimeNextDay(activity!!, siteId!!, AppUtils.getCurrentDate(), closeTime!!)
                && minuteCal.time >= arrivalTimeBase) {
            return true
        }
        // Index 0 uses the Gc2 minimum directly; other sizes use minArrivalOffset as it is already
        // set.
        if (partySizeIndex == 0) {
            baseCal.add(Calendar.MINUTE, waitPlusMinGc2)
        } else {
            baseCal.add(Calendar.MINUTE, minArrivalOffset)
        }
        val storeHoursChecker = StoreHoursChecker()
        storeHoursChecker.getOpenStatus(siteId, activity!!, null)
        val arrivalCal = baseCal.time
        val closeTimeValue = closeTime
        val openTimeValue = openTime
        val closeLaterCheck = Calendar.getInstance()
        // All comparisons below parse "hh:mma" text, so every Date lands on the same epoch day and
        // only the clock time counts. Example: closeTime 10:00PM gives a last arrival of 09:45PM,
        // so an arrival of 09:40PM returns false and one of 09:45PM returns true.
        val format: DateFormat = SimpleDateFormat("hh:mma", Locale.getDefault())
        val timeFormatStr = format.format(arrivalCal)
        try {
            closeLaterCheck.time = format.parse(closeTimeValue!!)!!
            closeLaterCheck.add(Calendar.MINUTE, -15)
            val lastArrival = format.parse(format.format(closeLaterCheck.time))
            val openDate = format.parse(openTimeValue!!)
            var arrivalTime = format.parse(timeFormatStr)!!
            lastArrival!!
            // An arrival clock time after the last arrival but before opening is moved one day
            // later, which keeps it after the last arrival in the check below.
            if ((lastArrival.after(lastArrival) || lastArrival == lastArrival) && arrivalTime.before(openDate) && arrivalTime.after(lastArrival)) {
                closeLaterCheck.time = arrivalTime
                closeLaterCheck.add(Calendar.DATE, 1)
                arrivalTime = closeLaterCheck.time
            }
            closeLaterCheck.time = lastArrival
            if (!arrivalTime.after(closeLaterCheck.time) && arrivalTime != closeLaterCheck.time) {
                return outOfRange
            }
            outOfRange = true
        } catch (e: ParseException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return outOfRange
    }

    /**
     * Asks AppUtils.isStoreOpen whether the store is open at now plus minArrivalOffset, formatted
     * "hh:mm a" after the minute goes through TimeUtils.roundToNearest with step 5. When the store
     * is open and AppUtils.storeStatusMessage is non-empty, that text is kept in statusMessage for
     * later alerts. Any exception returns false.
     */
    fun checkStoreOpen(): Boolean {
        var storeOpen = false
        try {
            val timeCal = Calendar.getInstance()
            timeCal.add(Calendar.MINUTE, minArrivalOffset)
            // The inner try lets a rounding failure fall through to the open check with the
            // unrounded time, instead of returning false.
            try {
                timeCal.set(Calendar.MINUTE, TimeUtils.roundToNearest(timeCal.get(Calendar.MINUTE), 5))
                timeCal.set(Calendar.SECOND, 0)
                timeCal.set(Calendar.MILLISECOND, 0)
            } catch (e: Exception) {
                TimeUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            val appUtils = AppUtils.getInstance()
            storeOpen = appUtils.isStoreOpen(activity!!, siteId, AppUtils.getCurrentDate(),
                    SimpleDateFormat("hh:mm a", Locale.getDefault()).format(timeCal.time))
            if (storeOpen && !TextUtils.isEmpty(AppUtils.storeStatusMessage)) {
                statusMessage = AppUtils.storeStatusMessage
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return storeOpen
    }

    /**
     * Any value other than "1", ignoring case, hides the arrival row. The two party-size views are
     * swapped so that exactly one of them shows in each case.
     */
    fun setArrivalTimeVisibility(visibility: String) {
        if (visibility.equals("1", ignoreCase = true)) {
            relativeArrivalTime.visibility = View.VISIBLE
            partySizeHiddenLayout.visibility = View.GONE
            partySizeVerticalView.visibility = View.VISIBLE
        } else {
            relativeArrivalTime.visibility = View.GONE
            partySizeHiddenLayout.visibility = View.VISIBLE
            partySizeVerticalView.visibility = View.GONE
        }
    }

    /**
     * Fills the spinner with the integers 1 through maxCount inclusive, so "6" gives 1 to 6, and a
     * non-numeric maxCount throws NumberFormatException. Selections go to ItemSelectListener with
     * this fragment.
     */
    fun setupPartySpinner(maxCount: String) {
        val partySizes = IntStream
                .range(1, maxCount.toInt() + 1).boxed().collect(Collectors.toList())
        val partySizeAdapter = ArrayAdapter(activity!!, R.layout.dropdownlist, R.id.list_text, partySizes)
        partySizeSpinner!!.adapter = partySizeAdapter
        partySizeSpinner!!.onItemSelectedListener = ItemSelectListener(4, this)
    }

    /**
     * These three assign fixed strings to lateinit fields that the POST body reads, so they must
     * run before WaitListPostTask; onCreateView calls them.
     */
    fun setAppVersion() {
        appVersionName = "4.1.5"
    }

    fun setDeviceName() {
        deviceNameString = "Android"
    }

    fun setDeviceType() {
        deviceTypeString = "phone"
    }

    override fun onQuantityChanged(position: Int, quantity: Int) {}

    override fun onQuantityTapped() {}

    /**
     * A null or empty wait time hides the whole container rather than showing blank text.
     */
    fun showWaitTime(waitTime: String?) {
        if (waitTime != null && waitTime.length > 0) {
            waitTimeContainer!!.visibility = View.VISIBLE
            waitEtEd.text = waitTime
        } else {
            waitTimeContainer!!.visibility = View.GONE
        }
    }

    /**
     * Inside a geofence with location on, the arrival row follows waitListPlus only when the
     * stored site differs from the geofence site, and it is hidden when they match. Outside that
     * state it follows waitListPlus. The stored "siteid" preference must exist, since it is read
     * with !!.
     */
    fun updatePartySizeVisibility() {
        if (BjsApplication.getInstance()!!.isInGeofence && AppUtils.isLocationEnabled(activity!!)) {
            val activeSiteId = activity!!
                    .getSharedPreferences("Memory", Context.MODE_PRIVATE)
                    .getString("siteid", null)!!
            if (!activeSiteId.contentEquals(BjsApplication.getInstance()!!.geofenceSiteId)) {
                if (waitListPlus!!.equals("1", ignoreCase = true)) {
                    setArrivalTimeVisibility("1")
                    return
                }
                setArrivalTimeVisibility("0")
                return
            }
            setArrivalTimeVisibility("0")
            return
        }
        if (waitListPlus!!.equals("1", ignoreCase = true)) {
            setArrivalTimeVisibility("1")
        } else {
            setArrivalTimeVisibility("0")
        }
    }

    /**
     * Builds and shows the non-cancelable arrival-time sheet and assigns btnConfirm,
     * txtArrivalTimePopUp and txtToastMeassage. openTimePicker writes to txtArrivalTimePopUp and
     * txtToastMeassage, so this must run first, as it does in onArrivalTimeClicked. A sheet that
     * is already showing is left alone and no second one is built.
     */
    fun showArrivalTimeDialog() {
        val dialog = arrivalTimeDialog
        if (dialog != null && dialog.isShowing) {
            return
        }
        arrivalTimeDialog = BottomSheetDialog(activity!!, R.style.BottomSheetDialog)
        arrivalTimeDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        arrivalTimeDialog!!.setContentView(2131558465)
        arrivalTimeDialog!!.setCancelable(false)
        arrivalTimeDialog!!.show()
        btnConfirm = arrivalTimeDialog!!.findViewById<View>(2131362265) as Button
        val cancel = arrivalTimeDialog!!.findViewById<View>(2131362547) as ImageView
        txtArrivalTimePopUp = arrivalTimeDialog!!.findViewById<View>(2131365469) as TextView
        val clearArrivalTime = arrivalTimeDialog!!.findViewById<View>(2131363488) as ImageView
        val toastHeader = arrivalTimeDialog!!.findViewById<View>(2131365539) as JustifiedTextView
        txtToastMeassage = arrivalTimeDialog!!.findViewById<View>(2131365607) as JustifiedTextView
        txtArrivalTimePopUp.text = arrivalTimeDisplay
        // With no arrival time the confirm button gets a different background and is disabled.
        // ScreenClickListener selectors 2 to 5 then take the time text, clear, confirm and close
        // taps.
        if (txtArrivalTimePopUp.text.toString().equals("", ignoreCase = true)) {
            btnConfirm.setBackgroundResource(2131231061)
            btnConfirm.isEnabled = false
        } else {
            btnConfirm.setBackgroundResource(R.drawable.tip_selected_background)
            btnConfirm.isEnabled = true
        }
        txtArrivalTimePopUp.setOnClickListener(ScreenClickListener(this, 2))
        clearArrivalTime.setOnClickListener(ScreenClickListener(this, 3))
        btnConfirm.setOnClickListener(ScreenClickListener(this, 4))
        cancel.setOnClickListener(ScreenClickListener(this, 5))
    }

    /**
     * Shows the non-cancelable summary sheet after a registration result. Site name, address,
     * city, state and phone come from the first database row for siteId. The guest name comes from
     * the lateinit firstName and lastName, which must already be assigned.
     */
    fun showConfirmationDialog(instructionText: String?, arrivalTime: String?) {
        val waitListingConfirmationDialog = BottomSheetDialog(activity!!, R.style.BottomSheetDialog)
        waitListingConfirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        waitListingConfirmationDialog.setContentView(2131558929)
        waitListingConfirmationDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        waitListingConfirmationDialog.setCancelable(false)

        val closeDialog = waitListingConfirmationDialog.findViewById<ImageView>(2131363457)
        val streetAddressDisplay = waitListingConfirmationDialog.findViewById<TextView>(R.id.address)
        val siteNameDisplay = waitListingConfirmationDialog.findViewById<TextView>(2131364640)
        val cityNameTextView = waitListingConfirmationDialog.findViewById<TextView>(2131362521)
        val stateTextView = waitListingConfirmationDialog.findViewById<TextView>(2131365025)
        val timeTextView = waitListingConfirmationDialog.findViewById<TextView>(2131365470)
        val emailConfirmationLayout = waitListingConfirmationDialog.findViewById<RelativeLayout>(2131363035)

        // Whether the time row shows depends on the arrivalTimeDisplay field, while its text uses
        // the arrivalTime parameter; onRegistrationResult passes that same field.
        if (!arrivalTimeDisplay!!.equals("", ignoreCase = true) && arrivalTimeDisplay != null) {
            timeTextView!!.visibility = View.VISIBLE
            val arrivalTimeHtml = "<font color='#636567'>$arrivalTime</font>"
            timeTextView.text = Html.fromHtml("<font color='#5c5c5c'><b>Time : </b></font>$arrivalTimeHtml")
        } else {
            timeTextView!!.visibility = View.GONE
        }
        val phoneNumberDisplay = waitListingConfirmationDialog.findViewById<TextView>(2131364266)
        val instructionsDisplay = waitListingConfirmationDialog.findViewById<TextView>(2131363543)
        val guestNameView = waitListingConfirmationDialog.findViewById<TextView>(2131363948)
        val instructionsConfirmationLayout = waitListingConfirmationDialog.findViewById<LinearLayout>(2131363663)
        val guestPhoneView = waitListingConfirmationDialog.findViewById<TextView>(2131365152)
        val partySizeTextView = waitListingConfirmationDialog.findViewById<TextView>(2131364146)
        val emailDisplay = waitListingConfirmationDialog.findViewById<TextView>(2131363046)
        // Only guest users see the email row, which is filled from the form's email field.
        if (AppUtils.isGuestUser(activity!!)) {
            emailDisplay!!.text = emailView.text.toString()
            emailConfirmationLayout!!.visibility = View.VISIBLE
        } else {
            emailConfirmationLayout!!.visibility = View.GONE
        }
        val okButton = waitListingConfirmationDialog.findViewById<Button>(2131362317)
        // Party size is shown one-based from the spinner index, so index 2 shows 3.
        partySizeTextView!!.text = "" + (partySizeIndex + 1)
        val siteDetails: List<SiteEntity>? = map.getAddressDetails(siteId)
        // A missing or empty site list leaves these views with their layout text. Exceptions while
        // filling them are logged, and the dialog still shows.
        if (siteDetails != null) {
            try {
                if (siteDetails.size > 0) {
                    siteCity = siteDetails[0].city
                    siteAddress = siteDetails[0].address
                    siteState = siteDetails[0].state
                    sitePhone = siteDetails[0].phone
                    siteName = "Demo's " + siteDetails[0].siteName
                    cityNameTextView!!.text = siteCity!! + ","
                    streetAddressDisplay!!.text = siteAddress
                    stateTextView!!.text = siteState
                    phoneNumberDisplay!!.text = sitePhone
                    siteNameDisplay!!.text = siteName
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        // Instructions show only when they are non-null and non-blank after trimming characters up
        // to space.
        if (instructionText != null) {
            if (instructionText.trim { it <= ' ' }.length > 0) {
                instructionsConfirmationLayout!!.visibility = View.VISIBLE
                instructionsDisplay!!.text = instructionText
            } else {
                instructionsConfirmationLayout!!.visibility = View.GONE
            }
        } else {
            instructionsConfirmationLayout!!.visibility = View.GONE
        }
        // A tap on the site phone goes to ScreenClickListener selector 1. Close dismisses through
        // DialogDismissListener, and OK goes to DialogClickListener with this fragment.
        phoneNumberDisplay!!.setOnClickListener(ScreenClickListener(this, 1))
        guestNameView!!.text = "$firstName $lastName"
        guestNameView.setLineSpacing(8f, 1.1f)
        guestPhoneView!!.text = phone
        waitListingConfirmationDialog.show()
        closeDialog!!.setOnClickListener(DialogDismissListener(waitListingConfirmationDialog, 23))
        okButton!!.setOnClickListener(DialogClickListener(22, this, waitListingConfirmationDialog))
    }

    /**
     * Alerts with statusMessage, or with a string resource when it is empty, and appends a period
     * when the text has none anywhere: "Closed" becomes "Closed." while "Closed. Back soon" is
     * unchanged. Like every other alert in this class, it sets AppUtils.currentActivity first.
     */
    fun showErrorToast() {
        var errorMessage = statusMessage
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = activity!!.resources.getString(2131886472)
        }
        val message = if (errorMessage != null && !errorMessage.contains(".")) "$errorMessage." else errorMessage
        AppUtils.currentActivity = activity!!
        AppUtils.showAlert(message)
    }

    /**
     * Works out the bookable arrival window, then either shows ArrivalTimePickerDialog limited to
     * it (show true) or writes the window into the sheet's message text (show false). The last
     * entry time is arrivalTimeBase minus 15 minutes, and the method stops unless
     * StoreHoursChecker reports 1 for that time. The window starts at now rounded to five minutes
     * plus minArrivalOffset, or at opening time when the clock is before opening. It spans
     * maxArrivalOffset minus minArrivalOffset and is capped at arrivalTimeBase.
     */
    fun openTimePicker(show: Boolean) {
        val parseLogger = logger
        val startTime = Date()
        var openDate = Date()
        val fallbackDate = Date()
        val calendar = Calendar.getInstance()
        val sdf: DateFormat = SimpleDateFormat("hh:mmaa", Locale.getDefault())
        if (partySizeIndex == 0) {
            minArrivalOffset = waitPlusMinGc2
            maxArrivalOffset = waitPlusMaxGc2
        }
        // Example: closeTime 10:00PM gives an arrivalTimeBase of 9:55PM and a last entry of
        // 09:40PM. With a maxArrivalOffset of 60, latestStartTime is 08:40PM.
        calendar.time = arrivalTimeBase
        calendar.time
        calendar.add(Calendar.MINUTE, -15)
        val lastEntryTimeDisplay = sdf.format(calendar.time)
        calendar.time
        calendar.add(Calendar.MINUTE, -maxArrivalOffset)
        calendar.time
        // flagLoaded is static, so setting it here is seen by every instance.
        flagLoaded = true
        var lastEntryTime: Date
        // A failed last-entry parse falls back to now, and a failed opening parse leaves openDate
        // at now.
        try {
            lastEntryTime = sdf.parse(lastEntryTimeDisplay)!!
            try {
                openDate = sdf.parse(openTime!!)!!
            } catch (e: ParseException) {
                parseLogger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        } catch (e: ParseException) {
            parseLogger.log(Level.INFO, "Unexpected Exception in processing!", e)
            lastEntryTime = startTime
        }
        latestStartTime = sdf.format(calendar.time)
        val checker = StoreHoursChecker()
        val checkResult = checker.getOpenStatus(siteId, activity!!, lastEntryTime)
        // Only status 1 continues. Status 2 alerts when statusMessage is set, and any other status
        // returns silently, leaving the picker untouched.
        if (checkResult != 1) {
            if (checkResult == 2 && statusMessage != null) {
                AppUtils.currentActivity = activity!!
                AppUtils.showAlert(statusMessage)
            }
            return
        }
        txtArrivalTimePopUp.text = arrivalTimeDisplay
        // currentTime and openingTime are both reparsed from "hh:mmaa" text, so they sit on the
        // same day and compare by clock time alone. On a parse failure openingTime is null, and
        // the before-opening branches are skipped.
        val currentCal = Calendar.getInstance()
        val timeFormatShort: DateFormat = SimpleDateFormat("hh:mmaa")
        val currentTimeDisplay = timeFormatShort.format(currentCal.time)
        currentCal.time = openDate
        val openTimeDisplay = timeFormatShort.format(currentCal.time)
        val nowCal = Calendar.getInstance()
        var currentTime: Date? = null
        var openingTime: Date? = null
        try {
            currentTime = timeFormatShort.parse(currentTimeDisplay)
            openingTime = timeFormatShort.parse(openTimeDisplay)
        } catch (e: ParseException) {
            parseLogger.log(Level.INFO, "Unexpected Exception in processing!", e)
            openingTime = null
        }
        val pickerCal = Calendar.getInstance()
        val displayFormat: DateFormat = SimpleDateFormat("hh:mm aa")
        val startTimeDisplay: String
        val endTimeDisplay: String
        // In the index 0 branch, the end is the start plus maxArrivalOffset minus
        // minArrivalOffset; Gc2 offsets of 15 and 45 turn a 6:15PM start into a 6:45PM end.
        if (partySizeIndex == 0) {
            minArrivalOffset = waitPlusMinGc2
            maxArrivalOffset = waitPlusMaxGc2
            pickerCal.set(Calendar.MINUTE, TimeUtils.roundToNearest(pickerCal.get(Calendar.MINUTE), 5))
            // The minimum offset is added only once today's opening time has passed. Before that,
            // the start is moved to the opening time just below.
            if (nowCal.time >= AppUtils.parseDateTime(AppUtils.getCurrentDate(), openTime!!)) {
                pickerCal.add(Calendar.MINUTE, minArrivalOffset)
            }
            if (currentTime != null && openingTime != null && currentTime.before(openingTime)) {
                pickerCal.time = openDate
            }
            val hourText = pickerCal.get(Calendar.HOUR_OF_DAY).toString()
            val minuteText = pickerCal.get(Calendar.MINUTE).toString()
            timePickerDialog = ArrivalTimePickerDialog(activity!!, timeSetListener, hourText.toInt(),
                    TimeUtils.roundToNearest(minuteText.toInt(), 5))
            // minMinute and maxMinute go through roundToFiveMinutes (12 becomes 15), while the
            // hour fields take the calendar's HOUR_OF_DAY as it is.
            val minHour = pickerCal.get(Calendar.HOUR_OF_DAY)
            val minMinute = pickerCal.get(Calendar.MINUTE)
            timePickerDialog.minHour = minHour
            timePickerDialog.minMinute = roundToFiveMinutes(minMinute)
            val selectedMinutes = pickerCal.get(Calendar.MINUTE)
            pickerCal.add(Calendar.MINUTE, roundToFiveMinutes(selectedMinutes) - pickerCal.get(Calendar.MINUTE))
            startTimeDisplay = displayFormat.format(pickerCal.time)
            val offsetRange = maxArrivalOffset - minArrivalOffset
            // In this branch the end is measured from the opening time when the clock is before
            // opening; otherwise it is measured from the start.
            if (currentTime != null && openingTime != null && currentTime.before(openingTime)) {
                pickerCal.time = openingTime
            }
            pickerCal.add(Calendar.MINUTE, offsetRange)
            pickerCal.set(Calendar.MINUTE, TimeUtils.roundToNearest(pickerCal.get(Calendar.MINUTE), 5))
            val maxHour = pickerCal.get(Calendar.HOUR_OF_DAY)
            val maxMinute = pickerCal.get(Calendar.MINUTE)
            timePickerDialog.maxHour = maxHour
            timePickerDialog.maxMinute = roundToFiveMinutes(maxMinute)
            // An end at or past arrivalTimeBase is pulled back to arrivalTimeBase, so the picker's
            // maximum stays at five minutes before closing.
            if (pickerCal.time >= arrivalTimeBase) {
                pickerCal.time = arrivalTimeBase
                pickerCal.set(Calendar.MINUTE, TimeUtils.roundToNearest(pickerCal.get(Calendar.MINUTE), 5))
                val cappedHour = pickerCal.get(Calendar.HOUR_OF_DAY)
                val cappedMinute = pickerCal.get(Calendar.MINUTE)
                timePickerDialog.maxHour = cappedHour
                timePickerDialog.maxMinute = roundToFiveMinutes(cappedMinute)
            }
            endTimeDisplay = displayFormat.format(pickerCal.time)
        } else {
            pickerCal.set(Calendar.MINUTE, TimeUtils.roundToNearest(pickerCal.get(Calendar.MINUTE), 5))
            if (nowCal.time >= AppUtils.parseDateTime(AppUtils.getCurrentDate(), openTime!!)) {
                pickerCal.add(Calendar.MINUTE, minArrivalOffset)
            }
            if (currentTime != null && openingTime != null && currentTime.before(openingTime)) {
                pickerCal.time = openDate
            }
            val hourText = pickerCal.get(Calendar.HOUR_OF_DAY).toString()
            val minuteText = pickerCal.get(Calendar.MINUTE).toString()
            timePickerDialog = ArrivalTimePickerDialog(activity!!, timeSetListener, hourText.toInt(),
                    TimeUtils.roundToNearest(minuteText.toInt(), 5))
            val minHour = pickerCal.get(Calendar.HOUR_OF_DAY)
            val minMinute = pickerCal.get(Calendar.MINUTE)
            timePickerDialog.minHour = minHour
            timePickerDialog.minMinute = roundToFiveMinutes(minMinute)
            val selectedMinutes = pickerCal.get(Calendar.MINUTE)
            pickerCal.add(Calendar.MINUTE, roundToFiveMinutes(selectedMinutes) - pickerCal.get(Calendar.MINUTE))
            pickerCal.set(Calendar.MINUTE, TimeUtils.roundToNearest(pickerCal.get(Calendar.MINUTE), 5))
            startTimeDisplay = displayFormat.format(pickerCal.time)
            pickerCal.add(Calendar.MINUTE, maxArrivalOffset - minArrivalOffset)
            pickerCal.set(Calendar.MINUTE, TimeUtils.roundToNearest(pickerCal.get(Calendar.MINUTE), 5))
            val maxHour = pickerCal.get(Calendar.HOUR_OF_DAY)
            val maxMinute = pickerCal.get(Calendar.MINUTE)
            timePickerDialog.maxHour = maxHour
            timePickerDialog.maxMinute = roundToFiveMinutes(maxMinute)
            if (pickerCal.time >= arrivalTimeBase) {
                pickerCal.time = arrivalTimeBase
                pickerCal.set(Calendar.MINUTE, TimeUtils.roundToNearest(pickerCal.get(Calendar.MINUTE), 5))
                val cappedHour = pickerCal.get(Calendar.HOUR_OF_DAY)
                val cappedMinute = pickerCal.get(Calendar.MINUTE)
                timePickerDialog.maxHour = cappedHour
                timePickerDialog.maxMinute = roundToFiveMinutes(cappedMinute)
            }
            endTimeDisplay = displayFormat.format(pickerCal.time)
        }
        // With show false the dialog is only built to compute the bounds and is then dismissed.
        // The message names the opening time when the start falls before opening, and the start
        // time otherwise.
        if (show) {
            timePickerDialog.setTitle("Set Arrival Time")
            timePickerDialog.show()
        } else {
            timePickerDialog.dismiss()
            var startDate: Date
            try {
                startDate = SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(startTimeDisplay)!!
            } catch (e: ParseException) {
                parseLogger.log(Level.INFO, "Unexpected Exception in processing!", e)
                startDate = fallbackDate
            }
            if (!startDate.after(openDate) && startDate != openDate) {
                txtToastMeassage.text = "You can select the arrival time from $openTimeDisplay to $endTimeDisplay"
            } else {
                txtToastMeassage.text = "You can select the arrival time from $startTimeDisplay to $endTimeDisplay"
            }
        }
    }

    /**
     * Handles a tap on the arrival time field. StoreHoursChecker status 1 opens the sheet and
     * fills its window text, and status 2 alerts statusMessage when it is set. Status 0 still
     * opens the sheet if the clock is past 4:00 AM and otherwise alerts a string resource. Other
     * statuses do nothing.
     */
    fun onArrivalTimeClicked() {
        val timeCal = Calendar.getInstance()
        timeCal.time
        // Now and the 04:00AM cutoff are both parsed from "hh:mma", so they compare on clock time
        // alone. A parse failure leaves them null, and status 0 then takes the alert path.
        val timeFormat: DateFormat = SimpleDateFormat("hh:mma", Locale.getDefault())
        val currentTime = timeFormat.format(timeCal.time)
        var cutoffTime: Date? = null
        var currentTimeDisplay: Date? = null
        try {
            currentTimeDisplay = timeFormat.parse(currentTime)
            cutoffTime = timeFormat.parse("04:00AM")
        } catch (e: ParseException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        flagLoaded = true
        val checker = StoreHoursChecker()
        val checkResult = checker.getOpenStatus(siteId, activity!!, currentTimeDisplay)
        if (checkResult != 0) {
            if (checkResult != 1) {
                if (checkResult == 2) {
                    val message = statusMessage
                    if (message != null) {
                        message.contains(".")
                        AppUtils.currentActivity = activity!!
                        AppUtils.showAlert(statusMessage)
                    }
                }
            } else {
                showArrivalTimeDialog()
                openTimePicker(false)
            }
        } else if (currentTimeDisplay != null && currentTimeDisplay.after(cutoffTime)) {
            showArrivalTimeDialog()
            openTimePicker(false)
        } else {
            AppUtils.currentActivity = activity!!
            AppUtils.showAlert(activity!!.resources.getString(2131886472))
        }
    }

    /**
     * Receives WaitTimeTask's result. On success the first list element must be a
     * WaitListDataEntity. A non-empty request id copies dine-in, check-in date and city onto the
     * application object, an empty one clears those fields, and setWaitListFields applies the
     * entity in both cases. A failure whose message equals "Problem with the service try later.",
     * ignoring case, shows the no-internet dialog; any other failure shows the message.
     */
    override fun onWaitListResponse(success: Boolean, errorMessage: String, waitListResponseDataEntity: ArrayList<*>) {
        if (success) {
            val waitListDataEntity = waitListResponseDataEntity[0] as WaitListDataEntity
            if (waitListDataEntity.waitListRequestId != null && waitListDataEntity.waitListRequestId.length > 0) {
                BjsApplication.getInstance()!!.dineInOrderCreated = waitListDataEntity.dineInOrderCreated
                BjsApplication.getInstance()!!.checkInDateCreated = waitListDataEntity.checkInDateCreated
                // An empty check-in date is replaced by the request's creation date when that is
                // non-empty; a null check-in date throws here.
                if (BjsApplication.getInstance()!!.checkInDateCreated!!.length == 0) {
                    if (waitListDataEntity.waitListRequestDateCreated.length > 0) {
                        BjsApplication.getInstance()!!.checkInDateCreated = waitListDataEntity.waitListRequestDateCreated
                    }
                }
                BjsApplication.getInstance()!!.waitListCity = waitListDataEntity.city
            } else {
                BjsApplication.getInstance()!!.waitListRequestId = ""
                BjsApplication.getInstance()!!.dineInOrderCreated = ""
                BjsApplication.getInstance()!!.waitListCity = ""
                BjsApplication.getInstance()!!.checkInId = ""
                BjsApplication.getInstance()!!.checkInDateCreated = ""
            }
            setWaitListFields(waitListDataEntity)
        } else if (errorMessage.equals("Problem with the service try later.", ignoreCase = true)) {
            AppUtils.showNoInternetDialog(activity!!)
        } else {
            AppUtils.currentActivity = activity!!
            AppUtils.showAlert(errorMessage)
        }
    }

    /**
     * Copies the wait texts and offsets from the response. Each offset string goes through toInt,
     * so an empty or non-numeric value throws before the screen is refreshed. The request and
     * dine-in ids are also written to BjsMainActivity's static fields, and then the arrival row,
     * the arrival text and the wait time are refreshed.
     */
    private fun setWaitListFields(waitListDataEntity: WaitListDataEntity) {
        waitTime = waitListDataEntity.waitTime
        waitTimeGc2 = waitListDataEntity.waitTimeGC2
        waitTimeGc3 = waitListDataEntity.waitTimeGC3
        waitTimeGc4 = waitListDataEntity.waitTimeGC4
        waitTimeGc5 = waitListDataEntity.waitTimeGC5
        waitTimeGc6 = waitListDataEntity.waitTimeGC6
        waitTimeGc7 = waitListDataEntity.waitTimeGC7
        waitTimeGc8 = waitListDataEntity.waitTimeGC8
        waitTimeGc9 = waitListDataEntity.waitTimeGC9
        waitTimeGc10 = waitListDataEntity.waitTimeGC10
        waitListPlus = waitListDataEntity.waitListPlus
        waitPlusMinGc2 = waitListDataEntity.waitListPlusMinGC2.toInt()
        waitPlusMaxGc2 = waitListDataEntity.waitListPlusMaxGC2.toInt()
        waitPlusMinGc3 = waitListDataEntity.waitListPlusMinGC3.toInt()
        waitPlusMaxGc3 = waitListDataEntity.waitListPlusMaxGC3.toInt()
        waitPlusMinGc4 = waitListDataEntity.waitListPlusMinGC4.toInt()
        waitPlusMaxGc4 = waitListDataEntity.waitListPlusMaxGC4.toInt()
        waitPlusMinGc5 = waitListDataEntity.waitListPlusMinGC5.toInt()
        waitPlusMaxGc5 = waitListDataEntity.waitListPlusMaxGC5.toInt()
        waitPlusMinGc6 = waitListDataEntity.waitListPlusMinGC6.toInt()
        waitPlusMaxGc6 = waitListDataEntity.waitListPlusMaxGC6.toInt()
        waitPlusMinGc7 = waitListDataEntity.waitListPlusMinGC7.toInt()
        waitPlusMaxGc7 = waitListDataEntity.waitListPlusMaxGC7.toInt()
        waitPlusMinGc8 = waitListDataEntity.waitListPlusMinGC8.toInt()
        waitPlusMaxGc8 = waitListDataEntity.waitListPlusMaxGC8.toInt()
        waitPlusMinGc9 = waitListDataEntity.waitListPlusMinGC9.toInt()
        waitPlusMaxGc9 = waitListDataEntity.waitListPlusMaxGC9.toInt()
        waitPlusMinGc10 = waitListDataEntity.waitListPlusMinGC10.toInt()
        waitPlusMaxGc10 = waitListDataEntity.waitListPlusMaxGC10.toInt()
        waitListRequestId = waitListDataEntity.waitListRequestId
        waitListDataEntity.arrivalTime
        dineInOrderId = waitListDataEntity.dineInOrderId
        waitListDataEntity.dineInOrderCreated
        waitListDataEntity.checkInId
        waitListDataEntity.checkInDateCreated
        waitListDataEntity.waitListPosition
        BjsMainActivity.dineInOrderId = waitListDataEntity.dineInOrderId
        BjsMainActivity.waitListRequestId = waitListDataEntity.waitListRequestId

        updatePartySizeVisibility()
        txtArrivalTime.text = ""
        showWaitTime(waitTime)
    }

    /**
     * Looks up the site's coordinates by sitePlaceKey. Once both coordinates are known and fine
     * location permission is granted, it stops the GPS updates and nulls the manager and listener,
     * so onPause and onDestroy skip their own removal. The currentLocation argument is only
     * logged, and only when AppUtils.isDebug is set.
     */
    fun handleLocation(currentLocation: Location?) {
        if (AppUtils.isDebug) {
            Log.d("getCurrentloction", "BjsWaitListFragment : getCurrentloction() called with: currentLocation = [$currentLocation]")
        }
        val placeKey = sitePlaceKey
        if (placeKey != null) {
            val latLonDetails: List<SiteEntity>? = restaurantDBObject.getLatLonDetails(placeKey)
            if (latLonDetails != null) {
                try {
                    if (latLonDetails.size > 0) {
                        latitude = latLonDetails[0].latitude
                        longitude = latLonDetails[0].longitude
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            }
        }
        if (latitude != null && longitude != null) {
            val siteLocation = Location("multiplex")
            siteLocation.latitude = latitude!!.toDouble()
            siteLocation.longitude = longitude!!.toDouble()
            if (locationManager != null && locationListener != null) {
                if (ContextCompat.checkSelfPermission(activity!!, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    locationManager!!.removeUpdates(locationListener!!)
                    locationManager = null
                    locationListener = null
                }
            }
        }
    }

    override fun onCancelled() {}

    /**
     * Handles a registration result; failures and codes other than "1" and "2" do nothing. Code
     * "2" trims the form values, saves the guest details, customer id and loyalty id, then opens
     * the create-account sheet and returns. Code "1" shows the confirmation dialog when both names
     * are non-empty and saves the same details.
     */
    override fun onRegistrationResult(
            success: Boolean,
            resultCode: String,
            resultMessage: String,
            customerId: String,
            loyaltyId: String
    ) {
        if (success) {
            if (!TextUtils.isEmpty(resultCode) && resultCode.equals("2", ignoreCase = true)) {
                trimmedEmail = emailView.text.toString().trim { it <= ' ' }
                trimmedPhone = phoneView!!.text.toString().trim { it <= ' ' }
                trimmedFirstName = firstNameGuestUser.text.toString().trim { it <= ' ' }
                trimmedLastName = lastNameGuestUser.text.toString().trim { it <= ' ' }
                PreferenceStore.saveGuestUserDetails(activity!!, firstName, lastName, loyaltyNumber, phone)
                if (!TextUtils.isEmpty(customerId)) {
                    PreferenceStore.saveGuestCustomerId(activity!!, customerId)
                    customerIdGuest = customerId
                    PreferenceStore.saveTableNo(activity!!, "", "", true)
                }
                // The loyaltyId parameter shadows the field of the same name, so an empty value
                // from the callback is saved as "0" and the field is left unchanged.
                PreferenceStore.saveGuestLoyaltyId(activity!!, if (TextUtils.isEmpty(loyaltyId)) "0" else loyaltyId)
                createAccountDialog = BottomSheetDialog(activity!!, R.style.BottomSheetDialog)
                createAccountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                createAccountDialog.setContentView(2131558615)
                createAccountDialog.show()
                createAccountDialog.setCancelable(true)
                createAccountDialog.setCanceledOnTouchOutside(true)
                closeDialogImage = createAccountDialog.findViewById<View>(R.id.message_close) as ImageView
                val description = createAccountDialog.findViewById<View>(2131362681) as TextView
                val header = createAccountDialog.findViewById<View>(2131361906) as TextView
                createAccountButton = createAccountDialog.findViewById<View>(2131363743) as Button
                createAccountConfirm = createAccountDialog.findViewById<View>(2131362651) as Button
                // The create-account and confirm buttons go to ScreenClickListener selectors 12
                // and 13, and the close icon to selector 0.
                createAccountButton!!.setOnClickListener(ScreenClickListener(this, 12))
                createAccountConfirm!!.setOnClickListener(ScreenClickListener(this, 13))
                closeDialogImage!!.setOnClickListener(ScreenClickListener(this, 0))
                return
            }

            if (!TextUtils.isEmpty(resultCode) && resultCode.equals("1", ignoreCase = true)) {
                if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                    showConfirmationDialog(instructions, arrivalTimeDisplay)
                }
                PreferenceStore.saveGuestUserDetails(activity!!, firstName, lastName, loyaltyNumber, phone)
                if (!TextUtils.isEmpty(customerId)) {
                    PreferenceStore.saveGuestCustomerId(activity!!, customerId)
                    PreferenceStore.saveTableNo(activity!!, "", "", true)
                    customerIdGuest = customerId
                }
                PreferenceStore.saveGuestLoyaltyId(activity!!, if (TextUtils.isEmpty(loyaltyId)) "0" else loyaltyId)
            }
        }
    }

    /**
     * When the fragment is launched with showConfirmation, the pending phone from the application
     * object is put into the phone field and the submit button is clicked in code, so the submit
     * listener runs as if tapped. btuWaitlist needs the view from onCreateView, which exists by
     * now.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            if (showConfirmation) {
                if (phoneView != null) {
                    if (!TextUtils.isEmpty(BjsApplication.getInstance()!!.pendingPhone)) {
                        phoneView!!.setText(BjsApplication.getInstance()!!.pendingPhone)
                        phoneLabel!!.visibility = View.VISIBLE
                    }
                }
                btuWaitlist.performClick()
            }
        } catch (e: Exception) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Registers this fragment as the activity's active fragment. The host must be a
     * BjsMainActivity, or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity!! as BjsMainActivity).activeFragment = this
    }

    /**
     * Inflates the form and wires its views, listeners and data sources. Order matters: siteId is
     * chosen before loadTimeRange and the database lookups that use it, saved values are read
     * before the fields are filled, and the wait limit sizes the spinner before the wait-time
     * request may start.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131558546, container, false)
        // Two database handles are opened: restaurantDBObject for coordinates and entry
        // availability, and map for address details and the wait limit.
        restaurantDBObject = BJSRestaurantDB(activity!!)
        actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.hide()
        actionBar!!.show()
        customerIdGuest = PreferenceStore.getGuestCustomerPrefs(activity!!).getString("customerIdGuestUser", "0")
        // Local broadcasts with the action "GEO_EVENT" go to locationStateReceiver until onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(locationStateReceiver, IntentFilter("GEO_EVENT"))
        locationListener = GeoLocationListener()
        restaurantDBObject.open()

        // A location cached on the application object is used directly. Otherwise GPS updates are
        // requested, at least 60000 ms and 1610 m apart, and only when location permission is
        // held.
        if (BjsApplication.getInstance()!!.currentLocation != null) {
            handleLocation(BjsApplication.getInstance()!!.currentLocation)
        } else if (DialogUtils.hasLocationPermission(activity!!)) {
            locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager!!.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    60000L,
                    1610.0f,
                    locationListener!!
            )
        }

        sitePlaceKey = BjsApplication.getInstance()!!.getNearestSiteId()
        HolidayLoadTask(activity!!, false).execute()

        actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        map = BJSRestaurantDB(activity!!)
        map.open()
        // showConfirmation and waitListSiteId are read only when the arguments contain
        // "showConfirmation". siteId then prefers a non-empty waitListSiteId and otherwise falls
        // back to the stored "siteid" preference.
        if (arguments != null) {
            if (arguments!!.containsKey("showConfirmation")) {
                showConfirmation = arguments!!.getBoolean("showConfirmation", false)
                waitListSiteId = arguments!!.getString("waitListSiteId", null)
            }
        }
        siteId = if (showConfirmation && !TextUtils.isEmpty(waitListSiteId)) {
            waitListSiteId
        } else {
            PreferenceStore.getMemoryPrefs(activity!!).getString("siteid", null)
        }
        // loadTimeRange reads siteId, so it must follow the assignment above.
        loadTimeRange()
        val siteDetails: List<SiteEntity>? = map.getAddressDetails(siteId)
        if (siteDetails != null && siteDetails.size > 0) {
            siteDisplayName = "Demo's " + siteDetails[0].siteName
        }
        setDeviceName()
        setDeviceType()
        relativeArrivalTime = view.findViewById<View>(2131364604) as LinearLayout
        partySizeHiddenLayout = view.findViewById<View>(2131364140) as LinearLayout
        partySizeVerticalView = view.findViewById<View>(2131364143) as TextView
        deviceOsVersion = PreferenceStore.OsName_Version(activity!!)
        deviceIdString = PreferenceStore.DeviceUUID(activity!!)

        try {
            setAppVersion()
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        phoneView = view.findViewById<View>(2131364259) as EditText
        emailView = view.findViewById<View>(2131363047) as EditText
        firstNameGuestUser = view.findViewById<View>(2131363184) as EditText
        lastNameGuestUser = view.findViewById<View>(2131363615) as EditText
        phoneView!!.inputType = InputType.TYPE_CLASS_PHONE
        instructionEtEd = view.findViewById<View>(2131363546) as EditText
        txtArrivalTime = view.findViewById<View>(2131365468) as TextView
        btuArrivalTime = view.findViewById<View>(2131362275) as Button
        imgClearArrivaltime = view.findViewById<View>(2131363492) as ImageView
        val continueText = view.findViewById<View>(2131365359) as TextView
        val loyaltyIcon = view.findViewById<View>(2131365791) as ImageView
        val headerText = view.findViewById<View>(2131365215) as TextView
        waitTimeContainer = view.findViewById<View>(2131362045) as LinearLayout
        loyaltyLayout = view.findViewById<View>(2131363034) as RelativeLayout
        waitTimeLayout = view.findViewById<View>(2131364264) as RelativeLayout
        arrivalLayout = view.findViewById<View>(2131363548) as RelativeLayout
        hiddenView = view.findViewById<View>(2131363192) as View
        bottomView = view.findViewById<View>(2131363623) as View
        firstSeparator = view.findViewById<View>(2131363048) as View
        secondSeparator = view.findViewById<View>(2131364273) as View
        thirdSeparator = view.findViewById<View>(2131363551) as View
        firstNameLabel = view.findViewById<View>(2131363186) as TextView
        lastNameLabel = view.findViewById<View>(2131363617) as TextView
        emailLabel = view.findViewById<View>(2131363032) as TextView
        phoneLabel = view.findViewById<View>(2131364262) as TextView
        notesLabel = view.findViewById<View>(2131363547) as TextView
        firstNameLayout = view.findViewById<View>(2131363190) as TextInputLayout
        lastNameLayout = view.findViewById<View>(2131363621) as TextInputLayout
        emailLayout = view.findViewById<View>(2131363044) as TextInputLayout
        phoneLayout = view.findViewById<View>(2131364270) as TextInputLayout
        notesLayout = view.findViewById<View>(2131363550) as TextInputLayout
        firstNameGuestUser.onFocusChangeListener = this
        lastNameGuestUser.onFocusChangeListener = this
        emailView.onFocusChangeListener = this
        phoneView!!.onFocusChangeListener = this
        instructionEtEd.onFocusChangeListener = this
        // formTextWatcher, with selector 0, listens to all five fields. Guest users also get
        // watchers 1 to 4 on email, first name, last name and phone, and every user gets watcher 5
        // on the phone further down.
        firstNameGuestUser.addTextChangedListener(formTextWatcher)
        lastNameGuestUser.addTextChangedListener(formTextWatcher)
        emailView.addTextChangedListener(formTextWatcher)
        phoneView!!.addTextChangedListener(formTextWatcher)
        instructionEtEd.addTextChangedListener(formTextWatcher)
        if (AppUtils.isGuestUser(requireActivity())) {
            emailView.addTextChangedListener(FormTextWatcher(this, 1))
            firstNameGuestUser.addTextChangedListener(FormTextWatcher(this, 2))
            lastNameGuestUser.addTextChangedListener(FormTextWatcher(this, 3))
            phoneView!!.addTextChangedListener(FormTextWatcher(this, 4))
        }

        val bundle = arguments
        // Only the key's presence counts. Without it, every mWaitListPlusMin and Max argument must
        // be present and numeric, because each one is read with !! and toInt.
        if (bundle != null && bundle.containsKey("isAPINeedToBeCalled")) {
            isApiCallNeeded = true
        }
        if (bundle != null && !isApiCallNeeded) {
            waitListPlus = bundle.getString("mWaitListPlus")
            waitPlusMinGc2 = bundle.getString("mWaitListPlusMinGC2")!!.toInt()
            waitPlusMaxGc2 = bundle.getString("mWaitListPlusMaxGC2")!!.toInt()
            waitPlusMinGc3 = bundle.getString("mWaitListPlusMinGC3")!!.toInt()
            waitPlusMaxGc3 = bundle.getString("mWaitListPlusMaxGC3")!!.toInt()
            waitPlusMinGc4 = bundle.getString("mWaitListPlusMinGC4")!!.toInt()
            waitPlusMaxGc4 = bundle.getString("mWaitListPlusMaxGC4")!!.toInt()
            waitPlusMinGc5 = bundle.getString("mWaitListPlusMinGC5")!!.toInt()
            waitPlusMaxGc5 = bundle.getString("mWaitListPlusMaxGC5")!!.toInt()
            waitPlusMinGc6 = bundle.getString("mWaitListPlusMinGC6")!!.toInt()
            waitPlusMaxGc6 = bundle.getString("mWaitListPlusMaxGC6")!!.toInt()
            waitPlusMinGc7 = bundle.getString("mWaitListPlusMinGC7")!!.toInt()
            waitPlusMaxGc7 = bundle.getString("mWaitListPlusMaxGC7")!!.toInt()
            waitPlusMinGc8 = bundle.getString("mWaitListPlusMinGC8")!!.toInt()
            waitPlusMaxGc8 = bundle.getString("mWaitListPlusMaxGC8")!!.toInt()
            waitPlusMinGc9 = bundle.getString("mWaitListPlusMinGC9")!!.toInt()
            waitPlusMaxGc9 = bundle.getString("mWaitListPlusMaxGC9")!!.toInt()
            waitPlusMinGc10 = bundle.getString("mWaitListPlusMinGC10")!!.toInt()
            waitPlusMaxGc10 = bundle.getString("mWaitListPlusMaxGC10")!!.toInt()
            waitListRequestId = bundle.getString("mWaitListRequestId")
            bundle.getString("mArrivalTime")
            updatePartySizeVisibility()
        }

        try {
            val now = Calendar.getInstance()
            timeFormat = SimpleDateFormat("hh:mm a")
            simpleDateFormat = SimpleDateFormat("MM/dd/yyyy")
            simpleDateFormat.format(now.time)
            val currentTimeDisplay = timeFormat.format(now.time)
            timeFormat.parse(currentTimeDisplay)
            txtArrivalTime.text = ""
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        phoneView!!.addTextChangedListener(FormTextWatcher(this, 5))
        // The stored phone is put into the field first, and the guest or user pre-fill below can
        // write the phone field again.
        savedPhone = PreferenceStore.getPhonePrefs(activity!!).getString("Phone", null)
        if (savedPhone != null) {
            phoneView!!.setText(savedPhone)
            phoneLabel!!.visibility = View.VISIBLE
        }
        waitEtEd = view.findViewById<View>(2131365618) as TextView
        val cancelText = view.findViewById<View>(2131365792) as TextView
        val backText = view.findViewById<View>(2131365613) as TextView
        PreferenceStore.getMemoryPrefs(activity!!).getString("siteaddress", null)
        PreferenceStore.getMemoryPrefs(activity!!).getString("waitno", null)
        savedFirstName = PreferenceStore.getUserPrefs(activity!!).getString("firstname", null)
        savedLastName = PreferenceStore.getUserPrefs(activity!!).getString("lastname", null)
        savedEmail = PreferenceStore.getUserPrefs(activity!!).getString("email", null)
        val storedPhone = PreferenceStore.getUserPrefs(activity!!).getString("Phone", null)
        savedPhoneNumber = storedPhone

        // Strips every non-digit and formats exactly 10 digits as 3-3-4, so "(123) 456-7890"
        // becomes "123-456-7890". Any other length leaves formattedPhone unset.
        if (storedPhone != null) {
            try {
                if (storedPhone.length > 0) {
                    savedPhoneNumber = Regex("\\D+").replace(savedPhoneNumber!!, "")
                    if (StringBuffer(savedPhoneNumber).length == 10) {
                        formattedPhone = String.format(
                                "%s-%s-%s",
                                savedPhoneNumber!!.substring(0, 3),
                                savedPhoneNumber!!.substring(3, 6),
                                savedPhoneNumber!!.substring(6, 10)
                        )
                    }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }
        // A guest's form is pre-filled only when all four cached values are non-empty. Names are
        // shown with the first letter upper-cased and the rest lower-cased, so "aBC" becomes
        // "Abc". The labels then follow each field's text and focus.
        if (AppUtils.isGuestUser(activity!!)) {
            guestFirstNameCache = PreferenceStore.getGuestUserPrefs(activity!!).getString("guestuserfirstname", null)
            guestLastNameCache = PreferenceStore.getGuestUserPrefs(activity!!).getString("guestuserlastname", null)
            guestEmailCache = PreferenceStore.getGuestUserPrefs(activity!!).getString("guestuseremail", null)
            guestPhoneCache = PreferenceStore.getGuestUserPrefs(activity!!).getString("phonenumber", null)

            if (!TextUtils.isEmpty(guestFirstNameCache) && !TextUtils.isEmpty(guestLastNameCache)
                    && !TextUtils.isEmpty(guestEmailCache) && !TextUtils.isEmpty(guestPhoneCache)) {
                firstNameGuestUser.setText(
                        guestFirstNameCache!!.substring(0, 1).uppercase(Locale.getDefault())
                                + guestFirstNameCache!!.substring(1).lowercase(Locale.getDefault())
                )
                lastNameGuestUser.setText(
                        guestLastNameCache!!.substring(0, 1).uppercase(Locale.getDefault())
                                + guestLastNameCache!!.substring(1).lowercase(Locale.getDefault())
                )
                emailView.setText(guestEmailCache)
                phoneView!!.setText(guestPhoneCache)
                toggleHintVisibility(firstNameGuestUser.hasFocus(), firstNameGuestUser, firstNameLabel)
                toggleHintVisibility(lastNameGuestUser.hasFocus(), lastNameGuestUser, lastNameLabel)
                toggleHintVisibility(emailView.hasFocus(), emailView, emailLabel)
                toggleHintVisibility(phoneView!!.hasFocus(), phoneView, phoneLabel)
            }
        } else {
            // A signed-in user's first and last names must be stored and non-empty, because they
            // are read with !! and substring(0, 1).
            firstNameGuestUser.setText(
                    savedFirstName!!.substring(0, 1).uppercase(Locale.getDefault())
                            + savedFirstName!!.substring(1).lowercase(Locale.getDefault())
            )
            lastNameGuestUser.setText(
                    savedLastName!!.substring(0, 1).uppercase(Locale.getDefault())
                            + savedLastName!!.substring(1).lowercase(Locale.getDefault())
            )
            phoneView!!.setText(formattedPhone)
            emailView.setText(savedEmail)
            toggleHintVisibility(firstNameGuestUser.hasFocus(), firstNameGuestUser, firstNameLabel)
            toggleHintVisibility(lastNameGuestUser.hasFocus(), lastNameGuestUser, lastNameLabel)
            toggleHintVisibility(emailView.hasFocus(), emailView, emailLabel)
            toggleHintVisibility(phoneView!!.hasFocus(), phoneView, phoneLabel)
        }

        partySizeSpinner = view.findViewById(2131364138)
        btuWaitlist = view.findViewById<View>(2131362313) as Button
        waitButton = view.findViewById<View>(2131365790) as Button
        txtWaitListEntry = view.findViewById<View>(2131365616) as TextView
        address = view.findViewById<View>(R.id.address) as TextView
        selectedLocation = view.findViewById<View>(2131364812) as TextView
        stateId = view.findViewById<View>(2131365025) as TextView
        cityName = view.findViewById<View>(2131362521) as TextView
        phoneNumberTextView = view.findViewById<View>(2131364266) as TextView
        val editLocationText = view.findViewById<View>(2131365796) as TextView
        txtParty = view.findViewById<View>(2131365573) as TextView
        loyaltyId = PreferenceStore.getUserPrefs(activity!!).getString("loyltyid", null)
        phoneFromPrefs = PreferenceStore.getUserPrefs(activity!!).getString("Phone", null)
        // Guest users also see loyaltyLayout and an entry text in a fixed color. The wait-time and
        // arrival layouts are visible for both kinds of user.
        if (AppUtils.isGuestUser(activity!!)) {
            loyaltyLayout!!.visibility = View.VISIBLE
            waitTimeLayout!!.visibility = View.VISIBLE
            arrivalLayout!!.visibility = View.VISIBLE
            txtWaitListEntry.text = resources.getString(2131887821)
            txtWaitListEntry.setTextColor(Color.parseColor("#b02b32"))
        } else {
            loyaltyLayout!!.visibility = View.GONE
            waitTimeLayout!!.visibility = View.VISIBLE
            arrivalLayout!!.visibility = View.VISIBLE
        }
        val args = arguments
        // The arguments carry a previous entry's guest name, phone, request id, wait time, address
        // parts and the Gc2 to Gc10 wait texts into the fields.
        if (args != null) {
            mainArg = args.getString("main")
            if (mainArg != null && mainArg!!.length > 0 && mainArg!!.equals("main", ignoreCase = true)) {
                guestName = args.getString("name")
                args.getString("specialInst")
                args.getString("mPartysize")
                argPhone = args.getString("mPhone")
                args.getString("mWaitListRequestDateCreated")
                waitListRequestId = args.getString("mWaitListRequestId")
                waitTime = args.getString("mWaitTime")
                args.getString("mZipCode")
                city = args.getString("mCity")
                streetAddress = args.getString("mAddress")
                state = args.getString("mState")
                waitTimeGc2 = args.getString("mWaitTimeGC2")
                waitTimeGc3 = args.getString("mWaitTimeGC3")
                waitTimeGc4 = args.getString("mWaitTimeGC4")
                waitTimeGc5 = args.getString("mWaitTimeGC5")
                waitTimeGc6 = args.getString("mWaitTimeGC6")
                waitTimeGc7 = args.getString("mWaitTimeGC7")
                waitTimeGc8 = args.getString("mWaitTimeGC8")
                waitTimeGc9 = args.getString("mWaitTimeGC9")
                waitTimeGc10 = args.getString("mWaitTimeGC10")
            } else {
                guestName = args.getString("name")
                args.getString("specialInst")
                args.getString("mPartysize")
                argPhone = args.getString("phonnum")
                argPhone = args.getString("mPhone")
                args.getString("mWaitListRequestDateCreated")
                waitListRequestId = args.getString("mWaitListRequestId")
                waitTime = args.getString("mWaitTime")
                args.getString("mZipCode")
                city = args.getString("mCity")
                streetAddress = args.getString("mAddress")
                state = args.getString("mState")
                waitTimeGc2 = args.getString("mWaitTimeGC2")
                waitTimeGc3 = args.getString("mWaitTimeGC3")
                waitTimeGc4 = args.getString("mWaitTimeGC4")
                waitTimeGc5 = args.getString("mWaitTimeGC5")
                waitTimeGc6 = args.getString("mWaitTimeGC6")
                waitTimeGc7 = args.getString("mWaitTimeGC7")
                waitTimeGc8 = args.getString("mWaitTimeGC8")
                waitTimeGc9 = args.getString("mWaitTimeGC9")
                waitTimeGc10 = args.getString("mWaitTimeGC10")
                waitListRequestId = args.getString("mWaitListRequestId")
            }
        }
        // The location header is filled only when the site's display name was found. Each part is
        // written only when it is non-empty, and the city gets a trailing comma.
        if (siteDisplayName != null && siteDisplayName!!.length > 0) {
            selectedLocation.text = siteDisplayName
            if (waitTime != null && waitTime!!.length > 0) {
                showWaitTime(waitTime)
            }
            if (city != null && city!!.length > 0) {
                cityName.text = city!! + ","
            }
            if (streetAddress != null && streetAddress!!.length > 0) {
                address.text = streetAddress
            }
            if (state != null && state!!.length > 0) {
                stateId.text = state
            }
            if (argPhone != null && argPhone!!.length > 0) {
                phoneNumberTextView.text = " (Ph :$argPhone)"
            }
        }

        // The container's visibility is set again here from waitTime, whether or not the header
        // block above ran.
        if (waitTime != null && waitTime!!.length > 0) {
            waitTimeContainer!!.visibility = View.VISIBLE
        } else {
            waitTimeContainer!!.visibility = View.GONE
        }

        loyaltyIcon.setOnClickListener(ScreenClickListener(this, 6))
        phoneNumberTextView.setOnClickListener(ScreenClickListener(this, 7))

        // A null, empty or single-space limit falls back to "6", which sizes the spinner and gives
        // the "(6 Max)" label.
        waitLimit = map.getWaitListLimit(siteId)
        if (waitLimit == null || waitLimit!!.equals(" ", ignoreCase = true)
                || waitLimit!!.equals("", ignoreCase = true) || waitLimit!!.length == 0) {
            waitLimit = "6"
        }
        setupPartySpinner(waitLimit!!)
        txtParty.text = "($waitLimit Max)"
        // Submit goes to RegistrationSubmitListener, and the other controls go to
        // ScreenClickListener selectors 8 to 11.
        btuWaitlist.setOnClickListener(RegistrationSubmitListener(this))
        waitButton!!.setOnClickListener(ScreenClickListener(this, 8))
        imgClearArrivaltime.setBackgroundResource(2131230940)
        txtArrivalTime.setOnClickListener(ScreenClickListener(this, 9))
        btuArrivalTime.setOnClickListener(ScreenClickListener(this, 10))
        imgClearArrivaltime.setOnClickListener(ScreenClickListener(this, 11))
        // With isApiCallNeeded set and a network available, WaitTimeTask runs on the serial
        // executor and reports to onWaitListResponse. The stored customer id, siteId and loyaltyId
        // must all be non-null, as each is read with !!.
        if (isApiCallNeeded) {
            if (AppUtils.isNetworkAvailable(activity!!)) {
                val waitTimeTask = WaitTimeTask(
                        activity!!, true,
                        PreferenceStore.getMemoryPrefs(activity!!).getString("customerid", null)!!,
                        siteId!!, loyaltyId!!, phoneFromPrefs
                )
                waitTimeTask.waitListListener = this
                waitTimeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
            } else {
                AppUtils.showNoInternetDialog(activity!!)
            }
        }
        // When the site has a database row, the entry button and text start hidden. They become
        // visible only when the site allows entry ("1"), location is on, check-in is available and
        // the stored site equals the geofence site.
        val entryDetails: List<SiteEntity>? = restaurantDBObject.getAddressDetails(siteId)
        if (entryDetails != null) {
            try {
                if (entryDetails.size > 0) {
                    waitButton!!.visibility = View.GONE
                    txtWaitListEntry.visibility = View.GONE
                    findWaitListEntryAvailable = entryDetails[0].findWaitListEntryAvailable
                    if (findWaitListEntryAvailable!!.equals("0", ignoreCase = true)) {
                        val foundSiteId = PreferenceStore.getMemoryPrefs(activity!!).getString("siteid", null)!!
                        if (!foundSiteId.contentEquals(BjsApplication.getInstance()!!.geofenceSiteId)) {
                            waitButton!!.visibility = View.GONE
                            txtWaitListEntry.visibility = View.GONE
                        }
                    } else if (AppUtils.isLocationEnabled(activity!!) && BjsApplication.getInstance()!!.isCheckInAvailable()
                            && findWaitListEntryAvailable!!.equals("1", ignoreCase = true)
                            && BjsApplication.getInstance()!!.isCheckInAvailable()) {
                        val foundSiteId = PreferenceStore.getMemoryPrefs(activity!!).getString("siteid", null)!!
                        if (!foundSiteId.contentEquals(BjsApplication.getInstance()!!.geofenceSiteId)) {
                            waitButton!!.visibility = View.GONE
                            txtWaitListEntry.visibility = View.GONE
                        } else {
                            waitButton!!.visibility = View.VISIBLE
                            txtWaitListEntry.visibility = View.VISIBLE
                        }
                    } else {
                        waitButton!!.visibility = View.GONE
                        txtWaitListEntry.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }
        return view
    }

    /**
     * Stops the location broadcasts and, if updates are still active and permission is granted,
     * the GPS updates; errors are logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(locationStateReceiver)
        try {
            if (locationManager != null && locationListener != null) {
                if (ContextCompat.checkSelfPermission(activity!!, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    locationManager!!.removeUpdates(locationListener!!)
                    locationManager = null
                    locationListener = null
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * The ids are the ones onCreateView passes to findViewById for first name, last name, email,
     * phone and notes, and each focus change updates the matching label through
     * toggleHintVisibility.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (view?.id) {
            2131363184 -> toggleHintVisibility(hasFocus, firstNameGuestUser, firstNameLabel)
            2131363615 -> toggleHintVisibility(hasFocus, lastNameGuestUser, lastNameLabel)
            2131363047 -> toggleHintVisibility(hasFocus, emailView, emailLabel)
            2131364259 -> toggleHintVisibility(hasFocus, phoneView, phoneLabel)
            2131363546 -> toggleHintVisibility(hasFocus, instructionEtEd, notesLabel)
        }
    }

    /**
     * GPS updates stop while the fragment is paused, and pausedFlag tells onResume to reload the
     * hours.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (locationManager != null && locationListener != null) {
                if (ContextCompat.checkSelfPermission(activity!!, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    locationManager!!.removeUpdates(locationListener!!)
                    locationManager = null
                    locationListener = null
                }
            }
            pausedFlag = true
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Logs the activity events on every resume. After a pause, loadTimeRange runs again because
     * the hours depend on the current day of the week.
     */
    override fun onResume() {
        super.onResume()
        EventLogger.submitEvent(CartAction.APP_ACTIVE, logger.name)
        EventLogger.submitTypedEventWithData(EventCategory.PRODUCT, logger.name, null)
        if (pausedFlag) {
            loadTimeRange()
            pausedFlag = false
        }
    }

    /**
     * Reacts to geofence changes, and a resume resets the application's retry count. Inside the
     * geofence, either on resume or with location on and the geofence registered, the entry button
     * appears when the site allows entry and matches the geofence site, but it is not hidden
     * otherwise. In every other case it is hidden. The arrival row is refreshed on all paths.
     */
    override fun onGeofenceStatus(isResume: Boolean) {
        if (isResume) {
            BjsApplication.getInstance()!!.retryCount = 0
        }
        BjsApplication.getInstance()!!.isWaitListScreenVisited = true
        if (isResume && BjsApplication.getInstance()!!.isInGeofence) {
            if (findWaitListEntryAvailable != null && findWaitListEntryAvailable!!.contentEquals("1")) {
                val foundSiteId = activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("siteid", null)!!
                if (foundSiteId.contentEquals(BjsApplication.getInstance()!!.geofenceSiteId)) {
                    waitButton!!.visibility = View.VISIBLE
                    txtWaitListEntry.visibility = View.VISIBLE
                }
            }
            updatePartySizeVisibility()
            return
        }
        if (AppUtils.isLocationEnabled(activity!!) && BjsApplication.getInstance()!!.isGeofenceRegistered
                && BjsApplication.getInstance()!!.isInGeofence) {
            if (findWaitListEntryAvailable != null && findWaitListEntryAvailable!!.contentEquals("1")) {
                val foundSiteId = activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("siteid", null)!!
                if (foundSiteId.contentEquals(BjsApplication.getInstance()!!.geofenceSiteId)) {
                    waitButton!!.visibility = View.VISIBLE
                    txtWaitListEntry.visibility = View.VISIBLE
                }
            }
            updatePartySizeVisibility()
            return
        }
        waitButton!!.visibility = View.GONE
        txtWaitListEntry.visibility = View.GONE
        updatePartySizeVisibility()
    }

    // Latest bookable time: five minutes before closing, or 11:55 PM when closing is midnight
    val arrivalTimeBase: Date
        get() {
            val calBase = Calendar.getInstance()
            calBase.time = AppUtils.parseDateTime(AppUtils.getCurrentDate(), closeTime!!)
            val hour = calBase.get(Calendar.HOUR_OF_DAY)
            val minute = calBase.get(Calendar.MINUTE)
            // Close times written with AM, other than a midnight close, are taken to fall on the
            // next day. Lower-cased "am" contains "a" and "pm" does not, so "01:00AM" yields
            // tomorrow at 12:55 AM.
            if (closeTime!!.lowercase(Locale.getDefault()).contains("a") && !(hour == 0 && minute == 0)) {
                calBase.add(Calendar.DAY_OF_YEAR, 1)
            }
            // Calendar.HOUR_OF_DAY 0 with minute 0 is a midnight close. That case is pinned to
            // 11:55 PM instead of subtracting five minutes.
            if (hour == 0 && minute == 0) {
                calBase.set(Calendar.HOUR, 11)
                calBase.set(Calendar.MINUTE, 55)
                calBase.set(Calendar.SECOND, 0)
                calBase.set(Calendar.AM_PM, 1)
            } else {
                // A lenient Calendar rolls a negative minute into the previous hour, so a 10:00PM
                // close gives 9:55PM.
                calBase.set(Calendar.MINUTE, calBase.get(Calendar.MINUTE) - 5)
            }
            return calBase.time
        }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }

    /**
     * Time picker that keeps the chosen minute on five-minute marks and inside the window that
     * openTimePicker sets through minHour, minMinute, maxHour and maxMinute. The defaults of -1
     * and 100 lie outside any real hour or minute until those fields are assigned.
     */
    class ArrivalTimePickerDialog(
            context: Context, callBack: TimePickerDialog.OnTimeSetListener,
            hourOfDay: Int, minute: Int
    ) : FixedTimePickerDialog(context, callBack, hourOfDay, minute, false) {
        /**
         * Guards onTimeChanged so it does not react to its own setCurrentMinute call.
         */
        var updatingTime = false
        var minHour = -1
        var minMinute = -1
        var maxHour = 100
        var maxMinute = 100

        /**
         * Snaps the minute, then accepts the time when it lies between the minimum and the maximum
         * on today's date. Otherwise, or if the comparison throws, the picker jumps to the maximum
         * when the hour equals maxHour and to the minimum in every other case. With a 6:15PM to
         * 6:45PM window, moving to 7:00PM lands on 6:15PM and moving to 6:50PM lands on 6:45PM.
         */
        override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minuteOfHour: Int) {
            var hour = hourOfDay
            var minute = minuteOfHour
            super.onTimeChanged(view, hour, minute)
            if (!updatingTime) {
                val differenceInWaitTime = minute % 5
                // Snap a one-step spinner move to the next or previous five-minute mark
                if (differenceInWaitTime != 0) {
                    if (minute == 1) {
                        minute = 5
                    } else if (minute != 0) {
                        // The loop checks each multiple j of five from 5 to 60. A minute one past
                        // a mark moves up to the next mark, so 11 becomes 16 minus 1, which is 15.
                        // A minute one before a mark moves down, so 9 becomes 5. Other minutes,
                        // such as 7, are left for roundToNearest below.
                        var i = 1
                        while (true) {
                            val j = 5 * i
                            if (minute == j + 1) {
                                minute += 5
                            } else if (minute != j - 1) {
                                if (i != 12) {
                                    i++
                                    continue
                                }
                                break
                            }
                            minute -= differenceInWaitTime
                            break
                        }
                    }
                }

                // A move from 56 reaches 60 and carries into the next hour, with minute 0.
                if (minute == 60) {
                    hour++
                    minute = 0
                }
                val roundedMinute = TimeUtils.roundToNearest(minute, 5)
                // updatingTime is raised around setCurrentMinute so that the callback it triggers
                // skips the snapping.
                updatingTime = true
                view.setCurrentMinute(roundedMinute)
                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                updatingTime = false
                try {
                    val selectedTime = AppUtils.formatTime(hour, roundedMinute)
                    val startTime = AppUtils.formatTime(minHour, minMinute)
                    val endTime = AppUtils.formatTime(maxHour, maxMinute)
                    val today = AppUtils.getCurrentDate()
                    val startCal = AppUtils.parseDateTime(today, startTime)
                    val endCal = AppUtils.parseDateTime(today, endTime)
                    val selectedCal = AppUtils.parseDateTime(today, selectedTime)
                    if (selectedCal.compareTo(startCal) < 0) {
                    } else if (selectedCal.compareTo(endCal) > 0) {
                    } else {
                        updateTime(hour, roundedMinute)
                        return
                    }
                } catch (e: Exception) {
                    Log.e("CustomTimePicker", "Unexpected Exception in processing!", e)
                }
                if (hour == maxHour) {
                    updateTime(maxHour, maxMinute)
                } else {
                    updateTime(minHour, minMinute)
                }
            }
        }

        companion object
    }

    /**
     * Sends the wait-list POST off the main thread and turns the reply into UI actions.
     * doInBackground returns the response JSON on HTTP 200 and "-903" on 401. It returns "" on
     * other statuses or unexpected exceptions, and "INTERNET_UNAVAILABILITY_EXCEPTION" on
     * ServiceException or IOException; onPostExecute branches on exactly these values.
     */
    inner class WaitListPostTask : AsyncTask<String, Void, String>() {
        var loadingDialog: LoadingDialog? = null

        /**
         * Builds the entity and the JSON body from the fragment's fields, so those fields must be
         * set before execute, and the first URL argument must be non-null.
         */
        override fun doInBackground(vararg urls: String?): String {
            waitlistEntity = WaitlistEntity()
            guestName = "$firstName $lastName"
            guestPhone = phone
            notes = instructions
            waitlistEntity.setGuestName(guestName)
            waitlistEntity.setGuestPhone(guestPhone)
            waitlistEntity.setDeviceName(deviceNameString)
            waitlistEntity.setDeviceOsVersion(deviceOsVersion)
            waitlistEntity.setDevicetype(deviceTypeString)
            waitlistEntity.setDeviceUUID(deviceIdString)
            waitlistEntity.setNotes(notes)
            waitlistEntity.setSiteId(siteId)

            // Guest users send the stored guest loyalty id, defaulting to "0"; others send the
            // loyaltyId field.
            if (AppUtils.isGuestUser(context)) {
                waitlistEntity.setLoyaltyId(activity!!
                        .getSharedPreferences("guestUserloyaltyId", Context.MODE_PRIVATE)
                        .getString("loyaltyIdGuestUser", "0"))
            } else {
                waitlistEntity.setLoyaltyId(loyaltyId)
            }

            waitlistEntity.setPartySize("" + (partySizeIndex + 1))
            waitlistEntity.setArrivalTime(arrivalTimeDisplay)
            val postUrl = urls[0]!!
            val entity = waitlistEntity

            try {
                val paramsObj = JSONObject()
                // Signed-in users send the stored customer id and the loyaltyId field. Guests send
                // the guest customer and loyalty ids, each defaulting to "0".
                if (!AppUtils.isGuestUser(activity!!)) {
                    paramsObj.accumulate("CustomerId", activity!!
                            .getSharedPreferences("Memory", Context.MODE_PRIVATE)
                            .getString("customerid", null))
                    paramsObj.accumulate("LoyaltyId", loyaltyId)
                } else {
                    paramsObj.accumulate("CustomerId", activity!!
                            .getSharedPreferences("guestUserCustomerId", Context.MODE_PRIVATE)
                            .getString("customerIdGuestUser", "0"))
                    paramsObj.accumulate("LoyaltyId", activity!!
                            .getSharedPreferences("guestUserloyaltyId", Context.MODE_PRIVATE)
                            .getString("loyaltyIdGuestUser", "0"))
                }
                paramsObj.accumulate("SiteId", siteId)
                paramsObj.accumulate("GuestName", entity.guestName)
                paramsObj.accumulate("GuestPhone", entity.guestPhone)
                paramsObj.accumulate("PartySize", partySize)
                paramsObj.accumulate("Notes", entity.notes)

                // A null arrival time is replaced by an empty string, and the field keeps that
                // value afterwards.
                if (arrivalTimeDisplay == null) arrivalTimeDisplay = ""

                paramsObj.accumulate("ArrivalTime", arrivalTimeDisplay)
                // CheckIn is "1" only when the activity's checkInEnabled flag is "1" and location
                // is on, and that case also saves a check-in id of "1".
                if (BjsMainActivity.checkInEnabled.equals("1", ignoreCase = true)) {
                    if (AppUtils.isLocationEnabled(activity!!)) {
                        paramsObj.accumulate("CheckIn", "1")
                        PreferenceStore.saveCheckInId(activity!!, "1")
                    } else {
                        paramsObj.accumulate("CheckIn", "0")
                    }
                } else {
                    paramsObj.accumulate("CheckIn", "0")
                }
                paramsObj.accumulate("DeviceType", deviceTypeString)
                paramsObj.accumulate("DeviceName", deviceNameString)
                paramsObj.accumulate("DeviceUUID", deviceIdString)
                paramsObj.accumulate("DeviceOSVersion", deviceOsVersion)
                paramsObj.accumulate("AppVersion", appVersionName)
                val bjsPostRequest = BjsPOSTRequest()
                bjsPostRequest.setRequestUrl(postUrl)
                bjsPostRequest.setLoginOrRegToBePerformed(false)
                bjsPostRequest.setHeadersRequired(true)
                bjsPostRequest.setRequestJson(paramsObj.toString())
                val postResponse = BjsHTTPClient.doPost(null, bjsPostRequest)
                // On 200 the response headers are saved before the body is returned.
                if (postResponse.statusCode == 200) {
                    AppUtils.saveHeaders(activity!!, postResponse.headers)
                    return postResponse.responseJson
                }
                if (postResponse.statusCode == 401) {
                    return "-903"
                }
                return ""
            } catch (e: ServiceException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: IOException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                return ""
            }
            return "INTERNET_UNAVAILABILITY_EXCEPTION"
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // LoadingDialog.obtain needs the fragment's activity, so the task must be started
            // while the fragment is attached.
            loadingDialog = LoadingDialog.obtain(activity!!)
            loadingDialog!!.show()
        }

        /**
         * Dismisses the loading dialog and then handles the result. "-903" ends the session, the
         * network marker shows the no-internet dialog, an empty string alerts that the service is
         * down, and any other text is parsed. In every case, including a caught exception, the
         * three field hints are reset at the end.
         */
        override fun onPostExecute(result: String) {
            val dialog = loadingDialog
            if (dialog != null && dialog.isShowing) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
            try {
                if (!TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true)) {
                    AppUtils.handleSessionExpired(activity!!)
                } else if (!TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                    AppUtils.showNoInternetDialog(activity!!)
                } else if (!TextUtils.isEmpty(result)) {
                    val jsonResponse = JSONObject(result)
                    // The PutOnWaitListP4Result value is itself a JSON string and is parsed a
                    // second time. A missing Error object or Data array becomes null instead of
                    // aborting.
                    val waitListStringResponseObj = JSONObject(jsonResponse.getString("PutOnWaitListP4Result"))
                    var waitListErrorObj: JSONObject?
                    try {
                        waitListErrorObj = waitListStringResponseObj.getJSONObject("Error")
                    } catch (e: JSONException) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                        waitListErrorObj = null
                    }
                    var jsonArr: JSONArray?
                    try {
                        jsonArr = JSONArray(waitListStringResponseObj.getString("Data"))
                    } catch (e: JSONException) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                        jsonArr = null
                    }
                    // Error codes -3 and -2 with a description other than the text "null" alert
                    // that description. Otherwise the first Data item is handled, and an empty or
                    // missing Data array alerts that the service is down.
                    if (waitListErrorObj != null && (waitListErrorObj.getString("ErrorCode").equals("-3", ignoreCase = true)
                                    || waitListErrorObj.getString("ErrorCode").equals("-2", ignoreCase = true))
                            && !waitListErrorObj.getString("ErrorDesc").equals("null", ignoreCase = true)) {
                        PreferenceStore.saveWaitListDetails(activity!!, "1", null, null, null)
                        AppUtils.currentActivity = activity!!
                        AppUtils.showAlert(waitListErrorObj.getString("ErrorDesc"))
                    } else if (jsonArr != null && jsonArr.length() > 0) {
                        val waitListResultObj = jsonArr.getJSONObject(0)
                        if (waitListResultObj != null) {
                            val currentDate = AppUtils.getCurrentDate()
                            val currentTime = AppUtils.getCurrentTime()
                            // Two push-channel tags carrying the current date and time are added
                            // through the UAirship channel before the result code is checked.
                            val pushNotificationTagEditor: TagEditor = UAirship.shared().channel.editTags()
                            pushNotificationTagEditor.addTag(activity!!.resources.getString(2131886180) + currentDate)
                            pushNotificationTagEditor.addTag(activity!!.resources.getString(2131886181) + currentTime)
                            pushNotificationTagEditor.apply()

                            val resultCode = waitListResultObj.getString("ResultCode")
                            var resultMessage = waitListResultObj.getString("ResultMessage")
                            // A message without any period gets one appended, so "Site is full"
                            // becomes "Site is full.".
                            if (!resultMessage.contains(".")) {
                                resultMessage = "$resultMessage."
                            }
                            waitListRequestId = waitListResultObj.getString("WaitListRequestId")
                            // Result code "0" means success. The phone and wait-list state are
                            // saved, the confirmation fragment replaces this one on the back stack
                            // with the request details in its arguments, and the check-in data is
                            // saved and logged. Any other code alerts the message.
                            if (resultCode.equals("0", ignoreCase = true)) {
                                PreferenceStore.saveWaitListPhone(activity!!, guestPhone)
                                if (AppUtils.isGuestUser(activity!!)) {
                                    PreferenceStore.saveGuestUserDetails(activity!!, firstName, lastName, loyaltyNumber, phone)
                                }
                                AppUtils.updateWaitListFlag(activity!!, false)
                                PreferenceStore.saveWaitListStatus(activity!!, 2)
                                BjsApplication.getInstance()!!.isWaitListCancelled = false
                                nextFragment = BjsConfirmWaitingList()
                                val fm = fragmentManager!!
                                val bundle = Bundle()
                                bundle.putString("main", "wait")
                                bundle.putString("name", guestName)
                                bundle.putString("specialInst", notes)
                                bundle.putString("phonnum", guestPhone)
                                bundle.putString("mWaitListRequestId", waitListRequestId)
                                val partySizeValue = partySize
                                bundle.putString("mPartysize", "" + partySizeValue)
                                val waitTimeResult = waitListResultObj.getString("WaitTime")
                                // An empty WaitTime in the reply falls back to the wait text
                                // currently shown on screen.
                                if (waitTimeResult.length == 0) {
                                    bundle.putString("mWaitTime", waitEtEd.text.toString())
                                } else {
                                    bundle.putString("mWaitTime", waitListResultObj.getString("WaitTime"))
                                }
                                bundle.putString("mpass_arrivalTime_fromwaitlist", arrivalTimeDisplay)
                                bundle.putString("mDineInOrderId", dineInOrderId)
                                bundle.putString("mWaitListRequestId", waitListResultObj.getString("WaitListRequestId"))
                                bundle.putString("mCheckInId", waitListResultObj.getString("CheckInId"))
                                bundle.putString("mWaitListRequestDateCreated",
                                        waitListResultObj.getString("WaitListRequestDateCreated"))
                                bundle.putString("mcheckinWaitListPosition", waitListResultObj.getString("WaitListPosition"))
                                bundle.putString("mWaitListId", waitListResultObj.getString("WaitListRequestId"))
                                bundle.putString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME")
                                bundle.putBoolean("isFromWaitListScreen", true)
                                bundle.putString("waitListedSiteId", siteId)
                                val waitPositionValue = waitListResultObj.getString("WaitListPosition")
                                // The wait-list position is also stored under
                                // SAVE_WAIT_LIST_POSITION in the "Memory" preferences.
                                val waitingListEditor: SharedPreferences.Editor =
                                        activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit()
                                waitingListEditor.putString("SAVE_WAIT_LIST_POSITION", waitPositionValue)
                                waitingListEditor.apply()
                                nextFragment!!.arguments = bundle

                                // The transaction is committed from onPostExecute and added to the
                                // back stack, so back returns to this screen.
                                val fragmentTransaction = fm.beginTransaction()
                                fragmentTransaction.replace(R.id.frame_container, nextFragment!!, "waitinglistfragment")
                                fragmentTransaction.addToBackStack(null)
                                fragmentTransaction.commit()

                                PreferenceStore.saveCheckInId(activity!!, waitListResultObj.getString("CheckInId"))
                                PreferenceStore.logCheckInEvent(
                                        "Checkin",
                                        siteId,
                                        waitListResultObj.getString("CheckInId"),
                                        "DineIn",
                                        "",
                                        waitListResultObj.getString("WaitListRequestId"),
                                        partySizeValue.toString(),
                                        activity!!
                                )
                                // Saves the party size as text with empty strings, while the error
                                // paths call the same method with "1" and nulls.
                                PreferenceStore.saveWaitListDetails(activity!!, partySize.toString(), "", "", "")
                                BjsMainActivity.waitListRequestId = waitListResultObj.getString("WaitListRequestId")
                                // A CheckInId of "0" leaves the checked-in flag untouched.
                                if (!waitListResultObj.getString("CheckInId").equals("0", ignoreCase = true)) {
                                    PreferenceStore.setCheckedIn(activity!!, true)
                                }
                            } else {
                                AppUtils.currentActivity = activity!!
                                AppUtils.showAlert(resultMessage)
                            }
                        }
                    } else {
                        PreferenceStore.saveWaitListDetails(activity!!, "1", null, null, null)
                        AppUtils.currentActivity = activity!!
                        AppUtils.showAlert("Service is down, please try again later.")
                    }
                } else {
                    PreferenceStore.saveWaitListDetails(activity!!, "1", null, null, null)
                    AppUtils.currentActivity = activity!!
                    AppUtils.showAlert("Service is down, please try again later.")
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            instructionEtEd.hint = "Special Instructions (Max 25)"
            firstNameGuestUser.hint = Html.fromHtml("First Name *<font color='#d9d9d9'></font>")
            lastNameGuestUser.hint = Html.fromHtml("Last Name *<font color='#d9d9d9'></font>")
        }
    }

    /**
     * Copies each fix's latitude and longitude into a new Location and passes it to
     * handleLocation, which can stop these updates; the provider callbacks do nothing.
     */
    inner class GeoLocationListener : LocationListener {
        override fun onLocationChanged(loc: Location) {
            if (AppUtils.isDebug) {
                Log.d("onLocationChanged", "Bjs_WaitListFragment onLocationChanged() called with: location = [$loc]")
            }
            val location = Location("Hubbli")
            location.latitude = loc.latitude
            location.longitude = loc.longitude
            handleLocation(location)
        }

        override fun onProviderDisabled(provider: String) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
    }

    companion object {
        /**
         * Static flag shared by all instances. openTimePicker and onArrivalTimeClicked set it to
         * true, and nothing in this class resets it.
         */
        @JvmField
        var flagLoaded = false

        /**
         * Swaps a field's background and hint style on focus. The fragment must be attached, as
         * its context is read with !!.
         */
        @JvmStatic
        fun updateFieldBackground(fragment: WaitListFragment2, view: View?, layout: TextInputLayout, focused: Boolean) {
            if (focused) {
                view!!.background = ContextCompat.getDrawable(fragment.context!!, R.drawable.edit_text_border)
                layout.setHintTextAppearance(R.style.MyHintTextAppearance)
            } else {
                view!!.background = ContextCompat.getDrawable(fragment.context!!, 2131230870)
                layout.setHintTextAppearance(R.style.HintTextNormal)
            }
        }

        /**
         * On focus, VisibilityRunnable runs on hintView 100 ms later through a Handler on the
         * calling thread's looper. Without focus, the label stays VISIBLE when the field has text
         * and becomes INVISIBLE, keeping its space, when the field is empty. inputView and
         * hintView must be non-null on the unfocused path.
         */
        @JvmStatic
        fun toggleHintVisibility(hasFocus: Boolean, inputView: EditText?, hintView: TextView?) {
            if (hasFocus) {
                Handler().postDelayed(VisibilityRunnable(hintView, 9), 100L)
            } else if (inputView!!.text.length > 0) {
                hintView!!.visibility = View.VISIBLE
            } else {
                hintView!!.visibility = View.INVISIBLE
            }
        }

        // Rounds a minute value up to the next five-minute mark; 56-60 wraps to 0
        fun roundToFiveMinutes(minute: Int): Int {
            // 0 and any value outside 1 to 60 are returned unchanged; 12 gives 15, and 55 stays
            // 55.
            return when (minute) {
                in 1..5 -> 5
                in 6..10 -> 10
                in 11..15 -> 15
                in 16..20 -> 20
                in 21..25 -> 25
                in 26..30 -> 30
                in 31..35 -> 35
                in 36..40 -> 40
                in 41..45 -> 45
                in 46..50 -> 50
                in 51..55 -> 55
                in 56..60 -> 0
                else -> minute
            }
        }
    }
}
