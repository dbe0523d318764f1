/*
 * Asks the ordering service for the delivery charge of one address, date and time on a background
 * thread, then hands the outcome to a DeliveryChargeListener on the UI thread. onPreExecute shows
 * one of two progress dialogs. doInBackground checks the phone number, posts the JSON request, and
 * records resultCode, resultMessage, deliveryCharge and two failure flags in fields. onPostExecute
 * dismisses the dialog and reads those fields. The listener must be assigned before the task
 * finishes, and a network or authorization failure shows a dialog or a login redirect instead of
 * calling it.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.interfaces.DeliveryChargeListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog

import java.text.DecimalFormat

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

/**
 * This class gets the delivery charge
 *
 */
class GetDeliveryCharge
/**
 * Constructor for getting the delivery charge
 */
(private val appContext: Context, private val strCustomerId: String, private val loyaltyId: String, private val strSiteId: String, private val address1: String, private val address2: String, private val city: String, private val state: String, private val zipCode: String, private val deliveryDate: String, private val deliveryTime: String,
 phoneNumber: String?, private var showError: Boolean, private val showProgressText: Boolean) : AsyncTask<Void, Void, Boolean>() {
    private var resultMessage: String? = null
    private var deliveryCharge: String? = null
    // Starts as "" and is only overwritten by response handling, so after an early exception the
    // listener receives whatever code had been set so far.
    private var resultCode: String
    var deliveryChargeListener: DeliveryChargeListener? = null
    private var phoneNumber: String? = null
    private var isSecurityTokenExceptionOccured = false
    private var isNetworkAccessibilityExceptionOccurred = false
    private var pizzaProgressDialog: PizzaProgressDialog? = null
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null
    private val contactNumberValidator: PhoneNumberValidation

    init {
        resultCode = ""
        this.phoneNumber = phoneNumber
        contactNumberValidator = PhoneNumberValidation()
        // fall back to the phone number of the selected address
        if (this.phoneNumber == null) {
            // BjsApplication.instance!! throws if no instance is set; when no address is selected
            // the fallback is skipped and phoneNumber can stay null.
            if (BjsApplication.instance!!.address != null) {
                this.phoneNumber = BjsApplication.instance!!.address!!.getString("selectedphone")
            }
        }
    }

    // Only one of the two dialogs is created, chosen by showProgressText; onPostExecute depends on
    // this to dismiss whichever one is non-null.
    override fun onPreExecute() {
        super.onPreExecute()
        if (showProgressText) {
            pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(appContext)
            pizzaTextProgressDialog!!.show()
        } else {
            pizzaProgressDialog = PizzaProgressDialog.getInstance(appContext)
            pizzaProgressDialog!!.show()
        }

    }

    override fun doInBackground(vararg voids: Void): Boolean? {
        try {

            // The same check is repeated in onPostExecute with the unchanged phoneNumber, so an
            // invalid number skips the network call here and is reported there with code "-10".
            if (contactNumberValidator.validatePhoneNo(phoneNumber).equals("notvalid", ignoreCase = true)) {
                return false
            } else {

                var request = BjsPOSTRequest()
                request.requestUrl = "https://services1.ordering.example/BJSS/OOS.svc/GetDeliveryCharge".trim { it <= ' ' }
                val jsonRequest = JSONObject()
                jsonRequest.accumulate("CustomerId", strCustomerId)
                jsonRequest.accumulate("LoyaltyId", loyaltyId)
                jsonRequest.accumulate("SiteId", strSiteId)
                jsonRequest.accumulate("Address1", address1)
                jsonRequest.accumulate("Address2", address2)
                jsonRequest.accumulate("City", city)
                // Only the first two characters of state are sent; a state shorter than two
                // characters throws StringIndexOutOfBoundsException, which the generic catch logs
                // before the task returns false.
                jsonRequest.accumulate("State", state.substring(0, 2))
                jsonRequest.accumulate("ZipCode", zipCode)
                jsonRequest.accumulate("DeliveryDate", deliveryDate)
                jsonRequest.accumulate("DeliveryTime", deliveryTime)
                jsonRequest.accumulate("DeliveryPhone", phoneNumber)
                request.requestJson = jsonRequest.toString()
                request.headersRequired = true
                request.loginOrRegToBePerformed = false
                val response = BjsHTTPClient.doPost(appContext, request)
                if (response.statusCode == 200) {
                    // The token is saved from the headers of every 200 response before the body is
                    // parsed, so it is kept even when parsing fails later.
                    BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)
                    val responseJson = response.responseJson
                    if (responseJson != null) {
                        //if response is empty
                        if (responseJson.equals("", ignoreCase = true)) {
                            // resultCode is not touched here and normally stays "", so the
                            // listener receives this message with an empty code.
                            resultMessage = "We're sorry.We encountered an error contacting our " + "server to process your payment." + "Please try again."
                            return false
                        }
                        val root = JSONObject(responseJson)
                        val mainResult = root.getJSONObject("GetDeliveryChargeResult")
                        val statusCode = mainResult.getString("Status")
                        //Operation success
                        if (statusCode.equals("1", ignoreCase = true)) {
                            // Only the first element of Data is read; an empty array throws
                            // JSONException, which the generic catch turns into false.
                            val dataArray = mainResult.getJSONArray("Data")
                            val deliveryChargeData = dataArray.getJSONObject(0)
                            resultCode = deliveryChargeData.getString("ResultCode")
                            deliveryCharge = deliveryChargeData.getString("DeliveryCharge")
                            // "0.00" pads and rounds to two decimals, e.g. "5" becomes "5.00" and
                            // "3.456" becomes "3.46"; a non-numeric charge throws
                            // NumberFormatException and the task returns false.
                            val df = DecimalFormat("0.00")
                            deliveryCharge = df.format(java.lang.Double.parseDouble(deliveryCharge))
                            resultMessage = deliveryChargeData.getString("ResultMessage")
                            // Status "1" only means the call was processed; the task succeeds only
                            // when ResultCode is also "1", otherwise the message and charge still
                            // reach the listener with false.
                            return if (resultCode.equals("1", ignoreCase = true)) {
                                true
                            } else {
                                false
                            }
                        } else {
                            //If operation not success
                            val errorObject = mainResult.getJSONObject("Error")
                            // There is no return in this branch; control falls through to the
                            // final return false with the error code and description set.
                            resultCode = errorObject.getString("ErrorCode")
                            deliveryCharge = ""
                            resultMessage = errorObject.getString("ErrorDesc")
                        }
                    }
                } else if (response.statusCode == 401) {
                    // Because the flag makes onPostExecute redirect to login, this code is never
                    // passed to the listener.
                    resultCode = "-903"
                    isSecurityTokenExceptionOccured = true
                    return false
                } else if (response.statusCode == 400) {
                    // For 400 only the code is set; resultMessage and deliveryCharge stay null for
                    // the listener.
                    resultCode = "400"
                } else {
                    resultMessage = "Please try again later"
                    resultCode = "-1"
                }
            }
        } catch (e: SSLPeerUnverifiedException) {
            // This flag takes priority in onPostExecute, which shows the network dialog and does
            // not call the listener.
            resultCode = "INTERNET_UNAVAILABILITY_EXCEPTION"
            isNetworkAccessibilityExceptionOccurred = true
            Log.d("GetDeliveryCharge", "" + e)
        } catch (e: Exception) {
            // Any other failure, such as JSON or number parsing errors, keeps the fields as
            // already set and ends with false, so the listener still runs.
            Log.d("GetDeliveryCharge", "" + e)
        }

        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // The text dialog is checked first; if it was never created, the plain dialog branch
        // dismisses the one onPreExecute showed.
        if (pizzaTextProgressDialog != null && pizzaTextProgressDialog!!.isShowing) {
            pizzaTextProgressDialog!!.dismiss()
            pizzaTextProgressDialog = null
        } else if (pizzaProgressDialog != null) {
            if (pizzaProgressDialog!!.isShowing) {
                pizzaProgressDialog!!.dismiss()
                pizzaProgressDialog = null
            }
        }
        if (contactNumberValidator.validatePhoneNo(phoneNumber).equals("notvalid", ignoreCase = true)) {
            // result is false here because doInBackground returned false for the same invalid
            // number; the listener gets the fixed code "-10" and an empty charge.
            deliveryChargeListener!!.onGettingDeliveryCharge(result!!, "-10", "Not a valid phone number.", "")
        } else {
            // Precedence is network failure, then security failure, then the listener call.
            if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(appContext)
            } else if (isSecurityTokenExceptionOccured) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            } else {
                if (resultCode.contentEquals("-1")) {
                    deliveryChargeListener!!.onGettingDeliveryCharge(result!!, resultCode, resultMessage, deliveryCharge)
                } else {
                    deliveryChargeListener!!.onGettingDeliveryCharge(result!!, resultCode, resultMessage, deliveryCharge)
                }
            }
        }
    }
}
