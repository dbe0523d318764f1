/*
 * Connects the beer club sign-up screen to its registration logic. The screen calls
 * callBeerClubRegistration with every form value, and those values go unchanged to
 * BeerClubSignUpInteract together with a newly built listener. The interact reports back through
 * that listener, with one callback per field problem plus overall failure and success. Each
 * callback forwards its BeerClubErrorCode to the matching BeerClubSignUpView method. The presenter
 * keeps no state of its own beyond its two collaborators, so it does not check input or decide
 * which callbacks fire or in what order.
 */
package com.quarinix.android.beerclub

/**
 * Both collaborators are fixed at construction, so the same view receives the results of every
 * registration call made on this instance.
 */
class BeerClubSignUpPresenterImpl(
    private val beerClubSignUpView: BeerClubSignUpView,
    private val beerClubSignUpInteract: BeerClubSignUpInteract
) :
    BeerClubSignUpPresenter {
    /**
     * Takes the raw form values as strings and flags. Nothing here trims, parses or compares them,
     * so empty or mismatched values pass straight through to the interact.
     */
    override fun callBeerClubRegistration(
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
        notToValidate: Boolean
    ) {
        // Arguments are passed by position in the order the interact declares them. Most are
        // String, so swapping two here would still compile and send a value to the wrong field;
        // keep this list aligned with the parameter list above and with the interact's signature.
        beerClubSignUpInteract.beerClubRegistration(
            firstName,
            lastName,
            email,
            phone,
            validatePhoneNumber,
            birthday,
            firstAddress,
            city,
            state,
            zipCode,
            location,
            creditCardNumber,
            creditCardZipCode,
            cvv,
            expMonth,
            expYear,
            expDate,
            password,
            confirmPassword,
            smsStatus,
            agreeTermsAndConditions,
            autoRenewalStatus,
            notToValidate,
            object : BeerClubSignUpInteract.BeerClubValidationErrorListener {
                // A new listener object is created for each call and holds the view reference.
                // Every override below is a one-line relay, so the view, not the presenter,
                // decides how each code is shown. This first one carries an overall failure rather
                // than a per-field one.
                override fun beerClubRegistrationError(code: BeerClubErrorCode) {
                    beerClubSignUpView.beerClubRegistrationFailure(code)
                }

                override fun firstNameError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setFirstNameError(code)
                }

                override fun lastNameError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setLastNameError(code)
                }

                override fun emailError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setEmailError(code)
                }

                // Missing values and malformed values arrive on separate callbacks, such as
                // emailError versus invalidEmailError, and go to separate view setters so the
                // screen can tell them apart.
                override fun invalidEmailError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setInvalidEmailError(code)
                }

                override fun phoneError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setPhoneError(code)
                }

                override fun invalidPhoneError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setInvalidPhoneError(code)
                }

                // Routed to setBirthDayError. The callback and setter names differ in
                // capitalisation, so search both spellings when renaming.
                override fun birthdayError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setBirthDayError(code)
                }

                override fun invalidBirthdayError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setInvalidBirthDayError(code)
                }

                override fun firstAddressError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setFirstAddressError(code)
                }

                override fun cityError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setCityError(code)
                }

                override fun stateError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setStateError(code)
                }

                override fun zipCodeError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setZipCodeError(code)
                }

                override fun invalidZipCodeError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setInvalidZipCodeError(code)
                }

                override fun locationError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setLocationError(code)
                }

                override fun creditCardNumberError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setCreditCardNumberError(code)
                }

                override fun invalidCreditCardNumberError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setInvalidCreditCardNumberError(code)
                }

                override fun creditCardZipCodeError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setCreditCardZipCodeError(code)
                }

                override fun invalidCreditCardZipCodeError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setInvalidCreditCardZipCodeError(code)
                }

                // cvvError maps to setCvvNumberError, and invalidCvvError below maps to
                // setInvalidCvvNumberError.
                override fun cvvError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setCvvNumberError(code)
                }

                override fun invalidCvvError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setInvalidCvvNumberError(code)
                }

                override fun expMonthError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setExpMonthError(code)
                }

                override fun expYearError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setExpYearError(code)
                }

                override fun expDateError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setExpDateError(code)
                }

                override fun passwordError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setPasswordError(code)
                }

                override fun confirmPasswordError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setConfirmPasswordError(code)
                }

                // The three boolean choices also have error callbacks, each relayed to its own
                // view setter.
                override fun smsStatusError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setSmsStatusError(code)
                }

                override fun agreeTermsAndConditionsError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setAgreeTermsAndConditionsError(code)
                }

                override fun autoRenewalStatusError(code: BeerClubErrorCode) {
                    beerClubSignUpView.setAutoRenewalStatusError(code)
                }

                // Success is also delivered with a BeerClubErrorCode, which is passed to the view
                // unchanged like the error cases.
                override fun beerClubRegistrationSuccess(code: BeerClubErrorCode) {
                    beerClubSignUpView.beerClubRegistrationSuccess(code)
                }
            })
    }
}
