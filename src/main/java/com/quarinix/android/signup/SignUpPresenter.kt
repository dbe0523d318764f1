/*
 * Declares the one call a sign-up screen makes to submit every form field; the final flag turns
 * off the password and confirmation checks.
 */
package com.quarinix.android.signup

interface SignUpPresenter {
    fun callRegistration(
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
        notValidate: Boolean
    )
}
