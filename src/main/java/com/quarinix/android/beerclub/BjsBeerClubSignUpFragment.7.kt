package com.quarinix.android.beerclub

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog
import io.card.payment.CardIOActivity

/**
 *
 * Beer club sign up fragment
 */
class BjsBeerClubSignUpFragment : Fragment(),
        BjsCustomDateFragment.CustomDateSelectListener,
        BeerClubSignUpView,
        BirthDateListener,
        SimpleDatePickerDialog.OnDateSetListener,
        RegisterSiteListInterface,
        BeerClubSiteListInterface,
        OnGetStateListNamesResponse,
        CustomerLookupInterface,
        View.OnClickListener,
        View.OnFocusChangeListener,
        OnGetCustomerStatusP4Response {
    private var beerClubSignUpPresenter: BeerClubSignUpPresenterImpl? = null
    private var contactNumberValidator: PhoneNumberValidation? = null
    private var monthFlag: Boolean = false
    /**
     * SMS starts opted out and the other preferences start opted in, until the matching check
     * method reads its toggle.
     */
    private var smsToggleButtonValue = false
    private var stringBuilder: StringBuilder? = null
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
    /**
     * stateValue is not read from a field in createBeerClubAccount, so it must be assigned
     * elsewhere before registration.
     */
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


    /**
     * spinnerMostVisitedBjValue is passed to registration as-is and may still be null.
     */
    var spinnerMostVisitedBjValue: String? = null


    /**
     * These three stay null until assigned, and createBeerClubAccount requires all of them to be
     * non-null.
     */
    private var agreeTermsConditions: Boolean? = null
    private var smsStatus: Boolean? = null
    private var autoRenewalStatus: Boolean? = null

    /**
     * Text Focus change.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Views whose id is not listed here get no hint handling.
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
        // status must be non-null. True gives the gray background with the normal hint style, and
        // false gives the red background with the error hint style.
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
        if (hasFocus!!) {
            // On gaining focus, the hint label is shown after a 100 ms delay instead of at once.
            Handler().postDelayed({ nameTv!!.visibility = View.VISIBLE }, 100)
        } else {

            // On losing focus, the hint stays visible only while the field holds text, so an empty
            // field shows its placeholder alone.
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
        // Any failure while building or starting the scan intent is printed and swallowed, so no
        // scan starts and no result returns.
        try {
            val scanIntent = Intent(
                    context,
                    CardIOActivity::class.java)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
            // Manual entry stays available inside the scanner. The CVV is required there, but the
            // postal code is not.
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)

            val bundle = Bundle()
            // The scanner reads this overlay layout id from its extras under this string key.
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
        val month: String
        // When monthFlag is set, currentMonth is treated as zero-based and shifted without
        // padding, so 0 becomes "1". Otherwise it is taken as-is and padded to two digits, so 3
        // becomes "03".
        if (monthFlag) {
            month = (currentMonth + 1).toString()
        } else {
            if (currentMonth < 10) {
                month = "0$currentMonth"
            } else {
                month = currentMonth.toString()

            }
        }

        // The floating hint is made visible before the text is set, so the filled field always
        // shows its label.
        focusChanged(true,
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                requireView().findViewById<TextView>(R.id.text_hint_exp_date))
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
                .setText("$month/$currentYear")

        StringBuilder().append(month).append("/").append("01").append("/").append(currentYear)
        // After the expiry date is filled in, input moves on to the CVV field.
        requireView().findViewById<EditText>(R.id.cvv_edit_text).isFocusable = true
        requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
        requireView().findViewById<EditText>(R.id.cvv_edit_text).performClick()
        requireView().findViewById<EditText>(R.id.cvv_edit_text).isFocusableInTouchMode = true
    }

    /**
     * Sms information showing
     */
    private fun smsInfo() {
        Utility.showMessageInfo(context, context!!.getString(R.string.sms_info_pop_up))
    }


    /**
     * get email toggle status
     */
    private fun checkEmailToggleStatus() {
        emailToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.receive_email_toggle_off).isChecked

    }

    /**
     * get promotion toggle button status
     *
     */
    private fun checkPromotionsToggleStatus() {
        promotionsToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.promotions_toggle_off).isChecked
    }

    /**
     * get beer club toggle button status
     */
    private fun checkBeerClubToggleStatus() {
        beerClubToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.beer_club_toggle_off).isChecked
    }

    /**
     * get premier rewards toggle button value
     */
    private fun checkSmsToggleStatus() {
        premierRewardsToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.premier_rewards_toggle_off).isChecked
    }

    /**
     * get sms toggle button status
     */

    private fun checkPremierRewardsToggleStatus() {
        smsToggleButtonValue = requireView().findViewById<ToggleButton>(R.id.sms_toggle_off).isChecked
    }


    /**
     * For adding mobile number format
     */

    private fun addMobileNumber() {
        // Only digits and the '-' separator are accepted
        val filter = InputFilter { source, start, end, _, _, _ ->
            for (index in start until end) {
                // One disallowed character rejects the whole inserted chunk, so pasting "555 1234"
                // adds nothing.
                if (!Character.isDigit(source[index]) && source[index] != '-') {
                    return@InputFilter ""
                }
            }
            // Returning null keeps the typed or pasted text unchanged.
            null
        }
        // Twelve characters fit 10 digits plus two '-' separators, as in "555-123-4567".
        requireView().findViewById<EditText>(R.id.phone_edit_text)
                .filters = arrayOf(filter, InputFilter.LengthFilter(12))
    }


    /**
     * For creat beer club account
     */
    private fun createBeerClubAccount() {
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
        // Guest users type the password on this form. Other users get the stored create-account
        // password, which falls back to "" when none is saved.
        if (BjsUtility.isGuestUser(activity)) {
            passwordValue = requireView().findViewById<EditText>(R.id.password_edit_text).text.toString()
            confirmPasswordValue = requireView().findViewById<EditText>(R.id.confirm_password_edit_text).text.toString()
        } else {
            // The same stored password fills both fields, so the two always match for non-guest
            // users.
            passwordValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", "")!!
            confirmPasswordValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", "")!!
        }
        confirmPasswordValue = requireView().findViewById<EditText>(R.id.confirm_password_edit_text).text.toString()

        // A dashed number such as "555-123-4567" splits into "555", "123" and "4567". Each part is
        // longer than 2 characters, so they are joined into "5551234567". Input without a dash
        // clears phone.
        if (phoneValue.contains("-")) {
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
        // Only a 10-digit result is sent to the validator. Otherwise validatedPhoneNumber keeps
        // whatever value it already had.
        if (!phone.equals("", true) && phone.length == 10) {
            validatedPhoneNumber = contactNumberValidator!!.validatePhoneNo(phone)
        }
        if (!TextUtils.isEmpty(creditCardNoValue)) {
            // Dashes are stripped so the card number reaches the presenter as digits only, e.g.
            // "1234-5678" becomes "12345678".
            creditCardNoValue = creditCardNoValue.replace("-", "")
        }
        // smsStatus, agreeTermsConditions and autoRenewalStatus must be set before this call,
        // because each is force-unwrapped here and a null throws. The last argument is true only
        // for a signed-in, non-guest user.
        beerClubSignUpPresenter!!.callBeerClubRegistration(firstNameValue, lastNameValue, emailValue,
                phone, validatedPhoneNumber, birthDateValue, firstStreetValue,
                cityValue, stateValue, zipCodeValue, spinnerMostVisitedBjValue,
                creditCardNoValue, cdZipCodeValue, cvvValue, expMonthValue, expYearValue, expDateValue,
                passwordValue, confirmPasswordValue, smsStatus!!, agreeTermsConditions!!, autoRenewalStatus!!,
                !BjsUtility.isGuestUser(activity))
    }
}
