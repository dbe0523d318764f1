/*
 * Asks the server to remove an order in the background: a JSON body built from the order id and
 * the stored customer, site, loyalty and phone values is POSTed, and the outcome is reduced to one
 * string, resmsg, which doInBackground returns. On a 200 response the token is saved and
 * ResultMessage from the first Data entry becomes the result. A 401 becomes "-903", and an SSL
 * peer failure becomes "INTERNET_UNAVAILABILITY_EXCEPTION". onPostExecute dismisses the progress
 * dialog and dispatches on that string. setCancelOrderInterface must be called before execute,
 * since the listener is lateinit.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log

import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsConfirmWaitingList
import com.quarinix.android.interfaces.CancelOrderInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONArray
import org.json.JSONObject

class CancelOrder(internal var context: Context, internal var OrderId: String, private var isWaitListToggleChecked: Boolean) : AsyncTask<Void, Int, String>() {
    /**
     * Reading this before setCancelOrderInterface has run throws
     * UninitializedPropertyAccessException once onPostExecute reaches a callback branch.
     */
    private lateinit var cancelOrderInterface: CancelOrderInterface
    /**
     * Set only on a 200 response whose first Data entry parsed; in every other case it stays
     * uninitialized.
     */
    lateinit var mStatus: String

    internal var pDialog: PizzaProgressDialog? = null

    internal var logger = Logger.getLogger(CancelOrder::class.java.name)

    /**
     * Starts empty, so a path that sets nothing, such as a 500 status or a parse error, yields ""
     * and therefore the failure callback.
     */
    private var resmsg = ""

    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(context)
        pDialog!!.show()
    }

    override fun doInBackground(vararg params: Void): String? {
        try {

            val request = BjsPOSTRequest()
            // The trim drops characters at or below a space from both ends of the URL.
            request.requestUrl = "https://services1.diner-services.example/api/OOS.svc/RemoveOrder".trim { it <= ' ' }
            request.isHeadersRequired = true
            request.isLoginOrRegToBePerformed = false
            val obj = JSONObject()

            obj.accumulate("OrderId", OrderId)
            obj.accumulate("CustomerId", SharedPreferenceData.getCustomerId(context))
            obj.accumulate("SiteId", SharedPreferenceData.getSITEID(context))
            obj.accumulate("LoyaltyId", SharedPreferenceData.getLOYALTYID(context))
            // The value sent is the opposite of the toggle: a checked toggle sends "0" and an
            // unchecked one sends "1".
            obj.accumulate("RemoveWaitList", if (isWaitListToggleChecked) "0" else "1")
            obj.accumulate("PhoneNumber", SharedPreferenceData.getSaveSiteDetails(context).getString("Phone", null))
            val requestBody = obj.toString()
            request.requestJson = requestBody

            val resultObj: BjsHttpResponse = BjsHTTPClient.doPost(context, request)

            if (resultObj.statusCode == 200) {
                //save the security token
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, resultObj.headers)
                val result = resultObj.responseJson
                val resultJsonObject = JSONObject(result)
                // RemoveOrderResult and Data are read as strings and then parsed again, so the
                // response must carry them as JSON text that parses as an object and an array.
                val resultArray = JSONObject(resultJsonObject.getString("RemoveOrderResult"))
                val dataObj = JSONArray(resultArray.getString("Data"))
                // An empty Data array makes getJSONObject(0) throw a JSONException, which is
                // caught below and leaves resmsg as "".
                val cancelResponseObj = dataObj.getJSONObject(0)
                if (cancelResponseObj != null) {
                    mStatus = resultArray.getString("Status")
                    resmsg = cancelResponseObj.getString("ResultMessage")
                }
            } else if (resultObj.statusCode == 401) {
                // This sentinel is checked first in onPostExecute and leads to the login screen.
                resmsg = "-903"
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            resmsg = "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            if (BjsUtility.DEBUG) {
                Log.e("error", "failed")
            }
        }

        // The returned string and resmsg are the same value, so onPostExecute can test either one.
        return resmsg
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)

        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
        }
        // doInBackground always returns resmsg, which is non-null, so this branch runs on every
        // completion.
        if (result != null) {
            // The sentinels are checked first; "" reaches the callback with false, and any other
            // message reaches it with true, after which the dine-in flag is cleared.
            if (!TextUtils.isEmpty(resmsg) && resmsg.equals("-903", ignoreCase = true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            } else if (!TextUtils.isEmpty(resmsg) && resmsg.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                BjsUtility.displayNetworkAccessibleDialog(context)
            } else if (TextUtils.isEmpty(result)) {
                cancelOrderInterface.onCancelOrder(false, result)
            } else {
                cancelOrderInterface.onCancelOrder(true, result)
                // The dine-in flag is cleared after any non-empty result message, whatever its
                // wording.
                SharedPreferenceData.saveDineInOrder(false, context)
            }
        }
    }

    /**
     * Accepts a BjsConfirmWaitingList and stores it as the CancelOrderInterface that onPostExecute
     * calls.
     */
    fun setCancelOrderInterface(cancelOrderInterface: BjsConfirmWaitingList) {
        this.cancelOrderInterface = cancelOrderInterface
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
