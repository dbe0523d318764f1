/*
 * Builds a wait-list check-in request from the constructor values and stored customer data, posts
 * it off the main thread, and reports the outcome on the main thread. onPreExecute shows a
 * progress dialog. doInBackground fills the result fields, errorDescription and the error flags.
 * onPostExecute reads those same fields to choose one of three outcomes: the login screen, a
 * network dialog, or the listener callback. The listener must be assigned before the task
 * finishes, because the callback branch dereferences it with !!.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONObject

/**
 * loyaltyID is sent only for signed-in users, and phonenumber only for guests when it is
 * non-empty; guests' ids come from preferences instead.
 */
class CheckInAsyncTask(private val appContext: Context, var siteID: String, var loyaltyID: String,
                       var phonenumber: String?, var dineInOrderId: String, internal var WaitListId: String) : AsyncTask<Void, Void, Boolean>() {
    private var pDialog: PizzaProgressDialog? = null
    /**
     * These result fields stay empty unless the server reports both Status 1 and ResultCode 0, so
     * a failure callback receives empty strings for them.
     */
    internal var checkInId = ""
    internal var resultCode = ""
    internal var resultMessage = ""
    internal var waitListPosition = ""
    internal var waitTime = ""

    var checkInResponseInterfaceObject: OnCheckInResponse? = null

    internal var logger = Logger.getLogger(CheckInAsyncTask::class.java.name)
    /**
     * Set only on an HTTP 401 response; onPostExecute then sends the user to the login screen
     * instead of calling the listener.
     */
    var isSecurityTokenExceptionOccured: Boolean = false
    var isSecurityTokenExceptionOccurred: Boolean = false
    var isNetworkAccessibilityExceptionOccurred: Boolean = false
    /**
     * This default is what the listener receives when the failure does not come from the server's
     * Error array, such as a 500 status or a JSON parse exception.
     */
    var errorDescription = "Problem with the service, please try again later.."

    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(appContext)
        pDialog!!.show()
    }

    override fun doInBackground(vararg urls: Void): Boolean? {
        try {
            val checkInJSONObj = JSONObject()

            if (BjsUtility.isGuestUser(appContext)) {
                val userdetail = SharedPreferenceData.getGuestUserCustomerId(appContext)
                // A guest with no stored id sends the literal "0" as CustomerId, and LoyaltyId is
                // handled the same way below.
                checkInJSONObj.accumulate("CustomerId", userdetail.getString("customerIdGuestUser", "0"))

                val loyaltyIdGuestUser = SharedPreferenceData.getGuestUserLoyaltyId(appContext)
                checkInJSONObj.accumulate("LoyaltyId", loyaltyIdGuestUser.getString("loyaltyIdGuestUser", "0"))
            } else {
                checkInJSONObj.accumulate("CustomerId", SharedPreferenceData.getCustomerDetails(appContext).getString("customerid", ""))
                checkInJSONObj.accumulate("LoyaltyId", loyaltyID)
            }
            checkInJSONObj.accumulate("SiteId", siteID)
            // A guest who typed a number sends that number; a signed-in user, or a guest with a
            // null or empty number, sends the stored customer phone or "".
            checkInJSONObj.accumulate("PhoneNumber", if (BjsUtility.isGuestUser(appContext) && !phonenumber.isNullOrEmpty()) phonenumber else SharedPreferenceData.getCustomerDetails(appContext).getString("Phone", ""))
            checkInJSONObj.accumulate("WaitListOrderId", WaitListId)
            checkInJSONObj.accumulate("DeviceType", "phone")
            checkInJSONObj.accumulate("DeviceName", "android")
            checkInJSONObj.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(appContext))

            checkInJSONObj.accumulate("DeviceOSVersion", SharedPreferenceData.OsName_Version(appContext))
            checkInJSONObj.accumulate("AppVersion", appContext.resources.getString(R.string.version))

            val CHECKIN_URL = "https://services1.dining.example/DSVC/WaitList.svc/CheckIn"

            val checkInRequestJson = checkInJSONObj.toString()
            val bjsPOSTRequest = BjsPOSTRequest()
            // trim removes every character at or below space from both ends of the URL.
            bjsPOSTRequest.requestUrl = CHECKIN_URL.trim { it <= ' ' }
            bjsPOSTRequest.requestJson = checkInRequestJson
            bjsPOSTRequest.isHeadersRequired = true
            bjsPOSTRequest.isLoginOrRegToBePerformed = false

            // Making a request to url and getting response
            val bjsHttpResponse = BjsHTTPClient.doPost(appContext, bjsPOSTRequest)
            // Any status other than 200 or 401 falls through to the final return false, with no
            // flag set and the default errorDescription.
            if (bjsHttpResponse.statusCode == 200) {
                // The security token is saved from the headers before the body is parsed, so it is
                // kept even when the check-in itself fails.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, bjsHttpResponse.headers)
                val `object` = JSONObject(bjsHttpResponse.responseJson).getJSONObject("CheckInResult")

                if (`object`.getString("Status").equals("1", ignoreCase = true)) {
                    // Only the first Data element is read; an empty array throws and ends in the
                    // generic catch.
                    val dataObject = `object`.getJSONArray("Data").getJSONObject(0)

                    if (dataObject.getString("ResultCode").equals("0", ignoreCase = true)) {
                        checkInId = dataObject.getString("CheckInId")
                        resultCode = dataObject.getString("ResultCode")
                        resultMessage = dataObject.getString("ResultMessage")
                        waitListPosition = dataObject.getString("WaitListPosition")
                        waitTime = dataObject.getString("WaitTime")

                        // Save the check-in id and wait list position
                        SharedPreferenceData.saveCheckinBlink(checkInId, appContext)
                        SharedPreferenceData.saveWaitListPosition(waitListPosition, appContext)

                        return true
                    } else {
                        // A missing Error array or ErrorDesc key throws JSONException, which is
                        // caught below and leaves the default errorDescription.
                        errorDescription = `object`.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc")
                        return false
                    }
                } else {
                    errorDescription = `object`.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc")
                    return false
                }
            } else if (bjsHttpResponse.statusCode == 401) {
                isSecurityTokenExceptionOccured = true
                return false
            }

        } catch (se: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, se)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
        }
        // The checks run in priority order: a token failure wins over a network failure, and the
        // listener is called only when neither flag is set.
        if (isSecurityTokenExceptionOccurred || isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            // result!! cannot fail here, because doInBackground always returns true or false and
            // never null.
            checkInResponseInterfaceObject!!.OnCheckInResponse(result!!, errorDescription, checkInId, resultCode, resultMessage, waitListPosition, waitTime)
        }

    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
