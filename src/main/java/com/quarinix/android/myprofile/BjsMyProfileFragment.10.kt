package com.quarinix.android.myprofile

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SimpleDatePickerDialog

// Handles the user's profile screen: contact info, beer club settings, credit card and password panels.
class BjsMyProfileFragment : Fragment(), View.OnClickListener,
    View.OnFocusChangeListener, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
    OnGetStateListNamesResponse, BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener,
    BeerClubSiteListInterface, RegisterSiteListInterface, UpdateProfileView, BeerClubCancel,OnGetCustomerStatusP4Response {

    private var beerClubSubscriptionDialog: BeerClubSubscriptionDialog? = null
    private var contactNumberValidator: PhoneNumberValidation? = null
    private var stringBuilder: StringBuilder? = null
    /**
     * These cached values start empty and are sent with every update request, so a section not yet
     * saved in this session goes out as empty strings.
     */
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
    private var currentPasswordValue: String = ""
    private var newPasswordValue: String = ""
    private var confirmPasswordValue: String = ""
    private var phone: String = ""
    private var validatedPhoneNumber: String = ""
    var spinnerMostVisitedBjValue: String? = null
    private var updateProfilePresenterImpl: UpdateProfilePresenterImpl? = null
    var beerClubPickUpLocationValue = ""

    /**
     * Clears the stored card both here and on screen, then sends a DELETE_CREDIT_CARD_DETAILS
     * request that carries every other cached profile value unchanged.
     */
    private fun deleteCreditCardInfo() {
        // The card number is set to "-1" while expiry, zip and CVV are emptied, so the delete
        // request carries no old card details.
        creditCardValue = "-1"
        cCExpDateValue = ""
        cCZipCodeValue = ""
        cCCvvValue = ""
        // requireView() throws if the fragment has no view, so this must run only while the view
        // exists.
        requireView().findViewById<EditText>(R.id.credit_card_edit_text)
            .text.clear()
        requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text)
            .text.clear()
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
            .text.clear()
        requireView().findViewById<EditText>(R.id.cvv_edit_text)
            .text.clear()

        // Phone is re-read from the field, but validatedPhoneNumber is not recomputed here and
        // keeps its value from the last contact save.
        phoneValue = requireView().findViewById<EditText>(R.id.edit_phone_et)
            .text.toString()
        // Join the dash-separated phone parts into plain digits
        if (phoneValue.contains("-")) {
            val phoneNo = phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Trailing empty parts were dropped, so "555-123-" gives two parts and is skipped;
            // parts beyond the third are ignored.
            if (phoneNo.size >= 3) {
                // Only parts longer than two characters are joined: "555-123-4567" becomes
                // "5551234567". If this check fails, phone keeps its previous value rather than
                // being cleared.
                if (phoneNo[0].length > 2 && phoneNo[1].length > 2 && phoneNo[2].length > 2) {
                    stringBuilder = StringBuilder()
                    stringBuilder!!.append(phoneNo[0]).append(phoneNo[1]).append(phoneNo[2])
                    phone = stringBuilder!!.toString()
                }
            }
        } else {
            // A number typed without dashes is sent as an empty phone.
            phone = ""
        }

        // The `!!` throws if the presenter was never assigned.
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

    /**
     * Only the beer club address and card fields are read fresh; contact and password values come
     * from the cache.
     */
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

        // The same full argument list is sent for every request type; only the first argument
        // tells the presenter which section changed.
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

    /**
     * This fragment is registered as the cancel listener so the dialog's result returns through
     * BeerClubCancel.
     */
    private fun cancelBeerClubInfo() {
        beerClubSubscriptionDialog = BeerClubSubscriptionDialog.getInstance()
        beerClubSubscriptionDialog!!.setCancelInterfaceListener(this)
        val args = Bundle()
        // The dialog is opened with this flag set to true.
        args.putBoolean("CANCEL_BEER_CLUB", true)
        beerClubSubscriptionDialog!!.arguments = args
        val ft = requireFragmentManager().beginTransaction()
        // Adding to the back stack lets Back pop the dialog; show() commits this transaction.
        ft.addToBackStack(null)
        beerClubSubscriptionDialog!!.show(ft, BeerClubSubscriptionDialog.TAG)
    }

    /**
     * Puts every panel back into read mode, with all save layouts hidden, so no edit form stays
     * open.
     */
    private fun checkInfoStatus() {
        checkBeerClubSettings(false)
        requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
    }

    /**
     * Reads all contact fields, normalises the phone, and sends a YOUR_INFO request.
     */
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

        // Validation runs only on exactly 10 joined digits; otherwise validatedPhoneNumber keeps
        // whatever it held before.
        if (!phone.equals("", true) && phone.length == 10) {
            validatedPhoneNumber = contactNumberValidator!!.validatePhoneNo(phone)
        }

        // The local copy shadows the property and is passed in both the most-visited and
        // pickup-location positions below.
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

    /**
     * true shows the password panel read-only, and false opens its save form. null throws at the
     * `!!`.
     */
    private fun changePasswordInfo(status: Boolean?) {
        // Beer club settings are closed and the other panels are forced to read mode, so at most
        // one editor is open.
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
}
