package com.quarinix.android.beerclub

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SimpleDatePickerDialog

/**
 * Sign-up form screen. Every text field shares one watcher, which clears error marks as the user
 * types and formats and Luhn-checks the card number.
 */
class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, RegisterSiteListInterface,
    BeerClubSiteListInterface, OnGetStateListNamesResponse, CustomerLookupInterface, View.OnClickListener,
    View.OnFocusChangeListener, OnGetCustomerStatusP4Response {
    /**
     * Set when the card field reaches 18 or 19 characters. At 16 characters it causes one reformat
     * and is then cleared, so shrinking back from the long form reformats only once.
     */
    private var isCreditCardNumberExpectedLength: Boolean = false
    private var validClick: Boolean = false
    private var fragmentFromWelcomeScreen: Boolean? = false
    private var spinnerMostVisitedBjValue: String = ""
    private val defaultTextInSpinner = arrayOf("")
    private var geoFenceName: String = ""
    private var bcPaymentOption: String = "0"
    private var ccMobilePayment: String = "False"
    private var bcEmailOptInMarketing: String = "False"
    private var bcEmailOptInBeerClub: String = "False"
    private var agreeTermsConditions: Boolean? = false
    private var smsStatus: Boolean? = false
    private var autoRenewalStatus: Boolean? = false
    private var beerClubPickUpLocationStatus: Boolean? = false
    private var beerClubStateStatus: Boolean? = false


    companion object

    // Flag for valid credit card check
    private var creditCardFlag: Boolean = false
    private var fragmentStatus: Boolean? = false

    /**
     * * Listens for any changes in Text for EditText
     */
    private val beerClubRegisterTextWatcher = object : TextWatcher {
        // One watcher serves every field, so the branch is picked by comparing each field's text
        // hash code with that of s. The first match in this order wins, so when two fields' texts
        // hash alike the earlier branch handles the change. view!! throws if text changes while
        // the fragment has no view.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            //FIRST NAME
            if (view!!.findViewById<EditText>(R.id.first_name_edit_text).text.hashCode() == s.hashCode()) {
                // Empty text passes the field's current focus to focusChanged to restore its hint
                // state. Any text clears the error mark (last argument true). Every branch below
                // follows this pattern.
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
                    // addMobileNumber runs on every non-empty change of the phone field, before
                    // its error mark is cleared.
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
            else if (view!!.findViewById<EditText>(R.id.password_edit_text).text.hashCode() == s.hashCode()) {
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
                    // Set here and cleared again in afterTextChanged for the same field, which
                    // runs after this method.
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

        // Only the credit card field is handled here. Edits to s and calls to setText run this
        // watcher again, so each branch must lead to a length that needs no further edit.
        override fun afterTextChanged(s: Editable) {
            if (view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.hashCode() == s.hashCode()) {

                validClick = false

                if (s.isNotEmpty()) {

                    //  For stored card no validation is required.
                    val creditCardNumber = getEnteredCreditCardNumber()
                    // Luhn check, skipped for numbers longer than 16 or containing X. In that case
                    // creditCardFlag keeps its last value. Example "79927398713": from the
                    // second-last digit leftwards every other digit is doubled (1→2, 8→16→7, 3→6,
                    // 2→4, 9→18→9), the total is 70, which divides by 10, so the flag becomes
                    // true.
                    if ((creditCardNumber.length <= 16) && !creditCardNumber.contains("X")) {

                        try {
                            val ccNumberArray = IntArray(creditCardNumber.length)
                            var i : Int
                            i = 0
                            for (c in creditCardNumber) {
                                // A non-digit character throws NumberFormatException and leaves
                                // creditCardFlag unchanged.
                                ccNumberArray[i++] = c.toString().toInt()
                            }
                            // Doubling starts at the second-last digit, so the check digit at the
                            // end is never doubled, whatever the length.
                            i = ccNumberArray.size - 2
                            for (j in i downTo 0 step 2) {
                                var k: Int
                                k = ccNumberArray[j]
                                k *= 2
                                if (k > 9) {
                                    // For doubled values 10 to 18 this equals the sum of the two
                                    // digits, e.g. 16 gives 6 + 1 = 7.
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
                        // Lengths here count the dashes in s. At 19 only the flag is set. 19 is
                        // not a multiple of 5, so the dash steps below never change the text in
                        // this branch.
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
                            // At 18 characters the text goes through getFormattedCreditCardNumber
                            // and is written back only if the result is non-empty. setText runs
                            // this watcher again with the new text.
                            isCreditCardNumberExpectedLength = true
                            val formattedNumber = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val editable = SpannableStringBuilder(formattedNumber)
                            if (!TextUtils.isEmpty(editable)) {
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                // Now to keep the cursor at proper place
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setSelection(view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 16 && isCreditCardNumberExpectedLength) {
                            // Dropping back to 16 after reaching 18 or 19 reformats once. The flag
                            // is cleared before setText so the re-entrant call does not take this
                            // branch again.
                            isCreditCardNumberExpectedLength = false
                            val formattedNumber = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val editable = SpannableStringBuilder(formattedNumber)
                            if (!TextUtils.isEmpty(editable)) {
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                // Now to keep the cursor at proper place
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setSelection(view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 16 && creditCardNumber.contains("X")) {
                            // A 16-character number containing X is reformatted on every change at
                            // that length.
                            val formattedNumber = BjsUtility.getFormattedCreditCardNumber(s.toString())
                            val editable = SpannableStringBuilder(formattedNumber)
                            if (!TextUtils.isEmpty(editable)) {
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(editable.toString())
                                // Now to keep the cursor at proper place
                                view!!.findViewById<EditText>(R.id.credit_card_edit_text).setSelection(view!!.findViewById<EditText>(R.id.credit_card_edit_text).text.length)
                            }
                        } else if (s.length == 15) {
                            // Length 15 is reformatted whole, so the dash steps in the last branch
                            // only act at lengths 5, 10 and 20 or more.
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
                                // Backspacing onto a dash removes it too: "1234-" (length 5)
                                // becomes "1234", so the user need not delete the dash separately.
                                val c = s[s.length - 1]
                                if ('-' == c) {
                                    s.delete(s.length - 1, s.length)
                                }
                            }
                            //INSERT
                            if (s.isNotEmpty() && s.length % 5 == 0) {
                                // Runs after the removal step, so a text just trimmed from 5 to 4
                                // characters is not touched here.
                                val c = s[s.length - 1]
                                // Only if its a digit where there should be a dash we insert a dash
                                if (Character.isDigit(c) && TextUtils.split(s.toString(), "-").size <= 3) {
                                    // Typing the fifth digit of a group inserts a dash before it:
                                    // "12345" becomes "1234-5", and "1234-56789" becomes
                                    // "1234-5678-9". The split check stops insertion once three
                                    // dashes exist.
                                    s.insert(s.length - 1, "-")
                                }
                            }
                        }
                    } catch (ex: NullPointerException) {
                        // Any failure while formatting is logged and the text stays as typed.
                        // creditCardFlag keeps what the Luhn step set.
                        AppLog.print("BeerClubSignUp", ex)
                    } catch (ex: Exception) {
                        AppLog.print("BeerClubSignUp", ex)
                    }
                }
            }
        }

        // Required by TextWatcher. Nothing is done before a change.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

    }


}
