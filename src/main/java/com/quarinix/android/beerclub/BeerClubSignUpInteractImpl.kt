/*
 * Validates the beer club sign-up form in a fixed order and makes one listener callback per call:
 * the callback for the first failed check, or success. Email and phone are checked first. The
 * remaining fields are checked only when a pickup location other than the placeholder or blank is
 * chosen. File-level helpers check email syntax and compute age from a dd/MM/yyyy birthday.
 */
package com.quarinix.android.beerclub

import android.text.TextUtils
import android.util.Patterns

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BeerClubSignUpInteractImpl : BeerClubSignUpInteract {
    override fun beerClubRegistration(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        validatePhoneNumber: String,
        birthday: String,
        firstAddress: String,
        city: String,
        state: String,
        zipCode: String,
        location: String,
        creditCardNumber: String,
        creditCardZipCode: String,
        cvv: String,
        expMonth: String,
        expYear: String,
        expDate: String,
        password: String,
        confirmPassword: String,
        smsStatus: Boolean,
        agreeTermsAndConditions: Boolean,
        autoRenewalStatus: Boolean,
        notToValidate: Boolean,
        beerClubValidationErrorListener: BeerClubSignUpInteract.BeerClubValidationErrorListener
    ) {
        // The general failure fires in two cases. The first is when email and phone are blank and
        // location is the placeholder. The second is when location and every text field except
        // email, phone and state are blank. Either case takes priority over any single field
        // error.
        if ((email == "" && phone == "" && location.equals("Pick Up Location*", true)) || (
                    location.equals("", true)
                    && firstName == "" && lastName == "" && birthday == "" && firstAddress == "" && city == "" && zipCode == "" && creditCardNumber == "" && creditCardZipCode == "" && cvv == "" && expDate == "" && password == "" && confirmPassword == ""
                    )
        ) {
            beerClubValidationErrorListener.beerClubRegistrationError(BeerClubErrorCode.BEER_CLUB_REGISTRATION_FAILED)
        } else if (email == "") {
            beerClubValidationErrorListener.emailError(BeerClubErrorCode.ENTER_EMAIL)
        } else if (!checkEmail(email)) {
            beerClubValidationErrorListener.invalidEmailError(BeerClubErrorCode.INVALID_EMAIL)
        } else if (phone == "") {
            beerClubValidationErrorListener.phoneError(BeerClubErrorCode.ENTER_PHONE)
        } else if (validatePhoneNumber.equals("notvalid", true)) {
            // Phone format is not checked here. The caller's verdict arrives in
            // validatePhoneNumber, and "notvalid" in any letter case marks the phone invalid.
            beerClubValidationErrorListener.invalidPhoneError(BeerClubErrorCode.INVALID_PHONE)
        } else if (!location.equals("Pick Up Location*", true) && !location.equals("", true)) {
            // Only a real pickup location reaches these checks. A placeholder or blank location
            // falls to the outer else and reports ENTER_LOCATION.
            if (firstName == "") {
                beerClubValidationErrorListener.firstNameError(BeerClubErrorCode.ENTER_FIRST_NAME)
            } else if (lastName == "") {
                beerClubValidationErrorListener.lastNameError(BeerClubErrorCode.ENTER_LAST_NAME)
            } else if (birthday == "") {
                beerClubValidationErrorListener.birthdayError(BeerClubErrorCode.ENTER_BIRTHDAY)
            } else if (getAge(birthday) < 21) {
                // getAge returns 0 for an unparseable birthday, so malformed input also lands here
                // as INVALID_BIRTHDAY.
                beerClubValidationErrorListener.invalidBirthdayError(BeerClubErrorCode.INVALID_BIRTHDAY)
            } else if (firstAddress == "") {
                beerClubValidationErrorListener.firstAddressError(BeerClubErrorCode.ENTER_FIRST_ADDRESS)
            } else if (city == "") {
                beerClubValidationErrorListener.cityError(BeerClubErrorCode.ENTER_CITY)
            } else if (state == "State*") {
                // State is compared only with the placeholder text "State*", matching case.
                beerClubValidationErrorListener.stateError(BeerClubErrorCode.ENTER_STATE)
            } else if (zipCode == "") {
                beerClubValidationErrorListener.zipCodeError(BeerClubErrorCode.ENTER_ZIP_CODE)
            } else if (zipCode.length < 4) {
                // Only the length is checked. For example, "1234" passes and "123" fails.
                beerClubValidationErrorListener.invalidZipCodeError(BeerClubErrorCode.INVALID_ZIP_CODE)
            } else if (creditCardNumber == "") {
                beerClubValidationErrorListener.creditCardNumberError(BeerClubErrorCode.ENTER_CREDIT_CARD_NUMBER)
            } else if (creditCardNumber.length < 15) {
                // Any number of 15 or more characters passes, since only the length is checked
                // here.
                beerClubValidationErrorListener.invalidCreditCardNumberError(BeerClubErrorCode.INVALID_CREDIT_CARD_NUMBER)
            } else if (expDate == "") {
                beerClubValidationErrorListener.expDateError(BeerClubErrorCode.ENTER_EXP_DATE)
            } else if (cvv == "") {
                beerClubValidationErrorListener.cvvError(BeerClubErrorCode.ENTER_CVV_NUMBER)
            } else if (cvv.length < 3) {
                beerClubValidationErrorListener.invalidCvvError(BeerClubErrorCode.INVALID_CVV_NUMBER)
            } else if (creditCardZipCode == "") {
                beerClubValidationErrorListener.creditCardZipCodeError(BeerClubErrorCode.ENTER_CREDIT_CARD_ZIP_CODE)
            } else if (creditCardZipCode.length < 5) {
                beerClubValidationErrorListener.invalidCreditCardZipCodeError(BeerClubErrorCode.INVALID_CREDIT_CARD_ZIP_CODE)
            } else if (password == "" && confirmPassword == "" && !notToValidate) {
                // A blank password with a blank confirmation yields the same ENTER_PASSWORD code
                // as a blank password alone. notToValidate skips both checks.
                beerClubValidationErrorListener.passwordError(BeerClubErrorCode.ENTER_PASSWORD)
            } else if (password == "" && !notToValidate) {
                beerClubValidationErrorListener.passwordError(BeerClubErrorCode.ENTER_PASSWORD)
            } else if ((password.length >= 7 && password.length <= 15) || notToValidate) {
                if (confirmPassword == "" && !notToValidate) {
                    beerClubValidationErrorListener.confirmPasswordError(BeerClubErrorCode.ENTER_CONFIRM_PASSWORD)
                } else if (password != confirmPassword && !notToValidate) {
                    beerClubValidationErrorListener.confirmPasswordError(BeerClubErrorCode.INVALID_CONFIRM_PASSWORD)
                } else if (!agreeTermsAndConditions) {
                    beerClubValidationErrorListener.agreeTermsAndConditionsError(BeerClubErrorCode.AGREE_TERMS_AND_CONDITIONS)
                } else if (!autoRenewalStatus) {
                    // Auto-renewal must be accepted. Leaving it unchecked blocks success just as
                    // unaccepted terms do.
                    beerClubValidationErrorListener.autoRenewalStatusError(BeerClubErrorCode.AUTO_RENEWAL)
                } else {
                    beerClubValidationErrorListener.beerClubRegistrationSuccess(BeerClubErrorCode.BEER_CLUB_REGISTRATION_SUCCESS)
                }
            } else {
                beerClubValidationErrorListener.passwordError(BeerClubErrorCode.INVALID_PASSWORD)
            }
        } else {
            // Reached after a valid email and phone when location is the placeholder or blank.
            beerClubValidationErrorListener.locationError(BeerClubErrorCode.ENTER_LOCATION)
        }
    }
}

/**
 * True only for a non-blank email matching Android's Patterns.EMAIL_ADDRESS. The trim removes
 * characters at or below a space, so whitespace-only input is rejected.
 */
private fun checkEmail(email: String): Boolean {
    return (!TextUtils.isEmpty(email.trim { it <= ' ' }) && Patterns.EMAIL_ADDRESS.matcher(
        email
    ).matches()
            )
}

/**
 * Counts whole years between a dd/MM/yyyy date and today, adding a year only once that year's
 * birthday has passed. SimpleDateFormat is lenient by default, so out-of-range parts such as day
 * 32 roll over instead of failing.
 */
private fun getAge(dobString: String): Int {
    var date: Date? = null
    val sdf = SimpleDateFormat("dd/MM/yyyy")
    try {
        date = sdf.parse(dobString)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    // Returning 0 makes an unparseable date fail the caller's under-21 check.
    if (date == null) return 0
    val dob = Calendar.getInstance()
    val today = Calendar.getInstance()
    dob.time = date
    // Calls set(year, month, day) with the values just read, which leaves the date unchanged.
    dob[dob.get(Calendar.YEAR), dob.get(Calendar.MONTH)] =
        dob.get(Calendar.DAY_OF_MONTH)
    // For example, a birth year 21 years before the current one gives 21 here. If the birthday
    // falls later in the year than today, the check below lowers it to 20.
    var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
    // Subtracts one year when today's month and day come before the birth date's, meaning the
    // birthday has not yet come this year.
    if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) ||
        (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))
    ) {
        age--
    }
    return age
}
