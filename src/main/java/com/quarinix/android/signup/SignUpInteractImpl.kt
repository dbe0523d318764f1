/*
 * Validates a sign-up form field by field and reports the result through a listener instead of a
 * return value. registration walks a fixed chain of checks and stops at the first failing field,
 * so each call produces exactly one listener callback: one field error, a whole-form failure, or
 * success. Credit-card fields are checked only when a card number was entered, and the
 * notToValidate flag skips the password and confirmation checks. No state is kept between calls.
 */
package com.quarinix.android.signup

import android.text.TextUtils
import android.util.Patterns
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R

class SignUpInteractImpl : SignUpInteract {
    /**
     * Check order decides which single error the user sees: names, email, phone, birthday,
     * bcZipCode, location, optional card fields, password, confirmation, then terms. For example,
     * an empty lastName with a bad email reports only ENTER_LAST_NAME. The terms check and the
     * success callback are reached only after every earlier check passes, and smsStatus takes no
     * part in any check.
     */
    override fun registration(firstName: String, lastName: String, email: String, phone: String, validatePhoneNumber : String, birthday: String, bcZipCode: String, location: String, creditCardNumber: String, expDate: String, ccZipCode: String, cvvNo: String, password: String, confirmPassword: String, smsStatus: Boolean,  agreeTermsAndConditions: Boolean, notToValidate : Boolean, validationErrorListener: SignUpInteract.ValidationErrorListener) {
        // This whole-form failure fires only when all seven of these fields are empty; bcZipCode,
        // location and the card fields are not part of it, so any one of the seven being filled
        // moves on to the per-field checks.
        if (firstName == "" && lastName  == "" && email  == ""
            && phone  == "" && birthday  == ""
            &&                 password  == "" && confirmPassword  == "") {
            validationErrorListener?.registrationError(ErrorCode.REGISTRATION_FAILED)
        } else {
            if (firstName == "")
                validationErrorListener?.firstNameError(ErrorCode.ENTER_FIRST_NAME)
            else if (lastName == "")
                validationErrorListener?.lastNameError(ErrorCode.ENTER_LAST_NAME)
            else if (email == "")
                validationErrorListener?.emailError(ErrorCode.ENTER_EMAIL)
            else if (!checkEmail(email)) {
                validationErrorListener?.emailError(ErrorCode.INVALID_EMAIL)
            } else if (phone == "" || validatePhoneNumber.equals("notvalid",true))
                validationErrorListener?.phoneError(ErrorCode.ENTER_PHONE)
            else if (birthday == "")
                validationErrorListener?.birthdayError(ErrorCode.ENTER_BIRTHDAY)
            else if (bcZipCode == "")
                validationErrorListener?.bcZipCodeError(ErrorCode.ENTER_BC_ZIP_CODE)
            else if (location.equals(BjsApplication.getInstance()!!.getString(R.string.preferred_location_prompt),true) || location.equals("",true))
                validationErrorListener?.locationError(ErrorCode.ENTER_LOCATION)
            else if (creditCardNumber != "") {
                // Only a minimum length is enforced, so a 14-character number fails and any 15 or
                // more characters pass.
                if(creditCardNumber.length < 15)
                    validationErrorListener?.creditCardNoError(ErrorCode.INVALID_CREDIT_CARD_NO)
                else if (expDate == "")
                    validationErrorListener?.expDateError(ErrorCode.ENTER_EXP_DATE)
                else if (ccZipCode == "")
                    validationErrorListener?.ccZipCodeError(ErrorCode.ENTER_CC_ZIP_CODE)
                else if (cvvNo == "")
                    validationErrorListener?.cvvNoError(ErrorCode.ENTER_CVV_NO)
                else if (cvvNo.length < 3)
                    validationErrorListener?.cvvNoError(ErrorCode.INVALID_CVV_NO)
                else if(password == "" && confirmPassword == "" && !notToValidate)
                    validationErrorListener?.passwordError(ErrorCode.ENTER_PASSWORD)
                else if (password  == "" && !notToValidate)
                    validationErrorListener?.passwordError(ErrorCode.ENTER_PASSWORD)
                else if (password.length in 7..15 || notToValidate)
                    if (confirmPassword == "" && !notToValidate)
                        validationErrorListener?.confirmPasswordError(ErrorCode.ENTER_CONFIRM_PASSWORD)
                    else if (password != confirmPassword && !notToValidate)
                        validationErrorListener?.confirmPasswordError(ErrorCode.INVALID_CONFIRM_PASSWORD)
                    else if (!agreeTermsAndConditions)
                        validationErrorListener?.agreeTermsAndConditionsError(ErrorCode.AGREE_TERMS_AND_CONDITIONS)
                    else
                        validationErrorListener?.registrationSuccess(ErrorCode.REGISTRATION_SUCCESS)
                else
                    validationErrorListener?.passwordError(ErrorCode.INVALID_PASSWORD)
            } else if (password == "" && confirmPassword  == "" && !notToValidate) {
                // These password checks repeat the ones in the card branch, for forms with no card
                // number, so a change to the password rules has to be made in both places.
                validationErrorListener?.passwordError(ErrorCode.ENTER_PASSWORD)
            } else if (password  == "" && !notToValidate) {
                validationErrorListener?.passwordError(ErrorCode.ENTER_PASSWORD)
            } else if (password.length in 7..15 || notToValidate) {
                if (confirmPassword == "" && !notToValidate)
                    validationErrorListener?.confirmPasswordError(ErrorCode.ENTER_CONFIRM_PASSWORD)
                else if (password != confirmPassword && !notToValidate)
                    validationErrorListener?.confirmPasswordError(ErrorCode.INVALID_CONFIRM_PASSWORD)
                else if(!agreeTermsAndConditions)
                    validationErrorListener?.agreeTermsAndConditionsError(ErrorCode.AGREE_TERMS_AND_CONDITIONS)
                else {
                    validationErrorListener?.registrationSuccess(ErrorCode.REGISTRATION_SUCCESS)
                }
            } else {
                validationErrorListener?.passwordError(ErrorCode.INVALID_PASSWORD)
            }
        }
    }

    // Emptiness is checked on the trimmed text, the pattern on the text as entered.
    private fun checkEmail(email: String): Boolean {
        // matches() requires the whole string to fit the pattern, so an email with trailing spaces
        // fails here even though the trimmed text is non-empty.
        return !TextUtils.isEmpty(email.trim { it <= ' ' }) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
