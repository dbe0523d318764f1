package app.loyalty

import android.content.Context
import android.os.AsyncTask
import callbacks.MenuListener
import com.google.gson.Gson
import com.quarinix.android.bjsentities.NotificationListResponse
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Loads the customer's notifications (Notification.svc/GetNotifications/{customerId}) for the
 * notification inbox (notifications.NotificationAccountsFragment) and reports to [listener]
 * whether any are pending, with the error text otherwise.
 */
class AccountLoadTask(private val appContext: Context, private val customerId: String?) :
    AsyncTask<Void, Void, Boolean>() {
    @JvmField
    var listener: MenuListener? = null
    private var securityTokenExpired = false
    private var networkInaccessible = false
    private var progressDialog: PizzaProgressDialog? = null
    private var errorDescription: String? = appContext.resources.getString(R.string.connectiontimeout)
    private val logger = Logger.getLogger(AccountLoadTask::class.java.name)

    override fun onPreExecute() {
        super.onPreExecute()
        progressDialog = PizzaProgressDialog.getInstance(appContext)
        progressDialog!!.show()
    }

    override fun doInBackground(vararg params: Void): Boolean {
        try {
            val url = String.format(
                "https://services1.restaurant-app.example/Services/Notification.svc/GetNotifications/%s",
                customerId
            )
            val response = BjsHTTPClient.doGet(appContext, url, true)
            if (response!!.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)
                val result = Gson().fromJson(response.responseJson, NotificationListResponse::class.java)
                    .notificationResponse
                if (result.responseStatus.equals("1", ignoreCase = true)) {
                    if (result.notificationEntityList.isNotEmpty()) {
                        return true
                    }
                    errorDescription = appContext.resources.getString(R.string.no_notifications_pending)
                } else {
                    errorDescription = result.errorOccured.errorDescription
                }
            } else if (response.statusCode == 401) {
                securityTokenExpired = true
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            networkInaccessible = true
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return false
    }

    override fun onPostExecute(success: Boolean) {
        super.onPostExecute(success)
        if (progressDialog?.isShowing == true) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
        when {
            securityTokenExpired -> BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            networkInaccessible -> BjsUtility.displayNetworkAccessibleDialog(appContext)
            else -> listener?.onUpdateComplete(errorDescription, success)
        }
    }
}
