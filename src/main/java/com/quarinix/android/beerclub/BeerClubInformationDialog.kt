package com.quarinix.android.beerclub

import android.app.Activity

import com.quarinix.android.utils.BjsUtility

/**
 * The club's word on the picked pickup restaurant, shown over the sign-up form in the app's own alert.
 */
class BeerClubInformationDialog(private val activity: Activity, private val fragment: BjsBeerClubSignUpFragment) {
    fun displayDialog(text: String?) {
        BjsUtility.setCurrentContext(activity)
        BjsUtility.showAlert(text)
    }
}
