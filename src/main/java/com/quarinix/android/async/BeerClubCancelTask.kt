/*
 * Cancels the account's beer club membership by posting the stored customer and loyalty ids, the
 * chosen reason and the comments to the account service. The outcome is reported through a
 * BeerClubCancel callback. onPreExecute shows a progress dialog. doInBackground returns the raw
 * response body on HTTP 200; otherwise it returns an empty string and may set a security or
 * network flag. onPostExecute dismisses the dialog, handles those flags first and only then parses
 * the body. Parsing happens on the main thread, and any parse error becomes a failure callback
 * with a generic message.
 */
package com.quarinix.android.async

import android.app.Activity
import android.app.ProgressDialog
import android.os.AsyncTask
import android.text.TextUtils
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

class BeerClubCancelTask(private val context: Activity, private val reasonSpinnerValue: String, private val commentsValue: String, private val beerClubCancel: BeerClubCancel) : AsyncTask<Void, Void, String>() {
    private val logger: Logger

    /**
     * These ids are read from the saved account details at the start of doInBackground; getString
     * with a null default gives null when a key is absent.
     */
    private var customerID: String? = null
    private var loyaltyID: String? = null

    private var pDialog: ProgressDialog? = null
    private var resultMessage = ""
    private var cancelBeerClubJSONArray: JSONArray? = null
    /**
     * These flags are set on the worker thread and checked in onPostExecute before the response
     * body is looked at.
     */
    private var isSecurityTokenExceptionOccurred = false
    private var isNetworkAccessibilityExceptionOccurred = false

    init {
        this.logger = Logger.getLogger(BeerClubCancelTask::class.java.name)

    }

    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(context)
        pDialog!!.show()
    }


    override fun doInBackground(vararg arg0: Void): String {

        try {
            customerID = SharedPreferenceData.getCreateAccountDetails(this.context).getString("customerid", null)
            loyaltyID = SharedPreferenceData.getCreateAccountDetails(this.context).getString("loyltyid", null)

            val beerClubCancelRequest = BjsPOSTRequest()
            // trim { it <= ' ' } strips leading and trailing spaces and control characters, the
            // same rule Java's String.trim uses.
            beerClubCancelRequest.setRequestUrl("https://api.foodservice.example/Svc/Account.svc/BeerClubCancel".trim { it <= ' ' })
            beerClubCancelRequest.setHeadersRequired(true)
            beerClubCancelRequest.isLoginOrRegToBePerformed = false
            val beerClubInputJSONObject = JSONObject()
            beerClubInputJSONObject.accumulate("CustomerId", customerID)
            beerClubInputJSONObject.accumulate("LoyaltyId", loyaltyID)
            beerClubInputJSONObject.accumulate("CancelReason", reasonSpinnerValue)
            beerClubInputJSONObject.accumulate("Comments", commentsValue)
            val beerClubCancelRequestJSON = beerClubInputJSONObject.toString()
            beerClubCancelRequest.setRequestJson(beerClubCancelRequestJSON.trim { it <= ' ' })

            val beerClubCancelResponse = BjsHTTPClient.doPost(context, beerClubCancelRequest)
            // Only a 200 with a body yields non-empty text. A 200 with a null body, any other
            // status or an exception returns "", and only a 401 or a certificate failure also sets
            // a flag.
            if (beerClubCancelResponse.statusCode == 200) {

                return if (beerClubCancelResponse.responseJson != null) {
                    beerClubCancelResponse.responseJson!!

                } else
                    ""

            } else if (beerClubCancelResponse.statusCode == 401) {
                isSecurityTokenExceptionOccurred = true
            }


        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        return ""
    }


    override fun onPostExecute(s: String?) {
        super.onPostExecute(s)
        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
        }
        // Flags take priority over the body: a 401 leads to the login screen and a certificate
        // failure shows the network dialog.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else if (TextUtils.isEmpty(s)) {
            // Failures without a flag (such as another status code or an exception) leave s empty.
            AppUtils.showServiceError(context)
        } else {
            try {
                val jsonObject = JSONObject(s)
                val beerClubCancelResultJSONObj = jsonObject.getJSONObject("BeerClubCancelResult")
                val statusBeerClubCancel = beerClubCancelResultJSONObj.getString("Status")

                // Status "1" means Data carries the result; status "0" carries an ErrorDesc under
                // Error, which is passed to onOnCancelFailure.
                if (statusBeerClubCancel.equals("1", ignoreCase = true)) {

                    cancelBeerClubJSONArray = beerClubCancelResultJSONObj.getJSONArray("Data")

                    if (cancelBeerClubJSONArray != null && cancelBeerClubJSONArray!!.length() > 0) {
                        val cancelBeerClubDataJSONObj = cancelBeerClubJSONArray!!.getJSONObject(0)
                        val resultCode = cancelBeerClubDataJSONObj.getString("ResultCode")

                        // With ResultCode "1", a non-empty BeerClubText is passed to
                        // onCancelSuccess; otherwise onCancelSuccess gets "" and ResultMessage is
                        // shown as an alert instead.
                        if (resultCode == "1") {
                            resultMessage = cancelBeerClubDataJSONObj.getString("ResultMessage")
                            val beerClubText = cancelBeerClubDataJSONObj.getString("BeerClubText")
                            if (!TextUtils.isEmpty(beerClubText)) {
                                beerClubCancel.onCancelSuccess(beerClubText)

                            } else {
                                beerClubCancel.onCancelSuccess("")
                                BjsUtility.setCurrentContext(context)
                                BjsUtility.showAlert(resultMessage)

                            }
                        }
                    } else {

                        BjsUtility.setCurrentContext(context)
                        BjsUtility.showAlert("Data is empty")
                    }

                } else if (statusBeerClubCancel.equals("0", ignoreCase = true)) {

                    val beerClubCancelErrorObj = beerClubCancelResultJSONObj.getJSONObject("Error")
                    val error = beerClubCancelErrorObj.getString("ErrorDesc")

                    beerClubCancel.onOnCancelFailure(error)

                }

            } catch (e: Exception) {
                // Missing keys such as BeerClubCancelResult or Status, or malformed JSON, throw
                // here and are reported to the callback as a generic failure.
                logger.log(Level.INFO, MESSAGE, e)
                beerClubCancel.onOnCancelFailure("Problem with the service try later.")
            }

        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
