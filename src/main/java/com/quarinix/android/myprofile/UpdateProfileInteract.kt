/*
 * Declares the contract for validating a profile-edit form. One call takes every form field as a
 * plain string, a section name in fileName, and a listener that receives the outcome. The listener
 * has a failure callback for each kind of problem, each given an UpdateProfileErrorCode.
 * updateProfileSuccess also gets the section name back as flow, so one listener can serve several
 * sections.
 */
package com.quarinix.android.myprofile

interface UpdateProfileInteract {
    /**
     * Every field is a non-null string, and empty text means the field was not entered. fileName
     * selects which group of fields is checked. validatePhoneNumber is a verdict worked out
     * beforehand, not a number: UpdateProfileInteractImpl treats the value notvalid, in any case,
     * as an invalid phone.
     */
    fun updateProfileInteract(
        fileName: String,
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        validatePhoneNumber: String,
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
        bcCity: String,
        updateProfileValidationErrorListener: UpdateProfileValidationErrorListener
    )

    /**
     * Many fields have a pair of callbacks. The plain one, such as zipCodeError, signals an empty
     * field. The invalid-prefixed one, such as invalidZipCodeError, signals a value that is
     * present but too short or malformed. updateProfileError is the callback the implementation
     * uses when all of the main fields are empty.
     */
    interface UpdateProfileValidationErrorListener {
        // flow echoes the fileName that passed, so the receiver can tell which section it was.
        fun updateProfileSuccess(code: UpdateProfileErrorCode, flow: String)
        fun firstNameError(code: UpdateProfileErrorCode)
        fun lastNameError(code: UpdateProfileErrorCode)
        fun emailError(code: UpdateProfileErrorCode)
        fun invalidEmailError(code: UpdateProfileErrorCode)
        fun phoneError(code: UpdateProfileErrorCode)
        fun invalidPhoneError(code: UpdateProfileErrorCode)
        fun birthdayError(code: UpdateProfileErrorCode)
        fun invalidBirthdayError(code: UpdateProfileErrorCode)
        fun zipCodeError(code: UpdateProfileErrorCode)
        fun invalidZipCodeError(code: UpdateProfileErrorCode)
        fun preferredLocationError(code: UpdateProfileErrorCode)
        fun bcPickUpLocation(code: UpdateProfileErrorCode)
        fun bcStateError(code: UpdateProfileErrorCode)
        fun bcStreet1Error(code: UpdateProfileErrorCode)
        fun bcStreet2Error(code: UpdateProfileErrorCode)
        fun bcCityError(code: UpdateProfileErrorCode)
        fun bcExpDateError(code: UpdateProfileErrorCode)
        fun bcZipCodeError(code: UpdateProfileErrorCode)
        fun invalidBCZipCodeError(code: UpdateProfileErrorCode)
        fun bcCvvNoError(code: UpdateProfileErrorCode)
        fun invalidBCCvvNoError(code: UpdateProfileErrorCode)
        fun bcCreditCardNoError(code: UpdateProfileErrorCode)
        fun invalidBCCreditCardNoError(code: UpdateProfileErrorCode)
        fun creditCardNoError(code: UpdateProfileErrorCode)
        fun invalidCreditCardNoError(code: UpdateProfileErrorCode)
        fun expDateError(code: UpdateProfileErrorCode)
        fun ccZipCodeError(code: UpdateProfileErrorCode)
        fun invalidCCZipCodeError(code: UpdateProfileErrorCode)
        fun ccCvvNoError(code: UpdateProfileErrorCode)
        fun invalidCCCvvNoError(code: UpdateProfileErrorCode)
        fun currentPasswordError(code: UpdateProfileErrorCode)
        fun newPasswordError(code: UpdateProfileErrorCode)
        fun confirmNewPasswordError(code: UpdateProfileErrorCode)
        fun updateProfileError(code: UpdateProfileErrorCode)
    }
}
