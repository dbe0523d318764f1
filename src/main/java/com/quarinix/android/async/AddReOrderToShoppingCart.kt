/*
 * Sends a re-order request to the orders service on a background thread and reports the result on
 * the main thread. doInBackground reads the customer ID for a guest or signed-in user, posts it
 * with the order ID and the chosen item list, and keeps the result message and added item count
 * from the reply in fields. onPostExecute clears the adapter's selected order, then either goes to
 * login, shows the network dialog, shows an alert, or adds the count to the stored cart count and
 * updates the cart icon.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils

import com.quarinix.android.adapter.OrderHistoryCustomAdapter
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONArray
import org.json.JSONObject

class AddReOrderToShoppingCart(
    private val m_cOrderId: String,
    internal var appContext: Context,
    private val sendSelectedItemList: String
) : AsyncTask<Void, Void, String>() {
    /**
     * Optional callback; it must be set before the task runs to be told that items reached the
     * cart.
     */
    private var selectionIndividualItemInterface: SelectionGroupInterface? = null
    private var lCustomerID: String? = null
    private var dataarray: JSONArray? = null

    /**
     * Stays empty when the status is neither 200 nor 401 or the reply Status is not "1";
     * onPostExecute then shows the generic service alert.
     */
    private var lResultMessage = ""

    /**
     * Filled only from a successful reply; onPostExecute treats an empty value as a failure.
     */
    private var itemCountAdded = ""

    internal var logger = Logger.getLogger(AddReOrderToShoppingCart::class.java.name)

    fun setIndividualItemSelectionListener(selectionIndividualItemListener: SelectionGroupInterface) {
        selectionIndividualItemInterface = selectionIndividualItemListener
    }

    override fun doInBackground(vararg params: Void): String? {
        try {

            // Guest and signed-in users keep their IDs under different preference keys; either
            // falls back to "0" when the key is missing.
            if (BjsUtility.isGuestUser(appContext)) {
                lCustomerID = SharedPreferenceData.getGuestUserCustomerId(appContext).getString("customerIdGuestUser", "0")
            } else {
                lCustomerID = SharedPreferenceData.getCustomerDetails(appContext).getString("customerid", "0")
            }

            val requestJson: String

            val response: BjsHttpResponse
            val request = BjsPOSTRequest()
            // The trim removes leading and trailing whitespace and control characters from the
            // URL.
            request.setRequestUrl("https://services1.orders.example/svc/OOS.svc/AddReOrderToShoppingCart".trim { it <= ' ' })

            // preparing json string for sending to server

            val jsonParam = JSONObject()

            jsonParam.accumulate("CustomerId", lCustomerID)
            jsonParam.accumulate("OrderId", m_cOrderId)
            // The item list goes out as a single JSON string value, not as a nested array.
            jsonParam.accumulate("ItemList", sendSelectedItemList)

            requestJson = jsonParam.toString()
            request.setRequestJson(requestJson)
            request.setHeadersRequired(true)
            request.setLoginOrRegToBePerformed(false)

            response = BjsHTTPClient.doPost(appContext, request)

            if (response.getStatusCode() == 200) {

                // Security token headers are saved before the body is parsed, so they are kept
                // even if parsing then throws.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext,
                        response.getHeaders())
                val JsonResponse = JSONObject(response.getResponseJson())

                val jsonobj = JsonResponse
                        .getJSONObject("AddReOrderToShoppingCartResult")

                val lStatus = jsonobj.getString("Status")
                if (lStatus == "1") {
                    dataarray = jsonobj.getJSONArray("Data")

                    if (dataarray!!.length() > 0) {

                        // Each entry overwrites both fields, so only the last Data entry's message
                        // and count remain.
                        for (i in 0 until dataarray!!.length()) {
                            val dataobj = dataarray!!.getJSONObject(i)

                            lResultMessage = dataobj.getString("ResultMessage")
                            itemCountAdded = dataobj.getString("ItemCount")
                        }
                    }
                }
            } else if (response.getStatusCode() == 401) {
                // A sentinel that onPostExecute turns into a redirect to the login screen.
                lResultMessage = "-903"

            }
        } catch (ex: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, ex)
            // A sentinel that makes onPostExecute show the network dialog instead of an alert.
            lResultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (e: Exception) {

            logger.log(Level.INFO, MESSAGE, e)

            // This text reaches the else branch in onPostExecute, where itemCountAdded stays empty,
            // so it is shown as an alert and no badge change follows.
            lResultMessage = "Problem with the service try later."
        }

        return lResultMessage
    }

    override fun onPostExecute(pResultMessage: String) {
        super.onPostExecute(pResultMessage)

        // Only one selection is cleared: the whole-order selection if it is set, otherwise the
        // partial re-order selection.
        if (OrderHistoryCustomAdapter.getSelected_order() != null) {
            OrderHistoryCustomAdapter.setSelected_order(null)
        } else if (OrderHistoryCustomAdapter.getSelected_order_partialReOrder() != null) {
            OrderHistoryCustomAdapter.setSelected_order_partialReOrder(null)
        }

        // The sentinels are checked before the count, because both leave itemCountAdded empty and
        // would otherwise fall into the generic alert.
        if (!TextUtils.isEmpty(pResultMessage) && pResultMessage.equals("-903", ignoreCase = true)) {

            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)

        } else if (!TextUtils.isEmpty(pResultMessage) && pResultMessage.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {

            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {

            if (itemCountAdded.trim { it <= ' ' }.isEmpty()) {
                BjsUtility.setCurrentContext(appContext)
                // An empty message becomes the generic service text; any other message, such as
                // one from the reply, is shown as it is.
                BjsUtility.showAlert(if (TextUtils.isEmpty(pResultMessage)) "Problem with the service try later." else pResultMessage)
                return
            }

            if (selectionIndividualItemInterface != null) {
                // Fired only when the service reported an item count.
                selectionIndividualItemInterface!!.onGroupOrderHistoryItemSelected("IndividualItemIsOnCart")
            }

            var totCount = 0

            val stringToCheck = itemCountAdded
            if (stringToCheck.trim { it <= ' ' }.isNotEmpty()) {
                // A count that does not parse becomes 0, so no alert is shown and the badge is not
                // changed.
                totCount = try {
                    Integer.parseInt(itemCountAdded)
                } catch (ex: Exception) {
                    logger.log(Level.INFO, MESSAGE, ex)
                    0
                }

                if (totCount != 0) {

                    val itemCountResponse = SharedPreferenceData.getSCItemCount(appContext)
                    // The stored cart count is a string preference; when it is missing, empty or
                    // not numeric it counts as 0.
                    val tempStoredCount = itemCountResponse.getString("SCItemCount", null)

                    var storedCount = 0
                    if (tempStoredCount != null && !tempStoredCount.equals("", ignoreCase = true)) {
                        storedCount = try {
                            Integer.parseInt(tempStoredCount)
                        } catch (ex: Exception) {
                            logger.log(Level.INFO, MESSAGE, ex)
                            0
                        }

                    }

                    // For example, a stored count of "2" and an added count of "3" give 5. The
                    // alert reads "3 items are added to Shopping cart successfully." and the icon
                    // shows "5".
                    val temp1 = storedCount + totCount
                    if (temp1 > 0) {
                        // Only a count above 1 gets the plural wording; a count of 1 reads "1 item
                        // is added".
                        val str = if (totCount > 1) {
                            " items are"
                        } else {
                            " item is"
                        }

                        BjsUtility.setCurrentContext(appContext)
                        // The casts below require that the task was created with a BjsMainActivity
                        // as its context.
                        BjsUtility.showAlert(totCount.toString() + str + " added to Shopping cart successfully.")

                        (appContext as BjsMainActivity).callGetShoppingCartCount(true)
                        (appContext as BjsMainActivity).updateShoppingCartIcon(temp1.toString(), false, true)

                    }
                }
            }

        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
