package com.quarinix.android.utils

import android.content.Context
import android.view.View
import com.quarinix.android.bjsrestaurant.BjsSplashScreen

/**
 * Class : NetworkDialogCloseListener
 * Summary : Dismisses the network unavailability dialog and closes the splash screen.
 */
internal class NetworkDialogCloseListener
/**
 * Constructor for the NetworkDialogCloseListener. The context is passed in the constructor
 *
 * @param appContext Context the dialog was shown in
 */

(
        /**
         * The context the dialog was shown in
         */
        private val appContext: Context) : View.OnClickListener {

    override fun onClick(v: View) {
        // Cleared after dismiss so later checks see no dialog; the splash screen finishes only
        // when it is the context.
        BjsUtility.networkUavailabilityDialog!!.dismiss()
        BjsUtility.networkUavailabilityDialog = null
        (appContext as? BjsSplashScreen)?.finish()
    }


}
