/*
 * Runs the same loyalty-points GET as a background task with an optional progress dialog. It also
 * reads the new-loyalty-program flag and text, and maps the first Data element to
 * LoyaltyPointsData with Gson. A changed balance is saved to shared preferences, and the mapped
 * data goes to the optional listener in onPostExecute. loadingRequired guards both creating and
 * dismissing the dialog, so the lateinit dialog is touched only when it was initialised.
 * doInBackground always returns false, so the outcome travels through the flags and
 * loyaltyPointsData rather than the result.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import com.quarinix.android.bjsentities.LoyaltyPointsData
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

/**
 * A null listener means the fetched balance only updates shared preferences.
 */
class UpdatedRewardsPointTask(
    internal var appContext: Context,
    private val loadingRequired: Boolean,
    internal var loyaltyID: String,
    private val loyaltyPointsDataLoadListener: LoyaltyPointsDataLoadListener?
) :
    AsyncTask<Void, Void, Boolean>() {

    private var updatedPoints: String? = null
    private var isNetworkAccessibilityExceptionOccurred = false
    private var isSecurityTokenExceptionOccurred = false
    /**
     * Stays null unless Status is "1" and the Gson mapping succeeds.
     */
    private var loyaltyPointsData: LoyaltyPointsData? = null
    /**
     * Initialised only when loadingRequired is true.
     */
    internal lateinit var mProgressDialog: PizzaProgressDialog
    internal var logger = Logger.getLogger(UpdatedRewardsPointTask::class.java.name)
    /**
     * Read from the first Data element alongside the balance, and kept in internal fields.
     */
    internal var newLoyaltyProgramText: String? = null
    internal var newLoyaltyProgramFlag: String? = null

    /**
     * Called from onPostExecute, so AsyncTask delivers it on the main thread.
     */
    interface LoyaltyPointsDataLoadListener {
        fun onLoyaltyPointsDataLoaded(loyaltyPointsData: LoyaltyPointsData?)
    }

    override fun onPreExecute() {
        super.onPreExecute()
        if (loadingRequired) {
            mProgressDialog = PizzaProgressDialog.getInstance(appContext)
            mProgressDialog.show()
        }
    }

    override fun doInBackground(vararg urls: Void): Boolean? {

        try {
            val getLoyaltyPointsUrl = String.format("https://services1.dining-api.example/SVC/Account.svc/GetLoyaltyPoints/%s", loyaltyID)

            val bjsHTTPResponse = BjsHTTPClient.doGet(appContext, getLoyaltyPointsUrl, true)

            if (bjsHTTPResponse.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, bjsHTTPResponse.headers)

                val jsonObject_LoyaltyPoints = JSONObject(bjsHTTPResponse.responseJson)

                val jsonObject_Result = JSONObject(jsonObject_LoyaltyPoints.getString("GetLoyaltyPointsResult"))

                val loyaltyPointJsonArray = JSONArray(jsonObject_Result.getString("Data"))

                val resultStatus = jsonObject_Result.getString("Status")

                // An empty Data array makes getJSONObject(0) throw. Control then goes to the
                // generic catch with nothing saved and null data.
                if (loyaltyPointJsonArray.getJSONObject(0) != null && resultStatus.equals("1", ignoreCase = true)) {
                    val jsonObject_GetLoyaltyPointsPointBalance = loyaltyPointJsonArray.getJSONObject(0)
                    updatedPoints = jsonObject_GetLoyaltyPointsPointBalance.getString("PointBalance")
                    // getString throws if either key is absent. Because these reads come before
                    // the save, a missing key also skips the balance update and the mapping.
                    newLoyaltyProgramFlag = jsonObject_GetLoyaltyPointsPointBalance.getString("NewLoyaltyProgramFlag")
                    newLoyaltyProgramText = jsonObject_GetLoyaltyPointsPointBalance.getString("NewLoyaltyProgramText")
                    var pointBalance: String? = SharedPreferenceData.getPoints(appContext).getString("points", null)
                    if (pointBalance == null || pointBalance.isEmpty()) {
                        pointBalance = "0"
                    }
                    if (updatedPoints != null) {
                        if (updatedPoints!!.isEmpty()) {
                            updatedPoints = "0"
                        }
                    } else {
                        updatedPoints = "0"
                    }


                    // A non-integer balance makes parseInt throw, which skips both the save and
                    // the Gson mapping.
                    val pointsInMemory = Integer.parseInt(pointBalance)
                    val pointsFromServer = Integer.parseInt(updatedPoints!!)

                    // Writes happen only when the integer values differ. For example, stored 80
                    // and server 95 saves "95" to both entries.
                    if (pointsInMemory != pointsFromServer) {
                        SharedPreferenceData.savePoints(updatedPoints, appContext)
                        SharedPreferenceData.saveCurrentPoints(updatedPoints, appContext)
                    }

                    // This inner try keeps a Gson failure from reaching the outer catches. The
                    // preference save above stands, and loyaltyPointsData stays null.
                    try {
                        val gson = Gson()
                        loyaltyPointsData =
                                gson.fromJson(jsonObject_GetLoyaltyPointsPointBalance.toString(), LoyaltyPointsData::class.java)
                    } catch (e: Exception) {
                        logger.log(Level.INFO, MESSAGE, e)
                    }


                }

            } else if (bjsHTTPResponse.statusCode == 401) {
                isSecurityTokenExceptionOccurred = true
            }

        } catch (e2: SSLPeerUnverifiedException) {
            // No flag is set on this path, so onPostExecute still calls the listener, passing null
            // data.
            logger.log(Level.INFO, MESSAGE, e2)
            return false
        } catch (e1: IOException) {
            logger.log(Level.INFO, MESSAGE, e1)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        // Reached on every path that does not return early.
        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        if (loadingRequired) {
            mProgressDialog.dismiss()
        }
        // A 401 opens the login screen and a network failure the network dialog; neither calls the
        // listener. Otherwise it is called even after other errors, with null data if parsing did
        // not finish.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            try {
                // The listener is skipped when null. Any exception it throws is logged instead of
                // propagating on the main thread.
                loyaltyPointsDataLoadListener?.onLoyaltyPointsDataLoaded(loyaltyPointsData)
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
            }

        }
    }


    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
