/*
 * Links a restaurant check to a loyalty account. doInBackground posts the check, loyalty and
 * device details as JSON, and onPostExecute reports the outcome on the UI thread. A
 * PizzaProgressDialog is shown in onPreExecute and dismissed in onPostExecute. doInBackground
 * fills the result fields and exception flags, which onPostExecute reads to choose one outcome:
 * send the user to login, show a network dialog, or call the listener. The listener must be set
 * through setLinkCheckToLoyaltyInterfaceObject before the task finishes, because onPostExecute
 * dereferences it with !!.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.OnLinkCheckToLoyaltyResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

internal class LinkCheckToLoyaltyAsyncTask(
    private val appContext: Context,
    private val siteID: String,
    private val CheckDate: String,
    private val CheckNumber: String,
    private val TableNumber: String,
    private val loyaltyID: String,
    private val customerId: String
) : AsyncTask<Void, Void, Boolean>() {

    internal var logger = Logger.getLogger(LinkCheckToLoyaltyAsyncTask::class.java.name)
    private var onLinkCheckResponseInterfaceObject: OnLinkCheckToLoyaltyResponse? = null
    private var pDialog: PizzaProgressDialog? = null
    /**
     * Default failure text; when Status is not "1", the server's ErrorDesc is appended directly to
     * it with no separator.
     */
    private var errorDescription = "Problem with the service try later."
    private var isSecurityTokenExceptionOccurred = false
    private var isSecurityTokenExceptionOccured = false
    private var isNetworkAccessibilityExceptionOccurred = false
    /**
     * Set only when ResultCode is 0, -1 or -2; for any other code, and on any failure path, both
     * stay null when passed to the listener.
     */
    private var resultCode: String? = null
    private var resultMessage: String? = null

    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(appContext)
        pDialog!!.show()
    }

    override fun doInBackground(vararg urls: Void): Boolean? {

        try {
            val jsonObject = JSONObject()
            jsonObject.accumulate("SiteId", siteID)
            jsonObject.accumulate("CheckDate", CheckDate)
            jsonObject.accumulate("CheckNumber", CheckNumber)
            jsonObject.accumulate("TableNumber", TableNumber)
            jsonObject.accumulate("LoyaltyId", loyaltyID)
            jsonObject.accumulate("CustomerId", customerId)
            jsonObject.accumulate("DeviceType", "phone")
            jsonObject.accumulate("DeviceName", "android")
            jsonObject.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(appContext))
            jsonObject.accumulate("DeviceOSVersion", SharedPreferenceData.OsName_Version(appContext))
            jsonObject.accumulate("AppVersion", appContext.resources.getString(R.string.version))

            val jsonReg = jsonObject.toString()
            val request = BjsPOSTRequest()
            // trim with this predicate removes leading and trailing characters whose code is at or
            // below the space character.
            request.requestUrl = "https://services1.restaurant-api.example/Services/MobilePay.svc/LinkCheckToLoyalty".trim { it <= ' ' }
            request.requestJson = jsonReg
            request.headersRequired = true
//          Login or Registration Request
            request.loginOrRegToBePerformed = false
            // Blocking network call, which is why the request is built and sent in doInBackground
            // rather than on the UI thread.
            val response = BjsHTTPClient.doPost(appContext, request)
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                // The security token from the response headers is saved before the body is parsed,
                // so it is kept even if parsing later throws.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)
                val linkcheckObject = JSONObject(response.responseJson)
                val linkcheckdataobject = linkcheckObject.getJSONObject("LinkCheckToLoyaltyResult")
                // Status "1" means the reply carries a Data array; any other status is read as an
                // Error array.
                if (linkcheckdataobject.getString("Status").equals("1", ignoreCase = true)) {
                    val dataarray = linkcheckdataobject.getJSONArray("Data")
                    // Only the first Data element is read; an empty array makes getJSONObject
                    // throw, and the generic catch turns that into false.
                    val itemobj = dataarray.getJSONObject(0)

                    // ResultCode 0 is the only success; -1 and -2 still record the code and
                    // message so the listener can show them alongside false.
                    if (itemobj.getString("ResultCode").equals("0", ignoreCase = true)) {
                        resultCode = itemobj.getString("ResultCode")
                        resultMessage = itemobj.getString("ResultMessage")
                        return true
                    } else if (itemobj.getString("ResultCode").equals("-1", ignoreCase = true)) {
                        resultCode = itemobj.getString("ResultCode")
                        resultMessage = itemobj.getString("ResultMessage")
                        return false
                    } else if (itemobj.getString("ResultCode").equals("-2", ignoreCase = true)) {
                        resultCode = itemobj.getString("ResultCode")
                        resultMessage = itemobj.getString("ResultMessage")
                        return false
                    } else {
                        // An unrecognised code stores its message only in errorDescription, so the
                        // listener receives null code and message.
                        errorDescription = itemobj.getString("ResultMessage")
                        return false
                    }

                } else {
                    val errorArray = linkcheckdataobject.getJSONArray("Error")
                    val errorObject = errorArray.getJSONObject(0)
                    // Example: ErrorDesc "Invalid check" produces "Problem with the service try
                    // later.Invalid check".
                    errorDescription += errorObject.getString("ErrorDesc")
                    return false
                }
            } else if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 response makes onPostExecute send the user to the login screen instead of
                // calling the listener.
                isSecurityTokenExceptionOccured = true
                return false
            } else {
                return false
            }

        } catch (sslpue: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, sslpue)
            // There is no return here, so execution falls through to the final return false, and
            // the flag routes onPostExecute to the network dialog.
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
            return false
        }

        return false
    }


    override fun onPostExecute(aBoolean: Boolean?) {
        super.onPostExecute(aBoolean)
        pDialog!!.dismiss()

        // Flags are checked in priority order: a token failure wins over a network failure, and
        // the listener is called only when neither is set.
        if (isSecurityTokenExceptionOccurred || isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            // aBoolean is not null here, because every path in doInBackground returns true or
            // false.
            onLinkCheckResponseInterfaceObject!!.OnLinkCheckResponse(aBoolean!!, resultCode, resultMessage)
        }
    }

    /**
     * Must be called before the task completes; otherwise the !! on the listener in onPostExecute
     * throws.
     */
    fun setLinkCheckToLoyaltyInterfaceObject(
        CheckInInterfaceObject: OnLinkCheckToLoyaltyResponse
    ) {
        this.onLinkCheckResponseInterfaceObject = CheckInInterfaceObject
    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
        const val RESULT_CODE = "ResultCode"
        const val RESULT_MESSAGE = "ResultMessage"
    }
}
