/*
 * Asks the account service to change the stored user's password and reports the outcome with
 * alerts. doInBackground posts the saved email together with the old and new passwords, and
 * squeezes every outcome into one string: the reply body on 200, "-903" on 401, a network marker
 * on an unverified TLS peer, and otherwise an empty string. onPostExecute closes the progress
 * dialog, matches the two markers first, and parses anything else as the ChangePasswordResult
 * JSON.
 */
package com.quarinix.android.myprofile

import android.app.Activity
import android.app.ProgressDialog
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log

import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

class MyProfileChangePasswordTask(
    private val appContext: Activity,
    private val oldPassword: String,
    private val newPassword: String
) : AsyncTask<Void, Void, String>() {

    private var pDialog: ProgressDialog? = null

    private var logger = Logger.getLogger(MyProfileChangePasswordTask::class.java.getName())

    private val MESSAGE = "Unexpected Exception in processing!"

    /**
     * Starts empty and is overwritten only on 200, 401 or the TLS failure, so any other status
     * returns an empty string.
     */
    private var result = ""

    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(appContext) as ProgressDialog
        pDialog!!.show()
    }

    override fun doInBackground(vararg p0: Void?): String {
        var response: BjsHttpResponse
        val request = BjsPOSTRequest()
        try {
            request.setRequestUrl("https://services1.dining-app.example/AppServices/Account.svc/ChangePassword")
            request.setHeadersRequired(true)
            request.setLoginOrRegToBePerformed(false)
            val requestJsonObject = JSONObject()
            // The user name comes from the customer details saved under "email".
            requestJsonObject.accumulate("UserName",
                    SharedPreferenceData.getCustomerDetails(appContext).getString("email", null))
            requestJsonObject.accumulate("OldPassword", oldPassword)
            requestJsonObject.accumulate("NewPassword", newPassword)
            request.setRequestJson(requestJsonObject.toString().trim())
            response = BjsHTTPClient.doPost(appContext, request)
            if (response.getStatusCode() === 200) {
                // The security token is taken from the reply headers before the body is handed on,
                // and only on a 200 reply.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.getHeaders())
                result = response.getResponseJson()
            } else if (response.getStatusCode() === 401) {
                // Marker matched in onPostExecute to send the user back to the login screen.
                result = "-903"
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            result = "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        return result
    }

    override fun onPostExecute(res: String?) {
        super.onPostExecute(result)
        // A dialog that is no longer showing stays referenced and is not dismissed again.
        if (pDialog != null) {
            if (pDialog!!.isShowing()) {
                pDialog!!.dismiss()
                pDialog = null
            }
        }
        // An empty result, from another status or an unexpected exception, fails JSON parsing
        // below; it is logged and shown as a failure alert.
        if (!TextUtils.isEmpty(res) && res.equals("-903", ignoreCase = true)) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (!TextUtils.isEmpty(res) && res.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            try {
                val finalJObject = JSONObject(res)
                val changePasswordStatus = finalJObject.getJSONObject("ChangePasswordResult")
                val changePasswordResultStatus = changePasswordStatus.getString("Status")
                // Only Status "1" counts as success; "0" or any other value shows the credentials
                // alert.
                if (changePasswordResultStatus.equals("1", ignoreCase = true)) {
                    BjsUtility.setCurrentContext(appContext)
                    BjsUtility.showAlert("Your password has been changed successfully.")

                } else {
                    BjsUtility.setCurrentContext(appContext)
                    BjsUtility.showAlert("Password change failed! Please check the credentials.")
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
                if (BjsUtility.DEBUG) {
                    Log.e("error", "failed")
                }
                BjsUtility.setCurrentContext(appContext)
                BjsUtility.showAlert("Password change failed! Please try again.")
            }

        }
    }

}
