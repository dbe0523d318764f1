package com.quarinix.android.myprofile

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.logging.Level
import java.util.logging.Logger

// This file holds part of the BjsMyProfileFragment class: the text watcher that checks
// and formats the profile, address, password and card fields as their text changes.
// Members used here but declared in other parts of the class:
// private fun showBeerClubCvvAndZipCodeFields()
// private fun hideBeerClubCvvAndZipCodeFields()
// private fun getEnteredCreditCardNumber(): String
// private fun getEnteredBeerClubCreditCardNumber(): String
// private fun hideCreditCardCvvAndZipCodeFields()
// private fun showCreditCardCvvAndZipCodeFields()
// private fun clearBeerClubCvvFields()
// private fun changeErrorImage(view: View, nameTi: TextInputLayout, status: Boolean?)
// private fun focusChanged(hasFocus: Boolean?, editText: EditText, hintText: TextView)
// private fun addMobileNumber()
class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
        BirthDateListener,SimpleDatePickerDialog.OnDateSetListener,OnGetStateListNamesResponse, BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener,
        BeerClubSiteListInterface, RegisterSiteListInterface, UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response{

    private var isCreditCardNumberExpectedLength = false
    private var isBeerClubCreditCardNumberExpectedLength = false
    private var validClick = false
    private var beerClubValidClick = false
    private var creditCardFlag = false
    private var beerClubCreditCardFlag = false
    val logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)
    private var beerClubCreditCardValue = ""
    private var beerClubCvvValue = ""
    private var beerClubExpDateValue = ""
    private var creditCardValue = ""
    private var cCExpDateValue = ""
    private var cCCvvValue = ""
    private var beerClubSettingsStatus: Boolean? = false
    private var saveBeerClubSettingsStatus: Boolean? = false
    var siteID = ""
    var beerPickUpSiteID = ""
    var spinnerMostVisitedBjValue = ""
    var visitedLocationStatus:Boolean? = false
    var beerClubPickUpLocationStatus:Boolean? = false
    private var beerClubStateStatus:Boolean? = false
    private var beerClubInfoStatus:Boolean? = false
    private var saveCreditCardInfoStatus:Boolean? = false
    private var ccMobilePayment = "false"
    private var ageLimit = 18

    companion object

    /**
     * This one watcher is attached to many fields. Each callback first finds the field that fired
     * by comparing that field's text hash with the hash of s. The if/else chain stops at the first
     * match, so when two fields' texts give the same hash, the earlier branch handles the event.
     * Every lookup goes through requireView(), which throws IllegalStateException once the
     * fragment has no view.
     */
    private val myProfileTextWatcher = object : TextWatcher {
        // Nothing has to happen before a change.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        // Every field follows one rule. An empty field passes its focus state and hint to
        // focusChanged, and a non-empty one calls changeErrorImage with true. The card and expiry
        // branches also decide whether the CVV and zip fields are shown.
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
                    // addMobileNumber runs on every non-empty change to the phone field, before
                    // the error image is set.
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
                    // This is reset to false in afterTextChanged for the same field. onTextChanged
                    // runs before afterTextChanged, so beerClubValidClick stays true only between
                    // the two callbacks.
                    beerClubValidClick = true
                    changeErrorImage(requireView().findViewById(R.id.beer_club_credit_card_view), requireView().findViewById(R.id.beer_club_credit_card_ti), true)
                    // Text not equal to beerClubCreditCardValue hides the beer club CVV and zip
                    // fields, and only equal text shows them. The plain card branch below uses the
                    // opposite mapping.
                    if(beerClubCreditCardValue != s){
                        hideBeerClubCvvAndZipCodeFields()
                    } else {
                        showBeerClubCvvAndZipCodeFields()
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
                    // beerClubExpDateValue hides the CVV and zip fields.
                    if (beerClubExpDateValue != s) {
                        hideBeerClubCvvAndZipCodeFields()
                    } else {
                        showBeerClubCvvAndZipCodeFields()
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
                    // This is reset to false in afterTextChanged, so validClick stays true only
                    // between onTextChanged and afterTextChanged for this field.
                    validClick = true
                    changeErrorImage(requireView().findViewById(R.id.credit_card_view), requireView().findViewById(R.id.credit_card_ti), true)
                    // Here text not equal to creditCardValue shows the CVV and zip fields, and
                    // equal text hides them. This is the reverse of the beer club card.
                    if (creditCardValue != s) {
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
                    // This uses the same mapping as the plain card number: text not equal to
                    // cCExpDateValue shows the CVV and zip fields.
                    if (cCExpDateValue != s) {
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

        override fun afterTextChanged(s: Editable) {
            // Checking and formatting run only for the two card fields. A change to any other
            // field does nothing here.
            if(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.hashCode() == s.hashCode()) {
                validClick = false
                // When a CVV is stored, any change to the card number empties the CVV field and
                // redraws its hint as focused. setText("") on the CVV field runs this watcher
                // again for that field.
                if (!TextUtils.isEmpty(cCCvvValue)) {
                    requireView().findViewById<EditText>(R.id.cvv_edit_text).setText("")
                    focusChanged(true, requireView().findViewById(R.id.cvv_edit_text), requireView().findViewById(R.id.cvv_hint))
                }
                if (s.isNotEmpty()) {
                    // The checksum runs on getEnteredCreditCardNumber(), not on s.
                    val number = getEnteredCreditCardNumber()
                    // Numbers longer than 16 characters, or containing "X", skip the check, and
                    // creditCardFlag keeps its last value.
                    if (number.length <= 16 && !number.contains("X")) {
                        // Luhn checksum of the entered digits
                        try {
                            // Despite its name, the array holds the digits in entered order. The
                            // reversed walk comes from the loop below, which counts down from the
                            // end.
                            val reversedIntArray = IntArray(number.length)
                            var counter = 0
                            for (element: Char in number) {
                                // Any non-digit throws NumberFormatException, which is caught
                                // below, and creditCardFlag is then left unchanged.
                                reversedIntArray[counter++] = (Integer.parseInt(element.toString()))
                            }
                            // Every second digit is doubled, counting leftward from the one before
                            // the last, so the last digit is never doubled. A doubled value over 9
                            // has its digits summed, so 8*2=16 becomes 6+1=7. Numbers shorter than
                            // 2 digits skip this loop.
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
                            // The number passes when the sum ends in 0. For "18", the 1 doubles to
                            // 2, and 2+8=10, so the flag is true. An empty number sums to 0 and
                            // also sets the flag true.
                            creditCardFlag = total % 10 == 0
                        } catch (ex: NumberFormatException) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                        }
                    }
                    // Any edit to s here, or a setText on the same field, calls this watcher again
                    // with the new text. Each branch must therefore leave text that the next pass
                    // does not keep changing.
                    try {
                        // Nineteen characters is 16 digits in groups of four with three dashes.
                        // Reaching 18 or 19 characters sets isCreditCardNumberExpectedLength.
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
                            // At 18 characters the whole text is replaced by
                            // getFormattedCreditCardNumber's result, but only when that result is
                            // non-empty. The caret then moves to the end so typing continues after
                            // the new text.
                            isCreditCardNumberExpectedLength = true
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        }  else if (s.length == 16 && isCreditCardNumberExpectedLength) {
                            // Length 16 is reformatted only after the field has reached 18 or 19
                            // characters. Clearing the flag sends later passes through 16 to the
                            // final branch.
                            isCreditCardNumberExpectedLength = false
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 15) {
                            // Length 15 is always reformatted, whatever the flag says.
                            val formattedValue = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val spannableStringBuilder = SpannableStringBuilder(formattedValue)
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(spannableStringBuilder.toString())
                                requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else {
                            // For all other lengths, a dash follows every four digits, at 1-based
                            // positions 5, 10 and 15. A text whose length is a multiple of 5 and
                            // that ends in a dash loses it. For example, deleting the 5 from
                            // "1234-5" leaves "1234-", which becomes "1234".
                            if (s.isNotEmpty() && s.length % 5 == 0
                                && '-' == s[s.length - 1]
                            ) {
                                // Delete the trailing dash
                                s.delete(s.length - 1, s.length)
                            }
                            // A digit in a dash position gets a dash inserted before it, so
                            // "12345" becomes "1234-5". Requiring at most 3 parts when splitting
                            // on "-" means at most two dashes are already present, so the text
                            // never gets more than three.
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
                        // A NullPointerException or any other exception is logged under the same
                        // tag, and the text is left as it stands.
                        AppLog.print("MyProfileSavedCreditCard", e)
                    } catch (e: Exception) {
                        AppLog.print("MyProfileSavedCreditCard", e)
                    }
                }
            } else if (requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).text.hashCode() == s.hashCode()) {
                // The beer club card mirrors the plain card, with three differences: the CVV is
                // cleared through clearBeerClubCvvFields, parse errors are printed rather than
                // logged, and the length and "X" checks are nested.
                beerClubValidClick = false
                if (!TextUtils.isEmpty(beerClubCvvValue)) {
                    clearBeerClubCvvFields()
                }
                if (s.isNotEmpty()) {
                    val number: String = getEnteredBeerClubCreditCardNumber()
                    // Numbers longer than 16 characters, or containing "X", skip the check, and
                    // beerClubCreditCardFlag keeps its last value.
                    if (number.length <= 16) {
                        if (!number.contains("X")) {
                            // Luhn checksum of the entered digits
                            try {
                                val reversedIntArray = IntArray(number.length)
                                var counter = 0
                                for (element: Char in number) {
                                    // A non-digit throws NumberFormatException, and
                                    // beerClubCreditCardFlag is then left unchanged.
                                    reversedIntArray[counter++] = Integer.parseInt(element.toString())
                                }
                                // This is the same doubling as for the plain card: the last digit
                                // is never doubled, and a doubled value over 9 has its digits
                                // summed.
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
                                // As with the plain card, "18" gives 2+8=10 and passes, and an
                                // empty number sums to 0 and sets the flag true.
                                beerClubCreditCardFlag = total % 10 == 0
                            } catch (ex: NumberFormatException) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    try {
                        if (s.length == 19) {
                            // Reaching 18 or 19 characters sets
                            // isBeerClubCreditCardNumberExpectedLength, so a later drop to 16 is
                            // reformatted.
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
                            // Clearing the flag means only the first pass through 16 after a
                            // full-length number is reformatted.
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
                            // This uses the same dash rule as the plain card: "12345" becomes
                            // "1234-5", and a trailing dash at a multiple-of-5 length is removed.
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
}
