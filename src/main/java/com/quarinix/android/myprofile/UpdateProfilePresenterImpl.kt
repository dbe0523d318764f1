/*
 * Passes an update-profile form from the view layer to an interactor and routes each result back
 * to the view. callUpdateProfile hands every field value to the interactor unchanged, together
 * with an anonymous listener created for that call. Each listener callback forwards its
 * UpdateProfileErrorCode to exactly one UpdateProfileView method, so the presenter itself makes no
 * decisions. Whether a callback fires, how many fire and when they fire is decided entirely by the
 * interactor.
 */
package com.quarinix.android.myprofile

/**
 * The view and interactor are fixed at construction and are the only state the presenter holds, so
 * every outcome the view sees comes from what the interactor reports through the listener.
 */
class UpdateProfilePresenterImpl(private val updateProfileView: UpdateProfileView, private val updateProfileInteract: UpdateProfileInteract) : UpdateProfilePresenter {
    /**
     * All 25 parameters are non-null Strings passed on by position in the same order. A swapped
     * pair of arguments still compiles but lands in the wrong slot. For example, bcStreet1,
     * bcStreet2 and bcCity come last here and must also come last in the interactor call.
     */
    override fun callUpdateProfile(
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
        bcCity: String
    ) {
        // A new listener object is built on every call, so callbacks from one submission are never
        // shared with another. To add a form field, extend this parameter list, this argument list
        // and, if it gets its own error, the listener and the view together.
        updateProfileInteract.updateProfileInteract(fileName, firstName, lastName, email,phone, validatePhoneNumber,  birthday, zipCode, state, preferredLocation, bcPickupLocation, bcCreditCardNo, bcExpDate, bcZipCode, bcCvvNo, creditCardNo, expDate, cCZipCode, cCCvvNo, currentPassword, newPassword, confirmNewPassword, bcStreet1, bcStreet2, bcCity,object: UpdateProfileInteract.UpdateProfileValidationErrorListener {
            // A general failure is reported through updateProfileFailure; this is the only error
            // callback whose view method is not a set...Error setter.
            override fun updateProfileError(code: UpdateProfileErrorCode) {
                updateProfileView.updateProfileFailure(code)
            }

            // Success passes both the code and the flow string through as received; what flow
            // contains is left to the view.
            override fun updateProfileSuccess(code: UpdateProfileErrorCode, flow: String) {
                updateProfileView.updateProfileSuccess(code, flow)
            }

            override fun firstNameError(code: UpdateProfileErrorCode) {
                updateProfileView.setFirstNameError(code)
            }

            override fun lastNameError(code: UpdateProfileErrorCode) {
                updateProfileView.setLastNameError(code)
            }

            override fun emailError(code: UpdateProfileErrorCode) {
                updateProfileView.setEmailError(code)
            }

            // Each field with both an empty-style and an invalid-style callback has two separate
            // view setters, which lets the view show different messages for the two cases.
            override fun invalidEmailError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidEmailError(code)
            }

            override fun phoneError(code: UpdateProfileErrorCode) {
                updateProfileView.setPhoneError(code)
            }

            override fun invalidPhoneError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidPhoneError(code)
            }

            override fun birthdayError(code: UpdateProfileErrorCode) {
                updateProfileView.setBirthDayError(code)
            }

            override fun invalidBirthdayError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidBirthDayError(code)
            }

            override fun zipCodeError(code: UpdateProfileErrorCode) {
                updateProfileView.setZipCodeError(code)
            }

            override fun invalidZipCodeError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidZipCodeError(code)
            }

            override fun bcStateError(code: UpdateProfileErrorCode) {
                updateProfileView.setBCStateError(code)
            }

            override fun preferredLocationError(code: UpdateProfileErrorCode) {
                updateProfileView.setPreferredLocationError(code)
            }

            // The callback name bcPickUpLocation has no Error suffix, but it is routed to the
            // error setter setBCPickUpLocationError like the others.
            override fun bcPickUpLocation(code: UpdateProfileErrorCode) {
                updateProfileView.setBCPickUpLocationError(code)
            }

            override fun bcCreditCardNoError(code: UpdateProfileErrorCode) {
                updateProfileView.setBCCreditCardNoError(code)
            }

            override fun invalidBCCreditCardNoError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidBCCreditCardError(code)
            }

            // The three bc address callbacks go to setters without the BC prefix, except for the
            // city, so search by the mapping rather than by name when tracing a field.
            override fun bcStreet1Error(code: UpdateProfileErrorCode) {
                updateProfileView.setStreetAddress1Error(code)
            }

            override fun bcStreet2Error(code: UpdateProfileErrorCode) {
                updateProfileView.setStreetAddress2Error(code)
            }

            override fun bcCityError(code: UpdateProfileErrorCode) {
                updateProfileView.setBCCityError(code)
            }

            override fun bcExpDateError(code: UpdateProfileErrorCode) {
                updateProfileView.setBCExpDateError(code)
            }

            override fun bcZipCodeError(code: UpdateProfileErrorCode) {
                updateProfileView.setBCZipCodeError(code)
            }

            override fun invalidBCZipCodeError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidBCZipCodeError(code)
            }

            override fun bcCvvNoError(code: UpdateProfileErrorCode) {
                updateProfileView.setBCCvvNoError(code)
            }

            override fun invalidBCCvvNoError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidBCCvvNoError(code)
            }

            // The plain credit-card group mirrors the bc-prefixed group above it with its own
            // setters; keep the two groups paired so errors from one card never reach the other
            // card's fields.
            override fun creditCardNoError(code: UpdateProfileErrorCode) {
                updateProfileView.setCreditCardNoError(code)
            }

            override fun invalidCreditCardNoError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidCreditCardNoError(code)
            }

            override fun expDateError(code: UpdateProfileErrorCode) {
                updateProfileView.setExpDateError(code)
            }

            override fun ccZipCodeError(code: UpdateProfileErrorCode) {
                updateProfileView.setCCZipCodeError(code)
            }

            override fun invalidCCZipCodeError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidCCZipCodeError(code)
            }

            override fun ccCvvNoError(code: UpdateProfileErrorCode) {
                updateProfileView.setCCCvvNoError(code)
            }

            override fun invalidCCCvvNoError(code: UpdateProfileErrorCode) {
                updateProfileView.setInvalidCCCvvNoError(code)
            }
            // The three password callbacks each map to a separate setter, so a mismatch between
            // new and confirm passwords can only appear under whichever field the interactor
            // reports it for.
            override fun currentPasswordError(code: UpdateProfileErrorCode) {
                updateProfileView.setCurrentPasswordError(code)
            }

            override fun newPasswordError(code: UpdateProfileErrorCode) {
                updateProfileView.setNewPasswordError(code)
            }

            // Since the listener is an anonymous object, any abstract method added to
            // UpdateProfileValidationErrorListener must be overridden here or this class will not
            // compile.
            override fun confirmNewPasswordError(code: UpdateProfileErrorCode) {
                updateProfileView.setConfirmNewPasswordError(code)
            }

        })
    }
}
