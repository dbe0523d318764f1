/*
 * Callbacks a sign-up screen implements; each receives the ErrorCode for one field or for the
 * whole form.
 */
package com.quarinix.android.signup

interface SignUpView {
    fun registrationFailure(code: ErrorCode)

    fun setFirstNameError(code: ErrorCode)

    fun setLastNameError(code: ErrorCode)

    fun setEmailError(code: ErrorCode)

    fun setBirthDayError(code: ErrorCode)

    fun setBCZipCodeError(code: ErrorCode)

    fun setLocationError(code: ErrorCode)

    fun setCreditCardNumberError(code: ErrorCode)

    fun setExpDateError(code: ErrorCode)

    fun setCCZipCodeError(code: ErrorCode)

    fun setCvvNoError(code: ErrorCode)

    fun setPasswordError(code: ErrorCode)

    fun setConfirmPasswordError(code: ErrorCode)

    fun setSmsStatusError(code: ErrorCode)

    fun setAgreeTermsAndConditionsError(code: ErrorCode)

    fun setPhoneError(code: ErrorCode)

    /**
     * Receives REGISTRATION_SUCCESS once every validation step has passed.
     */
    fun registrationSuccess(code: ErrorCode)
}
