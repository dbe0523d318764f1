/*
 * Submits a quick-service order on a background thread and reports the outcome on the UI thread.
 * onPreExecute shows a progress dialog. doInBackground builds the JSON body, posts it, and stores
 * either the order number and status or the error code and description in fields. onPostExecute
 * dismisses the dialog and picks one outcome from those fields: a login redirect on 401, a network
 * dialog on an SSL failure, an alert on any other failure, or the listener call on success.
 * setSubmitQSOrderlistener has to be called before the task is executed.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.GetSubmitOrderQSDatatListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONObject

class SubmitOrderQSTask(private val appContext: Context?, private val customerId: String, private val loyaltyId: String?, private var siteId: String?, private val checkNumber: String?, private val tableNumber: String?, private val stringValues: String) : AsyncTask<Void, Void, Boolean?>() {
    internal var logger = Logger.getLogger(SubmitOrderQSTask::class.java.name)
    private var pDialog: PizzaProgressDialog? = null
    private var getSubmitOrderQSDatatListener: GetSubmitOrderQSDatatListener? = null
    /**
     * Set only when doPost throws BJsSSLException; onPostExecute checks it before it looks at the
     * result.
     */
    private var isNetworkAccessibilityExceptionOccurred = false
    /**
     * Set on an HTTP 401 response; in onPostExecute it takes priority over every other outcome.
     */
    private var isSecurityTokenExceptionOccurred = false
    private var orderNumber:String? = null
    private var orderStatus:String? = null
    private var errorCode: String? = null
    private var errorDescription: String? = null

    fun setSubmitQSOrderlistener(getSubmitOrderQSDatatListener: GetSubmitOrderQSDatatListener) {
        this.getSubmitOrderQSDatatListener = getSubmitOrderQSDatatListener
    }

    override fun onPreExecute() {
        super.onPreExecute()

        try
        {
            // If getInstance throws, pDialog stays null and onPostExecute skips the dismissal; the
            // task itself still runs.
            pDialog = PizzaProgressDialog.getInstance(appContext)

            pDialog!!.show()
        }
        catch (e:Exception)
        {
            logger!!.log(Level.INFO,MESSAGE,e)
        }
    }

    override fun doInBackground(vararg params: Void?): Boolean? {
        // Stays false unless a 200 response with Status "1" is parsed, so every exception path
        // returns false.
        var isOrderPlaced = false
        try {
            val bjsPOSTRequest = BjsPOSTRequest()

            bjsPOSTRequest.requestUrl = "https://api.orders.example/svc/OOS.svc/SubmitOrderQS".trim { it <= ' ' }
            bjsPOSTRequest.headersRequired = true
            bjsPOSTRequest.isLoginOrRegToBePerformed = false

            val pInfo = appContext!!.getPackageManager().getPackageInfo(appContext!!.getPackageName(), 0)
            val versionName = pInfo.versionName

            // An empty site id and "-1" are both sent as 0, so "-1" becomes SiteId 0; any other
            // value must parse as an integer.
            if (TextUtils.isEmpty(siteId)) {
                siteId = "0"
            } else if (!TextUtils.isEmpty(siteId) && siteId.equals("-1", ignoreCase = true)) {
                siteId = "0"
            }
            val dataJObjRequest = JSONObject()
            // A non-numeric id makes toInt throw NumberFormatException, which the generic handler
            // catches, so the request is never sent and the task returns false.
            dataJObjRequest.accumulate("CustomerId", customerId.toInt())
            dataJObjRequest.accumulate("LoyaltyId", loyaltyId)
            dataJObjRequest.accumulate("SiteId", siteId!!.toInt())
            dataJObjRequest.accumulate("CheckNumber", checkNumber!!.toInt())
            dataJObjRequest.accumulate("TableNumber", tableNumber!!.toInt())
            // The item list goes out as one string value, not as a nested JSON array.
            dataJObjRequest.accumulate("ItemList", stringValues)
            dataJObjRequest.accumulate("DeviceType", "phone")
            dataJObjRequest.accumulate("DeviceName", "Android")
            dataJObjRequest.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(appContext))
            dataJObjRequest.accumulate("DeviceOSVersion", SharedPreferenceData.OsName_Version(appContext))
            dataJObjRequest.accumulate("AppVersion", versionName)
            val requestJson = dataJObjRequest.toString()
            bjsPOSTRequest.setRequestJson(requestJson!!)

            val bjsHttpResponse: BjsHttpResponse = BjsHTTPClient.doPost(appContext, bjsPOSTRequest)
            // Status codes other than 200 and 401 set no flag, so onPostExecute shows the generic
            // alert.
            if (bjsHttpResponse.statusCode == 200) {
                val detailsObj = JSONObject(bjsHttpResponse.responseJson!!).getJSONObject("SubmitOrderQSResult")
                // Only the first element of Data is read, and a missing key throws into the
                // generic handler.
                if (detailsObj.getString("Status").equals("1", ignoreCase = true)) {
                    val dataArray = detailsObj.getJSONArray("Data")
                    val dataObj = dataArray.getJSONObject(0)
                    orderNumber = dataObj.getString("OrderNumber")
                    orderStatus = dataObj.getString("OrderStatus")
                    isOrderPlaced = true
                } else {
                    // errorDescription set here becomes the alert text in onPostExecute; when it
                    // is empty, the generic text is shown instead.
                    val errorObj = detailsObj.getJSONObject("Error")
                    errorCode = errorObj.getString("ErrorCode")
                    errorDescription = errorObj.getString("ErrorDesc")
                }
            } else if (bjsHttpResponse.statusCode == 401) {
                isSecurityTokenExceptionOccurred = true
            }
        } catch (e: BJsSSLException) {
            logger!!.log(Level.INFO,MESSAGE,e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger!!.log(Level.INFO,MESSAGE,e)
        } catch (e: Exception) {
            logger!!.log(Level.INFO,MESSAGE,e)
        }

        return isOrderPlaced
    }

    override fun onPostExecute(aResult: Boolean?) {
        super.onPostExecute(aResult)
        try {
            if (pDialog != null) {
                // The dialog is dismissed before any outcome is handled, so it never stays over
                // the alert, the login screen or the listener's screen.
                pDialog!!.dismiss()
                pDialog = null
            }

            // This check comes first so that a 401 is reported as a login problem even though
            // aResult is false.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(appContext)
            } else if(!aResult!!){
                // A failure without an error description shows a generic one; the listener opens
                // the success screen, so it hears only of a placed order.
                BjsUtility.setCurrentContext(appContext!!)
                BjsUtility.showAlert(if (TextUtils.isEmpty(errorDescription)) "Problem with service" else errorDescription)
            }
            else {
                // Any exception here, from a null listener or null order fields, is caught and
                // only printed.
                getSubmitOrderQSDatatListener!!.onGettingSubmitOrderQSResponse(aResult!!, errorDescription ?: "",orderNumber!!, orderStatus!!,appContext!!)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
