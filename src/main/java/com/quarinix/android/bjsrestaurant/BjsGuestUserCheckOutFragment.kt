/*
 * Drives the checkout form for a guest. It collects name, email, phone and, in delivery mode, an
 * address, then either checks out as a guest or, when the rewards toggle is on, registers a full
 * account with password, birthday and preferred location. initializeView wires every view and
 * listener, prefills saved guest data from shared preferences and starts the state-list request,
 * whose answer arrives in onGetStateNameItemList. A continue button runs fieldValidation, which
 * stops at the first failing rule or hands off to apiCalls; that starts a guest-checkout or
 * registration task whose callback either opens the email-found dialog or replaces this fragment
 * with the checkout screen. Most state sits in mutable fields shared between these steps, so
 * accountCreatedFlag, alreadyFound, the customer-id fields and the typed values must be set before
 * the callbacks read them.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.utils.PhoneNumberValidation
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.logging.Logger
import android.view.LayoutInflater
import android.view.ViewGroup
import android.content.Context
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import android.graphics.Color
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.logging.Level
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.quarinix.android.async.GuestCheckoutAsync
import com.quarinix.android.async.RegisterAccountTask
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.myprofile.MobileNumberInputFilter
import com.quarinix.android.login.BjsLoginScreenFragment
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.GuestShoppingCartUtil
import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity
import com.urbanairship.UAirship
import android.app.DatePickerDialog
import android.os.AsyncTask
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import java.io.IOException
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the listener for the state-list, guest-checkout and registration tasks, and as the focus
 * listener of its own fields. Each task is handed this instance just before execute, so results
 * come back through the override methods below on the same object.
 */
class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse, CreateCustomerAccountInterface, NewCustomerAccountInterface, View.OnFocusChangeListener {
    private lateinit var login_existing_account: Button
    private lateinit var continue_guest_check_out: Button
    private var login_with_my_account: Button? = null
    private var continue_as_guest: Button? = null
    private lateinit var continue_button: Button
    private lateinit var create_account_textview: TextView
    private lateinit var email_address_edit_text: EditText
    private lateinit var enter_password: EditText
    private lateinit var first_name_edit_text: EditText
    private lateinit var second_name_edit_text: EditText
    private lateinit var date_of_birth_edit_text: EditText
    private lateinit var street_address_first: EditText
    private lateinit var street_address_second: EditText
    private lateinit var confirm_password: EditText
    private lateinit var phone_edit_text: EditText
    private lateinit var city_guest_user: EditText
    private lateinit var zip_guest_user: EditText
    private lateinit var stateListSpinner: Spinner
    private var spinner_most_visited_bj: Spinner? = null
    private lateinit var create_account_title: TextView
    private lateinit var header_tv: TextView
    private lateinit var txt_dinning_delivery: TextView
    private lateinit var subscribe: TextView
    private lateinit var receive_text: TextView
    private var receive_offer_toggle_button: ToggleButton? = null
    private var text_toggleButton: ToggleButton? = null
    private var terms_condition_link: TextView? = null
    private lateinit var or_text: TextView
    private lateinit var info_title: TextView
    private lateinit var required_textview: TextView
    private var info_icon: ImageView? = null
    private lateinit var close_imageView: ImageView
    private lateinit var location_dropdown_icon: ImageView
    private var hintEmailGuestUser: TextView? = null
    private var hintPasswordGuestUser: TextView? = null
    private var hintFirstNameGuestUser: TextView? = null
    private var hintLaseNameGuestUser: TextView? = null
    private var hintDateOfBirth: TextView? = null
    private var hintAddressFirstGuestUser: TextView? = null
    private var hintAddressSecondGuestUser: TextView? = null
    private var hintCityGuestUser: TextView? = null
    private var hintZipCodeGuestUser: TextView? = null
    private var hintPhoneGuestUser: TextView? = null
    private var hintConfirmPasswordGuestUser: TextView? = null
    private var delivery_layout: LinearLayout? = null
    private var tiEmailGuestUser: TextInputLayout? = null
    private var tiDateOfBirth: TextInputLayout? = null
    private var tiFirstNameGuestUser: TextInputLayout? = null
    private var tiLaseNameGuestUser: TextInputLayout? = null
    private var tiPasswordGuestUser: TextInputLayout? = null
    private var tiAddressFirstGuestUser: TextInputLayout? = null
    private var tiAddressSecondGuestUser: TextInputLayout? = null
    private var tiCityGuestUser: TextInputLayout? = null
    private var tiZipCodeGuestUser: TextInputLayout? = null
    private var tiPhoneGuestUser: TextInputLayout? = null
    private var tiConfirmPasswordGuestUser: TextInputLayout? = null
    private var viewEmailGuestUser: View? = null
    private var viewFirstNameGuestUser: View? = null
    private var viewLaseNameGuestUser: View? = null
    private var viewPasswordGuestUser: View? = null
    private var viewAddressFirstGuestUser: View? = null
    private var viewAddressSecondGuestUser: View? = null
    private var viewCityGuestUser: View? = null
    private var viewDateOfBirth: View? = null
    private var viewZipCodeGuestUser: View? = null
    private var viewPhoneGuestUser: View? = null
    private var viewConfirmPasswordGuestUser: View? = null
    private lateinit var progressbar: ProgressBar
    private var progressbar_most_visited: ProgressBar? = null
    private var state_list_value: String? = null
    private var street_address_first_value: String? = null
    private var street_address_second_value: String? = null
    private var city_value: String? = null
    private var zip_guest_user_value: String? = null
    private var email: String? = null
    private var phonedata: String? = null

    private var passwordValue: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var all_toggle_layout: LinearLayout? = null
    private var email_toggleButton: ToggleButton? = null
    private var receive_email_toggle_off: ToggleButton? = null
    private lateinit var email_premier_reward_updates: TextView
    private lateinit var receive_email_text: TextView
    private var toggle_off_layout: LinearLayout? = null
    private var receive_text_toggle_off: ToggleButton? = null
    private var receive_sms_toggle_button: ToggleButton? = null
    private lateinit var sms_text_info: TextView
    private lateinit var sms_text_info_message: TextView
    private lateinit var receive_sms_message_text: TextView
    private lateinit var opt_in_email_text: TextView
    private lateinit var opt_in_receive_text: TextView
    private var confirmPasswordValue: String? = null
    private lateinit var account_create_text: TextView
    private lateinit var notification_text: TextView
    private lateinit var notification_text_description_id: TextView
    private var continue_guest_button_layout: LinearLayout? = null
    private var continue_button_layout: LinearLayout? = null
    private lateinit var toggle_button_text_description_id: TextView
    private var toggle_description_layout: LinearLayout? = null
    /**
     * Starts true and changes only when the email toggle is clicked; RegisterAccountTask receives
     * the current value.
     */
    private var email_toggleButton_value = true
    /**
     * Starts true and follows the offer toggle; registration sends it as the text opt-in flag.
     */
    private var opt_in_text_toggleButton_value = true
    private var receive_email_toggle_off_value = false
    /**
     * Starts false and follows the SMS toggle; only the registration path sends it.
     */
    private var receive_sms_toggle_button_value = false
    private var isToggleButtonClicked = false
    private var receive_text_toggle_off_value = false
    private var email_premier_reward_updates_toogle_button_value = false
    /**
     * Text of the chosen preferred-location row. It starts empty and becomes the header text when
     * position 0 is chosen, and fieldValidation treats both as no choice.
     */
    private var spinner_most_visited_bj_value: String? = ""
    /**
     * Site id of the chosen location, copied from the stored location list by the spinner
     * listener. apiCalls parses it with Integer.parseInt for registration, so it must come from a
     * non-header pick.
     */
    private var siteID: String? = ""
    /**
     * Digits-only phone built by fieldValidation from a dashed entry, e.g. 555-123-4567 becomes
     * 5551234567. phonedata keeps the raw typed text, dashes included.
     */
    private var phone: String? = ""
    private var customProgressForGuesUserStatList = false
    private var email_premier_reward_updates_toogle_button: ToggleButton? = null
    private lateinit var dataAdapter: CustomSpinnerAdapterGuestUser
    /**
     * Labels for the location spinner built in onPostExecute, with the header label at index 0 and
     * one row per stored location after it.
     */
    private var mostVisitedValues: Array<String?>? = null
    /**
     * Items of the state spinner: the STATE header at index 0, then the abbreviations in server
     * order.
     */
    private var totalStateNamesArrayList: ArrayList<String> = ArrayList()
    /**
     * Set just before the email-found dialog starts a guest checkout, so the next
     * onCustomerCreateAccount navigates instead of opening the dialog again. It is cleared after
     * that navigation.
     */
    private var alreadyFound = false
    /**
     * Header row of the location spinner; fieldValidation compares against the same text to detect
     * that no location was chosen.
     */
    private val defaultTextInSpinner = arrayOf("Preferred BJ's Location*")
    /**
     * Holds the fragment arguments only when there were any; navigateToLoginScreen writes
     * previous-site keys into it and nests it in the login bundle.
     */
    private lateinit var bundleArguments: Bundle
    /**
     * "0" means no stored guest customer id. fieldValidation resets it to "0" when a prefilled
     * value was edited, and the email-found dialog branches on it.
     */
    private var guestUserCustomerId: String? = "0"
    /**
     * Set only after a successful registration; navigateToSubmitOrderScreen then tags the checkout
     * fragment "submitorder".
     */
    private var userCreatedAccount = false
    /**
     * True selects the registration path and turns on the password, birthday and location rules;
     * false selects plain guest checkout. The buttons, the rewards toggle and the "-2"
     * registration result all write it.
     */
    private var accountCreatedFlag = false
    private var guestUserFirstName: String? = null
    private var guestUserLastName: String? = null
    private var guestUserEmail: String? = null
    private var guestUserContactNumber: String? = null
    private lateinit var gotham_medium: Typeface
    private lateinit var gotham_book: Typeface
    private lateinit var gotham_bold: Typeface
    private lateinit var georgia_bold: Typeface
    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    /**
     * Copies of the prefilled guest values. fieldValidation compares the current text against them
     * to decide whether the stored customer id still applies.
     */
    private var previousFirstName: String? = null
    private var previousLastName: String? = null
    private var previousEmail: String? = null
    private var previousPhoneNumber: String? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var appVersion: String? = null
    private var deviceName: String? = null
    private var deviceType: String? = null
    private var deviceUUID: String? = null
    private var deviceOsVersion: String? = null
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private lateinit var createAccountDialog: Dialog
    private var mode: String? = null
    /**
     * Holds the saved state's abbreviation index after the state list loads, and the raw spinner
     * position, header included, after any later selection.
     */
    private var positionOfItemInStateSpinner = 0
    private var stringBuilder: StringBuilder? = null
    /**
     * Full state names, filled in step with stateName_abbreviated by onGetStateNameItemList.
     */
    private var stateNames: ArrayList<String> = ArrayList()
    /**
     * Stays empty until the state list loads; while empty, the delivery branch of fieldValidation
     * does nothing.
     */
    private var stateName_abbreviated: ArrayList<String> = ArrayList()
    private var guestUserEmailForexisting: String? = null
    /**
     * Set when the server returns a customer id different from the recorded one;
     * navigateToSubmitOrderScreen then adds isGuestLoggedIn to the checkout bundle.
     */
    private var mergeShoppingCart = false
    /**
     * True once a guest customer id is known, either from preferences at start or from the first
     * "2" result.
     */
    private var guestUserHadCustomerId = false
    /**
     * Customer id the cart is tied to on the server. A later result carrying another id triggers
     * the merge path in onCustomerCreateAccount.
     */
    private var mergedInServerForCustomerId: String? = null
    private var contactNumberValidator: PhoneNumberValidation? = null
    private var existingEmailId: String? = null
    /**
     * Written by both populateSetDate overloads and then overwritten from the birthday field by
     * fieldValidation, so the field text is what registration sends.
     */
    var birthday: String? = null
    /**
     * Never changed in this class, so registration always sends 0.
     */
    private var kidsundertwelve = 0

    /**
     * Header entry placed at index 0 of the state spinner; its text makes the "contains State"
     * check reject an unchosen state.
     */
    internal val STATE = "State"
    internal val MESSAGE = "Unexpected Exception in processing!"
    internal val CONFIRM_PW_MESSAGE = "Please enter and confirm your desired password."

    /**
     * JSON keys that GetBJsSiteList reads from the site-list response.
     */
    internal val TAG_GETSITERESULT = "GetSiteListResult"
    internal val TAG_DATA = "Data"
    internal val TAG_STATUS = "Status"
    internal val TAG_SITEID = "SiteId"
    internal val TAG_SITENAME = "SiteName"
    internal val TAG_STATE = "State"

    private val logger = Logger.getLogger(BjsGuestUserCheckOutFragment::class.java.name)

    internal var defaultDateString: String? = null
    private val DEFAULT_TEMPLATE = "MM/dd/yyyy"
    /**
     * Pads month and day to two digits, so onDateSelected turns month index 2, day 7 into 03/07/
     * followed by the year.
     */
    private val formatter = SimpleDateFormat(DEFAULT_TEMPLATE, Locale.getDefault())

    // Finds the field whose text changed and updates its hint or success marker
    private val checkOutTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // Identifies the field by comparing s with each field's text by hashCode in the order
        // below, so the first match handles the change. An emptied field only has its floating
        // hint updated through focusChanged. Any non-empty text restores the normal gray style,
        // which clears a red error marker set by fieldValidation.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (first_name_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(first_name_edit_text!!.hasFocus(), first_name_edit_text, hintFirstNameGuestUser)
                } else {
                    changeErrorImage(viewFirstNameGuestUser, tiFirstNameGuestUser!!, true)
                }
            } else if (second_name_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(second_name_edit_text!!.hasFocus(), second_name_edit_text, hintLaseNameGuestUser)
                } else {
                    changeErrorImage(viewLaseNameGuestUser, tiLaseNameGuestUser!!, true)
                }
            } else if (email_address_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(email_address_edit_text!!.hasFocus(), email_address_edit_text, hintEmailGuestUser)
                } else {
                    changeErrorImage(viewEmailGuestUser, tiEmailGuestUser!!, true)
                }
            }
            else if (phone_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(phone_edit_text!!.hasFocus(), phone_edit_text, hintPhoneGuestUser)
                } else { changeErrorImage(viewPhoneGuestUser, tiPhoneGuestUser!!, true) }
            } else if (enter_password!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(enter_password!!.hasFocus(), enter_password, hintPasswordGuestUser)
                } else {
                    changeErrorImage(viewPasswordGuestUser, tiPasswordGuestUser!!, true)
                }
            } else if (confirm_password!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(confirm_password!!.hasFocus(), confirm_password, hintConfirmPasswordGuestUser)
                } else { changeErrorImage(viewConfirmPasswordGuestUser, tiConfirmPasswordGuestUser!!, true) }
            } else if (date_of_birth_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(date_of_birth_edit_text!!.hasFocus(), date_of_birth_edit_text, hintDateOfBirth)
                } else { changeErrorImage(viewDateOfBirth, tiDateOfBirth!!, true) }
            } else if (street_address_first!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(street_address_first!!.hasFocus(), street_address_first, hintAddressFirstGuestUser)
                } else { changeErrorImage(viewAddressFirstGuestUser, tiAddressFirstGuestUser!!, true) }
            } else if (street_address_second!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(street_address_second!!.hasFocus(), street_address_second, hintAddressSecondGuestUser)
                } else { changeErrorImage(viewAddressSecondGuestUser, tiAddressSecondGuestUser!!, true) }
            } else if (city_guest_user!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(city_guest_user!!.hasFocus(), city_guest_user, hintCityGuestUser)
                } else { changeErrorImage(viewCityGuestUser, tiCityGuestUser!!, true) }
            } else if (zip_guest_user!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(zip_guest_user!!.hasFocus(), zip_guest_user, hintZipCodeGuestUser)
                } else { changeErrorImage(viewZipCodeGuestUser, tiZipCodeGuestUser!!, true) }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Publishes this fragment for the static date-picker callback; a later instance replaces
        // it, and nothing here clears it.
        sInstance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.bjs_guest_user_checkout_screen,
                container, false)
        // initializeView runs before the arguments are copied. When the fragment has no arguments,
        // bundleArguments stays uninitialized.
        initializeView(rootView)
        if (arguments != null)
            bundleArguments = arguments!!
        return rootView
    }

    companion object {
        /**
         * Target of SelectDateFragment.onDateSet; null until a fragment of this class has run
         * onCreate.
         */
        var sInstance: BjsGuestUserCheckOutFragment? = null
    

        /**
         * Date picker dialog whose result goes to whichever fragment sInstance holds rather than
         * to a fragment passed in.
         */
        class SelectDateFragment : DialogFragment(),
            DatePickerDialog.OnDateSetListener {
            override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                val c =
                    Calendar.getInstance()
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)
                // Opens on today's month and day eighteen years back, the newest birthday that
                // passes the age check.
                return DatePickerDialog(activity!!, this, (year- 18), month, day)
            }

            override fun onDateSet(
                view: DatePicker, yyyy: Int, mm: Int,
                dd: Int
            ) {
                // With no guest-checkout instance, the picked date is dropped.
                val date = sInstance?:let { return };

                // DatePicker months are zero-based, so adding 1 gives the 1 to 12 month that
                // populateSetDate(Int, Int, Int) expects; picking March passes 3.
                date.populateSetDate(
                    yyyy,
                    mm + 1, dd
                );
            }
        }
    }


    /**
     * initialize all view
     *
     * @param rootView view object
     */
    private fun initializeView(rootView: View) {
        // activity must be non-null for the whole method, since every !! on it throws
        // otherwise. This method reads preferences, wires every listener and starts the state-list
        // request, so a second call adds the text watchers twice and starts another request.
        guestUserCustomerId =
            SharedPreferenceData.getGuestUserCustomerId(activity!!).getString("customerIdGuestUser", "0")

        text_toggleButton = rootView.findViewById<View>(R.id.text_toggleButton) as ToggleButton
        email_toggleButton = rootView.findViewById<View>(R.id.email_toggleButton) as ToggleButton
        receive_email_toggle_off = rootView.findViewById<View>(R.id.receive_email_toggle_off) as ToggleButton
        email_premier_reward_updates_toogle_button = rootView.findViewById<View>(R.id.email_premier_reward_updates_toogle_button) as ToggleButton
        receive_text_toggle_off = rootView.findViewById<View>(R.id.receive_text_toggle_off) as ToggleButton
        receive_sms_toggle_button = rootView.findViewById<View>(R.id.receive_sms_toggle_button) as ToggleButton
        receive_offer_toggle_button = rootView.findViewById<View>(R.id.receive_offer_toggle_button) as ToggleButton
        toggle_description_layout = rootView.findViewById<View>(R.id.toggle_description_layout) as LinearLayout
        all_toggle_layout = rootView.findViewById<View>(R.id.all_toggle_layout) as LinearLayout
        subscribe = rootView.findViewById<View>(R.id.subscribe) as TextView
        notification_text = rootView.findViewById<View>(R.id.notification_text) as TextView
        receive_text = rootView.findViewById<View>(R.id.receive_text) as TextView
        receive_email_text = rootView.findViewById<View>(R.id.receive_email_text) as TextView
        email_premier_reward_updates = rootView.findViewById<View>(R.id.email_premier_reward_updates) as TextView
        sms_text_info = rootView.findViewById<View>(R.id.sms_text_info) as TextView
        sms_text_info_message = rootView.findViewById<View>(R.id.sms_text_info_message) as TextView
        toggle_button_text_description_id = rootView.findViewById<View>(R.id.toggle_button_text_description_id) as TextView
        notification_text_description_id = rootView.findViewById<View>(R.id.notification_text_description_id) as TextView
        terms_condition_link = rootView.findViewById<View>(R.id.terms_condition_link) as TextView
        toggle_off_layout = rootView.findViewById<View>(R.id.toggle_off_layout) as LinearLayout
        delivery_layout = rootView.findViewById<View>(R.id.delivery_layout) as LinearLayout
        continue_button_layout = rootView.findViewById<View>(R.id.continue_button_layout) as LinearLayout
        continue_guest_button_layout = rootView.findViewById<View>(R.id.continue_guest_button_layout) as LinearLayout
        // Filled by GetBJsSiteList while parsing the site list and then written to the database.
        mostVisitedList = ArrayList()
        // A stored id other than "0" marks the guest as already known to the server. The id is
        // kept in mergedInServerForCustomerId so onCustomerCreateAccount can tell whether a later
        // result points at another customer.
        if (!TextUtils.isEmpty(guestUserCustomerId) && !guestUserCustomerId!!.equals("0", ignoreCase = true)) {
            guestUserHadCustomerId = true
            mergedInServerForCustomerId = guestUserCustomerId
        }

        required_textview = rootView.findViewById<View>(R.id.required_textview) as TextView
        info_title = rootView.findViewById<View>(R.id.info_title) as TextView
        create_account_textview = rootView.findViewById<View>(R.id.create_account_textview) as TextView
        spinner_most_visited_bj = rootView.findViewById<View>(R.id.spinner_most_visited_bj) as Spinner

        // Creating adapter for spinner
        mostVisitedAdapter = ArrayAdapter(
            activity!!,
            R.layout.dropdownlist,
            R.id.list_text,
            defaultTextInSpinner
        )

        // Until GetBJsSiteList finishes, this spinner shows only the header row, so position 0 is
        // the only possible choice.
        spinner_most_visited_bj!!.adapter = mostVisitedAdapter

        opt_in_email_text = rootView.findViewById<View>(R.id.opt_in_email_text) as TextView
        receive_sms_message_text = rootView.findViewById<View>(R.id.receive_sms_message_text) as TextView
        opt_in_receive_text = rootView.findViewById<View>(R.id.receive_offer_text) as TextView
        txt_dinning_delivery = rootView.findViewById<View>(R.id.txt_dinning_delivery) as TextView
        or_text = rootView.findViewById<View>(R.id.or_text) as TextView
        header_tv = rootView.findViewById<View>(R.id.header_tv) as TextView
        first_name_edit_text = rootView.findViewById<View>(R.id.first_name_edit_text) as EditText
        second_name_edit_text = rootView.findViewById<View>(R.id.second_name_edit_text) as EditText
        email_address_edit_text = rootView.findViewById<View>(R.id.email_address_edit_text) as EditText
        phone_edit_text = rootView.findViewById<View>(R.id.phone_edit_text) as EditText
        enter_password = rootView.findViewById<View>(R.id.enter_password) as EditText
        confirm_password = rootView.findViewById<View>(R.id.confirm_password) as EditText
        street_address_first = rootView.findViewById<View>(R.id.street_address_first) as EditText
        street_address_second = rootView.findViewById<View>(R.id.street_address_second) as EditText
        city_guest_user = rootView.findViewById<View>(R.id.city_guest_user) as EditText
        zip_guest_user = rootView.findViewById<View>(R.id.zip_guest_user) as EditText
        date_of_birth_edit_text = rootView.findViewById<View>(R.id.date_of_birth_edit_text) as EditText

        continue_button = rootView.findViewById<View>(R.id.continue_button) as Button
        continue_guest_check_out = rootView.findViewById<View>(R.id.continue_guest_check_out) as Button
        login_existing_account = rootView.findViewById<View>(R.id.login_existing_account) as Button
        info_icon = rootView.findViewById<View>(R.id.info_icon) as ImageView
        stateListSpinner = rootView.findViewById<View>(R.id.state_id) as Spinner
        progressbar = rootView.findViewById<View>(R.id.progressbar) as ProgressBar
        progressbar_most_visited = rootView.findViewById<View>(R.id.progressbar_most_visited) as ProgressBar
        location_dropdown_icon = rootView.findViewById<View>(R.id.location_dropdown_icon) as ImageView
        tiFirstNameGuestUser=rootView.findViewById(R.id.ti_first_name)
        tiLaseNameGuestUser=rootView.findViewById(R.id.ti_last_name_guest_user)
        tiEmailGuestUser=rootView.findViewById(R.id.ti_email_address)
        tiPhoneGuestUser=rootView.findViewById(R.id.phone_ti_guest_user)
        tiPasswordGuestUser=rootView.findViewById(R.id.ti_password_guest_user)
        tiConfirmPasswordGuestUser=rootView.findViewById(R.id.ti_confirm_password)
        tiAddressFirstGuestUser=rootView.findViewById(R.id.ti_street_address_first)
        tiAddressSecondGuestUser=rootView.findViewById(R.id.ti_street_address_second)
        tiCityGuestUser=rootView.findViewById(R.id.ti_city_guest_user)
        tiZipCodeGuestUser=rootView.findViewById(R.id.ti_zip_guest_user)
        tiDateOfBirth=rootView.findViewById(R.id.ti_date_of_birth_edit_text)
        hintFirstNameGuestUser=rootView.findViewById(R.id.hint_first_name_guest_user)
        hintLaseNameGuestUser=rootView.findViewById(R.id.hint_last_name_guest_user)
        hintEmailGuestUser=rootView.findViewById(R.id.hint_email_address)
        hintPhoneGuestUser=rootView.findViewById(R.id.hint_phone_guest_user)
        hintPasswordGuestUser=rootView.findViewById(R.id.hint_password)
        hintConfirmPasswordGuestUser=rootView.findViewById(R.id.hint_confirm_password)
        hintAddressFirstGuestUser=rootView.findViewById(R.id.hint_street_address_first)
        hintAddressSecondGuestUser=rootView.findViewById(R.id.hint_street_address_second)
        hintCityGuestUser=rootView.findViewById(R.id.hint_city_guest_user)
        hintZipCodeGuestUser=rootView.findViewById(R.id.hint_zip_guest_user)
        hintDateOfBirth=rootView.findViewById(R.id.hint_date_of_birth_edit_text)
        viewFirstNameGuestUser=rootView.findViewById<View>(R.id.view_first_name_guest_user)
        viewLaseNameGuestUser=rootView.findViewById<View>(R.id.view_last_name_guest_user)
        viewEmailGuestUser=rootView.findViewById<View>(R.id.view_email_address)
        viewPhoneGuestUser=rootView.findViewById<View>(R.id.view_phone_guest_user)
        viewPasswordGuestUser=rootView.findViewById<View>(R.id.view_password)
        viewConfirmPasswordGuestUser=rootView.findViewById<View>(R.id.view_confirm_password)
        viewAddressFirstGuestUser=rootView.findViewById<View>(R.id.view_street_address_first)
        viewAddressSecondGuestUser=rootView.findViewById<View>(R.id.view_street_address_second)
        viewCityGuestUser=rootView.findViewById<View>(R.id.view_city_guest_user)
        viewZipCodeGuestUser=rootView.findViewById<View>(R.id.view_zip_guest_user)
        viewDateOfBirth=rootView.findViewById<View>(R.id.view_date_of_birth_edit_text)


        /**
         * Set the focus change listener for edittext
         */
        first_name_edit_text!!.onFocusChangeListener = this
        second_name_edit_text!!.onFocusChangeListener = this
        email_address_edit_text!!.onFocusChangeListener = this
        phone_edit_text!!.onFocusChangeListener = this
        enter_password!!.onFocusChangeListener = this
        confirm_password!!.onFocusChangeListener = this
        street_address_first!!.onFocusChangeListener = this
        street_address_second!!.onFocusChangeListener = this
        city_guest_user!!.onFocusChangeListener = this
        zip_guest_user!!.onFocusChangeListener = this
        // The birthday field gets this listener as well, but onFocusChange has no case for its id,
        // so focus on it leaves its hint unchanged.
        date_of_birth_edit_text!!.onFocusChangeListener = this
        /**
         * Add text change listener to every field
         */
        first_name_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        second_name_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        email_address_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        phone_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        enter_password!!.addTextChangedListener(checkOutTextWatcher)
        confirm_password!!.addTextChangedListener(checkOutTextWatcher)
        street_address_first!!.addTextChangedListener(checkOutTextWatcher)
        street_address_second!!.addTextChangedListener(checkOutTextWatcher)
        city_guest_user!!.addTextChangedListener(checkOutTextWatcher)
        zip_guest_user!!.addTextChangedListener(checkOutTextWatcher)
        // Birthday text set by populateSetDate also passes through this shared watcher, which
        // turns the field back to normal style once it holds a date.
        date_of_birth_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        // Html.fromHtml renders the asterisk of the spinner prompt in the form's red.
        stateListSpinner!!.prompt =
            Html.fromHtml("State <font color='#b02c2c'>*</font>")

        // The four typefaces must be loaded before setFontStylesForView, which reads them, and
        // before either popup uses them.
        gotham_book = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        gotham_bold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        gotham_medium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgia_bold = Typeface.createFromAsset(
            activity!!.getAssets(),
            "georgiaz.ttf"
        )

        contactNumberValidator = PhoneNumberValidation()

        // Needs every view found above and all four typefaces, so it must stay after both.
        setFontStylesForView()

        val selectedModeString = SharedPreferenceData.getSaveModeSelect(activity!!)
        // Defaults to "Dine In" when nothing is saved; only "Delivery" changes behaviour, compared
        // ignoring case.
        mode = selectedModeString.getString("OrderType", "Dine In")
        stateNames = ArrayList()
        stateName_abbreviated = ArrayList()
        totalStateNamesArrayList = ArrayList()
        // These three reads and the phone read use different preference groups. Prefill needs all
        // four to be present.
        guestUserFirstName=SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuserfirstname",null)
        guestUserLastName=SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuserlastname",null)
        guestUserEmail=SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuseremail",null)
        guestUserContactNumber=SharedPreferenceData.getAddressForGuestUser(activity!!).getString("phonenumber",null)

        // Prefill happens only when all four saved values exist. The previous* copies let
        // fieldValidation reset the stored customer id when the user edits any of them.
        if (!TextUtils.isEmpty(guestUserFirstName) && !TextUtils.isEmpty(guestUserLastName) && !TextUtils.isEmpty(guestUserEmail) && !TextUtils.isEmpty(guestUserContactNumber)){
            first_name_edit_text!!.setText(guestUserFirstName)
            second_name_edit_text!!.setText(guestUserLastName)
            email_address_edit_text!!.setText(guestUserEmail)
            phone_edit_text!!.setText(guestUserContactNumber)
            previousFirstName = guestUserFirstName
            previousLastName = guestUserLastName
            previousEmail = guestUserEmail
            previousPhoneNumber = guestUserContactNumber

            // show the hint labels
            hintFirstNameGuestUser!!.visibility=View.VISIBLE
            hintLaseNameGuestUser!!.visibility=View.VISIBLE
            hintEmailGuestUser!!.visibility=View.VISIBLE
            hintPhoneGuestUser!!.visibility=View.VISIBLE
        }


        /**
         * getting the save toggle button values from shared preference
         */
        receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity).getReceiveEmailStatus(activity)
        receive_email_toggle_off?.isChecked = receive_email_toggle_off_value

        receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity).getReceiveTextStatus(activity)
        receive_text_toggle_off?.isChecked = receive_text_toggle_off_value

        email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity).getEmailPremierRewardUpdate(activity)
        email_premier_reward_updates_toogle_button?.isChecked = email_premier_reward_updates_toogle_button_value


        receive_email_toggle_off?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isToggleButtonClicked = true
                if (receive_email_toggle_off!!.isChecked()) {
                        SharedPreferenceData.saveReceiveEmailStatus(true, activity!!)
                } else {
                        SharedPreferenceData.saveReceiveEmailStatus(false, activity!!)
                }
            }
        })

        receive_text_toggle_off?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isToggleButtonClicked = true
                    if (receive_text_toggle_off!!.isChecked()) {

                            SharedPreferenceData.saveReceiveTextStatus(
                                true,
                                activity!!
                            )

                    } else {

                            SharedPreferenceData.saveReceiveTextStatus(
                                false,
                                activity
                            )

                    }
            }
        })

        email_premier_reward_updates_toogle_button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isToggleButtonClicked = true
                if (email_premier_reward_updates_toogle_button!!.isChecked()) {
                        SharedPreferenceData.saveEmailPremierRewardUpdate(
                            true,
                            activity!!
                        )
                } else {
                        SharedPreferenceData.saveEmailPremierRewardUpdate(
                            false,
                            activity!!
                        )
                }
            }
        })

        // These three opt-in toggles only update fields that RegisterAccountTask receives; none of
        // them is written to preferences.
        receive_offer_toggle_button!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (receive_offer_toggle_button!!.isChecked()) {
                    opt_in_text_toggleButton_value = true
                } else {
                    opt_in_text_toggleButton_value = false
                }
            }
        })
        email_toggleButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (email_toggleButton!!.isChecked()) {
                    email_toggleButton_value = true
                } else {
                    email_toggleButton_value = false
                }
            }
        })


        receive_sms_toggle_button!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (receive_sms_toggle_button!!.isChecked()) {
                    receive_sms_toggle_button_value = true
                } else {
                    receive_sms_toggle_button_value = false
                }
            }
        })

        date_of_birth_edit_text!!.setOnClickListener(BirthdayPickerClickListener(this))

        // Opens the information dialog built by createAccountPopup.
        info_icon!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                createAccountPopup()
            }
        })

        // The address section is shown only in delivery mode. The delivery rules in
        // fieldValidation apply under the same condition.
        if (mode!!.equals("Delivery", ignoreCase = true)) {
            delivery_layout!!.visibility = View.VISIBLE
            // Prefills the address one second later, after this method has returned.
            // setDeliveryFields also overwrites the phone field when a phone is saved with the
            // address.
            delivery_layout!!.postDelayed(object : Runnable {
                override fun run() {
                    setDeliveryFields()
                }
            },
                1000
            )
        } else {
            delivery_layout!!.visibility = View.GONE
        }
        phone_edit_text!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // The filters are set again after every edit. The 12-character cap fits the
                // xxx-xxx-xxxx form that fieldValidation requires to build a phone.
                phone_edit_text!!.setFilters(
                    arrayOf<InputFilter>(
                        MobileNumberInputFilter,
                        InputFilter.LengthFilter(12)
                    )
                )
            }
        })

        /*
        continue_button => check out (continue button when rewards toggle is on)
        continue_guest_check_out => guest checkout
        login_existing_account => opens the login screen
         */
        continue_guest_check_out!!.setOnClickListener(object : View.OnClickListener {
            // Clearing the flag makes validation skip the password, birthday and location rules
            // and makes apiCalls start guest checkout.
            override fun onClick(v: View?) {
                accountCreatedFlag = false
                fieldValidation()
            }
        })

        continue_button!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Setting the flag turns on the account rules and makes apiCalls start
                // registration.
                accountCreatedFlag = true
                fieldValidation()
            }
        })
        login_existing_account!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without extras, the login screen gets a fresh bundle, with no prefilled email.
                navigateToLoginScreen(null)
            }
        })


        /*
        For get the state list using this api
         */
        if (BjsUtility.isNetworkAviable(activity!!)) {
            // The progress bar replaces the dropdown icon. Only a successful
            // onGetStateNameItemList swaps them back.
            progressbar!!.visibility = View.VISIBLE
            location_dropdown_icon!!.visibility = View.GONE
            customProgressForGuesUserStatList = true
            val getStateListAsyncTask =
                GetStateListAsyncTask(activity!!, true, customProgressForGuesUserStatList)
            // The listener must be set before execute so the task can deliver its list to
            // onGetStateNameItemList.
            getStateListAsyncTask.stateListItemListInterfaceObject = this
            getStateListAsyncTask.execute()
        } else {
            // Without a network, no request is made and stateName_abbreviated stays empty, so
            // delivery validation does nothing until the list loads.
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
        stateListSpinner!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {

                    val imm =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the keyboard when the finger lifts on the state spinner. Returning
                    // false lets the spinner still handle the touch and open its list.
                    imm.hideSoftInputFromWindow(city_guest_user!!.windowToken, 0)
                }
                return false
            }
        })

        stateListSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Stores the raw position, so the header at 0 counts; this replaces the
                // abbreviation index set when the list loaded.
                positionOfItemInStateSpinner = stateListSpinner!!.selectedItemPosition
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        text_toggleButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                    // Runs on every click, checked or not, so each toggle starts a new
                    // GetBJsSiteList; that task only contacts the server while no locations are
                    // stored.
                    mostVisitedStateListApiCall()
                    if (text_toggleButton!!.isChecked()) {

                        toggle_description_layout!!.visibility = View.VISIBLE
                        continue_button_layout!!.visibility = View.VISIBLE
                        continue_guest_button_layout!!.visibility = View.GONE
                        all_toggle_layout!!.visibility = View.VISIBLE
                        toggle_off_layout!!.visibility = View.GONE
                        accountCreatedFlag = true
                        // Switching to the account form clears the password fields and the
                        // birthday each time.
                        enter_password!!.setText("")
                        confirm_password!!.setText("")
                        date_of_birth_edit_text!!.setText("")

                        // Builds the terms sentence with its coloured link range; it is rebuilt on
                        // every switch to the account form.
                        openTermsandConditionPage(terms_condition_link!!)

                    } else {
                        toggle_description_layout!!.visibility = View.GONE
                        continue_button_layout!!.visibility = View.GONE
                        continue_guest_button_layout!!.visibility = View.VISIBLE
                        all_toggle_layout!!.visibility = View.GONE
                        toggle_off_layout!!.visibility = View.VISIBLE
                        // The layout changes live only in this click listener, so code that sets
                        // isChecked without a click leaves the layouts as they are.
                        accountCreatedFlag = false
                    }
                }

        })

        spinner_most_visited_bj!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Position 0 is the header. Only its text is kept, and siteID keeps whatever it
                // held before.
                if (position == 0) {
                    spinner_most_visited_bj_value = spinner_most_visited_bj!!.getItemAtPosition(position).toString()
                } else {
                    spinner_most_visited_bj_value = spinner_most_visited_bj!!.getItemAtPosition(position).toString()
                    // Position p maps to stored entry p - 1 because the header sits at 0, e.g.
                    // position 3 reads entry 2. This relies on the stored list having the same
                    // order as the rows populateSpinnerMostVisited built from it.
                    siteID = bjsDBOpenHelper!!.getAllMostVisitedBJLocation()[position - 1]!!.siteId
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

    }


    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Fields without a case below, the birthday among them, fall through with no change.
        when (view!!.id) {
            R.id.city_guest_user -> focusChanged(hasFocus, this.city_guest_user, this.hintCityGuestUser)

            R.id.confirm_password -> focusChanged(hasFocus, this.confirm_password, this.hintConfirmPasswordGuestUser)

            R.id.email_address_edit_text -> focusChanged(hasFocus, this.email_address_edit_text, this.hintEmailGuestUser)

            R.id.enter_password -> focusChanged(hasFocus, this.enter_password, this.hintPasswordGuestUser)

            R.id.first_name_edit_text -> focusChanged(hasFocus, this.first_name_edit_text, this.hintFirstNameGuestUser)

            R.id.phone_edit_text -> focusChanged(hasFocus, this.phone_edit_text, this.hintPhoneGuestUser)

            R.id.second_name_edit_text -> focusChanged(hasFocus, this.second_name_edit_text, this.hintLaseNameGuestUser)

            R.id.street_address_first -> focusChanged(hasFocus, this.street_address_first, this.hintAddressFirstGuestUser)

            R.id.street_address_second -> focusChanged(hasFocus, this.street_address_second, this.hintAddressSecondGuestUser)

            R.id.zip_guest_user -> focusChanged(hasFocus, this.zip_guest_user, this.hintZipCodeGuestUser)
        }
    }

    /**
     * Shows the floating hint while the field has focus or holds text, and hides it otherwise.
     */
    private fun focusChanged(hasFocus: Boolean?, editText: EditText?, hintText: TextView?) {
        if (hasFocus!!) {
            // Shown after 100 ms through a Handler on the calling thread's looper, so the change
            // lands after the focus event finishes.
            Handler().postDelayed({ hintText!!.visibility = View.VISIBLE }, 100)
        } else if (editText!!.text.isNotEmpty()) {
            hintText!!.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the form does not shift when
            // the hint hides.
            hintText!!.visibility = View.INVISIBLE
        }
    }

    /**
     * True restores the gray background and regular hint style; false paints the field red with
     * the error hint style. Validation passes false for a failing rule, and the text watcher
     * passes true as soon as the user types.
     */
    private fun changeErrorImage(view: View?, nameTi: TextInputLayout, errorMessage: Boolean?) {
        if (errorMessage!!) {
            // context must be non-null, so this may only run while the fragment is attached.
            view!!.setBackground(ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_gray))
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            view!!.setBackground(ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_red))
            nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
        }
    }

    /**
     * Takes a zero-based month, like Calendar.MONTH, and passes the date on as padded MM/dd/yyyy
     * text to populateSetDate(String).
     */
    internal fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.YEAR, year)
        try {
            val dateString = this.formatter.format(calendar.time)

            populateSetDate(dateString)
        } catch (npe: NullPointerException) {
            this.logger.log(Level.ALL, "Unexpected Exception in processing!", npe)
        }
    }

    private fun openTermsandConditionPage(terms_condition_link: TextView) {
        val text = SpannableStringBuilder()
        text.append("By creating a Premier Rewards account, you agree to the ")
        text.append("Terms & Conditions.")

        // Offset 56 is the length of the first appended sentence, so 56 to 75 covers exactly the
        // 19 characters of "Terms & Conditions.". The same range is used for colour, underline and
        // the click span.
        text.setSpan(ForegroundColorSpan(Color.parseColor("#b02c2c")), 56, 75,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(UnderlineSpan(), 56, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        terms_condition_link.text = text
        terms_condition_link.typeface = this.gotham_book
        terms_condition_link.setLineSpacing(0.0f, 1.25f)
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        terms_condition_link.movementMethod = LinkMovementMethod.getInstance()
        terms_condition_link.setLinkTextColor(Color.parseColor("#b02c2c"))
        val s = terms_condition_link.text as Spannable
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        s.setSpan(clickableSpan, 56, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Needs the fragment to be attached, because activity is dereferenced in both
     * branches.
     */
    internal fun  mostVisitedStateListApiCall() {
        if (BjsUtility.isNetworkAviable(this.activity!!)) {
            // A new task object is created per call, since an AsyncTask instance can be executed
            // only once.
            GetBJsSiteList().execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(this.activity!!)
        }
    }

    /**
     * Takes text in the form BjsUtility.getDateFromString parses; a null parse result throws at
     * the !! below.
     */
    fun populateSetDate(selectedDate: String) {
        this.birthday = selectedDate
        val cal = Calendar.getInstance()
        cal.time = BjsUtility.getDateFromString(selectedDate)!!
        val currentDateMinus18 = Calendar.getInstance()
        currentDateMinus18.add(Calendar.YEAR, -18)
        // If the threshold year is 2006, a 2006 birth date up to today's month and day is accepted,
        // a later 2006 date or 2007 or later is rejected and cleared, and 2005 or earlier is accepted.
        if (currentDateMinus18[Calendar.YEAR] == cal[Calendar.YEAR] && !cal.after(currentDateMinus18)) {
            this.date_of_birth_edit_text!!.setText(selectedDate)
        } else if (currentDateMinus18[Calendar.YEAR] < cal[Calendar.YEAR] + 1) {
            // This overload warns with a toast, while the Int overload uses an alert dialog.
            Toast.makeText(this.activity, "You must be at least 18 years of age to join Premier Rewards.", Toast.LENGTH_LONG).show()
            this.date_of_birth_edit_text!!.setText("")
        } else {
            // Any earlier year is old enough, and the hint is shown because the field now has
            // text.
            this.date_of_birth_edit_text!!.setText(selectedDate)
            this.hintDateOfBirth!!.visibility = View.VISIBLE
        }
    }

    /**
     * Takes a 1 to 12 month and stores the birthday unpadded, e.g. 3/7 followed by the year,
     * unlike the padded form built by onDateSelected.
     */
    fun populateSetDate(year: Int, month: Int, day: Int) {
        this.birthday = month.toString() + "/" + day.toString() + "/" + year.toString()
        val currentDateMinus18 = Calendar.getInstance()
        currentDateMinus18.add(Calendar.YEAR, -18)

        // With the threshold eighteen years before today, a pick in the threshold year passes when
        // month - 1 is an earlier zero-based month, or the same month with the day not after
        // today's. So a birthday exactly eighteen years ago today passes.
        if (currentDateMinus18[Calendar.YEAR] == year && (month - 1 < currentDateMinus18[Calendar.MONTH] || month - 1 == currentDateMinus18[Calendar.MONTH] && day <= currentDateMinus18[Calendar.DAY_OF_MONTH])) {
            this.date_of_birth_edit_text!!.setText("" + month + "/" + day + "/" + year)
            this.hintDateOfBirth!!.visibility = View.VISIBLE
        } else if (currentDateMinus18[Calendar.YEAR] < year + 1) {
            BjsUtility.setCurrentContext(this.activity!!)
            BjsUtility.showAlert("You must be at least 18 years of age to join Premier Rewards.")
            this.date_of_birth_edit_text!!.setText("")
        } else {
            // Earlier years always pass.
            this.date_of_birth_edit_text!!.setText("" + month + "/" + day + "/" + year)
            this.hintDateOfBirth!!.visibility = View.VISIBLE
        }
    }



    // Reads the guest user's typed values, checks them in turn and reports the first problem it finds.
    private fun fieldValidation() {
        // The keyboard is hidden first so alerts and focus changes below are not covered by it.
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = activity!!.window.currentFocus!!
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // First name is kept as typed, while the other account fields are trimmed.
        firstName = first_name_edit_text!!.text.toString()
        lastName = second_name_edit_text!!.text.toString().trim { it <= ' ' }
        email = email_address_edit_text!!.text.toString().trim { it <= ' ' }
        phonedata = phone_edit_text!!.text.toString().trim { it <= ' ' }
        birthday = date_of_birth_edit_text!!.text.toString().trim { it <= ' ' }
        passwordValue = enter_password!!.text.toString().trim { it <= ' ' }
        confirmPasswordValue = confirm_password!!.text.toString().trim { it <= ' ' }
        street_address_first_value = street_address_first!!.text.toString()
        street_address_second_value = street_address_second!!.text.toString()
        city_value = city_guest_user!!.text.toString()
        zip_guest_user_value = zip_guest_user!!.text.toString()
        // The fallback "State *" contains "State", so the delivery rule rejects it like the header
        // row.
        if (stateListSpinner!!.selectedItem != null) {
            state_list_value = stateListSpinner!!.selectedItem.toString()
        } else {
            state_list_value = "State *"
        }

        when {
            // Only the 12-character dashed form yields a phone, e.g. 555-123-4567 splits into
            // three groups that join to 5551234567. Any other form gives "". A dashed 12-character
            // entry whose groups fail the length test leaves phone unchanged from an earlier call.
            phonedata!!.contains("-") && phonedata!!.length==12-> {
                val phoneNoArray = phonedata!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (phoneNoArray.size >= 3 && phoneNoArray[0].length > 2 && phoneNoArray[1].length > 2 && phoneNoArray[2].length > 2) {
                    stringBuilder = StringBuilder()
                    stringBuilder!!.append(phoneNoArray[0]).append(phoneNoArray[1]).append(phoneNoArray[2])
                    phone = stringBuilder!!.toString()
                }
            }
            else -> {
                phone = ""
            }
        }

        // Only a 10-digit phone is passed to PhoneNumberValidation. Otherwise the result is "",
        // which never equals "notvalid", so an empty phone is caught by the isEmpty test instead.
        val phoneNoValidatorResult = if(phone!=null){
            if(!phone!!.equals("",ignoreCase = true) && phone!!.length==10){
                contactNumberValidator!!.validatePhoneNo(phone)
            }else{
                ""
            }
        }else{
            ""
        }

        // Saves what was typed, phonedata with its dashes included, before any rule runs, so
        // rejected values are stored as well.
        SharedPreferenceData.saveUserInfoForGuestUser(firstName, lastName, email, phonedata, activity!!)

        // Rules are checked in order and only the first failing one alerts, so a user fixes one
        // field per press.
        when {
            // When all four basic fields are empty, a single general alert replaces the per-field
            // ones.
            TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName) && TextUtils.isEmpty(email) && TextUtils.isEmpty(phone) -> {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please fill all mandatory fields.")
            }
            TextUtils.isEmpty(firstName) -> {
                first_name_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter your first name.")
                changeErrorImage(viewFirstNameGuestUser, tiFirstNameGuestUser!!, false)
            }
            TextUtils.isEmpty(lastName) -> {
                second_name_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter your last name.")
                changeErrorImage(viewLaseNameGuestUser, tiLaseNameGuestUser!!, false)
            }
            TextUtils.isEmpty(email) -> {
                email_address_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter a valid email address.")
                changeErrorImage(viewEmailGuestUser, tiEmailGuestUser!!, false)
            }
            // The email text is cleared before the alert, so the user retypes it from scratch.
            email != null && !CheckEmail(email!!) -> {
                email_address_edit_text!!.setText("")
                email_address_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter a valid email address.")
                changeErrorImage(viewEmailGuestUser, tiEmailGuestUser!!, false)
            }
            // Covers both the no-dashes case, where phone is "", and a 10-digit number the
            // validator calls "notvalid".
            TextUtils.isEmpty(phone)||phoneNoValidatorResult.equals("notvalid",ignoreCase = true) -> {
                phone_edit_text!!.setText("")
                phone_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter a valid phone number.")
                changeErrorImage(viewPhoneGuestUser, tiPhoneGuestUser!!, false)
            }
            // The account rules below apply only when accountCreatedFlag is set, so guest checkout
            // skips them.
            accountCreatedFlag && TextUtils.isEmpty(passwordValue) && TextUtils.isEmpty(confirmPasswordValue) -> {
                enter_password!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(CONFIRM_PW_MESSAGE)
            }
            // Accepts 7 to 15 characters, so 6 or 16 both clear the password fields. && binds
            // tighter than ||, so each side is a complete condition.
            accountCreatedFlag && !TextUtils.isEmpty(passwordValue) && passwordValue!!.length < 7 || accountCreatedFlag && !TextUtils.isEmpty(passwordValue) && passwordValue!!.length > 15 -> {
                enter_password!!.setText("")
                enter_password!!.requestFocus()
                confirm_password!!.setText("")
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Your password must be at least 7 characters long.")
                changeErrorImage(viewPasswordGuestUser, tiPasswordGuestUser!!, false)
            }
            // Compared after trimming both values, so a trailing space in only one of them does
            // not count as a mismatch.
            accountCreatedFlag && passwordValue != confirmPasswordValue -> {
                confirm_password!!.setText("")
                confirm_password!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Password mismatch")
                changeErrorImage(viewConfirmPasswordGuestUser, tiConfirmPasswordGuestUser!!, false)
            }
            accountCreatedFlag && TextUtils.isEmpty(birthday) -> {
                date_of_birth_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter birthdate in given format(MM/DD/YYYY)")
            }
            // The header text or an empty value means no location was picked.
            accountCreatedFlag && spinner_most_visited_bj_value != null && (spinner_most_visited_bj_value!!.equals("Preferred BJ's Location*", ignoreCase = true) || spinner_most_visited_bj_value!!.equals(
                            "", ignoreCase = true)) -> {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please select your preferred Harbor Grill location.")
            }

            // In delivery mode the address rules run here and apiCalls is reached only through
            // them, so the prefilled-value reset in the else branch is skipped.
            mode!!.equals("Delivery", ignoreCase = true) -> {
                // Without a loaded state list nothing is done in delivery mode
                if (stateName_abbreviated != null && stateName_abbreviated!!.isNotEmpty()) {
                    if (!TextUtils.isEmpty(street_address_first_value) && !TextUtils.isEmpty(city_value) && !TextUtils.isEmpty(zip_guest_user_value) && !TextUtils.isEmpty(state_list_value)) {
                        // Catches both the "State" header row and the "State *" fallback.
                        if(state_list_value!!.contains("State")) {
                            BjsUtility.setCurrentContext(activity!!)
                            BjsUtility.showAlert("Please select the valid State")
                        }else if (!TextUtils.isEmpty(zip_guest_user_value) && zip_guest_user_value!!.length < 5) {
                            BjsUtility.setCurrentContext(activity!!)
                            BjsUtility.showAlert("Please enter valid zip code.")
                            changeErrorImage(viewZipCodeGuestUser, tiZipCodeGuestUser!!, false)
                        } else {
                            apiCalls()
                        }
                    } else {
                        BjsUtility.setCurrentContext(activity!!)
                        BjsUtility.showAlert("Please fill all mandatory delivery fields.")
                    }
                }
            }
            else -> {
                // Email and phone are read again without trimming here, so trailing spaces count
                // as an edit against the previous values and the untrimmed email goes on to
                // apiCalls.
                firstName = first_name_edit_text!!.text.toString()
                lastName = second_name_edit_text!!.text.toString().trim { it <= ' ' }
                email = email_address_edit_text!!.text.toString()
                phonedata = phone_edit_text!!.text.toString()
                // Any edited prefilled value resets the id to "0". The email-found dialog then
                // runs guest checkout again instead of going straight to checkout.
                if (!TextUtils.isEmpty(previousFirstName) && previousFirstName != firstName) {
                    guestUserCustomerId = "0"
                }
                if (!TextUtils.isEmpty(previousLastName) && previousLastName != lastName) {
                    guestUserCustomerId = "0"
                }
                if (!TextUtils.isEmpty(previousEmail) && previousEmail != email) {
                    guestUserCustomerId = "0"
                }
                if (!TextUtils.isEmpty(previousPhoneNumber) && previousPhoneNumber != phonedata) {
                    guestUserCustomerId = "0"
                }
                apiCalls()
            }
        }
    }


    /**
     * Gathers device details, then starts registration when accountCreatedFlag is set and guest
     * checkout otherwise. The result returns through onNewCustomerAccountResponse or
     * onCustomerCreateAccount.
     */
    private fun apiCalls() {
        deviceName = "Android"
        deviceType = "phone"
        deviceUUID = SharedPreferenceData.DeviceUUID(activity!!)
        deviceOsVersion = SharedPreferenceData.OsName_Version(activity!!)
        try {
            // If the package lookup fails, appVersion stays null and the registration call's
            // appVersion!! throws.
            val pInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
            appVersion = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        if (accountCreatedFlag) {
            if (BjsUtility.isNetworkAviable(activity!!)) {
                // Each !! expects fieldValidation to have filled the value. Integer.parseInt needs
                // the siteID set by a non-header location pick.
                val task = RegisterAccountTask(activity!!,
                        firstName!!,
                        lastName!!,
                        email!!,
                        phone!!,
                        confirmPasswordValue!!,
                        birthday!!.trim { it <= ' ' },
                        Integer.parseInt(siteID),
                        email_toggleButton_value,
                        opt_in_text_toggleButton_value,
                        receive_sms_toggle_button_value,
                        kidsundertwelve,
                        deviceType!!,
                        deviceName!!,
                        deviceUUID!!,
                        deviceOsVersion!!,
                        appVersion!!)
                // The listener is assigned before execute so the response reaches
                // onNewCustomerAccountResponse.
                task.newCustomerAccountInterface = this
                task.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
        } else {
            if (BjsUtility.isNetworkAviable(activity!!)) {
                // The opt-out values are read back from preferences, so the guest request carries
                // the last clicked toggle states.
                receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity)
                        .getReceiveEmailStatus(activity)
                receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity)
                        .getReceiveTextStatus(activity)
                email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity)
                        .getEmailPremierRewardUpdate(activity)
                val guestCheckoutAsync = GuestCheckoutAsync(activity!!,
                        firstName!!,
                        lastName!!,
                        email!!,
                        phone!!,
                        receive_email_toggle_off_value,
                        receive_text_toggle_off_value,
                        email_premier_reward_updates_toogle_button_value,
                        deviceUUID!!)
                // The listener is assigned before execute so the response reaches
                // onCustomerCreateAccount.
                guestCheckoutAsync.createCustomerAccountInterface = this
                guestCheckoutAsync.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
        }
    }

    /**
     * True only for a non-null, non-blank string that matches Patterns.EMAIL_ADDRESS as given,
     * without trimming.
     */
    fun CheckEmail(email: String?): Boolean {
        return email != null && !email.trim()
                .isBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()
    }


    /**
     * notToShow is true when called after registration; there "Continue as guest" always starts a
     * guest checkout. When false, the button first uses the stored customer id and the saved
     * existing email to decide whether to go straight to checkout.
     */
    private fun showEmailFoundPopup(notToShow: Boolean) {
        // Replaces the dialog held in createAccountDialog, which createAccountPopup also uses.
        createAccountDialog = Dialog(activity!!)
        createAccountDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        createAccountDialog!!.setContentView(R.layout.email_found_popup)
        createAccountDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        createAccountDialog!!.show()
        createAccountDialog!!.setCancelable(true)
        createAccountDialog!!.setCanceledOnTouchOutside(true)
        // The dialog's views can be found only after setContentView, so these lookups must follow
        // it.
        close_imageView = createAccountDialog!!.findViewById<View>(R.id.close_imageView) as ImageView
        create_account_title = createAccountDialog!!.findViewById<View>(R.id.create_account_title) as TextView
        account_create_text = createAccountDialog!!.findViewById<View>(R.id.account_create_text) as TextView
        login_with_my_account = createAccountDialog!!.findViewById<View>(R.id.login_with_my_account) as Button
        continue_as_guest = createAccountDialog!!.findViewById<View>(R.id.continue_as_guest) as Button

        account_create_text!!.typeface = gotham_book
        create_account_title!!.typeface = georgia_bold
        login_with_my_account!!.typeface = gotham_bold
        continue_as_guest!!.typeface = gotham_bold

        login_with_my_account!!.setOnClickListener {
            val bundle = Bundle()
            // The entered email is passed to the login screen only when one was recorded.
            if (!TextUtils.isEmpty(existingEmailId)) {
                bundle.putString("email_existing", existingEmailId)
            }
            navigateToLoginScreen(bundle)
            SharedPreferenceData.saveEmailForGuestUser(existingEmailId, activity!!)
            createAccountDialog!!.dismiss()
            // Setting isChecked from code does not run the toggle's click listener, so the account
            // layout stays visible.
            text_toggleButton!!.isChecked = false
        }
        continue_as_guest!!.setOnClickListener {
            createAccountDialog!!.dismiss()
            text_toggleButton!!.isChecked = false
            // Reads the email that the login button saved under "existingEmail", if it was pressed
            // earlier.
            guestUserEmailForexisting = SharedPreferenceData.getEmailForGuestUser(activity!!).getString("existingEmail", null)
            if (!(notToShow)){
                // A known customer id goes straight to checkout when no existing email is saved,
                // the field is empty or the emails differ. Only a matching email runs guest
                // checkout again.
                if (!guestUserCustomerId!!.equals("0", ignoreCase = true)) {
                    if (TextUtils.isEmpty(guestUserEmailForexisting)) {
                        navigateToSubmitOrderScreen()
                    } else if (TextUtils.isEmpty(email_address_edit_text!!.text.toString())) {
                        navigateToSubmitOrderScreen()
                    } else if (!guestUserEmailForexisting!!.equals(email_address_edit_text!!.text.toString(), ignoreCase = true)) {
                        navigateToSubmitOrderScreen()
                    } else {
                        // alreadyFound makes the next onCustomerCreateAccount navigate even if the
                        // server again answers "2".
                        alreadyFound = true
                        receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveEmailStatus(activity!!)
                        receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveTextStatus(activity)
                        email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity).getEmailPremierRewardUpdate(activity)
                        val guestCheckoutAsync = GuestCheckoutAsync(activity!!,
                                firstName!!,
                                lastName!!,
                                email!!,
                                phone!!,
                                receive_email_toggle_off_value,
                                receive_text_toggle_off_value,
                                email_premier_reward_updates_toogle_button_value,
                                deviceUUID!!)
                        guestCheckoutAsync.createCustomerAccountInterface = this
                        guestCheckoutAsync.execute()
                    }
                } else {
                    // With no stored customer id, guest checkout always runs again with
                    // alreadyFound set.
                    alreadyFound = true
                    receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveEmailStatus(activity!!)
                    receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveTextStatus(activity)
                    email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity).getEmailPremierRewardUpdate(activity)
                    val guestCheckoutAsync = GuestCheckoutAsync(activity!!,
                            firstName!!,
                            lastName!!,
                            email!!,
                            phone!!,
                            receive_email_toggle_off_value,
                            receive_text_toggle_off_value,
                            email_premier_reward_updates_toogle_button_value,
                            deviceUUID!!)
                    guestCheckoutAsync.createCustomerAccountInterface = this
                    guestCheckoutAsync.execute()
                }
            }else{
                // After registration, where the dialog was opened with notToShow true, guest
                // checkout runs with the values fieldValidation collected.
                alreadyFound = true
                receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveEmailStatus(activity!!)
                receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveTextStatus(activity)
                email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity).getEmailPremierRewardUpdate(activity)
                val guestCheckoutAsync = GuestCheckoutAsync(activity!!,
                        firstName!!,
                        lastName!!,
                        email!!,
                        phone!!,
                        receive_email_toggle_off_value,
                        receive_text_toggle_off_value,
                        email_premier_reward_updates_toogle_button_value,
                        deviceUUID!!)
                guestCheckoutAsync.createCustomerAccountInterface = this
                guestCheckoutAsync.execute()
            }
        }
        // Closing only dismisses the dialog; no checkout or navigation starts.
        close_imageView!!.setOnClickListener {
            createAccountDialog!!.dismiss()
        }
    }

    /**
     * Root logger, used by the navigation helpers, while the class-named logger above serves the
     * other methods.
     */
    private val LOGGER = Logger.getLogger("")

    /**
     * Opens the login screen in place of this fragment, carrying guest-checkout flags, the
     * previous site and the submit-order bundle.
     */
    private fun navigateToLoginScreen(extras: Bundle?) {
        val bundle: Bundle = extras ?: Bundle()
        try {
            // The guest cart JSON is generated first so it is ready when the login screen opens.
            generateShoppingCartJson()
            bundle.putBoolean("isGuestCheckout", true)
            val siteId: String? = SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)
            // Get Saved Site_Address
            val siteAddress: String? = SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteaddress", null)

            // When the fragment had no arguments, bundleArguments is uninitialized and this access
            // throws; the catch below logs it and no navigation happens.
            bundleArguments.putString("prevSiteId", siteId)
            bundleArguments.putString("prevSiteAddress", siteAddress)
            bundleArguments.putBoolean("isFromLogin", true)

            bundle.putBundle("submitOrderBundle", bundleArguments)
            val fragment: BjsLoginScreenFragment = BjsLoginScreenFragment()
            fragment.setArguments(bundle)

            val fragmentManager: FragmentManager = fragmentManager!!
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            // Replaces the content of frame_container and adds the step to the back stack, so Back
            // returns to this form.
            transaction.replace(R.id.frame_container, fragment, "guestCheckoutLogin")
            transaction.addToBackStack("guestCheckoutLogin")
            transaction.commit()
        } catch (e: Exception) {
            LOGGER.log(java.util.logging.Level.INFO, MESSAGE, e)
        }
    }

    /**
     * Builds the guest cart JSON from the shopping cart's static lists and the saved site id; any
     * failure is logged and ignored.
     */
    private fun generateShoppingCartJson() {
        try {
            val siteId: String? = SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)
            GuestShoppingCartUtil.getInstance().generateGuestCartJson(ShoppingCartFragment.shoppingCartList, ShoppingCartFragment.rewardCoupenList, siteId)
        } catch (e: Exception) {
            LOGGER.log(java.util.logging.Level.INFO, "Unexpected Exception in processing!", e)
        }
    }
    /**
     * Informational dialog opened by the info icon; only its close button is wired.
     */
    private fun createAccountPopup() {
        createAccountDialog = Dialog(activity!!)
        createAccountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        createAccountDialog.setContentView(R.layout.create_account_popup)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        createAccountDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        createAccountDialog.show()
        createAccountDialog.setCancelable(true)
        createAccountDialog.setCanceledOnTouchOutside(true)
        close_imageView = createAccountDialog.findViewById(R.id.close_imageView)
        create_account_title = createAccountDialog.findViewById(R.id.create_account_title)
        account_create_text = createAccountDialog.findViewById(R.id.account_create_text)
        account_create_text.setTypeface(gotham_book)
        create_account_title.setTypeface(georgia_bold)
        close_imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                createAccountDialog.dismiss()
            }
        })
    }

    /**
     * Applies the four typefaces loaded in initializeView; every view here must already be found.
     */
    private fun setFontStylesForView() {
        required_textview.setTypeface(gotham_book)
        info_title.setTypeface(georgia_bold)
        first_name_edit_text.setTypeface(gotham_book)
        second_name_edit_text.setTypeface(gotham_book)
        email_address_edit_text.setTypeface(gotham_book)
        phone_edit_text.setTypeface(gotham_book)
        create_account_textview.setTypeface(gotham_book)
        street_address_first.setTypeface(gotham_book)
        street_address_second.setTypeface(gotham_book)
        city_guest_user.setTypeface(gotham_book)
        zip_guest_user.setTypeface(gotham_book)
        enter_password.setTypeface(gotham_book)
        confirm_password.setTypeface(gotham_book)
        date_of_birth_edit_text.setTypeface(gotham_book)
        opt_in_email_text.setTypeface(gotham_medium)
        receive_sms_message_text.setTypeface(gotham_medium)
        opt_in_receive_text.setTypeface(gotham_medium)
        txt_dinning_delivery.setTypeface(georgia_bold)
        or_text.setTypeface(georgia_bold)
        login_existing_account.setTypeface(gotham_bold)
        continue_button.setTypeface(gotham_bold)
        continue_guest_check_out.setTypeface(gotham_bold)
        header_tv.setTypeface(gotham_bold)
        subscribe.setTypeface(georgia_bold)
        notification_text.setTypeface(georgia_bold)
        receive_text.setTypeface(gotham_medium)
        receive_email_text.setTypeface(gotham_medium)
        email_premier_reward_updates.setTypeface(gotham_medium)
        sms_text_info.setTypeface(gotham_book)
        sms_text_info_message.setTypeface(gotham_book)
        toggle_button_text_description_id.setTypeface(gotham_book)
        notification_text_description_id.setTypeface(gotham_book)
    }

    /**
     * Interface Responses
     */
    override fun onGetStateNameItemList(
        isSuccess: Boolean,
        errorOccurred: String,
        stateNameItemList: List<Data>
    ) {
        if (isSuccess) {
            progressbar.setVisibility(View.GONE)
            location_dropdown_icon.setVisibility(View.VISIBLE)
            // Both tests are equivalent: a non-empty list resets all three lists and refills them
            // in the same order.
            if (stateNameItemList.isNotEmpty() || stateNameItemList.size > 0) {
                stateName_abbreviated.clear()
                stateNames.clear()
                totalStateNamesArrayList.clear()
                // The header goes first, so spinner row n + 1 holds abbreviation n.
                totalStateNamesArrayList.add(0,STATE.toString())
                for (i in 0 until stateNameItemList.size) {
                    stateName_abbreviated.add(stateNameItemList.get(i).getStateName())
                    stateNames.add(stateNameItemList.get(i).getStateFullName())
                    totalStateNamesArrayList.add(stateNameItemList.get(i).getStateName())
                }
            } else {
                // The list is not cleared first. On the first load it is empty, so the spinner
                // shows only this row.
                totalStateNamesArrayList.add("Error from Server")
            }
            try {
                // The application context is used here instead of the activity, so the adapter can
                // be built even if the fragment has detached.
                dataAdapter =
                    CustomSpinnerAdapterGuestUser(BjsApplication.context, R.layout.customize_simple_spinner_item_guest_user, totalStateNamesArrayList, 15.0f)
                // Drop down layout style - list view with radio button
                dataAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Attaching data adapter to spinner
                stateListSpinner.setAdapter(dataAdapter)

                // Preselect the state saved for the guest user
                val state: String? = SharedPreferenceData.getAddressForGuestUser(BjsApplication.context).getString("state", null)
                if (!TextUtils.isEmpty(state)) {
                    // indexOf returns -1 for an unknown saved state, so the selection lands on
                    // header row 0. A saved state at abbreviation index 4 selects row 5.
                    positionOfItemInStateSpinner = stateName_abbreviated.indexOf(state)
                    stateListSpinner.setSelection(positionOfItemInStateSpinner + 1) // +1 skips the header entry at position 0
                } else {
                    positionOfItemInStateSpinner = 0
                }

            } catch (e: Exception) {
                AppLog.print(TAG_DATA, e)
            }
        } else {
            // On failure the progress bar stays visible and the network dialog needs an attached
            // activity.
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
    }


	
	/**
	 * Handles the guest-checkout result. It tracks which customer id the cart belongs to, saves
	 * the returned ids, then either opens the email-found dialog for result "2" or goes to
	 * checkout for "1" or after the dialog. An unsuccessful call does nothing.
	 */
	override fun onCustomerCreateAccount(isSuccess: Boolean, resultCode: String, resultMessage: String, customerId: String, loyaltyId: String) {

		if (isSuccess) {

			// The first "2" for a guest with no known id records the returned id as the cart's
			// customer without merging.
			if (!guestUserHadCustomerId && !TextUtils.isEmpty(resultCode) && resultCode.equals("2", ignoreCase = true)) {
				mergedInServerForCustomerId = customerId
				guestUserHadCustomerId = true
				mergeShoppingCart = false
			} else if (!TextUtils.isEmpty(mergedInServerForCustomerId) && !TextUtils.isEmpty(customerId) && !mergedInServerForCustomerId!!.equals(customerId, ignoreCase = true)) {
				// A server id different from the recorded one means the cart must be merged.
				// mergeShoppingCart adds isGuestLoggedIn to the checkout bundle, and the cart JSON
				// is rebuilt.
				mergeShoppingCart = true
				generateShoppingCartJson()
			}

			// The id and a cleared table-number entry are saved only when the server returned an
			// id.
			if (!TextUtils.isEmpty(customerId)) {
				SharedPreferenceData.saveGuestUserCustomerId(customerId, activity!!)
				SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, "", "", true)
			}

			// An empty loyalty id is stored as "0".
			val loyaltyIdTemp = if (TextUtils.isEmpty(loyaltyId)) "0" else loyaltyId
			SharedPreferenceData.saveGuestUserLoyaltyId(loyaltyIdTemp, activity!!)
			// A "2" that was not started from the dialog opens it with notToShow false and stops
			// here. The same saves run again before returning.
			if (!TextUtils.isEmpty(resultCode) && resultCode.equals("2", ignoreCase = true) && !alreadyFound) {

				val emailEntered = email_address_edit_text!!.text.toString().trim { it <= ' ' }
				existingEmailId = emailEntered

				showEmailFoundPopup(false)

				if (!TextUtils.isEmpty(customerId)) {
					SharedPreferenceData.saveGuestUserCustomerId(customerId, activity!!)
					SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, "", "", true)
				}

				val s = if (!TextUtils.isEmpty(loyaltyIdTemp)) loyaltyIdTemp else "0"
				SharedPreferenceData.saveGuestUserLoyaltyId(s, activity!!)
				// Checkout waits for the user's choice in the dialog.
				return
			} else if (!TextUtils.isEmpty(resultCode) && (resultCode.equals("1", ignoreCase = true) || alreadyFound)) {
				// Reached for "1", or for any non-empty code once the dialog started this
				// checkout. The typed values are saved again before leaving the form.
				SharedPreferenceData.saveUserInfoForGuestUser(firstName, lastName, email, phonedata, activity!!)
				navigateToSubmitOrderScreen()
				// Cleared so a later checkout from this form can open the dialog again.
				alreadyFound = false
			}
		}
	}

	/**
	 * Replaces this form with CheckoutFragment and passes the address values, which are null
	 * outside delivery mode except the second street line.
	 */
	private fun navigateToSubmitOrderScreen() {
		val bjsSubmitOrderFragment = CheckoutFragment()
		val bundle = Bundle()
		bundle.putString("street_address_first_value", street_address_first_value)

		// The second street line is always present in the bundle, as "" when empty.
		if (!TextUtils.isEmpty(street_address_second_value)) {
			bundle.putString("street_address_second_value", street_address_second_value)
		} else {
			bundle.putString("street_address_second_value", "")
		}
		bundle.putString("city_value", city_value)
		bundle.putString("zip_guest_user_value", zip_guest_user_value)
		bundle.putString("state_list_value", state_list_value)

		// Only set when onCustomerCreateAccount saw a different customer id.
		if (mergeShoppingCart) {
			bundle.putBoolean("isGuestLoggedIn", true)
		}

		bjsSubmitOrderFragment.arguments = bundle

		// The address is saved for the next visit only in delivery mode.
		if (!TextUtils.isEmpty(mode) && mode!!.equals("Delivery", ignoreCase = true)) {
			SharedPreferenceData.saveAddressForGuestUser(street_address_first_value, street_address_second_value, city_value, state_list_value, zip_guest_user_value, phonedata, activity!!)
		}

		// The checkout fragment is tagged "submitorder" only after an account was created in this
		// form.
		val tag = if (userCreatedAccount) "submitorder" else null

		// Replaces frame_container and adds the step to the back stack, so Back returns here.
		fragmentManager!!.beginTransaction().replace(R.id.frame_container, bjsSubmitOrderFragment, tag).addToBackStack(null).commit()
	}

	/**
	 * Handles the registration result. "-2" switches to the email-found dialog in its
	 * after-registration mode; "0" completes registration and opens checkout. Other codes and
	 * unsuccessful calls do nothing.
	 */
	override fun onNewCustomerAccountResponse(isSuccess: Boolean, resultCode: String, resultMessage: String, customerId: String, loyaltyID: String) {
		if (isSuccess) {
			if (!TextUtils.isEmpty(resultCode) && resultCode.equals("-2", ignoreCase = true)) {
				val emailEntered = email_address_edit_text!!.text.toString().trim { it <= ' ' }

				existingEmailId = emailEntered
				// Clearing the flag makes the rest of this flow behave as guest checkout until a
				// button sets it again.
				accountCreatedFlag = false
				showEmailFoundPopup(true)
				return
			} else if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0", ignoreCase = true)) {
				// Code "0" is the success path.
				Toast.makeText(activity!!, "Congratulations Thank you for creating your BJ's Premier Rewards account. Enjoy !", Toast.LENGTH_LONG).show()
				userCreatedAccount = true

				if (!TextUtils.isEmpty(loyaltyID)) {
					// With a loyalty id, the push library's named user is set to it and the push
					// registration is updated.
					val namedUser = UAirship.shared().namedUser
					namedUser.id = loyaltyID
					UAirship.shared().pushManager.updateRegistration()
				}

				// The cart JSON is rebuilt before the guest preferences are reset and the screen
				// changes.
				generateShoppingCartJson()

				// Guest login preferences are reset only here, after a successful registration.
				BjsUtility.resetGuestLoginPreferences(activity!!)
				navigateToSubmitOrderScreen()
				(activity as BjsMainActivity).initializeNavigationDrawerItems()
			}
		}
	}

	/**
	 * Builds a custom adapter over mostVisitedValues once per stored location, each replacing the
	 * last on the spinner; with no stored locations none is set. onPostExecute assigns
	 * mostVisitedAdapter right after this, so that plain ArrayAdapter is what the spinner ends
	 * with.
	 */
	private fun setMostVisitedBJSLocationSpinnerAdapter() {
		try {
			for (i in bjsDBOpenHelper!!.allMostVisitedBJLocation.indices) {
				dataAdapter = CustomSpinnerAdapterGuestUser(activity!!, R.layout.customize_simple_spinner_item_guest_user, mostVisitedValues!!, 15f)
				dataAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
				spinner_most_visited_bj!!.adapter = dataAdapter
			}
		} catch (e: Exception) {
			logger.log(Level.INFO, MESSAGE, e)
		}

	}

	/**
	 * Reads the saved guest address. Street, city and zip are filled only together, the second
	 * street line is cleared when none is saved, and the phone is replaced when one is saved.
	 */
	private fun setDeliveryFields() {
		val address = SharedPreferenceData.getAddressForGuestUser(activity!!)
		val streetAddressOne = address.getString("streetAddressOne", null)
		val streetAddressTwo = address.getString("streetAddressTwo", null)
		val city = address.getString("city", null)
		val zipcode = address.getString("zipcode", null)
		val phonenumber = address.getString("phonenumber", null)

		// All three must be saved, or none of them is filled.
		if (!TextUtils.isEmpty(streetAddressOne) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(zipcode)) {
			street_address_first!!.setText(streetAddressOne)
			city_guest_user!!.setText(city)
			zip_guest_user!!.setText(zipcode)

			hintAddressFirstGuestUser!!.visibility = View.VISIBLE
			hintCityGuestUser!!.visibility = View.VISIBLE
			hintZipCodeGuestUser!!.visibility = View.VISIBLE
		}
		if (!TextUtils.isEmpty(streetAddressTwo)) {
			street_address_second!!.setText(streetAddressTwo)
			hintAddressSecondGuestUser!!.visibility = View.VISIBLE
		} else {
			// Cleared explicitly so text from an earlier visit does not stay when no second line
			// is saved.
			street_address_second!!.setText("")
		}
		// This saved phone overwrites the one prefilled from guest info in initializeView.
		if (!TextUtils.isEmpty(phonenumber)) {
			phone_edit_text!!.setText(phonenumber)
			hintPhoneGuestUser!!.visibility = View.VISIBLE
		}
	}

	/**
	 * Returns the header row followed by one row per stored location, in stored order. With no
	 * database helper or no rows, only the header is returned.
	 */
	fun populateSpinnerMostVisited(): ArrayList<SpinnerMostVisitedEntity> {

		val spinnerValues = ArrayList<SpinnerMostVisitedEntity>()
		spinnerValues.add(SpinnerMostVisitedEntity("Preferred BJ's Location*"))

		if (bjsDBOpenHelper != null) {
			if (bjsDBOpenHelper!!.allMostVisitedBJLocation.size > 0) {
				for (mostVisitedEntity in bjsDBOpenHelper!!.allMostVisitedBJLocation) {
					val mostVisitedAddress = mostVisitedEntity.mostVisitedAddress
					spinnerValues.add(SpinnerMostVisitedEntity(mostVisitedAddress))
				}
			}
		}
		return spinnerValues
	}



    /**
     * Loads the location list in the background. It fills the database from the server only when
     * nothing is stored, then fills the location spinner on the main thread. Any failure sends the
     * user to the login screen and finishes the activity.
     */
    inner class GetBJsSiteList : AsyncTask<Void, Void, Boolean>() {
        /**
         * Set for SSL or IO failures; onPostExecute then sends the user to login.
         */
        private var isNetworkAccessibilityExceptionOccurred: Boolean = false
        /**
         * Set when the server answers 401; onPostExecute then sends the user to login.
         */
        private var isSecurityTokenExceptionOccurred = false
        override fun onPreExecute() {
            super.onPreExecute()

            // The progress bar is optional and is only shown when the view exists.
            if (progressbar_most_visited != null) {
                progressbar_most_visited!!.visibility = View.VISIBLE
            }
        }

        override fun doInBackground(vararg arg0: Void?): Boolean {
            try {
                // The helper is created here on first run and kept in the field, so the spinner
                // listener can read the stored locations later; writableDatabase opens or creates
                // the database.
                if (bjsDBOpenHelper == null) bjsDBOpenHelper = BjsDBOpenHelper(activity!!, null)
                bjsDBOpenHelper!!.writableDatabase
                // The site list is requested from the server only when no locations are stored yet
                if (bjsDBOpenHelper!!.allMostVisitedBJLocation.isEmpty() || bjsDBOpenHelper!!
                        .allMostVisitedBJLocation == null
                ) {
                    // Without a network, false is returned and onPostExecute sends the user to
                    // login.
                    if (BjsUtility.isNetworkAviable(activity!!)) {
                        try {
                            val response: BjsHttpResponse =
                                BjsHTTPClient.doGet(
                                    activity!!,
                                    "https://services1.diner.example/DSVC/OOS.svc/GetSiteList", true
                                )
                            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                                // On a 200 response, the security token is taken from the response
                                // headers before the body is read.
                                BjsUtility.saveSecurityTokenByResolvingHeaders(
                                    activity!!,
                                    response.headers
                                )
                                // An empty body still counts as success, and nothing is stored.
                                if (response.responseJson == null) {
                                    populateSpinnerMostVisited()
                                    return true
                                }
                                try {
                                    val responseJson = response.responseJson
                                    val getSiteResult =
                                        JSONObject(responseJson).getJSONObject(
                                            TAG_GETSITERESULT
                                        );
                                    // Only status "1" stores data and returns early; any other
                                    // status falls through to the final return true.
                                    if (getSiteResult.getString(TAG_STATUS).equals("1", true)) {
                                        val jsonArray =
                                            getSiteResult.getJSONArray(TAG_DATA)
                                        for (i in 0 until jsonArray.length()) {
                                            val mostVisitedEntity = MostVisitedEntity()
                                            val jsonObject1: JSONObject = jsonArray.getJSONObject(i)
                                            val mostVisitedAddress =
                                                StringBuilder()
                                            val siteName: String = jsonObject1.getString(TAG_SITENAME)
                                            // Entries with an empty site name are skipped, so they
                                            // get no row in the spinner.
                                            if (siteName.length > 0) {
                                                // Builds the row label as state, a dash, then the
                                                // site name.
                                                mostVisitedAddress.append(
                                                    jsonObject1.getString(
                                                        TAG_STATE
                                                    )
                                                )
                                                    .append("-")
                                                    .append(jsonObject1.getString(TAG_SITENAME))
                                                mostVisitedEntity.siteId = jsonObject1.getString(
                                                    TAG_SITEID
                                                )
                                                // JSONObject.getString throws when a key is missing.
                                                // The JSONException catch below then stops parsing
                                                // and nothing is stored.
                                                mostVisitedEntity.testLocation =
                                                    jsonObject1.getString("TestLocation")
                                                mostVisitedEntity.mostVisitedAddress =
                                                    mostVisitedAddress.toString()
                                                // mostVisitedList is a field, so entries gather
                                                // across the loop and are inserted together after
                                                // it.
                                                mostVisitedList!!.add(mostVisitedEntity)
                                            }
                                            // Sorted by the full label after each addition, so the
                                            // list is stored in label order, grouped by state
                                            // first.
                                            if (mostVisitedList!!.size > 0) {
                                                mostVisitedList!!.sortWith(
                                                    Comparator { first, second ->
                                                        first.mostVisitedAddress.compareTo(second.mostVisitedAddress)
                                                    }
                                                )
                                            }
                                        }
                                        try {
                                            bjsDBOpenHelper!!.insertMostVistedBJLocationRecord(
                                                mostVisitedList
                                            )
                                        } catch (e: Exception) {
                                            logger.log(Level.INFO, MESSAGE, e)
                                        }
                                        // The returned list is discarded here; onPostExecute
                                        // builds it again from the database.
                                        populateSpinnerMostVisited()
                                        return true
                                    }
                                } catch (e: JSONException) {
                                    // After a parse error the method ends with return true, so
                                    // onPostExecute still builds the spinner from whatever is
                                    // stored.
                                    logger.log(Level.INFO, MESSAGE, e)
                                }
                            } else if (response.statusCode ==
                                HttpURLConnection.HTTP_UNAUTHORIZED
                            ) {
                                // Other status codes set no flag and end with return true.
                                isSecurityTokenExceptionOccurred = true
                            }
                        } catch (e: BJsSSLException) {
                            logger.log(Level.INFO, MESSAGE, e)
                            isNetworkAccessibilityExceptionOccurred = true
                        } catch (e: IOException) {
                            logger.log(Level.INFO, MESSAGE, e)
                            isNetworkAccessibilityExceptionOccurred = true
                        } catch (e: Exception) {
                            logger.log(Level.INFO, MESSAGE, e)
                            // Any other failure returns false, which sends the user to login.
                            return false
                        }
                    } else return false
                }
            } catch (e: Exception) {
                // Failures outside the network block, such as opening the database, are logged and
                // still return true.
                logger.log(Level.INFO, MESSAGE, e)
            }
            // Reached when locations were already stored, after a parse failure, or for a non-200
            // status other than 401.
            return true
        }

        override fun onPostExecute(result: Boolean) {
            if (progressbar_most_visited != null) {
                progressbar_most_visited!!.visibility = View.GONE
            }
            // Each failure path leaves for the login screen and finishes the activity 500 ms
            // later; activity?. skips finish if the fragment has detached.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity as Context?)
                // On Security token build failure navigate to login screen
                Handler().postDelayed({ activity?.finish() }, 500L)
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity as Context?)
                Handler().postDelayed({ activity?.finish() }, 500L)
            } else {
                if (!result) {
                    BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity as Context?)
                    Handler().postDelayed({ activity?.finish() }, 500L)
                } else {

                    // The array size comes from one call to populateSpinnerMostVisited and the
                    // loop runs over a second call; both read the database, so they give the same
                    // count while nothing writes in between.
                    mostVisitedValues =
                        arrayOfNulls(populateSpinnerMostVisited().size)
                    var i = 0
                    for (spinnerMostVisitedEntity: SpinnerMostVisitedEntity in populateSpinnerMostVisited()) {
                        mostVisitedValues!![i] = spinnerMostVisitedEntity.toString()
                        i++;
                    }

                    try {
                        // Stops if the fragment detached while the task ran, since the adapter
                        // needs an activity.
                        if (activity == null) return

                        mostVisitedAdapter =
                            ArrayAdapter(
                                activity!!, R.layout.dropdownlist,
                                R.id.list_text,
                                mostVisitedValues!!
                            )


                        // Called before the assignment below, so mostVisitedAdapter replaces any
                        // custom adapter it set.
                        setMostVisitedBJSLocationSpinnerAdapter()
                        spinner_most_visited_bj!!.adapter =
                            mostVisitedAdapter
                    } catch (e: Exception) {
                        logger.log(Level.INFO, MESSAGE, e);
                    }
                }
            }
        }
    }}
