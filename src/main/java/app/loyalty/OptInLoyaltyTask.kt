/*
 * Posts a customer's loyalty opt-in to the account service and reports the outcome on the main
 * thread. onPreExecute shows a loading dialog, doInBackground builds the JSON body, posts it and
 * fills resultMessage or sslError, and onPostExecute dismisses the dialog and reads those fields.
 * The result is true only for an HTTP 200 reply whose Status is "1" and whose first Data entry has
 * ResultCode "0".
 */
package app.loyalty

import android.content.Context
import android.os.AsyncTask
import app.ui.LoadingDialog
import com.quarinix.android.interfaces.OptInLoyaltyListener
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Posts the opt-in for customerID and loyalityId. optInListener must be assigned before
 * execute, because onPostExecute reads it unless an SSL error occurred.
 */
class OptInLoyaltyTask(val context: Context, var customerID: String, var loyalityId: String) :
        AsyncTask<Void, Void, Boolean>() {

    /**
     * Used only by the two catch blocks in doInBackground.
     */
    val logger = Logger.getLogger(OptInLoyaltyTask::class.java.name)

    var progressDialog: LoadingDialog? = null
    /**
     * Set from ResultMessage when Status is "1", otherwise from ErrorDesc; it stays null on a 401,
     * another status or an early exception, and then reaches the listener as "".
     */
    var resultMessage: String? = null
    /**
     * Set only by the SSLPeerUnverifiedException catch; when true, onPostExecute calls
     * AppUtils.handleSslError instead of the listener.
     */
    var sslError = false
    lateinit var optInListener: OptInLoyaltyListener

    companion object {

        private const val OPTIN_SERVICE_URL =
            "https://services1.diner.example/Services/Account.svc/UpdateLoyaltyProgram"
    }

    override fun doInBackground(vararg params: Void): Boolean {
        try {
            val data = JSONObject()
            data.accumulate("CustomerId", customerID)
            data.accumulate("LoyaltyId", loyalityId)
            val json = data.toString()
            val bjsPOSTRequest = BjsPOSTRequest()
            // trim with this predicate strips leading and trailing characters whose code is at or
            // below a space.
            bjsPOSTRequest.requestUrl = OPTIN_SERVICE_URL.trim { it <= ' ' }
            bjsPOSTRequest.requestJson = json
            bjsPOSTRequest.headersRequired = true
            bjsPOSTRequest.loginOrRegToBePerformed = false
            val bjsHttpResponse = BjsHTTPClient.doPost(context, bjsPOSTRequest)
            if (bjsHttpResponse.statusCode == HttpURLConnection.HTTP_OK) {
                val headerMap = bjsHttpResponse.headers
                // Headers are saved before the body is parsed, so they are kept even if parsing
                // later throws.
                AppUtils.saveResponseHeaders(context, headerMap)
                val jsonResultRoot = JSONObject(bjsHttpResponse.responseJson)
                val jsonResult = jsonResultRoot.getJSONObject("UpdateLoyaltyProgramResult")
                val status = jsonResult.getString("Status")
                return if (status.equals("1", ignoreCase = true)) {
                    val dataArray = jsonResult.getJSONArray("Data")
                    // Only the first Data element is read; an empty array throws here and the
                    // generic catch makes the result false.
                    val dataObj = dataArray.getJSONObject(0)
                    val resultCode = dataObj.getString("ResultCode")
                    // Both branches keep ResultMessage, so the listener gets the server text for
                    // success and for rejection alike.
                    if (resultCode.equals("0", ignoreCase = true)) {
                        resultMessage = dataObj.getString("ResultMessage")
                        true
                    } else {
                        resultMessage = dataObj.getString("ResultMessage")
                        false
                    }
                } else {
                    val error = jsonResult.getJSONObject("Error")
                    resultMessage = error.getString("ErrorDesc")
                    return false
                }
            } else if (bjsHttpResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return false
            }

        } catch (ex: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            sslError = true
        } catch (ex: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            ex.printStackTrace()
        }

        return false
    }

    override fun onPostExecute(success: Boolean?) {
        super.onPostExecute(success)
        progressDialog?.dismiss()
        if (sslError) {
            AppUtils.handleSslError(context)
        } else {
            // A null result becomes false and a null message becomes "".
            optInListener.onOptInResponseReceiver(success ?: false, resultMessage ?: "")
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Created on the main thread before doInBackground runs and dismissed in onPostExecute.
        progressDialog = LoadingDialog.obtain(context)
        progressDialog!!.show()
    }


}
