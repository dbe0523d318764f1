/*
 * Runs a customer search off the main thread: the search text is URL-encoded into a GET request, a
 * 200 response has its security token saved and its JSON parsed, and the outcome is kept in fields
 * that onPostExecute reads on the main thread. A progress dialog is shown in onPreExecute and
 * dismissed before any result is routed. onPostExecute then takes one path: a login redirect after
 * a 401 for a logged-in user, a network dialog after an SSL peer failure, or otherwise the
 * registered listener with the boolean result and the parsed list. The listener must be set before
 * execution for that last path to report anything.
 */
package com.quarinix.android.async

import android.content.Context
import android.net.Uri
import android.os.AsyncTask

import com.google.gson.Gson
import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.bjsentities.CustomerLookupContainer
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

class BjsCustomerLookupTask(private val appContext: Context, private val search_text: String, userLoggedIn: Boolean) : AsyncTask<Void, Void, Boolean>() {

    private var progressDialog: PizzaProgressDialog? = null
    /**
     * Stays null unless the response status was "1", and is handed to the listener as is, so on
     * failure it may be null or empty.
     */
    private var customerLookUpEntityArray: List<CustomerLookUpEntity>? = null
    /**
     * Assigned only when the status is "1" and the list is empty; reading it in any other case
     * throws because it is lateinit.
     */
    lateinit var errorDescription: String
    /**
     * Creating an interface object for Customer Lookup Interface
     */
    var customerLookupInterfaceObject: CustomerLookupInterface? = null
    /**
     * The JvmName keeps this explicit setter from clashing on the JVM with the setter Kotlin
     * generates for the public var above.
     */
    @JvmName("putCustomerLookupInterfaceObject") fun setCustomerLookupInterfaceObject(listener: CustomerLookupInterface?) { customerLookupInterfaceObject = listener }

    internal var logger = Logger.getLogger(BjsCustomerLookupTask::class.java.name)

    private var isNetworkAccessibilityExceptionOccurred = false;
    private var isSecurityTokenExceptionReceived = false;
    var isSecurityTokenExceptionOccured = false;
    private var isUserLoggedIn = false;

    private val errorOccurred: String

    init {
        this.errorOccurred = appContext.resources.getString(R.string.connectiontimeout)
        this.isUserLoggedIn = userLoggedIn
    }

    override fun onPreExecute() {
        super.onPreExecute()
        progressDialog = PizzaProgressDialog.getInstance(appContext)
        progressDialog!!.show()
    }



    override fun doInBackground(vararg arg0: Void): Boolean? {
        try {
            // Uri.encode percent-encodes the search text so it fits in one path segment, for
            // example "a b" becomes "a%20b".
            val lookupUrl = String.format("https://services1.diner-services.example/api/Account.svc/CustomerLookup/" + "%1\$s", Uri.encode(search_text));
            val responseObj = BjsHTTPClient.doGet(appContext, lookupUrl, true)
            val statusCode = responseObj.statusCode
            if (statusCode == 200) {
                // The token from the headers is saved before parsing, so it is kept even if the
                // JSON below fails to parse.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, responseObj.headers)
                val jsonData = responseObj.responseJson
                val gson = Gson()
                val lookupContainer = gson.fromJson(jsonData, CustomerLookupContainer::class.java)

                val status = lookupContainer.customerLookupResult.status
                if (status.equals("1", ignoreCase = true)) {
                    this.customerLookUpEntityArray = lookupContainer.customerLookupResult.data
                    // A null data list throws here, and the general catch below turns that into a
                    // false result.
                    if (this.customerLookUpEntityArray!!.isNotEmpty()) {
                        //success case
                        return true
                    } else {
                        //failure case
                        this.errorDescription = lookupContainer.customerLookupResult.error.errorDesc
                    }
                }
            } else if (statusCode == 401) {
                // This only sets a flag; the method still returns false, and onPostExecute decides
                // whether to redirect.
                isSecurityTokenExceptionOccured = true
            }

        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            this.isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        // Reached for every non-200 status, a status other than "1", an empty list or any caught
        // exception.
        return false
    } // End of doInBackground method

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }
        // A 401 for a user who is not logged in skips this branch and reaches the listener with
        // false.
        if (isUserLoggedIn && (isSecurityTokenExceptionReceived || isSecurityTokenExceptionOccured)) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            if (customerLookupInterfaceObject != null) {
                // result is non-null here because doInBackground returns only true or false; the
                // message passed is the connection-timeout string read in init, not
                // errorDescription.
                customerLookupInterfaceObject!!.onCustomerLookupResponse(result!!,errorOccurred,customerLookUpEntityArray)
            }
        }
    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
