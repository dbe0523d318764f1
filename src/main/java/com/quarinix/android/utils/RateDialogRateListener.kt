package com.quarinix.android.utils

import android.content.Context
import android.view.View

/**
 * Class : RateDialogRateListener
 * Summary : Launch market so the user can rate the app.
 */
internal class RateDialogRateListener
/**
 * Initialize the class with context
 * @param activityContext, Context used for the shared preferences
 */(private val activityContext: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        BjsUtility.rate_dialog!!.dismiss()
        // Stores a minimum of zero days, then clears appRate only after the market launch call
        // returns.
        SharedPreferenceData.saveMinimumRateDay(0, activityContext)
        BjsUtility.launchMarket()
        SharedPreferenceData.getInstance(activityContext).appRate = false
    }
}
