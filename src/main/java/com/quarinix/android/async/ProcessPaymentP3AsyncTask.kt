/*
 * Sends a card payment for one check to a remote payment service on a background thread and
 * reports the outcome to a listener. onPreExecute may show one of two progress dialogs.
 * doInBackground builds a JSON request from the constructor values and stored preferences, posts
 * it, and parses the reply into resultCode, resultMessage and paymentid. onPostExecute dismisses
 * whichever dialog was shown and hands those three fields, plus the boolean result, to
 * paymentListener. The fields are written on the background thread and read on the main thread
 * only after the task completes, and paymentListener must be set before then.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log

import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.ProcessPaymentP3ResponseListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONArray
import org.json.JSONObject

/**
 * Constructor values are captured once and used only to fill the request. Tip, expiry, signature
 * and the save flag are sent as strings, while tax, subtotal, discount and card amount are sent as
 * floats.
 */
class ProcessPaymentP3AsyncTask(
    private val appContext: Context,
    private val checkDate: String,
    private val customerName: String,
    private val creditCardNumber: String,
    private val creditCardExpiryDate: String,
    private val cvvNumber: String,
    private val tipToBePaid: String,
    private val creditCardZipCode: String,
    private val saveCreditCardDetails: String,
    private val customerSignature: String,
    private val selectedSiteId: Int,
    private val checkNumber: Int,
    private val groupId: Int,
    private val pId: Int,
    private val taxToBePaid: Float,
    private val checkSubTotal: Float,
    private val discountAmount: Float,
    private val gcJsonArray: JSONArray,
    private val isProgressDialogToBeDisplayed: Boolean,
    private val showProgressText: Boolean,
    private val ccAmount: Float,
) : AsyncTask<Void, Void, Boolean>() {

    internal var logger = Logger.getLogger(ProcessPaymentP3AsyncTask::class.java.name)

    /**
     * Called from onPostExecute with a non-null assertion, so a task that finishes with no
     * listener set throws there.
     */
    var paymentListener: ProcessPaymentP3ResponseListener? = null

    private var pizzaProgressDialog: PizzaProgressDialog? = null
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null

    /**
     * resultCode and paymentid stay empty unless a parsing path in doInBackground sets them.
     */
    private var resultCode = ""
    private var paymentid = ""
    /**
     * This default message is what the caller gets on every path that doesn't overwrite it:
     * exceptions, 401 and 400.
     */
    private var resultMessage = appContext.resources.getString(R.string.network_connection_latest)

    override fun onPreExecute() {
        super.onPreExecute()

        if (BjsUtility.DEBUG)
            Log.d("perf", this.javaClass.toString() + "Service Call got Called")

        // Only one dialog is created, chosen by showProgressText. onPostExecute checks the text
        // dialog first, then the plain one.
        if (isProgressDialogToBeDisplayed) {
            if (showProgressText) {
                // Show Pizza Progress Text Dialog
                pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(appContext)
                pizzaTextProgressDialog!!.show()
            } else {
                pizzaProgressDialog = PizzaProgressDialog.getInstance(appContext)
                pizzaProgressDialog!!.show()
            }
        }
    }

    /**
     * Returns true only when the HTTP status is 200, the reply Status is "1" and ResultCode is
     * "1". Every other path, including any caught exception, returns false.
     */
    override fun doInBackground(vararg params: Void): Boolean? {
        try {
            val jsonObjectReq = JSONObject()
            jsonObjectReq.accumulate("SiteId", selectedSiteId)
            jsonObjectReq.accumulate("CheckDate", checkDate)
            jsonObjectReq.accumulate("CheckNumber", checkNumber)
            jsonObjectReq.accumulate("GOId", groupId)
            jsonObjectReq.accumulate("PId", pId)


            // A guest whose stored loyalty id is "0", or absent and so defaulting to "0", is sent
            // by the stored guest customer id. Any other user is sent by customerName.
            if (BjsUtility.isGuestUser(appContext) && SharedPreferenceData.getGuestUserLoyaltyId(appContext).getString("loyaltyIdGuestUser", "0").equals("0", ignoreCase = true)) {
                jsonObjectReq.accumulate("GuestName", SharedPreferenceData.getGuestUserCustomerId(appContext).getString("customerIdGuestUser", "0"))
            } else {
                jsonObjectReq.accumulate("GuestName", customerName)
            }

            // Guests take LoyaltyId from the guest preferences. Signed-in users take it from the
            // stored customer details.
            if (BjsUtility.isGuestUser(appContext))
                jsonObjectReq.accumulate("LoyaltyId", SharedPreferenceData.getGuestUserLoyaltyId(appContext).getString("loyaltyIdGuestUser", "0"))
            else
                jsonObjectReq.accumulate("LoyaltyId", SharedPreferenceData.getCustomerDetails(appContext).getString("loyltyid", null))


            // Dashes are stripped before sending, so "1234-5678" is sent as "12345678". Input
            // without dashes is sent unchanged.
            if (!creditCardNumber.contains("-"))
                jsonObjectReq.accumulate("CCNumber", creditCardNumber)
            else
                jsonObjectReq.accumulate("CCNumber", creditCardNumber.replace("-", ""))

            jsonObjectReq.accumulate("CCExpDate", creditCardExpiryDate)
            jsonObjectReq.accumulate("CCZipCode", creditCardZipCode)
            jsonObjectReq.accumulate("CCCVVNumber", cvvNumber)
            jsonObjectReq.accumulate("CheckSubTotal", checkSubTotal)
            jsonObjectReq.accumulate("TipAmt", tipToBePaid)
            jsonObjectReq.accumulate("DiscAmt", discountAmount)
            jsonObjectReq.accumulate("TaxAmt", taxToBePaid)

            jsonObjectReq.accumulate("SaveCC", saveCreditCardDetails)
            jsonObjectReq.accumulate("DeviceType", "Phone")
            jsonObjectReq.accumulate("DeviceName", "Android")
            jsonObjectReq.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(appContext))
            jsonObjectReq.accumulate("DeviceOSVersion", SharedPreferenceData.OsName_Version(appContext))
            jsonObjectReq.accumulate("AppVersion", appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName)
            jsonObjectReq.accumulate("CCSig", customerSignature)
            jsonObjectReq.accumulate("CCAmt", ccAmount)


            // The GCList key is added only when the array has entries, so an empty list leaves the
            // key out of the request entirely.
            if (gcJsonArray.length() > 0) {
                jsonObjectReq.accumulate("GCList", gcJsonArray)
            }
            // Prepare JSON
            val message = jsonObjectReq.toString().trim { it <= ' ' }
            if (BjsUtility.DEBUG) {
                // Card number and CVV are kept out of the log
                val loggedRequest = JSONObject(jsonObjectReq.toString())
                loggedRequest.remove("CCNumber")
                loggedRequest.remove("CCCVVNumber")
                Log.i("ProcessPaymentP3Request", loggedRequest.toString())
            }

            // POST Request
            val request = BjsPOSTRequest()
            request.requestUrl = "https://services1.diner.example/Mobile/MobilePay.svc/ProcessPaymentP3".trim { it <= ' ' }
            request.requestJson = message
            request.headersRequired = true
            request.loginOrRegToBePerformed = false

            val bjsHttpResponse: BjsHttpResponse? = BjsHTTPClient.doPost(appContext, request)
            //performing BJS service call
            if (bjsHttpResponse!!.statusCode == HttpURLConnection.HTTP_OK) {
                // Save the access token
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, bjsHttpResponse.headers)

                val json = bjsHttpResponse.responseJson

                // Check for JSON
                if (json != null && !json.equals("", ignoreCase = true)) {
                    // The expected shape is an object under ProcessPaymentP3Result holding Status
                    // and a Data array. A missing key throws JSONException, which the generic
                    // catch logs, leaving the defaults in place.
                    val serviceResponse = JSONObject(json)
                            .getJSONObject("ProcessPaymentP3Result")

                    // Check status
                    val statusString = serviceResponse.getString("Status")

                    if (statusString.equals("1", ignoreCase = true)) {
                        // Only the first element of Data is read.
                        val paymentJSONObject = serviceResponse.getJSONArray("Data").getJSONObject(0)
                        resultCode = paymentJSONObject.getString("ResultCode")
                        paymentid = paymentJSONObject.getString("PaymentId")

                        // Check for empty payment id
                        if (!TextUtils.isEmpty(paymentid))
                            // The payment id is stored app-wide only when non-empty, and it is
                            // still passed to the listener either way.
                            BjsApplication.getInstance()!!.setPaymentId(paymentid)

                        resultMessage = paymentJSONObject.getString("ResultMessage")

                        // A parsed reply with a ResultCode other than "1" returns false, but still
                        // carries the server's ResultMessage and PaymentId to the caller.
                        if (resultCode.equals("1", ignoreCase = true)) {
                            return true
                        } else {
                            return false
                        }

                    } else {
                        // Status other than "1" replaces the message and falls through to the
                        // false return below.
                        resultMessage = appContext.resources.getString(R.string.payment_unsuccessful)
                    }
                } else {
                    resultMessage = "We're sorry.We encountered an error contacting our server to process your payment.Please try again."
                }
            } else if (bjsHttpResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // 401 and 400 set only resultCode, so the caller receives the default network
                // message alongside these codes.
                resultCode = "-903"
                return false

            } else if (bjsHttpResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                resultCode = "400"
                return false

            } else {
                // For any other status, the raw response body becomes the message shown to the
                // caller.
                resultMessage = bjsHttpResponse.responseJson
            }
            return false

        } catch (sslException: SSLPeerUnverifiedException) {
            // An SSL peer failure gets its own resultCode, letting the caller tell it apart from
            // other exceptions, which leave resultCode as it was.
            logger.log(Level.INFO, MESSAGE, sslException)
            resultCode = "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        return false
    }

    /**
     * Runs on the main thread after doInBackground, with its return value as result.
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        // The dialog is dismissed and cleared before the listener is called, so the listener can
        // safely start new UI.
        if (isProgressDialogToBeDisplayed) {
            if (pizzaTextProgressDialog != null) {
                pizzaTextProgressDialog!!.dismiss()
                pizzaTextProgressDialog = null
            } else if (pizzaProgressDialog != null) {
                pizzaProgressDialog!!.dismiss()
                pizzaProgressDialog = null
            }
        }

        // Passing the Result to the Caller Class
        paymentListener!!.onProcessingP3Payment(result!!, resultCode, resultMessage, paymentid)
    }

    companion object {
        /**
         * Shared log text for both catch blocks in doInBackground.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
