/*
 * Sends a customer's coupon code to a remote endpoint on a background thread and reports the
 * result to a registered callback on the main thread. onPreExecute shows a progress dialog.
 * doInBackground builds a JSON body from the customer, coupon and device fields, posts it, and
 * parses the reply into the coupon fields or an error description. onPostExecute dismisses the
 * dialog and routes the result. A 401 status or an SSL peer failure sets a flag that makes
 * onPostExecute open the login screen or a network dialog instead of calling the callback.
 * setAddCouponInterfaceobj must be called before execute, because onPostExecute invokes the
 * callback with !!.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.AddCouponInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

class AddCouponTask(
        internal var mContext: Context,
        internal var customerId: String,
        internal var couponCode: String,
        private var deviceName: String,
        private var deviceType: String,
        internal var deviceUUID: String,
        private var deviceOsVersion: String,
        private var appVersion: String
) : AsyncTask<Void, Void, Boolean>() {
    internal var response: String? = null
    /**
     * Holds the server's ResultMessage on success and is passed to the callback together with the
     * coupon fields.
     */
    internal var resultMessage: String = ""
    private var couponName: String = ""
    private var couponId: String = ""
    private var couponDesc: String = ""
    private var discAmt: String = ""
    private var discPerc: String = ""
    private var expiryDate: String = ""
    private var minCheckTotal: String = ""
    /**
     * Set from ResultMessage when ResultCode is not "0", or from the first Error entry's ErrorDesc
     * when Status is not "1". It stays null on every other failure.
     */
    private var errorDescription: String? = null


    private var addCouponInterfaceobj: AddCouponInterface? = null
    private var mProgressDialog: PizzaProgressDialog? = null
    internal var logger = Logger.getLogger(AddCouponTask::class.java!!.getName())
    /**
     * The 401 branch sets isSecurityTokenExceptionOccured, and onPostExecute checks both similarly
     * named flags, so either one triggers the login redirect.
     */
    var isSecurityTokenExceptionOccured = false
    var isSecurityTokenExceptionOccurred = false
    var isNetworkAccessibilityExceptionOccurred = false

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

    fun getAddCouponInterfaceobj(): AddCouponInterface? {
        return addCouponInterfaceobj
    }

    fun setAddCouponInterfaceobj(addCouponInterfaceobj: AddCouponInterface?) {
        this.addCouponInterfaceobj = addCouponInterfaceobj

    }

    override fun onPreExecute() {
        super.onPreExecute()
        mProgressDialog = PizzaProgressDialog.getInstance(mContext!!)
        mProgressDialog!!.show()
    }

    /**
     * Returns true only when the HTTP status is 200, Status is "1" and the first Data entry has
     * ResultCode "0". Any other HTTP status returns false with no flag set, so the callback gets
     * false with errorDescription still null.
     */
    protected override fun doInBackground(vararg urls: Void): Boolean {
        try {
            val requestJSONObject = JSONObject()
            requestJSONObject.accumulate("customerId", customerId)
            requestJSONObject.accumulate("couponCode", couponCode)
            requestJSONObject.accumulate("deviceName", deviceName)
            requestJSONObject.accumulate("deviceType", deviceType)
            requestJSONObject.accumulate("deviceUUID", deviceUUID)
            requestJSONObject.accumulate("deviceOsVersion", deviceOsVersion)
            requestJSONObject.accumulate("appVersion", appVersion)
            val requestJson = requestJSONObject.toString()
            val request = BjsPOSTRequest()
            request!!.setRequestUrl(
                    "https://api.dining-service.example/Services/Misc.svc/AddCustomerCoupon".trim { it <= ' ' }
            )
            request!!.setRequestJson(requestJson)
            request!!.setHeadersRequired(true)
            request!!.setLoginOrRegToBePerformed(false)
            val bjsHttpResponse = BjsHTTPClient.doPost(mContext!!, request!!)
            val bjsHttpStatusCode = bjsHttpResponse.statusCode
            if (bjsHttpStatusCode == 200) {
                val headers = bjsHttpResponse.headers
                // On a 200 reply the security token is saved from the response headers before the
                // body is parsed, so it is stored even if parsing later fails.
                BjsUtility.saveSecurityTokenByResolvingHeaders(mContext!!, headers)
                val responseJsonStr = bjsHttpResponse.responseJson


                // A missing key or an empty Data or Error array throws JSONException, which the
                // generic catch below turns into false.
                val responseJson = JSONObject(responseJsonStr)
                val addCouponResponseJsonObject =
                    responseJson.getJSONObject("AddCustomerCouponResult")
                val status = addCouponResponseJsonObject.getString("Status")
                if (status.equals("1", ignoreCase = true)) {
                    val dataArray = addCouponResponseJsonObject.getJSONArray("Data")
                    // Only the first Data entry is read.
                    val dataJson = dataArray.getJSONObject(0)
                    val resultCode = dataJson.getString("ResultCode")
                    if (resultCode.equals("0", ignoreCase = true)) {

                        couponDesc = dataJson.getString("CouponDesc")
                        couponId = dataJson.getString("CouponId")
                        couponName = dataJson.getString("CouponName")
                        discAmt = dataJson.getString("DiscAmt")
                        discPerc = dataJson.getString("DiscPerc")
                        expiryDate = dataJson.getString("ExpiryDate")
                        minCheckTotal = dataJson.getString("MinCheckTotal")
                        resultMessage = dataJson.getString("ResultMessage")
                        return true

                    } else {
                        errorDescription = dataJson.getString("ResultMessage")
                        return false
                    }
                } else {
                    val errorArray = addCouponResponseJsonObject.getJSONArray("Error")
                    val errorObj = errorArray.getJSONObject(0)
                    errorDescription = errorObj.getString("ErrorDesc")
                    return false
                }
            } else if (bjsHttpStatusCode == 401) {
                isSecurityTokenExceptionOccured = true
                return false
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
            return false
        }

        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // The dialog is dismissed before any branch runs, including the login redirect.
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
        // A security failure takes priority over the network flag; the callback runs only when
        // neither is set.
        if (isSecurityTokenExceptionOccurred || isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(mContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(mContext)
        } else {
            // result is never null here, because doInBackground always returns a Boolean.
            addCouponInterfaceobj!!.onAddCouponResponseReceiver(
                result!!, errorDescription, couponDesc, resultMessage,
                couponName, couponId, discAmt,
                discPerc, expiryDate, minCheckTotal
            )
        }
    }

}
