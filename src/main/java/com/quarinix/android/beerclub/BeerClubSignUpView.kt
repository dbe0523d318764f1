/*
 * Declares what the sign-up screen must do with registration results: one setter per form-field
 * problem, plus overall failure and success. Each takes a BeerClubErrorCode that
 * BeerClubSignUpPresenterImpl relays from the interact.
 */
package com.quarinix.android.beerclub

interface BeerClubSignUpView {
    /**
     * Each setter receives the code for one field. Fields that have both a missing case and an
     * invalid case get two setters.
     */
    fun setFirstNameError(code: BeerClubErrorCode)
    fun setLastNameError(code: BeerClubErrorCode)
    fun setEmailError(code: BeerClubErrorCode)
    fun setInvalidEmailError(code: BeerClubErrorCode)
    fun setPhoneError(code: BeerClubErrorCode)
    fun setInvalidPhoneError(code: BeerClubErrorCode)
    fun setBirthDayError(code: BeerClubErrorCode)
    fun setInvalidBirthDayError(code: BeerClubErrorCode)
    fun setFirstAddressError(code: BeerClubErrorCode)
    fun setCityError(code: BeerClubErrorCode)
    fun setStateError(code: BeerClubErrorCode)
    fun setZipCodeError(code: BeerClubErrorCode)
    fun setInvalidZipCodeError(code: BeerClubErrorCode)
    fun setLocationError(code: BeerClubErrorCode)
    fun setCreditCardNumberError(code: BeerClubErrorCode)
    fun setInvalidCreditCardNumberError(code: BeerClubErrorCode)
    fun setCreditCardZipCodeError(code: BeerClubErrorCode)
    fun setInvalidCreditCardZipCodeError(code: BeerClubErrorCode)
    fun setCvvNumberError(code: BeerClubErrorCode)
    fun setInvalidCvvNumberError(code: BeerClubErrorCode)
    fun setExpMonthError(code: BeerClubErrorCode)
    fun setExpYearError(code: BeerClubErrorCode)
    fun setExpDateError(code: BeerClubErrorCode)
    fun setPasswordError(code: BeerClubErrorCode)
    fun setConfirmPasswordError(code: BeerClubErrorCode)
    fun setSmsStatusError(code: BeerClubErrorCode)
    fun setAgreeTermsAndConditionsError(code: BeerClubErrorCode)
    fun setAutoRenewalStatusError(code: BeerClubErrorCode)
    /**
     * Whole-form outcomes, kept separate from per-field errors. Success also carries a
     * BeerClubErrorCode.
     */
    fun beerClubRegistrationFailure(code: BeerClubErrorCode)
    fun beerClubRegistrationSuccess(code: BeerClubErrorCode)
}
