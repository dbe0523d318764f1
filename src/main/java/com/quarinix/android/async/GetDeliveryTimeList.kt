/*
 * Fetches the delivery times for a customer, site and order date with a GET request on a
 * background thread, then passes the parsed list or error text to a DeliveryTimeListener.
 * doInBackground fills deliveryTimeListEntity, errorDescription and two failure flags.
 * onPostExecute reads those fields after dismissing the optional progress dialog.
 * deliveryTimeListerner must be assigned before the task completes, and a network or authorization
 * failure shows a dialog or a login redirect instead of calling it.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.google.gson.Gson
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.bjsentities.GetAllDeliveryTimePojo
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

class GetDeliveryTimeList
/**
 * Constructor for this task
 */
(private val appContext: Context, private var strCustomerId: String, private val strSiteId: String,
 private val orderDate: String, private val showProgressText: Boolean, private val showLoading: Boolean) : AsyncTask<Void, Void, Boolean>() {

    // Named after this class; both catch blocks log through it at INFO level with MESSAGE.
    internal var logger: Logger

    private var errorDescription: String? = null
    private var deliveryTimeListEntity: List<DeliveryAllTimeList>? = null
    private var isSecurityTokenExceptionOccured = false
    private var isNetworkAccessibilityExceptionOccurred = false
    // Being lateinit, it throws UninitializedPropertyAccessException in onPostExecute if it was
    // not assigned before the task finished.
    lateinit var deliveryTimeListerner: DeliveryTimeListener

    private var pizzaProgressDialog: PizzaProgressDialog? = null
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null


    init {
        logger = Logger.getLogger(GetDeliveryTimeList::class.java.name)
    }


    override fun onPreExecute() {
        super.onPreExecute()
        // With showLoading false neither dialog is created, and both dismissal checks in
        // onPostExecute are then skipped.
        if (showLoading) {
            if (showProgressText) {
                pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(appContext)
                pizzaTextProgressDialog!!.show()
            } else {
                pizzaProgressDialog = PizzaProgressDialog.getInstance(appContext)
                pizzaProgressDialog!!.show()
            }
        }

    }

    override fun doInBackground(vararg voids: Void): Boolean? {
        try {
            // Guest users replace the passed customer id with the stored guest id, which defaults
            // to "0" when none is stored.
            if (BjsUtility.isGuestUser(appContext)) {
                val customerId = SharedPreferenceData.getGuestUserCustomerId(appContext)
                strCustomerId = customerId!!.getString("customerIdGuestUser", "0").toString()
            }
            // The three values fill the path segments in order and only orderDate is trimmed, e.g.
            // customer "12", site "7" and date "A " give .../GetDeliveryTimeList/12/7/A.
            val dailyDealsUrl = String.format("https://services1.ordering.example/BJSS/OOS.svc/GetDeliveryTimeList/%1\$s/%2\$s/%3\$s", strCustomerId, strSiteId, orderDate.trim { it <= ' ' })


            val response = BjsHTTPClient.doGet(appContext, dailyDealsUrl, true)
            if (response.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)
                val gson = Gson()
                // A null body or a missing result object makes the following dereferences throw,
                // and the generic catch returns false.
                val getAllDeliveryTimePojo = gson.fromJson(response.responseJson, GetAllDeliveryTimePojo::class.java)
                val isOperationSuccess = getAllDeliveryTimePojo.getDeliveryTimeListResult!!.status

                if (isOperationSuccess.equals("1", ignoreCase = true)) {//as to perform the operation on data
                    deliveryTimeListEntity = getAllDeliveryTimePojo.getDeliveryTimeListResult.data

                    // An empty list returns false while errorDescription stays null, so the
                    // listener gets false, no error text and the empty list.
                    return !deliveryTimeListEntity!!.isEmpty()
                } else {
                    val errorPojo = getAllDeliveryTimePojo!!.getDeliveryTimeListResult.error
                    errorDescription = errorPojo!!.errorDesc
                    return false
                }
            } else if (response.statusCode == 401) {
                // Any other non-200 status falls through to the final return false, with no error
                // text and no list.
                isSecurityTokenExceptionOccured = true
                return false

            }
        } catch (bjse: BJsSSLException) {
            // There is no return here; the final return false follows, and the flag makes
            // onPostExecute show the network dialog instead of calling the listener.
            logger.log(Level.INFO, MESSAGE, bjse)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            return false
        }

        return false
    }

    override fun onPostExecute(isSuccess: Boolean?) {
        super.onPostExecute(isSuccess)
        if (pizzaTextProgressDialog != null && pizzaTextProgressDialog!!.isShowing) {
            pizzaTextProgressDialog!!.dismiss()
            pizzaTextProgressDialog = null
        } else if (pizzaProgressDialog != null) {
            if (pizzaProgressDialog!!.isShowing) {
                pizzaProgressDialog!!.dismiss()
                pizzaProgressDialog = null
            }
        }

        if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else if (isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else {
            // isSuccess!! works because every path in doInBackground returns a non-null Boolean.
            deliveryTimeListerner.onDeliveryTimeList(isSuccess!!, errorDescription, deliveryTimeListEntity)
        }
    }

    companion object {

        internal const val MESSAGE = "Unexpected Exception in processing!"
    }

}
