/*
 * Connects a sign-up view to the validation logic. callRegistration passes the form unchanged to
 * the interactor together with a new listener whose callbacks each forward the ErrorCode to the
 * matching view method. The class keeps no state beyond its two constructor references. With
 * SignUpInteractImpl the view is updated before callRegistration returns.
 */
package com.quarinix.android.signup

class SignUpPresenterImpl(
    private val signUpView: SignUpView,
    private val signUpInteract: SignUpInteract) : SignUpPresenter {

    override fun callRegistration(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        validatePhoneNumber: String,
        birthday: String,
        bcZipCode: String,
        location: String,
        creditCardNo: String,
        expDate: String,
        ccZipCode: String,
        cvvNo: String,
        password: String,
        confirmPassword: String,
        smsStatus: Boolean,
        agreeTermsAndConditions: Boolean,
        notTovalidate: Boolean
    ) {
        // Arguments are passed by position, so their order must follow registration's parameter
        // list exactly; swapping two String fields would compile yet validate the wrong inputs. A
        // new listener object is built on each call.
        signUpInteract.registration(firstName, lastName, email, phone,validatePhoneNumber ,  birthday,  bcZipCode, location, creditCardNo, expDate, ccZipCode, cvvNo, password, confirmPassword, smsStatus, agreeTermsAndConditions, notTovalidate ,object : SignUpInteract.ValidationErrorListener {
            // The whole-form failure is forwarded to registrationFailure, not to a per-field
            // setter, so the view has to decide how to show it.
            override fun registrationError(code: ErrorCode) {
                signUpView?.registrationFailure(code)
            }

            override fun firstNameError(code: ErrorCode) {
                signUpView?.setFirstNameError(code)
            }

            override fun lastNameError(code: ErrorCode) {
                signUpView?.setLastNameError(code)
            }

            override fun emailError(code: ErrorCode) {
                signUpView?.setEmailError(code)
            }

            override fun phoneError(code: ErrorCode) {
                signUpView?.setPhoneError(code)
            }

            override fun birthdayError(code: ErrorCode) {
                signUpView?.setBirthDayError(code)
            }

            override fun bcZipCodeError(code: ErrorCode) {
                signUpView?.setBCZipCodeError(code)
            }

            override fun locationError(code: ErrorCode) {
                signUpView?.setLocationError(code)
            }

            override fun creditCardNoError(code: ErrorCode) {
                signUpView?.setCreditCardNumberError(code)
            }

            override fun expDateError(code: ErrorCode) {
                signUpView?.setExpDateError(code)
            }

            override fun ccZipCodeError(code: ErrorCode) {
                signUpView?.setCCZipCodeError(code)
            }

            override fun cvvNoError(code: ErrorCode) {
                signUpView?.setCvvNoError(code)
            }

            override fun passwordError(code: ErrorCode) {
                signUpView?.setPasswordError(code)
            }

            override fun confirmPasswordError(code: ErrorCode) {
                signUpView?.setConfirmPasswordError(code)
            }

            override fun smsStatusError(code: ErrorCode) {
                signUpView?.setSmsStatusError(code)
            }

            override fun agreeTermsAndConditionsError(code: ErrorCode) {
                signUpView?.setAgreeTermsAndConditionsError(code)
            }

            // Success arrives as an ErrorCode value, REGISTRATION_SUCCESS from SignUpInteractImpl,
            // and is forwarded as it is.
            override fun registrationSuccess(code: ErrorCode) {
                signUpView?.registrationSuccess(code)
            }

        })
    }
}
