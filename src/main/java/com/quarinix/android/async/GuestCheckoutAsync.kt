/*
 * Creates a customer account for a guest checkout by posting the entered name, contact details,
 * opt-in choices and device information as JSON, then reports the outcome on the main thread. The
 * constructor turns each opt-in Boolean into text. doInBackground builds and sends the request,
 * then fills the result code, message, customer and loyalty ids or the error description from the
 * response. onPostExecute dismisses the progress dialog and, unless a flag sends the user to login
 * or a network dialog, passes those fields to createCustomerAccountInterface.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONObject

class GuestCheckoutAsync(internal var context: Context, internal var firstName: String, internal var lastName: String, internal var email: String, internal var phone: String, email_toggleButton_value: Boolean, receive_sms_toggle_button_value: Boolean, email_premier_reward_updates_toogle_button_value: Boolean, internal var deviceUUID: String) : AsyncTask<Void, Void, Boolean>() {

    /**
     * Holds "true" or "false", the Kotlin text of the Boolean, which is capitalised later when the
     * request is built.
     */
    private var emailToggleButtonValue: String
    private var receiveSmsToggleButtonValue: String
    private var emailPremierRewardUpdatesToogleButtonValue: String
    private var errorDescription: String? = null
    private var resultMessage: String? = null
    private var resultCode: String? = null

    private var customerId: String? = null
    private var loyaltyId: String? = null

    /**
     * Optional. When null, the outcome is computed but never delivered.
     */
    var createCustomerAccountInterface: CreateCustomerAccountInterface? = null

    internal var logger = Logger.getLogger(GuestCheckoutAsync::class.java.name)

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

    private var mProgressDialog: PizzaProgressDialog? = null

    /**
     * Public flags that onPostExecute consults before delivering the result. Only
     * isNetworkAccessibilityExceptionOccurred is set within this class.
     */
    var isSecurityTokenExceptionOccured = false
    var isNetworkAccessibilityExceptionOccurred: Boolean = false
    var isSecurityTokenExceptionOccurred: Boolean = false

    init {

        this.emailToggleButtonValue = email_toggleButton_value.toString()
        this.receiveSmsToggleButtonValue = receive_sms_toggle_button_value.toString()
        this.emailPremierRewardUpdatesToogleButtonValue = email_premier_reward_updates_toogle_button_value.toString()
    }

    override fun onPreExecute() {

        super.onPreExecute()
        mProgressDialog = PizzaProgressDialog.getInstance(context)
        mProgressDialog!!.show()

    }


    /**
     * Starts from false, and only a status of "1" with a non-empty Data array turns the result
     * true. Any JSON key that is missing throws, and the last catch turns that into false.
     */
    override fun doInBackground(vararg urls: Void): Boolean? {
        var responseString: Boolean? = false
        try {
            val guestCheckoutAsyncFormDateObj = JSONObject()
            guestCheckoutAsyncFormDateObj.accumulate("FirstName", firstName)
            guestCheckoutAsyncFormDateObj.accumulate("LastName", lastName)
            guestCheckoutAsyncFormDateObj.accumulate("Email", email)
            guestCheckoutAsyncFormDateObj.accumulate("Phone", phone)

            // replaceFirstChar upper-cases only the first letter, so false becomes "False" and
            // true becomes "True".
            guestCheckoutAsyncFormDateObj.accumulate("SMSOptIn", receiveSmsToggleButtonValue.replaceFirstChar { it.uppercase() })
            guestCheckoutAsyncFormDateObj.accumulate("EmailOptIn", emailToggleButtonValue.replaceFirstChar { it.uppercase() })

            guestCheckoutAsyncFormDateObj.accumulate("EmailLoyaltyOptIn", emailPremierRewardUpdatesToogleButtonValue.replaceFirstChar { it.uppercase() })

            guestCheckoutAsyncFormDateObj.accumulate("DeviceType", "phone")
            guestCheckoutAsyncFormDateObj.accumulate("DeviceName", "Android")
            // DeviceUUID is read from shared preferences at request time.
            guestCheckoutAsyncFormDateObj.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(context))
            guestCheckoutAsyncFormDateObj.accumulate("DeviceOsVersion", SharedPreferenceData.OsName_Version(context))
            guestCheckoutAsyncFormDateObj.accumulate("AppVersion", context.resources.getString(R.string.version))
            val requestJsonString = guestCheckoutAsyncFormDateObj.toString()

            val bjsPOSTRequest = BjsPOSTRequest()
            bjsPOSTRequest.requestUrl = "https://services1.ordering-api.example/Svc/Account.svc/CreateCustomerAccount"
            bjsPOSTRequest.setHeadersRequired(true)
            bjsPOSTRequest.setLoginOrRegToBePerformed(false)
            bjsPOSTRequest.requestJson = requestJsonString

            val httpResponse = BjsHTTPClient.doPost(context, bjsPOSTRequest)

            if (httpResponse.statusCode == 200) {
                // Tokens from the headers are saved only on a 200 response.
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, httpResponse.headers)
                val responseJSON = JSONObject(httpResponse.responseJson)
                val bjResult = responseJSON.getJSONObject("CreateCustomerAccountResult")

                if (bjResult.getString("Status").equals("1", ignoreCase = true)) {
                    val dataInnerObject = bjResult.getJSONArray("Data")
                    // An empty Data array leaves the result false and the code, message and ids
                    // null, which onPostExecute passes on as empty text.
                    if (dataInnerObject.length() > 0) {
                        val first = dataInnerObject.getJSONObject(0)

                        resultMessage = first.getString("ResultMessage")
                        resultCode = first.getString("ResultCode")


                        customerId = first.getString("CustomerId")
                        loyaltyId = first.getString("LoyaltyId")
                        responseString = true
                    }

                } else {
                    responseString = false
                    val errorArray = bjResult.getJSONArray("Error")
                    // Only the first error entry is used. An empty Error array throws and ends in
                    // the generic catch.
                    errorDescription = errorArray.getJSONObject(0).getString("ErrorDesc")
                }

            } else if(httpResponse.statusCode == 401){
                // A 401 leaves the result false and sends this fixed code to the interface. It
                // does not set a security flag.
                resultCode = "-903"

            }else {
                responseString = false
            }

        } catch (requestResponseAuthException: BJsSSLException) {
            // Both this and the IOException handler set the network flag and a fixed message, so
            // the interface is skipped and the network dialog is shown.
            logger.log(Level.INFO, MESSAGE, requestResponseAuthException)
            resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION"
            isNetworkAccessibilityExceptionOccurred = true

        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
            resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION"

        } catch (e: Exception) {
            // Any other failure, including JSONException from missing keys, is delivered to the
            // interface as false with whatever fields were already filled.
            logger.log(Level.INFO, MESSAGE, e)
            responseString = false
        }

        return responseString
    }


    /**
     * The dialog is dismissed and cleared first, so it closes even if a later step throws. The
     * null check keeps a second call from dismissing it again.
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        try {
            if (mProgressDialog != null) {
                mProgressDialog!!.dismiss()
                mProgressDialog = null
            }

            // Checked before the network flag, so if both are set only the login navigation
            // happens.
            if (isSecurityTokenExceptionOccurred) {

                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)

            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(context)

            } else {
                if (this.createCustomerAccountInterface != null) {
                    // A missing result counts as false, and a missing code, message or id is passed
                    // as empty text so the interface is always called.
                    createCustomerAccountInterface!!.onCustomerCreateAccount(result ?: false, resultCode ?: "", resultMessage ?: errorDescription ?: "", customerId ?: "", loyaltyId ?: "")
                }
            }

        } catch (e: Exception) {
            // Failures while delivering the result are ignored
        }

    }


}
