/*
 * Runs the profile screen, where contact details, beer club settings, a saved ordering card and a
 * password change each sit in a collapsed info row that expands into an edit section. Saved values
 * move from SharedPreferenceData into private fields, then into the views through
 * displayUserDetails, and back out through the save methods, which pass every field plus a flow
 * name to UpdateProfilePresenterImpl. Errors return through the UpdateProfileView setters, and
 * success starts BeerClubUpdateProfileTask, whose listener reloads the caches for that flow. One
 * TextWatcher and one focus listener serve all inputs, while the state and site lists arrive
 * asynchronously and fill their spinners.
 */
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
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.EditText
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import java.util.logging.Level
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentTransaction
import com.quarinix.android.async.GetCustomerStatusP4Task
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.bjsrestaurant.BjsPremierRewardsFragment
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.utils.SharedPreferenceData
import android.view.MotionEvent
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.google.android.material.textfield.TextInputLayout
import android.os.Handler
import android.text.InputFilter
import androidx.core.content.ContextCompat
import android.content.Intent
import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialogFragment
import com.quarinix.android.beerclub.BjsBeerClubLandingFragment
import com.quarinix.android.utils.SimpleDatePickerDialogFragment
import com.quarinix.android.utils.setFragmentTransAnimation
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.Calendar
import java.util.Locale
import android.os.Build
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.bjsrestaurant.BjsAddressListsFragment
import com.quarinix.android.bjsrestaurant.BjsHistoryFragment
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.signup.RegistrationInterface
import com.urbanairship.UAirship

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
    // All four typefaces stay null until onViewCreated loads them from the app's assets. Later
    // helpers such as hideCreditCardCvvAndZipCodeFields and showCancelSubscriptionDialogPopUp
    // apply typefaceBold, so they depend on that setup having run first.
    private var typefaceMedium: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var georgiaBoldItalic: Typeface? = null

    // Created in onCreateView. The two site-list adapter methods and getPreferredLocationSiteId
    // read its most-visited tables through !!, so any call before onCreateView fails into that
    // method's catch block and only logs.
    var bjsDBOpenHelper: BjsDBOpenHelper? = null

    //  Spinner state list
    private var stateNames: ArrayList<String>? = null
    // Filled in step with stateNames by onGetStateNameItemList, one entry per server item. Both
    // lists are cleared and refilled on each successful non-empty response, so they always
    // describe the latest list.
    private var stateNameAbbreviated: ArrayList<String>? = null
    // Adapter of the beer club state spinner. It is replaced each time the state list arrives, and
    // once more when the state spinner listener restores a saved state.
    private var stateArrayAdapter: ArrayAdapter<String>? = null
    // Shared by both site loaders. onViewCreated runs loadSiteListAPIData first and
    // loadBeerClubSiteListAPIData right after, so once setup ends this field holds the beer club
    // task and no longer references the preferred-location one.
    private var getBjsSiteList: GetBJsSiteList? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var beerClubMostVisitedAdapter: ArrayAdapter<String>? = null
    // Lists handed to GetBJsSiteList, one per site spinner. onViewCreated creates each as an empty
    // ArrayList immediately before starting its loader, because the loader passes the list with !!
    // and would throw on null.
    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    private var beerClubMostVisitedList: MutableList<MostVisitedEntity>? = null

    // Given this fragment as its view in onCreateView. Each save method calls callUpdateProfile on
    // it with a flow name, and the outcome comes back through the UpdateProfileView overrides
    // further down: the field error setters, updateProfileSuccess or updateProfileFailure.
    private var updateProfilePresenterImpl: UpdateProfilePresenterImpl? = null
    // Created only after saveChangePasswordInfo passes every local check and a network is
    // available. It receives the current and new passwords directly, so password changes do not go
    // through the presenter.
    private var myProfileChangePasswordTask: MyProfileChangePasswordTask? = null

    // Created in updateProfileSuccess once the presenter reports success, carrying the whole
    // profile. Its profile and registration listeners decide what the screen does next.
    private var beerClubUpdateProfileTask: BeerClubUpdateProfileTask? = null

    // Created in onViewCreated. It is consulted only when the joined phone number has exactly ten
    // characters, and its result is kept in validatedPhoneNumber for the presenter.
    private var contactNumberValidator: PhoneNumberValidation? = null





    // Set when the ordering card text reaches 18 or 19 characters and consumed when the text drops
    // back to 16. That is the only situation in which a 16-character value is reformatted by
    // afterTextChanged.
    private var isCreditCardNumberExpectedLength: Boolean = false
    // Same role as isCreditCardNumberExpectedLength, for the beer club card field.
    private var isBeerClubCreditCardNumberExpectedLength: Boolean = false
    // Set true by onTextChanged on each non-empty ordering card edit and set back to false by
    // afterTextChanged for the same field.
    private var validClick: Boolean = false
    private var beerClubValidClick: Boolean = false
    // Entries of the state spinner: index 0 is the "State*" placeholder and the rest are the
    // stateName values of the last successful response. getPositionOfSaveState searches this list
    // to find a saved state's position.
    private var totalStateNamesArrayList: ArrayList<String>? = null
    // Both start false, as the fragment's other declaration of them has it: the setup and each
    // section's toggle read them (!!) before the beer club's status sets them.
    private var beerClubSettingsStatus: Boolean? = false
    private var saveBeerClubSettingsStatus: Boolean? = false
    // Preferred site read from the "mostvisited_bj_location" preference by getUserDetails and
    // passed to BeerClubUpdateProfileTask after a successful save.
    var siteID: String = ""
    // Beer club pickup site read from the BC_PICKUP_LOCATION preference by getBeerClubDetails and
    // sent to BeerClubUpdateProfileTask as its pickup site id.
    var beerPickUpSiteID: String = ""
    // Scratch builder reused by the save and delete methods to join the three dash-separated phone
    // parts into one digit string.
    private var stringBuilder: StringBuilder? = null
    // Text of the selected preferred location. getPreferredLocationSiteId matches it against each
    // row's mostVisitedAddress to find a siteId, and saveContactInfo and saveCreditCardInfo pass
    // it to the presenter.
    var spinnerMostVisitedBjValue: String = ""
    // Set true by displayUserDetails for signed-in users; guests never reach displayUserDetails,
    // so for them both stay null.
    var visitedLocationStatus: Boolean? = null
    var beerClubPickUpLocationStatus: Boolean? = null
    internal var beerClubAvailable: String? = null
    // Set true by displayUserDetails when a saved beer club state exists. The state spinner
    // listener uses it once to restore that state and then sets it false, so every later selection
    // takes the normal path.
    private var beerClubStateStatus: Boolean? = null
    // Becomes true in displayUserDetails when any of the saved beer club card, CVV, expiry or zip
    // is non-empty. Otherwise it stays null, and checkBeerClubInfo's !! then throws into its
    // catch, so neither the show nor the hide helper runs.
    private var beerClubInfoStatus: Boolean? = null
    // Kept so cancelBeerClubInfo can register this fragment as the cancel listener before showing
    // the dialog; the result arrives in onCancelSuccess or onOnCancelFailure.
    private var beerClubSubscriptionDialog: BeerClubSubscriptionDialog? = null
    // Becomes true when a saved ordering card number or expiry exists. Otherwise it stays null,
    // and checkSaveCreditCardInfo's !! then throws into its catch, leaving the CVV and zip fields
    // as the layout defines them.
    private var saveCreditCardInfoStatus: Boolean? = null
    // Chooses the month format in updateDate and beerClubUpdateDate: true writes month + 1 without
    // padding, false zero-pads months below 10. onActivityResult sets it false before formatting a
    // scanned expiry.
    private var monthFlag: Boolean = false
    // Read from CC_MOBILE_PAYMENT by getUserDetails with "False" as default, and set to "False"
    // again after a successful YOUR_INFO save.
    private var ccMobilePayment: String = "false"
    // Luhn results for each card field, recomputed in afterTextChanged only for values of at most
    // 16 characters without an X. A value that fails to parse, or one that is skipped, leaves the
    // previous result in place.
    private var beerClubCreditCardFlag: Boolean = false
    private var creditCardFlag: Boolean = false
    // Section name from the "my_profile_fragment" argument, read in onCreate. onViewCreated opens
    // the matching edit section, and a missing or unknown name falls back to checkInfoStatus.
    private var profileFragment: String? = null
    // Holds the last value computed by getAgeLimit.
    private var ageLimit: Int = 0

    // Watches the profile input fields

    companion object {
        /**
         * Same number that beerClubCreditCardScanInfo passes to startActivityForResult and that
         * onActivityResult checks for the beer club scan result.
         */
        private val BEER_CLUB_SCAN_REQUEST_CODE = 104

        /**
         * Same text as the alert that saveChangePasswordInfo shows for every empty or out-of-range
         * password.
         */
        private const val PW_VALIDATION = "Password must be greater than 7 characters."
        private const val MESSAGE = "Unexpected Exception in processing!"

        /**
         * Asset file names matching the fonts that onViewCreated and showCancelAlert load from the
         * app's assets.
         */
        private const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        private const val GOTHAM_BOOK = "Gotham-Book.ttf"
        private const val GEORGIA_FONT = "georgiaz.ttf"
        /**
         * Same text as the placeholder inserted at index 0 of the state list and excluded by the
         * state spinner's restore check.
         */
        private const val STATE = "State*"
    }





    // Single watcher shared by every input registered in onViewCreated. Each callback finds which
    // field changed by comparing that field's text hash with the hash of s, testing fields in a
    // fixed order and stopping at the first match; a field without a branch in the chain gets no
    // handling at all.
    private val myProfileTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        // For the matched field, empty text goes through focusChanged so the floating hint follows
        // focus, and non-empty text goes through changeErrorImage with true, which restores the
        // gray background and normal hint style and so removes a red error look as soon as the
        // user types.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            //First name
            if(requireView().findViewById<EditText>(R.id.edit_first_name_et).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edit_first_name_et).hasFocus(), requireView().findViewById(R.id.edit_first_name_et), requireView().findViewById(R.id.hint_first_name))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_first_name), requireView().findViewById(R.id.first_name_ti), true)
                }
            }

            //second name
            else if(requireView().findViewById<EditText>(R.id.edit_last_name_et).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edit_last_name_et).hasFocus(), requireView().findViewById(R.id.edit_last_name_et), requireView().findViewById(R.id.hint_last_name))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_last_name), requireView().findViewById(R.id.last_name_ti), true)
                }
            }

            //myEmail
            else if(requireView().findViewById<EditText>(R.id.edit_email).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edit_email).hasFocus(), requireView().findViewById(R.id.edit_email), requireView().findViewById(R.id.hint_email))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_email), requireView().findViewById(R.id.email_ti), true)
                }
            }

            //myphone
            else if(requireView().findViewById<EditText>(R.id.edit_phone_et).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edit_phone_et).hasFocus(), requireView().findViewById(R.id.edit_phone_et), requireView().findViewById(R.id.hint_phone))
                } else {
                    // Each non-empty phone edit reinstalls the digit and length filters through
                    // addMobileNumber, so they govern every later edit; the first character typed
                    // into an empty field is inserted before the filter exists.
                    addMobileNumber()
                    changeErrorImage(requireView().findViewById(R.id.view_phone), requireView().findViewById(R.id.phone_ti), true)
                }
            }


            //birthdate
            else if(requireView().findViewById<EditText>(R.id.edit_birth_date).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edit_birth_date).hasFocus(), requireView().findViewById(R.id.edit_birth_date), requireView().findViewById(R.id.hint_birth_date))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_birth_date), requireView().findViewById(R.id.birth_date_ti), true)
                }
            }

            //zip code
            else if(requireView().findViewById<EditText>(R.id.zip_code_edit_text).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.zip_code_edit_text).hasFocus(), requireView().findViewById(R.id.zip_code_edit_text), requireView().findViewById(R.id.zip_code_hint))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.zip_code_view), requireView().findViewById(R.id.zip_code_ti), true)
                }
            }

            //BeerClub Street Address field
            else if(requireView().findViewById<EditText>(R.id.bc_street1_edit_txt).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.bc_street1_edit_txt).hasFocus(), requireView().findViewById(R.id.bc_street1_edit_txt), requireView().findViewById(R.id.hint_street1_name))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_street1_name), requireView().findViewById(R.id.street1_name_ti), true)
                }
            }

            //BeerClub Street Address field-2
            else if(requireView().findViewById<EditText>(R.id.bc_street2_edit_txt).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.bc_street2_edit_txt).hasFocus(), requireView().findViewById(R.id.bc_street2_edit_txt), requireView().findViewById(R.id.hint_street2_name))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_street2_name), requireView().findViewById(R.id.street2_name_ti), true)
                }
            }

            //BeerClub City field
            else if(requireView().findViewById<EditText>(R.id.bc_city_et).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.bc_city_et).hasFocus(), requireView().findViewById(R.id.bc_city_et), requireView().findViewById(R.id.beer_club_city_hint))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.beer_club_city_view), requireView().findViewById(R.id.email_ti), true)
                }
            }

            //BeerClub Zip Code field
            else if(requireView().findViewById<EditText>(R.id.bc_zip_code_edit_txt).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.bc_zip_code_edit_txt).hasFocus(), requireView().findViewById(R.id.bc_zip_code_edit_txt), requireView().findViewById(R.id.beer_club_zip_hint))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.beer_club_zip_view), requireView().findViewById(R.id.beer_club_zip_ti), true)
                }
            }

            //BeerClub Credit card field
            else if(requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).hasFocus(), requireView().findViewById(R.id.beer_club_credit_card_edit_text), requireView().findViewById(R.id.beer_club_credit_card_hint))
                } else {
                    beerClubValidClick = true
                    changeErrorImage(requireView().findViewById(R.id.beer_club_credit_card_view), requireView().findViewById(R.id.beer_club_credit_card_ti), true)
                    // Text not equal to beerClubCreditCardValue shows the beer club CVV and zip
                    // fields, and equal text hides them, as for the plain card below.
                    if(beerClubCreditCardValue != s.toString()){
                        // Example: with a saved value "XXXX-XXXX-XXXX1234", deleting the final 4
                        // makes the text differ and shows the beer club CVV and zip fields; typing
                        // the 4 back makes it equal again and hides them.
                        showBeerClubCvvAndZipCodeFields()
                    } else {
                        hideBeerClubCvvAndZipCodeFields()
                    }
                }
            }

            //BeerClub Expiration date field
            else if(requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).hasFocus(), requireView().findViewById(R.id.beer_club_edit_exp_date), requireView().findViewById(R.id.beer_club_text_hint_exp_date))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.beer_club_view_exp_date), requireView().findViewById(R.id.beer_club_exp_date_ti), true)
                    // This follows the same rule as the beer club card: text not equal to
                    // beerClubExpDateValue shows the CVV and zip fields.
                    if (beerClubExpDateValue != s.toString()) {
                        showBeerClubCvvAndZipCodeFields()
                    } else {
                        hideBeerClubCvvAndZipCodeFields()
                    }
                }
            }

            //BeerClub Zip Code field
            else if(requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).hasFocus(), requireView().findViewById(R.id.beer_club_zip_code_edit_text), requireView().findViewById(R.id.beer_club_zip_code_hint))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.beer_club_zip_code_view), requireView().findViewById(R.id.beer_club_zip_code_ti), true)
                }
            }

            //BeerClub CVV
            else if(requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).hasFocus(), requireView().findViewById(R.id.beer_club_cvv_edit_text), requireView().findViewById(R.id.beer_club_cvv_hint))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.beer_club_cvv_view), requireView().findViewById(R.id.beer_club_cvv_ti), true)
                }
            }

            //Credit card field
            else if(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.credit_card_edit_text).hasFocus(), requireView().findViewById(R.id.credit_card_edit_text), requireView().findViewById(R.id.credit_card_hint))
                } else {
                    validClick = true
                    changeErrorImage(requireView().findViewById(R.id.credit_card_view), requireView().findViewById(R.id.credit_card_ti), true)
                    // Here text not equal to creditCardValue shows the CVV and zip fields, and
                    // equal text hides them, as for the beer club card.
                    if (creditCardValue != s.toString()) {
                        showCreditCardCvvAndZipCodeFields()
                    } else {
                        hideCreditCardCvvAndZipCodeFields()
                    }
                }
            }

            //Credit Zip Code field
            else if(requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).hasFocus(), requireView().findViewById(R.id.cc_zip_code_edit_text), requireView().findViewById(R.id.cc_zip_code_hint))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.cc_zip_code_view), requireView().findViewById(R.id.cc_zip_code_ti), true)
                }
            }

            //Expiration date field
            else if(requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).hasFocus(), requireView().findViewById(R.id.credit_card_edit_exp_date), requireView().findViewById(R.id.hint_exp_date))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_exp_date), requireView().findViewById(R.id.exp_date_ti), true)
                    // Expiry follows the same rule as the card number: a date other than
                    // cCExpDateValue reveals the CVV and zip fields, and restoring the saved date
                    // hides them.
                    if (cCExpDateValue != s.toString()) {
                        showCreditCardCvvAndZipCodeFields()
                    } else {
                        hideCreditCardCvvAndZipCodeFields()
                    }
                }
            }

            //CVV
            else if(requireView().findViewById<EditText>(R.id.cvv_edit_text).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.cvv_edit_text).hasFocus(), requireView().findViewById(R.id.cvv_edit_text), requireView().findViewById(R.id.cvv_hint))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.cvv_view), requireView().findViewById(R.id.cvv_ti), true)
                }
            }

            //old password
            else if(requireView().findViewById<EditText>(R.id.edit_old_password).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edit_old_password).hasFocus(), requireView().findViewById(R.id.edit_old_password), requireView().findViewById(R.id.change_pass_hint1))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_change_pass1), requireView().findViewById(R.id.change_pass_ti1), true)
                }
            }

            //new password
            else if(requireView().findViewById<EditText>(R.id.edit_new_password).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edit_new_password).hasFocus(), requireView().findViewById(R.id.edit_new_password), requireView().findViewById(R.id.change_pass_hint2))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_change_pass2), requireView().findViewById(R.id.change_pass_ti2), true)
                }
            }

            //confirmation password
            else if(requireView().findViewById<EditText>(R.id.edit_confirm_password).text.hashCode() == s.hashCode()){
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edit_confirm_password).hasFocus(), requireView().findViewById(R.id.edit_confirm_password), requireView().findViewById(R.id.change_pass_hint3))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_change_pass3), requireView().findViewById(R.id.change_pass_ti3), true)
                }
            }
        }

        // Runs after onTextChanged for the same edit and handles only the two card fields: it
        // clears a dependent CVV, recomputes the Luhn flag and keeps the dash layout. Editing s
        // here, or calling setText on the same field, fires this watcher again with the new text,
        // so each change starts another pass.
        override fun afterTextChanged(s: Editable) {
            if(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.hashCode() == s.hashCode()) {
                validClick = false
                // While a saved CVV exists in cCCvvValue, any edit to the card number blanks the
                // CVV field and keeps its hint shown. cCCvvValue itself is not cleared here, so
                // this repeats on every card edit.
                if (!TextUtils.isEmpty(cCCvvValue)) {
                    requireView().findViewById<EditText>(R.id.cvv_edit_text).setText("")
                    focusChanged(true, requireView().findViewById(R.id.cvv_edit_text), requireView().findViewById(R.id.cvv_hint))
                }
                if (s.isNotEmpty()) {
                    val number = getEnteredCreditCardNumber()
                    // Masked saved numbers contain X and are skipped, as are values longer than 16
                    // characters, so a dashed 19-character entry does not update creditCardFlag.
                    if (number.length <= 16 && !number.contains("X")) {
                        // Luhn checksum of the entered digits
                        try {
                            // Doubles every second digit counting left from the second-to-last,
                            // folds two-digit products by adding their digits (14 becomes 4 + 1 =
                            // 5), then sums everything. Example 4111111111111111: the eight
                            // doubled positions give 8 + 7 × 2 = 22, the other eight give 8, total
                            // 30, so the flag becomes true. A dash or any non-digit makes parseInt
                            // throw, and the catch keeps the old flag.
                            val reversedIntArray = IntArray(number.length)
                            var counter = 0
                            for (element: Char in number) {
                                reversedIntArray[counter++] = (Integer.parseInt(element.toString()))
                            }
                            for (a in reversedIntArray.size - 2 downTo 0 step 2) {
                                var total = reversedIntArray[a] * 2
                                if (total > 9) {
                                    total = total % 10 + 1
                                }
                                reversedIntArray[a] = total
                            }
                            var total = 0
                            for (i in reversedIntArray.indices) {
                                total += reversedIntArray[i]
                            }
                            creditCardFlag = total % 10 == 0
                        } catch (ex: NumberFormatException) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                        }
                    }
                    try {
                        // The text length selects the formatting: 19 marks the full dashed length,
                        // 18 and 15 are reformatted through
                        // BjsUtility.getFormattedCreditCardNumber, 16 is reformatted only right
                        // after 18 or 19 was seen, and every other length goes to the dash rule of
                        // the final branch.
                        if (s.length == 19) {
                            isCreditCardNumberExpectedLength = true
                            if (s.isNotEmpty() && s.length % 5 == 0
                                && '-' == s[s.length - 1]
                            ) {
                                // Delete the trailing dash
                                s.delete(s.length - 1, s.length)
                            }
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                val c = s[s.length - 1]
                                // Only if its a digit where there should be a dash, add the dash
                                if (Character.isDigit(c)
                                    && TextUtils.split(s.toString(), "-".toString()).size <= 3
                                ) {
                                    s.insert(s.length - 1, "-".toString())
                                }
                            }
                        } else if (s.length == 18) {
                            isCreditCardNumberExpectedLength = true
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                // setText replaces the whole text and fires this watcher again
                                // with the formatted value; the cursor is then moved to the end so
                                // typing continues after the last character.
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        }  else if (s.length == 16 && isCreditCardNumberExpectedLength) {
                            isCreditCardNumberExpectedLength = false
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 15) {
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else {
                            // Dash rule: at a length divisible by 5 a trailing dash is removed,
                            // and a digit at such a position gets a dash inserted before it while
                            // the text has at most three dash-separated parts. Example: typing 5
                            // after "1234" gives "12345" (length 5, one part), which becomes
                            // "1234-5"; deleting the 5 leaves "1234-", whose dash is then dropped
                            // to give "1234".
                            if (s.isNotEmpty() && s.length % 5 == 0
                                && '-' == s[s.length - 1]
                            ) {
                                // Delete the trailing dash
                                s.delete(s.length - 1, s.length)
                            }
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                val c = s[s.length - 1]
                                // Only if its a digit where there should be a dash,
                                // add the dash
                                if (Character.isDigit(c)
                                    && TextUtils.split(s.toString(), "-".toString()).size <= 3
                                ) {
                                    s.insert(s.length - 1, "-".toString())
                                }
                            }
                        }
                    } catch (e: NullPointerException) {
                        AppLog.print("MyProfileSavedCreditCard", e)
                    } catch (e: Exception) {
                        AppLog.print("MyProfileSavedCreditCard", e)
                    }
                }
            } else if (requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).text.hashCode() == s.hashCode()) {
                beerClubValidClick = false
                if (!TextUtils.isEmpty(beerClubCvvValue)) {
                    clearBeerClubCvvFields()
                }
                if (s.isNotEmpty()) {
                    val number: String = getEnteredBeerClubCreditCardNumber()
                    if (number.length <= 16) {
                        if (!number.contains("X")) {
                            // Luhn checksum of the entered digits
                            try {
                                val reversedIntArray = IntArray(number.length)
                                var counter = 0
                                for (element: Char in number) {
                                    reversedIntArray[counter++] = Integer.parseInt(element.toString())
                                }
                                for (a in reversedIntArray.size - 2 downTo 0 step 2) {
                                    var total: Int = reversedIntArray[a] * 2
                                    if (total > 9) {
                                        total = total % 10 + 1
                                    }
                                    reversedIntArray[a] = total
                                }
                                var total = 0
                                for (i in reversedIntArray.indices) {
                                    total += reversedIntArray[i]
                                }
                                beerClubCreditCardFlag = total % 10 == 0
                            } catch (ex: NumberFormatException) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    try {
                        if (s.length == 19) {
                            isBeerClubCreditCardNumberExpectedLength = true
                            if (s.isNotEmpty() && s.length % 5 == 0
                                && '-' == s[s.length - 1]
                            ) {
                                // Delete the trailing dash
                                s.delete(s.length - 1, s.length)
                            }
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                val c = s[s.length - 1]
                                // Only if its a digit where there should be a dash, add the dash
                                if (Character.isDigit(c) && TextUtils.split(s.toString(), "-".toString()).size <= 3) {
                                    s.insert(s.length - 1, "-".toString())
                                }
                            }
                        } else if (s.length == 18) {
                            isBeerClubCreditCardNumberExpectedLength = true
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 16 && isBeerClubCreditCardNumberExpectedLength) {
                            isBeerClubCreditCardNumberExpectedLength = false
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 15) {
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).text.length)
                            }
                        } else {
                            if (s.isNotEmpty() && s.length % 5 == 0
                                && '-' == s[s.length - 1]
                            ) {
                                // Delete the trailing dash
                                s.delete(s.length - 1, s.length)
                            }
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                val c = s[s.length - 1]
                                // Only if its a digit where there should be a dash,
                                // add the dash
                                if (Character.isDigit(c)
                                    && TextUtils.split(s.toString(), "-".toString()).size <= 3
                                ) {
                                    s.insert(s.length - 1, "-".toString())
                                }
                            }
                        }
                    } catch (e: NullPointerException) {
                        AppLog.print("MyProfileBeerClubCreditCard", e)
                    } catch (e: Exception) {
                        AppLog.print("MyProfileBeerClubCreditCard", e)
                    }
                }
            }
        }
    }





    // Contact values cached from preferences by getUserDetails and read back from the inputs by
    // saveContactInfo. Every presenter call sends all of them, so they stay part of the request
    // even when another section is the one being saved.
    private var firstNameValue: String = ""
    private var lastNameValue: String = ""
    private var emailValue: String = ""
    private var phoneValue: String = ""
    private var birthDateValue: String = ""

    // Sent as the pickup location argument by deleteCreditCardInfo and saveBeerClubCreditCardInfo.
    var beerClubPickUpLocationValue: String = ""
    // Beer club card cache: getBeerClubDetails fills these from preferences, displayUserDetails
    // adds dashes to the card number, and the text watcher compares field text against the card
    // and expiry values to decide whether the CVV and zip fields are needed.
    private var beerClubCreditCardValue: String = ""
    private var beerClubCvvValue: String = ""
    private var beerClubExpDateValue: String = ""

    // Ordering card cache, filled by getSavedCreditCardDetails and read from the inputs by
    // saveCreditCardInfo. A non-empty creditCardValue selects the saved-card summary layout in
    // displayUserDetails and creditCardInfo.
    private var creditCardValue: String = ""
    private var cCExpDateValue: String = ""
    private var cCZipCodeValue: String = ""
    private var cCCvvValue: String = ""




    //--------------------------------------------------------------

    override fun onCancelSuccess(success: String) {
        // Runs when the beer club cancellation succeeds. A non-empty HTML message opens in a
        // dialog; then the beer club preferences are deleted and the current ordering card inputs
        // are captured so they can be written back through saveCreateAccountBeerClubUserDetails
        // together with the cached contact values.
        if (!TextUtils.isEmpty(success)) {
            showCancelSubscriptionDialogPopUp(success!!)
        }
        SharedPreferenceData.deletBeerClubDetails(context)
        val creditCardEditText = view!!.findViewById(R.id.credit_card_edit_text) as EditText
        creditCardValue = creditCardEditText.text.toString()

        val ccZipCodeEditText = view!!.findViewById(R.id.cc_zip_code_edit_text) as EditText
        cCZipCodeValue = ccZipCodeEditText.text.toString()

        val ccExpDateEditText = view!!.findViewById(R.id.credit_card_edit_exp_date) as EditText
        cCExpDateValue = ccExpDateEditText.text.toString()

        val cvvEditText = view!!.findViewById(R.id.cvv_edit_text) as EditText
        cCCvvValue = cvvEditText.text.toString()
        SharedPreferenceData.saveCreateAccountBeerClubUserDetails("1", "", firstNameValue,
            lastNameValue, emailValue,
            phoneValue, birthDateValue,
            "", "", "",
            "", "",
            "", "",
            "", "", "", creditCardValue,
            cCExpDateValue, cCCvvValue, cCZipCodeValue,"True","",context)

        // The beer club sections are hidden, the beer club card and expiry inputs emptied and the
        // sign-up button shown, so the screen matches a non-member until navigation replaces it.
        val beerClubSettingsInfoLayout = view!!.findViewById(R.id.beer_club_settings_info_layout) as LinearLayout
        beerClubSettingsInfoLayout.visibility = View.GONE

        val saveLayout = view!!.findViewById(R.id.save_beer_club_settings_layout) as LinearLayout
        saveLayout.visibility = View.GONE

        val beerClubCreditCardEditText =
            view!!.findViewById(R.id.beer_club_credit_card_edit_text) as EditText
        // Clearing fires the shared watcher; with beerClubCvvValue still set, afterTextChanged
        // also blanks the beer club CVV field.
        beerClubCreditCardEditText.text.clear()

        val beerClubExpDateEditText =
            view!!.findViewById(R.id.beer_club_edit_exp_date) as EditText
        beerClubExpDateEditText.text.clear()
        val beerClubSignUpButton =
            view!!.findViewById(R.id.beer_club_sign_up_button) as AppCompatButton
            beerClubSignUpButton.visibility = View.VISIBLE
        // Marks the user as a non-member through Utility.setBeerClubMember and resets
        // beerClubSettingsStatus before refreshing the customer status and leaving for the sign-up
        // screen.
        Utility.setBeerClubMember("0")
        beerClubSettingsStatus = false
        // The status refresh ends in onGettingCustomerStatusP4Response, which rebuilds the
        // navigation drawer items; navigation to sign-up follows immediately without waiting for
        // that result.
        loadCustomerStatusP4()
        navigateToBeerClubSignUp()
    }

    private fun showCancelSubscriptionDialogPopUp(description: String) {
        // Builds a title-less, cancelable dialog with a transparent window and renders description
        // as HTML in its WebView. Any failure while loading the page is swallowed, which leaves
        // the dialog open with its close icon and close button still working.
        var context: Context = activity!!
        val cancelSubscriptionDialog = Dialog(context)
        cancelSubscriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cancelSubscriptionDialog.setContentView(R.layout.cancel_subscription_dialog)
        cancelSubscriptionDialog.setCancelable(true)
        cancelSubscriptionDialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        cancelSubscriptionDialog.show()
        val imgClose = cancelSubscriptionDialog.findViewById(R.id.img_close) as ImageView
        val frameLayout = cancelSubscriptionDialog.findViewById(R.id.web_frame) as FrameLayout
        val subscriptionWebView =
            cancelSubscriptionDialog.findViewById<WebView>(R.id.subscription_web_view)
        val progressBar = cancelSubscriptionDialog.findViewById(R.id.progressBar) as ProgressBar
        progressBar.visibility = View.GONE
        val closeButton = cancelSubscriptionDialog.findViewById(R.id.close_button) as Button
        closeButton.setTypeface(typefaceBold)
        try {

            frameLayout.visibility = View.VISIBLE
            subscriptionWebView.getSettings().loadWithOverviewMode = true
            subscriptionWebView.getSettings().useWideViewPort = true
            // A null base URL makes the WebView treat the string as a standalone page, and
            // overview mode with a wide viewport scales it to fit the dialog's frame.
            subscriptionWebView.loadDataWithBaseURL(
                null, description,
                "text/html; charset=utf-8", "utf-8", null
            )
        } catch (e: Exception) {

        }

        imgClose.setOnClickListener {
            cancelSubscriptionDialog.dismiss()
        }
        closeButton.setOnClickListener {
            cancelSubscriptionDialog.dismiss()
        }
    }


    private fun loadCustomerStatusP4(){
        // Requests the customer status for the current user. Guests send their stored guest
        // customer id, default "0", with loyalty id "0"; account users send "customerid" and
        // "loyltyid" from the account preferences. If either is missing for an account user, the
        // !! throws and the catch only logs, so no request is made.
        if (BjsUtility.isNetworkAviable(activity!!)) {
            try {
                var customerId: String?
                var loyltyId: String? = "0"
                if (BjsUtility.isGuestUser(activity!!)) {
                    customerId = SharedPreferenceData.getGuestUserCustomerId(activity!!)
                        .getString("customerIdGuestUser", "0")
                    loyltyId="0"
                }else{
                    customerId = SharedPreferenceData.getCreateAccountDetails(activity!!)
                        .getString("customerid", null)
                    loyltyId = SharedPreferenceData.getCreateAccountDetails(activity!!)
                        .getString("loyltyid", null)
                }
                val customerStatusP4AsyncTask =
                    GetCustomerStatusP4Task(
                        activity!!, true,customerId!! , loyltyId!!, "-1", true, false
                    )
                // This fragment receives the task's result in onGettingCustomerStatusP4Response.
                customerStatusP4AsyncTask.setCustomerStatusResponseP4InterfaceObject(this)
                if (customerStatusP4AsyncTask!!.status != AsyncTask.Status.RUNNING) {
                    customerStatusP4AsyncTask!!.execute()
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        } else {
            BjsUtility.displayNetworkAccessibleDialog(
                activity!!
            )
        }
    }

    private fun navigateToMyProfileScreen(isProfileFragment: String?) {
        // Opens a fresh copy of this screen with isProfileFragment as its my_profile_fragment
        // argument, which onCreate stores and onViewCreated uses to expand that section. The
        // replacement joins the back stack, so Back returns to the current copy.
        val myProfileFragment = BjsMyProfileFragment()
        // Static flag on BjsPremierRewardsFragment set just before the swap; its effect lies in
        // that class.
        BjsPremierRewardsFragment.isFromActionDrawer = true
        // Passing the profile status to the new fragment
        val bundle = Bundle()
        bundle.putString("my_profile_fragment", isProfileFragment)
        myProfileFragment.arguments = bundle
        val fragmentTransaction: FragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.frame_container,
            myProfileFragment, "myprofile"
        )
            .addToBackStack(null).commit()

    }


    override fun onOnCancelFailure(error: String) {
        // Shows the cancellation error as an alert after pointing BjsUtility at this activity as
        // the current context for the alert.
        BjsUtility.setCurrentContext(activity!!)
        BjsUtility.showAlert(error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the requested section before any view exists; without arguments profileFragment
        // stays null and onViewCreated uses the default layout.
        val bundle = this.arguments
        if (bundle != null) {
            profileFragment = bundle.getString("my_profile_fragment")
        }
    }

    private fun getAgeLimit(): Int {
         // Returns 21 when Utility.getBeerClubMember() is "1" in any letter case and 18 otherwise,
         // storing the result in ageLimit; the birth date picker receives it as its age limit.
         ageLimit = 18
        if (!android.text.TextUtils.isEmpty(Utility.getBeerClubMember())
            && Utility.getBeerClubMember().equals("1", ignoreCase = true)
        ) {
            ageLimit = 21
        }
        return ageLimit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val myProfileView = inflater.inflate(R.layout.bjs_my_profile_layout, container, false)
        // The three state lists are created before the state task starts, since
        // onGetStateNameItemList writes into them through !!.
        stateNames = ArrayList()
        stateNameAbbreviated = ArrayList()
        totalStateNamesArrayList = ArrayList()
        // Without a network only the dialog is shown, and no state list is requested.
        if (BjsUtility.isNetworkAviable(activity)) {
            val stateListItemAsyncTask = GetStateListAsyncTask(activity!!, true, false)
            stateListItemAsyncTask.stateListItemListInterfaceObject = this
            stateListItemAsyncTask.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
        // The database helper and presenter are created here, so both exist before onViewCreated
        // starts the loaders and wires the save buttons that use them.
        bjsDBOpenHelper = BjsDBOpenHelper(
            context,
            null
        )
        updateProfilePresenterImpl = UpdateProfilePresenterImpl(
            this,
            UpdateProfileInteractImpl()
        )
        return myProfileView
    }
















/**
 * Sets up the profile screen once the view exists. Every lookup uses requireView(), and
 * activity!! requires the fragment to be attached. A failure in either is caught by the
 * outer catch and only logged.
 */
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    try{
        // Typefaces are loaded first because the header and button styling below, and later
        // helpers and dialogs, read these fields.
        typefaceBook  = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typefaceBold  = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgiaBoldItalic = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")


        //Setting all the type faces
        requireView().findViewById<TextView>(R.id.header_text).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.contact_info_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.save_contact_info_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.beer_club_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.save_beer_club_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.credit_card_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.save_change_password_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.save_credit_card_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.change_password_header).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.my_addresses_button).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.history_button).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.beer_club_sign_up_button).typeface = typefaceBold
        requireView().findViewById<CheckBox>(R.id.bi_check_box).typeface =typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.beer_club_setting_cancel_button).typeface = typefaceBook
        requireView().findViewById<AppCompatButton>(R.id.credit_card_save_changes_button).typeface = typefaceBold

        requireView().findViewById<AppCompatButton>(R.id.beer_club_setting_save_changes_button).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.contact_save_changes_button).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.credit_card_delete_button).typeface = typefaceBook
        requireView().findViewById<AppCompatButton>(R.id.change_password_save_changes_button).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.month_annual_text).typeface = typefaceMedium
        var paymentOption = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_PAYMENT_OPTION, "")!!
        // Only the payment option "1" is shown as a monthly membership
        if (paymentOption.isNullOrEmpty() || !SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_PAYMENT_OPTION, "")!!
                        .contentEquals("1")) {
            val memText=requireView().findViewById<TextView>(R.id.month_annual_text)
            memText.text=resources.getString(R.string.annual_membership_text)
        }
        else{
            // The monthly text is a format string filled with Utility.beerClubCycleCharge and
            // Utility.beerClubNextChargeOn; any payment option other than "1", including an empty
            // one, shows the annual text instead.
            requireView().findViewById<TextView>(R.id.month_annual_text).text = resources.getString(R.string.monthly_membership_text).format(
                    Utility.beerClubCycleCharge,Utility.beerClubNextChargeOn)

        }
        requireView().findViewById<TextView>(R.id.credit_card_text).typeface = typefaceMedium
        requireView().findViewById<TextView>(R.id.beer_club_annual_text).typeface = typefaceBook
        requireView().findViewById<TextView>(R.id.beer_club_payment_info_text).typeface = georgiaBoldItalic
        requireView().findViewById<TextView>(R.id.sms_text).typeface=typefaceBold

        //setting all onclick listener
        requireView().findViewById<AppCompatButton>(R.id.my_addresses_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.history_button).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.contact_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.contact_save_changes_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.beer_club_setting_save_changes_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.beer_club_setting_cancel_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.credit_card_save_changes_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.credit_card_delete_button).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.sms_toggle_off).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.change_password_save_changes_button).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.question_mark_image).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.scan_card).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.edit_birth_date).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.beer_club_scan_card).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.beer_club_sign_up_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.edit_loyalty_card_btn).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.bc_edit_card_btn).setOnClickListener(this)



        //setting focus listener for edit texts
        requireView().findViewById<EditText>(R.id.edit_first_name_et).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_last_name_et).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_email).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_phone_et).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_birth_date).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.zip_code_edit_text).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.credit_card_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.cvv_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_old_password).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_new_password).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_confirm_password).onFocusChangeListener = this

        //setting Text watcher For all editTexts
        requireView().findViewById<EditText>(R.id.edit_first_name_et).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_last_name_et).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_email).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_phone_et).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_birth_date).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.zip_code_edit_text).addTextChangedListener(myProfileTextWatcher)

        requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).addTextChangedListener(myProfileTextWatcher)

        requireView().findViewById<EditText>(R.id.credit_card_edit_text).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.cvv_edit_text).addTextChangedListener(myProfileTextWatcher)

        requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_old_password).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_new_password).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_confirm_password).addTextChangedListener(myProfileTextWatcher)

        //Object initialization

        contactNumberValidator = PhoneNumberValidation()


        //show the section requested by profileFragment, otherwise check the default
        if (profileFragment != null) {
            // Each requested section is opened by hiding its info row and showing its save layout,
            // with every other section collapsed. "notificationPreference" and
            // "premierRewardSettings" both produce the all-collapsed layout, and
            // "beerClubSettings" also sets saveBeerClubSettingsStatus so the final
            // checkBeerClubSettings call keeps the beer club info row hidden.
            when (profileFragment) {
                "contactInfo" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }
                "changePassword" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.VISIBLE
                }
                "notificationPreference" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }
                "premierRewardSettings" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }

                "savedCardForOrdering" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }
                "beerClubSettings" -> {
                    saveBeerClubSettingsStatus = true
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }
                else -> {
                    checkInfoStatus()
                }
            }

        } else {

            checkInfoStatus()
        }


        //check for guest user and load the contact info values to editTexts
        if (!BjsUtility.isGuestUser(context)) {
        getUserDetails()
            getBeerClubDetails()
            getSavedCreditCardDetails()
        displayUserDetails()
            checkBeerClubInfo()
        checkSaveCreditCardInfo()
        }


        // Each site spinner gets its listener, then a fresh empty list, then its loader; the list
        // has to exist before the loader starts because GetBJsSiteList receives it through !!.
        requireView().findViewById<Spinner>(R.id.spinner_preferred_location).onItemSelectedListener =
                OnVisitedLocationItemSelectedListener(this)

        mostVisitedList = ArrayList()
        loadSiteListAPIData()


        requireView().findViewById<Spinner>(R.id.spinner_beer_pickup_location).onItemSelectedListener =
                OnBeerPickUpItemSelectedListener(this)

        beerClubMostVisitedList = ArrayList()
        loadBeerClubSiteListAPIData()



        // Touching a card field whose text contains X turns on select-all-on-focus, so the first
        // tap on a masked saved number selects the whole mask and typing replaces it. Returning
        // false leaves the touch to the EditText's normal handling.
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // if credit card number masked set setSelectAllOnFocus(true)
                val crdCardNo= getEnteredCreditCardNumber()
                if(crdCardNo.contains("X"))
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelectAllOnFocus(true)
                return false
            }

        })

        requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // if credit card number masked set setSelectAllOnFocus(true)
                val crdCardNo= getEnteredBeerClubCreditCardNumber()
                if(crdCardNo.contains("X"))
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setSelectAllOnFocus(true)
                return false
            }

        })


        // Beer club state spinner listener. Every selection first resets the red error border that
        // setBCStateError may have applied. The first callback after a saved state is known
        // restores that state once; every later callback stores the selected text in bcStateValue
        // and moves the floating hint.
        requireView().findViewById<Spinner>(R.id.spinner_state_bc)
        .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /*
    onItemSelected() method is used to do necessary actions when position is selected from spinner.
     */
    override fun onItemSelected(
            parent: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        try {
            requireView().findViewById<Spinner>(R.id.spinner_state_bc).setBackgroundResource(R.drawable.thick_border)
            // One-shot restore for signed-in users with a saved state other than the placeholder.
            // The flag is cleared first, so the selection made here takes the normal path when it
            // is reported. The adapter is rebuilt from totalStateNamesArrayList, and the saved
            // state is selected through getPositionOfSaveState, which falls back to 0 when it is
            // not found.
            if(beerClubStateStatus == true &&  !BjsUtility.isGuestUser(context) && !TextUtils.isEmpty(bcStateValue) && bcStateValue!="State*"){
                beerClubStateStatus=false
                try {
                    stateArrayAdapter=ArrayAdapter(activity!!,
                                    R.layout.dropdownlist, R.id.list_text, totalStateNamesArrayList!!)

                            requireView().findViewById<Spinner>(R.id.spinner_state_bc).adapter=stateArrayAdapter
                    }
                catch (e:Exception){
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
                requireView().findViewById<Spinner>(R.id.spinner_state_bc).setSelection(getPositionOfSaveState(bcStateValue))
                // A negative top margin of 30 pixels raises the spinner row so the floating hint
                // fits above it; choosing position 0 restores the 12 pixel margin and hides the
                // hint.
                requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams= (requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams as LinearLayout .LayoutParams)
                        .apply { setMargins(5,-30,5,0) }
                requireView().findViewById<TextView>(R.id.state_spinner_bc_hint).visibility=View.VISIBLE

            }else{
                if(position!=0){
                    bcStateValue=requireView().findViewById<Spinner>(R.id.spinner_state_bc).getItemAtPosition(position).toString()
                    requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams= (requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams as LinearLayout .LayoutParams)
                            .apply { setMargins(5,-30,5,0) }
                    requireView().findViewById<TextView>(R.id.state_spinner_bc_hint).visibility=View.VISIBLE
                }else{
                    // Position 0 is the "State*" placeholder, and its text is still stored in
                    // bcStateValue as it stands.
                    bcStateValue=requireView().findViewById<Spinner>(R.id.spinner_state_bc).getItemAtPosition(position).toString()
                    requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams= (requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams as LinearLayout .LayoutParams)
                            .apply { setMargins(5,12,5,0) }
                    requireView().findViewById<TextView>(R.id.state_spinner_bc_hint).visibility=View.GONE
                }

            }
        }catch (e: Exception){
            // On any failure the spinner falls back to the placeholder position and the error is
            // logged.
            requireView().findViewById<Spinner>(R.id.spinner_state_bc)
                    .setSelection(0)
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }


    }
}


        //check for Beer club status
        checkBeerClubSignUp()
        // checkBeerClubSignUp has just set beerClubSettingsStatus from the member flag, and this
        // call reads it together with saveBeerClubSettingsStatus, so the two calls must stay in
        // this order. Both sit inside the outer try, so an exception anywhere earlier in setup
        // skips them.
        checkBeerClubSettings(saveBeerClubSettingsStatus!!)

    }catch (e:Exception){
        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
    }
}

    // Kotlin runs property initializers at construction, so the methods declared earlier in the
    // class can use logger even though it is declared after them.
    val logger: Logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)

    // Contact zip, state and beer club address values. getUserDetails and getBeerClubDetails fill
    // them from preferences, and every presenter call sends them whichever section is saved.
    private var zipCodeValue: String = ""
    // Holds the selected beer club state text, including "State*" when the placeholder is picked.
    // The restore path of the state spinner listener uses the saved value to find the spinner
    // position.
    private var bcStateValue: String = ""
    private var stateValue: String = ""
    private var bcStreetAddress1Value: String = ""
    private var bcStreetAddress2Value: String = ""
    private var bcCityValue: String = ""

    // Beer club card zip; after a beer club scan it is written back into its field when non-empty,
    // since the scanner does not ask for a postal code.
    private var beerClubZipCodeValue: String = ""
    private var beerClubNextChargeDate: String = ""


    // Notification preference values. The SMS one mirrors sms_toggle_off and is sent to
    // BeerClubUpdateProfileTask; getUserDetails reads the two email ones with false as the
    // default.
    private var notificationPrefEmailToggleValue: Boolean = true
    private var notificationPrefBeerClubToggleValue: Boolean = true
    private var notificationPrefSMSToggleValue: Boolean = true

    // Loads the beer club pickup site list into beerClubMostVisitedList while
    // progressbar_beer_pickup_location is shown. This fragment is registered as the
    // BeerClubSiteListInterface, whose setMostVisitedBeerClubLocationSpinnerAdapter is implemented
    // next. A missing context or view fails its !! into the catch, which only logs.
    override fun loadBeerClubSiteListAPIData() {
        try {
            when {
                BjsUtility.isNetworkAviable(activity) -> {
                    getBjsSiteList =
                        GetBJsSiteList(context!!, (view!!.findViewById(R.id.progressbar_beer_pickup_location) as ProgressBar), beerClubMostVisitedList!!)
                    if (getBjsSiteList!!.status != AsyncTask.Status.RUNNING) {
                        getBjsSiteList!!.execute()
                        getBjsSiteList!!.setBeerClubAvailableSiteListener(this)
                    }
                }
                else -> BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    // Fills the pickup spinner once per row of the most-visited beer club table; each pass ends
    // with beerClubMostVisitedAdapter on the spinner, and with no rows the spinner is left
    // unchanged. A null array throws at !! and a missing activity skips the update, both without
    // touching the spinner.
    override fun setMostVisitedBeerClubLocationSpinnerAdapter(mostVisitedValues: Array<String>?) {
        try {
            if (activity != null) {
                beerClubMostVisitedAdapter =
                    ArrayAdapter(activity!!, R.layout.dropdownlist, R.id.list_text, mostVisitedValues!!)
                for (i in 0 until bjsDBOpenHelper!!.allMostVisitedBeerClubLocation.size) {
                    val spinnerAdapterShippingUser: CustomSpinnerAdapterGuestUser = CustomSpinnerAdapterGuestUser(requireActivity(), R.layout.customize_simple_spinner_item_guest_user, mostVisitedValues, 15F)
                    spinnerAdapterShippingUser.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    (view!!.findViewById(R.id.spinner_beer_pickup_location) as Spinner).adapter = spinnerAdapterShippingUser
                    (view!!.findViewById(R.id.spinner_beer_pickup_location) as Spinner).adapter = beerClubMostVisitedAdapter
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    //Getting The saved user details from shared preference
    private fun getUserDetails() {
        // Loads the contact cache. Beer club members (flag "1" in any case) read names, email,
        // phone, birth date and zip from the beer club preferences, everyone else from the account
        // preferences; the state comes from the beer club preferences in both cases. Missing keys
        // default to empty strings or false.
        try {
            siteID = SharedPreferenceData.getCreateAccountDetails(activity).getString("mostvisited_bj_location", "")!!
            notificationPrefSMSToggleValue = SharedPreferenceData.getTextToggledetails(activity).getBoolean("text_toggleButton", false)
            if (Utility.beerClubMember.equals("1", ignoreCase = true)) {
                firstNameValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("firstname", "")!!
                lastNameValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("lastname", "")!!
                emailValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("email", "")!!
                phoneValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("Phone", "")!!
                birthDateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("BirthDate", "")!!
                stateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("state", "")!!
                zipCodeValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("zipcode", "")!!
            } else {
                firstNameValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("firstname", "")!!
                lastNameValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("lastname", "")!!
                emailValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("email", "")!!
                phoneValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("Phone", "")!!
                birthDateValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("BirthDate", "")!!
                stateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("state", "")!!
                zipCodeValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("zipcode", "")!!
            }
            notificationPrefEmailToggleValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getBoolean(SharedPreferenceData.BC_EMAIL_OPT_IN_MARKETING, false)
            notificationPrefBeerClubToggleValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getBoolean(SharedPreferenceData.BC_EMAIL_OPT_IN_BEER_CLUB, false)
            ccMobilePayment = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.CC_MOBILE_PAYMENT, "False").toString()
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    private fun getBeerClubDetails() {
        try {
            // Loads the beer club address, pickup site and card cache, each missing key defaulting
            // to an empty string; displayUserDetails decides what to show from that emptiness.
            beerClubNextChargeDate =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BEER_CLUB_NEXT_CHARGE_ON, "")!!
            bcStateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_STATE, "")!!
            beerPickUpSiteID = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_PICKUP_LOCATION, "")!!
            bcStreetAddress1Value = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_ADDRESS_1, "")!!
            bcStreetAddress2Value = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_ADDRESS_2, "")!!
            bcCityValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CITY, "")!!

            beerClubCreditCardValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CREDIT_CARD_NO, "")!!
            beerClubZipCodeValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CREDIT_CARD_ZIP_CODE, "")!!
            beerClubCvvValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CREDIT_CARD_CVV_NO, "")!!
            beerClubExpDateValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CREDIT_CARD_EXP_DATE, "")!!
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    private fun getSavedCreditCardDetails() {
        try {
            // Loads the ordering card cache; an empty CC_NUMBER later selects the manual entry
            // layout instead of the saved-card summary.
            creditCardValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity)
                .getString(SharedPreferenceData.CC_NUMBER, "")!!
            cCExpDateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity)
                .getString(SharedPreferenceData.CC_EXP_DATE, "")!!
            cCCvvValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity)
                .getString(SharedPreferenceData.CC_CVV_NUMBER, "")!!
            cCZipCodeValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity)
                .getString(SharedPreferenceData.CC_ZIP_CODE, "")!!
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    // Phone as it is sent. displayUserDetails stores the dashed form here, and the save methods
    // replace it with plain digits only when the input splits into three parts of at least three
    // characters, or empty it when the input has no dash.
    private var phone: String = ""


    /** To show the entered details*/
    private fun displayUserDetails() {
        try {
            // Copies the caches into the inputs, most non-empty values also raising their floating
            // hint. Setting text fires the shared watcher, so card numbers are set before their
            // CVV, because a card edit blanks the CVV field while a saved CVV exists. Any
            // exception, such as from a value too short to format, stops the remaining fields.
            visitedLocationStatus = true
            beerClubPickUpLocationStatus = true
            if (!TextUtils.isEmpty(bcStateValue) && bcStateValue != "") {
                beerClubStateStatus = true
            }
            requireView().findViewById<ToggleButton>(R.id.sms_toggle_off).isChecked = notificationPrefSMSToggleValue
            if (!TextUtils.isEmpty(firstNameValue)) {
                requireView().findViewById<EditText>(R.id.edit_first_name_et).setText(firstNameValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.edit_first_name_et),
                        requireView().findViewById<TextView>(R.id.hint_first_name))
            }
            if (!TextUtils.isEmpty(lastNameValue)) {
                requireView().findViewById<EditText>(R.id.edit_last_name_et).setText(lastNameValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.edit_last_name_et),
                        requireView().findViewById<TextView>(R.id.hint_last_name))
            }
            if (!TextUtils.isEmpty(bcStreetAddress1Value)) {
                requireView().findViewById<EditText>(R.id.bc_street1_edit_txt).setText(bcStreetAddress1Value)
                focusChanged(true, requireView().findViewById<EditText>(R.id.bc_street1_edit_txt),
                        requireView().findViewById<TextView>(R.id.hint_street1_name))
            }
            if (!TextUtils.isEmpty(bcStreetAddress2Value)) {
                requireView().findViewById<EditText>(R.id.bc_street2_edit_txt).setText(bcStreetAddress2Value)
                focusChanged(true, requireView().findViewById<EditText>(R.id.bc_street2_edit_txt),
                        requireView().findViewById<TextView>(R.id.hint_street2_name))
            }
            if (!TextUtils.isEmpty(bcCityValue)) {
                requireView().findViewById<EditText>(R.id.bc_city_et).setText(bcCityValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.bc_city_et),
                        requireView().findViewById<TextView>(R.id.beer_club_city_hint))
            }
            if (!TextUtils.isEmpty(zipCodeValue)) {
                requireView().findViewById<EditText>(R.id.bc_zip_code_edit_txt).setText(zipCodeValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.bc_zip_code_edit_txt),
                        requireView().findViewById<TextView>(R.id.beer_club_zip_hint))
            }
            if (!TextUtils.isEmpty(emailValue)) {
                // A saved email is shown read-only through the email_ti1 layout, with both email
                // inputs disabled and the editable layout hidden.
                requireView().findViewById<TextInputLayout>(R.id.email_ti).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.email_ti1).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.edit_email1).isEnabled = false
                requireView().findViewById<EditText>(R.id.edit_email1).setText(emailValue)
                requireView().findViewById<EditText>(R.id.edit_email).isEnabled = false
                requireView().findViewById<EditText>(R.id.edit_email).setText(emailValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.edit_email),
                        requireView().findViewById<TextView>(R.id.hint_email))
            }
            if (!TextUtils.isEmpty(phoneValue)) {
                // Formats a stored digit string as 3-3-rest: "1234567890" becomes "123-4567890"
                // and then "123-456-7890". A value shorter than six characters makes substring
                // throw, which skips every field after this one.
                phoneValue = phoneValue.substring(0, 3) + "-" + phoneValue.substring(3)
                phoneValue = phoneValue.substring(0, 7) + "-" + phoneValue.substring(7)
                requireView().findViewById<EditText>(R.id.edit_phone_et).setText(phoneValue)
                phone = phoneValue
                focusChanged(true, requireView().findViewById<EditText>(R.id.edit_phone_et),
                        requireView().findViewById<TextView>(R.id.hint_phone))
            }
            if (!TextUtils.isEmpty(birthDateValue)) {
                requireView().findViewById<EditText>(R.id.edit_birth_date).setText(birthDateValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.edit_birth_date),
                        requireView().findViewById<TextView>(R.id.hint_birth_date))
            }
            if (!TextUtils.isEmpty(zipCodeValue)) {
                requireView().findViewById<EditText>(R.id.zip_code_edit_text).setText(zipCodeValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.zip_code_edit_text),
                        requireView().findViewById<TextView>(R.id.zip_code_hint))
            }
            if (!TextUtils.isEmpty(beerClubCreditCardValue)) {
                beerClubInfoStatus = true
                if (!beerClubCreditCardValue.contains("-")) {
                    // Inserts dashes after the 4th and 8th characters of an undashed stored
                    // number, so "XXXXXXXXXXXX1234" becomes "XXXX-XXXX-XXXX1234"; a value that
                    // already contains a dash is shown as it is.
                    beerClubCreditCardValue = beerClubCreditCardValue.substring(0, 4) + "-" + beerClubCreditCardValue.substring(4)
                    beerClubCreditCardValue = beerClubCreditCardValue.substring(0, 9) + "-" + beerClubCreditCardValue.substring(9)
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(beerClubCreditCardValue)
                    requireView().findViewById<TextView>(R.id.bc_credit_card_saved_txt).text = beerClubCreditCardValue
                } else {
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(beerClubCreditCardValue)
                    requireView().findViewById<TextView>(R.id.bc_credit_card_saved_txt).text = beerClubCreditCardValue
                }
                // With a saved beer club card the summary layout replaces the entry layout;
                // bc_edit_card_btn switches back to entry.
                requireView().findViewById<LinearLayout>(R.id.beer_club_saved_card_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.beer_club_credit_card_layout).visibility = View.GONE
                focusChanged(true, requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text),
                        requireView().findViewById<TextView>(R.id.beer_club_credit_card_hint))
            }
            if (!TextUtils.isEmpty(beerClubCvvValue)) {
                beerClubInfoStatus = true
                requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).setText(beerClubCvvValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text),
                        requireView().findViewById<TextView>(R.id.beer_club_cvv_hint))
            }
            if (!TextUtils.isEmpty(beerClubExpDateValue)) {
                beerClubInfoStatus = true
                requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).setText(beerClubExpDateValue)
                // The beer club expiry is copied into three views, the editable field,
                // bc_credit_card_edit_exp_date and the saved-card summary text, and the hints of
                // both fields are raised.
                requireView().findViewById<EditText>(R.id.bc_credit_card_edit_exp_date).setText(beerClubExpDateValue)
                requireView().findViewById<TextView>(R.id.bc_credit_exp_date_saved_txt).setText(beerClubExpDateValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date),
                        requireView().findViewById<TextView>(R.id.beer_club_text_hint_exp_date))
                focusChanged(true, requireView().findViewById<EditText>(R.id.bc_credit_card_edit_exp_date),
                        requireView().findViewById<TextView>(R.id.bc_hint_exp_date))
            }
            if (!TextUtils.isEmpty(beerClubZipCodeValue)) {
                beerClubInfoStatus = true
                requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).setText(beerClubZipCodeValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text),
                        requireView().findViewById<TextView>(R.id.beer_club_zip_code_hint))
            }

            if (!TextUtils.isEmpty(creditCardValue)) {
                // A saved ordering card shows the summary layout, while the else branch shows
                // manual entry. Zip and CVV are filled only when a card is saved, and the CVV
                // after the card number for the watcher reason given at the top of this method.
                requireView().findViewById<LinearLayout>(R.id.loyalty_saved_card_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.credit_card_layout).visibility = View.GONE
                saveCreditCardInfoStatus = true
                if (!creditCardValue.contains("-")) {
                    creditCardValue = creditCardValue.substring(0, 4) + "-" + creditCardValue.substring(4)
                    creditCardValue = creditCardValue.substring(0, 9) + "-" + creditCardValue.substring(9)
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(creditCardValue)
                } else {
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(creditCardValue)
                }
                focusChanged(true, requireView().findViewById<EditText>(R.id.credit_card_edit_text),
                        requireView().findViewById<TextView>(R.id.credit_card_hint))
                requireView().findViewById<TextView>(R.id.credit_card_saved_txt).text = creditCardValue
                if (!TextUtils.isEmpty(cCZipCodeValue)) {
                    requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).setText(cCZipCodeValue)
                    focusChanged(true, requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text),
                            requireView().findViewById<TextView>(R.id.cc_zip_code_hint))
                }
                if (!TextUtils.isEmpty(cCCvvValue)) {
                    requireView().findViewById<EditText>(R.id.cvv_edit_text).setText(cCCvvValue)
                    focusChanged(true, requireView().findViewById<EditText>(R.id.cvv_edit_text),
                            requireView().findViewById<TextView>(R.id.cvv_hint))
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.loyalty_saved_card_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.credit_card_layout).visibility = View.VISIBLE
            }
            // An expiry alone is enough to mark the card as saved, which makes
            // checkSaveCreditCardInfo hide the CVV and zip fields. The expiry is copied into the
            // edit field, the summary text and a disabled loyalty field.
            if (!TextUtils.isEmpty(cCExpDateValue)) {
                saveCreditCardInfoStatus = true
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setTypeface(typefaceMedium)
                requireView().findViewById<TextView>(R.id.expiry_card_saved_header_txt).setTypeface(typefaceBold)
                requireView().findViewById<TextView>(R.id.credit_card_saved_header_txt).setTypeface(typefaceBold)
                requireView().findViewById<TextView>(R.id.expiry_credit_card_saved_txt).setTypeface(typefaceMedium)
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setText(cCExpDateValue)
                requireView().findViewById<TextView>(R.id.expiry_credit_card_saved_txt).setText(cCExpDateValue)
                requireView().findViewById<EditText>(R.id.loyalty_credit_card_edit_exp_date).setText(cCExpDateValue)
                requireView().findViewById<EditText>(R.id.loyalty_credit_card_edit_exp_date).isEnabled = false
                focusChanged(true, requireView().findViewById<EditText>(R.id.loyalty_credit_card_edit_exp_date),
                        requireView().findViewById<TextView>(R.id.loyalty_hint_exp_date))
                focusChanged(true, requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                        requireView().findViewById<TextView>(R.id.hint_exp_date))
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /** Hides the Beer Club CVV and zip code fields when Beer Club card details are saved, shows them otherwise*/
    private fun checkBeerClubInfo() {
        try {
            // When no beer club detail was saved the status is still null, so the !! throws and
            // the catch only logs; neither helper runs in that case.
            if (beerClubInfoStatus!!) {
                /**This is to hide the BeerClub CVV and Beer Club Zip code fields */
                hideBeerClubCvvAndZipCodeFields()
            } else {
                /**This is to show the BeerClub CVV and Beer Club Zip code fields */
                showBeerClubCvvAndZipCodeFields()
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }



    private fun getEnteredCreditCardNumber(): String {
        // Returns the card field text with spaces turned into dashes and characters at or below
        // code 32 trimmed from both ends, as String.trim does. Because spaces are dashes by then,
        // only tabs, newlines and other control characters get trimmed: " 4111" gives "-4111".
        // Empty or all-control text gives an empty string.
        var num = getView()!!.findViewById<EditText>(R.id.credit_card_edit_text).text.toString()
        // Spaces are replaced with hyphens before trimming.
        num = num.replace(" ", "-")
        var returnValue = ""
        var i = 0
        var len = num.length - 1
        var checkChar = true
        while (i <= len) {
            val char = if (checkChar) num[i] else num[len]
            if (checkChar) {
                if (char.code > 32) {
                    checkChar = false
                } else {
                    i++
                }
            } else {
                if (char.code > 32) {
                    break
                } else {
                    len--

                }
            }
        }
        returnValue = num.subSequence(i, len + 1).toString()
        return returnValue
    }

    // Same conversion and trimming as getEnteredCreditCardNumber, for the beer club card field.
    private fun getEnteredBeerClubCreditCardNumber(): String {
        var num = getView()!!.findViewById<EditText>(R.id.beer_club_credit_card_edit_text).text.toString()
        // Spaces are replaced with hyphens before trimming.
        num = num.replace(" ", "-")
        var returnValue = ""
        var i = 0
        var len = num.length - 1
        var checkChar = true
        while (i <= len) {
            val char = if (checkChar) num[i] else num[len]
            if (checkChar) {
                if (char.code > 32) {
                    checkChar = false
                } else {
                    i++
                }
            } else {
                if (char.code > 32) {
                    break
                } else {
                    len--
                }
            }
        }
        returnValue = num.subSequence(i, len + 1).toString()
        return returnValue
    }

    private fun showCreditCardCvvAndZipCodeFields() {
        // Reveals the CVV and zip fields: the expiry box gets zero width with weight 1 so it
        // shares its row with them, the save button is enabled and the delete button is hidden.
        val expDateLayout : FrameLayout = getView()!!.findViewById<FrameLayout>(R.id.exp_date_layout)
        val params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        params.setMargins(0, 0, 0, 0)
        expDateLayout.setLayoutParams(params)
        val cvvLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.cvv_layout)
        cvvLayout.visibility = View.VISIBLE
        val zipCodeLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.cc_zip_code_layout)
        zipCodeLayout.visibility = View.VISIBLE
        val saveButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.credit_card_save_changes_button)
        saveButton.isEnabled = true
        val deleteButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.credit_card_delete_button)
        deleteButton.visibility = View.GONE
    }

    private fun hideCreditCardCvvAndZipCodeFields() {
        // Collapses the row to expiry only: the expiry box spans the row with 80 pixel side
        // margins, CVV and zip are gone, and the delete button is shown in bold. The save button's
        // enabled state is left as it was.
        val expDateLayout : FrameLayout = getView()!!.findViewById<FrameLayout>(R.id.exp_date_layout)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(80, 0, 80, 0)
        expDateLayout.setLayoutParams(params)
        val cvvLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.cvv_layout)
        cvvLayout.visibility = View.GONE
        val zipCodeLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.cc_zip_code_layout)
        zipCodeLayout.visibility = View.GONE
        val deleteButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.credit_card_delete_button)
        deleteButton.setTypeface(typefaceBold)
        deleteButton.visibility = View.VISIBLE
    }

    private fun hideBeerClubCvvAndZipCodeFields() {
        // Beer club counterpart of hideCreditCardCvvAndZipCodeFields, showing the
        // cancel-subscription button where the ordering card shows its delete button.
        val expDateLayout : FrameLayout = getView()!!.findViewById<FrameLayout>(R.id.beer_club_exp_date_layout)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(80, 0, 80, 0)
        expDateLayout.setLayoutParams(params)
        val beerClubCvvLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.beer_club_cvv_layout)
        beerClubCvvLayout.visibility = View.GONE
        val zipCodeLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.beer_club_zip_code_layout)
        zipCodeLayout.visibility = View.GONE
        val cancelButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.beer_club_setting_cancel_button)
        cancelButton.setTypeface(typefaceBold)
        cancelButton.visibility = View.VISIBLE
    }

    private fun showBeerClubCvvAndZipCodeFields() {
        // Beer club counterpart of showCreditCardCvvAndZipCodeFields; it hides the
        // cancel-subscription button and leaves the save button untouched.
        val expDateLayout : FrameLayout = getView()!!.findViewById<FrameLayout>(R.id.beer_club_exp_date_layout)
        val params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        params.setMargins(0, 0, 0, 0)
        expDateLayout.setLayoutParams(params)
        val beerClubCvvLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.beer_club_cvv_layout)
        beerClubCvvLayout.visibility = View.VISIBLE
        val zipCodeLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.beer_club_zip_code_layout)
        zipCodeLayout.visibility = View.VISIBLE
        val cancelButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.beer_club_setting_cancel_button)
        cancelButton.visibility = View.GONE
    }

    private fun checkSaveCreditCardInfo() {
        try {
            // Null when neither a card number nor an expiry was saved; the !! then throws and the
            // catch only logs, so neither helper runs.
            if (saveCreditCardInfoStatus!!) {
                hideCreditCardCvvAndZipCodeFields()
            } else {
                showCreditCardCvvAndZipCodeFields()
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    //User beer club setting info toggle.
    private fun checkBeerClubSignUp() {
        //Show beer club sign up button only if the user is not a beer club member and beer club is available.
        if (!Utility.beerClubMember.isNullOrEmpty() && (Utility.beerClubMember.equals("1", ignoreCase = false))) {
            // Members are recognised here by "1" in exact case; they lose the sign-up button and
            // get beerClubSettingsStatus false. Everyone else gets status true and sees the button
            // only while Utility.getBeerClubAvailability() returns true.
            val signUpButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.beer_club_sign_up_button)
            signUpButton.visibility = View.GONE
            beerClubSettingsStatus = false
        } else {
            if (Utility.getBeerClubAvailability()) {
                val signUpButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.beer_club_sign_up_button)
                signUpButton.visibility = View.VISIBLE
            }
            beerClubSettingsStatus = true
        }
    }

    //User beer club setting info toggle.
    private fun checkBeerClubSettings(show: Boolean) {
        // A true beerClubSettingsStatus, set for non-members, hides the beer club info row. For
        // members, show false reveals it when the member flag is "1" in any case, and show true
        // hides it because the edit section is open instead. Example: a member opening with
        // "beerClubSettings" passes show true, so only save_beer_club_settings_layout stays
        // visible.
        if (beerClubSettingsStatus!!) {
            val beerClubSettingsLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_settings_info_layout)
            beerClubSettingsLayout.visibility = View.GONE
        } else {
            if (!show && (!beerClubSettingsStatus!!)) {
                if (Utility.beerClubMember.equals("1", ignoreCase = true)) {
                    val beerClubSettingsLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_settings_info_layout)
                    beerClubSettingsLayout.visibility = View.VISIBLE
                }
            } else {
                val beerClubSettingsLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_settings_info_layout)
                beerClubSettingsLayout.visibility = View.GONE
            }
        }
    }

	// Single click handler for the views registered in onViewCreated, dispatched by id. Info rows
	// pass false to expand their edit section, the edit-section layouts pass true to collapse it
	// again, and buttons run the matching save, scan, picker or navigation action.
	override fun onClick(view: View?) {
		when (view!!.id) {
			// Switches from the saved beer club card summary to empty entry fields with CVV and
			// zip shown; clearing the card number also fires the shared watcher.
			R.id.bc_edit_card_btn -> {
				val beerClubSavedCardLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_saved_card_layout)
				beerClubSavedCardLayout.visibility = View.GONE
				val beerClubCreditCardLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_credit_card_layout)
				beerClubCreditCardLayout.visibility = View.VISIBLE
				showBeerClubCvvAndZipCodeFields()
				clearBeerClubCreditCardFields()
			}
			R.id.beer_club_edit_exp_date, R.id.beer_club_exp_layout -> selectBeerClubExpDate()
			R.id.beer_club_scan_card -> beerClubCreditCardScanInfo()
			R.id.beer_club_setting_cancel_button -> cancelBeerClubInfo()
			R.id.beer_club_setting_save_changes_button -> saveBeerClubCreditCardInfo()
			R.id.beer_club_settings_info_layout -> beerClubInfo(false)
			R.id.beer_club_sign_up_button -> navigateToBeerClubSignUp()
			R.id.change_password_info_layout -> changePasswordInfo(false)
			R.id.change_password_save_changes_button -> saveChangePasswordInfo()
			R.id.contact_info_layout -> contactInfo(false)
			R.id.contact_save_changes_button -> saveContactInfo()
			// Deleting the ordering card asks for confirmation first; showCancelAlert treats any
			// action other than "beerClubCancel" as card deletion.
			R.id.credit_card_delete_button -> showCancelAlert(
				activity,
				"saveCreditcard"
			)
			R.id.credit_card_edit_exp_date -> selectExpDate()
			R.id.credit_card_info_layout -> creditCardInfo(false)
			R.id.credit_card_save_changes_button -> saveCreditCardInfo()
			// Hides the keyboard before the picker opens; the picked date comes back through
			// setBirthDate.
			R.id.edit_birth_date -> {
				BjsUtility.hideKeyboardFrom(activity!!, view)
				Utility.selectBirthDate(activity, getAgeLimit(), this)
			}
			// Loyalty counterpart of bc_edit_card_btn: it swaps the summary for the entry layout,
			// clears the ordering card and CVV fields, then shows CVV and zip.
			R.id.edit_loyalty_card_btn -> {
				val loyaltySavedCardLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.loyalty_saved_card_layout)
				loyaltySavedCardLayout.visibility = View.GONE
				val creditCardLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.credit_card_layout)
				creditCardLayout.visibility = View.VISIBLE
				clearSaveCreditCardFields()
				showCreditCardCvvAndZipCodeFields()
			}
			R.id.exp_date_layout -> selectExpDate()
			R.id.history_button -> historyInfo()
			R.id.my_addresses_button -> myAddressInfo()
			R.id.question_mark_image -> smsInfo()
			R.id.save_beer_club_settings_layout -> beerClubInfo(true)
			R.id.save_change_password_layout -> changePasswordInfo(true)
			R.id.save_contact_info_layout -> contactInfo(true)
			R.id.save_credit_card_layout -> creditCardInfo(true)
			R.id.scan_card -> creditCardScanInfo()
			// The toggle's state is only cached here. BeerClubUpdateProfileTask later receives
			// notificationPrefSMSToggleValue, but the BEER_CLUB_SETTINGS and
			// SAVED_CREDIT_CARD_FOR_ORDERING flows first reload it from preferences through
			// getUserDetails.
			R.id.sms_toggle_off -> checkNotificationPrefSMSToggleStatus()
		}
	}

	// Shows or hides each field's floating hint through focusChanged; a view id without a branch
	// here is ignored.
	override fun onFocusChange(view: View?, hasFocus: Boolean) {
		when (view!!.id) {
			R.id.bc_city_et ->
				focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.bc_city_et),
				getView()!!.findViewById(R.id.beer_club_city_hint))
			R.id.bc_street1_edit_txt -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.bc_street1_edit_txt),
				getView()!!.findViewById(R.id.hint_street1_name))
			R.id.bc_street2_edit_txt -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.bc_street2_edit_txt),
				getView()!!.findViewById(R.id.hint_street2_name))
			R.id.bc_zip_code_edit_txt -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.bc_zip_code_edit_txt),
				getView()!!.findViewById(R.id.beer_club_zip_hint))
			R.id.beer_club_credit_card_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.beer_club_credit_card_edit_text),
				getView()!!.findViewById(R.id.beer_club_credit_card_hint))
			R.id.beer_club_cvv_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.beer_club_cvv_edit_text),
				getView()!!.findViewById(R.id.beer_club_cvv_hint))
			R.id.beer_club_edit_exp_date -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.beer_club_edit_exp_date),
				getView()!!.findViewById(R.id.beer_club_text_hint_exp_date))
			R.id.beer_club_zip_code_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.beer_club_zip_code_edit_text),
				getView()!!.findViewById(R.id.beer_club_zip_code_hint))
			R.id.cc_zip_code_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.cc_zip_code_edit_text),
				getView()!!.findViewById(R.id.cc_zip_code_hint))
			R.id.credit_card_edit_exp_date -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.credit_card_edit_exp_date),
				getView()!!.findViewById(R.id.hint_exp_date))
			R.id.credit_card_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.credit_card_edit_text),
				getView()!!.findViewById(R.id.credit_card_hint))
			R.id.cvv_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.cvv_edit_text),
				getView()!!.findViewById(R.id.cvv_hint))
			R.id.edit_birth_date -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_birth_date),
				getView()!!.findViewById(R.id.hint_birth_date))
			R.id.edit_confirm_password -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_confirm_password),
				getView()!!.findViewById(R.id.change_pass_hint3))
			R.id.edit_email -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_email),
				getView()!!.findViewById(R.id.hint_email))
			R.id.edit_first_name_et -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_first_name_et),
				getView()!!.findViewById(R.id.hint_first_name))
			R.id.edit_last_name_et -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_last_name_et),
				getView()!!.findViewById(R.id.hint_last_name))
			R.id.edit_new_password -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_new_password),
				getView()!!.findViewById(R.id.change_pass_hint2))
			R.id.edit_old_password -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_old_password),
				getView()!!.findViewById(R.id.change_pass_hint1))
			R.id.edit_phone_et -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_phone_et),
				getView()!!.findViewById(R.id.hint_phone))
			R.id.zip_code_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.zip_code_edit_text),
				getView()!!.findViewById(R.id.zip_code_hint))
		}
	}

	// Empties the beer club CVV and calls focusChanged with true, so its hint appears 100 ms later
	// even though the field is now empty.
	private fun clearBeerClubCvvFields() {
		getView()!!.findViewById<EditText>(R.id.beer_club_cvv_edit_text).setText("")
		focusChanged(
			true,
			getView()!!.findViewById(R.id.beer_club_cvv_edit_text),
			getView()!!.findViewById(R.id.beer_club_cvv_hint))
	}

	// status true gives the gray rounded background and the normal hint style; false gives the red
	// background and the error hint style. A null status or view throws through !!.
	private fun changeErrorImage(view: View?, nameTi: TextInputLayout, status: Boolean?) {
		if (status!!) {
			view!!.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_gray)
			nameTi.setHintTextAppearance(R.style.HintTextStyle)
		} else {
			view!!.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_red)
			nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
		}
	}

	// Shows the hint while the field has focus, otherwise only when the field holds text.
	private fun focusChanged(
		hasFocus: Boolean?,
		editText: EditText?,
		textView: TextView?
	) {
		// A focused field shows its hint through a Handler posted 100 ms later on the calling
		// thread's looper. An unfocused field keeps the hint only while it holds text, and
		// INVISIBLE keeps the hint's space in the layout so the field does not shift.
		if (hasFocus!!) {
			val handler = Handler()
			val mPendingRunnable = Runnable { textView?.visibility = View.VISIBLE }
			handler.postDelayed(mPendingRunnable, 100)
		} else {
			val s = editText!!.text
			val len = s.length
			if (len > 0) {
				textView!!.visibility = View.VISIBLE
			} else {
				textView!!.visibility = View.INVISIBLE
			}
		}
	}

	private fun addMobileNumber() {
		// Installs two filters on the phone input, replacing any it had: an inserted chunk
		// containing anything other than digits and dashes is rejected whole (returning "" drops
		// it, null keeps it), and the length is capped at 12, the size of "123-456-7890".
		val filter = InputFilter { source, start, end, _, _, _ ->
			// Only digits and hyphens may be typed into the phone field.
			for (index in start until end) {
				val c = source[index]
				if (!Character.isDigit(c) && c != '-') {
					return@InputFilter ""
				}
			}
			null
		}
		val editPhone : EditText? = getView()!!.findViewById<EditText>(R.id.edit_phone_et)
		editPhone!!.filters =
			arrayOf<InputFilter>(filter, InputFilter.LengthFilter(12))
	}





    // Confirmation dialog that Back or an outside touch cannot dismiss; only its yes, no and close
    // controls close it. Action "beerClubCancel" selects the subscription text and
    // cancelBeerClubInfo, any other action the delete-card text and deleteCreditCardInfo.
    // appContext must be non-null, and the typefaces are loaded from its assets each time the
    // dialog opens.
    private fun showCancelAlert(appContext: Context?, action: String) {

        val popDialog = Dialog(appContext!!)
        popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popDialog.setContentView(R.layout.popdialog)
        popDialog.setCancelable(false)

        val yesButton: Button = popDialog.findViewById(R.id.okBtn)
        val noButton: Button = popDialog.findViewById(R.id.no_button)

        popDialog.show()
        val infoTextView: TextView = popDialog.findViewById(R.id.message)
        if (action.equals("beerClubCancel")) {
            infoTextView.text = getString(R.string.cancel_beer_club_subscription)

        } else {
            infoTextView.text = getString(R.string.cancel_delete_card)


        }
        val yesNoButtonLayout: RelativeLayout = popDialog.findViewById(R.id.lyt_primary_toggleButton)
        yesNoButtonLayout.setVisibility(View.GONE)
        infoTextView.setGravity(Gravity.CENTER)

        val renameTextView: TextView = popDialog.findViewById(R.id.info_title)
        val cf: Typeface = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")
        renameTextView.setTypeface(cf)

        val closeButton: ImageView = popDialog.findViewById(R.id.closebtn) as ImageView
        val tf:Typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")

        infoTextView.setTypeface(tf)
        yesButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                popDialog.dismiss()

                if (action.equals("beerClubCancel")) {
                    cancelBeerClubInfo()

                } else {
                    deleteCreditCardInfo()

                }
            }
        })

        noButton.setOnClickListener(View.OnClickListener { popDialog.dismiss() })
        closeButton.setOnClickListener(View.OnClickListener { popDialog.dismiss() })


    }


    /**
     * method to load beerclubs sign up screen
     */

    private fun navigateToBeerClubSignUp() {

        // Replaces this screen with the beer club landing screen, passing homeScreen true, through
        // an animated transaction added to the back stack of the manager this fragment belongs to.
        val bcLandingFragment = BjsBeerClubLandingFragment()
        val bundle = Bundle()
        bundle.putBoolean("homeScreen", true)

        bcLandingFragment.arguments =bundle


        val fragmentManager: FragmentManager =getFragmentManager()!!
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setFragmentTransAnimation(true)
            .replace(R.id.frame_container, bcLandingFragment, "beerclubregistration")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Method to display the BeerClubSimpleDatePickerDialogFragment
     */
    private fun selectBeerClubExpDate() {
        displayBeerClubSimpleDatePickerDialogFragment()

    }

    // Opens the month and year picker as a child dialog starting at the current year and month;
    // the choice returns through onBeerClubDateSet.
    private fun displayBeerClubSimpleDatePickerDialogFragment() {
        try {
            val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
            val fragment: BeerClubSimpleDatePickerDialogFragment = BeerClubSimpleDatePickerDialogFragment.getInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
            fragment.setOnBeerClubDateSetListener(this)
            fragment.show(this.childFragmentManager, null)
        } catch (e: Exception) {
           logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }
    private fun beerClubCreditCardScanInfo() {
        try {
            // Starts the card.io scanner requiring expiry and CVV but no postal code, with manual
            // entry allowed, the library logo hidden and R.layout.overlay as the scan overlay.
            // Request code 104 routes the result to the beer club branch of onActivityResult.
            val scanIntent = Intent(this.context, CardIOActivity::class.java)

            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

            val arguments = Bundle()
            arguments.putInt("io.card.payment.scanOverlayLayoutId", R.layout.overlay)

            scanIntent.putExtras(arguments)
            startActivityForResult(scanIntent, 104);


        }
        catch (e:Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!",e)

        }

    }


    /**
     * Method to display the expiration date picker
     */
    private fun selectExpDate() {
        displaySimpleDatePickerDialogFragment()
    }

    // Ordering card picker, started the same way; the choice returns through onDateSet.
    private fun displaySimpleDatePickerDialogFragment() {

        try {
            val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
            val fragment: SimpleDatePickerDialogFragment = SimpleDatePickerDialogFragment.getInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
            fragment.setOnDateSetListener(this)
            fragment.show(this.childFragmentManager, null)

        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun onDateSet(year: Int, monthOfYear: Int) {

        val creditCardEdit = requireView().findViewById<EditText>(R.id.credit_card_edit_text)
        // A masked (saved) card number is cleared when a new expiry date is picked
        if(!TextUtils.isEmpty(creditCardEdit.text) && (creditCardEdit.text.contains("X") || creditCardEdit.text.contains("x")))
        {
            clearSaveCreditCardFields()

        }
        // The picker's month gets + 1 before formatting: a month value of 0 becomes updateDate(Y,
        // 1) and the field reads "01/Y".
        updateDate(year, monthOfYear + 1)

    }

    private fun clearSaveCreditCardFields() {
        requireView().findViewById<EditText>(R.id.cvv_edit_text).setText("")
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText("")
    }

    override fun onBeerClubDateSet(year: Int, monthOfYear: Int) {

        val beerclubCreditCardEdit = requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text)
        // A masked (saved) card number is cleared when a new expiry date is picked
        if(!TextUtils.isEmpty(beerclubCreditCardEdit.text) && (beerclubCreditCardEdit.text.contains("X") || beerclubCreditCardEdit.text.contains("x")))
        {
            clearBeerClubCreditCardFields()
        }
        // The month goes to beerClubUpdateDate without the + 1 used in onDateSet, so a month value
        // of 3 is shown as "03/Y".
        beerClubUpdateDate(year, monthOfYear)
    }

    private fun clearBeerClubCreditCardFields() {
        requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).setText("")
        requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText("")

    }

    /**
     * Fills the card fields with the result of a card scan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles both card.io scans. MY_SCAN_REQUEST_CODE fills the ordering card fields and 104
        // the beer club ones: number, expiry, CVV and, when cached, zip. A result without
        // EXTRA_SCAN_RESULT changes nothing, and errors are logged or printed.
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == BjsUtility.MY_SCAN_REQUEST_CODE) {
                val scanResult: CreditCard
                if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                    scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT) as CreditCard
                    // card.io's formatted number separates groups with spaces; swapping them for
                    // dashes matches the dash format the text watcher maintains.
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(scanResult.getFormattedCardNumber().replace(" ", "-"))

                    focusChanged(true, requireView().findViewById<EditText>(R.id.credit_card_edit_text),
                        requireView().findViewById<TextView>(R.id.credit_card_hint))
                    // Credit Card number initial setSelection()
                    try {
                        // With a saved number cached, the cursor goes to that number's formatted
                        // length; when that exceeds the scanned text, setSelection throws and the
                        // inner catch skips the expiry, CVV and zip updates that follow.
                        if(!TextUtils.isEmpty(creditCardValue)){
                            requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(BjsUtility.getFormattedCreditCardNumber(creditCardValue).length)

                        }
                        var month = scanResult.expiryMonth
                        var year = scanResult.expiryYear
                        // The raw month/year text is written first and then rewritten by
                        // updateDate with monthFlag false, so a scanned month 3 is written as
                        // "3/Y" and then replaced by "03/Y".
                        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setText(month.toString()+"/"+year.toString())
                        focusChanged(true,  requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                            requireView().findViewById<TextView>(R.id.hint_exp_date))
                        monthFlag = false

                        updateDate(year, month)

                        //cvv update to scanned result

                        requireView().findViewById<EditText>(R.id.cvv_edit_text).setText(scanResult.cvv)
                        focusChanged(true,requireView().findViewById<EditText>(R.id.cvv_edit_text),
                            requireView().findViewById<TextView>(R.id.cvv_hint))


                        // cc_zip code field update
                        if(!TextUtils.isEmpty(cCZipCodeValue)){
                            requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).setText(cCZipCodeValue)
                            focusChanged(true,requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text),
                                requireView().findViewById<TextView>(R.id.cc_zip_code_hint))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (requestCode == 104) {
                // Beer club branch: the same steps on the beer_club_* fields, with
                // beerClubUpdateDate formatting the expiry and beerClubZipCodeValue restoring the
                // zip.
                val beerScanResult: CreditCard
                if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                    beerScanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT) as CreditCard
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(beerScanResult.getFormattedCardNumber().replace(" ", "-"))

                    focusChanged(true, requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text),
                        requireView().findViewById<TextView>(R.id.beer_club_credit_card_hint))
                    // Credit Card number initial setSelection()
                    try {
                        if(!TextUtils.isEmpty(beerClubCreditCardValue)){
                            requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setSelection(BjsUtility.getFormattedCreditCardNumber(beerClubCreditCardValue).length)

                        }
                        var month = beerScanResult.expiryMonth
                        var year = beerScanResult.expiryYear
                        requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).setText(month.toString()+"/"+year.toString())
                        focusChanged(true,  requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date),
                            requireView().findViewById<TextView>(R.id.beer_club_text_hint_exp_date))
                        monthFlag = false

                        beerClubUpdateDate(year, month)

                        //cvv update to scanned result

                        requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).setText(beerScanResult.cvv)
                        focusChanged(true,requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text),
                            requireView().findViewById<TextView>(R.id.beer_club_cvv_hint))


                        // beer club zip code field update
                        if(!TextUtils.isEmpty(beerClubZipCodeValue)){
                            requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).setText(beerClubZipCodeValue)
                            focusChanged(true,requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text),
                                requireView().findViewById<TextView>(R.id.beer_club_zip_code_hint))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        } catch (e:Exception) {
           logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }


    // Writes month/year into the beer club expiry field after raising its hint. With monthFlag
    // false, months below 10 get a leading zero (3 gives "03/Y", 11 gives "11/Y"); with it true
    // the month is shown plus one and unpadded. Errors are logged and leave the field as it was.
    private fun beerClubUpdateDate(year: Int, month: Int) {
        try {
            var monthString: String

            if (monthFlag) {
                monthString = (month + 1).toString()

            } else {
                monthString = if (month < 10) {
                    "0$month"
                } else {
                    month.toString()
                }
            }
            var day = "01"
            focusChanged(true, requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date),
                requireView().findViewById<TextView>(R.id.beer_club_text_hint_exp_date))

            requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).setText(StringBuilder().append(monthString)
                .append("/").append(year.toString())
            )
            StringBuilder().append(monthString).append("/").append(day).append("/").append(year)


        } catch (e: Exception) {
          logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }
     // Ordering card counterpart of beerClubUpdateDate, writing to credit_card_edit_exp_date with
     // the same month rule.
     private fun updateDate(year: Int, month: Int) {
         try {
             var monthString: String
             if (monthFlag) {
                 monthString = (month + 1).toString()
             } else {
                 monthString = if (month < 10) {
                     "0$month"
                 } else {
                     month.toString()
                 }
             }
             var day = "01"
             focusChanged(true, requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                 requireView().findViewById<TextView>(R.id.hint_exp_date))
             requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setText(StringBuilder().append(monthString)
                 .append("/").append(year.toString())
             )
             StringBuilder().append(monthString).append("/").append(day).append("/").append(year)
         }catch (e: Exception) {
             logger.log(Level.INFO, "Unexpected Exception in processing!", e)
         }

     }



    // MY PROFILE INFORMATION VIEW VARIABLE

    //BEER CLUB INFORMATION VIEW VARIABLE

    //CREDIT CARD INFORMATION VIEW VARIABLE

    //PASSWORD INFORMATION VIEW VARIABLE

    //NOTIFICATION PREF SMS CHECK VALUE

    //PRESENTER

    //MOST VISITED RESTAURANT SPINNER VALUE

    //PHONE NUMBER VALIDATOR

    //CHANGE PASSWORD ASYNC TASK



    override fun onGetStateNameItemList(
        isSuccess: Boolean,
        errorOccurred: String?,
        stateNameItemList: List<Data>?
    ) {
        // Callback of the state task started in onCreateView. On success the three lists are
        // rebuilt and a new adapter is installed; on failure only the network dialog appears.
        // Failures inside are logged, and the adapter step is skipped when the fragment has no
        // activity.
        try {
            if (requireView().findViewById<ProgressBar>(R.id.progressbar_state_bc) != null) {
                val progressState = requireView().findViewById<ProgressBar>(R.id.progressbar_state_bc)
                progressState.visibility = View.GONE
            }
            if (isSuccess) {
                // An empty successful response appends "Error from Server" to whatever the list
                // already holds instead of rebuilding it, so on a first load that text is the only
                // entry and sits at position 0. A null list on success throws at !! into the outer
                // catch.
                if (stateNameItemList!!.isEmpty() && stateNameItemList.size <= 0) {
                    totalStateNamesArrayList!!.add("Error from Server")
                } else {
                    stateNameAbbreviated!!.clear()
                    stateNames!!.clear()
                    totalStateNamesArrayList!!.clear()
                    // The placeholder goes first so spinner position 0 never names a real state;
                    // for two server items the list becomes the placeholder plus two names, and
                    // position 1 maps to item 0.
                    totalStateNamesArrayList!!.add(0, "State*")
                    try {
                        val stateNameItemListLength = stateNameItemList.size
                        for (j in 0 until stateNameItemListLength) {
                            stateNameAbbreviated!!.add(stateNameItemList[j].stateName)
                            stateNames!!.add(stateNameItemList[j].stateFullName)
                            totalStateNamesArrayList!!.add(stateNameItemList[j].stateName)
                        }
                    } catch (e: Exception) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }
                }

                try {
                    if (activity != null) {
                        stateArrayAdapter = ArrayAdapter(
                            activity!!, R.layout.dropdownlist, R.id.list_text, totalStateNamesArrayList!!
                        )
                        val spinnerState = requireView().findViewById<Spinner>(R.id.spinner_state_bc)
                        spinnerState.adapter = stateArrayAdapter
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    // Birth date picker result; populateSetDate checks the age and displays the date.
    override fun setBirthDate(date: String) {
        populateSetDate(date)
    }

    fun populateSetDate(selectedDate: String?) {
        // The raw selection is cached before the age check, so a rejected date still sits in
        // birthDateValue while the field is emptied. A date that getDateFromString cannot parse
        // makes the !! throw out of this method, since nothing here catches it.
        birthDateValue = selectedDate!!
        val dob = Calendar.getInstance()
        val currentDate = BjsUtility.getDateFromString(selectedDate)
        dob.time = currentDate!!
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Birth year of someone turning 18 this year
        val age = currentYear - 18
        val latestBirthDate = Calendar.getInstance()
        latestBirthDate.add(Calendar.YEAR, -18)
        // With the current year Y, age is Y - 18. A birth date in Y - 18 passes up to today's month
        // and day; a later one, or a later year such as Y - 17, fails the next test, and an earlier
        // year such as Y - 19 falls to the last branch and is accepted.
        if (age == dob.get(Calendar.YEAR) && !dob.after(latestBirthDate)) {
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText(selectedDate)
            requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.VISIBLE
        } else if (age < dob.get(Calendar.YEAR) + 1) {
            Toast.makeText(
                activity,
                context!!.resources.getString(R.string.conditions_for_join_premier_rewards),
                Toast.LENGTH_LONG
            )
                .show()
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText("")
            requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.INVISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.INVISIBLE
            }
        } else {
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText(selectedDate)
            requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.VISIBLE
        }
    }

    // Ordering card counterpart of beerClubCreditCardScanInfo, using
    // BjsUtility.MY_SCAN_REQUEST_CODE so the result reaches the first branch of onActivityResult.
    private fun creditCardScanInfo() {
        try {
            val scanIntent = Intent(context, CardIOActivity::class.java)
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
            startActivityForResult(scanIntent, BjsUtility.MY_SCAN_REQUEST_CODE)
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    private fun smsInfo() {
        Utility.showMessageInfo(context, context!!.getString(R.string.sms_info_pop_up))
    }

    // Checks the password inputs locally, stopping at the first failure with an alert and a red
    // field: empty current, current under 7 or over 30 characters (field cleared), empty new, new
    // under 7 or over 15 (cleared), empty confirmation, then a mismatch (confirmation cleared).
    // Example: a 7-character new password passes and 16 characters fail.
    // MyProfileChangePasswordTask runs only when every check passes and the network is up.
    private fun saveChangePasswordInfo() {
        currentPasswordValue = requireView().findViewById<EditText>(R.id.edit_old_password).getText().toString()
        newPasswordValue = requireView().findViewById<EditText>(R.id.edit_new_password).getText().toString()
        confirmPasswordValue = requireView().findViewById<EditText>(R.id.edit_confirm_password).getText().toString()
        val inputManager =
            (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // Hides the soft keyboard through the save button's window token before any alert appears.
        inputManager.hideSoftInputFromWindow(
            requireView().findViewById<AppCompatButton>(R.id.change_password_save_changes_button)
                .windowToken,
            0
        )
        if ("" == currentPasswordValue) {
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass1),
                requireView().findViewById(R.id.change_pass_ti1), false
            )
        } else if (currentPasswordValue.length < 7
            || currentPasswordValue.length > 30
        ) {
            requireView().findViewById<EditText>(R.id.edit_old_password).setText("")
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass1),
                requireView().findViewById(R.id.change_pass_ti1), false
            )
        } else if ("" == newPasswordValue) {
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass2),
                requireView().findViewById(R.id.change_pass_ti2), false
            )
        } else if (newPasswordValue.length < 7
            || newPasswordValue.length > 15
        ) {
            requireView().findViewById<EditText>(R.id.edit_new_password).setText("")
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass2),
                requireView().findViewById(R.id.change_pass_ti2), false
            )
        } else if ("" == confirmPasswordValue) {
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass3),
                requireView().findViewById(R.id.change_pass_ti3), false
            )
        } else if (newPasswordValue != confirmPasswordValue) {
            requireView().findViewById<EditText>(R.id.edit_confirm_password).setText("")
            // The mismatch alert uses the password_mismatch string resource; every earlier check
            // shares one literal message.
            BjsUtility.showAlert(context!!.resources.getString(R.string.password_mismatch))
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass3),
                requireView().findViewById(R.id.change_pass_ti3), false
            )
        } else {
            if (BjsUtility.isNetworkAviable(activity)) {
                myProfileChangePasswordTask =
                    MyProfileChangePasswordTask(
                        activity!!, currentPasswordValue, newPasswordValue
                    )
                myProfileChangePasswordTask!!.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    private fun checkNotificationPrefSMSToggleStatus() {
        notificationPrefSMSToggleValue = requireView().findViewById<ToggleButton>(R.id.sms_toggle_off).isChecked
    }

    // Sends the ordering card entered in the inputs with flow SAVED_CREDIT_CARD_FOR_ORDERING,
    // together with every cached value from the other sections.
    private fun saveCreditCardInfo() {
        creditCardValue = requireView().findViewById<EditText>(R.id.credit_card_edit_text).getText().toString()
        cCZipCodeValue = requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).getText().toString()
        cCExpDateValue = requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).getText().toString()
        cCCvvValue = requireView().findViewById<EditText>(R.id.cvv_edit_text).getText().toString()
        phoneValue = requireView().findViewById<EditText>(R.id.edit_phone_et).getText().toString()
        // Joins a dashed phone into digits: "123-456-7890" splits into three parts of at least
        // three characters and becomes "1234567890". Trailing empty parts are dropped first, so
        // "123-456-" has two parts and leaves phone unchanged; a phone with no dash sets phone to
        // empty.
        if (phoneValue.contains("-")) {
            val filteredPhoneNumber = phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (filteredPhoneNumber.size >= 3 && filteredPhoneNumber[0].length > 2
                && filteredPhoneNumber[1].length > 2 && filteredPhoneNumber[2].length > 2
            ) {
                stringBuilder = StringBuilder().append(filteredPhoneNumber[0]).append(filteredPhoneNumber[1])
                    .append(filteredPhoneNumber[2])
                phone = stringBuilder!!.toString()
            }
        } else {
            phone = ""
        }
        // Only a ten-character joined phone is revalidated; otherwise validatedPhoneNumber keeps
        // its earlier value, which starts empty.
        if (!phone.equals("", ignoreCase = true) && phone.length == 10) {
            validatedPhoneNumber = contactNumberValidator!!.validatePhoneNo(
                phone
            )
        }
        updateProfilePresenterImpl!!.callUpdateProfile(
            "SAVED_CREDIT_CARD_FOR_ORDERING", firstNameValue, lastNameValue, emailValue, phone, validatedPhoneNumber,
            birthDateValue, zipCodeValue, bcStateValue, spinnerMostVisitedBjValue,
            spinnerMostVisitedBjValue, beerClubCreditCardValue, beerClubExpDateValue, beerClubZipCodeValue,
            beerClubCvvValue, creditCardValue, cCExpDateValue, cCZipCodeValue,
            cCCvvValue, currentPasswordValue, newPasswordValue, confirmPasswordValue, bcStreetAddress1Value,
            bcStreetAddress2Value, bcCityValue
        )
    }




    // Password inputs captured by saveChangePasswordInfo. Every presenter call passes them, so
    // after a password attempt they still hold the last values entered.
    private var currentPasswordValue: String = ""
    private var newPasswordValue: String = ""
    private var confirmPasswordValue: String = ""
    private var validatedPhoneNumber: String = ""

    // Deletes the ordering card by sending "-1" as the card number with empty expiry, zip and CVV
    // under flow DELETE_CREDIT_CARD_DETAILS. The inputs are cleared first, which fires the shared
    // watcher for each. The phone is rejoined as in saveCreditCardInfo, but validatedPhoneNumber
    // is not recomputed.
    private fun deleteCreditCardInfo() {
        creditCardValue = "-1"
        cCExpDateValue = ""
        cCZipCodeValue = ""
        cCCvvValue = ""
        requireView().findViewById<EditText>(R.id.credit_card_edit_text)
            .text.clear()
        requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text)
            .text.clear()
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
            .text.clear()
        requireView().findViewById<EditText>(R.id.cvv_edit_text)
            .text.clear()

        phoneValue = requireView().findViewById<EditText>(R.id.edit_phone_et)
            .text.toString()
        // Join the dash-separated phone parts into plain digits
        if (phoneValue.contains("-")) {
            val phoneNo = phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (phoneNo.size >= 3) {
                if (phoneNo[0].length > 2 && phoneNo[1].length > 2 && phoneNo[2].length > 2) {
                    stringBuilder = StringBuilder()
                    stringBuilder!!.append(phoneNo[0]).append(phoneNo[1]).append(phoneNo[2])
                    phone = stringBuilder!!.toString()
                }
            }
        } else {
            phone = ""
        }

        updateProfilePresenterImpl!!.callUpdateProfile(
            "DELETE_CREDIT_CARD_DETAILS",
            firstNameValue,
            lastNameValue,
            emailValue,
            phone,
            validatedPhoneNumber,
            birthDateValue,
            zipCodeValue,
            bcStateValue,
            spinnerMostVisitedBjValue,
            beerClubPickUpLocationValue,
            beerClubCreditCardValue,
            beerClubExpDateValue,
            beerClubZipCodeValue,
            beerClubCvvValue,
            creditCardValue,
            cCExpDateValue,
            cCZipCodeValue,
            cCCvvValue,
            currentPasswordValue,
            newPasswordValue,
            confirmPasswordValue,
            bcStreetAddress1Value,
            bcStreetAddress2Value,
            bcCityValue
        )
    }

    // Captures the beer club address, card, zip, expiry and CVV from the inputs and sends them
    // with flow BEER_CLUB_SETTINGS. The state comes from bcStateValue as last selected in the
    // spinner, and validatedPhoneNumber is not recomputed.
    private fun saveBeerClubCreditCardInfo() {
        bcStreetAddress1Value = requireView().findViewById<EditText>(R.id.bc_street1_edit_txt)
            .text.toString()
        bcStreetAddress2Value = requireView().findViewById<EditText>(R.id.bc_street2_edit_txt)
            .text.toString()
        bcCityValue = requireView().findViewById<EditText>(R.id.bc_city_et)
            .text.toString()


        beerClubCreditCardValue = requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text)
            .text.toString()
        beerClubZipCodeValue = requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text)
            .text.toString()
        beerClubExpDateValue = requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date)
            .text.toString()
        beerClubCvvValue = requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text)
            .text.toString()

        phoneValue = requireView().findViewById<EditText>(R.id.edit_phone_et)
            .text.toString()
        // Join the dash-separated phone parts into plain digits
        if (phoneValue.contains("-")) {
            val phoneNo = phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (phoneNo.size >= 3) {
                if (phoneNo[0].length > 2 && phoneNo[1].length > 2 && phoneNo[2].length > 2) {
                    stringBuilder = StringBuilder()
                    stringBuilder!!.append(phoneNo[0]).append(phoneNo[1]).append(phoneNo[2])
                    phone = stringBuilder!!.toString()
                }
            }
        } else {
            phone = ""
        }

        updateProfilePresenterImpl!!.callUpdateProfile(
                "BEER_CLUB_SETTINGS",
                firstNameValue,
                lastNameValue,
                emailValue,
                phone,
                validatedPhoneNumber,
                birthDateValue,
                zipCodeValue,
                bcStateValue,
                spinnerMostVisitedBjValue,
                beerClubPickUpLocationValue,
                beerClubCreditCardValue,
                beerClubExpDateValue,
                beerClubZipCodeValue,
                beerClubCvvValue,
                creditCardValue,
                cCExpDateValue,
                cCZipCodeValue,
                cCCvvValue,
                currentPasswordValue,
                newPasswordValue,
                confirmPasswordValue,
                bcStreetAddress1Value,
                bcStreetAddress2Value,
                bcCityValue
        )
    }

    // Opens the subscription dialog with CANCEL_BEER_CLUB true and this fragment as its cancel
    // listener. The transaction is added to the back stack, and the outcome arrives in
    // onCancelSuccess or onOnCancelFailure.
    private fun cancelBeerClubInfo() {
        beerClubSubscriptionDialog = BeerClubSubscriptionDialog.getInstance()
        beerClubSubscriptionDialog!!.setCancelInterfaceListener(this)
        val args = Bundle()
        args.putBoolean("CANCEL_BEER_CLUB", true)
        beerClubSubscriptionDialog!!.arguments = args
        val ft = requireFragmentManager().beginTransaction()
        ft.addToBackStack(null)
        beerClubSubscriptionDialog!!.show(ft, BeerClubSubscriptionDialog.TAG)
    }

    private fun checkInfoStatus() {
        // Default layout: every section collapsed to its info row, with the beer club row left to
        // checkBeerClubSettings(false). From onViewCreated this runs before checkBeerClubSignUp,
        // so it sees the initial false status, and the final checkBeerClubSettings call there
        // settles the row for non-members.
        checkBeerClubSettings(false)
        requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
    }

    // Captures the contact inputs, joins the phone, revalidates a ten-character phone and sends
    // everything with flow YOUR_INFO.
    private fun saveContactInfo() {
        firstNameValue = requireView().findViewById<EditText>(R.id.edit_first_name_et)
            .text.toString()
        lastNameValue = requireView().findViewById<EditText>(R.id.edit_last_name_et)
            .text.toString()
        emailValue = requireView().findViewById<EditText>(R.id.edit_email)
            .text.toString()
        phoneValue = requireView().findViewById<EditText>(R.id.edit_phone_et)
            .text.toString()
        birthDateValue = requireView().findViewById<EditText>(R.id.edit_birth_date)
            .text.toString()
        zipCodeValue = requireView().findViewById<EditText>(R.id.zip_code_edit_text)
            .text.toString()

        // Join the dash-separated phone parts into plain digits
        if (phoneValue.contains("-")) {
            val phoneNo = phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

            if (phoneNo.size >= 3) {
                if (phoneNo[0].length > 2 && phoneNo[1].length > 2 && phoneNo[2].length > 2) {
                    stringBuilder = StringBuilder()
                    stringBuilder!!.append(phoneNo[0]).append(phoneNo[1]).append(phoneNo[2])
                    phone = stringBuilder!!.toString()
                }
            }
        } else {
            phone = ""
        }

        if (!phone.equals("", true) && phone.length == 10) {
            validatedPhoneNumber = contactNumberValidator!!.validatePhoneNo(phone)
        }

        val spinnerMostVisitedBjValue = spinnerMostVisitedBjValue

        updateProfilePresenterImpl!!.callUpdateProfile(
            "YOUR_INFO",
            firstNameValue,
            lastNameValue,
            emailValue,
            phone,
            validatedPhoneNumber,
            birthDateValue,
            zipCodeValue,
            bcStateValue,
            spinnerMostVisitedBjValue,
            spinnerMostVisitedBjValue,
            beerClubCreditCardValue,
            beerClubExpDateValue,
            beerClubZipCodeValue,
            beerClubCvvValue,
            creditCardValue,
            cCExpDateValue,
            cCZipCodeValue,
            cCCvvValue,
            currentPasswordValue,
            newPasswordValue,
            confirmPasswordValue,
            bcStreetAddress1Value,
            bcStreetAddress2Value,
            bcCityValue
        )
    }

    // Section toggle: true collapses the password section to its info row and false expands it;
    // both branches collapse the contact, card and beer club edit layouts and refresh the beer
    // club row through checkBeerClubSettings(false).
    private fun changePasswordInfo(status: Boolean?) {
        checkBeerClubSettings(false)
        if (status!!) {
            requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
        }
    }





    // Same toggle for contact details: true collapses, false expands, and every other edit layout
    // is collapsed.
    private fun contactInfo(status: Boolean?) {
        checkBeerClubSettings(false)
        if (status!!) {
            requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
        }
    }

    // Beer club toggle. Unlike the other toggles it does not call checkBeerClubSettings, so this
    // method alone sets the beer club row. Expanding also shows the saved card summary and hides
    // card entry, so editing starts from the summary until bc_edit_card_btn is pressed.
    private fun beerClubInfo(status: Boolean?) {

        if (status!!) {
            requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.beer_club_saved_card_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.beer_club_credit_card_layout).visibility = View.GONE
        }
    }

    // Card toggle. Afterwards the saved summary and delete button appear whenever creditCardValue
    // is non-empty, including "-1" right after a delete request; otherwise the entry layout
    // appears without the delete button.
    private fun creditCardInfo(status: Boolean?) {
        checkBeerClubSettings(false)
        if (status!!) {
            requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE

        }
        if (!TextUtils.isEmpty(creditCardValue)) {
            requireView().findViewById<LinearLayout>(R.id.loyalty_saved_card_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.credit_card_layout).visibility = View.GONE
            requireView().findViewById<AppCompatButton>(R.id.credit_card_delete_button).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.credit_card_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.loyalty_saved_card_layout).visibility = View.GONE
            requireView().findViewById<AppCompatButton>(R.id.credit_card_delete_button).visibility = View.GONE
        }

    }


    // Replaces this screen with the address list under tag "addresses", added to the back stack.
    private fun myAddressInfo() {
        val addressListsFragment = BjsAddressListsFragment()
        fragmentManager!!.beginTransaction()
            .replace(R.id.frame_container, addressListsFragment, "addresses")
            .addToBackStack(null).commit()
    }

    // Replaces this screen with the history screen under tag "history", added to the back stack.
    private fun historyInfo() {
        val fragmentManager = fragmentManager
        fragmentManager!!.beginTransaction()
            .replace(R.id.frame_container, BjsHistoryFragment(), "history")
            .addToBackStack(null).commit()
    }


    // Preferred location counterpart of setMostVisitedBeerClubLocationSpinnerAdapter, iterating
    // over the most-visited location table; the spinner ends with mostVisitedAdapter when that
    // table has rows and is left unchanged when it has none.
    override fun setMostVisitedBJSLocationSpinnerAdapter(mostVisitedValues: Array<String>?) {

        try {
            if (activity != null) {
                mostVisitedAdapter = ArrayAdapter<String>(
                    activity!!, R.layout.dropdownlist,
                    R.id.list_text, mostVisitedValues!!
                )
                var repeat = 0
                val mostVisitedSize = bjsDBOpenHelper!!.allMostVisitedBJLocation.size
                while (repeat < mostVisitedSize) {
                    val guestUserAdapter =
                        CustomSpinnerAdapterGuestUser(
                            requireActivity(),
                            R.layout.customize_simple_spinner_item_guest_user,
                            mostVisitedValues,
                            15f
                        )
                    guestUserAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    requireView().findViewById<Spinner>(R.id.spinner_preferred_location)!!.adapter = guestUserAdapter
                    requireView().findViewById<Spinner>(R.id.spinner_preferred_location)!!.adapter = mostVisitedAdapter
                    repeat++
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    // Loads the preferred location list into mostVisitedList with its own progress bar; this
    // fragment is registered as the site listener right after execute.
    override fun loadSiteListAPIData() {
        try {
            if (BjsUtility.isNetworkAviable(activity)) {
                getBjsSiteList = GetBJsSiteList(context!!, requireView().findViewById<ProgressBar>(R.id.progressbar_preferred_location)!!, mostVisitedList!!)
                if (getBjsSiteList!!.status != AsyncTask.Status.RUNNING) {
                    getBjsSiteList!!.execute()
                    getBjsSiteList!!.setBjsSiteListener(this)
                }
            } else {
                BjsUtility.displayNetworkAccessibleDialog(
                    activity
                )
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }


    // Each error setter acts only when code carries the id it handles, so a code meant for another
    // setter is ignored. A match sets the field's error text, moves focus to the field and turns
    // it red through changeErrorImage.
    override fun setFirstNameError(code: UpdateProfileErrorCode) {

        if (requireView().findViewById<EditText>(R.id.edit_first_name_et) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_FIRST_NAME.id) {
                requireView().findViewById<EditText>(R.id.edit_first_name_et)!!.error = "Please Enter First Name."
                requireView().findViewById<EditText>(R.id.edit_first_name_et)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_first_name), requireView().findViewById<TextInputLayout>(R.id.first_name_ti), false)

            }
        }
    }

    override fun setLastNameError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_last_name_et) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_LAST_NAME.id) {
                requireView().findViewById<EditText>(R.id.edit_last_name_et)!!.error = "Please Enter Last Name."
                requireView().findViewById<EditText>(R.id.edit_last_name_et)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_last_name), requireView().findViewById<TextInputLayout>(R.id.last_name_ti), false)
            }
        }
    }

    override fun setEmailError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_email) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_EMAIL.id) {
                requireView().findViewById<EditText>(R.id.edit_email)!!.error = "Please Enter Email."
                requireView().findViewById<EditText>(R.id.edit_email)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_email), requireView().findViewById<TextInputLayout>(R.id.email_ti), false)
            }
        }
    }

    override fun setInvalidEmailError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_email) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_EMAIL.id) {
                requireView().findViewById<EditText>(R.id.edit_email)!!.error = "Please Enter A Valid Email."
                requireView().findViewById<EditText>(R.id.edit_email)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_email), requireView().findViewById<TextInputLayout>(R.id.email_ti), false)
            }
        }
    }



    override fun setPhoneError(code: UpdateProfileErrorCode) {
        // The view lookup yields null when the fragment has no view. A call that arrives
        // before the layout exists, or after it is torn down, does nothing.
        if (requireView().findViewById<EditText>(R.id.edit_phone_et) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_PHONE.id) {
                requireView().findViewById<EditText>(R.id.edit_phone_et)!!.error = "Please Enter Phone Number."
                requireView().findViewById<EditText>(R.id.edit_phone_et)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_phone), requireView().findViewById<TextInputLayout>(R.id.phone_ti)!!, false)
            }
        }
    }

    override fun setInvalidPhoneError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_phone_et) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_PHONE.id) {
                requireView().findViewById<EditText>(R.id.edit_phone_et)!!.error = "Please Enter A Valid Phone Number."
                requireView().findViewById<EditText>(R.id.edit_phone_et)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_phone), requireView().findViewById<TextInputLayout>(R.id.phone_ti)!!, false)
            }
        }
    }

    override fun setBirthDayError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_birth_date) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BIRTHDAY.id) {
                requireView().findViewById<EditText>(R.id.edit_birth_date)!!.error = "Please Select Birth Date."
                requireView().findViewById<EditText>(R.id.edit_birth_date)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_birth_date), requireView().findViewById<TextInputLayout>(R.id.birth_date_ti)!!, false)
            }
        }
    }

    override fun setInvalidBirthDayError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_birth_date) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_BIRTHDAY.id) {

                // Premier users, with member flag "0" in any case, get an inline error naming 18
                // years; any other flag gets a toast naming 21 instead, and the field is left
                // unmarked.
                if (Utility.beerClubMember.equals("0", ignoreCase = true)) {
                    requireView().findViewById<EditText>(R.id.edit_birth_date)!!.error =
                        "You must be at least 18 years of age to be Premier Rewards user."
                    requireView().findViewById<EditText>(R.id.edit_birth_date)!!.requestFocus()
                    changeErrorImage(requireView().findViewById<TextView>(R.id.view_birth_date), requireView().findViewById<TextInputLayout>(R.id.birth_date_ti)!!, false)
                } else {
                    Toast.makeText(
                        activity,
                        "You must be at least 21 years of age to be Beer Club User." + "Please select a appropriate date.",
                        Toast.LENGTH_LONG
                    ).show()

                }
            }
        }
    }

    override fun setZipCodeError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.zip_code_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_ZIP_CODE.id) {
                requireView().findViewById<EditText>(R.id.zip_code_edit_text)!!.error = "Please Enter Zip Code."
                requireView().findViewById<EditText>(R.id.zip_code_edit_text)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.zip_code_view), requireView().findViewById<TextInputLayout>(R.id.zip_code_ti)!!, false)
            }
        }
    }

    override fun setInvalidZipCodeError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.zip_code_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_ZIP_CODE.id) {
                requireView().findViewById<EditText>(R.id.zip_code_edit_text)!!.error = "Please Enter A Valid Zip Code."
                requireView().findViewById<EditText>(R.id.zip_code_edit_text)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.zip_code_view), requireView().findViewById<TextInputLayout>(R.id.zip_code_ti)!!, false)
            }
        }
    }

    /**Function to set the errors to the respective fields*/
    override fun setBCStateError(code: UpdateProfileErrorCode) {
        // The state spinner has no inline error, so it gets a red background and a toast; its next
        // selection restores the thick border in the state spinner listener.
        if (code.id == UpdateProfileErrorCode.ENTER_BC_STATE_LOCATION.id) {
            requireView().findViewById<Spinner>(R.id.spinner_state_bc).setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(activity, "Please Select State.", Toast.LENGTH_LONG).show()
        }
    }

    override fun setStreetAddress1Error(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_STREET1.id) {
                requireView().findViewById<EditText>(R.id.bc_street1_edit_txt)!!.error = "Please Enter Street Address 1."
                requireView().findViewById<EditText>(R.id.bc_street1_edit_txt)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_street1_name), requireView().findViewById<TextInputLayout>(R.id.street1_name_ti)!!, false)
            }
        }
    }

    override fun setStreetAddress2Error(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_STREET2.id) {
                requireView().findViewById<EditText>(R.id.bc_street2_edit_txt)!!.error = "Please Enter Street Address 2."
                requireView().findViewById<EditText>(R.id.bc_street2_edit_txt)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_street2_name), requireView().findViewById<TextInputLayout>(R.id.street2_name_ti)!!, false)
            }
        }
    }

    override fun setBCCityError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_CITY.id) {
                requireView().findViewById<EditText>(R.id.bc_city_et)!!.error = "Please Enter City Name."
                requireView().findViewById<EditText>(R.id.bc_city_et)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.beer_club_city_view), requireView().findViewById<TextInputLayout>(R.id.beer_club_city_ti)!!, false)
            }
        }
    }

    // The preferred location spinner is marked the same way, with a red background and a toast.
    override fun setPreferredLocationError(code: UpdateProfileErrorCode) {
        if (code.id == UpdateProfileErrorCode.ENTER_PREFERRED_LOCATION.id) {
            requireView().findViewById<Spinner>(R.id.spinner_preferred_location).setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(
                activity,
                "Please Select BJ's Preferred Location.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun setBCPickUpLocationError(code: UpdateProfileErrorCode) {
        if (code.id == UpdateProfileErrorCode.ENTER_BC_LOCATION.id) {
            requireView().findViewById<Spinner>(R.id.spinner_beer_pickup_location).setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(
                activity,
                "Please Select Beer Club Pick Up Location.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun setBCCreditCardNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_CREDIT_CARD_NUMBER.id) {
                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text)!!.error = "Please Enter Credit Card Number."
                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_view), requireView().findViewById<TextInputLayout>(R.id.beer_club_credit_card_ti)!!, false
                )
            }
        }
    }

    override fun setInvalidBCCreditCardError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_BC_CREDIT_CARD_NUMBER.id) {
                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text)!!.error =
                    "Please Enter A Valid Credit Card Number."
                requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_view), requireView().findViewById<TextInputLayout>(R.id.beer_club_credit_card_ti)!!, false
                )
            }
        }
    }

    override fun setBCExpDateError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_EXP_CODE.id) {
                requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date)!!.error = "Please Select Expiration Date."
                requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<TextView>(R.id.beer_club_view_exp_date), requireView().findViewById<TextInputLayout>(R.id.beer_club_exp_date_ti)!!, false
                )
            }
        }
    }

    override fun setBCZipCodeError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_ZIP_CODE.id) {
                requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text)!!.error = "Please Enter Zip Code."
                requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<TextView>(R.id.beer_club_zip_code_view), requireView().findViewById<TextInputLayout>(R.id.beer_club_zip_code_ti)!!, false
                )
            }
        }
    }

    override fun setInvalidBCZipCodeError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_BC_ZIP_CODE.id) {
                requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text)!!.error = "Please Enter A Valid Zip Code."
                requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<TextView>(R.id.beer_club_zip_code_view), requireView().findViewById<TextInputLayout>(R.id.beer_club_zip_code_ti)!!, false
                )
            }
        }
    }

    override fun setBCCvvNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_CVV_NO.id) {
                requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text)!!.error = "Please Enter Cvv Number."
                requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<TextView>(R.id.beer_club_cvv_view), requireView().findViewById<TextInputLayout>(R.id.beer_club_cvv_ti)!!, false
                )
            }
        }
    }

    override fun setInvalidBCCvvNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_BC_CVV_NO.id) {
                requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text)!!.error = "Please Enter A Valid Cvv Number."
                requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<TextView>(R.id.beer_club_cvv_view), requireView().findViewById<TextInputLayout>(R.id.beer_club_cvv_ti)!!, false
                )
            }
        }
    }

    // The profile card uses requireView().findViewById<EditText>(R.id.credit_card_edit_text) and requireView().findViewById<EditText>(R.id.credit_card_view). An error here never
    // touches the beer_club_* card fields.
    override fun setCreditCardNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CREDIT_CARD_NUMBER.id) {
                requireView().findViewById<EditText>(R.id.credit_card_edit_text)!!.error = "Please Enter Credit Card Number."
                requireView().findViewById<EditText>(R.id.credit_card_edit_text)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<EditText>(R.id.credit_card_view), requireView().findViewById<TextInputLayout>(R.id.credit_card_ti)!!, false
                )
            }
        }
    }

    override fun setInvalidCreditCardNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_CREDIT_CARD_NUMBER.id) {
                requireView().findViewById<EditText>(R.id.credit_card_edit_text)!!.error = "Please Enter A Valid Credit Card Number."
                requireView().findViewById<EditText>(R.id.credit_card_edit_text)!!.requestFocus()
                changeErrorImage(
                    requireView().findViewById<EditText>(R.id.credit_card_view), requireView().findViewById<TextInputLayout>(R.id.credit_card_ti)!!, false
                )
            }
        }
    }

    override fun setExpDateError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CREDIT_CARD_EXP_DATE.id) {
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)!!.error = "Please Select Expiration Date."
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)!!.requestFocus()
                changeErrorImage(requireView().findViewById<TextView>(R.id.view_exp_date), requireView().findViewById<TextInputLayout>(R.id.exp_date_ti)!!, false)
            }
        }
    }

    // The card zip uses requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text), which is distinct from requireView().findViewById<EditText>(R.id.zip_code_edit_text) used by
    // setZipCodeError. The same message can therefore appear on two different fields.
    override fun setCCZipCodeError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CC_ZIP_CODE.id) {
                requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text)!!.error = "Please Enter Zip Code."
                requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text)!!.requestFocus()
                changeErrorImage(requireView().findViewById<View>(R.id.cc_zip_code_view), requireView().findViewById<TextInputLayout>(R.id.cc_zip_code_ti)!!, false)
            }
        }
    }




    // Ignores the status result and rebuilds the navigation drawer; the cast requires the host
    // activity to be BjsMainActivity and throws otherwise.
    override fun onGettingCustomerStatusP4Response(isSuccess: Boolean, errorMessage: String?, customerDataResponseEntity: Array<CustomerDataEntityP4?>?) {
        (activity!! as BjsMainActivity).initializeNavigationDrawerItems()

    }
    // Scans the most-visited table for the row whose mostVisitedAddress equals
    // spinnerMostVisitedBjValue and returns its siteId. Later matches overwrite earlier ones, and
    // no match or any exception gives an empty string.
    private fun getPreferredLocationSiteId(): String {
        var siteId = ""
        try {
            for (it in bjsDBOpenHelper!!.allMostVisitedBJLocation.indices) {
                if ((bjsDBOpenHelper!!.allMostVisitedBJLocation[it] as MostVisitedEntity).mostVisitedAddress.equals(spinnerMostVisitedBjValue)) {
                    siteId = (bjsDBOpenHelper!!.allMostVisitedBJLocation[it] as MostVisitedEntity).siteId
                }
            }
        } catch (e: Exception) {

        }
        return siteId
    }

    // Returns the index of the first entry equal to bcStateValue ignoring case, or 0, the
    // placeholder position, when nothing matches or the list is missing. Example: ["State*", "AA",
    // "BB"] with "bb" gives 2.
    private fun getPositionOfSaveState(bcStateValue: String?): Int {
        try {
            totalStateNamesArrayList!!.indices.forEach { pos ->
                if (totalStateNamesArrayList?.get(pos).equals(bcStateValue, true)) {
                    return pos
                }
            }
        } catch (e: Exception) {

        }
        return 0
    }

    // These overrides come from an implemented interface; this screen leaves them empty.
    override fun clearEmail(email: String) {
        //no implementation
    }

    override fun clearPhone(phone: String) {
        //no implementation
    }

    override fun clearEmailPhone(email: String, phone: String) {
        // no implementation
    }

    override fun forgotResult(knowPassword: String, userName: String, unMaskedEmail: String) {
        //no implementation
    }

    // Runs only for UPDATE_PROFILE_REGISTRATION_SUCCESS and only with a network. The flow named by
    // the save method reloads from preferences the caches of sections that were not edited and
    // keeps the freshly entered ones; BeerClubUpdateProfileTask then sends the combined profile
    // with the stored password and both site ids.
    override fun updateProfileSuccess(code: UpdateProfileErrorCode, flow: String) {
        if (code.id == UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_SUCCESS.id) {
            if (BjsUtility.isNetworkAviable(activity)) {
                val required =
                    SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", "")
                // A card expiry containing "1900" is blanked before anything is sent.
                if (!TextUtils.isEmpty(cCExpDateValue) && cCExpDateValue.contains("1900"))
                    cCExpDateValue = ""
                // DELETE_CREDIT_CARD_DETAILS keeps the "-1" card and empty card fields; YOUR_INFO
                // reloads the beer club and card caches and resets ccMobilePayment;
                // BEER_CLUB_SETTINGS rereads both street inputs and reloads the contact and card
                // caches; SAVED_CREDIT_CARD_FOR_ORDERING reloads the contact and beer club caches.
                // Any other flow changes nothing here.
                when (flow) {
                    "DELETE_CREDIT_CARD_DETAILS" -> {
                        creditCardValue = "-1"
                        cCExpDateValue = ""
                        cCZipCodeValue = ""
                        cCCvvValue = ""
                    }
                    "YOUR_INFO" -> {
                        getBeerClubDetails()
                        getSavedCreditCardDetails()
                        ccMobilePayment = "False"
                    }
                    "BEER_CLUB_SETTINGS" -> {
                        bcStreetAddress1Value = requireView().findViewById<EditText>(R.id.bc_street1_edit_txt).text.toString()
                        bcStreetAddress2Value = requireView().findViewById<EditText>(R.id.bc_street2_edit_txt).text.toString()
                        getUserDetails()
                        getSavedCreditCardDetails()
                    }
                    "SAVED_CREDIT_CARD_FOR_ORDERING" -> {
                        getUserDetails()
                        getBeerClubDetails()
                    }
                }
                // Both expiry dates pass through Utility.getExpiryDateMonth before sending, and
                // beerPickUpSiteID and getPreferredLocationSiteId supply the pickup and preferred
                // site ids.
                beerClubUpdateProfileTask = BeerClubUpdateProfileTask(activity!!, "myprofile", siteID!!, firstNameValue
                    , lastNameValue, emailValue, phone, birthDateValue, required!!, notificationPrefSMSToggleValue, false, false, bcStreetAddress1Value,
                    bcStreetAddress2Value, bcCityValue, bcStateValue, zipCodeValue, "0", beerClubCreditCardValue
                    , Utility.getExpiryDateMonth(beerClubExpDateValue), beerClubZipCodeValue, beerClubCvvValue, creditCardValue, Utility.getExpiryDateMonth(cCExpDateValue)
                    , cCZipCodeValue, cCCvvValue, beerPickUpSiteID, "False", "", "", getPreferredLocationSiteId())
                beerClubUpdateProfileTask!!.execute()
                beerClubUpdateProfileTask!!.setProfileListener(this, flow)
                beerClubUpdateProfileTask!!.setBjsRegistrationListener(object : RegistrationInterface {
                    // A sign-up result restarts the main activity after resetting guest login
                    // preferences, saving the logged-in status, setting the push named user to
                    // loyaltyID and refreshing push registration.
                    override fun signUpSuccess(context: Context, loyaltyID: String) {
                        val homeIntent = Intent(context, BjsMainActivity::class.java)
                        BjsUtility.resetGuestLoginPreferences(context)
                        SharedPreferenceData.savelogstatus(true,context)
                        // Set named user
                        UAirship.shared().namedUser.id = loyaltyID

                        // Update registration
                        UAirship.shared().pushManager.updateRegistration()
                        Utility.notRequiredAuthenticationAPICall = true
                        homeIntent.putExtra("BEER_CLUB_SIGN_UP_STATUS", false)
                        context.startActivity(homeIntent)
                    }

                    // Chooses by the flow captured from updateProfileSuccess. A deleted card
                    // empties the card cache and returns the card section to manual entry with CVV
                    // and zip shown; contact and beer club saves reload all three caches; a saved
                    // ordering card reopens this screen with the card section expanded through
                    // navigateToMyProfileScreen.
                    override fun onProfileListener(fromWhichFlow: String) {
                        when (flow) {
                            "DELETE_CREDIT_CARD_DETAILS" -> {
                                creditCardValue = ""
                                cCExpDateValue = ""
                                cCZipCodeValue = ""
                                cCCvvValue = ""
                                requireView().findViewById<AppCompatButton>(R.id.credit_card_delete_button).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.loyalty_saved_card_layout).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.credit_card_layout).visibility = View.VISIBLE
                                clearSaveCreditCardFields()
                                showCreditCardCvvAndZipCodeFields()
                            }
                            "YOUR_INFO" -> {
                                getUserDetails()
                                getBeerClubDetails()
                                getSavedCreditCardDetails()
                            }
                            "BEER_CLUB_SETTINGS" -> {
                                getUserDetails()
                                getBeerClubDetails()
                                getSavedCreditCardDetails()
                            }
                            "SAVED_CREDIT_CARD_FOR_ORDERING" -> {
                                navigateToMyProfileScreen("savedCardForOrdering")
                            }
                        }
                    }

                })
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    // Only UPDATE_PROFILE_REGISTRATION_FAILED shows a message; every other code is ignored.
    override fun updateProfileFailure(code: UpdateProfileErrorCode) {
        if (code.id == UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_FAILED.id) {
            Utility.showErrorMessage(requireContext(), "Update Profile Failed")
        }

    }

    // Password error setters follow the same match-then-mark pattern, passing plain View
    // backgrounds to changeErrorImage.
    override fun setCurrentPasswordError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.edit_old_password) != null) {

            if (code.id == UpdateProfileErrorCode.ENTER_CURRENT_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.edit_old_password).error = "Please Enter Current Password."
                requireView().findViewById<EditText>(R.id.edit_old_password).requestFocus()
                val view = requireView().findViewById<View>(R.id.view_change_pass1)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.change_pass_ti1)
                changeErrorImage(view, nameTi, false)

            }
        }
    }

    override fun setNewPasswordError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.edit_new_password) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_NEW_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.edit_new_password).error = "Please Enter New Password."
                requireView().findViewById<EditText>(R.id.edit_new_password).requestFocus()
                val view = requireView().findViewById<View>(R.id.view_change_pass2)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.change_pass_ti2)
                changeErrorImage(view, nameTi, false)
            }
        }
    }

    override fun setConfirmNewPasswordError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.edit_confirm_password) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CONFIRM_NEW_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.edit_confirm_password).error = "Please Enter Confirm New Password."
                requireView().findViewById<EditText>(R.id.edit_confirm_password).requestFocus()
                val view = requireView().findViewById<View>(R.id.view_change_pass3)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.change_pass_ti3)
                changeErrorImage(view, nameTi, false)

            }
        }
    }

    override fun setInvalidCCZipCodeError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.cc_zip_code_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_CC_ZIP_CODE.id) {
                requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).error = "Please Enter A Valid Zip Code."
                requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).requestFocus()
                val view = requireView().findViewById<View>(R.id.cc_zip_code_view)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.cc_zip_code_ti)
                changeErrorImage(view, nameTi, false)
            }
        }
    }

    override fun setCCCvvNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.cvv_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CC_CVV_NO.id) {
                requireView().findViewById<EditText>(R.id.cvv_edit_text).error = "Please Enter Cvv Number."
                requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
                val view = requireView().findViewById<View>(R.id.cvv_view)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.cvv_ti)
                changeErrorImage(view, nameTi, false)
            }
        }
    }

    // Uses the same message text as setCCCvvNoError.
    override fun setInvalidCCCvvNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.cvv_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_CC_CVV_NO.id) {
                requireView().findViewById<EditText>(R.id.cvv_edit_text).error = "Please Enter Cvv Number."
                requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
                val view = requireView().findViewById<View>(R.id.cvv_view)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.cvv_ti)
                changeErrorImage(view, nameTi, false)
            }
        }
    }


}
