/*
 * Submits a missing-points claim for a receipt and reports the server's answer through
 * AddMissingPointsApiListener. doInBackground merges the customer and loyalty ids and the device
 * and app details with the receipt fields from AddMissingPointsVO, then posts the JSON. On any
 * exception it returns null. onPostExecute dismisses the progress dialog and parses
 * AddMissingPointsResult. It calls the success callback for each Data entry when Status is "1", or
 * once with the error code and description when Status is "0". A non-200 status, a null response
 * and any parse error go to the failure callback.
 */
package com.quarinix.android.async

import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.text.TextUtils
import com.quarinix.android.bjsentities.AddMissingPointsVO
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The same AddMissingPointsVO is handed back with every success callback, so the caller can match
 * each result to its request.
 */
class AddMissingPointsAsyncTask (private val context: Context, private val addMissingPointsApiListener: AddMissingPointsApiListener, private val addMissingPointsVO: AddMissingPointsVO) : AsyncTask<Void, Void, BjsHttpResponse>() {

    private val logger = Logger.getLogger(AddMissingPointsAsyncTask::class.java.simpleName)
    private var mProgressDialog: PizzaProgressDialog? = null
    private var responseDataArray: JSONArray? = null

    override fun onPreExecute() {
        super.onPreExecute()
        mProgressDialog = PizzaProgressDialog.getInstance(context)
        mProgressDialog!!.show()
    }

    override fun doInBackground(vararg voids: Void): BjsHttpResponse? {
        var httpResponse: BjsHttpResponse? = null
        try {
            // A missing customer id is sent as "0"; a missing loyalty id is null, and put with a
            // null value removes the key, so LoyaltyId is then omitted.
            val saveCustomerId = SharedPreferenceData.getCreateAccountDetails(context).getString("customerid", "0")
            val loyaltyId = SharedPreferenceData.getCustomerDetails(context).getString("loyltyid", null)
            val deviceId = SharedPreferenceData.DeviceUUID(context)
            val deviceVersion = SharedPreferenceData.OsName_Version(context)
            // The versionName is sent as AppVersion; a lookup failure is caught below and the
            // request is not sent.
            val versionCode = context.packageManager.getPackageInfo(context.packageName,0).versionName

            val jsonRequestObject = JSONObject()
            jsonRequestObject.put("CustomerId", saveCustomerId)
            jsonRequestObject.put("LoyaltyId", loyaltyId)
            jsonRequestObject.put("SiteId", addMissingPointsVO.getSiteId())
            jsonRequestObject.put("CheckDate", addMissingPointsVO.getDateOfReceipt())
            // TextUtils.isEmpty also covers null, so a missing or blank check number is sent as
            // "0".
            if (TextUtils.isEmpty(addMissingPointsVO.getCheckNumber())) {
                jsonRequestObject.put("CheckNumber", "0")
            } else {
                jsonRequestObject.put("CheckNumber", addMissingPointsVO.getCheckNumber())
            }
            jsonRequestObject.put("CheckTotal", addMissingPointsVO.getBillSubTotal())
            jsonRequestObject.put("DeviceType", "phone")
            jsonRequestObject.put("DeviceName", "Android")
            jsonRequestObject.put("DeviceUUID", deviceId)
            jsonRequestObject.put("DeviceOSVersion", deviceVersion)
            jsonRequestObject.put("AppVersion",versionCode)
            val httpRequest = BjsPOSTRequest()
            httpRequest.setRequestUrl("https://api.restaurant.example/Service/Account.svc/AddMissingPoints")
            httpRequest.setHeadersRequired(true)
            httpRequest.setLoginOrRegToBePerformed(false)
            httpRequest.setRequestJson(jsonRequestObject.toString())
            httpResponse = BjsHTTPClient.doPost(context, httpRequest)

        }catch (e: JSONException){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }catch (e: PackageManager.NameNotFoundException){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }catch (e: IOException){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }catch (e: Exception){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return httpResponse
    }

    override fun onPostExecute(bjsHttpResponse: BjsHttpResponse?) {
        super.onPostExecute(bjsHttpResponse)
        try{
            // Dismissed before parsing so the dialog closes on every path, including the failures
            // caught below.
            if (mProgressDialog != null) {
                mProgressDialog!!.dismiss()
            }
            // A null response throws here and is caught below. A non-200 status is passed to the
            // listener's failure callback.
            if(bjsHttpResponse!!.statusCode == 200)
            {
                // statusCode first holds Status and is then overwritten with the per-entry
                // ResultCode or the ErrorCode.
                var statusCode:String
                val jsonObject = JSONObject(bjsHttpResponse.responseJson)
                val jsonResultObject = jsonObject.getJSONObject("AddMissingPointsResult")
                statusCode = jsonResultObject.getString("Status")
                if (statusCode.equals("1", ignoreCase = true)) {
                    responseDataArray = jsonResultObject.getJSONArray("Data")
                    // The listener is called once per Data entry; an empty Data array produces no
                    // callback at all.
                    for (i in 0 until responseDataArray!!.length()) {
                        val jsonoobject = responseDataArray!!.getJSONObject(i)
                        statusCode = jsonoobject.getString("ResultCode")
                        val description = jsonoobject.getString("ResultMessage")
                        addMissingPointsApiListener.onAddMissingPointsApiSuccess(statusCode, description, addMissingPointsVO)
                    }

                } else if (statusCode.equals("0", ignoreCase = true)) {
                    val jsonErrorObject = jsonResultObject.getJSONObject("Error")
                    statusCode = jsonErrorObject.getString("ErrorCode")
                    val errorMessage = jsonErrorObject.getString("ErrorDesc")
                    // Server-side errors are reported through the success callback, with ErrorCode
                    // in place of a result code.
                    addMissingPointsApiListener.onAddMissingPointsApiSuccess(statusCode, errorMessage, addMissingPointsVO)
                }
            } else {
                addMissingPointsApiListener.onAddMissingPointsApiFailure(bjsHttpResponse.statusCode)
            }
        }catch (e: NullPointerException){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            addMissingPointsApiListener.onAddMissingPointsApiFailure(bjsHttpResponse?.statusCode ?: -1)
        }catch (e: Exception){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            addMissingPointsApiListener.onAddMissingPointsApiFailure(bjsHttpResponse?.statusCode ?: -1)
        }
    }

    /**
     * onAddMissingPointsApiFailure is called with the HTTP status, or -1 when no response was received.
     */
    interface AddMissingPointsApiListener {
        /**
         * resultCode and resultMessage are ResultCode and ResultMessage when Status is "1", or
         * ErrorCode and ErrorDesc when Status is "0".
         */
        fun onAddMissingPointsApiSuccess(resultCode: String, resultMessage: String, requestedAddPointsVO: AddMissingPointsVO)
        fun onAddMissingPointsApiFailure(statusCode: Int)
    }
}
