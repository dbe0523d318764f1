/*
 * Retrieves the "what's new" items from a remote service in the background and passes them to a
 * BjsOnGetWhatsNewItemListListener. On a 200 the security token is saved from the headers and the
 * body is mapped with Gson into WhatsNewListResponse; the result is true only for a response
 * status of "1" (case-insensitive) with a non-empty item list. Flags set during doInBackground
 * steer onPostExecute: a 401 leads to the login screen and a "-903" listener call, network or SSL
 * errors show a network dialog, and every other outcome reaches the listener with either the
 * default timeout message or the server's error text.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.google.gson.Gson
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.WhatsEntity
import com.quarinix.android.bjsentities.WhatsNewListResponse
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.BjsOnGetWhatsNewItemListListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

class GetWhatsNewItemsListTask(private val appContext: Context, private var isProgressBarToBeDisplayed: Boolean) : AsyncTask<Void, Void, Boolean>() {

    /**
     * Starts as the connectiontimeout resource and is only replaced when the server reports a
     * non-"1" status.
     */
    private var errorOccured: String
    private var progressDialog: PizzaProgressDialog? = null
    private var isSecurityTokenExceptionOccured: Boolean = false
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    var whatsNewItemListInterfaceObject: BjsOnGetWhatsNewItemListListener? = null
    private var whatsNewItemsList: List<WhatsEntity>? = null
    internal var logger = Logger.getLogger(GetWhatsNewItemsListTask::class.java.name)

    init {
        errorOccured = appContext.resources.getString(R.string.connectiontimeout)
    }

    override fun onPreExecute() {
        super.onPreExecute()

        if (isProgressBarToBeDisplayed) {
            // Any earlier dialog reference is dropped without dismissal before a new instance is
            // fetched and shown.
            if (progressDialog != null) {
                progressDialog = null
            }
            progressDialog = PizzaProgressDialog.getInstance(appContext)
            progressDialog!!.show()
        }

    }

    override fun doInBackground(vararg arg0: Void): Boolean? {
        try {
            val rootUrl = "https://services1.api-host.example/Services/Misc.svc/GetWhatsNew"
            val response: BjsHttpResponse = BjsHTTPClient.doGet(appContext, rootUrl, true)
            if (response.getStatusCode() == 200) {

                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.getHeaders())

                val gsonObject = Gson()
                val whatsNewListResponse1: WhatsNewListResponse = gsonObject.fromJson(response.getResponseJson(), WhatsNewListResponse::class.java)

                val whatsNewResponse1 = whatsNewListResponse1.getWhatsNewResponseEntity()
                // Status "1" with an empty list falls through to return false with the default
                // message; any other status replaces it with the server's error description.
                if (whatsNewResponse1.getResponseStatus().equals("1", ignoreCase = true)) {

                    whatsNewItemsList = whatsNewListResponse1.getWhatsNewResponseEntity().getWhatsNewItemList()

                    if (!whatsNewItemsList!!.isEmpty()) return true
                } else {

                    errorOccured = whatsNewListResponse1.getWhatsNewResponseEntity().getErrorOccured().getErrorDescription()
                    return false
                }
            } else {
                if (response.getStatusCode() == 401) {
                    isSecurityTokenExceptionOccured = true
                    return false
                }
            }
        } catch (e: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
            return false
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            return false
        }

        return false
    }

    override fun onPostExecute(aBoolean: Boolean?) {
        super.onPostExecute(aBoolean)
        // Dismissal does not check isProgressBarToBeDisplayed, because progressDialog is only
        // non-null when onPreExecute created and showed it.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        }
        // On 401 both the login navigation and the "-903" listener call run, so the listener must
        // be set before execution or the !! throws.
        if (isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            whatsNewItemListInterfaceObject!!.onGetWhatsNewItemList(aBoolean!!, "-903", whatsNewItemsList)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            if (whatsNewItemListInterfaceObject != null)
                whatsNewItemListInterfaceObject!!.onGetWhatsNewItemList(aBoolean!!, errorOccured, whatsNewItemsList)
        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
