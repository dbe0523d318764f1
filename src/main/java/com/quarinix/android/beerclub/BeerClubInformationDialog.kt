package com.quarinix.android.beerclub

import android.app.Activity
import android.app.AlertDialog

/**
 * The club's word on the picked pickup restaurant, shown over the sign-up form; its OK closes it.
 */
class BeerClubInformationDialog(private val activity: Activity, private val fragment: BjsBeerClubSignUpFragment) {
    fun displayDialog(text: String?) {
        AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }
}
