/*
 * Posts a beer club pickup request to the account service and reports the outcome on the UI
 * thread. The request carries the stored customer, loyalty, site and cycle ids. onPreExecute shows
 * a progress dialog, and doInBackground builds and posts the JSON. doInBackground records the
 * outcome in member fields and two flags, and onPostExecute reads them to choose a login redirect,
 * a network dialog, an alert or listener callbacks. Action type 1 adds a pickup time and
 * schedules; any other action type is reported as a cancel. The listener setters must be called
 * before execute, because onPostExecute dereferences both listeners with !! on a successful
 * result.
 */
package com.quarinix.android.beerclub

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils

import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.BeerClubPickUpScheduledInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONArray
import org.json.JSONObject

class GetBeerClubPickUpAsyncTask// Constructor - Parameterized
(internal var context: Context, private var dateTime: String?, private var actionType: Int?) : AsyncTask<Void?, Void?, Boolean>() {
    // Called only when the action type is 1 and the result code is zero or above.
    private var beerClubPickUpScheduledInterface: BeerClubPickUpScheduledInterface? = null
    // Gets the "Scheduled" or "Cancel" update after a non-negative result code, for every action
    // type.
    private var beerClubStatusInterface: BeerClubStatusInterface? = null
    // Set by any exception in doInBackground, including a failed number conversion or JSON parse,
    // not only connection errors.
    private var isNetworkAccessibilityExceptionOccurred = false
    // Set only on HTTP 401. onPostExecute checks it before every other outcome.
    private var isSecurityTokenExceptionOccurred = false
    private var pDialog: PizzaProgressDialog? = null
    private val message = "Unexpected Exception in processing!"
    internal var logger = Logger.getLogger(GetBeerClubPickUpAsyncTask::class.java.name)
    // resultMessage, resultCode and beerClubText come from the first element of a successful Data
    // array; errorCode and errorDescription come from the Error object. Each stays empty when its
    // branch is not reached.
    private var resultMessage: String = ""
    private var resultCode: String? = ""
    private var beerClubText: String = ""
    private var errorDescription: String? = ""
    private var errorCode: String? = ""
    fun beerClubPickUpScheduledInterface(beerClubPickUpScheduledInterface: BeerClubPickUpScheduledInterface) {
        this.beerClubPickUpScheduledInterface = beerClubPickUpScheduledInterface
    }

    fun beerClubCancelPickUpInterface(beerClubStatusInterface: BeerClubStatusInterface) {
        this.beerClubStatusInterface = beerClubStatusInterface
    }

    /**
     * Runs on the UI thread before [.doInBackground].
     *
     * @see .onPostExecute
     * @see .doInBackground
     */
    override fun onPreExecute() {
        super.onPreExecute()
        // The dialog is shown here and dismissed at the start of onPostExecute, so it covers the
        // whole request.
        pDialog = PizzaProgressDialog.getInstance(context)
        (pDialog as PizzaProgressDialog).show()
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to [.execute]
     * by the caller of this task.
     *
     *
     * This method can call [.publishProgress] to publish updates
     * on the UI thread.
     *
     * @param params The parameters of the task.
     *
     * @return A result, defined by the subclass of this task.
     *
     * @see .onPreExecute
     * @see .onPostExecute
     * @see .publishProgress
     */
    override fun doInBackground(vararg params: Void?): Boolean {
        try {
            val jsonObject = JSONObject()
            // Customer and site ids are stored as strings and converted with toInt. A non-numeric
            // value throws, which lands in the catch and sets the network flag.
            jsonObject.accumulate("CustomerId", SharedPreferenceData.getCustomerId(context).toInt())
            jsonObject.accumulate("LoyaltyId", SharedPreferenceData.getLOYALTYID(context))
            jsonObject.accumulate("ActionType", actionType)
            jsonObject.accumulate("SiteId", SharedPreferenceData.getBeerClubSiteID(context).toInt())
            val beerClubCycleId = Utility.beerClubCycleId
            // A null cycle id also throws here and follows the same catch path.
            jsonObject.accumulate("BeerClubCycleId", beerClubCycleId!!.toInt())
            // Only scheduling sends a pickup time; dateTime is ignored for other action types.
            if (actionType != null && actionType == 1) {
                jsonObject.accumulate("PickupDateTime", dateTime)
            }
            val jsonString = jsonObject.toString()
            val bjsPOSTRequest = BjsPOSTRequest()
            val url = "https://services1.diner-services.example/BJSS/Account.svc/BeerClubPickup"
            // Trimming drops any leading or trailing characters at or below a space.
            bjsPOSTRequest.requestUrl = url.trim { it <= ' ' }
            bjsPOSTRequest.isHeadersRequired = true
            bjsPOSTRequest.isLoginOrRegToBePerformed = false
            bjsPOSTRequest.requestJson = jsonString
            val response: BjsHttpResponse = BjsHTTPClient.doPost(context, bjsPOSTRequest)
            // Only a 200 response is parsed. Any other status apart from 401 returns false with no
            // flag set, so onPostExecute shows the generic alert, because errorDescription is
            // still empty.
            if (response.statusCode == 200) {
                val json = response.responseJson
                val jResponse = JSONObject(json)
                // BeerClubPickupResult is itself a JSON string, so it is parsed a second time to
                // reach Status.
                val beerClubResult = jResponse.getString("BeerClubPickupResult")
                val mainRootResult = JSONObject(beerClubResult)
                val status = mainRootResult.getString("Status")
                // Status "1" means success. Data is a JSON array encoded as a string, and only its
                // first element is read, so an empty array throws into the catch.
                if (status.equals("1", ignoreCase = true)) {
                    val jsonArray = JSONArray(mainRootResult.getString("Data"))
                    val data = jsonArray.getJSONObject(0)
                    if (data != null) {
                        resultCode = data.getString("ResultCode")
                        resultMessage = data.getString("ResultMessage")
                        beerClubText = data.getString("BeerClubText")
                    }
                    return true
                } else {
                    // On failure Error is a single object, not an array, holding the code and the
                    // description shown to the user.
                    val jsonArray = mainRootResult.getJSONObject("Error")
                    errorCode = jsonArray.getString("ErrorCode")
                    errorDescription = jsonArray.getString("ErrorDesc")
                    return false
                }
            } else if (response.statusCode == 401) {              //unauthorised access handled!
                // The session token was rejected, so onPostExecute sends the user to the login
                // screen.
                isSecurityTokenExceptionOccurred = true
            }
        } catch (e: Exception) {
            isNetworkAccessibilityExceptionOccurred = true
            // Logged at INFO only; the user-facing handling happens in onPostExecute through the
            // flag.
            logger.log(Level.INFO, message, e)
        }
        // Reached after a 401, after any other non-200 status, and after an exception.
        return false
    }

    /**
     * <p>Runs on the UI thread after [.doInBackground]. The
     * specified result is the value returned by [.doInBackground].</p>
     *
     *
     *
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by [.doInBackground].
     *
     * @see .onPreExecute
     * @see .doInBackground
     * @see .onCancelled
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        try {
            // Dismissal comes before the outcome checks so the dialog closes on every branch.
            if (pDialog != null) {
                (pDialog as PizzaProgressDialog).dismiss()
                pDialog = null
            }
            // Order matters: the token flag wins over the network flag, and the result value is
            // read only when neither flag is set.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(context)
            } else {
                // A false result shows the error description, or the service's general error when
                // it is empty.
                if (!result!!) {
                    BjsUtility.setCurrentContext(context)
                    BjsUtility.showAlert(if (TextUtils.isEmpty(errorDescription)) "Problem with the service try later." else errorDescription)
                } else {
                    // A service code such as "0" or "3" goes to the listeners, while "-1" shows
                    // ResultMessage as an alert.
                    if (resultCode!!.toInt() >= 0) {
                        if (actionType != null && actionType == 1) {
                            if (!TextUtils.isEmpty(beerClubText)) {
                                // Prefers BeerClubText and falls back to ResultMessage when it is
                                // empty.
                                beerClubPickUpScheduledInterface!!.beerClubPickUpScheduled(beerClubText, context)
                            } else {
                                beerClubPickUpScheduledInterface!!.beerClubPickUpScheduled(resultMessage, context)
                            }
                            // The status listener gets beerClubText even when it is empty, with
                            // the flag false.
                            beerClubStatusInterface!!.beerClubStatusListener("Scheduled", beerClubText, false, context)
                        } else {
                            if (!TextUtils.isEmpty(beerClubText)) {
                                // The flag is true only when cancel text was returned; otherwise
                                // ResultMessage is passed with false.
                                beerClubStatusInterface!!.beerClubStatusListener("Cancel", beerClubText, true, context)
                            } else {
                                beerClubStatusInterface!!.beerClubStatusListener("Cancel", resultMessage, false, context)
                            }
                        }
                    } else {
                        BjsUtility.setCurrentContext(context)
                        BjsUtility.showAlert(resultMessage)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions while routing the result are printed and not rethrown.
            e.printStackTrace()
        }
    }
}
