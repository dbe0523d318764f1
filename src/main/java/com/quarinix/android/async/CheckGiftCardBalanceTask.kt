/*
 * Checks a gift card's balance by posting the card number and PIN to a remote service on a
 * background thread while a progress dialog is shown. doInBackground builds the request, parses
 * the nested response and records the balance, message, error text and failure flags in fields.
 * onPostExecute dismisses the dialog and reads those fields, not the returned Boolean, to choose
 * between login navigation, a network dialog and a callback on checkBalanceInterface. That
 * listener must be assigned before execute, because the callback path dereferences it with !!.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.CheckBalanceInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

class CheckGiftCardBalanceTask(internal var mContext: Context, private var giftCardNamber: String, private var pinNumber: String) : AsyncTask<Void, Void, Boolean>() {
    /**
     * Created in onPreExecute and set back to null after dismissal in onPostExecute, so the null
     * check there prevents a second dismiss.
     */
    private var mProgressDialog: PizzaProgressDialog? = null
    internal var response: String? = null

    var checkBalanceInterface: CheckBalanceInterface? = null
    internal var resultMessage = ""
    private var gcBalanceAmt = ""
    var isNetworkAccessibilityExceptionOccurred: Boolean = false

    internal var errorDescription = ""
    internal var logger = Logger.getLogger(CheckGiftCardBalanceTask::class.java.name)
    var isSecurityTokenExceptionOccured: Boolean = false
    /**
     * Either this flag or the one above sends the user to login, but the 401 branch sets only the
     * one above.
     */
    var isSecurityTokenExceptionOccurred: Boolean = false
    override fun onPreExecute() {
        super.onPreExecute()
        mProgressDialog = PizzaProgressDialog.getInstance(mContext)
        mProgressDialog!!.show()

    }

    override fun doInBackground(vararg urls: Void): Boolean? {
        try {
            var responseObject: JSONObject
            val jsonObject = JSONObject()
            val jsonArray = JSONArray()
            // The body is a one-element JSON array, shaped like
            // [{"GCNumber":"...","GCPin":"..."}].
            jsonObject.accumulate("GCNumber", giftCardNamber)
            jsonObject.accumulate("GCPin", pinNumber)
            jsonArray.put(jsonObject)
            val requestJson = jsonArray.toString()

            val postRequest = BjsPOSTRequest()
            postRequest.requestUrl = "https://services1.dining-service.example/PAYS/MobilePay.svc/CheckGCBalance".trim { it <= ' ' }
            postRequest.isHeadersRequired = true
            postRequest.isLoginOrRegToBePerformed = false
            postRequest.requestJson = requestJson.trim { it <= ' ' }

            val response = BjsHTTPClient.doPost(mContext, postRequest)

            if (response.statusCode == 200) {
                // Token headers are stored as soon as a 200 reply arrives and before the body is
                // parsed, so a later parse failure still keeps the new token.
                BjsUtility.saveSecurityTokenByResolvingHeaders(mContext, response.headers)
                responseObject = JSONObject(response.responseJson).getJSONObject("CheckGCBalanceResult")

                // Status "1" means Data holds the result. Only the first Data element is read, and
                // its ResultCode "1" separates a returned balance from a rejected card.
                if (responseObject.getString("Status").equals("1", ignoreCase = true)) {
                    responseObject = responseObject.getJSONArray("Data").getJSONObject(0)
                    if (responseObject.getString("ResultCode").equals("1", ignoreCase = true)) {
                        gcBalanceAmt = responseObject.getString("GCBalanceAmt")
                        resultMessage = responseObject.getString("ResultMessage")
                        return true
                    } else {
                        errorDescription = responseObject.getString("ResultMessage")
                        return false
                    }


                } else {

                    // Any other Status carries its reason in the first entry of the Error array.
                    errorDescription = responseObject.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc")
                    return false
                }

            } else if (response.statusCode == 401) {
                // Security token rejected by the server
                isSecurityTokenExceptionOccured = true
            }
        } catch(ssl: SSLPeerUnverifiedException){
            // A peer verification failure is treated as lost connectivity, so the user sees the
            // network dialog instead of a callback.
            logger.log(Level.INFO, MESSAGE, ssl)
            isNetworkAccessibilityExceptionOccurred = true
        }
        catch (exception: Exception) {
            // Parse errors, missing keys and other failures are only logged, so onPostExecute
            // falls back to whatever result fields were set, usually reaching onFailure.
            logger.log(java.util.logging.Level.INFO, MESSAGE, exception)
            exception.printStackTrace()
        }

        // Replies other than 200 and 401 set no field and reach here, so the listener gets
        // onFailure with an empty errorDescription.
        return false
    }


    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        if (this.mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }

        // Precedence is security token, then network, then the result fields.
        if (isSecurityTokenExceptionOccurred || isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(mContext)
        } else if(isNetworkAccessibilityExceptionOccurred){
            BjsUtility.displayNetworkAccessibleDialog(mContext)
        }else{
        // onSuccess runs when gcBalanceAmt or resultMessage is non-empty.
        // When neither is set, onFailure receives errorDescription, which may be empty.
        if (!TextUtils.isEmpty(gcBalanceAmt)) {
            checkBalanceInterface!!.onSuccess(gcBalanceAmt,resultMessage)
        } else if (TextUtils.isEmpty(gcBalanceAmt) && !TextUtils.isEmpty(resultMessage)) {
            checkBalanceInterface!!.onSuccess(gcBalanceAmt,resultMessage)
        } else {
            checkBalanceInterface!!.onFailure(errorDescription)
        }
    }}

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
