package com.quarinix.android.beerclub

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

class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
        BeerClubSignUpView, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
        RegisterSiteListInterface, BeerClubSiteListInterface, OnGetStateListNamesResponse,
        CustomerLookupInterface, View.OnClickListener, View.OnFocusChangeListener,
        OnGetCustomerStatusP4Response {
    private var rootView: View? = null
    val logger = Logger.getLogger(BjsBeerClubSignUpFragment::class.java.name)
    var adp: ArrayAdapter<String>? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    /**
     * Opt-in toggles start on, while the SMS toggle further down starts off.
     */
    private var emailToggleButtonValue = true
    private var promotionsToggleButtonValue = true
    private var beerClubToggleButtonValue = true
    private var premierRewardsToggleButtonValue = true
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
    private var phone = ""
    private var validatedPhoneNumber = ""
    private var fragmentStatus: Boolean? = null
    private var fragmentFromWelcomeScreen: Boolean? = null
    var spinnerMostVisitedBjValue: String? = null
    var beerClubMonthlyTax: String? = null
    var beerClubBiMonthlyCharge: String? = null
    var beerClubAnnualCharge: String? = null
    var beerClubAnnualTax: String? = null
    var beerClubAvailable: String? = null
    var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private val defaultTextInSpinner = arrayOf("Select Most Visited BJ's")
    private var geoFenceName: String? = null
    private var bcPaymentOption: String? = null
    private var ccMobilePayment: String? = null
    private var bcEmailOptInMarketing: String? = null
    private var bcEmailOptInBeerClub: String? = null
    private var agreeTermsConditions: Boolean? = null
    private var smsStatus: Boolean? = null
    private var autoRenewalStatus: Boolean? = null
    var beerClubPickUpLocationStatus: Boolean? = null
    var beerClubStateStatus: Boolean? = null
    private var versionName: String? = null
    private val beerClubRegisterTextWatcher = BeerClubRegisterTextWatcher()
    private var smsToggleButtonValue = false

    override fun onDateSet(mView: Date?) {}

    /**
     * Does nothing while fragmentStatus is null. Otherwise the host activity is cast to
     * ApplyActivityTest when true and AboutBeerActivity when false, and the cast throws if the
     * fragment sits in any other activity.
     */
    override fun onDateSet(birthDate: String?, regrexCheck: Boolean?) {
        fragmentStatus?.let {
            if (it) {
                (activity as ApplyActivityTest).setBirthDate(birthDate)
                (activity as ApplyActivityTest).setRegrexCheckForBirthDate(regrexCheck)
            } else {
                (activity as AboutBeerActivity).setBirthDate(birthDate)
                (activity as AboutBeerActivity).setRegrexCheckForBirthDate(regrexCheck)
            }

            // Only the first date picked fills the hint and birthDateValue. Later picks update
            // etBirthDate alone, so birthDateValue keeps the first encoded date.
            if (tvBirthDateHint.text.isEmpty() ) {
                tvBirthDateHint.text = birthDate
                birthDateValue = BeerClubUtils.dateEncoder(tvBirthDateHint.text.toString())
                tvBirthDateHint.setTextColor(Color.WHITE)
            }
            etBirthDate.setText(birthDate)
            etBirthDate.setTextColor(Color.WHITE)
        }
    }

    /**
     * Reading this property is not free. Each read reloads the asset, rebuilds all three state
     * lists and rebinds the state field's adapter and listeners.
     */
    override val names: Unit
        get() {
            // States stays empty unless COUNTRY_VALUE is USA. JSONArray then throws on the empty
            // text, and the catch below leaves all three lists empty.
            var states: String? = ""

            if (APIConstants.COUNTRY_VALUE.equals("USA", ignoreCase = true)) {
                states = BeerClubUtils.loadJSONFromAssets(activity, APIConstants.USA_FILE_NAME)
            }

            stateNames = ArrayList()
            totalStateNamesArrayList = ArrayList()
            stateNameAbbreviated = ArrayList()

            try {
                val jArray = JSONArray(states)
                var json_data: JSONObject
                // The placeholders take index 0 in every list so an index in stateNames points to
                // the same state in stateNameAbbreviated.
                stateNames!!.add("State*")
                totalStateNamesArrayList!!.add("State*")
                stateNameAbbreviated!!.add("Abr*")
                for (i in 0 until jArray.length()) {
                    json_data = jArray.getJSONObject(i)
                    // optString returns an empty string for a missing key, so a record without
                    // NAME or ABR still adds one entry to each list and they keep the same length.
                    stateNames!!.add(json_data.optString("NAME"))
                    totalStateNamesArrayList!!.add(json_data.optString("NAME"))
                    stateNameAbbreviated!!.add(json_data.optString("ABR"))
                }

                // Only a successful parse replaces adp. After a parse failure the previous
                // adapter, or null, is what gets attached below.
                adp = ArrayAdapter(activity, R.layout.state_spinner_item, stateNames)
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

            autoCompleteTextViewState.setAdapter(adp)
            autoCompleteTextViewState.onItemClickListener = onItemClickistener
            autoCompleteTextViewState.onFocusChangeListener = onFocusChangeListener

            if (APIConstants.enableLogs) logger.info("**SheetListener** " + etBirthDate.text.toString() + "-" + tvBirthDateHint.text.toString() )
            // Copies the hint back into the birth date field, so after a rebuild the field shows
            // the first picked date rather than any later one.
            etBirthDate.setText(tvBirthDateHint.text.toString())

        }

    private var customerlookups: List<CustomerLookUpEntity>? = null
    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    private var getCustomerStatusTask: GetCustomerStatusP4Task? = null
    private var registrationTask: RegistrationTask? = null
    private var getBjsSiteList: GetBJsSiteList? = null
    var siteID: String? = null
    private var beerClubUpdateProfileTask: BeerClubUpdateProfileTask? = null
    private var beerClubSignUpPresenter: BeerClubSignUpPresenterImpl? = null
    private var typefaceMedium: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var georgiaBoldItalic: Typeface? = null
    private var contactNumberValidator: PhoneNumberValidation? = null
    private var stateNames: ArrayList<String>? = null
    private var stateNameAbbreviated: ArrayList<String>? = null
    var totalStateNamesArrayList: ArrayList<String>? = null
    private var stringBuilder: StringBuilder? = null
    private var monthFlag: Boolean = false
    private var creditCardFlag: Boolean = false
    private var isCreditCardNumberExpectedLength: Boolean = false
    private var validClick: Boolean = false

    private var beerClubLandingDialog: BeerClubLandingDialog? = null

    private var bjsRestaurantDBObject: BJSRestaurantDB? = null

    companion object {
        private const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        private const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private const val GOTHAM_BOOK = "Gotham-Book.ttf"
        private const val GEORGIA_FONT = "georgiaz.ttf"
        /**
         * Matches the "State*" placeholder placed at index 0 of the state lists.
         */
        private const val STATE = "State*"
        private const val MESSAGE = "Unexpected Exception in processing!"
    }

}
