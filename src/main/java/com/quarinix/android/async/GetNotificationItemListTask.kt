/*
 * Fetches the customer's pending notifications with a GET on a background thread, showing a
 * progress dialog while it runs, and reports the outcome on the main thread. doInBackground
 * records the outcome in fields (error text, item list and two failure flags), and onPostExecute
 * reads them after the AsyncTask framework calls it. notificationInterfaceObject must be assigned
 * before execute, because onPostExecute calls it whenever neither flag is set. A 401 sends the
 * user to the login screen, an SSLPeerUnverifiedException shows a network dialog, and every other
 * outcome goes to the listener.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import com.quarinix.android.bjsentities.NotificationItemEntity
import com.quarinix.android.bjsentities.NotificationListResponse
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.NotificationItemListInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException

class GetNotificationItemListTask(private val appContext: Context, private val customerID: String?) : AsyncTask<Void, Void, Boolean>() {
    lateinit var notificationInterfaceObject: NotificationItemListInterface
    private var isSecurityTokenExceptionOccurred = false
    private var isNetworkAccessibilityExceptionOccurred = false

    internal var logger = Logger.getLogger(GetNotificationItemListTask::class.java.name)
    private var progressDialog: PizzaProgressDialog? = null
    /**
     * Starts as the connection-timeout text, so any path that returns false without setting it,
     * such as a status other than 200 or 401 or a generic exception, reports that message.
     */
    private var errorDescription: String? = appContext.resources.getString(R.string.connectiontimeout)
    /**
     * An empty default means the listener gets an empty list, not an unset value, on every failure
     * path.
     */
    private var notificationItemList: List<NotificationItemEntity> = ArrayList()

    override fun onPreExecute() {
        super.onPreExecute()
        //Showing Progress Dialog
        progressDialog = PizzaProgressDialog.getInstance(appContext)
        progressDialog!!.show()
    }

    protected override fun doInBackground(vararg params: Void): Boolean? {
        try {
            val urlNeedsSecurityTokenHeader = String.format("https://services1.restaurant-app.example/Services/Notification.svc/GetNotifications/%s",
                    customerID)

            val response = BjsHTTPClient.doGet(appContext, urlNeedsSecurityTokenHeader, true)

            if (response!!.statusCode == 200) {
                //Saving Security Token
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)

                // A body whose status is not "1" (compared ignoring case) copies the server's
                // error description and falls through to the final return false.
                val notificationListResponse = Gson().fromJson(response.responseJson, NotificationListResponse::class.java)

                //Checking status if status is '1' hit is successful else hit is not successful
                if (notificationListResponse.notificationResponse.responseStatus.equals("1", ignoreCase = true)) {
                    notificationItemList = notificationListResponse.notificationResponse.notificationEntityList

                    // A successful status with an empty list still counts as failure, with the
                    // no-notifications text as the message.
                    if (!notificationItemList.isEmpty()) {
                        return true
                    } else {
                        errorDescription = appContext.resources.getString(R.string.no_notifications_pending)
                        return false
                    }
                } else {
                    errorDescription = notificationListResponse.notificationResponse.errorOccured.errorDescription
                }
            } else if (response.statusCode == 401) {
                // This flag takes priority over everything else in onPostExecute.
                isSecurityTokenExceptionOccurred = true
                return false

            }
        } catch (privatKeyNotPresent: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, privatKeyNotPresent)
            // Only this exception sets the network flag; any other exception keeps the default
            // timeout message.
            isNetworkAccessibilityExceptionOccurred = true
        } catch (ex: Exception) {
            logger.log(Level.INFO, MESSAGE, ex)
            ex.printStackTrace()

        }

        return false
    }

    override fun onPostExecute(success: Boolean?) {
        super.onPostExecute(success)

        // The dialog is dismissed and cleared only if it is still showing.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        }
        // The checks run in order: security token, then network, then the listener. success!!
        // holds because doInBackground never returns null.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            notificationInterfaceObject.onNotificationResponse(success!!, errorDescription, notificationItemList)
        }
    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
