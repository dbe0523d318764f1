package com.quarinix.android.myprofile

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Profile screen fragment. It fills the profile, Beer Club and saved-card fields from the cached
 * values below, and receives the date picker, site list, state list, cancel and customer status
 * callbacks.
 */
class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
        BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, OnGetStateListNamesResponse,
        BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener, BeerClubSiteListInterface, RegisterSiteListInterface,
        UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response {
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null
    val logger: Logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)
    private var firstNameValue: String = ""
    private var lastNameValue: String = ""
    private var emailValue: String = ""
    private var phoneValue: String = ""
    private var birthDateValue: String = ""
    private var zipCodeValue: String = ""
    private var bcStateValue: String = ""
    private var bcStreetAddress1Value: String = ""
    private var bcStreetAddress2Value: String = ""
    private var bcCityValue: String = ""
    private var beerClubCreditCardValue: String = ""
    private var beerClubZipCodeValue: String = ""
    private var beerClubCvvValue: String = ""
    private var beerClubExpDateValue: String = ""
    private var creditCardValue: String = ""
    private var cCExpDateValue: String = ""
    private var cCZipCodeValue: String = ""
    private var cCCvvValue: String = ""
    private var notificationPrefSMSToggleValue: Boolean = true
    private var phone: String = ""

    /**
     * These flags start as null, not false. displayUserDetails only ever sets them to true, so a
     * flag stays null when its data is absent.
     */
    public var visitedLocationStatus: Boolean? = null
    public var beerClubPickUpLocationStatus: Boolean? = null
    private var beerClubStateStatus: Boolean? = null
    private var beerClubInfoStatus: Boolean? = null
    private var saveCreditCardInfoStatus: Boolean? = null

    /** To show the entered details*/
    private fun displayUserDetails() {
        // Any exception aborts the rest of the fill. This includes requireView() when no view
        // exists, or a substring on a short phone or card value. The fields after the failing step
        // keep their old contents.
        try {
            visitedLocationStatus = true
            beerClubPickUpLocationStatus = true
            // An empty state leaves beerClubStateStatus null rather than false.
            if (!TextUtils.isEmpty(bcStateValue) && bcStateValue != "") {
                beerClubStateStatus = true
            }
            // Set on every call, whether or not other values exist. It defaults to true until the
            // cached value is changed.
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
                // A known email swaps to the second email layout and disables both email inputs,
                // so the user cannot edit the address here.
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
                // phoneValue must hold bare digits on entry, at least 6 of them, or substring
                // throws. For example, "5551234567" becomes "555-1234567" and then "555-123-4567".
                // The dashed form overwrites phoneValue, so running this again on the same value
                // adds more dashes.
                phoneValue = phoneValue.substring(0, 3) + "-" + phoneValue.substring(3)
                phoneValue = phoneValue.substring(0, 7) + "-" + phoneValue.substring(7)
                requireView().findViewById<EditText>(R.id.edit_phone_et).setText(phoneValue)
                // phone keeps the dashed copy shown in the field.
                phone = phoneValue
                focusChanged(true, requireView().findViewById<EditText>(R.id.edit_phone_et),
                        requireView().findViewById<TextView>(R.id.hint_phone))
            }
            if (!TextUtils.isEmpty(birthDateValue)) {
                requireView().findViewById<EditText>(R.id.edit_birth_date).setText(birthDateValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.edit_birth_date),
                        requireView().findViewById<TextView>(R.id.hint_birth_date))
            }
            // The same zipCodeValue also fills the Beer Club zip field above.
            if (!TextUtils.isEmpty(zipCodeValue)) {
                requireView().findViewById<EditText>(R.id.zip_code_edit_text).setText(zipCodeValue)
                focusChanged(true, requireView().findViewById<EditText>(R.id.zip_code_edit_text),
                        requireView().findViewById<TextView>(R.id.zip_code_hint))
            }
            // Any one of card number, CVV, expiry or zip marks Beer Club info as present.
            if (!TextUtils.isEmpty(beerClubCreditCardValue)) {
                beerClubInfoStatus = true
                // A value that already contains a dash is shown as is, so this formatting runs at
                // most once. For example, "1234567812345678" becomes "1234-567812345678" and then
                // "1234-5678-12345678". The raw value needs at least 8 characters.
                if (!beerClubCreditCardValue.contains("-")) {
                    beerClubCreditCardValue = beerClubCreditCardValue.substring(0, 4) + "-" + beerClubCreditCardValue.substring(4)
                    beerClubCreditCardValue = beerClubCreditCardValue.substring(0, 9) + "-" + beerClubCreditCardValue.substring(9)
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(beerClubCreditCardValue)
                    requireView().findViewById<TextView>(R.id.bc_credit_card_saved_txt).text = beerClubCreditCardValue
                } else {
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(beerClubCreditCardValue)
                    requireView().findViewById<TextView>(R.id.bc_credit_card_saved_txt).text = beerClubCreditCardValue
                }
                // A saved Beer Club card shows the read-only summary and hides the entry layout.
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
                // The expiry fills both Beer Club expiry inputs and the saved-card summary text.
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

            // The saved-card summary is shown only when a card number exists. The card's zip and
            // CVV are filled only in that case. The expiry is handled separately below.
            if (!TextUtils.isEmpty(creditCardValue)) {
                requireView().findViewById<LinearLayout>(R.id.loyalty_saved_card_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.credit_card_layout).visibility = View.GONE
                saveCreditCardInfoStatus = true
                // Same dash rule and length needs as the Beer Club card.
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
                // Without a card number, the entry layout is shown instead of the saved summary.
                requireView().findViewById<LinearLayout>(R.id.loyalty_saved_card_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.credit_card_layout).visibility = View.VISIBLE
            }
            // An expiry alone also sets saveCreditCardInfoStatus, even without a card number.
            if (!TextUtils.isEmpty(cCExpDateValue)) {
                saveCreditCardInfoStatus = true
                // The typefaces may still be null here. Passing null to setTypeface falls back to
                // the default typeface.
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setTypeface(typefaceMedium)
                requireView().findViewById<TextView>(R.id.expiry_card_saved_header_txt).setTypeface(typefaceBold)
                requireView().findViewById<TextView>(R.id.credit_card_saved_header_txt).setTypeface(typefaceBold)
                requireView().findViewById<TextView>(R.id.expiry_credit_card_saved_txt).setTypeface(typefaceMedium)
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setText(cCExpDateValue)
                requireView().findViewById<TextView>(R.id.expiry_credit_card_saved_txt).setText(cCExpDateValue)
                requireView().findViewById<EditText>(R.id.loyalty_credit_card_edit_exp_date).setText(cCExpDateValue)
                // The loyalty expiry is shown but cannot be edited.
                requireView().findViewById<EditText>(R.id.loyalty_credit_card_edit_exp_date).isEnabled = false
                focusChanged(true, requireView().findViewById<EditText>(R.id.loyalty_credit_card_edit_exp_date),
                        requireView().findViewById<TextView>(R.id.loyalty_hint_exp_date))
                focusChanged(true, requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                        requireView().findViewById<TextView>(R.id.hint_exp_date))
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so callers cannot tell that the fill stopped
            // partway.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /** Hides the Beer Club CVV and zip code fields when Beer Club card details are saved, shows them otherwise*/
    private fun checkBeerClubInfo() {
        try {
            // beerClubInfoStatus is null when no Beer Club card values were found. Then !! throws,
            // the catch below logs it, and neither the hide nor the show branch runs.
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
}
