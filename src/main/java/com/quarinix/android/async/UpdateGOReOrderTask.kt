/*
 * Sends a group-order reorder of selected items on a background thread and then updates the cart
 * on the UI thread. doInBackground posts PId, OrderId and ItemList. On a 200 response it saves the
 * security token from the headers, and it records the outcome in resultCode and lResultMessage.
 * onPostExecute branches on resultCode alone: "-903" leads to the login screen,
 * INTERNET_UNAVAILABILITY_EXCEPTION shows the network dialog, an empty code shows lResultMessage
 * as an alert, and any other code counts as success. On success, IsFromFavorite decides whether
 * itemListSize is added to the stored cart count or the activity sets and reloads the count
 * itself. appContext must be a BjsMainActivity for the success path.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

class UpdateGOReOrderTask(internal var appContext: Context, private val groupPid: String, private val orderId: String, private val sendSelectedItemListForGroup: String, private val itemListSize: Int, private val IsFromFavorite: Boolean) : AsyncTask<Void, Void, String>() {

    internal var logger = Logger.getLogger(UpdateGOReOrderTask::class.java.name)
    /**
     * An empty code means no usable result, and onPostExecute then shows lResultMessage as an
     * alert.
     */
    internal var resultCode = ""
    private var selectionGroupInterface:SelectionGroupInterface? = null;
    private var dataarray: JSONArray? = null
    private var itemCountAdded:String? = null;
    private var lResultMessage = ""


    override fun doInBackground(vararg params: Void?): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.accumulate("PId", groupPid)
            jsonObject.accumulate("OrderId", orderId)
            jsonObject.accumulate("ItemList", sendSelectedItemListForGroup)

            val bjsPOSTRequest = BjsPOSTRequest()
            bjsPOSTRequest.requestUrl = "https://api.orders.example/svc/GroupOrder.svc/UpdateGOReOrder".trim { it <= ' ' }
            bjsPOSTRequest.requestJson = jsonObject.toString()!!
            bjsPOSTRequest.headersRequired = true
            bjsPOSTRequest.isLoginOrRegToBePerformed = false

            val bjsHttpResponse: BjsHttpResponse = BjsHTTPClient.doPost(appContext, bjsPOSTRequest)
            if (bjsHttpResponse.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, bjsHttpResponse.headers)

                val resultObj = JSONObject(bjsHttpResponse.responseJson!!).getJSONObject("UpdateGOReOrderResult")
                // Any Status other than "1" leaves resultCode empty, so onPostExecute takes the
                // alert branch.
                if (resultObj.getString("Status") == "1") {
                    dataarray = resultObj.getJSONArray("Data")
                    if (dataarray!!.length() > 0) {
                        // When Data has several entries, each one overwrites the fields, so the
                        // last entry's values win.
                        for (i in 0 until dataarray!!.length()) {
                            val checkObj = dataarray!!.getJSONObject(i)

                            lResultMessage = checkObj.getString("ResultMessage")
                            resultCode = checkObj.getString("ResultCode")
                            itemCountAdded = checkObj.getString("ItemCount")
                        }
                    }
                }
            } else if (bjsHttpResponse.statusCode == 401) {
                // "-903" acts as a marker that onPostExecute turns into a redirect to the login
                // screen.
                lResultMessage = "-903"
                resultCode = "-903"
            }
        } catch (ex: SSLPeerUnverifiedException) {
            logger!!.log(Level.INFO,MESSAGE,ex)
            // The same marker goes into resultCode, which is the value onPostExecute compares to
            // choose the network dialog.
            lResultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION"
            resultCode = "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (ex: Exception) {
            logger!!.log(Level.INFO,MESSAGE,ex)
            // resultCode is left as it was; if it is still empty, this text becomes the alert.
            lResultMessage = "Problem with the service try later."
        }

        // onPostExecute reads the lResultMessage field rather than this return value, though the
        // two are the same string.
        return lResultMessage
    }

    protected override fun onPostExecute(pResultMessage: String) {

        super.onPostExecute(pResultMessage)

        // Any non-empty code other than the two markers, for example whatever ResultCode the
        // server returned, reaches the success branch.
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("-903", ignoreCase = true))
        {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext!!)
        } else if (!TextUtils.isEmpty(resultCode) && resultCode.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
            BjsUtility.displayNetworkAccessibleDialog(appContext!!)
        } else if (TextUtils.isEmpty(resultCode)) {
            BjsUtility.setCurrentContext(appContext!!)
            BjsUtility.showAlert(lResultMessage)
        } else {

            if (selectionGroupInterface != null) {
                selectionGroupInterface!!.onGroupOrderHistoryItemSelected("GroupItemIsOnCart")
            }

            if(IsFromFavorite)
            {
                // The second test repeats the first, so only a positive size changes the count.
                if (itemListSize > 0 && itemListSize!=0 ) {

                    var ShoppingCartCount:String? = GroupOrderSharedPreference.getGroupOrderShoppingCartCountDetails(appContext!!)
                    // A stored count that is null, empty or not a number counts as 0; for example,
                    // a stored "3" with itemListSize 2 gives a total of 5.
                    val oldtotal: Int = if (ShoppingCartCount != null && !ShoppingCartCount!!.equals("", ignoreCase = true)) {
                        try {
                            Integer.parseInt(ShoppingCartCount!!)
                        } catch (ex: Exception) {
                            logger!!.log(Level.INFO,MESSAGE,ex)
                            0
                        }
                    } else 0

                    val total = oldtotal + itemListSize
                    if (total > 0) {
                        var toastMsg = " items are"

                        // Sizes of 0 or 1 use the singular wording, as in "1 item is added
                        // successfully".
                        if (itemListSize <= 1)
                        {
                            toastMsg = " item is"
                        }
                        Toast.makeText(appContext!!, itemListSize.toString() + toastMsg + " added successfully", Toast.LENGTH_LONG).show()

                        (appContext!! as BjsMainActivity).updateShoppingCartIcon(total.toString(), false,true)
                        // The stored count is saved with the same total shown on the icon, so the
                        // next favorite reorder adds to it.
                        GroupOrderSharedPreference.updateGroupOrderShoppingCartCountDetails(appContext!!, total.toString())
                    }
                }
            }
            else{

                // Unlike the favorite path, the stored count is not touched here: the icon gets
                // itemListSize alone, and then the activity's
                // getGroupOrderShoppingCartCount(false) is called.
                var toastMsg = " items are"

                if (itemListSize <= 1)
                {
                    toastMsg = " item is"
                }
                Toast.makeText(appContext!!, itemListSize.toString() + toastMsg + " added successfully", Toast.LENGTH_LONG).show()

                (appContext!! as BjsMainActivity).updateShoppingCartIcon(itemListSize.toString(), true,true)
                (appContext!! as BjsMainActivity).getGroupOrderShoppingCartCount(false)
            }

        }

    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
