/*
 * Sets the contract between the sign-up form and its validator. Registration takes every form
 * field as a string or flag, plus a listener, and reports its outcome through that listener rather
 * than by returning a value. The nested listener has callbacks for missing or invalid fields, a
 * general failure and success, and each callback receives a BeerClubErrorCode naming the case.
 */
package com.quarinix.android.beerclub

interface BeerClubSignUpInteract {
    /**
     * Returns nothing, so callers learn the result only through beerClubValidationErrorListener.
     * In the implementation shown, notToValidate skips the password and confirm-password checks.
     */
    fun beerClubRegistration(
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
        beerClubValidationErrorListener: BeerClubValidationErrorListener,
    )

    /**
     * A single callback can receive different codes. For example, passwordError gets
     * ENTER_PASSWORD or INVALID_PASSWORD, and confirmPasswordError gets ENTER_CONFIRM_PASSWORD or
     * INVALID_CONFIRM_PASSWORD, so implementations should branch on the code.
     */
    interface BeerClubValidationErrorListener {
        fun beerClubRegistrationError(code: BeerClubErrorCode)
        fun emailError(code: BeerClubErrorCode)
        fun invalidEmailError(code: BeerClubErrorCode)
        fun phoneError(code: BeerClubErrorCode)
        fun invalidPhoneError(code: BeerClubErrorCode)
        fun firstNameError(code: BeerClubErrorCode)
        fun lastNameError(code: BeerClubErrorCode)
        fun birthdayError(code: BeerClubErrorCode)
        fun invalidBirthdayError(code: BeerClubErrorCode)
        fun firstAddressError(code: BeerClubErrorCode)
        fun cityError(code: BeerClubErrorCode)
        fun stateError(code: BeerClubErrorCode)
        fun zipCodeError(code: BeerClubErrorCode)
        fun invalidZipCodeError(code: BeerClubErrorCode)
        fun locationError(code: BeerClubErrorCode)
        fun creditCardNumberError(code: BeerClubErrorCode)
        fun invalidCreditCardNumberError(code: BeerClubErrorCode)
        fun creditCardZipCodeError(code: BeerClubErrorCode)
        fun invalidCreditCardZipCodeError(code: BeerClubErrorCode)
        fun cvvError(code: BeerClubErrorCode)
        fun invalidCvvError(code: BeerClubErrorCode)
        fun expMonthError(code: BeerClubErrorCode)
        fun expYearError(code: BeerClubErrorCode)
        fun expDateError(code: BeerClubErrorCode)
        fun passwordError(code: BeerClubErrorCode)
        fun confirmPasswordError(code: BeerClubErrorCode)
        fun smsStatusError(code: BeerClubErrorCode)
        fun agreeTermsAndConditionsError(code: BeerClubErrorCode)
        // Success arrives through the same listener as the errors, carrying
        // BEER_CLUB_REGISTRATION_SUCCESS.
        fun beerClubRegistrationSuccess(code: BeerClubErrorCode)
        fun autoRenewalStatusError(code: BeerClubErrorCode)
    }
}
