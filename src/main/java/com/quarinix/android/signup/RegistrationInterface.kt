package com.quarinix.android.signup

import android.content.Context

/**
 * for signup interactor and listener
 */
interface RegistrationInterface {

    /**
     * The flow name arrives as a plain string; this type enforces no set of allowed values.
     */
    fun onProfileListener(fromWhichFlow: String)
    fun signUpSuccess(context: Context, loyaltyID: String)
}
