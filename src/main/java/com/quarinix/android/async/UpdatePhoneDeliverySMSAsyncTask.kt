/*
 * Sends a phone number for an order's delivery SMS to the remote service and reports the outcome
 * to a listener. onPreExecute shows a progress dialog, doInBackground posts a four-field JSON body
 * and turns the nested reply into a boolean plus a message, and onPostExecute dismisses the dialog
 * and dispatches. Flags set on the background thread for a 401 or an SSL peer failure are read in
 * onPostExecute, which then opens the login screen or the network dialog instead of calling the
 * listener.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.UpdatePhoneDeliverySMSListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONObject

/**
 * An empty contactNo selects the blank-number callback in onPostExecute instead of the normal one.
 */
class UpdatePhoneDeliverySMSAsyncTask(internal var context: Context, private val customerId: String, private val loyaltyId: String, private val orderNo: String?, private val contactNo: String) : AsyncTask<Void, Void, Boolean>() {
    /**
     * Set on a 401. onPostExecute checks it before every other outcome.
     */
    private var mIsSecurityTokenExceptionOccured: Boolean = false
    /**
     * Set only for SSLPeerUnverifiedException. Other exceptions leave it false.
     */
    private var mIsNetworkAccessibilityExceptionOccurred = false
    internal lateinit var mProgressDialog: PizzaProgressDialog
    /**
     * Holds the server's ResultMessage or ErrorDesc. It stays empty when the request fails before
     * the reply is parsed.
     */
    private var mErrorDescription: String = ""
    internal var logger = Logger.getLogger(UpdatePhoneDeliverySMSAsyncTask::class.java.name)
    /**
     * Must be assigned before onPostExecute reaches the listener branch, or the lateinit access
     * throws.
     */
    lateinit var updatePhoneDeliverySMS: UpdatePhoneDeliverySMSListener


    override fun onPreExecute() {
        super.onPreExecute()
        // The dialog is created here on the UI thread, and onPostExecute dismisses this same
        // instance.
        mProgressDialog = PizzaProgressDialog.getInstance(context)
        mProgressDialog.show()
    }

    override fun doInBackground(vararg voids: Void): Boolean? {
        try {
            val jsonObject = JSONObject()
            jsonObject.accumulate("CustomerId", customerId)
            jsonObject.accumulate("LoyaltyId", loyaltyId)
            jsonObject.accumulate("OrderId", orderNo)
            jsonObject.accumulate("PhoneNumber", contactNo)

            val jsonrequest = jsonObject.toString()
            val bjsPOSTRequest = BjsPOSTRequest()
            // trim strips leading and trailing characters at or below a space.
            bjsPOSTRequest.requestUrl = "https://services1.dining-api.example/SVC/OOS.svc/UpdatePhoneDeliverySMS".trim { it <= ' ' }
            bjsPOSTRequest.setHeadersRequired(true)
            bjsPOSTRequest.setLoginOrRegToBePerformed(false)
            bjsPOSTRequest.setRequestJson(jsonrequest)

            val bjsHTTPResponse = BjsHTTPClient.doPost(context, bjsPOSTRequest)
            // Only a 200 is parsed. Other codes except 401 fall through to return false with no
            // flag set, so the listener gets false and an empty message.
            if (bjsHTTPResponse.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, bjsHTTPResponse.headers)
                val jsonObject_UpdatePhoneDelivery = JSONObject(bjsHTTPResponse.responseJson)

                val updatePhoneSmsJson = jsonObject_UpdatePhoneDelivery.getJSONObject("UpdatePhoneDeliverySMSResult")

                // There are two levels. A Status of "1" means the call was processed, and then
                // ResultCode in the first Data element decides success. For example, Status "1"
                // with ResultCode "0" gives false together with the server's ResultMessage.
                return if (updatePhoneSmsJson.getString("Status").equals("1", ignoreCase = true)) {
                    val bjsUpdatePhoneObject = updatePhoneSmsJson.getJSONArray("Data").getJSONObject(0)
                    if (bjsUpdatePhoneObject.getString("ResultCode").equals("1", ignoreCase = true)) {
                        mErrorDescription = bjsUpdatePhoneObject.getString("ResultMessage")
                        true
                    } else {
                        mErrorDescription = bjsUpdatePhoneObject.getString("ResultMessage")
                        false
                    }

                } else {
                    // For any Status other than "1", the message comes from Error.ErrorDesc
                    // instead of Data.
                    mErrorDescription = updatePhoneSmsJson.getJSONObject("Error").getString("ErrorDesc")
                    false
                }
            } else if (bjsHTTPResponse.statusCode == 401) {
                mIsSecurityTokenExceptionOccured = true
            }

        } catch (e2: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e2)
            mIsNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            // Missing JSON keys or I/O errors land here with no flag set. The listener still gets
            // false with whatever message was stored so far.
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        // Reached for a 401, for non-200 statuses and after any caught exception.
        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        mProgressDialog.dismiss()
        // Priority is security token first, then network, then the listener.
        if (mIsSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (mIsNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else {
            // TextUtils.isEmpty treats an empty string as empty, which picks the blank-number
            // callback.
            if (!TextUtils.isEmpty(contactNo)) {
                updatePhoneDeliverySMS.onUpdatePhoneDeliverySMSReceiver(result!!, mErrorDescription)
            } else {
                updatePhoneDeliverySMS.onUpdatePhoneDeliverySMSReceiverForBlankNumber(result!!, mErrorDescription)
            }

        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
