/*
 * Fetches advance-pay account information for a customer at a site on a background thread and
 * hands the result to a listener on the UI thread. The constructor settles which customer and
 * loyalty ids to send. onPreExecute shows one of two progress dialogs. doInBackground builds a
 * JSON request from the stored order date, time and type, then posts it. onPostExecute dismisses
 * the dialog and acts on the flags set in the background. Those flags, the error text and the
 * returned entity array are the state shared between the background and UI steps.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.GetAdvancePayEntity
import com.quarinix.android.bjsentities.GetAdvancePayInfoResultPojo
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.GetAdvancePayInfoResultListResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger

/**
 * showProgressText picks which progress dialog is shown; customerId and loyaltyId are used only
 * when the user is not a guest.
 */
class GetAdvancePayInfoAsyncTaskP4(
    private val appContext: Context,
    customerId: String,
    loyaltyId: String,
    private val siteID: String,
    private val showProgressText: Boolean,
) : AsyncTask<Void?, Void?, Boolean>() {
    private var pizzaProgressDialog: PizzaProgressDialog? = null
    /**
     * Receives the outcome only when no token, network or API-failure flag is set; it is
     * dereferenced with !!, so it must be assigned before the task finishes.
     */
    var getAdvancePayInfoListResponse: GetAdvancePayInfoResultListResponse? =
        null
    internal var logger = Logger
        .getLogger(GetAdvancePayInfoAsyncTaskP4::class.java.name)
    /**
     * Filled only when the service reports status "1"; on every other path it stays null and is
     * passed to the listener as null.
     */
    private var advancePayInfoEntity: Array<GetAdvancePayEntity?>? = null
    private var loyaltyID: String? = loyaltyId
    private var customerid: String? = customerId
    private var datetime: String? = null
    /**
     * Set for an HTTP 401 and checked first in onPostExecute, so it takes priority over the other
     * two flags.
     */
    private var isSecurityTokenExceptionOccurred: Boolean = false
    private var isApiNotWorking: Boolean = false
    /**
     * Set only by a BJsSSLException and leads to the network dialog rather than an alert.
     */
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null
    /**
     * Default alert text, replaced by the service's errorDesc when the response status is not "1".
     */
    private var errorDescription: String? = "Problem with the service try later."

    init {
        // Guest users send the ids stored for the guest session instead of the constructor
        // arguments, falling back to "0" when none is stored.
        if (BjsUtility.isGuestUser(appContext)) {
            this.customerid = SharedPreferenceData
                .getGuestUserCustomerId(appContext)
                .getString("customerIdGuestUser", "0")
            this.loyaltyID = SharedPreferenceData
                .getGuestUserLoyaltyId(appContext)
                .getString("loyaltyIdGuestUser", "0")
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Only one of the two dialogs is created, so onPostExecute finds at most one of them
        // non-null.
        if (showProgressText) {
            pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(appContext)
            pizzaTextProgressDialog!!.show()
        } else {
            pizzaProgressDialog = PizzaProgressDialog.getInstance(appContext)
            pizzaProgressDialog!!.show()
        }
    }

    override fun doInBackground(vararg urls: Void?): Boolean {
        try {
            val orderdate = SharedPreferenceData.getForSubmitOrder(appContext)
                .getString("orderdate", null)
            val orderTime = SharedPreferenceData.getForSubmitOrder(appContext)
                .getString("ordertime", null)
            val orderType = SharedPreferenceData.getSaveModeSelect(appContext)
                .getString("OrderType", "DineIn")
            // An unrecognised OrderType becomes "-1"; a missing one defaults to DineIn, which maps
            // to "2".
            val modeType = getModeType(orderType!!)
            // orderTime is dereferenced before the emptiness test, so a missing stored time throws
            // and ends in the generic catch with false. For a range such as "11:00-11:15" only the
            // start is kept, giving orderdate + " 11:00".
            if (orderTime!!.contains("-") && !TextUtils.isEmpty(orderTime)) {
                val s = orderTime.split("-")

                this.datetime = orderdate!! + " " + s[0]
            } else {
                this.datetime = orderdate!! + " " + orderTime
            }
            if ((datetime == null) || TextUtils.isEmpty(datetime)) {
                Toast.makeText(appContext, "Please select Order date and Time", Toast.LENGTH_SHORT)
                    .show()
                return false
            }

            val bjsPOSTRequest = BjsPOSTRequest()

            val requestUrl = "https://services1.restaurant.example/RSVC/MobilePay.svc/GetAdvancePayInfoP5"

            bjsPOSTRequest.setRequestUrl(requestUrl)
            bjsPOSTRequest.setHeadersRequired(true)
            bjsPOSTRequest.setLoginOrRegToBePerformed(false)

            val jsonObjData = JSONObject()
            jsonObjData.accumulate("CustomerId", this.customerid)
            jsonObjData.accumulate("LoyaltyId", this.loyaltyID)
            jsonObjData.accumulate("SiteId", this.siteID)
            jsonObjData.accumulate("OrderTypeId", modeType)
            // PartyDateTime carries the combined date and start time built above.
            jsonObjData.accumulate("PartyDateTime", datetime)
            jsonObjData.accumulate("DeviceType", "phone")

            bjsPOSTRequest.setRequestJson(jsonObjData.toString())
            val bjsHttpResponse = BjsHTTPClient.doPost(appContext, bjsPOSTRequest)
            // Only a 200 reaches the parse; a 401 sets the token flag. Any other status falls
            // through to the final return false with no flag set, so the listener gets false with
            // the default error text.
            if (bjsHttpResponse.statusCode == HttpURLConnection.HTTP_OK) {

                // The security token is refreshed from the headers before the body is examined,
                // even when the body then reports failure.
                BjsUtility.saveSecurityTokenByResolvingHeaders(
                    appContext,
                    bjsHttpResponse.headers,
                )
                val advancePayInfoResultPojo = Gson().fromJson<GetAdvancePayInfoResultPojo>(
                    bjsHttpResponse.responseJson,
                    GetAdvancePayInfoResultPojo::class.java,
                )
                // status is compared to "1" ignoring case; a missing advancePayInfoAccountResult
                // throws and is caught by the generic Exception handler, returning false.
                return if (advancePayInfoResultPojo.advancePayInfoAccountResult!!.status.equals(
                        "1",
                        ignoreCase = true,
                    )
                ) {
                    advancePayInfoEntity =
                        advancePayInfoResultPojo.advancePayInfoAccountResult!!.data
                    true
                } else {
                    // A status other than "1" needs an error object; its description becomes the
                    // alert text shown in onPostExecute.
                    errorDescription =
                        advancePayInfoResultPojo.advancePayInfoAccountResult!!.error!!.errorDesc
                    isApiNotWorking = true
                    false
                }
            } else if (bjsHttpResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                isSecurityTokenExceptionOccurred = true
                return false
            }
        } catch (e: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isApiNotWorking = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            return false
        }

        return false
    }

    override fun onPostExecute(aBoolean: Boolean) {
        super.onPostExecute(aBoolean)
        // Only the dialog that is still showing is dismissed and released.
        if ((pizzaTextProgressDialog != null) && pizzaTextProgressDialog!!.isShowing) {
            pizzaTextProgressDialog!!.dismiss()
            pizzaTextProgressDialog = null
        } else if ((pizzaProgressDialog != null) && pizzaProgressDialog!!.isShowing) {
            pizzaProgressDialog!!.dismiss()
            pizzaProgressDialog = null
        }
        // The flags are checked in priority order: token, then network, then API. The listener is
        // called only when none is set, which covers success and the failures that set no flag.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else if (isApiNotWorking) {
            // showAlert works with the stored current context, so it is pointed at this task's
            // context first.
            BjsUtility.setCurrentContext(appContext)
            BjsUtility.showAlert(errorDescription!!)
        } else {
            getAdvancePayInfoListResponse!!
                .onGetAdvancePayInfoListResponse(aBoolean, errorDescription, advancePayInfoEntity)
        }
    }

    // Maps the selected order type name to the service's order type id.
    private fun getModeType(commingModeType: String): String {
        // Each check runs on its own, but the names are distinct, so at most one matches; for
        // example "curbside" gives "8" and "Pickup" stays "-1".
        var modeTypeId = "-1"
        if (commingModeType.equals("Take Out", ignoreCase = true)) {
            modeTypeId = "1"
        }
        if (commingModeType.equals("DineIn", ignoreCase = true) || commingModeType
                .equals("Dine In", ignoreCase = true)
        ) {
            modeTypeId = "2"
        }
        if (commingModeType.equals("Curbside", ignoreCase = true)) {
            modeTypeId = "8"
        }
        if (commingModeType.equals("Delivery", ignoreCase = true)) {
            modeTypeId = "7"
        }
        return modeTypeId
    }

    companion object {
        const val MESSAGE: String = "Unexpected Exception in processing!"
    }
}
