/*
 * Runs a sign-up form as a fragment that checks fields as they change and sends them for
 * registration. onCreateView builds the presenter, the database helpers and a GoogleApiClient
 * before onViewCreated wires listeners onto the inflated fields, so the listeners can rely on
 * those members. Each field's hint and border follow its focus and text, and card numbers are
 * split into dashed groups while a Luhn sum is computed. Pressing create account copies the form
 * into member strings and passes them to SignUpPresenterImpl. The SignUpView methods below either
 * mark one field red or, on REGISTRATION_SUCCESS, start a RegistrationTask with those same
 * strings. Location callbacks run alongside and update mLastLocation and the application's
 * geofence flags, which getGeoFenceName reads when registering.
 */
package com.quarinix.android.signup

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsBaseFragment
import com.quarinix.android.bjsrestaurant.BjsForgotPasswordFragment
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.login.BjsLoginScreenFragment
import com.quarinix.android.newLocation.GeoUtils
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog
import com.quarinix.android.utils.SimpleDatePickerDialogFragment
import com.urbanairship.UAirship

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The fragment itself is passed as the listener for clicks, focus changes, Google API connection
 * events, both date pickers, presenter results (SignUpView) and the site-list result
 * (RegisterSiteListInterface), so all of those callbacks arrive on this one instance.
 */
class BjsSignUpFragment : BjsBaseFragment(), View.OnClickListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    BjsCustomDateFragment.CustomDateSelectListener, SignUpView, BirthDateListener,
    RegisterSiteListInterface,
    View.OnFocusChangeListener, SimpleDatePickerDialog.OnDateSetListener {
    /**
     * One-element array given to the spinner's first adapter in onViewCreated, so the spinner has
     * an entry at position 0 before the site list arrives.
     */
    private val defaultTextInSpinner = arrayOf("")
    /**
     * This and receiveOfferToggleButtonValue are passed to RegistrationTask and also written to
     * SharedPreferenceData in registrationSuccess.
     */
    private var emailToggleButtonValue = true
    private var receiveOfferToggleButtonValue = true
    /**
     * Both are read from the fragment arguments in onCreateView and passed on as the "link" and
     * "linkEmail" extras of the intent started after a successful sign-up.
     */
    private var link: String? = null
    private var linkEmail: String? = null

    private var typeface: Typeface? = null
    private var versionName: String? = null

    /**
     * Created in onCreateView; the spinner listener reads allMostVisitedBJLocation from it, and
     * setMostVisitedBJSLocationSpinnerAdapter loops over that same list.
     */
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null
    /**
     * Set to a new empty list in onViewCreated before loadSiteListAPIData runs, because
     * getSiteListAPI passes it to GetBJsSiteList with !!.
     */
    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null

    private var stringBuilder: StringBuilder? = null

    private var getBjsSiteList: GetBJsSiteList? = null
    private var registrationTask: RegistrationTask? = null
    /**
     * Chooses the month format in updateDate: true adds one and skips zero-padding, false
     * zero-pads months below 10.
     */
    private var monthFlag = false

    /**
     * locationManager and listener are set in onConnected and set back to null in onPause or
     * onDestroy once their updates are removed, so a null pair means no updates are registered.
     */
    private var locationManager: LocationManager? = null
    private var listener: MyLocationListener? = null
    /**
     * Read from the application in onCreateView; getCurrentLocation measures distance only when it
     * is non-null.
     */
    private var geofencesitename: String? = null
    private var restaurantDBObject: BJSRestaurantDB? = null

    /**
     * Created lazily by whichever of getGeoFenceName or onConnected needs it first, then reused.
     */
    private var client: FusedLocationProviderClient? = null
    /**
     * Set when the card text reaches 18 or 19 characters; a later 16-character text reformats only
     * while this is set, and that reformat clears it.
     */
    private var isCreditCardNumberExpectedLength: Boolean = false
    /**
     * Filled from the fused lastLocation task's success callback, and only with a location that
     * reports an accuracy; getGeoFenceName measures distances from it.
     */
    private var mLastLocation: Location? = null

    /**
     * Built in buildGoogleApiClient and connected in onCreateView; onDestroy disconnects it.
     */
    private var googleApiClientObject: GoogleApiClient? = null
    private val logger = Logger.getLogger(BjsSignUpFragment::class.java.name)
    // Initialize SignUp presenter
    private var signUpPresenter: SignUpPresenterImpl? = null
    private var contactNumberValidator: PhoneNumberValidation? = null
    /**
     * Set only when the spinner picks a position above 0; registrationSuccess passes it with !!,
     * so a registration needs a site chosen first.
     */
    private var siteID: String? = null

    /**
     * These strings are copied from the form in accountRegistration and read again in
     * registrationSuccess, so the task sends the values from the last create-account press, not
     * the current field text.
     */
    private var firstname = ""
    private var lastname = ""
    private var email = ""
    private var phone = ""
    private var birthday = ""
    private var pw = ""
    private var confirmpw = ""
    private var spinnerMostVisitedBjValue = ""
    /**
     * Only bcZipCode is read from the form. The other bc* values and ccMobilePayment go to
     * RegistrationTask with these initial values.
     */
    private var bcAddress1 = ""
    private var bcAddress2 = ""
    private var bcCity = ""
    private var bcState = ""
    private var bcZipCode = ""
    private var bcPickUpLocation = ""
    private var bcPaymentOption = "0"
    /**
     * ccZipCode and cvvNo start as "0"; accountRegistration replaces them only when the card
     * number field has text, so an empty card field sends "0" for both.
     */
    private var ccZipCode = "0"
    private var ccMobilePayment = "False"
    private var bcEmailOptInMarketing = ""
    private var bcEmailOptInBeerClub = ""
    /**
     * Result of PhoneNumberValidation.validatePhoneNo on the ten-digit phone, reset to empty at
     * each accountRegistration.
     */
    private var validatedPhoneNumber = ""
    /**
     * creditCardNo holds the card field text with dashes removed; expDate holds the "MM/yyyy" text
     * that updateDate writes.
     */
    private var creditCardNo: String? = null
    private var expMonth: String? = null
    private var expYear: String? = null
    private var expDate: String? = null
    private var cvvNo = "0"
    /**
     * Set by populateSetDate from the picked string before any age check, and passed with !! by
     * registrationSuccess.
     */
    private var birthDateValue: String? = null

    private var textToggleButtonValue = false
    /**
     * Both stay false until a checkbox listener in onViewCreated stores its checked state;
     * accountRegistration passes them with !!.
     */
    private var agreeTermsAndConditions: Boolean? = false
    private var smsStatus: Boolean? = false
    /**
     * Holds the Luhn result from afterTextChanged: true when the digit sum is divisible by 10.
     */
    private var creditCardFlag = false
    /**
     * Turned on in onTextChanged when the card text is non-empty, and off again at the start of
     * afterTextChanged for the card field.
     */
    private var validClick = false

    /**
     * Runs after onCreateView, so the presenter, database helper and location client already exist
     * when these listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Font files are read from the app's assets; activity!! means the fragment must still be
        // attached here.
        this.typeface = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOOK)
        val gothamBold = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOLD)
        val georgiaTypeFace = Typeface.createFromAsset(activity!!.assets, GEORGIA_FONT)
        // Installs the phone input filters before the watcher is added, so the first characters
        // typed are already filtered.
        addMobileNumber()
        // Add Phone text watcher
        (requireView().findViewById<View>(R.id.edit_phone_et) as EditText).addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Reinstalls the digit-and-dash filter and the 12-character limit after every
                // change to the phone text.
                override fun afterTextChanged(s: Editable) {
                    addMobileNumber()
                }
            })
        // Each of these clicks goes to onClick, which picks the action by view id.
        requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.expand_credit_card_layout).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.edit_birth_date).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.button_create_account).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.question_mark_image).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.scan_card).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.edit_phone_et).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            // Next on the phone keyboard moves to the birth date field, and performClick reaches
            // onClick, which opens the birth date picker. Returning true consumes every editor
            // action, including ones other than Next.
            override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    // The field is made focusable before requestFocus, since a view that cannot
                    // take focus ignores that request; touch-mode focus is enabled after the
                    // click.
                    requireView().findViewById<EditText>(R.id.edit_birth_date).isFocusable=true
                    requireView().findViewById<EditText>(R.id.edit_birth_date).requestFocus()
                    requireView().findViewById<EditText>(R.id.edit_birth_date).performClick()
                    requireView().findViewById<EditText>(R.id.edit_birth_date).isFocusableInTouchMode=true
                }
                return true
            }
        })

        requireView().findViewById<EditText>(R.id.edit_zip_code)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                // Next on the ZIP field hides the keyboard and opens the spinner's list through
                // performClick, so the user goes straight to choosing a location.
                override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                    if (i == EditorInfo.IME_ACTION_NEXT) {
                        hideKeyboard()
                        view.clearFocus()

                        requireView()
                            .findViewById<Spinner>(R.id.spinner_most_visited_bj).isFocusable=true
                        requireView()
                            .findViewById<Spinner>(R.id.spinner_most_visited_bj).requestFocus()
                        requireView()
                            .findViewById<Spinner>(R.id.spinner_most_visited_bj).performClick()
                        requireView()
                            .findViewById<Spinner>(R.id.spinner_most_visited_bj).isFocusableInTouchMode=true
                    }
                    return true
                }
            })


        // Set OnItemSelectedListener on the spinner for Most Visited BJs
        requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Each selection resets the red error background that setLocationError may have
            // applied. Position 0 is the first spinner entry, so it hides the hint and leaves
            // siteID as it was. Any other position reads the database list at position - 1, so
            // spinner entries must follow that list's order after one leading entry: position 3
            // picks list index 2.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, l: Long) {

                requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                    .setBackgroundResource(R.drawable.thick_border)
                if (position == 0) {
                    // The position-0 value is still stored in spinnerMostVisitedBjValue, so the
                    // presenter receives it like any other choice.
                    spinnerMostVisitedBjValue = requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).getItemAtPosition(position).toString()
                    requireView().findViewById<TextView>(R.id.visited_location_spinner_hint)
                        .visibility = View.GONE
                } else {

                    spinnerMostVisitedBjValue = requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).getItemAtPosition(position).toString()
                    requireView().findViewById<TextView>(R.id.visited_location_spinner_hint)
                        .visibility = View.VISIBLE
                    siteID = bjsDBOpenHelper!!.allMostVisitedBJLocation[position - 1].siteId
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }

        // Must be assigned before loadSiteListAPIData below, which passes this list to
        // GetBJsSiteList.
        mostVisitedList = ArrayList()
        // Add empty text in the most visited RJs location spinner.
        mostVisitedAdapter = ArrayAdapter(
            activity!!,
            R.layout.dropdownlist,
            R.id.list_text,
            defaultTextInSpinner
        )
        // This first adapter stays in place until setMostVisitedBJSLocationSpinnerAdapter installs
        // the loaded site names.
        requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).adapter = mostVisitedAdapter //set the spinner adapter to the previously created one.

        // Set focus change listeners
        requireView().findViewById<EditText>(R.id.edit_first_name_et).onFocusChangeListener = this
        // Every field listed here shares onFocusChange, which matches the view id to that field's
        // hint.
        requireView().findViewById<EditText>(R.id.edit_last_name_et).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_email).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_phone_et).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_birth_date).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_zip_code).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_password).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_confirm_password).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.cvv_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_exp_month).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_exp_year).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).onFocusChangeListener = this


        // Add text watchers
        requireView().findViewById<EditText>(R.id.edit_first_name_et)
            .addTextChangedListener(signUpFieldsTextWatcher)
        // One watcher instance serves all these fields; it finds the source field by comparing the
        // hash of each field's text with the changed text.
        requireView().findViewById<EditText>(R.id.edit_last_name_et)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_email)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_phone_et)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_birth_date)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_zip_code)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_password)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_confirm_password)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.credit_card_edit_text)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.cvv_edit_text)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_exp_month)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_exp_year)
            .addTextChangedListener(signUpFieldsTextWatcher)
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
            .addTextChangedListener(signUpFieldsTextWatcher)


        // Set semi bold font to headers
        //Button
        requireView().findViewById<AppCompatButton>(R.id.button_create_account).typeface = gothamBold

        //EditText
        requireView().findViewById<EditText>(R.id.edit_birth_date).typeface = this.typeface
        // Fields not set here keep the typeface given in the layout.
        requireView().findViewById<TextView>(R.id.premier_rewards_text_id).typeface = this.typeface

        //Headers
        requireView().findViewById<TextView>(R.id.password_text).typeface = georgiaTypeFace
        // Header views use the bold face and the password label uses the third face loaded above.
        requireView().findViewById<TextView>(R.id.header_text).typeface = gothamBold
        requireView().findViewById<TextView>(R.id.terms_conditions_check_box).typeface = gothamBold
        requireView().findViewById<TextView>(R.id.sms_check_box).typeface = gothamBold
        requireView().findViewById<TextView>(R.id.required_text).typeface = gothamBold
        // Set T&C,Privacy link in the bottom
        addTermsConditions()
        // Call Rest service API loadSiteListAPIData();
        loadSiteListAPIData()

        // When the card text contains "X", the field selects all its text on focus so typing
        // replaces it at once. Returning false lets normal touch handling, including focus and
        // cursor placement, continue.
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (getEnteredCreditCardNumber().contains("X")) {
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelectAllOnFocus(true)
                }
                return false
            }
        })


        // Next on the card field hides the keyboard and clicks the expiry field, which opens the
        // month-year picker through onClick.
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard()
                    view.clearFocus()
                    requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).isFocusable=true
                    requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).requestFocus()
                    requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).performClick()
                    requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).isFocusableInTouchMode=true
                }
                return true
            }
        })

        // Checkbox states are stored at once, so accountRegistration reads the latest value
        // without querying the views.
        requireView().findViewById<CheckBox>(R.id.terms_conditions_check_box).setOnCheckedChangeListener { _, b ->
            agreeTermsAndConditions = b
        }

        requireView().findViewById<CheckBox>(R.id.sms_check_box).setOnCheckedChangeListener { _, b ->
            smsStatus = b
        }
    }

    /**
     * Method get entered credit card number
     *
     * @return string
     */
    private fun getEnteredCreditCardNumber(): String {
        // Spaces become dashes and leading or trailing characters up to ' ' are trimmed: "4111
        // 1111 " becomes "4111-1111". afterTextChanged parses this result digit by digit.
        return requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.toString()
            .replace(" ", "-").trim { it <= ' ' }
    }

    /**
     * Finds the nearby BJ's location within 200 meters of the last known location and saves its site details
     *
     * @return site name, or an empty string when none is near
     */
    private fun getGeoFenceName(): String {
        // The lastLocation task finishes asynchronously, so its result updates mLastLocation for
        // later calls. This call measures from the value already held, such as one stored by
        // onConnected.
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (client == null) {
                client = LocationServices.getFusedLocationProviderClient(activity!!)
            }
            client!!.lastLocation.addOnSuccessListener { location ->
                if (location != null && location.hasAccuracy()) {
                    mLastLocation = location
                }
            }.addOnFailureListener { }
        }
        // Nearby locations come from GeoUtils in the order it returns them, and the first one
        // within 200 meters decides the result.
        if (mLastLocation != null && activity != null) {
            for (nearByLocation in GeoUtils().refreshNearbyLocationsList(mLastLocation!!, activity)) {
                try {
                    val location = Location("")
                    if (mLastLocation != null) {
                        location.latitude = nearByLocation.latitude.toDouble()
                        location.longitude = nearByLocation.longitude.toDouble()
                        // distanceTo gives meters between the two coordinate pairs, which the 200
                        // check below compares.
                        val distance = mLastLocation!!.distanceTo(location)
                        if (BjsUtility.DEBUG) {
                            Log.d("Hi", "Distance :$distance")
                        }
                        // The blink, entered and check-in flags are set for any location in range,
                        // before the name decides which site details are stored.
                        if (distance <= 200) {
                            BjsApplication.getInstance()!!.setInitialBlink(true)
                            BjsApplication.getInstance()!!.setIsEntered(true)
                            if (BjsUtility.DEBUG) {
                                Log.d("Hi", "make it blink")
                            }
                            BjsMainActivity.mCheckIn = "1"
                            val geoFencingLocationName = nearByLocation.siteName
                            // A name equal to "Home" or "Office", or containing any other listed
                            // string, is stored with the fixed site name and id "123" below, while
                            // the full name is still returned.
                            if (!geoFencingLocationName.contains("Test Location")
                                && !geoFencingLocationName.contains("Office1")
                                && geoFencingLocationName != "Home"
                                && geoFencingLocationName != "Office"
                                && !geoFencingLocationName.contains("HDFC near Hope Form")
                                && !geoFencingLocationName.contains("Mayura Bakery : Whitefield Bus Stop")
                                && !geoFencingLocationName.contains("CitiBank : Forum Value Mall")
                                && !geoFencingLocationName.contains("Sample Home")
                            ) {
                                // The site name is the text after the first colon: "Store : Main
                                // St" splits into "Store " and " Main St", so " Main St" is stored
                                // with its leading space. A name ending in ":" leaves one piece
                                // after dropLastWhile; reading index 1 then throws, the catch
                                // below logs it and the loop tries the next location.
                                if (geoFencingLocationName.contains(":")) {
                                    val siteName = geoFencingLocationName.split(":".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    val siteId = nearByLocation.siteId
                                    // The stored site id is written through two different setters,
                                    // so both preference keys hold the same value.
                                    SharedPreferenceData.saveSiteDetails(siteName, geoFencingLocationName, "0", activity)
                                    SharedPreferenceData.setCurrentSiteId(siteId, activity)
                                    SharedPreferenceData.setSITEID(activity, siteId)
                                    return siteName
                                }
                                SharedPreferenceData.saveSiteDetails(geoFencingLocationName, geoFencingLocationName, "0", activity)
                                val siteId = nearByLocation.siteId
                                SharedPreferenceData.setCurrentSiteId(siteId, activity)
                                SharedPreferenceData.setSITEID(activity, siteId)
                                return geoFencingLocationName
                            }
                            SharedPreferenceData.saveSiteDetails("123", geoFencingLocationName, "0", activity)
                            SharedPreferenceData.setCurrentSiteId("123", activity)
                            SharedPreferenceData.setSITEID(activity, "123")
                            return geoFencingLocationName
                        }
                    }
                } catch (e: Exception) {
                    // A failure for one location is logged and the loop goes on with the next.
                    logger.log(Level.INFO, MESSAGE, e)
                }
            }
        }
        // Empty when no location is held, when none lies within 200 meters, or when every in-range
        // location threw.
        return ""
    }

    /**
     * Focusable EditText Change listener
     *
     * @param view     View
     * @param hasFocus boolean
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {

        // Every field id that onViewCreated registered has a branch here; any other view is
        // ignored.
        when (view.id) {
            R.id.credit_card_edit_text ->
                focusChanged(
                    hasFocus,
                    requireView().findViewById(R.id.credit_card_edit_text),
                    requireView().findViewById(R.id.credit_card_hint)
                )
            R.id.cvv_edit_text -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.cvv_edit_text),
                requireView().findViewById(R.id.cvv_hint)
            )
            R.id.cd_zip_code_edit_text -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.cd_zip_code_edit_text),
                requireView().findViewById(R.id.cd_zip_code_hint)
            )
            R.id.credit_card_edit_exp_date -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.credit_card_edit_exp_date),
                requireView().findViewById(R.id.text_hint_exp_date)
            )
            R.id.edit_exp_month -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_exp_month),
                requireView().findViewById(R.id.text_hint_exp_month)
            )
            R.id.edit_exp_year -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_exp_year),
                requireView().findViewById(R.id.text_hint_exp_year)
            )

            R.id.edit_first_name_et -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_first_name_et),
                requireView().findViewById(R.id.text_hint_first_name)
            )
            R.id.edit_last_name_et -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_last_name_et),
                requireView().findViewById(R.id.text_hint_last_name)
            )
            R.id.edit_email -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_email),
                requireView().findViewById(R.id.text_hint_email)
            )
            R.id.edit_phone_et -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_phone_et),
                requireView().findViewById(R.id.text_hint_phone)
            )
            R.id.edit_birth_date -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_birth_date),
                requireView().findViewById(R.id.text_hint_birth_date)
            )
            R.id.edit_zip_code -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_zip_code),
                requireView().findViewById(R.id.text_hint_zip_code)
            )
            R.id.edit_password -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_password),
                requireView().findViewById(R.id.text_hint_password)
            )
            R.id.edit_confirm_password -> focusChanged(
                hasFocus,
                requireView().findViewById(R.id.edit_confirm_password),
                requireView().findViewById(R.id.text_hint_confirm_password)
            )
        }
    }

    /**
     * status true gives the gray background and normal hint style, used once the user types; false
     * gives the red background and error style, used by the set*Error handlers.
     */
    private fun changeErrorImage(image: View, nameTi: TextInputLayout, status: Boolean) {
        if (status) {
            image.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_input_field_gray)
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            image.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_input_field_red)
            nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
        }
    }

    /**
     * On focus the hint appears after a 100 ms delay posted to the current thread's looper. Losing
     * focus shows the hint only when the field has text and hides it otherwise.
     */
    private fun focusChanged(hasFocus: Boolean, editText: EditText?, hintText: TextView?) {
        if (hasFocus) {
            Handler().postDelayed({ hintText!!.visibility = View.VISIBLE }, 100)
        } else {
            if (editText!!.text.isNotEmpty()) {
                hintText!!.visibility = View.VISIBLE
            } else {
                hintText!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Text watcher for the singup fields
     */
    private val signUpFieldsTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Fields are tested in the order below and only the first one whose text hash equals s is
        // handled. Typing into a field resets it to the normal border; emptying it re-runs the
        // focus hint logic.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (requireView().findViewById<EditText>(R.id.edit_first_name_et).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_first_name), view!!.findViewById(R.id.first_name_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_first_name_et).hasFocus(),
                        requireView().findViewById(R.id.edit_first_name_et),
                        requireView().findViewById(R.id.text_hint_first_name)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_last_name_et).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_last_name), view!!.findViewById(R.id.last_name_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_last_name_et).hasFocus(),
                        requireView().findViewById(R.id.edit_last_name_et),
                        requireView().findViewById(R.id.text_hint_last_name)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_email).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_email), view!!.findViewById(R.id.email_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_email).hasFocus(),
                        requireView().findViewById(R.id.edit_email),
                        requireView().findViewById(R.id.text_hint_email)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_phone_et).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_phone), view!!.findViewById(R.id.phone_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_phone_et).hasFocus(),
                        requireView().findViewById(R.id.edit_phone_et),
                        requireView().findViewById(R.id.text_hint_phone)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_birth_date).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_birth_date), view!!.findViewById(R.id.birth_date_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_birth_date).hasFocus(),
                        requireView().findViewById(R.id.edit_birth_date),
                        requireView().findViewById(R.id.text_hint_birth_date)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_zip_code).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_zip_code), view!!.findViewById(R.id.zip_code_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_zip_code).hasFocus(),
                        requireView().findViewById(R.id.edit_zip_code),
                        requireView().findViewById(R.id.text_hint_zip_code)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_password).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_password), view!!.findViewById(R.id.password_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_password).hasFocus(),
                        requireView().findViewById(R.id.edit_password),
                        requireView().findViewById(R.id.text_hint_password)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_confirm_password).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(
                        view!!.findViewById(R.id.view_confirm_password),
                        view!!.findViewById(R.id.confirm_password_ti),
                        true
                    )
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_confirm_password).hasFocus(),
                        requireView().findViewById(R.id.edit_confirm_password),
                        requireView().findViewById(R.id.text_hint_confirm_password)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    // Only the card branch flags validClick, and afterTextChanged turns it off
                    // again right after.
                    validClick = true
                    changeErrorImage(view!!.findViewById(R.id.credit_card_view), view!!.findViewById(R.id.credit_card_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.credit_card_edit_text).hasFocus(),
                        requireView().findViewById(R.id.credit_card_edit_text),
                        requireView().findViewById(R.id.credit_card_hint)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(
                        view!!.findViewById(R.id.cd_zip_code_view),
                        view!!.findViewById(R.id.cd_zip_code_ti),
                        true
                    )
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).hasFocus(),
                        requireView().findViewById(R.id.cd_zip_code_edit_text),
                        requireView().findViewById(R.id.cd_zip_code_hint)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.cvv_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.cvv_view), view!!.findViewById(R.id.cvv_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.cvv_edit_text).hasFocus(),
                        requireView().findViewById(R.id.cvv_edit_text),
                        requireView().findViewById(R.id.cvv_hint)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_exp_month).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_exp_month), view!!.findViewById(R.id.exp_month_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_exp_month).hasFocus(),
                        requireView().findViewById(R.id.edit_exp_month),
                        requireView().findViewById(R.id.text_hint_exp_month)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.edit_exp_year).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_exp_year), view!!.findViewById(R.id.exp_year_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.edit_exp_year).hasFocus(),
                        requireView().findViewById(R.id.edit_exp_year),
                        requireView().findViewById(R.id.text_hint_exp_year)
                    )
                }
            } else if (requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).text.hashCode() == s.hashCode()) {
                if (s.isNotEmpty()) {
                    changeErrorImage(view!!.findViewById(R.id.view_exp_date), view!!.findViewById(R.id.exp_date_ti), true)
                } else {
                    focusChanged(
                        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).hasFocus(),
                        requireView().findViewById(R.id.credit_card_edit_exp_date),
                        requireView().findViewById(R.id.text_hint_exp_date)
                    )
                }
            }
        }

        // Only changes to the card field are handled; the other fields need nothing after their
        // text changes.
        override fun afterTextChanged(textChanged: Editable) {

            if (requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.hashCode() == textChanged.hashCode()) {
                validClick = false
                if (textChanged.isNotEmpty()) {
                    val count: Int
                    // The length test below counts the dashes too, so only text of up to 16
                    // characters is checked.
                    val getToString = getEnteredCreditCardNumber()
                    val workingString: String?
                    if (getToString.length <= 16) {

                        // Each character is parsed as one digit. A dash makes parseInt throw,
                        // which is caught below and leaves creditCardFlag unchanged, so the sum
                        // runs only on dash-free text.
                        try {

                            var workingIntArray: IntArray
                            var i = 0

                            count = getToString.length
                            workingIntArray = IntArray(count)
                            workingString = getToString
                            while (i < workingString.length) {
                                workingIntArray[i] = Integer.parseInt(workingString.substring(i, i + 1))
                                i++
                            }

                            // Luhn check: double every second digit from the right
                            var j = workingIntArray.size - 2
                            while (j >= 0) {
                                var tmp = workingIntArray[j]
                                tmp *= 2
                                if (tmp > 9) {
                                    // For a doubled value from 10 to 18 this equals the sum of its
                                    // two digits: 16 becomes 6 + 1 = 7.
                                    tmp = tmp % 10 + 1
                                }
                                workingIntArray[j] = tmp
                                j -= 2
                            }

                            var sum = 0
                            for (k in workingIntArray.indices) {
                                sum += workingIntArray[k]
                            }

                            creditCardFlag = sum % 10 == 0

                        } catch (parseException: NumberFormatException) {
                            parseException.printStackTrace()
                        }

                    }

                    // The branch is chosen by the full text length with dashes: 19 and 18 mark a
                    // full number, 16 after a full number and 15 are reformatted, and all other
                    // lengths get a dash added as the user types.
                    try {

                        if (textChanged.length == 19) {
                            // 19 characters is four groups of four digits with three dashes
                            // between them.
                            isCreditCardNumberExpectedLength = true
                            if (textChanged.isNotEmpty() && textChanged.length % 5 == 0) {
                                if (textChanged[textChanged.length - 1] == '-') {
                                    textChanged.delete(textChanged.length - 1, textChanged.length)
                                }
                            }

                            if (textChanged.isNotEmpty() && textChanged.length % 5 == 0) {
                                val c = textChanged[textChanged.length - 1]
                                if (Character.isDigit(c) && TextUtils.split(textChanged.toString(), "-").size <= 3) {
                                    textChanged.insert(textChanged.length - 1, "-")
                                }
                            }
                        } else if (textChanged.length == 18) {
                            isCreditCardNumberExpectedLength = true
                            val editable = SpannableStringBuilder(
                                BjsUtility.getFormattedCreditCardNumber(
                                    textChanged.toString()
                                )
                            )
                            if (!TextUtils.isEmpty(editable)) {
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(
                                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length
                                )
                            }
                        } else if (textChanged.length == 16 && isCreditCardNumberExpectedLength) {
                            isCreditCardNumberExpectedLength = false
                            val editable = SpannableStringBuilder(
                                BjsUtility.getFormattedCreditCardNumber(
                                    textChanged.toString()
                                )
                            )
                            if (!TextUtils.isEmpty(editable)) {
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(
                                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length
                                )
                            }
                        } else if (textChanged.length == 15) {
                            val editable = SpannableStringBuilder(
                                BjsUtility.getFormattedCreditCardNumber(
                                    textChanged.toString()
                                )
                            )
                            if (!TextUtils.isEmpty(editable)) {
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(
                                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length
                                )
                            }
                        } else {
                            // At lengths divisible by 5, a typed trailing dash is removed, and a
                            // trailing digit gets a dash placed before it. Typing "1234-" becomes
                            // "1234", and typing a fifth digit turns "12345" into "1234-5". Each
                            // delete or insert runs this watcher again at the new length.
                            if (textChanged.isNotEmpty() && textChanged.length % 5 == 0) {
                                if (textChanged[textChanged.length - 1] == '-') {
                                    textChanged.delete(textChanged.length - 1, textChanged.length)
                                }
                            }

                            if (textChanged.isNotEmpty() && textChanged.length % 5 == 0) {
                                val c = textChanged[textChanged.length - 1]
                                if (Character.isDigit(c) && TextUtils.split(textChanged.toString(), "-").size <= 3) {
                                    textChanged.insert(textChanged.length - 1, "-")
                                }
                            }
                        }
                    } catch (npe: NullPointerException) {
                        // Failures in the formatting are logged and the text is left as it stands.
                        AppLog.print("PremierRewardsSignUp", npe)
                    } catch (e: Exception) {
                        AppLog.print("PremierRewardsSignUp", e)
                    }

                }
            }
        }
    }


    // Manage OnClick Listener
    override fun onClick(view: View) {
        // Opening the card area and closing it go to showCreditCard with opposite flags, so one
        // layout is hidden while the other shows.
        when (view.id) {
            R.id.button_create_account -> createAccount()
            R.id.expand_credit_card_layout -> showCreditCard(false)
            R.id.save_credit_card_layout -> showCreditCard(true)
            R.id.question_mark_image -> smsInfo()
            R.id.scan_card -> creditCardScanInfo()
            R.id.edit_birth_date -> {
                // The fragment is passed as the BirthDateListener, whose setBirthDate hands the
                // chosen string to populateSetDate; 18 goes to Utility.selectBirthDate.
                Utility.selectBirthDate(activity, 18, this)
            }
            R.id.credit_card_edit_exp_date -> selectExpDate()
        }
    }

    private fun selectExpDate() {
        displaySimpleDatePickerDialogFragment();
    }


    /**
     * The picker opens on the current year and month, and onDateSet receives the result through
     * the listener set here.
     */
    private fun displaySimpleDatePickerDialogFragment() {
        try {
            val calendar = Calendar.getInstance(Locale.getDefault())
            val datePickerDialogFragment = SimpleDatePickerDialogFragment.getInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
            datePickerDialogFragment.setOnDateSetListener(this)
            // Shown through the child fragment manager, so the picker belongs to this fragment
            // rather than to the activity.
            datePickerDialogFragment.show(childFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * monthFlag is never set true in this class. monthOfYear from the picker is zero-based, so it
     * is shifted by one here and then zero-padded by updateDate.
     */
    override fun onDateSet(year: Int, monthOfYear: Int) {
        // A picker result of year 2027 and month index 2 becomes updateDate(2027, 3), which writes
        // "03/2027".
        updateDate(year, monthOfYear + 1)
    }

    // Pop-up with the SMS info
    private fun smsInfo() {
        // The message comes from a string resource and is shown through Utility.
        Utility.showMessageInfo(context, requireContext().getString(R.string.sms_info_pop_up))
    }

    // scan your Credit Card number
    private fun creditCardScanInfo() {

        try {
            // Launch the card.io scanner activity
            val scanIntent = Intent(context, CardIOActivity::class.java)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false)

            val b = Bundle()
            // The scan screen uses the app's overlay layout, and onActivityResult matches the
            // result by MY_SCAN_REQUEST_CODE.
            b.putInt(CardIOActivity.EXTRA_SCAN_OVERLAY_LAYOUT_ID, R.layout.overlay)
            scanIntent.putExtras(b)
            startActivityForResult(scanIntent, BjsUtility.MY_SCAN_REQUEST_CODE)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only on this fragment's scan request code and only when the returned data carries a
     * scan result; any other result is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BjsUtility.MY_SCAN_REQUEST_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT) as CreditCard

            // Spaces in the scanned number become dashes, and setText passes the text through the
            // card watcher, which may reformat it by length.
            requireView().findViewById<EditText>(R.id.credit_card_edit_text)
                .setText(scanResult.formattedCardNumber.replace(" ", "-"))
            focusChanged(
                true,
                requireView().findViewById(R.id.credit_card_edit_text),
                requireView().findViewById(R.id.credit_card_hint)
            )
            try {
                // creditCardNo is assigned only in accountRegistration, so the cursor moves to the
                // end only after an earlier create-account press found a card number.
                if (!TextUtils.isEmpty(creditCardNo)) {
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text)
                        .setSelection(
                            requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length
                        )
                }
                val expiryMonth = scanResult.expiryMonth

                val expiryYear = scanResult.expiryYear
                // The unpadded "month/year" text written here is replaced by updateDate below:
                // month 3 of 2027 shows first as "3/2027" and then as "03/2027".
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
                    .setText(expiryMonth.toString() + "/" + expiryYear)
                focusChanged(
                    true,
                    requireView().findViewById(R.id.credit_card_edit_exp_date),
                    requireView().findViewById(R.id.text_hint_exp_date)
                )
                // Clearing monthFlag makes updateDate zero-pad the scanned month without shifting
                // it.
                monthFlag = false
                // Call update date

                updateDate(expiryYear, expiryMonth)
                // The scanned CVV is written without a length check; the presenter validates it
                // when create account is pressed.
                requireView().findViewById<EditText>(R.id.cvv_edit_text)
                    .setText(scanResult.cvv)
                focusChanged(
                    true,
                    requireView().findViewById(R.id.cvv_edit_text),
                    requireView().findViewById(R.id.cvv_hint)
                )
                // ccZipCode holds "0" until accountRegistration reads the card ZIP field, so
                // the field is only filled with a value other than "0".
                if (!TextUtils.isEmpty(ccZipCode) && ccZipCode != "0") {
                    requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text)
                        .setText(ccZipCode)
                    focusChanged(
                        true,
                        requireView().findViewById(R.id.cd_zip_code_edit_text),
                        requireView().findViewById(R.id.cd_zip_code_hint)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Writes "MM/yyyy" into the expiry field and moves focus to the CVV field. With monthFlag
     * false, (2027, 12) gives "12/2027" and (2027, 3) gives "03/2027"; with monthFlag true, (2027,
     * 3) gives "4/2027".
     */
    private fun updateDate(currentYear: Int, currentMonth: Int) {
        var month: String?

        month = if (monthFlag) {
            (currentMonth + 1).toString()
        } else if (currentMonth < 10) {
            "0$currentMonth"
        } else {
            currentMonth.toString()
        }

        focusChanged(
            true,
            requireView().findViewById(R.id.credit_card_edit_exp_date),
            requireView().findViewById(R.id.text_hint_exp_date)
        )
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
            .setText("$month/$currentYear")

        StringBuilder().append(month).append("/").append("01")
            .append("/").append(currentYear)
        // Focus moves to the CVV field after the expiry is written, so the user can type the CVV
        // next.
        requireView().findViewById<EditText>(R.id.cvv_edit_text).isFocusable=true
        requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
        requireView().findViewById<EditText>(R.id.cvv_edit_text).performClick()
        requireView().findViewById<EditText>(R.id.cvv_edit_text).isFocusableInTouchMode=true


    }

    /**
     * Save Credit card and Add Credit Card
     */
    private fun showCreditCard(value: Boolean) {
        // true hides the save layout and shows the expand layout; false does the reverse, so one
        // of the two is visible at a time.
        if (value) {
            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.expand_credit_card_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.expand_credit_card_layout).visibility =
                View.GONE
        }
    }





    /**
     * Called through BirthDateListener after Utility.selectBirthDate; it does not catch a
     * NullPointerException from populateSetDate, unlike onDateSelected.
     */
    override fun setBirthDate(date: String) {
        populateSetDate(date)
    }

    /**
     * The host is cast to AppCompatActivity and BjsMainActivity, so this fragment works only
     * inside BjsMainActivity; any other host throws ClassCastException. Objects created here are
     * used by onViewCreated and the location callbacks that follow.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.bjs_sign_up, container, false)

        //get the ActionBar from activity that owns this fragment.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeButtonEnabled(false)
            actionBar.hide()
        }
        (activity as BjsMainActivity).hideShoppingCartIcons()

        // Resizing lets the form shrink above the keyboard, and the state flag asks for the
        // keyboard to show when the window opens.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        val args = arguments
        if (args != null) {
            link = args.getString("link")
            linkEmail = args.getString("linkEmail")
            args.getBoolean("LinkFlag")
        }
        // copyrigths is a static view on BjsMainActivity and must be set before this fragment
        // opens, or the !! throws.
        BjsMainActivity.copyrigths!!.visibility = View.GONE
        try {
            // If the package lookup fails, versionName stays null and registrationSuccess later
            // fails on its !!.
            versionName = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        // Initialize BJs Database helper
        bjsDBOpenHelper = BjsDBOpenHelper(context, null)
// Initialize phone number validation
        contactNumberValidator = PhoneNumberValidation()
        // Initialize the presenter
        signUpPresenter = SignUpPresenterImpl(this, SignUpInteractImpl())
        geofencesitename = BjsApplication.getInstance()!!.geoFencingLocationName
        restaurantDBObject = BJSRestaurantDB(activity)
        // The restaurant database must be open before getCurrentLocation queries it for geofence
        // coordinates.
        restaurantDBObject!!.open()
        // The fragment instance can outlive its view, so a client or listener left from an earlier
        // view is released before new ones are built.
        googleApiClientObject?.disconnect()
        listener?.let { locationManager?.removeUpdates(it) }
        // connect() leads to onConnected on success, where location tracking starts.
        buildGoogleApiClient()
        // Connect the client.
        googleApiClientObject!!.connect()

        return rootView
    }

    /**
     * Method add mobile number
     */
    private fun addMobileNumber() {
        // Accept only digits and dashes in the phone number
        val filter = InputFilter { source, start, end, _, _, _ ->
            for (index in start until end) {
                // One disallowed character rejects the whole inserted chunk: returning "" drops
                // it, while null keeps the input. Pasting "555 123" inserts nothing because of the
                // space.
                if (!Character.isDigit(source[index]) && source[index] != '-') {
                    return@InputFilter ""
                }
            }
            null
        }
        // The 12-character cap fits ten digits and two dashes, as in "555-123-4567". The filters
        // are installed when the view is created and again from afterTextChanged.
        requireView().findViewById<EditText>(R.id.edit_phone_et).filters = arrayOf(filter, InputFilter.LengthFilter(12))
    }

    /**
     * "knowPassword" opens the login screen with the email values, "dontKnowPassword" opens the
     * forgot-password screen with the user name values, and any other value does nothing. Both
     * replace frame_container, add to the back stack and then clear the form.
     */
    override fun forgotResult(knowPassword: String, userName: String, unMaskedEmail: String) {
        if (knowPassword == "knowPassword") {

            val bundle = Bundle()
            bundle.putString("emailValue", userName)
            bundle.putString("unmaskedEmailValue", unMaskedEmail)
            val fragment: Fragment? = BjsLoginScreenFragment()
            fragment?.arguments = bundle
            fragmentManager!!.beginTransaction().replace(R.id.frame_container, fragment!!)
                .addToBackStack(null).commit()
            clearTextFields()
        } else if (knowPassword == "dontKnowPassword") {

            val bundle = Bundle()
            bundle.putString("USER_NAME", userName)
            bundle.putString("UNMASKED_USER_NAME", unMaskedEmail)
            val fragment: Fragment? = BjsForgotPasswordFragment()
            fragment?.arguments = bundle
            fragmentManager!!.beginTransaction().replace(R.id.frame_container, fragment!!)
                .addToBackStack(null).commit()
            clearTextFields()
        }
    }

    /**
     * Clears the personal and password fields; the ZIP, card fields and checkboxes keep their
     * values.
     */
    private fun clearTextFields() {
        requireView().findViewById<EditText>(R.id.edit_first_name_et).setText("")
        requireView().findViewById<EditText>(R.id.edit_last_name_et).setText("")
        requireView().findViewById<EditText>(R.id.edit_email).setText("")
        requireView().findViewById<EditText>(R.id.edit_phone_et).setText("")
        requireView().findViewById<EditText>(R.id.edit_birth_date).setText("")
        requireView().findViewById<EditText>(R.id.edit_password).setText("")
        requireView().findViewById<EditText>(R.id.edit_confirm_password).setText("")
    }

    /**
     * Handler Clear Email while Email/Phone number
     *
     * @param email String
     */
    override fun clearEmail(email: String) {
        // The email argument is not used; the field is emptied and focused so the user retypes it.
        requireView().findViewById<EditText>(R.id.edit_email).setText("")
        requireView().findViewById<EditText>(R.id.edit_email).requestFocus()
    }

    /**
     * Handler Clear Mobile number while Email/Phone number
     *
     * @param phone String
     */
    override fun clearPhone(phone: String) {
        requireView().findViewById<EditText>(R.id.edit_phone_et).setText("")
        requireView().findViewById<EditText>(R.id.edit_phone_et).requestFocus()
    }

    /**
     * Handler Clear Email/ Phone number while Email/Phone number
     *
     * @param email String
     * @param phone String
     */
    override fun clearEmailPhone(email: String, phone: String) {
        // Both fields are emptied but only email takes focus, since a view can hold focus only one
        // at a time.
        requireView().findViewById<EditText>(R.id.edit_email).setText("")
        requireView().findViewById<EditText>(R.id.edit_email).requestFocus()
        requireView().findViewById<EditText>(R.id.edit_phone_et).setText("")
    }

    /**
     * Handler Set Most Visited BJS Location Spinner Adapter
     *
     * @param mostVisitedValues Array<String>
     */
    override fun setMostVisitedBJSLocationSpinnerAdapter(mostVisitedValues: Array<String>?) {

        // A null values array makes the !! throw; the catch logs it and the spinner keeps its
        // current adapter. Each loop pass ends by installing mostVisitedAdapter, so that is the
        // adapter left after the loop, and with an empty database list the spinner keeps its
        // earlier adapter.
        try {

            if (getActivity() != null) {
// Initiate spinner adapters
                mostVisitedAdapter =
                    ArrayAdapter(getActivity()!!, R.layout.dropdownlist, R.id.list_text, mostVisitedValues!!)

                for (i in bjsDBOpenHelper!!.allMostVisitedBJLocation.indices) {
// Custom simple spinner adapter
                    val customAdapter =
                        CustomSpinnerAdapterGuestUser(requireActivity(), R.layout.customize_simple_spinner_item_guest_user, mostVisitedValues, 15.0.toFloat())
// specify the layout to use when the list of choices appears
                    customAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
// Apply the adapter to the spinner
                    requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).adapter = customAdapter
// Bind Most Visited Location spinner adapter
                    requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).adapter = mostVisitedAdapter
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

    }


    /**
     * RegisterSiteListInterface entry point, also called from onViewCreated to fill the spinner on
     * first display.
     */
    override fun loadSiteListAPIData() {
        getSiteListAPI()
    }

    /**
     * Getting Site List API information
     */
    private fun getSiteListAPI() {
        // Without network a dialog is shown and the spinner keeps its first adapter. The listener
        // is attached right after execute, so the task's result is delivered to this fragment.
        if (BjsUtility.isNetworkAviable(activity)) {
            getBjsSiteList = GetBJsSiteList(requireContext(), requireView().findViewById<ProgressBar>(R.id.progressbar_most_visited), mostVisitedList!!)
            getBjsSiteList!!.execute()
            getBjsSiteList!!.setBjsSiteListener(this)
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
    }

    /**
     * Start Registration API call
     */

    private fun accountRegistration() {


        // Get Venue Enter Values
        firstname = requireView().findViewById<EditText>(R.id.edit_first_name_et).text.toString()
        // Leading and trailing characters up to ' ' are trimmed from these values; firstname is
        // read above without trimming.
        lastname = requireView().findViewById<EditText>(R.id.edit_last_name_et).text.toString().trim { it <= ' ' }
        email = requireView().findViewById<EditText>(R.id.edit_email).text.toString().trim { it <= ' ' }
        val phoneText = requireView().findViewById<EditText>(R.id.edit_phone_et).text.toString().trim { it <= ' ' }
        birthday = requireView().findViewById<EditText>(R.id.edit_birth_date).text.toString().trim { it <= ' ' }
        bcZipCode = requireView().findViewById<EditText>(R.id.edit_zip_code).text.toString().trim { it <= ' ' }
        pw = requireView().findViewById<EditText>(R.id.edit_password).text.toString().trim { it <= ' ' }
        confirmpw = requireView().findViewById<EditText>(R.id.edit_confirm_password).text.toString().trim { it <= ' ' }
        // creditCardNo gets the card text even when it is empty, while the card ZIP and CVV are
        // read only for a non-empty card number.
        if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.toString().also {
                creditCardNo = it
            })) {
            ccZipCode = requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).text.toString()
            cvvNo = requireView().findViewById<EditText>(R.id.cvv_edit_text).text.toString()
        }
        expMonth = requireView().findViewById<EditText>(R.id.edit_exp_month).text.toString()
        expYear = requireView().findViewById<EditText>(R.id.edit_exp_year).text.toString()
        // This is the text updateDate or a scan wrote, in "MM/yyyy" form.
        expDate = requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).text.toString()
        // The phone is only accepted in dashed form, with at least three parts of three or more
        // characters each. "555-123-4567" becomes "5551234567", and any parts after the third are
        // ignored. A dashed value that fails this test, or input without a dash, leaves phone
        // empty.
        phone = ""
        validatedPhoneNumber = ""
        if (phoneText.contains("-")) {
            // dropLastWhile removes trailing empty pieces, so "555-123-4567-" still splits into
            // exactly three parts.
            val tempArray = phoneText.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (tempArray.size >= 3 && tempArray[0].length > 2 && tempArray[1].length > 2 && tempArray[2].length > 2) {
                stringBuilder = StringBuilder()
                stringBuilder!!.append(tempArray[0]).append(tempArray[1]).append(tempArray[2])
                phone = stringBuilder!!.toString()
            }
        } else {
            phone = ""
        }
        // Only an exactly 10-character result goes to validatePhoneNo. Otherwise
        // validatedPhoneNumber stays empty.
        if (phone != "" && phone.length == 10) {
            validatedPhoneNumber = contactNumberValidator!!.validatePhoneNo(phone)
        }
        if (!TextUtils.isEmpty(creditCardNo)) {
            // "4111-1111-1111-1111" becomes "4111111111111111", so the presenter and
            // RegistrationTask receive digits only.
            creditCardNo = creditCardNo!!.replace("-", "")
        }

        // Every field is handed over in one call, and the last argument is true only for a user
        // who is not a guest. The !! operators hold because each value was assigned above or stays
        // at its non-null default.
        signUpPresenter!!.callRegistration(
            firstname,
            lastname,
            email,
            phone,
            validatedPhoneNumber,
            birthday,
            bcZipCode,
            spinnerMostVisitedBjValue,
            creditCardNo!!,
            expDate!!,
            ccZipCode,
            cvvNo,
            pw,
            confirmpw,
            smsStatus!!,
            agreeTermsAndConditions!!,
            !BjsUtility.isGuestUser(activity)
        )
    }

    /**
     * Handler SMS Status error
     *
     * @param code ErrorCode
     */
    override fun setSmsStatusError(code: ErrorCode) {

        // Like the other handlers below, this one acts only for its own code id and ignores any
        // other code.
        if (code.id == ErrorCode.SMS_STATUS.id) {
            BjsUtility.showAlert(requireContext().getString(R.string.pls_accept_sms))
        }
    }

    /**
     * Handler Agree Terms And Conditions error
     *
     * @param code ErrorCode
     */
    override fun setAgreeTermsAndConditionsError(code: ErrorCode) {

        if (code.id == ErrorCode.AGREE_TERMS_AND_CONDITIONS.id) {
            BjsUtility.showAlert(requireContext().getString(R.string.pls_agree_terms_and_conditions))
        }
    }



    /**
     * Handler First Name Error
     *
     * @param code ErrorCode
     */
    override fun setFirstNameError(code: ErrorCode) {
        // The pattern shared by the field handlers is a red border and error hint style, an error
        // message on the field, and focus moved there.
        requireView().findViewById<EditText>(R.id.edit_first_name_et)?.let {
            if (code.id == ErrorCode.ENTER_FIRST_NAME.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_first_name), requireView().findViewById<TextInputLayout>(R.id.first_name_ti), false)
                requireView().findViewById<EditText>(R.id.edit_first_name_et).error = requireContext().resources.getString(R.string.pls_enter_your_first_name)
                requireView().findViewById<EditText>(R.id.edit_first_name_et).requestFocus()
            }
        }
    }


    /**
     * Handler Last Name Error
     *
     * @param code ErrorCode
     */
    override fun setLastNameError(code: ErrorCode) {
        requireView().findViewById<EditText>(R.id.edit_last_name_et)?.let {
            if (code.id == ErrorCode.ENTER_LAST_NAME.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_last_name), requireView().findViewById<TextInputLayout>(R.id.last_name_ti), false)
                requireView().findViewById<EditText>(R.id.edit_last_name_et).error = requireContext().resources.getString(R.string.pls_enter_your_last_name)
                requireView().findViewById<EditText>(R.id.edit_last_name_et).requestFocus()
            }
        }
    }

    /**
     * Handler Email Error
     *
     * @param code ErrorCode
     */
    override fun setEmailError(code: ErrorCode) {
        // An empty email and an invalid email show the same message.
        requireView().findViewById<EditText>(R.id.edit_email)?.also {
            if (code.id == ErrorCode.ENTER_EMAIL.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_email), requireView().findViewById<TextInputLayout>(R.id.email_ti), false)
                requireView().findViewById<EditText>(R.id.edit_email).error = requireContext().resources.getString(R.string.pls_enter_a_valid_email_address)
                requireView().findViewById<EditText>(R.id.edit_email).requestFocus()
            } else if (code.id == ErrorCode.INVALID_EMAIL.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_email), requireView().findViewById<TextInputLayout>(R.id.email_ti), false)
                requireView().findViewById<EditText>(R.id.edit_email).error = requireContext().resources.getString(R.string.pls_enter_a_valid_email_address)
                requireView().findViewById<EditText>(R.id.edit_email).requestFocus()
            }
        }
    }

    /**
     * Handler Mobile number Error
     *
     * @param code ErrorCode
     */
    override fun setPhoneError(code: ErrorCode) {
        requireView().findViewById<EditText>(R.id.edit_phone_et)?.let {
            if (code.id == ErrorCode.ENTER_PHONE.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_phone), requireView().findViewById<TextInputLayout>(R.id.phone_ti), false)
                requireView().findViewById<EditText>(R.id.edit_phone_et).error = requireContext().resources.getString(R.string.pls_enter_a_valid_phone_no)
                requireView().findViewById<EditText>(R.id.edit_phone_et).requestFocus()
            }
        }
    }

    /**
     * Handler Birth-day Error
     *
     * @param code ErrorCode
     */
    override fun setBirthDayError(code: ErrorCode) {

        requireView().findViewById<EditText>(R.id.edit_birth_date)?.let {
            if (code.id == ErrorCode.ENTER_BIRTHDAY.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_birth_date), requireView().findViewById<TextInputLayout>(R.id.birth_date_ti), false)
                // The birth date field shows a Toast rather than an inline error, though its
                // border and hint still turn red.
                Toast.makeText(activity, requireContext().resources.getString(R.string.pls_enter_valid_birth_date), Toast.LENGTH_LONG).show()
                requireView().findViewById<EditText>(R.id.edit_birth_date).requestFocus()
            }
        }

    }

    /**
     * Handler Update Bjs Location Error
     *
     * @param code ErrorCode
     */
    override fun setLocationError(code: ErrorCode) {
        if (code.id == ErrorCode.ENTER_LOCATION.id) {
            // The red background stays until the next spinner selection, when onItemSelected sets
            // the normal border again.
            requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(activity, requireContext().resources.getString(R.string.pls_select_your_most_visited_bjs_location), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Handler BC ZIP Code Error
     *
     * @param code ErrorCode
     */
    override fun setBCZipCodeError(code: ErrorCode) {


        requireView().findViewById<EditText>(R.id.edit_zip_code)?.let {
            if (code.id == ErrorCode.ENTER_BC_ZIP_CODE.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_zip_code), requireView().findViewById<TextInputLayout>(R.id.zip_code_ti), false)
                requireView().findViewById<EditText>(R.id.edit_zip_code).error = requireContext().getString(R.string.pls_enter_zip_code)
                requireView().findViewById<EditText>(R.id.edit_zip_code).requestFocus()
            }
        }

    }


    /**
     * Handler Credit Card Error
     *
     * @param code ErrorCode
     */
    override fun setCreditCardNumberError(code: ErrorCode) {

        requireView().findViewById<EditText>(R.id.credit_card_edit_text)?.also {
            if (code.id == ErrorCode.ENTER_CREDIT_CARD_NO.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.credit_card_view), requireView().findViewById<TextInputLayout>(R.id.credit_card_ti), false)
                requireView().findViewById<EditText>(R.id.credit_card_edit_text).error = requireContext().getString(R.string.pls_enter_cc_no)
                requireView().findViewById<EditText>(R.id.credit_card_edit_text).requestFocus()
            } else if (code.id == ErrorCode.INVALID_CREDIT_CARD_NO.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.credit_card_view), requireView().findViewById<TextInputLayout>(R.id.credit_card_ti), false)
                requireView().findViewById<EditText>(R.id.credit_card_edit_text).error = requireContext().getString(R.string.pls_enter_valid_cc_no)
                requireView().findViewById<EditText>(R.id.credit_card_edit_text).requestFocus()
            }
        }

    }

    /**
     * Handler Exp date error
     *
     * @param code ErrorCode
     */
    override fun setExpDateError(code: ErrorCode) {
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)?.let {
            if (code.id == ErrorCode.ENTER_EXP_DATE.id) {
                // Here the error text and focus come before the border change, the reverse of the
                // other handlers; the final look is the same.
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).error = requireContext().getString(R.string.pls_select_exp_date)
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).requestFocus()
                changeErrorImage(view!!.findViewById<View>(R.id.view_exp_date), view!!.findViewById<TextInputLayout>(R.id.exp_date_ti), false)
            }
        }
    }

    /**
     * Handler CC ZIP Code Error
     *
     * @param code ErrorCode
     */
    override fun setCCZipCodeError(code: ErrorCode) {

        requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text)?.let {
            if (code.id == ErrorCode.ENTER_CC_ZIP_CODE.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.cd_zip_code_view), requireView().findViewById<TextInputLayout>(R.id.cd_zip_code_ti), false)
                requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).error = requireContext().getString(R.string.pls_enter_zip_code)
                requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).requestFocus()
            }
        }

    }


    /**
     * Handler CVV number error
     *
     * @param code ErrorCode
     */
    override fun setCvvNoError(code: ErrorCode) {
        requireView().findViewById<EditText>(R.id.cvv_edit_text)?.also {
            if (code.id == ErrorCode.ENTER_CVV_NO.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.cvv_view), requireView().findViewById<TextInputLayout>(R.id.cvv_ti), false)
                requireView().findViewById<EditText>(R.id.cvv_edit_text).error = requireContext().getString(R.string.pls_enter_cvv_no)
                requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
            } else if (code.id == ErrorCode.INVALID_CVV_NO.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.cvv_view), requireView().findViewById<TextInputLayout>(R.id.cvv_ti), false)
                requireView().findViewById<EditText>(R.id.cvv_edit_text).error = requireContext().getString(R.string.pls_enter_valid_cvv)
                requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
            }
        }
    }


    /**
     * Handler Password error
     *
     * @param code ErrorCode
     */
    override fun setPasswordError(code: ErrorCode) {
        requireView().findViewById<EditText>(R.id.edit_password)?.also {
            if (code.id == ErrorCode.ENTER_PASSWORD.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_password), requireView().findViewById<TextInputLayout>(R.id.password_ti), false)
                // CONFIRM_PW_MESSAGE is shared by the empty password and the empty
                // confirm-password cases; the invalid cases use string resources.
                requireView().findViewById<EditText>(R.id.edit_password).error = CONFIRM_PW_MESSAGE
                requireView().findViewById<EditText>(R.id.edit_password).requestFocus()
            } else if (code.id == ErrorCode.INVALID_PASSWORD.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_password), requireView().findViewById<TextInputLayout>(R.id.password_ti), false)
                requireView().findViewById<EditText>(R.id.edit_password).error = requireContext().resources.getString(R.string.password_must_be_valid_characters)
                requireView().findViewById<EditText>(R.id.edit_password).requestFocus()
            }
        }
    }


    /**
     * Handler Confirm Password error
     *
     * @param code ErrorCode
     */
    override fun setConfirmPasswordError(code: ErrorCode) {
        requireView().findViewById<EditText>(R.id.edit_confirm_password)?.also {
            if (code.id == ErrorCode.ENTER_CONFIRM_PASSWORD.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_confirm_password), requireView().findViewById<TextInputLayout>(R.id.confirm_password_ti), false)
                requireView().findViewById<EditText>(R.id.edit_confirm_password).error = CONFIRM_PW_MESSAGE
                requireView().findViewById<EditText>(R.id.edit_confirm_password).requestFocus()
            } else if (code.id == ErrorCode.INVALID_CONFIRM_PASSWORD.id) {
                changeErrorImage(requireView().findViewById<View>(R.id.view_confirm_password), requireView().findViewById<TextInputLayout>(R.id.confirm_password_ti), false)
                requireView().findViewById<EditText>(R.id.edit_confirm_password).error = requireContext().resources.getString(R.string.password_mismatch)
                requireView().findViewById<EditText>(R.id.edit_confirm_password).requestFocus()
            }
        }
    }

    /**
     * Handler Registration failure
     *
     * @param code ErrorCode
     */
    override fun registrationFailure(code: ErrorCode) {

        // Whatever field failed, this shows a general message and marks the first name field,
        // moving focus there.
        if (code.id == ErrorCode.REGISTRATION_FAILED.id) {
            Utility.showErrorMessage(requireContext(), requireContext().resources.getString(R.string.pls_fill_all_mandatory_fields))
            requireView().findViewById<View>(R.id.view_first_name).setBackgroundResource(R.drawable.bg_rounded_input_field_red)

            requireView().findViewById<TextInputLayout>(R.id.first_name_ti).setHintTextAppearance(R.style.ErrorHintTextStyle)
            requireView().findViewById<EditText>(R.id.edit_first_name_et).error = requireContext().resources.getString(R.string.pls_enter_your_first_name)
            requireView().findViewById<EditText>(R.id.edit_first_name_et).requestFocus()

        }
    }

    /**
     * Handler User login Success and redirect to main screen
     *
     * @param code ErrorCode
     */
    override fun registrationSuccess(code: ErrorCode) {

        // Starts the real registration with the values accountRegistration stored. siteID,
        // versionName and birthDateValue pass through !!, so a site choice, a version lookup and a
        // birth date selection must all have happened. getGeoFenceName runs here and again in
        // signUpSuccess, and each run may store site details anew.
        if (code.id == ErrorCode.REGISTRATION_SUCCESS.id) {
            if (BjsUtility.isNetworkAviable(activity)) {

                registrationTask =
                    RegistrationTask(
                        activity as Activity,
                        siteID!!,
                        versionName!!,
                        firstname,
                        lastname,
                        email,
                        phone,
                        birthDateValue!!,
                        pw,
                        textToggleButtonValue,
                        emailToggleButtonValue,
                        receiveOfferToggleButtonValue,
                        getGeoFenceName(),
                        bcAddress1,
                        bcAddress2,
                        bcCity,
                        bcState,
                        bcZipCode,
                        bcPickUpLocation,
                        bcPaymentOption,
                        creditCardNo!!,
                        expDate!!,
                        ccZipCode,
                        cvvNo,
                        ccMobilePayment,
                        bcEmailOptInMarketing,
                        bcEmailOptInBeerClub
                    )

                // The task is started before its listeners are attached, so its results reach this
                // fragment only through the listeners set just below.
                registrationTask!!.execute()
                registrationTask!!.setBjsRegistrationListListener(this)

                registrationTask!!.setBjsRegistrationListener(object : RegistrationInterface {
                    // On success the guest preferences are reset, login is marked, the loyalty id
                    // becomes the push named user and push registration is refreshed. The new-task
                    // and clear-task flags replace the whole activity stack with a fresh
                    // BjsMainActivity.
                    override fun signUpSuccess(context: Context, loyaltyID: String) {
                        val intent = Intent(context, BjsMainActivity::class.java)
                        BjsUtility.resetGuestLoginPreferences(context)
                        SharedPreferenceData.savelogstatus(true, context)
                        UAirship.shared().namedUser.setId(loyaltyID)
                        UAirship.shared().pushManager.updateRegistration()
                        Utility.notRequiredAuthenticationAPICall = true
                        intent.putExtra("PREMIER_REWARDS_SIGN_UP_STATUS", true)
                        intent.putExtra("link", link)
                        intent.putExtra("linkEmail", linkEmail)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        intent.putExtra("IS_TOKEN_TO_BE_UPDATED", true)
                        intent.putExtra("GEO_FENCING_USER_LOCATION_NAME",getGeoFenceName())
                        context.startActivity(intent)
                    }

                    override fun onProfileListener(fromWhichFlow: String) {
                        // Not required the implementation
                    }
                })
                // These preferences are written right after the task starts, without waiting for
                // its result.
                if (emailToggleButtonValue) {
                    SharedPreferenceData.saveEmailToggledetails(true, getActivity())
                } else {
                    SharedPreferenceData.saveEmailToggledetails(false, getActivity())
                }
                if (textToggleButtonValue) {
                    SharedPreferenceData.saveTextToggleDetails(true, getActivity())
                } else {
                    SharedPreferenceData.saveTextToggleDetails(false, getActivity())
                }
                if (receiveOfferToggleButtonValue) {
                    SharedPreferenceData.saveReceiveOfferToggleDetails(true)
                } else {
                    SharedPreferenceData.saveReceiveOfferToggleDetails(false)
                }
            } else {
                BjsUtility.displayNetworkAccessibleDialog(getActivity())
            }
        }
    }

    // Adding Terms and Privacy policy link at the bottom

    private fun addTermsConditions() {
        // Spans cover fixed character ranges 80–100 and 105–119 of the resource text. If the text
        // is shorter than 119 characters, setSpan throws IndexOutOfBoundsException. Both ranges
        // share one color.
        val text = requireContext().getString(R.string.terms_and_conditions_privacy_loyalty_policy)
        val spannableString = SpannableString(text)
        // Creating object of of the classes created for each link
        val termsAndConditions = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        val privacyPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        // Setting clickable property for respective text
        spannableString.setSpan(termsAndConditions, 80, 100, 0)
        spannableString.setSpan(privacyPolicy, 105, 119, 0)
        val termsConditionsColorCode = Color.parseColor("#b02c2c")
        spannableString.setSpan(ForegroundColorSpan(termsConditionsColorCode), 80, 100, 0)
        val privacyColorCode = Color.parseColor("#b02c2c")
        spannableString.setSpan(ForegroundColorSpan(privacyColorCode), 105, 119, 0)
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text is
        // drawn but taps do nothing.
        requireView().findViewById<TextView>(R.id.footer_text)!!.movementMethod = LinkMovementMethod.getInstance()
        (requireView().findViewById<TextView>(R.id.footer_text)!!).text = spannableString
    }

    /**
     * To Hide virtual key board
     */
    private fun hideKeyboard() {
        // The keyboard is hidden only when some view in the activity has focus, using that
        // window's token.
        val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity!!.currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                activity!!.window.currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Create account button click
     */
    private fun createAccount() {
        // Clears the main menu's show-once flag and stores "2" as the first-time account check
        // before reading the form.
        BjsMainMenuFragment.setShowonlyonce(false)
        SharedPreferenceData.getInstance(context).setFirstTimeAcCreateCheck("2")
        hideKeyboard()
        accountRegistration()
    }

    // Populate and set and Date
    fun populateSetDate(selectedDate: String) {
        birthDateValue = selectedDate
        val calendar = Calendar.getInstance()
        // If getDateFromString cannot parse the string, the !! throws NullPointerException, which
        // onDateSelected catches and setBirthDate does not.
        calendar.time = BjsUtility.getDateFromString(selectedDate)!!
        // birthYear is the current year minus 18. A date in that year is accepted up to today's
        // month and day; a later date or year is rejected with a message and the field is
        // cleared. An earlier year is accepted.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val birthYear = currentYear - 18
        val latestBirthDate = Calendar.getInstance()
        latestBirthDate.add(Calendar.YEAR, -18)
        // If today is day D of month M in year Y, a date in year Y - 18 is accepted up to day D of
        // month M, since after() compares full timestamps. A later date in that year goes to the
        // rejection branch below.
        if (birthYear == calendar.get(Calendar.YEAR) && !calendar.after(latestBirthDate)) {
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText(selectedDate)
            requireView().findViewById<TextView>(R.id.text_hint_birth_date).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.edit_zip_code).isFocusable=true
            requireView().findViewById<EditText>(R.id.edit_zip_code).requestFocus()
            requireView().findViewById<EditText>(R.id.edit_zip_code).performClick()
            requireView().findViewById<EditText>(R.id.edit_zip_code).isFocusableInTouchMode=true
        } else if (birthYear < calendar.get(Calendar.YEAR) + 1) {
            Toast.makeText(activity, requireContext().resources.getString(R.string.conditions_for_join_premier_rewards), Toast.LENGTH_LONG).show()
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText("")
            requireView().findViewById<TextView>(R.id.text_hint_birth_date).visibility = View.INVISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<TextView>(R.id.text_hint_birth_date).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.text_hint_birth_date).visibility = View.INVISIBLE
            }
        } else {
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText(selectedDate)
            requireView().findViewById<TextView>(R.id.text_hint_birth_date).visibility = View.VISIBLE

            requireView().findViewById<EditText>(R.id.edit_zip_code).isFocusable=true
            requireView().findViewById<EditText>(R.id.edit_zip_code).requestFocus()
            requireView().findViewById<EditText>(R.id.edit_zip_code).performClick()
            requireView().findViewById<EditText>(R.id.edit_zip_code).isFocusableInTouchMode=true
        }
    }


    /**
     * Stops location updates when the fragment is paused.
     */
    override fun onPause() {
        // Location updates stop when the fragment pauses, and the fields are cleared so onDestroy
        // does not remove them a second time. Removal happens only while the permission is still
        // held.
        super.onPause()
        try {
            if (locationManager != null && listener != null) {
                if (PermissionUtil.checkForPermission(
                        getActivity(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    locationManager!!.removeUpdates(listener!!)
                    locationManager = null
                    listener = null
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

    }

    /**
     * This method called when the fragment is destroyed.
     */

    override fun onDestroy() {
        // Disconnects the Google client and removes any location updates still registered when the
        // fragment is destroyed.
        super.onDestroy()
        if (googleApiClientObject != null) {
            googleApiClientObject!!.disconnect()
        }

        try {
            if (locationManager != null && listener != null) {
                if (PermissionUtil.checkForPermission(
                        getActivity(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    locationManager!!.removeUpdates(listener!!)
                    locationManager = null
                    listener = null
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }
    }

    /**
     * Building the GoogleApiClient
     */
    private fun buildGoogleApiClient() {
        // The fragment receives both connection callbacks, and the location API is the only one
        // added.
        googleApiClientObject = GoogleApiClient.Builder(activity!!)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    override fun onConnected(bundle: Bundle?) {

        // If the application already has a last known location, the geofence distance is checked
        // at once. Otherwise MyLocationListener is registered with the network provider, at most
        // once per 60000 ms and 1610 meters, and only while the permission is held.
        if (activity != null) {
            locationManager = (activity)!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            if (BjsApplication.getInstance()!!.lastKnownLocation != null) {
                getCurrentLocation(BjsApplication.getInstance()!!.lastKnownLocation)
            } else {
                listener = MyLocationListener()
                if (getActivity() != null) {
                    if (PermissionUtil.checkForPermission(
                            getActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, (10 * 161).toFloat(), listener!!)
                    }
                }
            }
        }

        // Fetches the fused last location so that mLastLocation is filled for a later
        // getGeoFenceName call.
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (client == null) {
                client = LocationServices.getFusedLocationProviderClient(activity!!)
            }
            client!!.lastLocation.addOnSuccessListener({ location ->
                if (location != null && location.hasAccuracy()) {
                    mLastLocation = location
                }
            }).addOnFailureListener { }
        }
    }

    /**
     * Method access current location
     *
     * @param currentLocation Location
     */
    private fun getCurrentLocation(currentLocation: Location?) {
        // Looks up the stored coordinates of geofencesitename, takes the first row, and sets the
        // application's near flag to "Yes" within 160934 meters or "no" beyond. A null
        // currentLocation or a missing coordinate throws, and the catch logs it without changing
        // the flag.
        if (BjsUtility.DEBUG) {
            Log.d("getCurrentLocation", "BJs_registrationFragment : getCurrentLocation() called with: currentLocation = [$currentLocation]")
        }
        if (geofencesitename != null) {
            try {
                val multiplexlatlonDetails = restaurantDBObject!!.getLatLonDetails(geofencesitename)
                if (multiplexlatlonDetails != null && multiplexlatlonDetails.size > 0) {
                    //Checking Multiplex current location
                    val multiplex = Location("multiplex")
                    multiplex.latitude = multiplexlatlonDetails[0]?.latitude!!.toDouble()
                    multiplex.longitude = multiplexlatlonDetails[0]?.longitude!!.toDouble()
                    //calculating distance in meters
                    val distanceMeters = currentLocation!!.distanceTo(multiplex)
                    if (distanceMeters <= 160934.0f) {
                        BjsApplication.getInstance()!!.setNearToGeoFeancing("Yes")
                    } else {

                        BjsApplication.getInstance()!!.setNearToGeoFeancing("no")
                    }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
            }

        }

    }

    /**
     * Runs when the GoogleApiClient object's connection is interrupted. The cause parameter is an int
     * that identifies the cause. See {@link CAUSE_NETWORK_LOST} and {@link CAUSE_SERVICE_DISCONNECTED}
     */

    override fun onConnectionSuspended(i: Int) {

    }

    /**
     * Runs when the GoogleApiClient tries and fails to complete a connection. The result parameter is
     * a ConnectionResult object that encapsulates information about the error condition.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }


    /**
     * As an inner class it reaches the fragment's getCurrentLocation directly; its provider-status
     * callbacks do nothing.
     */
    inner class MyLocationListener : LocationListener {
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

        }

        override fun onProviderEnabled(provider: String) {

        }

        override fun onProviderDisabled(provider: String) {

        }

        override fun onLocationChanged(loc: Location) {
            if (BjsUtility.DEBUG) {
                Log.d("onLocationChanged", "Bjs_RegistrationFragment onLocationChanged() called with: location = [$loc]")
            }
            // Only latitude and longitude are copied to the new Location, which is all distanceTo
            // uses.
            val location = Location("Hubbli")
            location.latitude = loc.latitude
            location.longitude = loc.longitude
            getCurrentLocation(location)
        }
    }

    /**
     * Catches the NullPointerException that populateSetDate throws for an unparsable date string,
     * and logs it.
     */
    override fun onDateSelected(dateString: String) {
        try {

            populateSetDate(dateString)
        } catch (ne: NullPointerException) {
            logger.log(Level.ALL, MESSAGE, ne)
        }

    }

    // Nested dialog fragment for picking a date
    class SelectDateFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

        /**
         * A standalone dialog fragment with its own host, so it shares no state with the enclosing
         * sign-up fragment.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Default to today's date eighteen years back
            val calendar = Calendar.getInstance()
            // Opens on today's month and day, 18 years back. This is a nested class, so
            // activity here refers to its own host.
            val defaultYear = calendar.get(Calendar.YEAR) - 18
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Create a new instance of DatePickerDialog and return it
            return DatePickerDialog(activity!!, this, defaultYear, month, day)
        }

        override fun onDateSet(view: DatePicker, yyyy: Int, mm: Int, dd: Int) {

        }
    }

    /**
     * Font names are asset paths for Typeface.createFromAsset in onViewCreated; a missing file
     * makes that call throw.
     */
    companion object {
        private val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        private val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private val GOTHAM_BOOK = "Gotham-Book.ttf"
        private val GEORGIA_FONT = "georgiaz.ttf"
        private val CONFIRM_PW_MESSAGE = "Please enter and confirm your desired password."
        // Logger message

        private val MESSAGE = "Unexpected Exception in processing!"
    }
}
