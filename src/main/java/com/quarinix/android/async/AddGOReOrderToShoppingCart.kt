/*
 * Sends a group-order reorder request (PId, OrderId and the selected item list) to the service in
 * the background, then reacts to the outcome on the main thread. onPreExecute shows a progress
 * dialog. doInBackground posts the JSON and stores the outcome in the fields resultCode,
 * resultMessage and itemCount. onPostExecute dismisses the dialog and reads those fields rather
 * than only its argument. From them it picks one path: a login redirect, a network dialog, an
 * error alert, or a success path that notifies the optional listener and raises the stored and
 * displayed shopping-cart count.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

/**
 * itemListSize is compared with the server's ItemCount to choose the alert text, and
 * comboItemListSize is subtracted from ItemCount to get the number of items reported as added.
 */
class AddGOReOrderToShoppingCart(
    private val m_cOrderId: String,
    private val pId: String,
    internal var appContext: Context,
    private val sendSelectedItemListForGroup: String,
    private val itemListSize: Int,
    private val comboItemListSize: Int
) : AsyncTask<Void, Void, String>() {

    /**
     * Set from the last Data entry or to the generic text on an exception; onPostExecute shows it
     * only when resultCode is empty.
     */
    lateinit var resultMessage: String

    /**
     * Optional; it is notified only on the success branch, so it must be set before the task
     * finishes to be called.
     */
    private var selectionGroupInterface: SelectionGroupInterface? = null
    private var mProgressDialog: PizzaProgressDialog? = null
    /**
     * Server ItemCount as text from the last Data entry; while it stays empty the success branch
     * shows the combo-not-added alert.
     */
    private var itemCount: String = ""
    private var dataarray: JSONArray? = null

    /**
     * This stays empty unless Data has an entry, the server answers 401 or the certificate check
     * fails. "-903" marks the 401 case.
     */
    internal var resultCode: String = ""

    internal var logger: Logger? = Logger.getLogger(AddGOReOrderToShoppingCart::class.java.name)

    fun setGroupSelectionListener(selectionGroupListener: SelectionGroupInterface) {
        selectionGroupInterface = selectionGroupListener
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // The !! in onPostExecute depends on this running first, which AsyncTask ensures when the
        // task is started with execute.
        mProgressDialog = PizzaProgressDialog.getInstance(appContext)
        mProgressDialog!!.show()
    }

    override fun doInBackground(vararg params: Void): String {
        try {
            val httpPost = BjsPOSTRequest()
            // trim drops any leading or trailing characters at or below the space character.
            httpPost.requestUrl = "https://api.restaurant.example/Service/GroupOrder.svc/GOAddReOrderToShoppingCart".trim { it <= ' ' }
            val jsonObject = JSONObject()
            jsonObject.accumulate("PId", pId)
            jsonObject.accumulate("OrderId", m_cOrderId)
            // A String value is stored as a JSON string, so the item list is sent escaped inside
            // quotes, not as a nested array or object.
            jsonObject.accumulate("ItemList", sendSelectedItemListForGroup)
            val jsonPayload = jsonObject.toString()
            httpPost.requestJson = jsonPayload
            httpPost.setHeadersRequired(true)
            httpPost.setLoginOrRegToBePerformed(false)
            val httpResponse = BjsHTTPClient.doPost(appContext, httpPost)
            if (httpResponse.statusCode == 200) {
                // Tokens are saved from the headers before the body is parsed, so they are kept
                // even if parsing then throws.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, httpResponse.headers)
                val jsonObj_ = JSONObject(httpResponse.responseJson)
                val object1 = jsonObj_.getJSONObject("GOAddReOrderToShoppingCartResult")
                val objData = object1.getString("Status")
                // Any Status other than "1" leaves every field untouched, so onPostExecute sees an
                // empty resultCode.
                if (objData == "1") {
                    dataarray = object1.getJSONArray("Data")
                    if (dataarray!!.length() > 0) {
                        // Each pass overwrites the three fields, so only the last entry counts;
                        // with two entries, the second entry's values are used.
                        for (i in 0 until dataarray!!.length()) {
                            val jsonoobject = dataarray!!.getJSONObject(i)
                            resultMessage = jsonoobject.getString("ResultMessage")
                            resultCode = jsonoobject.getString("ResultCode")
                            itemCount = jsonoobject.getString("ItemCount")
                        }
                    }
                }
            } else if (httpResponse.statusCode == 401) {
                // Session expired
                resultCode = "-903"
            }
        } catch (e: SSLPeerUnverifiedException) {
            // Listed before the general catch so this more specific exception is matched first.
            logger!!.log(Level.INFO, MESSAGE, e)
            resultCode = "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (e: Exception) {
            logger!!.log(Level.INFO, MESSAGE, e)
            // resultCode keeps whatever was set before the throw, so a failure partway through a
            // Data entry can still reach the success branch.
            resultMessage = "Problem with the service try later."
        }

        return resultCode
    }

    override fun onPostExecute(result: String) {
        super.onPostExecute(result)
        mProgressDialog!!.dismiss()
        // The two error codes are checked first, so any other non-empty code falls to the final
        // else and is treated as success.
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("-903", ignoreCase = true)) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (!TextUtils.isEmpty(resultCode) && resultCode.equals("INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else if (TextUtils.isEmpty(resultCode)) {
            BjsUtility.setCurrentContext(appContext)
            // Nothing sets resultMessage on a 200 with a failed Status or an empty Data array.
            BjsUtility.showAlert(if (::resultMessage.isInitialized) resultMessage else "Problem with the service try later.")
        } else {
            if(selectionGroupInterface != null){
                selectionGroupInterface!!.onGroupOrderHistoryItemSelected("GroupItemIsOnCart")
            }
            // Example: ItemCount "5" with comboItemListSize 2 gives actualItems 3; with
            // comboItemListSize 0 it stays 5.
            if (!TextUtils.isEmpty(itemCount) && Integer.parseInt(itemCount) > 0) {
                var actualItems = 0
                try {
                    if (comboItemListSize == 0) {
                        actualItems = Integer.parseInt(itemCount)
                    } else {
                        actualItems = Integer.parseInt(itemCount) - comboItemListSize
                    }
                } catch (e: Exception) {
                    logger!!.log(Level.INFO, MESSAGE, e)
                }
                // When ItemCount equals comboItemListSize, actualItems is 0 and no alert or cart
                // update follows.
                if (actualItems != 0) {
                    // A null, empty or unparsable stored count leaves cartCount at 0.
                    val shoppingCartCount = GroupOrderSharedPreference.getGroupOrderShoppingCartCountDetails(appContext)
                    var cartCount = 0
                    if (shoppingCartCount != null && !shoppingCartCount.equals("", ignoreCase = true)) {
                        try {
                            cartCount = Integer.parseInt(shoppingCartCount)
                        } catch (e: Exception) {
                            logger!!.log(Level.INFO, MESSAGE, e)
                        }

                    }
                    // Example: stored "4" plus actualItems 3 gives 7, which is shown on the icon
                    // and saved back.
                    val totalItemCount = cartCount + actualItems
                    if (totalItemCount > 0) {
                        // The singular wording is used only when exactly one item was added.
                        val announcementText = if (actualItems > 1) " items are" else " item is"
                        BjsUtility.setCurrentContext(appContext)
                        // Example: itemListSize 5 and ItemCount 5 give the plain message; any
                        // mismatch appends the combo note.
                        if (itemListSize == Integer.parseInt(itemCount)) {
                            BjsUtility.showAlert("$actualItems$announcementText added to Shopping cart successfully.")
                        } else {
                            BjsUtility.showAlert("$actualItems$announcementText added to Shopping cart successfully. Combo Item was not added to the cart.")
                        }
                        (appContext as BjsMainActivity).updateShoppingCartIcon(totalItemCount.toString(), false, true)
                        GroupOrderSharedPreference.updateGroupOrderShoppingCartCountDetails(appContext, totalItemCount.toString())
                    }
                }
            } else {
                // Reached when itemCount is empty or not above zero.
                BjsUtility.showAlert("Combo Item was not added to the cart.")
            }
        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
