/*
 * Posts the customer id, site id and table number, the last sent as SearchString, as JSON to an
 * open-check lookup service on a background thread behind a progress dialog. doInBackground leaves
 * the check list, the error text and two failure flags in fields, and onPostExecute reads them on
 * the main thread. openCheckTablePhoneInterfaceObject is nullable but is dereferenced with !!, so
 * it must be set before execute unless a 401 or SSL failure is expected. The listener receives the
 * list only when at least one entry has a siteId; otherwise it receives null.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.OpenCheckEntity
import com.quarinix.android.bjsentities.OpencheckTablePhone.OpenCheckTablePhonePojo
import com.quarinix.android.interfaces.OpenCheckTablePhoneInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONObject

class GetOpenCheckTablePhoneAsyncTask(private val context: Context, private val msiteId: String, private val mCustomerId: String, private val tableNumber: String) : AsyncTask<Void, Void, Boolean>() {

    var openCheckTablePhoneInterfaceObject: OpenCheckTablePhoneInterface? = null
    private val logger = Logger.getLogger(FindCheckAsyncTask::class.java.name)
    private var pDialog: PizzaProgressDialog? = null
    /**
     * Stays null unless the server returns a non-"1" status, so the listener can get a null
     * description on failure.
     */
    private var errorDescription: String? = null
    private var isSecurityTokenExceptionOccurred = false
    private var isNetworkAccessibilityExceptionOccurred = false

    private var fineCheckDataEntryLIst: List<OpenCheckEntity>? = null

    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(context)
        pDialog!!.show()
    }

    protected override fun doInBackground(vararg voids: Void): Boolean? {
        try {

            val bjsPOSTRequest = BjsPOSTRequest()
            bjsPOSTRequest.requestUrl = "https://services1.restaurant-app.example/Services/MobilePay.svc/GetOpenCheckTablePhone"
            bjsPOSTRequest.isHeadersRequired = true
            // Headers are requested, and the call is marked as not being a login or registration
            // request.
            bjsPOSTRequest.setLoginOrRegToBePerformed(false)

            val finalJson = JSONObject()
            finalJson.accumulate("CustomerId", mCustomerId)
            finalJson.accumulate("SiteId", msiteId)
            finalJson.accumulate("SearchString", tableNumber)

            bjsPOSTRequest.setRequestJson(finalJson.toString())

            val response = BjsHTTPClient.doPost(context, bjsPOSTRequest)

            if (response!!.statusCode == 200) {
                // Throws if the response body is not valid JSON
                val responseJsonObject = JSONObject(response.responseJson)
                // The same body is parsed twice: once as a JSONObject, whose result is not used
                // afterwards, and once by Gson into the typed result.
                val checkListResponse = Gson().fromJson(response.responseJson,
                        OpenCheckTablePhonePojo::class.java)
                //Checking status if status is '1' hit is successful else hit is not successful
                if (checkListResponse.getOpenCheckTablePhoneResult.status
                                .equals("1", ignoreCase = true)) {
                    // Success depends only on the status, so true is returned even if data is
                    // empty or null.
                    fineCheckDataEntryLIst = checkListResponse.getOpenCheckTablePhoneResult.data

                    return true
                } else {
                    // The cast throws if errorDesc is null or not a String; the generic catch then
                    // logs it and errorDescription stays null.
                    errorDescription = checkListResponse.getOpenCheckTablePhoneResult.error.errorDesc as String
                }
            } else if (response.statusCode == 401) {
                // Unlike the notification task, this does not return here but reaches the shared
                // return false below.
                isSecurityTokenExceptionOccurred = true
            }
        } catch (e1: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e1)
            isNetworkAccessibilityExceptionOccurred = true

        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        // Every path other than a "1" status ends here.
        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // The dialog is dismissed and cleared only when it exists and is showing.
        if (pDialog != null && pDialog!!.isShowing) {
            pDialog!!.dismiss()
            pDialog = null
        }

        // Security-token failure is checked first, then the SSL failure, and only then the
        // listener.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else {
            if (fineCheckDataEntryLIst != null) {
                // For example, with two entries whose siteId are null and "12", the whole list is
                // passed; with two entries both null, null is passed even though result may be
                // true.
                if (fineCheckDataEntryLIst!!.any { it.siteId != null }) {
                    // The full list is passed when any entry carries a siteId. Otherwise null
                    // is sent.
                    openCheckTablePhoneInterfaceObject!!.onOpenCheckTablePhoneResponse(result!!, errorDescription, fineCheckDataEntryLIst!!)
                } else {
                    openCheckTablePhoneInterfaceObject!!.onOpenCheckTablePhoneResponse(result!!, errorDescription, null)
                }
            } else {
                // The list is null after any failure, so the listener gets result false, the
                // stored description and null.
                openCheckTablePhoneInterfaceObject!!.onOpenCheckTablePhoneResponse(result!!, errorDescription, null)
            }
        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
