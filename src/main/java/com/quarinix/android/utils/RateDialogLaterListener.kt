package com.quarinix.android.utils

import android.content.Context
import android.view.View

/**
 * Class : RateDialogLaterListener
 * Summary : Show the rate app dialog after 1 week.
 */
internal class RateDialogLaterListener
/**
 * Initialize the class with context
 * @param activityContext, Context used for the shared preferences
 */(private val activityContext: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        BjsUtility.rate_dialog!!.dismiss()
        // Stores seven days and resets the launch count; the feedback and back-key paths store the
        // days only.
        SharedPreferenceData.saveMinimumRateDay(7, activityContext)
        SharedPreferenceData.getInstance(activityContext).resetLaunchCount()
    }
}
