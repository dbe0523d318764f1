/*
 * Closes the shared common dialog, then asks the main menu fragment, if one was given, for the
 * experience tracker with both flags true.
 */
package com.quarinix.android.utils

import android.view.View

import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment

class ShowAlertTrackingFirstListener(private val bjsMainMenuListener: BjsMainMenuFragment?) : View.OnClickListener {
    override fun onClick(view: View?) {
        BjsUtility.commonDialog!!.dismiss()
        bjsMainMenuListener?.getExperienceTracker(true, true)
    }
}
