package com.quarinix.android.beerclub

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.signup.RegistrationInterface
import com.quarinix.android.signup.RegistrationTask
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog
import com.urbanairship.UAirship

/**
 * Sign-up screen for the beer club. It collects member, address and card details, and on a success
 * code either updates the profile of a signed-in member or registers a new account.
 */
class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
    RegisterSiteListInterface, BeerClubSiteListInterface, OnGetStateListNamesResponse,
    CustomerLookupInterface, View.OnClickListener, View.OnFocusChangeListener,
    OnGetCustomerStatusP4Response {
    /**
     * Opt-in defaults: email, promotions, beer club and premier rewards start on and SMS starts
     * off. These values are persisted after every attempt that reaches the network check.
     */
    private var emailToggleButtonValue = true
    private var smsToggleButtonValue = false
    private var promotionsToggleButtonValue = true
    private var beerClubToggleButtonValue = true
    private var premierRewardsToggleButtonValue = true
    /**
     * Every text field defaults to an empty string, which is what gets sent for any field the user
     * never filled.
     */
    private var firstNameValue = ""
    private var lastNameValue = ""
    private var emailValue = ""
    private var birthDateValue = ""
    private var firstStreetValue = ""
    private var secondStreetValue = ""
    /**
     * Internal so that other classes in the module can set the state and site directly.
     */
    internal var stateValue = ""
    private var cityValue = ""
    private var zipCodeValue = ""
    private var creditCardNoValue = ""
    private var cdZipCodeValue = ""
    private var cvvValue = ""
    private var expDateValue = ""
    private var passwordValue = ""
    private var phone = ""
    internal var siteID: String? = null
    private var versionName: String? = null
    private var geoFenceName: String? = null
    private var bcPaymentOption: String? = null
    private var ccMobilePayment: String? = null
    private var bcEmailOptInMarketing: String? = null
    private var bcEmailOptInBeerClub: String? = null
    private var registrationTask: RegistrationTask? = null
    private var beerClubUpdateProfileTask: BeerClubUpdateProfileTask? = null
    /**
     * Null until assigned. The success callback dereferences it with !!, so it must be set before
     * a success code can arrive.
     */
    private var fragmentStatus: Boolean? = null
    /**
     * Only the registration-success code does anything here. Any other code is ignored.
     */
    override fun beerClubRegistrationSuccess(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.BEER_CLUB_REGISTRATION_SUCCESS.id) {
            // Without a network only the dialog is shown. No task starts and the toggle values are
            // not saved.
            if (BjsUtility.isNetworkAviable(activity)) {

                // Signed-in members update their profile; everyone else registers a new account
                if (fragmentStatus!! && !BjsUtility.isGuestUser(context)) {
                    // A checked box sends the card number, expiry, card zip and CVV in both card
                    // slots of the update. An unchecked box sends four empty strings in the second
                    // slot.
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
                            override fun signUpSuccess(context: Context, loyaltyID: String) {
                                val fragment: BjsBeerClubPickUpFragment = BjsBeerClubPickUpFragment()
                                BjsUtility.resetGuestLoginPreferences(context)
                                SharedPreferenceData.savelogstatus(true, context)
                                // Sets the push named user to the loyalty ID and then pushes the
                                // registration, so push targeting follows the new account.
                                UAirship.shared().namedUser.id = loyaltyID
                                UAirship.shared().pushManager.updateRegistration()
                                Utility.setNotRequiredAuthenticationAPICall(true)
                                // The membership flags are set before the navigation drawer is
                                // rebuilt below.
                                Utility.setBeerClubMember("1")
                                Utility.setBeerClubAvailability(true)
                                (activity as BjsMainActivity).initializeNavigationDrawerItems()
                                val bundle: Bundle = Bundle()
                                // The pickup screen receives homeScreen=false and
                                // BEER_CLUB_SIGN_UP_STATUS=true.
                                bundle.putBoolean("homeScreen", false)
                                bundle.putBoolean("BEER_CLUB_SIGN_UP_STATUS", true)
                                fragment.arguments = bundle
                                // addToBackStack(null) lets Back return to this sign-up screen
                                // from the "beerclubpickup" fragment.
                                activity!!.supportFragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, fragment, "beerclubpickup")
                                    .addToBackStack(null).commit()
                            }
                        })
                    } else {
                        // Same update as the checked branch, except that the second set of card
                        // fields is blank.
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
                            override fun signUpSuccess(context: Context, loyaltyID: String) {
                                val fragment: BjsBeerClubPickUpFragment = BjsBeerClubPickUpFragment()
                                BjsUtility.resetGuestLoginPreferences(context)
                                SharedPreferenceData.savelogstatus(true, context)
                                UAirship.shared().namedUser.id = loyaltyID
                                UAirship.shared().pushManager.updateRegistration()
                                Utility.setNotRequiredAuthenticationAPICall(true)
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
                    // Guests and users with fragmentStatus false register a new account instead.
                    // siteID and versionName must be non-null here or the !! throws. siteID is
                    // passed twice.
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
                        override fun signUpSuccess(context: Context, loyaltyID: String) {
                            val fragment: BjsBeerClubPickUpFragment = BjsBeerClubPickUpFragment()
                            BjsUtility.resetGuestLoginPreferences(context)
                            SharedPreferenceData.savelogstatus(true, context)
                            UAirship.shared().namedUser.id = loyaltyID
                            UAirship.shared().pushManager.updateRegistration()
                            // Unlike the update paths, this path does not set the beer-club member
                            // or availability flags. It does clear is_guest_user.
                            Utility.setNotRequiredAuthenticationAPICall(true)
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
                // These preferences are written right after the task starts, without waiting for
                // its result, and on every branch above.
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
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    /**
     * Hides the soft keyboard for the focused view. When nothing has focus there is no window
     * token, so the call is skipped. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
     * SHOW_FORCED.
     */
    private fun hideKeyboard() {
        val manager: InputMethodManager =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity!!.currentFocus != null) manager.hideSoftInputFromWindow(
            activity!!.window.currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
