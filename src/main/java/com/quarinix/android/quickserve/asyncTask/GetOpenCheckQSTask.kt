package com.quarinix.android.quickserve.asyncTask

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.google.gson.Gson
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.quickserve.interfaces.GetOpenCheckQSListener
import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSData
import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import org.json.JSONObject
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Posts customer, site and table to GetOpenCheckQS and reports to the listener on the UI thread.
 * Call setListener before execute, or the final callback fails and is only logged.
 */
class GetOpenCheckQSTask
/**
 * constructor for GetOpenCheckQSTask to set the customer id, site id and table number
 */
(ctx: Context?, strCustomerId: String, strSiteId: String?, tableNumber: String,
 // Passed on to the listener together with the response.
 private var isDirectNavigationRequired: Boolean) : AsyncTask<Void, Void, Boolean>() {

    private var strCustomerId: String? = null
    private var tableNumber: String? = null
    private var strSiteId: String? = null
    /**
     * Used to maintain the response after JSON parsing for GetOpenCheckQS data
     */
    private var getOpenCheckQSData: List<GetOpenCheckQSData> = ArrayList()

    /**
     * Set when a network accessibility exception occurred
     */
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false

    /**
     * Listener class instance
     */
    private var getOpenCheckQSListener: GetOpenCheckQSListener? = null

    /**
     * Progressdialog instance
     */
    private var pDialog: PizzaProgressDialog? = null

    /**
     * Application context
     */
    private var appContext: Context? = null

    /**
     * Set the security token exception occurrence or not
     */
    private var isSecurityTokenExceptionOccurred: Boolean = false

    internal var logger: Logger = Logger.getLogger(GetOpenCheckQSTask::class.java.name)

    init {

        this.appContext = ctx
        this.strSiteId = strSiteId
        this.tableNumber = tableNumber
        this.strCustomerId = strCustomerId
    }

    /**
     * setter for the get open check QS listener instance for interface
     */
    fun setListener(getOpenCheckQSListener: GetOpenCheckQSListener) {
        this.getOpenCheckQSListener = getOpenCheckQSListener
    }

    /**
     * display the progress dialog box for quick serve
     */
    override fun onPreExecute() {
        super.onPreExecute()
        try {
            // If the dialog cannot be shown, the request still runs.
            pDialog = PizzaProgressDialog.getInstance(appContext)
            pDialog!!.show()
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

    }

    /**
     * Request for get open check quick serve webservice parsing and validation
     */
    override fun doInBackground(vararg params: Void): Boolean? {
        var result = false
        try {

            val request = BjsPOSTRequest()
            request.setRequestUrl("https://services1.diner-api.example/svc/OOS.svc/GetOpenCheckQS")
            request.setHeadersRequired(true)
            request.setLoginOrRegToBePerformed(true)

            // A blank or "-1" site id is sent as "0".
            if (TextUtils.isEmpty(strSiteId)) {
                strSiteId = "0"
            } else if (!TextUtils.isEmpty(strSiteId) && strSiteId.equals("-1", ignoreCase = true)) {
                strSiteId = "0"
            }

            val requestObj = JSONObject()
            // Both ids must be numeric. A parse failure is caught below, and the listener still
            // gets false.
            requestObj.accumulate("CustomerId", Integer.parseInt(strCustomerId!!))
            requestObj.accumulate("SiteId", Integer.parseInt(strSiteId!!))
            requestObj.accumulate("TableNumber", tableNumber)

            val requestData = requestObj.toString()
            request.setRequestJson(requestData)

            val response = BjsHTTPClient.doPost(appContext, request)

            // Any status other than 200 or 401 leaves result false with no flag set.
            if (response.getStatusCode() == 200) {
                val gson = Gson()
                val getOpenCheckQSResponse = gson.fromJson<GetOpenCheckQSResponse>(response.getResponseJson(), GetOpenCheckQSResponse::class.java)
                val getOpenCheckQSResult = getOpenCheckQSResponse.getGetOpenCheckQSResult()
                // Data is kept only for status "1". Any other status still counts as success, but
                // with an empty list.
                if (getOpenCheckQSResult.getStatus() == "1") {

                    // Keep the returned open check data
                    getOpenCheckQSData = getOpenCheckQSResult.getData()
                }

                // Set the result to true while JSON parsing succeeded
                result = true

            } else if (response.getStatusCode() == 401) {
                // Redirect the user to
                // login screen on security
                // token exception occurrence
                isSecurityTokenExceptionOccurred = true
            }
        } catch (e: BJsSSLException) {
            // Only BJsSSLException triggers the network alert. Other IOExceptions just yield a
            // false result.
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        return result
    }

    /**
     * Dismisses the progress dialog and delivers the result to the listener
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        try {

            // Checks for the null condition in pDialog
            if (pDialog != null) {
                pDialog!!.dismiss()
            }

            // Redirect the user to login screen if the
            // security exception occured
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            } else if (isNetworkAccessibilityExceptionOccurred) {
                // Displays the network accessibility alert
                BjsUtility.displayNetworkAccessibleDialog(appContext)
            } else {
                // Use the site id from the response when data was returned
                if (getOpenCheckQSData.size > 0) {

                    // Save site id corresponding to tableno
                    SharedPreferenceData.saveSiteDetails(getOpenCheckQSData.get(0).getSiteId()!!, "", "0", appContext)
                    getOpenCheckQSListener!!.onGettingOpenCheckQSResponse(result!!, getOpenCheckQSData.get(0).getReturnCode(), getOpenCheckQSData.get(0).getSiteId()!!, tableNumber!!,
                            isDirectNavigationRequired, getOpenCheckQSData)

                } else {

                    // Save site id corresponding to tableno
                    SharedPreferenceData.saveSiteDetails(strSiteId!!, "", "0", appContext)
                    getOpenCheckQSListener!!.onGettingOpenCheckQSResponse(result!!, "", strSiteId!!, tableNumber!!, isDirectNavigationRequired, getOpenCheckQSData)

                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

    }

    companion object {

        /**
         * This is the shared log message for every swallowed exception in this task.
         */
        val MESSAGE = "Unexpected Exception in processing!"
    }

}
