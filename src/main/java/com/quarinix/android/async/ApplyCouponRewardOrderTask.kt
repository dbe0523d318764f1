/*
 * Runs an AsyncTask that posts one or more reward or coupon lines for a customer and site to the
 * ordering service, then hands the outcome to whichever listener objects the caller has set. The
 * constructor stores the coupon lists and, for guest users, swaps in guest ids from shared
 * preferences. onPreExecute shows a progress dialog. doInBackground reads the order type and
 * date/time from preferences, builds a JSON array and posts it, then collects the result codes and
 * messages. onPostExecute dismisses the dialog and goes to login, a network dialog, the listeners
 * or a generic alert, so listeners must be set before execute.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast

import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.ApplyRewardCouponOrderInterface
import com.quarinix.android.interfaces.ApplyRewardCouponOrderSubmitInterface
import com.quarinix.android.interfaces.ApplyRewardCouponOrderYourOrderInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONArray
import org.json.JSONObject

/**
 * The four coupon lists are read by the same index, so rewardCouponId, rewardCouponQuantity and
 * couponCode need at least as many entries as rewardCouponTypeId.
 */
class ApplyCouponRewardOrderTask(context: Context, customerId: String, loyaltyId: String, siteId: String, rewardCouponTypeId: ArrayList<String>, rewardCouponId: ArrayList<String>, rewardCouponQuantity: ArrayList<String>, couponCode: ArrayList<String>) : AsyncTask<Void, Void, Boolean?>() {
    /**
     * When null, onPostExecute skips all of the failure-message and success-alert logic; it also
     * leaves resultMessage empty for the your-order listener.
     */
    var applyRewardCouponOrderObject: ApplyRewardCouponOrderInterface? = null
    private var applyRewardCouponOrderSubmitObject: ApplyRewardCouponOrderSubmitInterface? = null
    var applyRewardCouponYourOrderObject: ApplyRewardCouponOrderYourOrderInterface? = null
    internal var context: Context
    internal var siteId: String
    var isSecurityTokenExceptionOccurred: Boolean = false
    var isNetworkAccessibilityExceptionOccurred = false
    internal var response: String? = null
    /**
     * errorCode and errorMessage stay empty unless the status is "1" and the response carries an
     * Error object with both keys.
     */
    var errorCode: String
    var errorMessage: String
    internal var couponCode: java.util.ArrayList<String>
    internal var rewardCouponTypeId: java.util.ArrayList<String>
    internal var rewardCouponId: java.util.ArrayList<String>
    internal var rewardCouponQuantity: java.util.ArrayList<String>
    /**
     * The service's "Status" string; only "1" causes the Data lines to be read, and the value is
     * passed unchanged to the listeners.
     */
    internal var responseStatus: String
    internal var logger = Logger.getLogger(ApplyCouponRewardOrderTask::class.java.name)
    // Set when the service responds with 401.
    var isSecurityTokenExceptionOccured = false
    /**
     * These three lists are filled together from the Data array, so the same index refers to the
     * same result line.
     */
    private val resultCodeList = ArrayList<String>()
    private val resultMessageList = ArrayList<String>()
    private val rewardCouponIdList = ArrayList<String>()
    internal var customerId: String?
    private var datetime: String? = null
    internal var loyaltyId: String?
    private var mProgressDialog: PizzaProgressDialog? = null


    fun setApplyRewardCouponSubmitObject(applyRewardCouponOrderSubbmitInterface: ApplyRewardCouponOrderSubmitInterface) {
        applyRewardCouponOrderSubmitObject = applyRewardCouponOrderSubbmitInterface

    }


    /**
     * The list fields get empty lists first and are then replaced by the caller's lists, so the
     * task shares those list objects rather than copying them.
     */
    init {
        this.context = context
        this.siteId = siteId
        errorCode = ""
        errorMessage = ""
        this.couponCode = ArrayList()
        this.rewardCouponTypeId = ArrayList()
        this.rewardCouponId = ArrayList()
        this.rewardCouponQuantity = ArrayList()
        responseStatus = ""
        this.customerId = customerId
        this.couponCode = couponCode
        this.loyaltyId = loyaltyId
        // Guest users get their ids from preferences instead of the arguments, defaulting to "0"
        // when nothing is stored.
        if (BjsUtility.isGuestUser(this.context)) {
            val sharedPreferencesCustomerId = SharedPreferenceData.getGuestUserCustomerId(this.context)
            this.customerId = sharedPreferencesCustomerId.getString("customerIdGuestUser", "0")
            val sharedPreferencesLoyaltyId= SharedPreferenceData.getGuestUserLoyaltyId(this.context)
            this.loyaltyId = sharedPreferencesLoyaltyId.getString("loyaltyIdGuestUser", "0")
        }

        this.rewardCouponTypeId = rewardCouponTypeId
        this.rewardCouponId = rewardCouponId
        this.rewardCouponQuantity = rewardCouponQuantity

    }


    override fun onPreExecute() {
        super.onPreExecute()
        // Kept in a field so onPostExecute can dismiss it on the UI thread.
        mProgressDialog = PizzaProgressDialog.getInstance(context)
        mProgressDialog!!.show()
    }

    override fun doInBackground(vararg params: Void): Boolean? {

        try {

            val sharedPreferencesfor_saveModeSelect= SharedPreferenceData.getSaveModeSelect(context)

            // Without a saved order type the mode falls back to "DineIn", which getModeType maps
            // to "2".
            val mode = sharedPreferencesfor_saveModeSelect.getString("OrderType", "DineIn")

            val modeType = getModeType(mode!!)

            val pref = SharedPreferenceData.getForSubmitOrder(context)
            val orderdate = pref.getString("orderdate", null)
            val ordertime = pref.getString("ordertime", null)

            // A time range keeps only its start; for example "6:00 PM-6:15 PM" splits into two
            // parts and datetime becomes the order date plus " 6:00 PM".
            if (ordertime!!.contains("-") && !TextUtils.isEmpty(ordertime)) {
                val time = ordertime.split("-")
                datetime = orderdate!! + " " + time[0]
            } else
                datetime = orderdate!! + " " + ordertime


            if (TextUtils.isEmpty(datetime)) {
                Toast.makeText(this.context, "Please select Order date and Time", Toast.LENGTH_SHORT).show()
                return false
            }
            var url = "https://services1.ordering.example/SVC/OOS.svc/ApplyRewardCouponOrder"


            val request = BjsPOSTRequest()
            request.setRequestUrl(url)
            // Headers are requested and no login or registration is done as part of this call.
            request.setHeadersRequired(true)
            request.setLoginOrRegToBePerformed(false)


            //Set parameters for request as key-value pairs
            val jsonArray = JSONArray()


            // Sends one JSON object per reward type id, pairing it with the id, quantity and
            // coupon code at the same index.
            if (rewardCouponTypeId.size > 0) {
                for (i in rewardCouponTypeId.indices) {

                    val paramsStringBuilder = JSONObject()
                    paramsStringBuilder.accumulate("CustomerId", customerId)
                    paramsStringBuilder.accumulate("LoyaltyId", loyaltyId)
                    paramsStringBuilder.accumulate("SiteId", siteId)
                    paramsStringBuilder.accumulate("RewardCouponTypeId", rewardCouponTypeId[i])
                    paramsStringBuilder.accumulate("RewardCouponId", rewardCouponId[i])
                    paramsStringBuilder.accumulate("RewardCouponQuantity", rewardCouponQuantity[i])
                    paramsStringBuilder.accumulate("OrderTypeId", modeType)

                    paramsStringBuilder.accumulate("PartyDateTime", datetime)
                    paramsStringBuilder.accumulate("CouponCode", couponCode[i])
                    jsonArray.put(paramsStringBuilder)

                }
            } else {
                // With no reward type ids, a single object goes out with empty reward fields and
                // the whole couponCode list as its CouponCode value.
                val paramsStringBuilder = JSONObject()
                paramsStringBuilder.accumulate("CustomerId", customerId)
                paramsStringBuilder.accumulate("LoyaltyId", loyaltyId)
                paramsStringBuilder.accumulate("SiteId", siteId)
                paramsStringBuilder.accumulate("RewardCouponTypeId", "")
                paramsStringBuilder.accumulate("RewardCouponId", "")
                paramsStringBuilder.accumulate("RewardCouponQuantity", "")
                paramsStringBuilder.accumulate("OrderTypeId", modeType)

                paramsStringBuilder.accumulate("PartyDateTime", datetime)
                paramsStringBuilder.accumulate("CouponCode", couponCode)

                jsonArray.put(paramsStringBuilder)
            }


            // The body is always a JSON array, even when it holds one object.
            request.setRequestJson(jsonArray.toString())

            //Invoke HTTP client and get response object

            val response: BjsHttpResponse = BjsHTTPClient.doPost(context, request)

            if (response.getStatusCode() == 200) {
                // The security token from the response headers is saved before the body is parsed.
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.getHeaders())
                val responseJson = JSONObject(response.getResponseJson())
                val jsonObject = responseJson.getJSONObject("ApplyRewardCouponOrderResult")
                this.responseStatus = jsonObject.getString("Status")
                // Any status other than "1" skips the parsing and ends at the final return null.
                if (this.responseStatus.equals("1", ignoreCase = true)) {

                    val jsonArray1 = jsonObject.getJSONArray("Data")
                    for (i in 0 until jsonArray1.length()) {
                        val jsonObject1 = jsonArray1.getJSONObject(i)
                        resultCodeList.add(jsonObject1.getString("ResultCode"))
                        resultMessageList.add(jsonObject1.getString("ResultMessage"))
                        rewardCouponIdList.add(jsonObject1.getString(REWARD_COUPON_ID))

                    }
                    // A missing or null "Error" makes getJSONObject throw; the catch then returns
                    // true, as the Data above was read.
                    val jsonObject1 = jsonObject.getJSONObject("Error")
                    this.errorCode = jsonObject1.getString("ErrorCode")
                    this.errorMessage = jsonObject1.getString("ErrorDesc")

                    return true

                }
            } else if (response.getStatusCode() == 401) {
                isSecurityTokenExceptionOccured = true
                // onPostExecute checks the 401 flag before the result, so the login redirect wins
                // over the false value.
                return false
            }

        } catch (exception: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, exception)
            // SSL and IO failures both mark a network problem and fall through to return null, so
            // onPostExecute shows the network dialog.
            isNetworkAccessibilityExceptionOccurred = true
        } catch (exception: IOException) {
            logger.log(Level.INFO, MESSAGE, exception)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (exception: Exception) {
            // Any other failure returns false, not null, unless result lines were read. This
            // includes a null order date or time, a missing JSON key, or coupon lists shorter than
            // rewardCouponTypeId. onPostExecute then shows the generic service alert.
            logger.log(Level.INFO, MESSAGE, exception)
            exception.printStackTrace()
            return resultCodeList.isNotEmpty()
        }

        // Reached for a status other than "1", for HTTP codes other than 200 and 401, and after
        // SSL or IO failures; with neither flag set, null leads to the generic alert.
        return null
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        // To dismiss the progress dialog
        if (mProgressDialog != null) {
            // The dialog is dismissed and cleared only if it is still showing.
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
                mProgressDialog = null
            }
        }
        // The checks run in a fixed order: expired token, then network, then the result value.
        if (isSecurityTokenExceptionOccured) {
            BjsUtility.setCurrentContext(context)
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.setCurrentContext(context)
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else if (result == true) {

            // process received data


            var listfailed: ArrayList<Int>? = null
            var resultMessage = ""
            var forSubmitResultMessage = ""

            if (applyRewardCouponOrderObject != null) {
                listfailed = ArrayList()
                var failedMessage = ""
                // Each line is marked 0 if its message contains "successfully" and 1 otherwise,
                // while resultMessage ends up as the last message. For example, ["A applied
                // successfully", "B expired"] gives [0, 1] and "B expired".
                for (i in resultMessageList.indices) {
                    if (resultMessageList[i].contains("successfully")) {
                        listfailed.add(0)
                        resultMessage = resultMessageList[i]
                    } else {
                        listfailed.add(1)
                        resultMessage = resultMessageList[i]
                    }
                }

                // The first "-1" result decides the failure message.
                var exceptionOccurs = false
                for (i in resultCodeList.indices) {
                    if (resultCodeList[i].equals("-1", ignoreCase = true)) {
                        // The failure message is taken only when codes and messages line up one to
                        // one, so index i is valid in both lists.
                        if (resultMessageList.size == resultCodeList.size) {
                            exceptionOccurs = true
                            failedMessage = resultMessageList[i]
                            break
                        }
                    }
                }

                // The default success text is used only when a "0" code exists and no message was
                // read.
                if (resultCodeList.contains("0")) {
                    if (TextUtils.isEmpty(resultMessage)) {
                        resultMessage = context.getString(R.string.rewards_successfully_applied)
                    }
                }

                if (exceptionOccurs && failedMessage.length > 0) {
                    BjsUtility.setCurrentContext(context)
                    BjsUtility.showAlert(failedMessage)
                } else if (listfailed.contains(1) && resultCodeList.contains("-1") || resultCodeList.contains("-3")) {
                    BjsUtility.setCurrentContext(context)
                    BjsUtility.showAlert(resultMessage)
                } else {
                    applyRewardCouponOrderObject!!.applyCouponRewardData(responseStatus)
                    BjsUtility.setCurrentContext(context)
                    BjsUtility.showAlert(resultMessage)
                }
            }

            if (applyRewardCouponYourOrderObject != null) {
                // Receives the status and the message chosen above, or an empty message when
                // applyRewardCouponOrderObject is null.
                applyRewardCouponYourOrderObject!!.applyCouponRewardData(responseStatus, resultMessage)

            }
            if (applyRewardCouponOrderSubmitObject != null) {
                var submitDataTemp: ArrayList<Int>? = null
                submitDataTemp = ArrayList()

                for (i in resultMessageList.indices) {
                    // Needs the exact success sentence, unlike the substring test above;
                    // forSubmitResultMessage keeps the last message that does not match.
                    if (resultMessageList[i].contentEquals("Reward/Coupon applied successfully to the order.")) {
                        submitDataTemp.add(0)
                    } else {
                        submitDataTemp.add(1)
                        forSubmitResultMessage = resultMessageList[i]
                    }

                }
                var isFailure = false

                if (submitDataTemp.contains(1)) {
                    isFailure = true
                }


                // isFailure is true if any line failed the exact match; an empty Data array sends
                // an empty message and false.
                applyRewardCouponOrderSubmitObject!!.applyCouponRewardDataInSubmit(forSubmitResultMessage, isFailure)

            }


        } else {
            BjsUtility.setCurrentContext(context)
            BjsUtility.showAlert("Problem with service, try again later.")
        }
    }
    /**
     * Maps the saved order type name to a service id, ignoring case; for example "Dine In" gives
     * "2", and any unmatched name gives "-1".
     */
    private fun getModeType(modename: String): String {
        var modeId = "-1"

        if (modename.equals("Take Out", ignoreCase = true)) {
            modeId = "1"
        }
        if (modename.equals("DineIn", ignoreCase = true) || modename.equals("Dine In", ignoreCase = true)) {
            modeId = "2"
        }
        if (modename.equals("Curbside", ignoreCase = true)) {
            modeId = "8"
        }
        if (modename.equals("Delivery", ignoreCase = true)) {
            modeId = "7"
        }

        return modeId
    }

    companion object {
        /**
         * Used as the log text for all three exception handlers.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
        const val REWARD_COUPON_ID = "RewardCouponId"
    }
}
