/*
 * Updates a customer's loyalty program enrolment by posting the customer and loyalty IDs as JSON
 * on a background thread. A PizzaProgressDialog is shown from onPreExecute until onPostExecute.
 * doInBackground sets resultMessage and the exception flags, and onPostExecute reads them to send
 * the user to login, show a network dialog, or pass the outcome to the listener. The listener is
 * lateinit and must be set through setmOptInLoyaltyListener before the task finishes.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.OptInLoyaltyListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

internal class OptInLoyaltyTask(
    private val context: Context,
    internal var customerID: String, internal var loyalityId: String
) : AsyncTask<Void, Void, Boolean>() {

    internal var logger = Logger.getLogger(OptInLoyaltyTask::class.java.name)
    private var mDialog: PizzaProgressDialog? = null
    /**
     * Holds the server's ResultMessage or ErrorDesc; it stays null after a response that is not
     * 200 and after an exception.
     */
    private var resultMessage: String? = null

    var isSecurityTokenExceptionOccurred = false
    var isSecurityTokenExceptionOccured = false
    var isNetworkAccessibilityExceptionOccurred = false

    private lateinit var mOptInLoyaltyListener: OptInLoyaltyListener

    override fun onPreExecute() {
        super.onPreExecute()
        mDialog = PizzaProgressDialog.getInstance(context)
        mDialog!!.show()
    }

    override fun doInBackground(vararg params: Void): Boolean? {
        try {
            val jsonobject = JSONObject()
            jsonobject.accumulate("CustomerId", customerID)
            jsonobject.accumulate("LoyaltyId", loyalityId)

            val jsonOTP = jsonobject.toString()
            val request = BjsPOSTRequest()
            request.requestUrl = "https://services1.restaurant-api.example/Services/Account.svc/UpdateLoyaltyProgram".trim { it <= ' ' }
            request.requestJson = jsonOTP
            request.headersRequired = true
            //          Login or Registration Request
            request.loginOrRegToBePerformed = false
            val response = BjsHTTPClient.doPost(context, request)
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                // The security token from the headers is stored before the body is parsed, so it
                // is kept even if parsing throws.
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.headers)
                val jsonregObject = JSONObject(response.responseJson)
                val regdataobject = jsonregObject.getJSONObject("UpdateLoyaltyProgramResult")
                // Status "1" means the reply carries a Data array; any other status is read from
                // an Error entry.
                if (regdataobject.getString("Status").equals("1", ignoreCase = true)) {
                    val dataarray = regdataobject.getJSONArray("Data")
                    val itemobj = dataarray.getJSONObject(0)
                    val resultcode = itemobj.getString("ResultCode")


                    // ResultCode 0 is the only success; any other code still passes its
                    // ResultMessage to the listener along with false.
                    if (resultcode.equals("0", ignoreCase = true)) {
                        resultMessage = itemobj.getString("ResultMessage")
                        return true
                    } else {
                        resultMessage = itemobj.getString("ResultMessage")
                        return false
                    }

                } else {
                    //handle Error
                    val regerror = regdataobject.getJSONObject("Error")
                    // Error is read as a single object; if it is absent, getJSONObject throws and
                    // the generic catch returns false with resultMessage still null.
                    resultMessage = regerror.getString("ErrorDesc")
                    return false
                }

            } else if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 response makes onPostExecute redirect to login instead of calling the
                // listener.
                isSecurityTokenExceptionOccured = true
                return false
            } else {
                return false
            }
        } catch (sslpue: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, sslpue)
            // Falls through to the final return false, and the flag makes onPostExecute show the
            // network dialog.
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
        if (null != mDialog) {
            mDialog!!.dismiss()
        }
        // Flags are checked in order, token failure before network failure. The listener gets the
        // result only when neither is set, and aBoolean is non-null there because each
        // doInBackground path returns a value.
        if (isSecurityTokenExceptionOccurred || isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else {
            mOptInLoyaltyListener.onOptInResponseReceiver(aBoolean!!, resultMessage)
        }
    }

    fun setmOptInLoyaltyListener(mOptInLoyaltyListener: OptInLoyaltyListener) {
        this.mOptInLoyaltyListener = mOptInLoyaltyListener
    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
