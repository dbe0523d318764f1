/*
 * Downloads the list of state names on a background thread and reports it through an
 * OnGetStateListNamesResponse listener. The JSON body is mapped with Gson into StateNamesPojo, and
 * the task returns true only when the status is "1" (case-insensitive) and the list is non-empty.
 * A message defaulting to the connectiontimeout resource travels alongside the result and is
 * replaced by the server's error text on a failed status. onPostExecute dismisses the optional
 * progress dialog, then sends a 401 either to the listener or to the login screen, shows a network
 * dialog for SSL failures, and otherwise calls the listener if one is set.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.google.gson.Gson
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.bjsentities.StateNamesPojo
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

class GetStateListAsyncTask(private val appContext: Context, private var isProgressBarToBeDisplayed: Boolean, private var customProgressForGuesUserStatList: Boolean) : AsyncTask<Void, Void, Boolean>() {

    private var stateNameItemsList: List<Data>? = null
    /**
     * Message handed to the listener: the connectiontimeout string by default, replaced by the
     * server's error description when the status is not "1".
     */
    private var errorOccured: String
    private var progressDialog: PizzaProgressDialog? = null
    private var isSecurityTokenExceptionOccured: Boolean = false
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    var stateListItemListInterfaceObject: OnGetStateListNamesResponse? = null
    /**
     * The property already owns the JVM setter name setStateListItemListInterfaceObject, so this
     * function is renamed to putStateListItemListInterfaceObject on the JVM to avoid a clash;
     * Kotlin callers still use the name shown.
     */
    @JvmName("putStateListItemListInterfaceObject") fun setStateListItemListInterfaceObject(listener: OnGetStateListNamesResponse?) { stateListItemListInterfaceObject = listener }
    internal var logger = Logger.getLogger(GetStateListAsyncTask::class.java.name)

    init {
        errorOccured = appContext.resources.getString(R.string.connectiontimeout)
    }

    override fun onPreExecute() {
        super.onPreExecute()

        if (isProgressBarToBeDisplayed) {
            progressDialog = PizzaProgressDialog.getInstance(appContext)


            // With this flag the dialog instance is obtained but not shown, so the isShowing check
            // in onPostExecute skips dismissal.
            if (customProgressForGuesUserStatList) {
                //do nothing
            } else {
                progressDialog!!.show()

            }
        }

    }

    override fun doInBackground(vararg voids: Void): Boolean? {
        try {
            val rootUrl = String.format("https://services1.api-host.example/Services/Misc.svc/GetStateList")

            val response: BjsHttpResponse = BjsHTTPClient.doGet(appContext, rootUrl, true)
            if (response.getStatusCode() == 200) {

                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.getHeaders())

                val gsonObject = Gson()
                val namePojo: StateNamesPojo = gsonObject.fromJson(response.getResponseJson(), StateNamesPojo::class.java)

                val stateListResult = namePojo.getGetStateListResult()
                if (stateListResult.getStatus().equals("1", ignoreCase = true)) {

                    stateNameItemsList = namePojo.getGetStateListResult().getStateNameItemList()

                    // A status of "1" with an empty list falls through to the final return false
                    // and keeps the default timeout message.
                    if (!stateNameItemsList!!.isEmpty()) return true
                } else {

                    errorOccured = namePojo.getGetStateListResult().getError().getErrorDesc()
                    return false
                }
            } else {
                if (response.getStatusCode() == 401) {
                    isSecurityTokenExceptionOccured = true
                    return false
                }
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            return false
        }

        return false
    }

    override fun onPostExecute(aBoolean: Boolean?) {
        super.onPostExecute(aBoolean)
        if (isProgressBarToBeDisplayed) {
            // An IllegalArgumentException from dismissal is only logged, so the result handling
            // below still runs.
            try {
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                        progressDialog = null
                    }
                }
            } catch (e: IllegalArgumentException) {
                logger.log(Level.INFO, MESSAGE, e)
            }

        }
        if (isSecurityTokenExceptionOccured) {
            // Without a progress bar the caller gets the 401 through the listener with the code
            // "-903", and the listener must be set because it is dereferenced with !!; with a
            // progress bar the user is sent to the login screen instead.
            if (!isProgressBarToBeDisplayed) {

                stateListItemListInterfaceObject!!.onGetStateNameItemList(aBoolean!!, "-903", stateNameItemsList)

            } else {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            }
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            // The listener is optional on this path; aBoolean is non-null because doInBackground
            // returns a Boolean on every path.
            if (stateListItemListInterfaceObject != null)
                stateListItemListInterfaceObject!!.onGetStateNameItemList(aBoolean!!, errorOccured, stateNameItemsList)
        }

    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
