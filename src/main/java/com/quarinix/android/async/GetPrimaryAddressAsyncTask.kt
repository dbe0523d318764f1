/*
 * Fetches a customer's saved addresses from a remote service on a background thread and hands them
 * to a PrimaryAddressInterface callback on the main thread. onPreExecute may show a progress
 * dialog, doInBackground builds a GET URL from customerId and loyaltyId, saves the security token
 * from the response headers on a 200, and parses the Data array into GetAddressList objects when
 * Status is "1". Failures are recorded in two flags, and onPostExecute dismisses the dialog and
 * then reacts to those flags. primaryAddressInterface is lateinit, so it must be assigned before
 * the task finishes.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.baseobject.GetAddressList
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.gsonParsing.GsonMenuItemList
import com.quarinix.android.interfaces.PrimaryAddressInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONArray
import org.json.JSONObject

class GetPrimaryAddressAsyncTask constructor(internal var context: Context, internal var customerId: String, internal var loyaltyId: String, private val loadingRequired: Boolean) : AsyncTask<Void, Void, Boolean>() {

    /**
     * Starts as an empty list, so the callback receives an empty list rather than null when Status
     * is not "1", Data is empty, or a non-401 error code comes back.
     */
    internal var getAddressLists: ArrayList<GetAddressList>? = ArrayList()

    private var status: String? = null
    private lateinit var bjsAddresssJSONArray: JSONArray

    private var comboListResult: Boolean = false
    private var isSecurityTokenExceptionOccurred: Boolean = false
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    private var pDialog: PizzaProgressDialog? = null
    lateinit var primaryAddressInterface: PrimaryAddressInterface
    internal var logger = Logger.getLogger(GetPrimaryAddressAsyncTask::class.java.name)

    override fun onPreExecute() {
        super.onPreExecute()

        if (loadingRequired) {
            // Failures to get or show the dialog are only logged, so the request still runs
            // without a visible progress indicator.
            try {
                pDialog = PizzaProgressDialog.getInstance(context)
                pDialog!!.show()
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
            }

        }

    }

    override fun doInBackground(vararg params: Void): Boolean? {
        try {
            val rootUrl = String.format("https://services1.api-host.example/Services/Account.svc/GetAddressList/%1\$s/%2\$s", customerId, loyaltyId)

            val response: BjsHttpResponse = BjsHTTPClient.doGet(context, rootUrl, true)
            // Only a 200 response is parsed; any other code except 401 leaves both flags false, so
            // onPostExecute still calls the callback with the current list.
            if (response.getStatusCode() == 200) {

                BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.getHeaders())
                val responseJson = JSONObject(response.getResponseJson())
                val getAddressListResultObject = responseJson.getJSONObject("GetAddressListResult")
                status = getAddressListResultObject.getString("Status")
                if (status == "1") {
                    bjsAddresssJSONArray = getAddressListResultObject.getJSONArray("Data")
                    if (bjsAddresssJSONArray.length() > 0) {
                        getAddressLists = GsonMenuItemList.GetAddressListParsing(bjsAddresssJSONArray, context)
                    }
                }
            } else {
                if (response.getStatusCode() == 401) {
                    isSecurityTokenExceptionOccurred = true
                    comboListResult = false
                }

            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
            comboListResult = false
        }

        // comboListResult is only ever assigned false here; onPostExecute ignores the returned
        // value and decides by the flags instead.
        return comboListResult
    }

    override fun onPostExecute(aBoolean: Boolean?) {
        super.onPostExecute(aBoolean)
        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
        }
        // The 401 check comes first, so a token failure goes to login; the callback runs only when
        // neither flag is set.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else {
            primaryAddressInterface.getPrimaryAddressListUsingInterface(getAddressLists)
        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
