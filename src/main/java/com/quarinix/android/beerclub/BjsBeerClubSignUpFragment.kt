/*
 * Runs the beer club sign-up form: contact details, address, birth date, pickup location, plan,
 * card and, for guests, a password, which are checked and then sent to a server task. onCreateView
 * starts the state-list download and creates BeerClubSignUpPresenterImpl. onViewCreated then wires
 * every field to one text watcher, to the focus handler and to onClick, and loads the pickup
 * sites, so both must run before any input. When fragmentStatus is false the user first passes
 * checkAccountDetails, whose customer lookup either opens a registration dialog or reveals the
 * full form. The sign-up button copies every field in createBeerClubAccount for the presenter; the
 * set*Error overrides mark failed fields, and beerClubRegistrationSuccess starts
 * BeerClubUpdateProfileTask or RegistrationTask and opens the pickup screen on success.
 */
package com.quarinix.android.beerclub

import android.widget.Button
import android.widget.ImageView
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.quarinix.android.async.GetCustomerStatusP4Task
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.GetBJsSiteList
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.signup.RegistrationTask
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SimpleDatePickerDialog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date
import java.util.logging.Logger
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsWelcomeScreenFragment
import com.quarinix.android.utils.setFragmentTransAnimation
import java.util.logging.Level
import android.content.Context
import android.graphics.PorterDuff
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioButton
import com.quarinix.android.bjsrestaurant.Utility
import android.app.Activity
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.AutoCompleteTextView
import android.widget.ToggleButton
import com.quarinix.android.utils.SharedPreferenceData
import android.content.Intent
import android.widget.ProgressBar
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.quarinix.android.utils.SimpleDatePickerDialogFragment
import com.uncopt.android.widget.text.justify.JustifiedTextView
import io.card.payment.CreditCard
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import android.os.Handler
import android.text.InputFilter
import androidx.core.content.ContextCompat
import io.card.payment.CardIOActivity
import android.os.Build
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import com.quarinix.android.async.BjsCustomerLookupTask
import android.util.Patterns
import androidx.fragment.app.FragmentManager
import com.quarinix.android.bjsrestaurant.BjsForgotPasswordFragment
import com.quarinix.android.login.BjsLoginScreenFragment
import com.quarinix.android.signup.RegistrationInterface
import com.urbanairship.UAirship
import android.os.AsyncTask
import com.quarinix.android.bjsentities.CustomerDataEntityP4

/**
 * One instance is the listener for clicks, focus changes, date picks, state and site lists,
 * customer lookups and status results, so every callback path writes into the fields of this class
 * rather than into separate objects. Callbacks that arrive after the view is destroyed reach
 * requireView and throw.
 */
class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
        BeerClubSignUpView, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
        RegisterSiteListInterface, BeerClubSiteListInterface, OnGetStateListNamesResponse,
        CustomerLookupInterface, View.OnClickListener, View.OnFocusChangeListener,
        OnGetCustomerStatusP4Response {
    /**
     * Inflated layout, kept so the back-key listener can be attached to it and showUserDetails can
     * give it focus again. It is null until onCreateView runs.
     */
    private var rootView: View? = null
    val logger = Logger.getLogger(BjsBeerClubSignUpFragment::class.java.name)
    /**
     * State adapter, rebuilt both by the names getter and by onGetStateNameItemList. The getter
     * binds it to the state autocomplete field; the callback binds it to spinner_state.
     */
    var adp: ArrayAdapter<String>? = null
    /**
     * Adapter of spinner_most_visited_bj. It starts as the one-row placeholder built from
     * defaultTextInSpinner and is replaced whenever the stored site list is reloaded.
     */
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    /**
     * Opt-in flags mirrored from their toggles by the check*ToggleStatus methods.
     * beerClubRegistrationSuccess passes them to the sign-up task and saves each to its own
     * preference. All start true except smsToggleButtonValue.
     */
    private var emailToggleButtonValue = true
    private var promotionsToggleButtonValue = true
    private var beerClubToggleButtonValue = true
    private var premierRewardsToggleButtonValue = true
    /**
     * The *Value fields are copies of the form: createBeerClubAccount fills them from the fields
     * when the sign-up button is pressed, and getUserDetails fills them from preferences.
     * beerClubRegistrationSuccess sends these copies, not the live text.
     */
    private var firstNameValue = ""
    private var lastNameValue = ""
    private var emailValue = ""
    private var phoneValue = ""
    private var birthDateValue = ""
    private var firstStreetValue = ""
    private var secondStreetValue = ""
    private var locationValue = ""
    private var cycleChargeValue = ""
    var stateValue = ""
    private var cityValue = ""
    private var zipCodeValue = ""
    private var creditCardNoValue = ""
    private var cdZipCodeValue = ""
    private var cvvValue = ""
    private var expMonthValue = ""
    private var expYearValue = ""
    private var expDateValue = ""
    private var passwordValue = ""
    private var confirmPasswordValue = ""
    /**
     * Phone digits with the dashes removed, e.g. "555-123-4567" becomes "5551234567". It is reset
     * whenever the phone text holds no dash.
     */
    private var phone = ""
    /**
     * Result of contactNumberValidator.validatePhoneNo for a ten-digit phone. checkAccountDetails
     * treats "notvalid", in any case, as an error. The value is kept when the phone is not ten
     * digits.
     */
    private var validatedPhoneNumber = ""
    /**
     * Read from the "homeScreen" argument in onCreate. True shows the contact and user-details
     * sections at once; false starts with the header image and the continue step. Several methods
     * unwrap it with !!, so the fragment needs arguments.
     */
    private var fragmentStatus: Boolean? = null
    /**
     * Read from the "fromWelcomeScreen" argument. The back key reads it only when fragmentStatus
     * is false.
     */
    private var fragmentFromWelcomeScreen: Boolean? = null
    /**
     * Pickup location text passed to the presenter. checkAccountDetails rejects it while it is
     * empty or equals "Pick Up Location*", ignoring case.
     */
    var spinnerMostVisitedBjValue: String = ""
    /**
     * Charge and tax strings. onGettingCustomerStatusP4Response unwraps all four with !! for
     * loadBeerClubCharges, so each must be set before that callback arrives.
     */
    var beerClubMonthlyTax: String? = null
    var beerClubBiMonthlyCharge: String? = null
    var beerClubAnnualCharge: String? = null
    var beerClubAnnualTax: String? = null
    var beerClubAvailable: String? = null
    var bjsDBOpenHelper: BjsDBOpenHelper? = null
    /**
     * The one placeholder row shown in the pickup spinner until the site list arrives.
     */
    private val defaultTextInSpinner = arrayOf("Select Most Visited BJ's")
    private var geoFenceName: String = ""
    /**
     * "0" when no plan is ticked, "1" for the bi-monthly radio button and "2" for the annual one.
     * selectMonthlyPayment and selectAnnualPayment set it.
     */
    private var bcPaymentOption: String = "0"
    /**
     * The tasks take this as the string "True" or "False". The save-card toggle or the saved-card
     * checkbox sets it.
     */
    private var ccMobilePayment: String = "False"
    private var bcEmailOptInMarketing: String = "False"
    private var bcEmailOptInBeerClub: String = "False"
    /**
     * Checkbox states mirrored by listeners set up in onViewCreated. createBeerClubAccount unwraps
     * them with !!; they start false and the listeners only store non-null Booleans.
     */
    private var agreeTermsConditions: Boolean? = false
    private var smsStatus: Boolean? = false
    private var autoRenewalStatus: Boolean? = false
    /**
     * displayUserDetails sets these true when preferences held a pickup location or a state.
     */
    var beerClubPickUpLocationStatus: Boolean? = false
    var beerClubStateStatus: Boolean? = false
    private var versionName: String? = null
    /**
     * Starts false, unlike the other opt-in flags above.
     */
    private var smsToggleButtonValue = false

    fun onDateSet(mView: Date?) {}

    /**
     * Hands the picked birth date and its check result to the host activity. The host's type
     * follows fragmentStatus: ApplyActivityTest when true, AboutBeerActivity when false; any other
     * host makes the cast throw ClassCastException. When fragmentStatus is null the let block is
     * skipped and nothing changes.
     */
    fun onDateSet(birthDate: String?, regrexCheck: Boolean?) {
        fragmentStatus?.let {
            if (it) {
                (activity as ApplyActivityTest).setBirthDate(birthDate)
                (activity as ApplyActivityTest).setRegrexCheckForBirthDate(regrexCheck)
            } else {
                (activity as AboutBeerActivity).setBirthDate(birthDate)
                (activity as AboutBeerActivity).setRegrexCheckForBirthDate(regrexCheck)
            }

            // Only the first date picked fills the hint and birthDateValue. Later picks update
            // requireView().findViewById<EditText>(R.id.etBirthDate) alone, so birthDateValue keeps the first encoded date.
            if (requireView().findViewById<TextView>(R.id.tvBirthDateHint).text.isEmpty() ) {
                requireView().findViewById<TextView>(R.id.tvBirthDateHint).text = birthDate
                // birthDateValue holds the form produced by BeerClubUtils.dateEncoder, not the
                // text the hint displays.
                birthDateValue = BeerClubUtils.dateEncoder(requireView().findViewById<TextView>(R.id.tvBirthDateHint).text.toString())
                requireView().findViewById<TextView>(R.id.tvBirthDateHint).setTextColor(Color.WHITE)
            }
            // The edit field always shows the latest pick in white, whether or not the hint was
            // filled above.
            requireView().findViewById<EditText>(R.id.etBirthDate).setText(birthDate)
            requireView().findViewById<EditText>(R.id.etBirthDate).setTextColor(Color.WHITE)
        }
    }

    /**
     * Reading this property is not free. Each read reloads the asset, rebuilds all three state
     * lists and rebinds the state field's adapter and listeners.
     */
    // The state picked in the state field.
    private val onItemClickistener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        stateValue = parent.getItemAtPosition(position).toString()
    }

    /**
     * Builds the three state lists from a bundled JSON asset of objects with NAME and ABR keys.
     * The asset is read only when APIConstants.COUNTRY_VALUE is "USA", ignoring case. For any
     * other country there is no text to parse, so the JSONArray constructor throws JSONException,
     * the lists stay empty and adp keeps its earlier adapter, which may be null.
     */
    val names: Unit
        get() {
            var states: String? = ""

            if (APIConstants.COUNTRY_VALUE.equals("USA", ignoreCase = true)) {
                states = BeerClubUtils.loadJSONFromAssets(activity, APIConstants.USA_FILE_NAME)
            }

            // New lists on every read, so entries never pile up across reads. The header rows
            // "State*", "State*" and "Abr*" keep index 0 aligned, so index i + 1 holds the i-th
            // asset entry in all three lists.
            stateNames = ArrayList()
            totalStateNamesArrayList = ArrayList()
            stateNameAbbreviated = ArrayList()

            try {
                val jArray = JSONArray(states)
                var json_data: JSONObject
                stateNames!!.add("State*")
                totalStateNamesArrayList!!.add("State*")
                stateNameAbbreviated!!.add("Abr*")
                for (i in 0 until jArray.length()) {
                    json_data = jArray.getJSONObject(i)
                    // optString does not throw when NAME or ABR is absent, so a malformed entry
                    // still adds one row to each list and the three lists stay aligned.
                    stateNames!!.add(json_data.optString("NAME"))
                    totalStateNamesArrayList!!.add(json_data.optString("NAME"))
                    stateNameAbbreviated!!.add(json_data.optString("ABR"))
                }

                // stateNames is the list shown, so suggestions are full state names while the
                // abbreviations stay in stateNameAbbreviated.
                adp = ArrayAdapter(activity, R.layout.state_spinner_item, stateNames)
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

            // Binding sits outside the try, so the field is rebound even after a parse failure,
            // with whatever adp held before.
            val autoCompleteTextViewState = requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewState)
            autoCompleteTextViewState.setAdapter(adp)
            // Picking a suggestion stores its text in stateValue through onItemClickistener; typed
            // text that is never picked from the list does not reach stateValue.
            autoCompleteTextViewState.onItemClickListener = onItemClickistener
            autoCompleteTextViewState.onFocusChangeListener = this

            if (APIConstants.enableLogs) logger.info("**SheetListener** " + requireView().findViewById<EditText>(R.id.etBirthDate).text.toString() + "-" + requireView().findViewById<TextView>(R.id.tvBirthDateHint).text.toString() )
            // Copies tvBirthDateHint's text into etBirthDate on every read. Since the hint only
            // takes the first date picked, the edit field is pulled back to that first date.
            requireView().findViewById<EditText>(R.id.etBirthDate).setText(requireView().findViewById<TextView>(R.id.tvBirthDateHint).text.toString())

        }

    /**
     * Non-null entries of the last successful customer lookup, kept for the registration dialog.
     */
    private var customerlookups: List<CustomerLookUpEntity>? = null
    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    /**
     * Most recent status task. callCustomerStatusP4Api checks its status so that two never run at
     * once.
     */
    private var getCustomerStatusTask: GetCustomerStatusP4Task? = null
    private var registrationTask: RegistrationTask? = null
    private var getBjsSiteList: GetBJsSiteList? = null
    /**
     * Both sign-up tasks unwrap this with !!, so it must be non-null before
     * beerClubRegistrationSuccess runs. getUserDetails sets it to an empty string.
     */
    var siteID: String? = null
    var beerClubText: String? = null
    var beerClubDialog: BeerClubInformationDialog? = null
    var isValidateMemberInfo = false
    private var beerClubUpdateProfileTask: BeerClubUpdateProfileTask? = null
    /**
     * Created at the end of onCreateView; createBeerClubAccount depends on it.
     */
    private var beerClubSignUpPresenter: BeerClubSignUpPresenterImpl? = null
    private var typefaceMedium: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var georgiaBoldItalic: Typeface? = null
    /**
     * Assigned in onViewCreated after the text watchers are attached. The watcher reads it with !!
     * only once the fragment is resumed.
     */
    private var contactNumberValidator: PhoneNumberValidation? = null
    /**
     * Full state names, filled beside stateNameAbbreviated. totalStateNamesArrayList is the list
     * the state spinner shows.
     */
    private var stateNames: ArrayList<String>? = null
    private var stateNameAbbreviated: ArrayList<String>? = null
    var totalStateNamesArrayList: ArrayList<String>? = null
    private var stringBuilder: StringBuilder? = null
    /**
     * When true, updateDate adds one to the month before formatting. onActivityResult clears it
     * before passing a one-based month.
     */
    private var monthFlag: Boolean = false
    /**
     * Result of the card checksum in afterTextChanged: true when the weighted digit sum is a
     * multiple of ten.
     */
    private var creditCardFlag: Boolean = false
    /**
     * Set when the card text reaches 18 or 19 characters, so a later drop to 16 characters is
     * reformatted once, after which the flag is cleared.
     */
    private var isCreditCardNumberExpectedLength: Boolean = false
    private var validClick: Boolean = false

    /**
     * Kept so the dialog opened by showMoreDetails stays referenced by the fragment.
     */
    private var beerClubLandingDialog: BeerClubLandingDialog? = null

    /**
     * Opened once per fragment instance in onCreateView, guarded by the null check there.
     */
    private var bjsRestaurantDBObject: BJSRestaurantDB? = null

    /**
     * Companion values are shared by every instance of the fragment and outlive any one of them. A
     * pickup site or state row chosen on one screen is therefore restored when the next instance
     * fills its spinners.
     */
    companion object {
        private const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        private const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private const val GOTHAM_BOOK = "Gotham-Book.ttf"
        private const val GEORGIA_FONT = "georgiaz.ttf"
        private const val STATE = "State*"
        private const val MESSAGE = "Unexpected Exception in processing!"
        var fragmentExist: Boolean? = false

        @JvmField
        var beerClubSiteListAPICall = -1
        var beerClubSiteListAPIResponseCode = -1
        /**
         * siteId of the chosen pickup location, 0 when none is chosen. mostVisitedSiteListResponse
         * reselects it for guest users.
         */
        var beerClubSitePref = 0
        var beerClubSiteStatePref = ""
        /**
         * StateSpinnerListener sets it to the selected row minus one; onGetStateListResponse
         * passes it to setSelection.
         */
        var statePosition = 0
        /**
         * Picks the tint of spinner_user_enabled in onGetStateListResponse: 0 gets
         * have_bj_account_color, any other value gets never_visited_bj_color.
         */
        var userTypePosition = 0

    }





    // Flag for valid credit card check

    /**
     * * Listens for any changes in Text for EditText
     */
    private val beerClubRegisterTextWatcher = object : TextWatcher {
        // One watcher serves every field. It finds which field changed by comparing the hash code
        // of each field's text with that of s; branches are tried in order and the first match
        // wins, and the password branch compares by identity instead. Empty text reruns
        // focusChanged with the field's current focus, which hides the hint of an unfocused field.
        // Non-empty text calls changeErrorImage(true), which clears a red error look left by
        // validation.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            //FIRST NAME
            if (view!!.findViewById<EditText>(R.id.first_name_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.first_name_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.first_name_edit_text), view!!.findViewById<TextView>(R.id.first_name_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.first_name_view), view!!.findViewById<TextInputLayout>(R.id.first_name_ti), true)
                }
            }
            //LAST NAME
            else if (view!!.findViewById<EditText>(R.id.last_name_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.last_name_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.last_name_edit_text), view!!.findViewById<TextView>(R.id.last_name_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.last_name_view), view!!.findViewById<TextInputLayout>(R.id.last_name_ti), true)
                }
            }
            //EMAIL ADDRESS
            else if (view!!.findViewById<EditText>(R.id.email_view_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.email_view_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.email_view_edit_text), view!!.findViewById<TextView>(R.id.email_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.email_view), view!!.findViewById<TextInputLayout>(R.id.email_ti), true)
                }
            }
            //MOBILE NUMBER
            else if (view!!.findViewById<EditText>(R.id.phone_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.phone_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.phone_edit_text), view!!.findViewById<TextView>(R.id.phone_hint))
                } else {
                    // Reinstalls the digit-and-dash filter and the 12-character limit on every
                    // non-empty phone change.
                    addMobileNumber()
                    changeErrorImage(view!!.findViewById<View>(R.id.phone_view), view!!.findViewById<TextInputLayout>(R.id.phone_ti), true)
                }
            }
            //BIRTH-DATE
            else if (view!!.findViewById<EditText>(R.id.birth_date_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.birth_date_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.birth_date_edit_text), view!!.findViewById<TextView>(R.id.birth_date_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.birth_date_view), view!!.findViewById<TextInputLayout>(R.id.birth_date_ti), true)
                }
            }
            //FIRST STREET ADDRESS
            else if (view!!.findViewById<EditText>(R.id.first_street_address_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.first_street_address_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.first_street_address_edit_text), view!!.findViewById<TextView>(R.id.first_street_address_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.first_street_address_view), view!!.findViewById<TextInputLayout>(R.id.first_street_address_ti), true)
                }
            }
            //SECOND STREET ADDRESS
            else if (view!!.findViewById<EditText>(R.id.second_street_address_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.second_street_address_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.second_street_address_edit_text), view!!.findViewById<TextView>(R.id.second_street_address_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.second_street_address_view), view!!.findViewById<TextInputLayout>(R.id.second_street_address_ti), true)
                }
            }
            //CITY
            else if (view!!.findViewById<EditText>(R.id.city_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.city_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.city_edit_text), view!!.findViewById<TextView>(R.id.city_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.city_view), view!!.findViewById<TextInputLayout>(R.id.city_ti), true)
                }
            }
            //STATE
            else if (view!!.findViewById<EditText>(R.id.state_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.state_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.state_edit_text), view!!.findViewById<TextView>(R.id.state_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.state_view), view!!.findViewById<TextInputLayout>(R.id.state_ti), true)
                }
            }
            //ZIP CODE
            else if (view!!.findViewById<EditText>(R.id.zip_code_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.zip_code_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.zip_code_edit_text), view!!.findViewById<TextView>(R.id.zip_code_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.zip_code_view), view!!.findViewById<TextInputLayout>(R.id.zip_code_ti), true)
                }
            }

            //PASSWORD
            else if (view!!.findViewById<EditText>(R.id.password_edit_text).text === s) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.password_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.password_edit_text), view!!.findViewById<TextView>(R.id.password_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.password_view), view!!.findViewById<TextInputLayout>(R.id.password_ti), true)
                }
            }
            //CONFIRM PASSWORD
            else if (view!!.findViewById<EditText>(R.id.confirm_password_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.confirm_password_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.confirm_password_edit_text), view!!.findViewById<TextView>(R.id.confirm_password_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.confirm_password_view), view!!.findViewById<TextInputLayout>(R.id.confirm_password_ti), true)
                }
            }
            //CREDIT CARD
            else if (view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.credit_card_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.credit_card_edit_text), view!!.findViewById<TextView>(R.id.credit_card_hint))
                } else {
                    validClick = true
                    changeErrorImage(view!!.findViewById<View>(R.id.credit_card_view), view!!.findViewById<TextInputLayout>(R.id.credit_card_ti), true)
                }
            }
            //CD ZIP CODE
            else if (view!!.findViewById<EditText>(R.id.cd_zip_code_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.cd_zip_code_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.cd_zip_code_edit_text), view!!.findViewById<TextView>(R.id.cd_zip_code_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.cd_zip_code_view), view!!.findViewById<TextInputLayout>(R.id.cd_zip_code_ti), true)
                }
            }
            //CVV
            else if (view!!.findViewById<EditText>(R.id.cvv_edit_text).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.cvv_edit_text).hasFocus(), view!!.findViewById<EditText>(R.id.cvv_edit_text), view!!.findViewById<TextView>(R.id.cvv_hint))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.cvv_view), view!!.findViewById<TextInputLayout>(R.id.cvv_ti), true)
                }
            }
            //EXP-MONTH
            else if (view!!.findViewById<EditText>(R.id.edit_exp_month).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.edit_exp_month).hasFocus(), view!!.findViewById<EditText>(R.id.edit_exp_month), view!!.findViewById<TextView>(R.id.text_hint_exp_month))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.view_exp_month), view!!.findViewById<TextInputLayout>(R.id.exp_month_ti), true)
                }
            }
            //EXP-YEAR
            else if (view!!.findViewById<EditText>(R.id.edit_exp_year).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.edit_exp_year).hasFocus(), view!!.findViewById<EditText>(R.id.edit_exp_year), view!!.findViewById<TextView>(R.id.text_hint_exp_year))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.view_exp_year), view!!.findViewById<TextInputLayout>(R.id.exp_year_ti), true)
                }
            }
            //EXP-DATE
            else if (view!!.findViewById<EditText>(R.id.credit_card_edit_exp_date).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(view!!.findViewById<EditText>(R.id.credit_card_edit_exp_date).hasFocus(), view!!.findViewById<EditText>(R.id.credit_card_edit_exp_date), view!!.findViewById<TextView>(R.id.text_hint_exp_date))
                } else {
                    changeErrorImage(view!!.findViewById<View>(R.id.view_exp_date), view!!.findViewById<TextInputLayout>(R.id.exp_date_ti), true)
                }
            }
        }

        // Runs after every change in any watched field. The phone check runs first, whatever field
        // changed. The rest acts only on the card field: a checksum, then dash insertion, dash
        // removal or a full reformat chosen by the text length.
        override fun afterTextChanged(s: Editable) {
            // onViewCreated runs before onResume, so this guard keeps text changes made during
            // setup from reaching contactNumberValidator!! before it is assigned.
            if (isResumed) {
                if (contactNumberValidator!!.isPhoneValidationEnabled) {
                    contactNumberValidator!!.checkPhoneNumber(
                        (requireView().findViewById<EditText>(R.id.phone_edit_text) as TextView))
                }
            }
            
            // The same hash-code match as in onTextChanged picks out the card field.
            if (view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.hashCode() == s.hashCode()) {

                validClick = false

                if (s.isNotEmpty()) {

                    //  For stored card no validation is required.
                    val creditCardNumber = getEnteredCreditCardNumber()
                    // Text of at most 16 characters with no X is checked. Dashes count toward the
                    // 16, and any non-digit makes toInt throw NumberFormatException; that is
                    // caught, and creditCardFlag keeps its previous value.
                    if ((creditCardNumber.length <= 16) && !creditCardNumber.contains("X")) {

                        try {
                            val ccNumberArray = IntArray(creditCardNumber.length)
                            var i : Int
                            i = 0
                            for (c in creditCardNumber) {
                                ccNumberArray[i++] = c.toString().toInt()
                            }
                            // Luhn checksum: starting at the second digit from the right, every
                            // other digit is doubled, and a product above 9 becomes k % 10 + 1,
                            // its digit sum. For 79927398713 the doubled digits 1, 8, 3, 2 and 9
                            // become 2, 7, 6, 4 and 9; the total is 70, so creditCardFlag becomes
                            // true.
                            i = ccNumberArray.size - 2
                            for (j in i downTo 0 step 2) {
                                var k: Int
                                k = ccNumberArray[j]
                                k *= 2
                                if (k > 9) {
                                    k = k % 10 + 1
                                }
                                ccNumberArray[j] = k
                            }
                            var sum = 0
                            i = 0
                            while (i < ccNumberArray.size) {
                                sum += ccNumberArray[i]
                                i++
                            }
                            creditCardFlag = if (sum % 10 == 0) true else false
                        } catch (ex: NumberFormatException) {
                            ex.printStackTrace()
                        }
                    }

                    try {
                        // 19 characters is a full four-group number with three dashes, such as
                        // 1234-5678-9012-3456. isCreditCardNumberExpectedLength records this so
                        // that the 16-character branch below can reformat after a deletion.
                        if (s.length == 19) {
                            isCreditCardNumberExpectedLength = true
                            //REMOVE DASH
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                val c = s[s.length - 1]
                                if ('-' == c) {
                                    s.delete(s.length - 1, s.length)
                                }
                            }
                            //INSERT
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                val c = s[s.length - 1]
                                // Only if its a digit where there should be a dash we insert a dash
                                if (Character.isDigit(c) && TextUtils.split(s.toString(), "-").size <= 3) {
                                    s.insert(s.length - 1, "-")
                                }
                            }
                        } else if (s.length == 18) {
                            isCreditCardNumberExpectedLength = true
                            val formattedNumber = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val editable = SpannableStringBuilder(formattedNumber)
                            if (!TextUtils.isEmpty(editable)) {
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                // Now to keep the cursor at proper place
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setSelection(view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 16 && isCreditCardNumberExpectedLength) {
                            isCreditCardNumberExpectedLength = false
                            val formattedNumber = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val editable = SpannableStringBuilder(formattedNumber)
                            if (!TextUtils.isEmpty(editable)) {
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                // Now to keep the cursor at proper place
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setSelection(view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 16 && creditCardNumber.contains("X")) {
                            val formattedNumber = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val editable = SpannableStringBuilder(formattedNumber)
                            if (!TextUtils.isEmpty(editable)) {
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                // Now to keep the cursor at proper place
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setSelection(view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 15) {
                            val formattedNumber = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val editable = SpannableStringBuilder(formattedNumber)
                            if (!TextUtils.isEmpty(editable)) {
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                // Now to keep the cursor at proper place
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setSelection(view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else {
                            //REMOVE DASH
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                val c = s[s.length - 1]
                                if ('-' == c) {
                                    s.delete(s.length - 1, s.length)
                                }
                            }
                            //INSERT
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                val c = s[s.length - 1]
                                // Only if its a digit where there should be a dash we insert a dash
                                if (Character.isDigit(c) && TextUtils.split(s.toString(), "-").size <= 3) {
                                    s.insert(s.length - 1, "-")
                                }
                            }
                        }
                    } catch (ex: NullPointerException) {
                        AppLog.print("BeerClubSignUp", ex)
                    } catch (ex: Exception) {
                        AppLog.print("BeerClubSignUp", ex)
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

    }





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (BjsMainActivity.copyrigths != null)
            BjsMainActivity.copyrigths!!.visibility = View.GONE
        val bundle = arguments
        if (bundle != null) {
            fragmentStatus = bundle.getBoolean("homeScreen")
            fragmentFromWelcomeScreen = bundle.getBoolean("fromWelcomeScreen")
        }
    }

    /**
     * Inflates the form, installs the back-key handling, opens the database helpers, reads the app
     * version for RegistrationTask, starts the state download and creates the presenter. No field
     * is touched here; onViewCreated does the wiring.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.beer_club_sign_up_layout, container, false)
        if (BjsMainActivity.copyrigths != null)
            BjsMainActivity.copyrigths!!.visibility = View.GONE

        if (rootView != null) {
            // A view receives key events only while it holds focus, so the root is made focusable
            // in touch mode and given focus; that lets the OnKeyListener below see BACK.
            rootView!!.isFocusableInTouchMode = true
        }
        if (rootView != null) {
            rootView!!.requestFocus()
        }
        if (rootView != null) {
            rootView!!.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Only key-down counts, so one BACK press acts once. fragmentStatus is checked
                    // first, and fragmentFromWelcomeScreen is read only when fragmentStatus is
                    // false. Returning false lets the activity handle BACK as usual.
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (fragmentStatus!!) {
                                navigateToBeerCluLandingScreen()
                                return true
                            }
                        }
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (fragmentFromWelcomeScreen!!) {
                                navigateToWelcomeScreen()
                                return true
                            }
                        }
                    }
                    return false
                }
            })
        }
        // bjsDBOpenHelper supplies the stored most-visited sites read by
        // mostVisitedSiteListResponse and by the two spinner adapter setters.
        bjsDBOpenHelper = BjsDBOpenHelper(context, null)
        if (bjsRestaurantDBObject == null) {
            bjsRestaurantDBObject = BJSRestaurantDB(context)
            bjsRestaurantDBObject!!.open()
        }
        // versionName stays null if the package lookup fails; RegistrationTask later unwraps it
        // with !!.
        try {
            val packageInfo = activity!!
                .packageManager
                .getPackageInfo(activity!!.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        // Empty lists, so the state callback can clear and fill them without null checks.
        stateNames = ArrayList()
        stateNameAbbreviated = ArrayList()
        totalStateNamesArrayList = ArrayList()

        // Without a network the task is not started and only a dialog is shown, so the state
        // spinner stays empty until the view is created again.
        if (BjsUtility.isNetworkAviable(activity)) {
            // Get the state names
            val get =
                GetStateListAsyncTask(activity!!, true, false)
            // The listener is set before execute so the result reaches this fragment.
            get.stateListItemListInterfaceObject = this
            get.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
        // Must exist before the sign-up button can be used, because createBeerClubAccount unwraps
        // it with !!.
        beerClubSignUpPresenter =
            BeerClubSignUpPresenterImpl(this, BeerClubSignUpInteractImpl())
        return rootView
    }

    /**
     * Replaces the frame without adding to the back stack, so BACK on the welcome screen does not
     * come back here. The transaction is tagged with the newlogintag string.
     */
    private fun navigateToWelcomeScreen() {
        val welcomeScreen = BjsWelcomeScreenFragment()
        var fragmentmanager = activity?.supportFragmentManager
        var fragmentTransaction =
            fragmentmanager!!.beginTransaction().setFragmentTransAnimation(true)
        fragmentTransaction.replace(R.id.frame_container, welcomeScreen,
            activity?.run {
                resources?.getString(R.string.newlogintag)
            }).commit()
    }

    /**
     * Opens the landing screen with homeScreen set to true and adds the change to the back stack
     * under no name, so BACK returns to this form.
     */
    private fun navigateToBeerCluLandingScreen() {
        val bjsBeerClubLandingFragment = BjsBeerClubLandingFragment()
        val data = Bundle()
        data.putBoolean("homeScreen", true)
        bjsBeerClubLandingFragment.setArguments(data)
        activity?.supportFragmentManager!!
            .beginTransaction().setFragmentTransAnimation(true)
            .replace(R.id.frame_container, bjsBeerClubLandingFragment,
                        "beerclubregistration").addToBackStack(null).commit()
    }




    

    /**
     * Wires the whole form after inflation: fonts, the sections shown for fragmentStatus and for
     * guests, focus and text listeners on every field, click handlers, the IME next-field chain,
     * the pickup and state spinners, the terms text and the first site-list load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Typefaces are loaded from the assets every time the view is created.
        typefaceBook = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typefaceBold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgiaBoldItalic = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")

        requireView().findViewById<TextView>(R.id.header_text).typeface = typefaceBold

        requireView().findViewById<RadioButton>(R.id.bi_check_box).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.monthly_value).typeface = typefaceBold
        requireView().findViewById<RadioButton>(R.id.annual_check_box).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.receive_email_text).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.promotions_text).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.beer_club_text).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.sms_text).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.premier_rewards_text).typeface = typefaceBold
        requireView().findViewById<CheckBox>(R.id.terms_conditions_check_box).typeface = typefaceBold
        requireView().findViewById<CheckBox>(R.id.sms_check_box).typeface = typefaceBold


        requireView().findViewById<TextView>(R.id.beer_club_title_text).typeface = typefaceBook
        requireView().findViewById<TextView>(R.id.pick_up_text).typeface = typefaceBook
        requireView().findViewById<TextView>(R.id.month_annual_text).typeface = typefaceBook
        requireView().findViewById<TextView>(R.id.monthly_text).typeface = typefaceBook
        // The monthly text has one format placeholder, filled with
        // BjsUtility.getSixtyDayDateString().
        requireView().findViewById<TextView>(R.id.monthly_text).text =
            String.format(context!!.resources.getString(R.string.monthly_charge_text), BjsUtility.getSixtyDayDateString())
        requireView().findViewById<TextView>(R.id.annual_text).typeface = typefaceBook
        // The annual plan is only offered when a positive annual charge is configured
        if (!TextUtils.isEmpty(Utility.beerClubAnnualCharge) && Utility.beerClubAnnualCharge!!.toDouble() > 0.0) {
            view.findViewById<LinearLayout>(R.id.annually_ll).visibility = View.VISIBLE
            view.findViewById<RadioButton>(R.id.bi_check_box).visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.annually_ll).visibility = View.GONE
            view.findViewById<RadioButton>(R.id.bi_check_box).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.notification_text).typeface = typefaceBook

        requireView().findViewById<CheckBox>(R.id.check_credit_card_check_box).typeface = typefaceMedium
        requireView().findViewById<TextView>(R.id.save_card_text).typeface = typefaceMedium

        requireView().findViewById<TextView>(R.id.payment_info_text).typeface = georgiaBoldItalic
        requireView().findViewById<TextView>(R.id.notification_pref_text).typeface = georgiaBoldItalic
        requireView().findViewById<TextView>(R.id.password_text).typeface = georgiaBoldItalic

        requireView().findViewById<TextView>(R.id.show_more_details).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.continue_text).typeface = typefaceBold


        // fragmentStatus false: the header image is shown, the saved-card, contact and
        // user-details sections are hidden, and the continue step stays visible. true: continue is
        // hidden and contact and user details are shown at once.
        if (!fragmentStatus!!) {
            requireView().findViewById<LinearLayout>(R.id.header_image_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.saved_credit_card_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.contact_details_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.user_details_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.continue_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.contact_details_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.user_details_layout).visibility = View.VISIBLE
        }
        // Password fields appear only for guests. Members' passwords come from preferences in
        // createBeerClubAccount.
        if (BjsUtility.isGuestUser(context)) {
            requireView().findViewById<LinearLayout>(R.id.password_linear_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.password_linear_layout).visibility = View.GONE
        }


        // The fragment is the focus listener of every field; onFocusChange maps each field id to
        // its floating hint.
        requireView().findViewById<EditText>(R.id.first_name_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.last_name_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.email_view_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.phone_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.birth_date_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.first_street_address_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.second_street_address_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.city_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.state_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.zip_code_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.password_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.confirm_password_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.cvv_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_exp_month).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_exp_year).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).onFocusChangeListener = this

        // Every field shares beerClubRegisterTextWatcher, so a new field added here also needs its
        // own branch in onTextChanged.
        requireView().findViewById<EditText>(R.id.first_name_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.last_name_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.email_view_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.phone_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.birth_date_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.first_street_address_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.second_street_address_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.city_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.state_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.zip_code_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.password_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.confirm_password_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.cvv_edit_text).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_exp_month).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_exp_year).addTextChangedListener(beerClubRegisterTextWatcher)
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).addTextChangedListener(beerClubRegisterTextWatcher)


        // onClick dispatches all of these by view id.
        requireView().findViewById<ToggleButton>(R.id.receive_email_toggle_off).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.promotions_toggle_off).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.beer_club_toggle_off).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.sms_toggle_off).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.premier_rewards_toggle_off).setOnClickListener(this)

        requireView().findViewById<CheckBox>(R.id.check_credit_card_check_box).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.bi_check_box).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.annual_check_box).setOnClickListener(this)

        requireView().findViewById<ToggleButton>(R.id.save_card_toggle_off).setOnClickListener(this)

        requireView().findViewById<Button>(R.id.beer_club_sign_up_button).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.question_mark_image).setOnClickListener(this)

        requireView().findViewById<View>(R.id.scan_card).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.birth_date_edit_text).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.show_more_details_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.continue_layout).setOnClickListener(this)

        // Assigned after the watchers are attached; the isResumed guard in afterTextChanged covers
        // the gap.
        contactNumberValidator = PhoneNumberValidation()

        if (fragmentStatus!! && !BjsUtility.isGuestUser(context)) {
            userDetails
        }


        // Touching a field that holds a masked number, one containing X, turns on
        // select-all-on-focus, so the next character typed replaces the whole masked value.
        // Returning false lets the EditText handle the touch as usual.
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).setOnTouchListener { _, _ ->

            if (enteredCreditCardNumber.contains("X")) {
                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelectAllOnFocus(true)
            }
            false
        }

        // IME Next jumps from the card number to the expiry date: the keyboard is hidden, focus
        // moves, and performClick opens the month picker through onClick. Returning true consumes
        // every editor action, not only Next.
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                v.clearFocus()
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).isFocusable = true
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).requestFocus()
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).performClick()
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).isFocusableInTouchMode = true
            }
            true
        }

        // IME Next from the phone opens the pickup spinner's list through performClick.
        requireView().findViewById<EditText>(R.id.phone_edit_text).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                v.clearFocus()
                requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).isFocusable = true
                requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).requestFocus()
                requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).performClick()
                requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).isFocusableInTouchMode = true
            }
            true
        }

        requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setSelection(Integer.MIN_VALUE, true)
        requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).onItemSelectedListener = SpinnerItemSelectedListener(this)

        // mostVisitedList must exist before loadBeerClubSiteListAPIData, which passes it with !!
        // to GetBJsSiteList.
        mostVisitedList = java.util.ArrayList()
        mostVisitedAdapter = ArrayAdapter<String>(
            activity!!,
            R.layout.dropdownlist, R.id.list_text, defaultTextInSpinner
        )
        requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).adapter = mostVisitedAdapter
        // Needs the view, which is why it runs here and not in onCreateView.
        addTermsConditions()

        loadBeerClubSiteListAPIData()

        // Each checkbox listener copies the box state into the field that createBeerClubAccount
        // sends.
        requireView().findViewById<CheckBox>(R.id.terms_conditions_check_box).setOnCheckedChangeListener { _, isChecked ->
            agreeTermsConditions = isChecked
        }

        requireView().findViewById<CheckBox>(R.id.auto_renewal_check_box).setOnCheckedChangeListener { _, isChecked ->
            autoRenewalStatus = isChecked
        }

        requireView().findViewById<CheckBox>(R.id.sms_check_box).setOnCheckedChangeListener { _, isChecked ->
            smsStatus = isChecked
        }


        // IME Next from the city opens the state spinner, and from the zip code below it opens the
        // birth-date picker through performClick and onClick.
        requireView().findViewById<EditText>(R.id.city_edit_text).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                v.clearFocus()
                requireView().findViewById<Spinner>(R.id.spinner_state).isFocusable = true
                requireView().findViewById<Spinner>(R.id.spinner_state).performClick()
                requireView().findViewById<Spinner>(R.id.spinner_state).requestFocus()
                requireView().findViewById<Spinner>(R.id.spinner_state).isFocusableInTouchMode = true
            }
            true
        }

        requireView().findViewById<EditText>(R.id.zip_code_edit_text).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                v.clearFocus()
                requireView().findViewById<EditText>(R.id.birth_date_edit_text).isFocusable = true
                requireView().findViewById<EditText>(R.id.birth_date_edit_text).performClick()
                requireView().findViewById<EditText>(R.id.birth_date_edit_text).requestFocus()
                requireView().findViewById<EditText>(R.id.birth_date_edit_text).isFocusableInTouchMode = true
            }
            true
        }

        requireView().findViewById<Spinner>(R.id.spinner_state).setSelection(Integer.MIN_VALUE, true)
        requireView().findViewById<Spinner>(R.id.spinner_state).onItemSelectedListener = StateSpinnerItemListener(this)
    }



    private val userDetails: Unit
        get() {
            
        }



    /**
     * Hides the keyboard using this fragment's own window token, while hideKeyBoard uses the
     * activity's focused view. Without an activity the safe calls make it do nothing.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Refills the pickup spinner from the sites stored in bjsDBOpenHelper. On failure, or when no
     * sites are stored, the spinner is left with no adapter.
     */
    fun mostVisitedSiteListResponse(success: Boolean, errorMsg: String?) {

        if (context == null) {
            return
        }
        if (success && activity != null) {
            mostVisitedList = ArrayList()
            // The beer-club sites stored by the site list task.
            mostVisitedList = bjsDBOpenHelper!!.allMostVisitedBeerClubLocation
            requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).adapter = null
            if (mostVisitedList!!.size > 0) {
                // Row i shows mostVisitedList[i].mostVisitedAddress, so spinner positions match
                // list indexes in this adapter.
                val myStringArray = arrayOfNulls<String>(mostVisitedList!!.size)
                for (i in 0 until mostVisitedList!!.size) {
                    myStringArray[i] = mostVisitedList!![i].mostVisitedAddress
                }
                mostVisitedAdapter = ArrayAdapter<String>(
                    context!!,
                    R.layout.dropdownlist,
                    R.id.list_text,
                    myStringArray
                )
                requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).adapter = mostVisitedAdapter
                // Guests get their earlier pick back: with beerClubSitePref 112 and stored siteIds
                // "105" and "112", prefIndex is 1. A pref not in the list leaves the selection
                // alone, and a non-numeric siteId makes toInt throw.
                if (BjsUtility.isGuestUser(context) && beerClubSitePref > 0) {
                    val prefIndex = mostVisitedList!!.indexOfFirst { it.siteId.toInt() == beerClubSitePref }
                    if (prefIndex >= 0) {
                        requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setSelection(prefIndex)
                    }
                } else if (!fragmentStatus!!){
                    requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setSelection(Integer.MIN_VALUE, true)
                }
            }
        } else {
            requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).adapter = null
        }
    }


    @get:JvmName("enteredCreditCardNumber")
    private val enteredCreditCardNumber: String
        get() {
            return getEnteredCreditCardNumber()
        }


    fun onSelectValidationError(
        errorMessageID: Int,
        contactTitle: String?,
        messageType: String
    ) {
        
    }

    fun onError(error: String?) {
    }

    fun onRegisterSiteListResponse(success: Boolean, errorMsg: String?) {
    }

    fun onGetBeerclubSiteListResponse(success: Boolean, errorMsg: String?) {
    }

    /**
     * Fills spinner_state from the map's values in insertion order, which LinkedHashMap keeps, and
     * restores statePosition. A null map throws at !!; an empty one leaves the spinner as it was.
     * When fragmentStatus is false the user-type spinner is also set to userTypePosition and
     * locked.
     */
    fun onGetStateListResponse(listResponse: LinkedHashMap<String, String?>?) {

        if (listResponse!!.isNotEmpty()) {
            val stateNamesList =
                ArrayList<String>(listResponse.values)
            val stateAdapter = ArrayAdapter(context!!, R.layout.spinner, R.id.list_text,
                stateNamesList)
            requireView().findViewById<Spinner>(R.id.spinner_state).adapter = stateAdapter
            requireView().findViewById<Spinner>(R.id.spinner_state).setSelection(statePosition)
            stateAdapter.notifyDataSetChanged()
        }
        if (!fragmentStatus!!) {
            requireView().findViewById<Spinner>(R.id.spinner_user_enabled).setSelection(userTypePosition)
            // Disabled and, for row 0, also made unfocusable; the color filter tints its
            // background by the user type.
            requireView().findViewById<Spinner>(R.id.spinner_user_enabled).setEnabled(false)
            if (userTypePosition == 0) {
                requireView().findViewById<Spinner>(R.id.spinner_user_enabled).background.setColorFilter(
                    context!!.resources
                        .getColor(R.color.have_bj_account_color),
                    PorterDuff.Mode.SRC_ATOP
                )
                requireView().findViewById<Spinner>(R.id.spinner_user_enabled).isFocusable = false
            } else {
                requireView().findViewById<Spinner>(R.id.spinner_user_enabled).background.setColorFilter(
                    context!!.resources
                        .getColor(R.color.never_visited_bj_color),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }


    fun onGetCustomerDetailsResponse(listResponse: LinkedHashMap<String, String?>?) {
        
    }

    fun onGetCustomerDetails() {
        
    }

    fun signUpSuccess(message: String?) {
    }

    fun onValidCardReceived() {
    }

    fun onNewLabel() {
    }


    fun onDateSelect(year: Int, month: Int, day: Int) {
    }

     



    fun onGetCustomerStatusP4Response(status: Boolean?, statusMessage: String?) {
        
    }

    fun betaDessertPreOrderClick() {
    }

    /**
     * Copies the picked site's id into the shared beerClubSitePref, then reloads the site list. An
     * exception while reading the id is swallowed, so the reload still runs.
     */
    class MostVisitedSpinnerListener constructor(var fragment: BjsBeerClubSignUpFragment) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // getChildAt(0) is null before the spinner has laid out its rows, which the safe call
            // tolerates.
            try {
                (parent.getChildAt(0) as TextView?)?.setTextColor(Color.BLACK)
                if ((fragment.mostVisitedList?.size ?: 0) > 0) {
                    if (position - 1 < (fragment.mostVisitedList?.size ?: 0) && position > 0 && position - 1 > 0) {
                        beerClubSitePref = fragment.mostVisitedList!![position - 1].siteId.toInt()
                    } else {
                        beerClubSitePref = 0
                    }
                }
            } catch (e: Exception) {
            }
            // The reload runs on every selection, including selections made in code through
            // setSelection, and needs a network each time.
            fragment.loadBeerClubSiteListAPIData()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }


    /**
     * Stores position - 1 in the shared statePosition, which onGetStateListResponse later passes
     * to setSelection.
     */
    class StateSpinnerListener constructor(var fragment: BjsBeerClubSignUpFragment) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Row 0 gives -1.
            statePosition = position - 1
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }






    /**
     * Routes every click registered in onViewCreated by view id; an id not listed is ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.birth_date_edit_text -> {
                // Opens the birth-date picker with this fragment as its listener.
                Utility.selectBirthDate(activity as Activity?, 21, this)
            }
            R.id.receive_email_toggle_off -> checkEmailToggleStatus()
            R.id.beer_club_toggle_off -> checkBeerClubToggleStatus()
            R.id.premier_rewards_toggle_off -> checkSmsToggleStatus()
            R.id.sms_toggle_off -> checkPremierRewardsToggleStatus()
            R.id.promotions_toggle_off -> checkPromotionsToggleStatus()
            R.id.save_card_toggle_off -> checkOrderingCard()
            R.id.credit_card_edit_exp_date -> {
                selectExpDate()
            }
            R.id.bi_check_box -> selectMonthlyPayment()

            R.id.annual_check_box -> selectAnnualPayment()

            R.id.beer_club_sign_up_button -> createBeerClubAccount()

            R.id.scan_card -> creditCardScanInfo()

            R.id.question_mark_image -> smsInfo()

            R.id.continue_layout -> checkAccountDetails()

            R.id.show_more_details_layout -> showMoreDetails()

            R.id.check_credit_card_check_box -> savedCreditCard()

        }
    }


    /**
     * Prefills the form from two preference stores: account details (name, email, phone, birth
     * date) and beer-club card details (address, pickup location, cycle charge, card and email
     * opt-ins). Absent keys read as empty strings or false. siteID is reset so the sign-up tasks
     * get a non-null value, and displayUserDetails then writes everything into the views.
     */
    private fun getUserDetails() {
        siteID = ""
        firstNameValue = SharedPreferenceData.getCreateAccountDetails(activity).getString(
            "firstname",
            ""
        )!!
        lastNameValue = SharedPreferenceData.getCreateAccountDetails(activity).getString(
            "lastname",
            ""
        )!!
        emailValue = SharedPreferenceData.getCreateAccountDetails(activity).getString(
            "email",
            ""
        )!!
        phoneValue =
            SharedPreferenceData.getCreateAccountDetails(activity).getString("Phone", "")!!

        birthDateValue =
            SharedPreferenceData.getCreateAccountDetails(activity).getString("BirthDate", "")!!

        firstStreetValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BC_ADDRESS_1,
                ""
            )!!
        secondStreetValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BC_ADDRESS_2,
                ""
            )!!
        cityValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
            SharedPreferenceData.BC_CITY,
            ""
        )!!
        stateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
            SharedPreferenceData.BC_STATE,
            ""
        )!!
        zipCodeValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BC_CREDIT_CARD_ZIP_CODE,
                ""
            )!!

        locationValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BC_PICKUP_LOCATION,
                ""
            )!!
        cycleChargeValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BEER_CLUB_CYCLE_CHARGE,
                ""
            )!!

        // Card data is loaded only when a card number is stored.
        getSavedCreditCardDetails()

        emailToggleButtonValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getBoolean(
                SharedPreferenceData.BC_EMAIL_OPT_IN_MARKETING,
                false
            )
        beerClubToggleButtonValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getBoolean(
                SharedPreferenceData.BC_EMAIL_OPT_IN_BEER_CLUB,
                false
            )

        displayUserDetails()


    }

    /**
     * Expiry, CVV and card zip are read only when a card number is stored; otherwise they keep
     * their earlier values.
     */
    private fun getSavedCreditCardDetails() {
        creditCardNoValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.CC_NUMBER,
                ""
            )!!

        if (!TextUtils.isEmpty(creditCardNoValue)){
            expDateValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                    SharedPreferenceData.CC_EXP_DATE,
                    ""
                )!!

            cvvValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                    SharedPreferenceData.CC_CVV_NUMBER,
                    ""
                )!!

            cdZipCodeValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                    SharedPreferenceData.CC_ZIP_CODE,
                    ""
                )!!
        }

    }


    /**
     * Writes the prefilled values into the fields. Each non-empty value also gets
     * focusChanged(true, ...), so its floating hint shows as if the field had been entered. Empty
     * values leave their field untouched.
     */
    private fun displayUserDetails() {
        if (locationValue != "")
            beerClubPickUpLocationStatus = true

        if (stateValue != "") {
            beerClubStateStatus = true
        }

        if (!TextUtils.isEmpty(firstNameValue)) {
            view!!.findViewById<EditText>(R.id.first_name_edit_text).setText(firstNameValue)
            focusChanged(true,
                view!!.findViewById(R.id.first_name_edit_text), view!!.findViewById(R.id.first_name_hint)
            )
        }
        if (!TextUtils.isEmpty(lastNameValue)) {
            view!!.findViewById<EditText>(R.id.last_name_edit_text).setText(lastNameValue)
            focusChanged(true,
                view!!.findViewById(R.id.last_name_edit_text), view!!.findViewById(R.id.last_name_hint)
            )
        }
        if (!TextUtils.isEmpty(emailValue)) {
            // A known email is shown in a second, disabled layout, email_ti1. The original field
            // is hidden but still filled, because createBeerClubAccount and checkAccountDetails
            // read email_view_edit_text.
            view!!.findViewById<TextInputLayout>(R.id.email_ti).visibility = View.GONE
            view!!.findViewById<TextInputLayout>(R.id.email_ti1).visibility = View.VISIBLE
            view!!.findViewById<EditText>(R.id.email_view_edit_text1).setText(emailValue)
            view!!.findViewById<EditText>(R.id.email_view_edit_text1).isEnabled = false
            view!!.findViewById<EditText>(R.id.email_view_edit_text).setText(emailValue)
            view!!.findViewById<EditText>(R.id.email_view_edit_text).isEnabled = false
            focusChanged(true,
                view!!.findViewById(R.id.email_view_edit_text), view!!.findViewById(R.id.email_hint)
            )
        }
        if (!TextUtils.isEmpty(phoneValue)) {
            // Inserts dashes after the third and sixth digits
            phoneValue =
                phoneValue.substring(0, 3) + "-" + phoneValue.substring(3)
            // "5551234567" becomes "555-1234567" and then "555-123-4567". A stored phone shorter
            // than seven characters makes substring throw.
            phoneValue =
                phoneValue.substring(0, 7) + "-" + phoneValue.substring(7)
            view!!.findViewById<EditText>(R.id.phone_edit_text).setText(phoneValue)
            focusChanged(true,
                view!!.findViewById(R.id.phone_edit_text), view!!.findViewById(R.id.phone_hint)
            )
        }
        if (!TextUtils.isEmpty(birthDateValue)) {
            view!!.findViewById<EditText>(R.id.birth_date_edit_text).setText(birthDateValue)
            focusChanged(true,
                view!!.findViewById(R.id.birth_date_edit_text), view!!.findViewById(R.id.birth_date_hint)
            )
        }
        if (!TextUtils.isEmpty(firstStreetValue)) {
            view!!.findViewById<EditText>(R.id.first_street_address_edit_text)
                .setText(firstStreetValue)
            focusChanged(true,
                view!!.findViewById(R.id.first_street_address_edit_text),
                view!!.findViewById(R.id.first_street_address_hint)
            )
        }
        if (!TextUtils.isEmpty(secondStreetValue)) {
            view!!.findViewById<EditText>(R.id.second_street_address_edit_text)
                .setText(secondStreetValue)
            focusChanged(true,
                view!!.findViewById(R.id.second_street_address_edit_text),
                view!!.findViewById(R.id.second_street_address_hint)
            )
        }

        if (!TextUtils.isEmpty(cityValue)) {
            view!!.findViewById<EditText>(R.id.city_edit_text).setText(cityValue)
            focusChanged(true,
                view!!.findViewById(R.id.city_edit_text), view!!.findViewById(R.id.city_hint)
            )
        }
        if (!TextUtils.isEmpty(cdZipCodeValue)) {
            view!!.findViewById<EditText>(R.id.zip_code_edit_text).setText(cdZipCodeValue)
            focusChanged(true,
                view!!.findViewById(R.id.zip_code_edit_text), view!!.findViewById(R.id.zip_code_hint)
            )
        }
        if (!TextUtils.isEmpty(locationValue)) {
            // The prompt shows the stored location but selects no row.
            view!!.findViewById<Spinner>(R.id.spinner_most_visited_bj).prompt =
                locationValue
        }
        if (!TextUtils.isEmpty(cycleChargeValue)) {
            view!!.findViewById<TextView>(R.id.monthly_value).text = cycleChargeValue
        }
        if (!TextUtils.isEmpty(Utility.beerClubAnnualCharge)) {
            view!!.findViewById<RadioButton>(R.id.annual_check_box).text =
                Utility.beerClubAnnualCharge
        }

        // The saved-card section appears only when a card number is stored.
        if (!TextUtils.isEmpty(creditCardNoValue))
            view!!.findViewById<LinearLayout>(R.id.saved_credit_card_layout).visibility = View.VISIBLE

        view!!.findViewById<ToggleButton>(R.id.receive_email_toggle_off)
            .setChecked(emailToggleButtonValue)
        view!!.findViewById<ToggleButton>(R.id.beer_club_toggle_off)
            .setChecked(beerClubToggleButtonValue)
    }

    /**
     * Fills the card fields from the values getSavedCreditCardDetails loaded. setText on the card
     * field runs the text watcher, which formats it; the expiry is shown through
     * Utility.getExpiryDateMonth.
     */
    private fun prepopulateCreditCardDetails() {
        if (!TextUtils.isEmpty(creditCardNoValue)) {
            view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(creditCardNoValue)
            focusChanged(true,
                view!!.findViewById(R.id.credit_card_edit_text), view!!.findViewById(R.id.credit_card_hint)
            )
        }
        if (!TextUtils.isEmpty(expDateValue)) {
            view!!.findViewById<EditText>(R.id.credit_card_edit_exp_date)
                .setText(Utility.getExpiryDateMonth(expDateValue))
            focusChanged(true,
                view!!.findViewById(R.id.credit_card_edit_exp_date), view!!.findViewById(R.id.text_hint_exp_date)
            )
        }
        if (!TextUtils.isEmpty(cdZipCodeValue)) {
            view!!.findViewById<EditText>(R.id.cd_zip_code_edit_text).setText(cdZipCodeValue)
            focusChanged(true,
                view!!.findViewById(R.id.cd_zip_code_edit_text), view!!.findViewById(R.id.cd_zip_code_hint)
            )
        }
    }

    /**
     * Keeps the two plan buttons exclusive by unchecking the other one. Bi-monthly checked gives
     * bcPaymentOption "1"; unchecked gives "0".
     */
    private fun selectMonthlyPayment() {
        if (view!!.findViewById<RadioButton>(R.id.bi_check_box).isChecked) {
            view!!.findViewById<RadioButton>(R.id.annual_check_box).isChecked = false
            bcPaymentOption = "1"
        } else {
            bcPaymentOption = "0"
        }
    }

    /**
     * Mirror of selectMonthlyPayment: annual checked gives "2" and unchecks bi-monthly; unchecked
     * gives "0".
     */
    private fun selectAnnualPayment() {
        if (view!!.findViewById<RadioButton>(R.id.annual_check_box).isChecked) {
            view!!.findViewById<RadioButton>(R.id.bi_check_box).isChecked = false
            bcPaymentOption = "2"
        } else {
            bcPaymentOption = "0"
        }
    }

    /**
     * Stores the save-card toggle as the string "True" or "False".
     */
    private fun checkOrderingCard() {
        ccMobilePayment =
            if (view!!.findViewById<ToggleButton>(R.id.save_card_toggle_off).isChecked) {
                "True"
            } else {
                "False"
            }
    }

    /**
     * Ticking the box loads and shows the stored card, sets ccMobilePayment to "True" and hides
     * the save-card toggle. Unticking sets "False" and shows the toggle again; the card fields
     * keep the loaded values.
     */
    private fun savedCreditCard() {
        if (view!!.findViewById<CheckBox>(R.id.check_credit_card_check_box).isChecked) {
            getSavedCreditCardDetails()
            prepopulateCreditCardDetails()
            ccMobilePayment = "True"
            view!!.findViewById<RelativeLayout>(R.id.save_card_layout).visibility = View.GONE
        } else {
            ccMobilePayment = "False"
            view!!.findViewById<RelativeLayout>(R.id.save_card_layout).visibility =
                View.VISIBLE
        }
    }




    /**
     * Handles card.io results only for BjsUtility.MY_SCAN_REQUEST_CODE with a scanResult extra;
     * other results are ignored. Spaces in the scanned number become dashes, so "4111 1111 1111
     * 1111" arrives as a 19-character dashed value that the text watcher treats as a full number.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BjsUtility.MY_SCAN_REQUEST_CODE && data != null && data.hasExtra(
                "io.card.payment.scanResult"
            )
        ) {
            val scanResult: CreditCard = data.getParcelableExtra("io.card.payment.scanResult")!!
            requireView().findViewById<EditText>(R.id.credit_card_edit_text)
                .setText(scanResult.formattedCardNumber.replace(" ", "-"))
            focusChanged(
                true,
                requireView().findViewById<EditText>(R.id.credit_card_edit_text),
                requireView().findViewById(R.id.credit_card_hint)
            )
            try {
                if (!TextUtils.isEmpty(creditCardNoValue)) {
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(
                        BjsUtility.getFormattedCreditCardNumber(
                            creditCardNoValue
                        ).length
                    )
                }
                val expiryMonth = scanResult.expiryMonth
                val expiryYear = scanResult.expiryYear
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
                    .setText("$expiryMonth/$expiryYear")
                focusChanged(
                    true,
                    requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                    requireView().findViewById(R.id.text_hint_exp_date)
                )
                // The scanner's month is one-based, so monthFlag is cleared and updateDate pads
                // the month as it is: month 3 and year Y become "03/Y", replacing the text set
                // just above. updateDate then moves focus to the CVV field.
                monthFlag = false
                updateDate(expiryYear, expiryMonth)
                requireView().findViewById<EditText>(R.id.cvv_edit_text).setText(scanResult.cvv)
                focusChanged(
                    true, requireView().findViewById<EditText>(R.id.cvv_edit_text),
                    requireView().findViewById(R.id.cvv_hint)
                )
                // The scan asks for no postal code, so the zip field is filled from zipCodeValue
                // when there is one.
                if (!TextUtils.isEmpty(zipCodeValue)) {
                    requireView().findViewById<EditText>(R.id.zip_code_edit_text)
                        .setText(zipCodeValue)
                    focusChanged(
                        true,
                        requireView().findViewById<EditText>(R.id.zip_code_edit_text),
                        requireView().findViewById(R.id.zip_code_hint)
                    )
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    /**
     * Writes the plan labels. The bi-monthly label always shows Utility.beerClubCycleCharge and
     * adds a total only when a tax is given: cycle charge "25.00" with tax "1.75" and charge
     * "25.00" shows "Bi-Monthly $25.00 + Tax ($26.75)". The annual row and its radio button are
     * shown only for a positive Utility.beerClubAnnualCharge.
     */
    fun loadBeerClubCharges(
        beerClubBimonthlyTax: String?,
        beerClubBimonthlyCharge: String?,
        beerClubAnnualTax: String?,
        beerClubAnnualCharge: String?
    ) {
        if (!TextUtils.isEmpty(Utility.beerClubCycleCharge)) {
            // With no tax the label reads "Bi-Monthly $25.00(Plus Tax)".
            if (TextUtils.isEmpty(beerClubBimonthlyTax)) {
                requireView().findViewById<TextView>(R.id.monthly_value)
                    .text = "Bi-Monthly $" + Utility.beerClubCycleCharge + "(Plus Tax)"
            } else {
                requireView().findViewById<TextView>(R.id.monthly_value)
                    .text = "Bi-Monthly $" + Utility.beerClubCycleCharge + " + Tax ($" +
                            getBeerClubTotal(beerClubBimonthlyTax, beerClubBimonthlyCharge) + ")"
            }
        }
        if (!TextUtils.isEmpty(Utility.beerClubAnnualCharge)
            && Utility.beerClubAnnualCharge!!.toDouble() > 0
        ) {
            requireView().findViewById<RadioButton>(R.id.annual_check_box)
                .text = "Annual $" + Utility.beerClubAnnualCharge + " + Tax ($" +
                    getBeerClubTotal(beerClubAnnualTax, beerClubAnnualCharge) + ")"
            requireView().findViewById<JustifiedTextView>(R.id.annual_text).text =
                String.format(
                    requireContext().resources.getString(
                        R.string.annual_charge_text
                    )
                )
            requireView().findViewById<TextView>(R.id.month_annual_text).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.annually_ll).visibility =
                View.VISIBLE
            requireView().findViewById<RadioButton>(R.id.bi_check_box).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.month_annual_text).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.annually_ll).visibility =
                View.GONE
            requireView().findViewById<RadioButton>(R.id.bi_check_box).visibility =
                View.GONE
        }
    }

    private fun getBeerClubTotal(
        beerClubBimonthlyTax: String?,
        beerClubBimonthlyCharge: String?
    ): Double {
        var amount = 0.0
        if (!TextUtils.isEmpty(beerClubBimonthlyTax) && !TextUtils.isEmpty(
                beerClubBimonthlyCharge
            )
        ) {
            amount = BigDecimal.valueOf(beerClubBimonthlyTax!!.toDouble()).add(BigDecimal.valueOf(beerClubBimonthlyCharge!!.toDouble())).toDouble()
        }
        return getRoundOffAmount(amount)
    }

    private fun getRoundOffAmount(amount: Double): Double {
        val df = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
        df.roundingMode = RoundingMode.CEILING
        return df.format(amount).toDouble()
    }

    /**
     * Entry point for the site list, called from onViewCreated and by MostVisitedSpinnerListener
     * after every selection.
     */
    override fun loadBeerClubSiteListAPIData() {
        getBeerClubAvailableSiteListAPI()
    }

    /**
     * Starts GetBJsSiteList with the pickup progress bar and mostVisitedList, then attaches this
     * fragment as its listener. mostVisitedList!! needs onViewCreated to have created the list.
     */
    private fun getBeerClubAvailableSiteListAPI() {
        if (BjsUtility.isNetworkAviable(activity as Context?)) {
            getBjsSiteList = GetBJsSiteList(
                context!!,
                requireView().findViewById<ProgressBar>(R.id.progressbar_most_visited),
                mostVisitedList!!
            )
            getBjsSiteList!!.execute()
            getBjsSiteList!!.setBeerClubAvailableSiteListener(this)
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity as Context?)
        }
    }

    /**
     * Builds mostVisitedAdapter from the given rows. The loop runs once per stored site, and each
     * pass ends by setting mostVisitedAdapter, so that adapter is what remains. With no stored
     * sites the spinner keeps its old adapter. Any exception, including a null helper at
     * mostVisitedBJsSize!!, is logged and dropped.
     */
    override fun setMostVisitedBeerClubLocationSpinnerAdapter(mostVisitedValues: Array<String>?) {
        try {
            if (activity != null) {
                mostVisitedAdapter = ArrayAdapter(
                    (activity as Context?)!!,
                    R.layout.dropdownlist,
                    R.id.list_text,
                    mostVisitedValues!!
                )
                val mostVisitedBJsSize = bjsDBOpenHelper?.getAllMostVisitedBeerClubLocation()?.size
                for (i in 0 until mostVisitedBJsSize!!) {
                    val mostVisited: CustomSpinnerAdapterGuestUser = CustomSpinnerAdapterGuestUser(
                        (activity as Context?)!!,
                        R.layout.customize_simple_spinner_item_guest_user,
                        mostVisitedValues,
                        15f
                    )
                    mostVisited.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                        .adapter = mostVisited
                    requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                        .adapter =
                        mostVisitedAdapter
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Replaces the state lists with server data. totalStateNamesArrayList, which feeds
     * spinner_state, gets "State*" and then each getStateName. stateNames gets the full names with
     * no header row, so its indexes sit one below the spinner rows.
     */
    override fun onGetStateNameItemList(
        isSuccess: Boolean,
        errorOccurred: String?,
        stateNameItemList: List<Data>?
    ) {
        // The progress bar is hidden first, whatever the outcome; the null check covers a layout
        // without it.
        if (requireView().findViewById<ProgressBar>(R.id.progressbar_state) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressbar_state).visibility = View.GONE
        }
        if (isSuccess) {
            val dataList = stateNameItemList!!
            if (dataList.isNotEmpty() || stateNameItemList.size > 0) {
                stateNameAbbreviated!!.clear()
                stateNames!!.clear()
                this.totalStateNamesArrayList!!.clear()
                this.totalStateNamesArrayList!!.add(0, "State" + "*")
                for (i in dataList.indices) {
                    stateNameAbbreviated!!.add(stateNameItemList[i].getStateName())
                    stateNames!!.add(stateNameItemList[i].getStateFullName())
                    this.totalStateNamesArrayList!!.add(stateNameItemList[i].getStateName())
                }
            } else {
                // An empty result appends the "Error from Server" row to whatever the list already
                // holds.
                this.totalStateNamesArrayList!!.add("Error from Server")
            }
            try {
                if (activity != null) {
                    adp = ArrayAdapter(
                        (activity as Context?)!!,
                        R.layout.dropdownlist,
                        R.id.list_text,
                        this.totalStateNamesArrayList!!
                    )

                    requireView().findViewById<Spinner>(R.id.spinner_state).adapter =
                        adp
                }
            } catch (e: Exception) {
            }
        } else {
            // A failed call only shows the network dialog; the spinner keeps its adapter.
            BjsUtility.displayNetworkAccessibleDialog((activity as Context?))
        }
    }

    private fun selectExpDate() {
        displaySimpleDatePickerDialogFragment()
    }

    /**
     * Opens a month-and-year picker at the current year and zero-based month, shown through
     * childFragmentManager. The choice returns through onDateSet(year, monthOfYear). Exceptions
     * while creating or showing it are printed and dropped.
     */
    private fun displaySimpleDatePickerDialogFragment() {
        try {
            val c = Calendar.getInstance(Locale.getDefault())
            val newFragment: SimpleDatePickerDialogFragment =
                SimpleDatePickerDialogFragment.getInstance(
                    c[Calendar.YEAR],
                    c[Calendar.MONTH]
                )
            newFragment.setOnDateSetListener(this@BjsBeerClubSignUpFragment)
            newFragment.show(childFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The picker's month is zero-based; updateDate pads a one-based month, as the card scan hands it.
    override fun onDateSet(year: Int, monthOfYear: Int) {
        updateDate(year, monthOfYear + 1)
    }

    /**
     * Returns the card field's text with spaces turned into dashes and characters at or below the
     * space character trimmed from both ends, as String.trim does. Spaces are replaced first, so
     * only control characters such as tabs or newlines get trimmed: "\t4111-1111\n" returns
     * "4111-1111". Empty text gives first 0 and last -1, the loop never runs, and the result is
     * empty.
     */
    fun getEnteredCreditCardNumber(): String {
        val blank = 32.toChar()
        val cardNumber: String =
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.toString()
                .replace(
                    " ", "-"
                )
        // Trim characters up to and including the blank from both ends.
        var first = 0
        var last = cardNumber.length - 1
        // stillSearching moves first past the leading blanks. Once a non-blank is found, last
        // moves back past the trailing ones until a non-blank ends the loop.
        var stillSearching = true
        while (first <= last) {
            val firstSpaceOrZero = cardNumber[first] <= blank
            val lastSpaceOrZero = cardNumber[last] <= blank
            if (stillSearching) {
                if (!firstSpaceOrZero) {
                    stillSearching = false
                } else {
                    first++
                }
            } else {
                if (!lastSpaceOrZero) {
                    break
                } else {
                    last--
                }
            }
        }
        return cardNumber.subSequence(first, last + 1).toString()
    }








    /**
     * Text Focus change.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Each field id maps to its own hint; ids not listed here change nothing.
        when (view.id) {
            R.id.first_name_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.first_name_edit_text), requireView().findViewById<TextView>(R.id.first_name_hint))
            R.id.last_name_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.last_name_edit_text), requireView().findViewById<TextView>(R.id.last_name_hint))
            R.id.email_view_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.email_view_edit_text), requireView().findViewById<TextView>(R.id.email_hint))
            R.id.birth_date_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.birth_date_edit_text), requireView().findViewById<TextView>(R.id.birth_date_hint))
            R.id.first_street_address_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.first_street_address_edit_text), requireView().findViewById<TextView>(R.id.first_street_address_hint))
            R.id.state_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.state_edit_text), requireView().findViewById<TextView>(R.id.state_hint))
            R.id.credit_card_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.credit_card_edit_text), requireView().findViewById<TextView>(R.id.credit_card_hint))
            R.id.edit_exp_month -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.edit_exp_month), requireView().findViewById<TextView>(R.id.text_hint_exp_month))
            R.id.edit_exp_year -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.edit_exp_year), requireView().findViewById<TextView>(R.id.text_hint_exp_year))
            R.id.password_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.password_edit_text), requireView().findViewById<TextView>(R.id.password_hint))
            R.id.confirm_password_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.confirm_password_edit_text), requireView().findViewById<TextView>(R.id.confirm_password_hint))
            R.id.phone_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.phone_edit_text), requireView().findViewById<TextView>(R.id.phone_hint))
            R.id.cvv_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.cvv_edit_text), requireView().findViewById<TextView>(R.id.cvv_hint))
            R.id.city_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.city_edit_text), requireView().findViewById<TextView>(R.id.city_hint))
            R.id.cd_zip_code_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text), requireView().findViewById<TextView>(R.id.cd_zip_code_hint))
            R.id.credit_card_edit_exp_date -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date), requireView().findViewById<TextView>(R.id.text_hint_exp_date))
            R.id.second_street_address_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.second_street_address_edit_text), requireView().findViewById<TextView>(R.id.second_street_address_hint))
            R.id.zip_code_edit_text -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.zip_code_edit_text), requireView().findViewById<TextView>(R.id.zip_code_hint))
        }
    }

    /**
     * Change the image type for showing the validation error
     *
     * @param relativeLayout: for change the image
     * @param textInputLayout: for change text style
     * @param status: for showing the true or false
     */
    private fun changeErrorImage(relativeLayout: View?,
                                 textInputLayout: TextInputLayout,
                                 status: Boolean?) {
        // true restores the gray rounded background and the normal hint style; false paints the
        // red background and the error hint style. The error setters call it with false, and the
        // text watcher calls it with true once the field has text again. A null status throws at
        // !!.
        if (status!!) {
            relativeLayout!!.background = ContextCompat.getDrawable(context!!,
                    R.drawable.bg_rounded_input_field_gray)
            textInputLayout.setHintTextAppearance(R.style.HintTextStyle)

        } else {
            relativeLayout!!.background = ContextCompat.getDrawable(context!!,
                    R.drawable.bg_rounded_input_field_red)
            textInputLayout.setHintTextAppearance(R.style.ErrorHintTextStyle)


        }
    }


    /**
     * Text focus handling
     */
    private fun focusChanged(hasFocus: Boolean?,
                             nameEt: EditText?,
                             nameTv: TextView?) {
        // Gaining focus shows the hint after 100 ms through a Handler on the current thread's
        // looper. Losing focus shows it only if the field has text; INVISIBLE, unlike GONE, keeps
        // the hint's space, so the layout does not shift.
        if (hasFocus!!) {
            Handler().postDelayed({ nameTv!!.visibility = View.VISIBLE }, 100)
        } else {

            if (nameEt!!.text.isNotEmpty()) {
                nameTv!!.visibility = View.VISIBLE
            } else {
                nameTv!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Launches the card scanner for the card number and expiry details
     */

    private fun creditCardScanInfo() {
        // Starts card.io requiring expiry and CVV but not a postal code, with manual entry
        // allowed, the card.io logo hidden and R.layout.overlay passed under the
        // scanOverlayLayoutId key. The result comes back to onActivityResult under
        // BjsUtility.MY_SCAN_REQUEST_CODE. A failure to start is printed and dropped.
        try {
            val scanIntent = Intent(
                    context,
                    CardIOActivity::class.java)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)

            val bundle = Bundle()
            bundle.putInt("io.card.payment.scanOverlayLayoutId", R.layout.overlay)

            scanIntent.putExtras(bundle)
            startActivityForResult(
                    scanIntent,
                    BjsUtility.MY_SCAN_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For updating and view expiry date
     */
    private fun updateDate(currentYear: Int, currentMonth: Int) {
        // Formats month/year for the expiry field. With monthFlag false a one-based month is
        // padded: 7 gives "07", and 11 stays "11". With monthFlag true one is added first and no
        // padding is done. Focus then moves to the CVV field, where performClick acts as a user
        // tap.
        val month: String
        if (monthFlag) {
            month = (currentMonth + 1).toString()
        } else {
            if (currentMonth < 10) {
                month = "0$currentMonth"
            } else {
                month = currentMonth.toString()

            }
        }

        focusChanged(true,
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                requireView().findViewById<TextView>(R.id.text_hint_exp_date))
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
                .setText("$month/$currentYear")

        StringBuilder().append(month).append("/").append("01").append("/").append(currentYear)
        requireView().findViewById<EditText>(R.id.cvv_edit_text).isFocusable = true
        requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
        requireView().findViewById<EditText>(R.id.cvv_edit_text).performClick()
        requireView().findViewById<EditText>(R.id.cvv_edit_text).isFocusableInTouchMode = true
    }

    /**
     * Sms information showing
     */
    private fun smsInfo() {
        // Shows the sms_info_pop_up text through Utility.showMessageInfo; the question-mark image
        // opens it.
        Utility.showMessageInfo(context, context!!.getString(R.string.sms_info_pop_up))
    }


    /**
     * get email toggle status
     */
    private fun checkEmailToggleStatus() {
        // Stores the email toggle in emailToggleButtonValue; beerClubRegistrationSuccess passes it
        // to the task and saves it with saveEmailToggledetails.
        emailToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.receive_email_toggle_off).isChecked

    }

    /**
     * get promotion toggle button status
     *
     */
    private fun checkPromotionsToggleStatus() {
        // Stores the promotions toggle; saved later with saveReceiveOfferToggleDetails.
        promotionsToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.promotions_toggle_off).isChecked
    }

    /**
     * get beer club toggle button status
     */
    private fun checkBeerClubToggleStatus() {
        // Stores the beer club toggle; saved later with saveBeerClubToggleDetails.
        beerClubToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.beer_club_toggle_off).isChecked
    }

    /**
     * get premier rewards toggle button value
     */
    private fun checkSmsToggleStatus() {
        // Stores premier_rewards_toggle_off in premierRewardsToggleButtonValue, saved later with
        // savePremierRewardsToggleDetails.
        premierRewardsToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.premier_rewards_toggle_off).isChecked
    }

    /**
     * get sms toggle button status
     */

    private fun checkPremierRewardsToggleStatus() {
        // Stores sms_toggle_off in smsToggleButtonValue, which both sign-up tasks receive and
        // saveTextToggleDetails saves.
        smsToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.sms_toggle_off).isChecked
    }


    /**
     * For adding mobile number format
     */

    private fun addMobileNumber() {
        // Only digits and the '-' separator are accepted
        val filter = InputFilter { source, start, end, _, _, _ ->
            for (index in start until end) {
                // Returning "" drops the whole inserted text when any character in it is not a
                // digit or '-'; returning null accepts it unchanged. Pasting "555 123" therefore
                // inserts nothing.
                if (!Character.isDigit(source[index]) && source[index] != '-') {
                    return@InputFilter ""
                }
            }
            null
        }
        // Assigning filters replaces the earlier ones, so repeated calls do not stack. The
        // 12-character limit fits xxx-xxx-xxxx.
        requireView().findViewById<EditText>(R.id.phone_edit_text)
                .filters = arrayOf(filter, InputFilter.LengthFilter(12))
    }


    /**
     * For creat beer club account
     */
    private fun createBeerClubAccount() {
        // Copies every field into the *Value fields, normalizes the phone and card number, and
        // hands everything to the presenter for checking. Nothing is sent to a server here; that
        // happens in beerClubRegistrationSuccess.
        firstNameValue = requireView().findViewById<EditText>(R.id.first_name_edit_text).text.toString()
        lastNameValue = requireView().findViewById<EditText>(R.id.last_name_edit_text).text.toString()
        emailValue = requireView().findViewById<EditText>(R.id.email_view_edit_text).text.toString()
        phoneValue = requireView().findViewById<EditText>(R.id.phone_edit_text).text.toString()
        birthDateValue = requireView().findViewById<EditText>(R.id.birth_date_edit_text).text.toString()
        firstStreetValue = requireView().findViewById<EditText>(R.id.first_street_address_edit_text).text.toString()
        secondStreetValue = requireView().findViewById<EditText>(R.id.second_street_address_edit_text).text.toString()
        cityValue = requireView().findViewById<EditText>(R.id.city_edit_text).text.toString()
        zipCodeValue = requireView().findViewById<EditText>(R.id.zip_code_edit_text).text.toString()
        creditCardNoValue = requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.toString()
        cdZipCodeValue = requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).text.toString()
        cvvValue = requireView().findViewById<EditText>(R.id.cvv_edit_text).text.toString()
        expMonthValue = requireView().findViewById<EditText>(R.id.edit_exp_month).text.toString()
        expYearValue = requireView().findViewById<EditText>(R.id.edit_exp_year).text.toString()
        expDateValue = requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).text.toString()
        // Guests type a password; members reuse the one stored under "Password".
        if (BjsUtility.isGuestUser(activity)) {
            passwordValue = requireView().findViewById<EditText>(R.id.password_edit_text).text.toString()
            confirmPasswordValue = requireView().findViewById<EditText>(R.id.confirm_password_edit_text).text.toString()
        } else {
            passwordValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", "")!!
            confirmPasswordValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", "")!!
        }
        confirmPasswordValue = requireView().findViewById<EditText>(R.id.confirm_password_edit_text).text.toString()

        // "555-123-4567" splits into "555", "123" and "4567" and joins to "5551234567". Each part
        // must be longer than two characters, so "55-123-4567" leaves phone empty.
        if (phoneValue.contains("-")) {
            phone = ""
            val array = phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (array.size >= 3) {
                if (array[0].length > 2 && array[1].length > 2 && array[2].length > 2) {
                    stringBuilder = StringBuilder()
                    stringBuilder!!.append(array[0]).append(array[1]).append(array[2])
                    phone = stringBuilder!!.toString()
                }
            }
        } else {
            phone = ""
        }
        // Only a ten-digit result is validated; otherwise validatedPhoneNumber keeps its earlier
        // value.
        if (!phone.equals("", true) && phone.length == 10) {
            validatedPhoneNumber = contactNumberValidator!!.validatePhoneNo(phone)
        }
        if (!TextUtils.isEmpty(creditCardNoValue)) {
            // Dashes are removed, so "4111-1111-1111-1111" is sent as 16 digits.
            creditCardNoValue = creditCardNoValue.replace("-", "")
        }
        // smsStatus, agreeTermsConditions and autoRenewalStatus start false (a box left unticked)
        // and follow their boxes. The last argument is true only for a signed-in, non-guest user.
        beerClubSignUpPresenter!!.callBeerClubRegistration(firstNameValue, lastNameValue, emailValue,
                phone, validatedPhoneNumber, birthDateValue, firstStreetValue,
                cityValue, stateValue, zipCodeValue, spinnerMostVisitedBjValue,
                creditCardNoValue, cdZipCodeValue, cvvValue, expMonthValue, expYearValue, expDateValue,
                passwordValue, confirmPasswordValue, smsStatus!!, agreeTermsConditions!!, autoRenewalStatus!!,
                !BjsUtility.isGuestUser(activity))
    }


    /**
     * Date callback; all checking happens in populateSetDate.
     */
    override fun setBirthDate(date: String) {
        populateSetDate(date)
    }
    
    /**
     * Checks the picked date against the age limit. An accepted date is shown and focus moves to
     * the card field; a rejected one raises a warning and the field is cleared. birthDateValue is
     * set before the check, so it keeps a rejected date; createBeerClubAccount rereads the field,
     * which the warning branch has cleared.
     */
    fun populateSetDate(selectedDate: String?) {
        birthDateValue = selectedDate!!
        val selectedDate1 = BjsUtility.getDateFromString(selectedDate)
        val date = Calendar.getInstance()
        // If BjsUtility.getDateFromString cannot parse the text, the !! here throws
        // NullPointerException, which onDateSelected catches.
        date.time = selectedDate1!!
        // Members must be at least 21 years old
        val minDate = Calendar.getInstance().get(Calendar.YEAR) - 21
        val latestBirthDate = Calendar.getInstance()
        latestBirthDate.add(Calendar.YEAR, -21)
        // In year Y the limit is Y-21: a birth year before Y-21 is accepted, and Y-20 or later
        // gets the warning. In Y-21 the date must fall on or before today's date 21 years back.
        if (minDate == date[Calendar.YEAR] && !date.after(latestBirthDate)) {
            (requireView().findViewById(R.id.birth_date_edit_text) as EditText).setText(selectedDate)
            (requireView().findViewById(R.id.birth_date_hint) as TextView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).isFocusable = true
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).requestFocus()
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).performClick()
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).isFocusableInTouchMode =
                true
        }else if (minDate < date.get(Calendar.YEAR) + 1){
            // Warning branch: the toast explains the age rule, and the field and hint are cleared.
            Toast.makeText(activity, resources.getString(R.string.dob_beer_club_warning), Toast.LENGTH_LONG).show()
            (requireView().findViewById(R.id.birth_date_edit_text) as EditText).setText("")
            (requireView().findViewById(R.id.birth_date_hint) as TextView).visibility = View.INVISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                (requireView().findViewById(R.id.birth_date_hint) as TextView?)!!.visibility = View.INVISIBLE
            } else {
                (requireView().findViewById(R.id.birth_date_hint) as TextView?)!!.visibility = View.INVISIBLE
            }
        }else{
            (requireView().findViewById(R.id.birth_date_edit_text) as EditText).setText(selectedDate)
            (requireView().findViewById(R.id.birth_date_hint) as TextView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).isFocusable = true
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).requestFocus()
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).performClick()
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).isFocusableInTouchMode =
                true
        }
    }

    /**
     * Makes three fixed character ranges of terms_and_conditions_privacy_policy clickable and
     * gives them the same color. The offsets are tied to the string's exact wording, so rewording
     * it means moving them; a string shorter than 202 characters makes setSpan throw
     * IndexOutOfBoundsException. LinkMovementMethod is what lets the TextView pass taps to the
     * ClickableSpans.
     */
    private fun addTermsConditions() {
        val termsString = getString(R.string.terms_and_conditions_privacy_policy)
        val wordtoSpan = SpannableString(termsString)
        val termsConditionsClickableSpan = TermsConditionsClickableSpan()
        val premierverTermsConditionsClickableSpan = PremierTermsConditionsClickableSpan()
        val privacyPolicyClickableSpan = PrivacyPolicyClickableSpan()

        wordtoSpan.setSpan(termsConditionsClickableSpan, 80, 115, 0)
        wordtoSpan.setSpan(premierverTermsConditionsClickableSpan,130,177,0)
        wordtoSpan.setSpan(privacyPolicyClickableSpan, 181, 202, 0)
        wordtoSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b02c2c")),80,115,0)
        wordtoSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b02c2c")),130,177,0)
        wordtoSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b02c2c")),181,202,0)
        (requireView().findViewById(R.id.terms_conditions_text) as TextView).movementMethod =
            LinkMovementMethod.getInstance()
        (requireView().findViewById(R.id.terms_conditions_text) as TextView).text = wordtoSpan
    }

    /**
     * Any NullPointerException from populateSetDate, such as an unparsable date, is printed and
     * dropped, and the field keeps its text.
     */
    override fun onDateSelected(dateString: String?) {
        try {
            populateSetDate(dateString)
        } catch (exception: NullPointerException) {
            exception.printStackTrace()
        }
    }

    /**
     * Shows BeerClubLandingDialog loaded with Utility.getBeerClubLandingText() and the "signup"
     * source, under BeerClubLandingDialog.TAG.
     */
    private fun showMoreDetails() {
        beerClubLandingDialog = BeerClubLandingDialog.getInstance()
        beerClubLandingDialog!!.setURL(Utility.getBeerClubLandingText(), "signup")
        val fragmentManager = activity!!.supportFragmentManager
        fragmentManager.beginTransaction().addToBackStack(null)
        beerClubLandingDialog!!.show(fragmentManager, BeerClubLandingDialog.TAG)
    }

    /**
     * Checks the first step in a fixed order: empty email, email pattern, empty phone, a phone the
     * validator marked "notvalid", then the pickup location. The first failure marks its field or
     * spinner and stops there. When all pass, BjsCustomerLookupTask looks up the trimmed email and
     * answers through onCustomerLookupResponse.
     */
    private fun checkAccountDetails() {
        emailValue = (requireView().findViewById(R.id.email_view_edit_text) as EditText)
            .text.toString()
        phoneValue = (requireView().findViewById(R.id.phone_edit_text) as EditText)
            .text.toString()
        // The phone field is formatted as xxx-xxx-xxxx; join the parts back into plain digits
        if (phoneValue.contains("-")) {
            val strings =
                phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            if (strings.size >= 3 && strings[0].length > 2 && strings[1].length > 2 &&
                strings[2].length > 2
            ) {
                stringBuilder = StringBuilder()
                stringBuilder!!.append(strings[0]).append(strings[1]).append(strings[2])
                phone = stringBuilder!!.toString()
            }
        } else phone = ""
        if (!phone.equals("", ignoreCase = true) && phone.length == 10) validatedPhoneNumber =
            contactNumberValidator!!.validatePhoneNo(phone)
        if (TextUtils.isEmpty(emailValue) && emailValue == "") {
            (requireView().findViewById(R.id.email_view_edit_text) as EditText).error =
                getString(R.string.pls_enter_email_address)
            (requireView().findViewById(R.id.email_view_edit_text) as EditText).requestFocus()
            changeErrorImage((
                    requireView().findViewById(R.id.email_view) as View?), (
                    requireView().findViewById(R.id.email_ti) as TextInputLayout?)!!, false
            )
        } else if (!checkEmail(emailValue)) {
            (requireView().findViewById(R.id.email_view_edit_text) as EditText).error =
                getString(R.string.pls_enter_valid_email_address)
            (requireView().findViewById(R.id.email_view_edit_text) as EditText).requestFocus()
            changeErrorImage((
                    requireView().findViewById(R.id.email_view) as View?), (
                    requireView().findViewById(R.id.email_ti) as TextInputLayout?)!!, false
            )
        } else if (TextUtils.isEmpty(phone) && phone == "") {
            (requireView().findViewById(R.id.phone_edit_text) as EditText).error =
                getString(R.string.pls_enter_mobile_no)
            (requireView().findViewById(R.id.phone_edit_text) as EditText).requestFocus()
            changeErrorImage((
                    requireView().findViewById(R.id.phone_view) as View?), (
                    requireView().findViewById(R.id.phone_ti) as TextInputLayout?)!!, false
            )
        } else if (validatedPhoneNumber.equals(
                "notvalid",
                ignoreCase = true
            )
        ) {
            (requireView().findViewById(R.id.phone_edit_text) as EditText).error =
                getString(R.string.pls_enter_valid_mobile_no)
            (requireView().findViewById(R.id.phone_edit_text) as EditText).requestFocus()
            changeErrorImage((
                    requireView().findViewById(R.id.phone_view) as View?), (
                    requireView().findViewById(R.id.phone_ti) as TextInputLayout?)!!, false
            )
        } else if (spinnerMostVisitedBjValue.equals(
                "Pick Up Location*",
                ignoreCase = true
            ) || spinnerMostVisitedBjValue.equals("", ignoreCase = true)
        ) {
            // The spinner has no error text, so a failed location check paints its background red
            // and shows a toast.
            val spinner = requireView().findViewById(R.id.spinner_most_visited_bj) as Spinner
            spinner.setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(
                activity,
                resources.getString(R.string.location_select_warning),
                Toast.LENGTH_LONG
            ).show()
        } else {
            hideKeyBoard()
            val finalString: String
            // Removes leading and trailing characters at or below the space character, so a stray
            // space does not change the lookup.
            finalString = emailValue.trim { it <= ' ' }
            if (BjsUtility.isNetworkAviable(activity)) {
                val mCustomerLookupTask =
                    BjsCustomerLookupTask(activity!!, finalString, false)
                mCustomerLookupTask.customerLookupInterfaceObject = this
                mCustomerLookupTask.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    /**
     * Resets the first step: email and phone are emptied, the email field gets focus, and the
     * pickup spinner goes back to row 0.
     */
    private fun clearUserDetails() {
        (requireView().findViewById(R.id.email_view_edit_text) as EditText).text.clear()
        (requireView().findViewById(R.id.email_view_edit_text) as EditText).requestFocus()
        (requireView().findViewById(R.id.phone_edit_text) as EditText).text.clear()
        (requireView().findViewById(R.id.spinner_most_visited_bj) as Spinner).setSelection(0)
    }

    /**
     * Reveals the contact and user-details sections and hides the pickup text and the continue
     * button. The root asks for focus again so the back-key listener keeps receiving keys.
     */
    private fun showUserDetails() {
        (requireView().findViewById(R.id.pick_up_text) as TextView?)!!.visibility = View.GONE
        (requireView().findViewById(R.id.continue_layout) as LinearLayout?)!!.visibility =
            View.GONE
        (requireView().findViewById(R.id.contact_details_layout) as LinearLayout?)!!.visibility =
            View.VISIBLE
        (requireView().findViewById(R.id.user_details_layout) as LinearLayout?)!!.visibility =
            View.VISIBLE
        rootView?.requestFocus()
    }

    /**
     * On success it shows the registration dialog with the non-null matches, the email, the
     * validated phone and this fragment as its listener; this.customerlookups!! throws if the list
     * is null. On failure it moves on to the full form through showUserDetails.
     */
    override fun onCustomerLookupResponse(isSuccess: Boolean, errorOccurred: String?, customerlookups: List<CustomerLookUpEntity?>?) {
        if (isSuccess) {
            this.customerlookups = customerlookups?.filterNotNull()
            Utility.showRegistrationDialog(
                requireContext(),
                this.customerlookups!!,
                emailValue,
                validatedPhoneNumber,
                this
            )
        } else {
            showUserDetails()
        }
    }

    /**
     * Hides the keyboard for the activity's focused view with HIDE_NOT_ALWAYS. With nothing
     * focused it does nothing, and any exception is logged.
     */
    private fun hideKeyBoard() {
        try {
            val inputMethodManager =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val cur = activity!!.currentFocus
            if (cur != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    cur.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (exception: Exception) {
            logger.log(
                Level.INFO,
                "Unexpected Exception in processing!", exception
            )
        }
    }

    /**
     * Each set*Error method acts only when code matches its own error id, so a code meant for
     * another field leaves it untouched. On a match it sets the EditText's error text, focuses the
     * field and turns it red through changeErrorImage(false).
     */
    override fun setFirstNameError(code: BeerClubErrorCode) {
        // findViewById returns null when the id is not in the layout, which this check covers;
        // requireView still throws when there is no view.
        if ((requireView().findViewById(R.id.first_name_edit_text) as EditText?) != null) {
            if (code.id == BeerClubErrorCode.ENTER_FIRST_NAME.id) {
                (requireView().findViewById(R.id.first_name_edit_text) as EditText).error =
                    getString(R.string.pls_enter_first_name)
                (requireView().findViewById(R.id.first_name_edit_text) as EditText).requestFocus()
                changeErrorImage((
                        requireView().findViewById(R.id.first_name_view) as View?), (
                        requireView().findViewById(R.id.first_name_ti) as TextInputLayout?)!!, false
                )
            }
        }
    }



    private fun checkEmail(email: String): Boolean {
        // Emptiness is checked on the trimmed text, the pattern on the text as given
        val trimmedEmail = email.trim { it <= ' ' }
        val isEmailValid = !TextUtils.isEmpty(trimmedEmail) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        return isEmailValid
    }


    /**
     * Same pattern for the last name, with the id test joined into one condition.
     */
    override fun setLastNameError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.last_name_edit_text) != null && code.id == BeerClubErrorCode.ENTER_LAST_NAME.id) {
            requireView().findViewById<EditText>(R.id.last_name_edit_text).error = context!!.getString(R.string.pls_enter_last_name)
            requireView().findViewById<EditText>(R.id.last_name_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.last_name_view), requireView().findViewById(R.id.last_name_ti), false)
        }
    }

    /**
     * ENTER_EMAIL and INVALID_EMAIL are handled by separate setters. Both mark email_view and
     * email_ti and differ only in the message.
     */
    override fun setEmailError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.email_view_edit_text) != null && code.id == BeerClubErrorCode.ENTER_EMAIL.id) {
            requireView().findViewById<EditText>(R.id.email_view_edit_text).error = context!!.getString(R.string.pls_enter_email_address)
            requireView().findViewById<EditText>(R.id.email_view_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.email_view), requireView().findViewById(R.id.email_ti), false)
        }
    }

    /**
     * Uses pls_enter_valid_email_address, the same message checkAccountDetails shows when
     * checkEmail fails.
     */
    override fun setInvalidEmailError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.email_view_edit_text) != null && code.id == BeerClubErrorCode.INVALID_EMAIL.id) {
            requireView().findViewById<EditText>(R.id.email_view_edit_text).error = context!!.getString(R.string.pls_enter_valid_email_address)
            requireView().findViewById<EditText>(R.id.email_view_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.email_view), requireView().findViewById(R.id.email_ti), false)
        }
    }

    /**
     * Phone follows the same pairing as email: ENTER_PHONE and INVALID_PHONE write different
     * messages to requireView().findViewById<EditText>(R.id.phone_edit_text) and mark the same phone_view and phone_ti.
     */
    override fun setPhoneError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.phone_edit_text) != null && code.id == BeerClubErrorCode.ENTER_PHONE.id) {
            requireView().findViewById<EditText>(R.id.phone_edit_text).error = context!!.getString(R.string.pls_enter_mobile_no)
            requireView().findViewById<EditText>(R.id.phone_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.phone_view), requireView().findViewById(R.id.phone_ti), false)
        }
    }

    override fun setInvalidPhoneError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.phone_edit_text) != null && code.id == BeerClubErrorCode.INVALID_PHONE.id) {
            requireView().findViewById<EditText>(R.id.phone_edit_text).error = context!!.getString(R.string.pls_enter_valid_mobile_no)
            requireView().findViewById<EditText>(R.id.phone_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.phone_view), requireView().findViewById(R.id.phone_ti), false)
        }
    }

    /**
     * The birth date comes from a picker dialog, so the message is shown with
     * Utility.showErrorMessage rather than as field error text; only the field's frame turns red.
     */
    override fun setBirthDayError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.birth_date_edit_text) != null && code.id == BeerClubErrorCode.ENTER_BIRTHDAY.id) {
            Utility.showErrorMessage(context!!, context!!.getString(R.string.pls_select_birth_date))
            changeErrorImage(requireView().findViewById(R.id.birth_date_view), requireView().findViewById(R.id.birth_date_ti), false)
        }
    }

    /**
     * Same as setBirthDayError, with pls_select_valid_birth_date.
     */
    override fun setInvalidBirthDayError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.birth_date_edit_text) != null && code.id == BeerClubErrorCode.INVALID_BIRTHDAY.id) {
            Utility.showErrorMessage(context!!, context!!.getString(R.string.pls_select_valid_birth_date))
            changeErrorImage(requireView().findViewById(R.id.birth_date_view), requireView().findViewById(R.id.birth_date_ti), false)
        }
    }

    /**
     * Marks the first street line; the second line has no setter here.
     */
    override fun setFirstAddressError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.first_street_address_edit_text) != null && code.id == BeerClubErrorCode.ENTER_FIRST_ADDRESS.id) {
            requireView().findViewById<EditText>(R.id.first_street_address_edit_text).error = context!!.getString(R.string.pls_enter_street_address)
            requireView().findViewById<EditText>(R.id.first_street_address_edit_text).requestFocus()
           changeErrorImage(requireView().findViewById(R.id.first_street_address_view), requireView().findViewById(R.id.first_street_address_ti), false)
        }
    }

    /**
     * Marks city_edit_text, city_view and city_ti.
     */
    override fun setCityError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.city_edit_text) != null && code.id == BeerClubErrorCode.ENTER_CITY.id) {
            requireView().findViewById<EditText>(R.id.city_edit_text).error = context!!.getString(R.string.pls_enter_city)
            requireView().findViewById<EditText>(R.id.city_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.city_view), requireView().findViewById(R.id.city_ti), false)
        }
    }

    /**
     * Marks state_edit_text and also shows the same message as a toast.
     */
    override fun setStateError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.state_edit_text) != null && code.id == BeerClubErrorCode.ENTER_STATE.id) {
            requireView().findViewById<EditText>(R.id.state_edit_text).error = context!!.getString(R.string.pls_select_state)
            requireView().findViewById<EditText>(R.id.state_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.state_view), requireView().findViewById(R.id.state_ti), false)
            Toast.makeText(
                getActivity(), context!!.resources.getString(R.string.pls_select_state), Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * ENTER_ZIP_CODE and INVALID_ZIP_CODE share zip_code_view and zip_code_ti and differ only in
     * the message.
     */
    override fun setZipCodeError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.zip_code_edit_text) != null && code.id == BeerClubErrorCode.ENTER_ZIP_CODE.id) {
            requireView().findViewById<EditText>(R.id.zip_code_edit_text).error = context!!.getString(R.string.pls_enter_zip_code)
            requireView().findViewById<EditText>(R.id.zip_code_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.zip_code_view), requireView().findViewById(R.id.zip_code_ti), false)
        }
    }

    /**
     * Invalid zip message for the address zip; the card zip has its own pair below.
     */
    override fun setInvalidZipCodeError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.zip_code_edit_text) != null && code.id == BeerClubErrorCode.INVALID_ZIP_CODE.id) {
            requireView().findViewById<EditText>(R.id.zip_code_edit_text).error = context!!.getString(R.string.pls_enter_valid_zip_code)
            requireView().findViewById<EditText>(R.id.zip_code_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.zip_code_view), requireView().findViewById(R.id.zip_code_ti), false)
        }
    }

    /**
     * No id check on a view is needed; the spinner turns red and a toast names the missing
     * location.
     */
    override fun setLocationError(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.ENTER_LOCATION.id) {
            requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(
                getActivity(), context!!.resources.getString(R.string.pls_select_your_most_visited_bjs_location), Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * ENTER_CREDIT_CARD_NUMBER and INVALID_CREDIT_CARD_NUMBER both mark credit_card_view and
     * credit_card_ti.
     */
    override fun setCreditCardNumberError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_text) != null && code.id == BeerClubErrorCode.ENTER_CREDIT_CARD_NUMBER.id) {
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).error = context!!.getString(R.string.pls_enter_cc_no)
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.credit_card_view), requireView().findViewById(R.id.credit_card_ti), false)
        }
    }

    /**
     * Invalid card number message for the same card field.
     */
    override fun setInvalidCreditCardNumberError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_text) != null &&
            code.id == BeerClubErrorCode.INVALID_CREDIT_CARD_NUMBER.id) {
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).error = context!!.getString(R.string.pls_enter_valid_cc_no)
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.credit_card_view), requireView().findViewById(R.id.credit_card_ti), false)
        }
    }

    /**
     * Card zip, kept apart from the address zip because the card zip has its own field and frame.
     */
    override fun setCreditCardZipCodeError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text) != null &&
            code.id == BeerClubErrorCode.ENTER_CREDIT_CARD_ZIP_CODE.id) {
            requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).error = context!!.getString(R.string.pls_enter_zip_code)
            requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.cd_zip_code_view), requireView().findViewById(R.id.cd_zip_code_ti), false)
        }
    }

    /**
     * Invalid card zip message on cd_zip_code_edit_text.
     */
    override fun setInvalidCreditCardZipCodeError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text) != null &&
            code.id == BeerClubErrorCode.INVALID_CREDIT_CARD_ZIP_CODE.id) {
            requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).error = context!!.getString(R.string.pls_enter_valid_zip_code)
            requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.cd_zip_code_view), requireView().findViewById(R.id.cd_zip_code_ti), false)
        }
    }

    /**
     * Marks the CVV field, cvv_view and cvv_ti.
     */
    override fun setCvvNumberError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.cvv_edit_text) != null && code.id == BeerClubErrorCode.ENTER_CVV_NUMBER.id) {
            requireView().findViewById<EditText>(R.id.cvv_edit_text).error = context!!.getString(R.string.pls_enter_cvv_no)
            requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.cvv_view), requireView().findViewById(R.id.cvv_ti), false)
        }
    }



    /**
     * Like the setters above, but it reads the message through requireContext, which throws
     * IllegalStateException rather than returning null when the fragment is detached.
     */
    override fun setInvalidCvvNumberError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.cvv_edit_text) != null) {
            if (code.id == BeerClubErrorCode.INVALID_CVV_NUMBER.id) {
                requireView().findViewById<EditText>(R.id.cvv_edit_text).error = requireContext().getString(R.string.pls_enter_valid_cvv)
                requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
                val viewCVV = requireView().findViewById<View>(R.id.cvv_view)
                changeErrorImage(viewCVV, requireView().findViewById<TextInputLayout>(R.id.cvv_ti), false)
            }
        }
    }

    /**
     * Marks the expiry month field and view_exp_month.
     */
    override fun setExpMonthError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_exp_month) != null) {
            if (code.id == BeerClubErrorCode.ENTER_EXP_MONTH.id) {
                requireView().findViewById<EditText>(R.id.edit_exp_month).error = requireContext().getString(R.string.pls_select_exp_month)
                requireView().findViewById<EditText>(R.id.edit_exp_month).requestFocus()
                val viewExpMonth = requireView().findViewById<View>(R.id.view_exp_month)
                changeErrorImage(viewExpMonth, requireView().findViewById<TextInputLayout>(R.id.exp_month_ti), false)
            }
        }
    }

    /**
     * Marks the expiry year field and view_exp_year.
     */
    override fun setExpYearError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_exp_year) != null) {
            if (code.id == BeerClubErrorCode.ENTER_EXP_YEAR.id) {
                requireView().findViewById<EditText>(R.id.edit_exp_year).error = requireContext().getString(R.string.pls_select_exp_year)
                requireView().findViewById<EditText>(R.id.edit_exp_year).requestFocus()
                val viewExpYear = requireView().findViewById<View>(R.id.view_exp_year)
                changeErrorImage(viewExpYear, requireView().findViewById<TextInputLayout>(R.id.exp_year_ti), false)
            }
        }
    }

    /**
     * Marks the combined expiry field that the month picker and the card scan fill.
     */
    override fun setExpDateError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date) != null) {
            if (code.id == BeerClubErrorCode.ENTER_EXP_DATE.id) {
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).error = requireContext().getString(R.string.pls_select_exp_date)
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).requestFocus()
                val viewExpDate = requireView().findViewById<View>(R.id.view_exp_date)
                changeErrorImage(viewExpDate, requireView().findViewById<TextInputLayout>(R.id.exp_date_ti), false)
            }
        }
    }

    /**
     * Marks the password field, which is visible only to guests.
     */
    override fun setPasswordError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.password_edit_text) != null) {
            if (code.id == BeerClubErrorCode.ENTER_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.password_edit_text).error = requireContext().getString(R.string.pls_enter_password)
                requireView().findViewById<EditText>(R.id.password_edit_text).requestFocus()
                val viewPassword = requireView().findViewById<View>(R.id.password_view)
                changeErrorImage(viewPassword, requireView().findViewById<TextInputLayout>(R.id.password_ti), false)
            }
        }
    }

    /**
     * Two codes share the confirm field: ENTER_CONFIRM_PASSWORD shows pls_enter_confirm_password,
     * and INVALID_CONFIRM_PASSWORD shows password_mismatch.
     */
    override fun setConfirmPasswordError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.confirm_password_edit_text) != null)
        {
            if (code.id == BeerClubErrorCode.ENTER_CONFIRM_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.confirm_password_edit_text).error = requireContext().getString(R.string.pls_enter_confirm_password)
                requireView().findViewById<EditText>(R.id.confirm_password_edit_text).requestFocus()
                val viewConfirmPassword = requireView().findViewById<View>(R.id.confirm_password_view)
                changeErrorImage(viewConfirmPassword, requireView().findViewById<TextInputLayout>(R.id.confirm_password_ti), false)
            }
            else if (code.id == BeerClubErrorCode.INVALID_CONFIRM_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.confirm_password_edit_text).error = requireContext().getString(R.string.password_mismatch)
                requireView().findViewById<EditText>(R.id.confirm_password_edit_text).requestFocus()
                val viewConfirmPassword = requireView().findViewById<View>(R.id.confirm_password_view)
                changeErrorImage(viewConfirmPassword, requireView().findViewById<TextInputLayout>(R.id.confirm_password_ti), false)
            }
        }
    }

    /**
     * Answer from the registration dialog. "knowPassword" opens the login screen with the email
     * under three keys; "dontKnowPassword" opens the forgot-password screen. Both add to the back
     * stack, so BACK returns here with email and phone cleared. Any other value does nothing.
     */
    override fun forgotResult(knowPassword: String, userName: String, unMaskedEmail: String) {
        if (knowPassword == "knowPassword") {
            val fragment = BjsLoginScreenFragment()
            val bundle = Bundle()
            bundle.putString("emailValue", userName)
            bundle.putString("unmaskedEmailValue", unMaskedEmail)
            bundle.putString("email_existing", unMaskedEmail)
            fragment.arguments = bundle
            val fragmentManager: FragmentManager = getActivity()!!.supportFragmentManager
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
            clearTextFields()

        } else if (knowPassword == "dontKnowPassword") {
            val fragment = BjsForgotPasswordFragment()
            val bundle = Bundle()
            bundle.putString("USER_NAME", userName)
            bundle.putString("UNMASKED_USER_NAME", unMaskedEmail)
            fragment.arguments = bundle
            val fragmentManager: FragmentManager = getActivity()!!.supportFragmentManager
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
            clearTextFields()

        }
    }

    /**
     * Empties both fields; each setText runs the text watcher's empty-text branch.
     */
    private fun clearTextFields() {
        requireView().findViewById<EditText>(R.id.email_view_edit_text).setText("")
        requireView().findViewById<EditText>(R.id.phone_edit_text).setText("")
    }

    /**
     * All three clear callbacks reset the same first-step fields, whatever values they receive.
     */
    override fun clearEmail(email: String) {
        clearUserDetails()
    }

    override fun clearPhone(phone: String) {
        clearUserDetails()
    }

    override fun clearEmailPhone(email: String, phone: String) {
        clearUserDetails()
    }

    /**
     * Same result as setMostVisitedBeerClubLocationSpinnerAdapter: each pass over the stored sites
     * ends with mostVisitedAdapter on the spinner, and with none stored the spinner is left alone.
     * A null bjsDBOpenHelper throws at !!, which is caught and logged.
     */
    override fun setMostVisitedBJSLocationSpinnerAdapter(mostVisitedValues: Array<String>?) {
        try {
            if (getActivity() != null) {
                mostVisitedAdapter = ArrayAdapter(getActivity() as Context, R.layout.dropdownlist, R.id.list_text, mostVisitedValues!!)
                val allMostVisitedLocationModel=bjsDBOpenHelper!!.allMostVisitedBeerClubLocation
                for (i in allMostVisitedLocationModel.indices) {
                    val adapter = CustomSpinnerAdapterGuestUser(getActivity() as Context, R.layout.customize_simple_spinner_item_guest_user, mostVisitedValues, 15f)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    // The guest-user adapter is set first, then replaced by mostVisitedAdapter
                    val spinner_most_visited = requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                    spinner_most_visited.adapter = adapter
                    val spinner_most_visited2 = requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                    spinner_most_visited2.adapter = mostVisitedAdapter
                }

            }

        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * The SMS consent error uses a plain alert, since the checkbox has no error frame.
     */
    override fun setSmsStatusError(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.SMS_STATUS.id) {
            BjsUtility.showAlert(requireContext().getString(R.string.pls_accept_sms))
        }
    }

    /**
     * Terms error, shown the same way as the SMS one.
     */
    override fun setAgreeTermsAndConditionsError(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.AGREE_TERMS_AND_CONDITIONS.id) {
            BjsUtility.showAlert(requireContext().getString(R.string.pls_agree_terms_and_conditions))
        }
    }

    /**
     * Uses a titled dialog with text_error as the title instead of a plain alert.
     */
    override fun setAutoRenewalStatusError(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.AUTO_RENEWAL.id) {
            BjsUtility.showCustomizeAlertDialog(requireContext().resources.getString(R.string.text_error), requireContext().resources.getString(R.string.pls_select_auto_renewal_term))
        }
    }

    /**
     * Shows the general mandatory-fields message and paints the pickup spinner red.
     */
    override fun beerClubRegistrationFailure(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.BEER_CLUB_REGISTRATION_FAILED.id) {
            Utility.showErrorMessage(requireContext(), requireContext().resources.getString(R.string.pls_fill_all_mandatory_fields))
            requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setBackgroundResource(R.drawable.bg_rounded_input_field_red)
        }
    }

    /**
     * Runs once the form is accepted. A signed-in member on the home-screen form (fragmentStatus
     * true, not a guest) goes through BeerClubUpdateProfileTask; everyone else goes through
     * RegistrationTask. The five opt-in toggles are saved right after the task starts, before its
     * result is known. siteID!!, and for registration also versionName!!, must be non-null here.
     */
    override fun beerClubRegistrationSuccess(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.BEER_CLUB_REGISTRATION_SUCCESS.id) {
            if (BjsUtility.isNetworkAviable(activity)) {

                // Signed-in members update their profile; everyone else registers a new account
                if (fragmentStatus!! && !BjsUtility.isGuestUser(context)) {
                    // With the saved-card box ticked, the number, expiry, zip and CVV fill both
                    // card slots of the task; otherwise the second slot gets four empty strings.
                    if (view!!.findViewById<CheckBox>(R.id.check_credit_card_check_box).isChecked) {
                        beerClubUpdateProfileTask =
                            BeerClubUpdateProfileTask(activity as Activity,
                                "beerclub",
                                siteID!!,
                                firstNameValue,
                                lastNameValue,
                                emailValue,
                                phone,
                                birthDateValue,
                                passwordValue,
                                smsToggleButtonValue,
                                emailToggleButtonValue,
                                promotionsToggleButtonValue,
                                firstStreetValue,
                                secondStreetValue,
                                cityValue,
                                stateValue,
                                zipCodeValue,
                                bcPaymentOption,
                                creditCardNoValue,
                                expDateValue,
                                cdZipCodeValue,
                                cvvValue,
                                creditCardNoValue,
                                expDateValue,
                                cdZipCodeValue,
                                cvvValue,
                                siteID,
                                ccMobilePayment,
                                bcEmailOptInMarketing,
                                bcEmailOptInBeerClub, "")
                        beerClubUpdateProfileTask!!.execute()
                        beerClubUpdateProfileTask!!.setBjsRegistrationListListener(this@BjsBeerClubSignUpFragment)
                        beerClubUpdateProfileTask!!.setBjsRegistrationListener(object : RegistrationInterface {
                            override fun onProfileListener(fromWhichFlow: String) {}
                            // On success: guest login preferences are reset, the logged-in flag is
                            // saved, the loyalty id becomes the UAirship named user and push
                            // registration is refreshed, the member flags are set, the drawer is
                            // rebuilt, and BjsBeerClubPickUpFragment opens with homeScreen false
                            // and BEER_CLUB_SIGN_UP_STATUS true.
                            override fun signUpSuccess(context: Context, loyaltyID: String) {
                                val fragment: BjsBeerClubPickUpFragment = BjsBeerClubPickUpFragment()
                                BjsUtility.resetGuestLoginPreferences(context)
                                SharedPreferenceData.savelogstatus(true, context)
                                UAirship.shared().namedUser.id = loyaltyID
                                UAirship.shared().pushManager.updateRegistration()
                                Utility.notRequiredAuthenticationAPICall = true
                                Utility.setBeerClubMember("1")
                                Utility.setBeerClubAvailability(true)
                                (activity as BjsMainActivity).initializeNavigationDrawerItems()
                                val bundle: Bundle = Bundle()
                                bundle.putBoolean("homeScreen", false)
                                bundle.putBoolean("BEER_CLUB_SIGN_UP_STATUS", true)
                                fragment.arguments = bundle
                                activity!!.supportFragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, fragment, "beerclubpickup")
                                    .addToBackStack(null).commit()
                            }
                        })
                    } else {
                        beerClubUpdateProfileTask =
                            BeerClubUpdateProfileTask(activity as Activity,
                                "beerclub",
                                siteID!!,
                                firstNameValue,
                                lastNameValue,
                                emailValue,
                                phone,
                                birthDateValue,
                                passwordValue,
                                smsToggleButtonValue,
                                emailToggleButtonValue,
                                promotionsToggleButtonValue,
                                firstStreetValue,
                                secondStreetValue,
                                cityValue,
                                stateValue,
                                zipCodeValue,
                                bcPaymentOption,
                                creditCardNoValue,
                                expDateValue,
                                cdZipCodeValue,
                                cvvValue,
                                "", "", "", "",
                                siteID,
                                ccMobilePayment,
                                bcEmailOptInMarketing,
                                bcEmailOptInBeerClub, "")
                        beerClubUpdateProfileTask!!.execute()
                        beerClubUpdateProfileTask!!.setBjsRegistrationListListener(this@BjsBeerClubSignUpFragment)
                        beerClubUpdateProfileTask!!.setBjsRegistrationListener(object : RegistrationInterface {
                            override fun onProfileListener(fromWhichFlow: String) {}
                            // Same success steps as the saved-card branch above.
                            override fun signUpSuccess(context: Context, loyaltyID: String) {
                                val fragment: BjsBeerClubPickUpFragment = BjsBeerClubPickUpFragment()
                                BjsUtility.resetGuestLoginPreferences(context)
                                SharedPreferenceData.savelogstatus(true, context)
                                UAirship.shared().namedUser.id = loyaltyID
                                UAirship.shared().pushManager.updateRegistration()
                                Utility.notRequiredAuthenticationAPICall = true
                                Utility.setBeerClubMember("1")
                                Utility.setBeerClubAvailability(true)
                                (activity as BjsMainActivity).initializeNavigationDrawerItems()
                                val bundle: Bundle = Bundle()
                                bundle.putBoolean("homeScreen", false)
                                bundle.putBoolean("BEER_CLUB_SIGN_UP_STATUS", true)
                                fragment.arguments = bundle
                                activity!!.supportFragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, fragment, "beerclubpickup")
                                    .addToBackStack(null).commit()
                            }
                        })
                    }
                } else {
                    // New accounts also send versionName and geoFenceName, and siteID in two
                    // places.
                    registrationTask =
                        RegistrationTask(activity as Activity, siteID!!,
                            versionName!!,
                            firstNameValue,
                            lastNameValue,
                            emailValue,
                            phone,
                            birthDateValue,
                            passwordValue,
                            smsToggleButtonValue,
                            emailToggleButtonValue,
                            promotionsToggleButtonValue,
                            geoFenceName, firstStreetValue, secondStreetValue,
                            cityValue, stateValue, zipCodeValue, siteID!!,
                            bcPaymentOption,
                            creditCardNoValue,
                            expDateValue, cdZipCodeValue,
                            cvvValue,
                            ccMobilePayment,
                            bcEmailOptInMarketing,
                            bcEmailOptInBeerClub)
                    registrationTask!!.execute()
                    registrationTask!!.setBjsRegistrationListListener(this@BjsBeerClubSignUpFragment)
                    registrationTask!!.setBjsRegistrationListener(object : RegistrationInterface {
                        override fun onProfileListener(fromWhichFlow: String) {}
                        // Does the same as the profile path, except that it also stores
                        // is_guest_user as false and does not call setBeerClubMember or
                        // setBeerClubAvailability.
                        override fun signUpSuccess(context: Context, loyaltyID: String) {
                            val fragment: BjsBeerClubPickUpFragment = BjsBeerClubPickUpFragment()
                            BjsUtility.resetGuestLoginPreferences(context)
                            SharedPreferenceData.savelogstatus(true, context)
                            UAirship.shared().namedUser.id = loyaltyID
                            UAirship.shared().pushManager.updateRegistration()
                            Utility.notRequiredAuthenticationAPICall = true
                            val bundle: Bundle = Bundle()
                            bundle.putBoolean("homeScreen", false)
                            bundle.putBoolean("BEER_CLUB_SIGN_UP_STATUS", true)
                            SharedPreferenceData.getInstance(activity).saveBooleanValue("is_guest_user",
                                false)
                            fragment.arguments = bundle
                            (activity as BjsMainActivity).initializeNavigationDrawerItems()
                            activity!!.supportFragmentManager.beginTransaction()
                                .replace(R.id.frame_container, fragment, "beerclubpickup")
                                .addToBackStack(null).commit()
                        }
                    })
                }
                // Each toggle is written to its own preference whether or not the task later
                // succeeds.
                if (emailToggleButtonValue) {
                    SharedPreferenceData.saveEmailToggledetails(true, activity)
                } else {
                    SharedPreferenceData.saveEmailToggledetails(false, activity)
                }
                if (smsToggleButtonValue) {
                    SharedPreferenceData.saveTextToggleDetails(true, activity)
                } else {
                    SharedPreferenceData.saveTextToggleDetails(false, activity)
                }
                if (promotionsToggleButtonValue) {
                    SharedPreferenceData.saveReceiveOfferToggleDetails(true)
                } else {
                    SharedPreferenceData.saveReceiveOfferToggleDetails(false)
                }
                if (beerClubToggleButtonValue) {
                    SharedPreferenceData.saveBeerClubToggleDetails(true, activity)
                } else {
                    SharedPreferenceData.saveBeerClubToggleDetails(false, activity)
                }
                if (premierRewardsToggleButtonValue) {
                    SharedPreferenceData.savePremierRewardsToggleDetails(true, activity)
                } else {
                    SharedPreferenceData.savePremierRewardsToggleDetails(false, activity)
                }
            } else {
                // Without a network no task starts and the toggles are not saved.
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }




    /**
     * Guests use ids from the guest preference stores, read with "0" as the default. Members use
     * loyltyid and customerid from the account details, read with null as the default, which the
     * !! below turns into a NullPointerException. A new task starts only when none exists or the
     * last one is no longer RUNNING, so a call made during a lookup is dropped.
     */
    fun callCustomerStatusP4Api(siteId: String, loadingRequired: Boolean) {
        val customerId: String?
        val loyaltyId: String?

        if (BjsUtility.isGuestUser(activity as Context)) {
            customerId = SharedPreferenceData.getGuestUserCustomerId(activity as Context)
                .getString("customerIdGuestUser", "0")
            loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(activity as Context)
                .getString("loyaltyIdGuestUser", "0")
        } else {
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(activity as Context)
                .getString("loyltyid", null)
            customerId = SharedPreferenceData.getCreateAccountDetails(activity as Context)
                .getString("customerid", null)
        }

        // Only start a new lookup when no earlier one is still running
        if (getCustomerStatusTask == null || getCustomerStatusTask?.status != AsyncTask.Status.RUNNING) {

            getCustomerStatusTask = GetCustomerStatusP4Task(
                (activity as Context),
                loadingRequired,
                customerId!!,
                loyaltyId!!, siteId, false, true
            )
            // The listener is set before execute so the response reaches this fragment.
            getCustomerStatusTask?.setCustomerStatusResponseP4InterfaceObject(this)
            getCustomerStatusTask!!.execute()
        }
    }

    /**
     * Ignores the response contents and redraws the charge labels from the four beerClub* fields.
     * Each is unwrapped with !!, so all four must be set before the lookup answers.
     */
    override fun onGettingCustomerStatusP4Response(
        isSuccess: Boolean,
        errorMessage: String?,
        customerDataResponseEntity: Array<CustomerDataEntityP4>?

    ) {
        loadBeerClubCharges(
            beerClubMonthlyTax!!, beerClubBiMonthlyCharge!!, beerClubAnnualTax!!,
            beerClubAnnualCharge!!
        )
    }

    override fun loadSiteListAPIData() {
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    fun returnActivityInstance(): Activity = requireActivity()

    /**
     * GONE removes the spinner from the layout, so the fields below it move up.
     */
    fun showPickUpLocationSpinner(show: Boolean) {
        requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).visibility = if (show) View.VISIBLE else View.GONE
    }

    // Selects the saved pickup site's row (row 0 is the placeholder), as a user would.
    fun submitBeerClubFingerSession(index: Int, position: Int) {
        requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setSelection(index + 1)
    }


}
