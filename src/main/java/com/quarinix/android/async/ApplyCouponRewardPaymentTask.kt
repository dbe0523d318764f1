/*
 * Applies the selected rewards and coupons to a restaurant check through one POST request and
 * reports the outcome on screen. The constructor fixes the identity to send, as guest values from
 * shared preferences or the values passed in. onPreExecute shows a progress dialog, and
 * doInBackground builds the JSON body, posts it and records the status, the per-coupon results and
 * the failure flags in fields. onPostExecute reads only those fields to choose between a login
 * redirect, a network dialog, an error alert, or a result alert with an optional callback.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.ApplyRewardCouponPaymentInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONArray
import org.json.JSONObject

/**
 * The three coupon lists after the type list are read at the same index as rewardCouponTypeId, so
 * each must be at least as long. A shorter list throws inside doInBackground, and the user sees
 * the generic alert.
 */
class ApplyCouponRewardPaymentTask(
    internal var context: Context, customerId: String, loyaltyId: String,
    internal var siteId: String?, internal var checkNumber: String, internal var checkDate: String,
    internal var tableNumber: String, internal var checkSubTotal: String, rewardCouponTypeId: ArrayList<String>,
    rewardCouponId: ArrayList<String>, couponCode: ArrayList<String>, rewardCouponQuantity: ArrayList<String>
) : AsyncTask<Void, Void, Boolean>() {

    internal var response: String? = null
    /**
     * Filled from the response's Error object only when Status is "1"; otherwise both stay empty.
     */
    var errorCode = ""
    var errorMessage = ""
    internal var rewardCouponTypeId = ArrayList<String>()
    internal var rewardCouponId = ArrayList<String>()
    internal var rewardCouponQuantity = ArrayList<String>()
    internal var couponCode = ArrayList<String>()
    /**
     * Stays empty unless a 200 response is parsed, so every failure path leaves it unequal to "1".
     */
    internal var responseStatus = ""
    internal var logger = Logger.getLogger(ApplyCouponRewardPaymentTask::class.java.name)
    private var mProgressDialog: PizzaProgressDialog? = null
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    private var isSecurityTokenExceptionOccured = false
    /**
     * Filled in step from the same Data entry, so index i of each list describes the same coupon.
     */
    private val resultCodeList = ArrayList<String>()
    private val resultMessageList = ArrayList<String>()
    private val rewardCouponIdList = ArrayList<String>()
    internal var loyaltyId: String?
    internal var customerId: String?
    var applyRewardCouponPaymentObject: ApplyRewardCouponPaymentInterface? = null

    init {

        //Checking if the user is guest user or registered user
        if (BjsUtility.isGuestUser(context)) {
            // A missing preference key falls back to "0" for both guest ids.
            this.loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(context).getString("loyaltyIdGuestUser", "0")
            this.customerId = SharedPreferenceData.getGuestUserCustomerId(context).getString("customerIdGuestUser", "0")
        } else {
            this.loyaltyId = loyaltyId
            this.customerId = customerId
        }

        //common for registered and guest user
        this.rewardCouponTypeId = rewardCouponTypeId
        // Kotlin assigns these lists by reference, so changes the caller makes before
        // doInBackground runs appear in the request body.
        this.rewardCouponId = rewardCouponId
        this.rewardCouponQuantity = rewardCouponQuantity
        this.couponCode = couponCode

    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Shown on the UI thread before the request starts; onPostExecute dismisses it on every
        // path.
        mProgressDialog = PizzaProgressDialog.getInstance(context)
        mProgressDialog!!.show()
    }

    override fun doInBackground(vararg params: Void): Boolean? {
        try {
            val jsonBody = JSONArray()
            // Two selected coupons give an array of two objects that differ only in the coupon
            // fields. With no selections, one object is sent with blank coupon fields.
            if (rewardCouponTypeId.size > 0) {
                for (i in 0 until rewardCouponTypeId.size) {
                    val json = JSONObject()
                    json.accumulate("CustomerId", customerId)
                    json.accumulate("LoyaltyId", loyaltyId)
                    // A null siteId throws here, and the generic catch turns that into the
                    // "Problem with service" alert.
                    json.accumulate("SiteId", siteId!!)
                    json.accumulate("CheckNumber", checkNumber)
                    json.accumulate("CheckDate", checkDate)
                    json.accumulate("TableNumber", tableNumber)
                    json.accumulate("CheckSubTotal", checkSubTotal)
                    json.accumulate("RewardCouponTypeId", rewardCouponTypeId[i])
                    json.accumulate("RewardCouponId", rewardCouponId[i])
                    json.accumulate("CouponCode", couponCode[i])
                    json.accumulate("RewardCouponQuantity", rewardCouponQuantity[i])
                    jsonBody.put(json)
                }
            } else {
                val json = JSONObject()
                json.accumulate("CustomerId", customerId)
                json.accumulate("LoyaltyId", loyaltyId)
                json.accumulate("SiteId", siteId!!)
                json.accumulate("CheckNumber", checkNumber)
                json.accumulate("CheckDate", checkDate)
                json.accumulate("TableNumber", tableNumber)
                json.accumulate("CheckSubTotal", checkSubTotal)
                // The fallback object carries no RewardCouponId key at all.
                json.accumulate("RewardCouponTypeId", "")
                json.accumulate("CouponCode", "")
                json.accumulate("RewardCouponQuantity", "")
                jsonBody.put(json)
            }

            val bjsHttpRequest = BjsPOSTRequest()
            // trim strips leading and trailing characters up to and including the space character.
            bjsHttpRequest.requestUrl = "https://services1.restaurant.example/Services/MobilePay.svc/ApplyRewardCouponPayment".trim { it <= ' ' }
            bjsHttpRequest.requestJson = jsonBody.toString()
            bjsHttpRequest.headersRequired = true
            bjsHttpRequest.loginOrRegToBePerformed = false
            val bjsHttpResponse = BjsHTTPClient.doPost(context, bjsHttpRequest)
            val responseCode = bjsHttpResponse.statusCode
            if (responseCode == 200) {
                // The security token is refreshed from response headers only on a 200.
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, bjsHttpResponse.headers)
                val jObjResponse = JSONObject(bjsHttpResponse.responseJson)
                val jsonArray = jObjResponse.getJSONObject("ApplyRewardCouponPaymentResult")
                responseStatus = jsonArray.getString("Status")

                // If Data or Error is missing, a JSONException is caught below after Status has
                // already been set to "1". onPostExecute then treats the call as answered and uses
                // whatever results were read.
                if (responseStatus.equals("1", ignoreCase = true)) {
                    val dataArr = jsonArray.getJSONArray("Data")
                    val dataArrLength = dataArr.length()
                    for (i in 0 until dataArrLength) {
                        val dataObj = dataArr.getJSONObject(i)
                        resultCodeList.add(dataObj.getString("ResultCode"))
                        resultMessageList.add(dataObj.getString("ResultMessage"))
                        rewardCouponIdList.add(dataObj.getString("RewardCouponId"))

                    }
                    val errorObj = jsonArray.getJSONObject("Error")
                    errorCode = errorObj.getString("ErrorCode")
                    errorMessage = errorObj.getString("ErrorDesc")
                }
            } else if (responseCode == 401) {
                isSecurityTokenExceptionOccured = true
                return false
            }
        } catch (se: SSLPeerUnverifiedException) {
            // Unlike the generic catch, this falls through to the final return. Its flag selects
            // the network dialog.
            logger.log(Level.INFO, MESSAGE, se)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
            return false
        }


        // onPostExecute ignores this result and reads the flags, status and lists set above instead.
        return false

    }

    /**
     * The Boolean argument is ignored; the outcome comes from the fields.
     */
    override fun onPostExecute(isCreateRegistration: Boolean?) {
        super.onPostExecute(isCreateRegistration)

        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
        // A 401 takes priority over a network failure, then any answer other than Status "1";
        // each of them skips the callback.
        if (isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else if (!responseStatus.equals("1", ignoreCase = true)) {
            // No Status "1" answer was read: another status, an HTTP error or a failure.
            BjsUtility.setCurrentContext(context)
            BjsUtility.showAlert("Problem with service, try again later.")
        } else if (applyRewardCouponPaymentObject != null) {
            val resultCode = ArrayList<Int>()
            // After the loop this holds the last message only. For example, results "Reward/Coupon
            // applied successfully to the check" and "Coupon expired" give codes [0, 1], and the
            // alert shows "Coupon expired.".
            var resultMessage = ""
            for (i in 0 until resultMessageList.size) {
                resultMessage = resultMessageList[i]
                // Adding a missing period lets the success text match whether or not the service
                // ends it with one.
                if (!resultMessage.endsWith(".")) resultMessage = "$resultMessage."
                if (resultMessage.contentEquals("Reward/Coupon applied successfully to the check.")) {
                    resultCode.add(0)
                } else {
                    resultCode.add(1)
                }
            }
            // A single unsuccessful entry withholds the callback. An empty Data array yields no 1
            // codes, so the callback runs and the alert receives an empty message.
            if (resultCode.contains(1)) {
                BjsUtility.setCurrentContext(context)
                BjsUtility.showAlert(resultMessage)
            } else {
                // The status passed here is always "1", since other values were handled above.
                applyRewardCouponPaymentObject!!.applyCouponRewardPaymentData(responseStatus)
                BjsUtility.setCurrentContext(context)
                BjsUtility.showAlert(resultMessage)
            }
        }

    }

    companion object {
        /**
         * Shared log text for both catch blocks in doInBackground.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
