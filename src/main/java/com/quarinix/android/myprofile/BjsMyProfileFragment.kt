package com.quarinix.android.myprofile

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.beerclub.BeerClubUpdateProfileTask
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.GetBJsSiteList
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.ArrayList
import java.util.logging.Logger

/**
 * Profile screen fragment. Holds the screen's shared state: constants, view adapters,
 * typefaces, validators and the cached input values.
 */
class BjsMyProfileFragment: Fragment(),
        View.OnClickListener, View.OnFocusChangeListener,
        BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
        OnGetStateListNamesResponse,
        BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener,
        BeerClubSiteListInterface, RegisterSiteListInterface,
        UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response
{
    // Each typeface stays null until it is loaded, so every use needs a null check or must come
    // after loading.
    private var typefaceMedium: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var georgiaBoldItalic: Typeface? = null

    internal var bjsDBOpenHelper: BjsDBOpenHelper? = null
    // The logger is named after the fully qualified class name, so its records can be filtered by
    // that name.
    val logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)

    //  Spinner state list
    private var stateNames: ArrayList<String>? = null
    private var stateNameAbbreviated: ArrayList<String>? = null
    private var stateArrayAdapter: ArrayAdapter<String>? = null
    private var getBjsSiteList: GetBJsSiteList? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var beerClubMostVisitedAdapter: ArrayAdapter<String>? = null
    private var mostVisitedList: List<MostVisitedEntity>? = null
    private var beerClubMostVisitedList: List<MostVisitedEntity>? = null

    private var updateProfilePresenterImpl: UpdateProfilePresenterImpl? = null
    private var myProfileChangePasswordTask: MyProfileChangePasswordTask? = null

    private var beerClubUpdateProfileTask: BeerClubUpdateProfileTask? = null

    private var contactNumberValidator: PhoneNumberValidation? = null

    // Cached input values start as empty strings rather than null, so they can be read, compared
    // and concatenated without null checks.
    private var firstNameValue = ""
    private var lastNameValue = ""
    private var emailValue = ""
    private var phoneValue = ""
    private var birthDateValue = ""
    private var zipCodeValue = ""
    private var bcStateValue = ""
    private var stateValue = ""
    private var bcStreetAddress1Value = ""
    private var bcStreetAddress2Value = ""
    private var bcCityValue = ""
    internal var beerClubPickUpLocationValue = ""
    private var beerClubCreditCardValue = ""
    private var beerClubZipCodeValue = ""
    private var beerClubCvvValue = ""
    private var beerClubExpDateValue = ""
    private var beerClubNextChargeDate = ""
    private var creditCardValue = ""
    private var cCExpDateValue = ""
    private var cCZipCodeValue = ""
    private var cCCvvValue = ""

    private var currentPasswordValue = ""
    private var newPasswordValue = ""
    private var confirmPasswordValue = ""

    // All three notification preferences start switched on, so they read as enabled until another
    // value is assigned.
    private var notificationPrefEmailToggleValue = true
    private var notificationPrefBeerClubToggleValue = true
    private var notificationPrefSMSToggleValue = true

    private var phone = ""
    private var validatedPhoneNumber = ""

    private  var isCreditCardNumberExpectedLength  : Boolean = false
    private  var isBeerClubCreditCardNumberExpectedLength  : Boolean = false
    private  var validClick : Boolean = false
    private  var beerClubValidClick : Boolean = false
    private var totalStateNamesArrayList : ArrayList<String>? = null
    // These flags are nullable Booleans, so each has three states: null means no value has been
    // set yet, which is distinct from an explicit false.
    private var beerClubSettingsStatus: Boolean? = null
    private var saveBeerClubSettingsStatus: Boolean? = null
    internal var siteID : String? = null
    internal var beerPickUpSiteID : String? = null
    private var stringBuilder: StringBuilder? = null
    internal var spinnerMostVisitedBjValue: String? = null
    internal var visitedLocationStatus: Boolean? = null
    internal var beerClubPickUpLocationStatus: Boolean? = null
    internal var beerClubAvailable: String? = null
    private var beerClubStateStatus: Boolean? = null
    private var beerClubInfoStatus: Boolean? = null
    private var beerClubSubscriptionDialog : BeerClubSubscriptionDialog? = null
    private var saveCreditCardInfoStatus: Boolean? = null
    private var monthFlag: Boolean = false
    private var ccMobilePayment : String? = null
    private var beerClubCreditCardFlag : Boolean = false
    private var creditCardFlag : Boolean = false
    private var  profileFragment: String? = null
    private var ageLimit : Int = 0

    // Watches the profile input fields
    private val myProfileTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        /**
         * Activity results are matched by request code, so this value must not be reused by any
         * other request started from this fragment.
         */
        private val BEER_CLUB_SCAN_REQUEST_CODE = 104

        /**
         * The message says "greater than 7", so the shortest accepted password it describes is 8
         * characters.
         */
        private const val PW_VALIDATION = "Password must be greater than 7 characters."
        private const val MESSAGE = "Unexpected Exception in processing!"

        /**
         * These are asset file names, so each must match its font file's name exactly, including
         * case and extension.
         */
        private const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        private const val GOTHAM_BOOK = "Gotham-Book.ttf"
        private const val GEORGIA_FONT = "georgiaz.ttf"
        private const val STATE = "State*"
    }

}
