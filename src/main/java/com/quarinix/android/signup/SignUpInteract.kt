/*
 * Declares the signup contract. registration takes every form field plus flags and reports its
 * outcome through a ValidationErrorListener, which has one callback per field and general error
 * and success callbacks.
 */
package com.quarinix.android.signup

interface SignUpInteract {

    /**
     * Takes the raw field strings along with the SMS, terms and notToValidate flags. Results come
     * back only through the listener passed with the call.
     */
    fun registration(firstName: String, lastName: String, email: String,
                     phone: String, validatePhoneNumber: String, birthday: String,
                     bcZipCode: String, location: String, creditCardNumber: String, expDate: String,
                     ccZipCode: String, cvvNo: String, password: String,
                     confirmPassword: String, smsStatus: Boolean,
                     agreeTermsAndConditions: Boolean, notToValidate: Boolean,
                     validationErrorListener: ValidationErrorListener)

    /**
     * Every callback carries an ErrorCode, including registrationSuccess, so success and failure
     * share one reporting path.
     */
    interface ValidationErrorListener {
        fun firstNameError(code: ErrorCode)
        fun lastNameError(code: ErrorCode)
        fun emailError(code: ErrorCode)
        fun phoneError(code: ErrorCode)
        fun birthdayError(code: ErrorCode)
        fun bcZipCodeError(code: ErrorCode)
        fun locationError(code: ErrorCode)
        fun creditCardNoError(code: ErrorCode)
        fun expDateError(code: ErrorCode)
        fun ccZipCodeError(code:ErrorCode)
        fun passwordError(code: ErrorCode)
        fun confirmPasswordError(code: ErrorCode)
        fun smsStatusError(code: ErrorCode)
        fun agreeTermsAndConditionsError(code: ErrorCode)
        fun registrationError(code: ErrorCode)
        fun registrationSuccess(code: ErrorCode)
        fun cvvNoError(code:ErrorCode)
    }
}
