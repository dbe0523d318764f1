/*
 * Gives the view a single entry point for the raw sign-up form values. It takes the same fields as
 * BeerClubSignUpInteract.beerClubRegistration but no listener, and returns nothing, so results
 * cannot come back through this call.
 */
package com.quarinix.android.beerclub

interface BeerClubSignUpPresenter {
    fun callBeerClubRegistration(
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
    )
}
