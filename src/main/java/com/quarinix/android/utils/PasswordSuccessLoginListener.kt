package com.quarinix.android.utils

import android.content.Context
import android.view.View
import com.quarinix.android.async.BjsLoginAsyncTask

/**
 * Class : PasswordSuccessLoginListener
 * Summary : Dismiss the password changed successfully dialog and log the user in with the saved credentials.
 */
internal class PasswordSuccessLoginListener
/**
 * Constructor for the PasswordSuccessLoginListener. Sets the result value and app context
 * @param resultValue          the result value, login starts only when it is 0
 * @param appContext           the App context used by the Async task
 */
(
        /**
         * Instance variable for storing the result value
         */
        private val resultValue: Int,
        /**
         * The applications context, which is passed as a parameter to be used when forming the server calls
         */
        private val appContext: Context) : View.OnClickListener {

    override fun onClick(v: View) {
        // The null check lets a second click pass after the field was cleared.
        if (BjsUtility.passwordSuccessDialog != null) {
            BjsUtility.passwordSuccessDialog!!.dismiss()
            BjsUtility.passwordSuccessDialog = null
        }

        // Any nonzero result only closes the dialog.
        if (resultValue == 0) {
            val email = SharedPreferenceData.getCreateAccountInfo(appContext).getString("email", null)
            val newpassword = SharedPreferenceData.getCreateAccountInfo(appContext).getString("Password", null)
            // Both the stored email and Password must be present; a missing one throws before the
            // login task starts.
            BjsLoginAsyncTask(appContext, email!!, newpassword!!).execute()
        }
    }
}
