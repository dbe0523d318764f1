/*
 * Applies selected rewards and coupons to the current order with one POST request, then passes the
 * outcome to whichever listener fields are set. The constructor fixes the customer and loyalty
 * ids, swapping in the stored guest values for guest users. onPreExecute shows a dialog.
 * doInBackground reads the order type, date and time from preferences, builds a JSON array with
 * one object per reward index, posts it, and records the status, three parallel result lists and
 * two flags. onPostExecute, on the main thread, reads those fields to pick the session-expired,
 * network-error, failure or result path, so the listeners must be set before the task finishes.
 */
package app.loyalty

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.coupons.CartUpdateListener
import app.coupons.ItemListCallback
import app.coupons.RewardCouponAdapter
import app.network.ServiceException
import app.ui.LoadingDialog
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import java.io.IOException
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Applies the selected rewards and coupons to the current order through the
 * ApplyRewardCouponOrder service and reports the outcome to the attached callbacks.
 *
 * For guest users the constructor replaces `customerId` and `loyaltyId` with the
 * guest values kept in SharedPreferences.
 */
internal class ApplyRewardCouponTask(
    context: Context, 
    customerId: String, 
    loyaltyId: String, 
    siteId: String, 
    rewardCouponTypeId: ArrayList<String>, 
    rewardCouponId: ArrayList<String>, 
    rewardCouponQuantity: ArrayList<String>, 
    couponCode: ArrayList<String>
) : AsyncTask<Void?, Void?, Boolean?>() {
    /**
 * Tracks if the application failed authorization during the remote call.
 * Set if the response status is 401.
 */
private var unauthorized = false
    /**
     * Set only by the ServiceException and IOException catches in doInBackground. onPostExecute
     * checks it after the unauthorized flag and shows a network error instead of handling results.
     */
    var failed: Boolean = false
    private val context: Context
    private val siteId: String
    /**
     * Nullable because the guest substitution in init reads it back from
     * SharedPreferences.getString, which returns String?.
     */
    private var customerId: String? = null
    private var loyaltyId: String? = null
    private val couponCodes: ArrayList<String>
    private val logger: Logger = Logger.getLogger(ApplyRewardCouponTask::class.java.getName())

    /**
     * On a true result, gets responseStatus and the final vendor message. It is called whether or
     * not adapterCallback is set.
     */
    @JvmField
    var rewardCouponListener: ItemListCallback? = null

    /**
     * onPostExecute casts this to CartUpdateListener, so the fragment assigned here must implement
     * that interface or the cast throws.
     */
    @JvmField
    var callback: Fragment? = null

    /**
     * On a true result with at least one message, receives the first result message through
     * showSubmitOrder.
     */
    @JvmField
    var navigator: ShoppingCartFragment? = null
    /**
     * These lists and couponCodes are read by the same index j, so each must be at least as long
     * as rewardCouponTypeIds. A shorter one makes get(j) throw, and the generic catch then returns
     * false.
     */
    private val rewardCouponTypeIds: ArrayList<String>
    private val rewardCouponIds: ArrayList<String>
    private val rewardCouponQuantities: ArrayList<String>
    /**
     * Filled in response order, one entry per Data item, so index i of each list describes the
     * same item. They are never cleared, which suits a task that is executed once.
     */
    private val resultCodes = ArrayList<String>()
    private val resultMessages = ArrayList<String>()
    private val resultCouponIds = ArrayList<String?>()

    /**
 * Receives the response status unless a result code of the response reports an error.
 */
@JvmField
var adapterCallback: RewardCouponAdapter? = null

    /**
 * Progress indicator shown while the request runs.
 *         Initialized in [onPreExecute] and dismissed in [onPostExecute].
 * @see onPreExecute
 * @see onPostExecute
 */
var progressDialog: LoadingDialog? = null
    /**
     * Built in doInBackground as "<orderdate> <ordertime>". For example, a date D with time "7:00
     * PM-7:15 PM" becomes "D 7:00 PM".
     */
    var partyDateTime: String? = null
    /**
     * Stays "" unless a 200 reply is parsed. It is later passed unchanged to adapterCallback and
     * rewardCouponListener.
     */
    var responseStatus: String = ""

    init {
        this.context = context
        this.customerId = customerId
        this.loyaltyId = loyaltyId
        this.siteId = siteId
        this.rewardCouponTypeIds = rewardCouponTypeId
        this.rewardCouponIds = rewardCouponId
        this.rewardCouponQuantities = rewardCouponQuantity
        this.couponCodes = couponCode

        // Guest users are sent the stored guest ids instead of the constructor arguments. A
        // missing preference falls back to "0".
        if (AppUtils.isGuestUser(context)) {
            val guestUserCustomerId = context.getSharedPreferences("guestUserCustomerId", Context.MODE_PRIVATE)
            this.customerId = guestUserCustomerId.getString("customerIdGuestUser", "0")
            val guestUserLoyaltyId = context.getSharedPreferences("guestUserloyaltyId", Context.MODE_PRIVATE)
            this.loyaltyId = guestUserLoyaltyId.getString("loyaltyIdGuestUser", "0")
        }
    }

    /**
     * Runs on the main thread before doInBackground. The dialog is kept in a field so
     * onPostExecute can dismiss it.
     */
    protected override fun onPreExecute() {
        super.onPreExecute()
        progressDialog = LoadingDialog.obtain(context)
        progressDialog!!.show()
    }

    /**
     * Returns true only when the service answers 200 with Status "1". It returns null for any
     * other status, for a non-200/401 reply, and for ServiceException or IOException, and those
     * two exceptions also set failed. It returns false on 401 and on any other exception,
     * including a missing order date or time, but true when only the "Error" object of a Status
     * "1" answer is missing or null.
     */
    protected override fun doInBackground(vararg params: Void?): Boolean? {
        // Holds the value finally returned. The generic catch also returns it, so an exception
        // before the Data loop ends yields false and one after it yields true.
        var browserOptions: Boolean = false
        try {
            // If no OrderType is stored, "DineIn" is used, which toOrderTypeId maps to "2".
            val orderType = toOrderTypeId(
                PreferenceStore.getOrderPrefs(context).getString("OrderType", "DineIn")!!
            )

            val orderDate = PreferenceStore.getMemoryPrefs(context).getString("orderdate", null)
            var orderTime = PreferenceStore.getMemoryPrefs(context).getString("ordertime", null)!!

            // For example, "7:00 PM-7:15 PM" becomes "7:00 PM". A time without "-" is used as
            // stored, and both branches build the same format.
            if (orderTime.contains("-", false) && !TextUtils.isEmpty(orderTime)) {
                // Only the part of the time before the first "-" is sent
                orderTime = orderTime.split("-").get(0)
                this.partyDateTime = "${orderDate!!} $orderTime"
            } else {
                this.partyDateTime = "${orderDate!!} $orderTime"
            }
            if (TextUtils.isEmpty(this.partyDateTime)) {
                Toast.makeText(context, "Please select Order date and Time", Toast.LENGTH_SHORT).show()
                return false
            }

            // The request is sent with headers and without a login or registration step.
            val bjsPOSTRequest = BjsPOSTRequest()
            bjsPOSTRequest.setRequestUrl("https://services1.ordering.example/Service/OOS.svc/ApplyRewardCouponOrder")
            bjsPOSTRequest.setHeadersRequired(true)
            bjsPOSTRequest.setLoginOrRegToBePerformed(false)

            val jsonList = JSONArray()
            // Each index j gives one object. Two selected rewards produce an array of two objects
            // that share CustomerId, LoyaltyId, SiteId, OrderTypeId and PartyDateTime and differ
            // in the reward and coupon fields.
            if (this.rewardCouponTypeIds.size > 0) {
                for (j in this.rewardCouponTypeIds.indices) {
                    val jsonObject = JSONObject()

                    jsonObject.accumulate("CustomerId", this.customerId)
                    jsonObject.accumulate("LoyaltyId", this.loyaltyId)
                    jsonObject.accumulate("SiteId", this.siteId)
                    jsonObject.accumulate("RewardCouponTypeId", this.rewardCouponTypeIds.get(j))
                    jsonObject.accumulate("RewardCouponId", this.rewardCouponIds.get(j))
                    jsonObject.accumulate("RewardCouponQuantity", this.rewardCouponQuantities.get(j))
                    jsonObject.accumulate("OrderTypeId", orderType)
                    jsonObject.accumulate("PartyDateTime", this.partyDateTime)
                    jsonObject.accumulate("CouponCode", this.couponCodes.get(j))

                    jsonList.put(jsonObject)
                }
            } else {
                // With no reward types selected, a single object is still sent, with empty reward
                // id, type and quantity.
                val jsonObject = JSONObject()

                jsonObject.accumulate("CustomerId", this.customerId)
                jsonObject.accumulate("LoyaltyId", this.loyaltyId)
                jsonObject.accumulate("SiteId", this.siteId)
                jsonObject.accumulate("RewardCouponTypeId", "")
                jsonObject.accumulate("RewardCouponId", "")
                jsonObject.accumulate("RewardCouponQuantity", "")
                jsonObject.accumulate("OrderTypeId", orderType)
                jsonObject.accumulate("PartyDateTime", this.partyDateTime)
                jsonObject.accumulate("CouponCode", this.couponCodes)

                jsonList.put(jsonObject)
            }

            bjsPOSTRequest.setRequestJson(jsonList.toString())

            // Only 200 and 401 are handled further. Any other status returns null without setting
            // failed, so onPostExecute shows the generic service message.
            val resp = BjsHTTPClient.doPost(context, bjsPOSTRequest)
            if (resp.statusCode == HttpURLConnection.HTTP_OK) {
                val map = resp.headers
                // Headers are saved before the body is parsed, so they are kept even if parsing
                // later throws.
                AppUtils.saveResponseHeaders(context, map)

                val respObj = JSONObject(resp.responseJson)
                // A missing result object or Status throws JSONException. browserOptions is still
                // false at that point, so the generic catch returns false.
                val validateCouponResponse = respObj.getJSONObject("ApplyRewardCouponOrderResult")
                this.responseStatus = validateCouponResponse.getString("Status")
                if (this.responseStatus.equals("1", ignoreCase = true)) {
                    val giftCardList = validateCouponResponse.getJSONArray("Data")

                    var x = 0
                    val length = giftCardList.length()
                    // Each Data item must carry ResultCode, ResultMessage and RewardCouponId. A
                    // missing key throws mid-loop, leaves the earlier entries in the lists and
                    // yields false.
                    while (x < length) {
                        val validItem = giftCardList.getJSONObject(x)

                        this.resultCodes.add(validItem.getString("ResultCode"))
                        this.resultMessages.add(validItem.getString("ResultMessage"))
                        this.resultCouponIds.add(validItem.getString("RewardCouponId"))

                        x++
                    }

                    // A Status "1" answer counts once its Data is read; a missing or null
                    // "Error" object makes the lines below throw, and the catch keeps this value.
                    browserOptions = true

                    val error = validateCouponResponse.getJSONObject("Error")
                    val errorCode = error.getString("ErrorCode")
                    val errorDesc = error.getString("ErrorDesc")
                } else {
                    return null
                }
            } else if (resp.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // onPostExecute checks this flag before anything else, so the session-expired
                // handling wins over the result.
                this.unauthorized = true
                return java.lang.Boolean.valueOf(false)
            } else {
                return null
            }
        } catch (se: ServiceException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", se)
            failed = true
            return null
        } catch (ioex: IOException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ioex)
            failed = true
            return null
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
            return java.lang.Boolean.valueOf(browserOptions)
        }

        return browserOptions
    }

    protected override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        // The dialog is dismissed before any message is shown and set to null so it is not
        // dismissed twice.
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
            progressDialog = null
        }

        // Checks run in a fixed order: unauthorized first, then failed, then a null or false
        // result. Only a true result reaches the result handling below, where the result lists
        // may still be empty.
        if (this.unauthorized) {
            AppUtils.setCurrentContext(context)
            AppUtils.handleSessionExpired(context)
        }       else {
            if (this.failed) {
                AppUtils.setCurrentContext(context)
                AppUtils.showNetworkError(context)
            } else {
                if (result == true) {
                    val resultMessage = this.resultMessages
                    val resultCode: List<String?> = this.resultCodes
                    var configureError = ""
                    var vendor = ""

                    if (this.adapterCallback != null) {
                        val resultStatus: MutableList<Int> = ArrayList()
                        // Marks each message 0 if it contains "successfully" (case-sensitive) and
                        // 1 otherwise. vendor always ends as the last message. For example, ["A
                        // applied successfully", "B expired"] gives [0, 1] and vendor "B expired".
                        var i = 0
                        val length = resultMessage.size
                        while (i < length) {
                            if (resultMessage.get(i).contains("successfully", false)) {
                                resultStatus.add(0)
                                vendor = resultMessage.get(i)
                            } else {
                                resultStatus.add(1)
                                vendor = resultMessage.get(i)
                            }
                            i++
                        }

                        var message = ""
                        var isPresent = false
                        // Takes the message at the first "-1" code, but only when the two lists
                        // have the same length.
                        var j = 0
                        val length2 = resultCode.size
                        while (j < length2) {
                            if (resultCode.get(j).equals("-1", ignoreCase = true) && resultMessage.size == resultCode.size) {
                                isPresent = true
                                message = resultMessage.get(j)
                                break
                            }
                            j++
                        }

                        // vendor is empty only when there are no messages or the last one is
                        // empty. In that case a "0" code gets the generic error string.
                        if (resultCode.contains("0") && TextUtils.isEmpty(vendor)) {
                            vendor = context.getString(R.string.error_occurred)
                        }

                        // For codes ["0", "-3"], no "-1" is found, so the "-3" test shows vendor
                        // and adapterCallback is not told. It is told only when neither the
                        // first-"-1" message nor the failure test applies.
                        if (isPresent && message.length > 0) {
                            AppUtils.setCurrentContext(context)
                            AppUtils.showMessage(message)
                        } else {
                            if ((resultStatus.contains(1) && resultCode.contains("-1")) || resultCode.contains("-3")) {
                                AppUtils.setCurrentContext(context)
                                AppUtils.showMessage(vendor)
                            } else {
                                this.adapterCallback!!.onResponseStatus(this.responseStatus)
                                AppUtils.setCurrentContext(context)
                                AppUtils.showMessage(vendor)
                            }
                        }
                    }

                    // vendor is assigned only inside the adapterCallback block, so this listener
                    // gets "" when adapterCallback is null.
                    if (this.rewardCouponListener != null) {
                        this.rewardCouponListener!!.onListMenuItemClick(this.responseStatus, vendor)
                    }

                    if (this.callback != null) {
                        val resultStatus: MutableList<Int> = ArrayList()
                        // Needs an exact, whole-message match. configureError keeps the last
                        // message that does not match. For example, ["Reward/Coupon applied
                        // successfully to the order.", "Invalid"] calls
                        // onCouponsApplied("Invalid", true).
                        for (i in resultMessage.indices) {
                            if (resultMessage.get(i).contentEquals("Reward/Coupon applied successfully to the order.")) {
                                resultStatus.add(0)
                            } else {
                                resultStatus.add(1)
                                configureError = resultMessage.get(i)
                            }
                        }

                        (this.callback as CartUpdateListener).onCouponsApplied(configureError, resultStatus.contains(1))
                    }

                    if (this.navigator != null && resultMessage.isNotEmpty()) {
                        // Needs at least one result message, so it is skipped when the list is
                        // empty.
                        navigator!!.showSubmitOrder(resultMessage.get(0))
                    }
                } else {
                    // Reached for null and false results. The unauthorized and failed cases have
                    // already been handled above.
                    AppUtils.setCurrentContext(context)
                    AppUtils.showMessage("Problem with service, try again later.")
                }
            }
        }
    }


    companion object {
        /**
         * Matches the argument without regard to case and returns the id of the last matching
         * test, or "-1" if none matches. For example, "take out" gives "1" and "Dine In" gives
         * "2".
         */
        fun toOrderTypeId(paymentMethod: String): String {
            var orderTypeId = "-1"

            if (paymentMethod.equals("Take Out", ignoreCase = true)) {
                orderTypeId = "1"
            }
            if (paymentMethod.equals("DineIn", ignoreCase = true) || paymentMethod.equals("Dine In", ignoreCase = true)) {
                orderTypeId = "2"
            }
            if (paymentMethod.equals("Curbside", ignoreCase = true)) {
                orderTypeId = "8"
            }
            if (paymentMethod.equals("Delivery", ignoreCase = true)) {
                orderTypeId = "7"
            }

            return orderTypeId
        }
    }
}
