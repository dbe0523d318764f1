/*
 * Declares the presenter call, which takes the same fields in the same order as
 * UpdateProfileInteract.updateProfileInteract but has no listener parameter. fileName names the
 * form section, and validatePhoneNumber carries the phone verdict.
 */
package com.quarinix.android.myprofile

interface UpdateProfilePresenter {
    fun callUpdateProfile(
        fileName: String,
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        validatePhoneNumber:String,
        birthday: String,
        zipCode: String,
        state: String,
        preferredLocation: String,
        bcPickupLocation: String,
        bcCreditCardNo: String,
        bcExpDate: String,
        bcZipCode: String,
        bcCvvNo: String,
        creditCardNo: String,
        expDate: String,
        cCZipCode: String,
        cCCvvNo: String,
        currentPassword: String,
        newPassword: String,
        confirmNewPassword: String,
        bcStreet1: String,
        bcStreet2: String,
        bcCity: String
    )
}
