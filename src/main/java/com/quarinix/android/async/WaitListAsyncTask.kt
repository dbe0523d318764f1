/*
 * Fetches wait-list data for one site on a background thread and reports the result through
 * callback listeners. init replaces the customer and loyalty ids with stored guest values when the
 * user is a guest. doInBackground puts four values into a GET URL, parses the reply with Gson, and
 * keeps either the list or the error text, setting flags for 401 and SSL failures. onPostExecute
 * dismisses the optional dialog and sends the outcome to errorResponseListener or
 * waitListResponseInterfaceObject. It reports nothing when the context is a finishing Activity.
 */
package com.quarinix.android.async

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import com.quarinix.android.bjsentities.WaitListDataEntity
import com.quarinix.android.bjsentities.WaitListResponse
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.interfaces.WaitListErrorResponseListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger

class WaitListAsyncTask(
    private val appContext: Context?,
    private val isLoadingRequired: Boolean,
    m_cCustomerID: String,
    private val siteID: String,
    loyalityid: String, mobileNumber: String?
) : AsyncTask<Void, Void, Boolean>() {

    private var isNetworkAccessibilityExceptionOccurred = false
    private var isSecurityTokenExceptionOccurred = false
    private var loyaltyID: String? = loyalityid
    private var errorDescription = ""
    /**
     * Assigned only on the Status "1" path, so a non-empty list here implies doInBackground
     * returned true.
     */
    private var waitListEntity: ArrayList<WaitListDataEntity>? = null
    /**
     * A null mobile number becomes "0", so the URL still gets its fourth path segment.
     */
    private val phonenumber: String = mobileNumber ?: "0"
    private var mcCustomerID: String? = m_cCustomerID
    private var pDialog: PizzaProgressDialog? = null
    internal var logger = Logger.getLogger(WaitListAsyncTask::class.java.name)
    var waitListResponseInterfaceObject: OnGetWaitListResponse? = null
    var errorResponseListener: WaitListErrorResponseListener? = null

    init {
        if (BjsUtility.isGuestUser(appContext)) {
            // Guest ids replace the constructor arguments and fall back to "0" when nothing is
            // stored.
            mcCustomerID = SharedPreferenceData.getGuestUserCustomerId(appContext)
                .getString("customerIdGuestUser", "0")
            loyaltyID =
                SharedPreferenceData.getGuestUserLoyaltyId(appContext).getString("loyaltyIdGuestUser", "0")
        }
        // Default failure text, kept unless the service returns an Error object.
        errorDescription = "Problem with the service try later."
    }


    override fun onPreExecute() {
        super.onPreExecute()
        // Without isLoadingRequired, pDialog stays null, and the null checks in onPostExecute
        // allow for that.
        if (isLoadingRequired) {
            pDialog = PizzaProgressDialog.getInstance(appContext)
            pDialog!!.show()
        }

    }

    override fun doInBackground(vararg url: Void): Boolean? {
        try {
            // Positional placeholders fill customer id, site id, loyalty id and phone number, in
            // that order, as path segments.
            val strURL = String.format(
                "https://services1.restaurant-service.example/Services/WaitList.svc/GetWaitTimeP4/%1\$s/%2\$s/%3\$s/%4\$s",
                mcCustomerID,
                siteID,
                loyaltyID,
                phonenumber
            )

            val bjsResponse = BjsHTTPClient.doGet(appContext, strURL, true)
            if (bjsResponse.statusCode == 200) {

                // Asserts a non-null context before saving the token from the response headers.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext!!, bjsResponse.headers)
                val entityResult =
                    Gson().fromJson(bjsResponse.responseJson, WaitListResponse::class.java)
                // Status "1" returns true even with an empty list, but onPostExecute treats an
                // empty list as no response.
                if (entityResult.getGetWaitTimeResult().getStatus().equals("1", ignoreCase = true)) {
                    waitListEntity = entityResult.getGetWaitTimeResult().getWaitListDataEntity()
                    return true
                } else {
                    val error = entityResult.getGetWaitTimeResult().getError()
                    errorDescription = error.getErrorDesc()
                    return false
                }
            } else if (bjsResponse.statusCode == 401) {
                isSecurityTokenExceptionOccurred = true
                return false
            }
        } catch (e: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, e)
            // The flag is set and control falls through to the final return false.
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            return false
        }

        return false
    }

    override fun onPostExecute(aBoolean: Boolean?) {
        super.onPostExecute(aBoolean)

        // If the activity is finishing, nothing is reported and the dialog is only dismissed.
        if (appContext != null && appContext is Activity && (appContext as Activity).isFinishing) {
            //already finished
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
            }
            return
        }
        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
            }
        }
        // Security errors outrank network errors, and both outrank data; each also notifies
        // errorResponseListener when one is set.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            if (errorResponseListener != null)
                errorResponseListener!!.onWaitListErrorResponse("Security exception.")
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
            if (errorResponseListener != null)
                errorResponseListener!!.onWaitListErrorResponse("Network error.")
        } else {
            if (null != waitListEntity && waitListEntity!!.size > 0)
                // Reached only after the success path, so aBoolean is true here;
                // waitListResponseInterfaceObject must be set, since it is asserted non-null.
                waitListResponseInterfaceObject!!.onGettingWaitListResponse(
                    aBoolean!!,
                    errorDescription,
                    waitListEntity
                )
            else {
                // Reached for an empty list, a service error status, an unhandled HTTP status, or
                // an exception. An error listener gets a fixed message; without one, the response
                // object gets the failure with the service's error text (or the default one).
                if (errorResponseListener != null)
                    errorResponseListener!!.onWaitListErrorResponse("No waitList response.")
                else
                    waitListResponseInterfaceObject?.onGettingWaitListResponse(false, errorDescription, ArrayList())
            }
        }

    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
