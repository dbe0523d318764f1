/*
 * Posts a curbside check-in for an order and reports the outcome on the main thread. onPreExecute
 * shows a progress dialog. doInBackground builds a JSON body from the stored customer or guest
 * ids, the order id and the comments, then posts it and parses the reply into the result fields
 * and flags. onPostExecute dismisses the dialog and takes exactly one route: the login redirect,
 * the network dialog or the listener. The listener is dereferenced with !!, so
 * checkInInterfaceInterfaceObject has to be set before execute.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

/**
 * Task that posts a curbside check-in for an order.
 */
class CurbsideCheckInAsyncTask(private val appContext: Context, var siteID: String, var orderId: String, var comments:String) : AsyncTask<Void, Void, Boolean>() {

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

    /**
     * Receives the success flag, errorDescription, resultCode and resultMessage, but only when
     * neither exception flag is set.
     */
    var checkInInterfaceInterfaceObject: OnCurbsideCheckInInterface? = null
    /**
     * Set only for SSLPeerUnverifiedException, and makes onPostExecute show the network dialog
     * instead of calling the listener.
     */
    var isNetworkAccessibilityExceptionOccurred: Boolean = false

    var isSecurityTokenExceptionOccured = false

    /**
     * Filled only when the returned ResultCode is zero or positive.
     */
    internal var resultMessage = ""
    internal var resultCode = ""
    /**
     * Set on an HTTP 401 reply, and checked before the network flag in onPostExecute.
     */
    var isSecurityTokenExceptionOccurred = false
    /**
     * This default text is what the listener gets when no server message was parsed, such as for
     * another HTTP status or a caught exception.
     */
    var errorDescription = "Problem with the service, please try again later..";

    private var pDialog: PizzaProgressDialog? = null

    internal var logger = Logger.getLogger(this::class.java.name)

    override fun onPreExecute() {
        super.onPreExecute()
        // Created on the main thread and kept until onPostExecute dismisses it.
        pDialog = PizzaProgressDialog.getInstance(appContext)
        pDialog!!.show()
    }

    override fun doInBackground(vararg urls: Void?): Boolean? {

        try {

            // Request body: {"CustomerId", "LoyaltyId", "OrderId", "Comments"}
            val request = JSONObject()
            // Guest ids come from separate guest preferences and default to "0", while signed-in
            // ids default to an empty string.
            if (BjsUtility.isGuestUser(appContext)) {
                request.accumulate("CustomerId", SharedPreferenceData.getGuestUserCustomerId(appContext).getString("customerIdGuestUser", "0"))
                request.accumulate("LoyaltyId", SharedPreferenceData.getGuestUserLoyaltyId(appContext).getString("loyaltyIdGuestUser", "0"))
            } else {
                request.accumulate("CustomerId", SharedPreferenceData.getCustomerDetails(appContext).getString("customerid", ""))
                request.accumulate("LoyaltyId", SharedPreferenceData.getCustomerDetails(appContext).getString("loyltyid", ""))
            }

            request.accumulate("OrderId", orderId)
            // The Comments key is always sent, with an empty value when there are no comments.
            if(!TextUtils.isEmpty(comments))
            {
                request.accumulate("Comments", comments)
            }
            else{
                request.accumulate("Comments", "")
            }

            val requestJson = request.toString()

            val postRequestObj = BjsPOSTRequest()
            val curbSideServiceUrl = "https://services1.orderhub.example/BJSS/OOS.svc/CurbsideCheckIn"

            postRequestObj.requestUrl = curbSideServiceUrl.trim()
            postRequestObj.requestJson = requestJson
            postRequestObj.headersRequired = true
            postRequestObj.isLoginOrRegToBePerformed = false

            val responseObj = BjsHTTPClient.doPost(appContext, postRequestObj)
            if (responseObj.statusCode == 200) {
                // The security token is refreshed from the response headers only on a 200 reply.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, responseObj.headers)

                val responseJsonParent = JSONObject(responseObj.responseJson)
                val result = responseJsonParent.getJSONObject("CurbsideCheckInResult")

                // A Status of "1" means the first Data entry is read; any other status takes the
                // first Error entry's ErrorDesc.
                if (result.getString("Status").equals("1", ignoreCase = true)) {
                    val dataObj = result.getJSONArray("Data").getJSONObject(0)

                    // ResultCode is parsed as an int: "3" returns true with the text in
                    // resultMessage, "-1" returns false with the text in errorDescription, and a
                    // non-numeric code throws and ends at the final return false.
                    return if (dataObj.getString("ResultCode").toInt() >= 0) {
                        resultCode = dataObj.getString("ResultCode")
                        resultMessage = dataObj.getString("ResultMessage")
                        true
                    } else {
                        resultCode = dataObj.getString("ResultCode")
                        errorDescription = dataObj.getString("ResultMessage")
                        false
                    }
                } else {

                    val errorObj = result.getJSONArray("Error").getJSONObject(0)
                    errorDescription = errorObj.getString("ErrorDesc")

                    return false
                }

            } else if (responseObj.statusCode == 401) {
                // Leaves errorDescription at its default, since onPostExecute redirects to login
                // and never calls the listener.
                isSecurityTokenExceptionOccurred = true
                return false
            }
        } catch (e: SSLPeerUnverifiedException) {
            // Treated as a network accessibility problem rather than a service error.
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        // Reached for status codes other than 200 and 401, and after either catch block.
        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        // The reference is cleared only if the dialog was still showing.
        pDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                pDialog = null
            }
        }

        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            // The cast cannot fail because doInBackground only returns true or false.
            checkInInterfaceInterfaceObject!!.onCurbsideCheckInResponse(result as Boolean, errorDescription, resultCode, resultMessage)
        }
    }
}
