/*
 * Fetches the current loyalty point balance for a loyalty id with a GET request. When the server
 * reports success, it writes the balance to shared preferences only if it differs from the stored
 * one. All the work happens synchronously inside run(), so the caller decides which thread it runs
 * on. Failures are logged and never thrown to the caller.
 */
package com.quarinix.android.async

import android.content.Context
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

class UpdateRewardsPointRunnableClass(internal var appContext: Context, internal var loyaltyID: String) : Runnable {

    /**
     * The server's PointBalance. A null or empty value is normalised to "0" before parsing.
     */
    private var updatedPoints: String? = null
    private var isNetworkAccessibilityExceptionOccurred = false
    private var isSecurityTokenExceptionOccured: Boolean = false
    internal var logger = Logger.getLogger(UpdateRewardsPointRunnableClass::class.java.name)

    override fun run() {

        try {
            // String.format inserts loyaltyID as the last path segment.
            val getLoyaltyPointsUrl = String.format("https://services1.dining-api.example/SVC/Account.svc/GetLoyaltyPoints/%s", loyaltyID)

            val bjsHTTPResponse = BjsHTTPClient.doGet(appContext, getLoyaltyPointsUrl, true)

            // Any status other than 200 or 401 does nothing.
            if (bjsHTTPResponse.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, bjsHTTPResponse.headers)

                val jsonObject_LoyaltyPoints = JSONObject(bjsHTTPResponse.responseJson)

                // GetLoyaltyPointsResult and then Data are each read as strings and parsed again
                // into JSON.
                val jsonObject_Result = JSONObject(jsonObject_LoyaltyPoints.getString("GetLoyaltyPointsResult"))

                val loyaltyPointJsonArray = JSONArray(jsonObject_Result.getString("Data"))

                val resultStatus = jsonObject_Result.getString("Status")

                // An empty Data array makes getJSONObject(0) throw rather than return null. That
                // ends in the generic catch with nothing saved.
                if (loyaltyPointJsonArray.getJSONObject(0) != null && resultStatus.equals("1", ignoreCase = true)) {
                    val jsonObject_GetLoyaltyPointsPointBalance = loyaltyPointJsonArray.getJSONObject(0)
                    updatedPoints = jsonObject_GetLoyaltyPointsPointBalance.getString("PointBalance")
                    // The stored balance lives under the key "points". A missing or empty value
                    // counts as "0".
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


                    // A non-integer value such as "12.5" on either side makes parseInt throw. The
                    // generic catch then handles it and nothing is saved.
                    val pointsInMemory = Integer.parseInt(pointBalance)
                    val pointsFromServer = Integer.parseInt(updatedPoints!!)

                    // Values are compared as integers. Stored "120" and server "150" saves "150"
                    // under both preference entries, while "0120" against "120" writes nothing.
                    if (pointsInMemory != pointsFromServer) {
                        SharedPreferenceData.savePoints(updatedPoints, appContext)
                        SharedPreferenceData.saveCurrentPoints(updatedPoints, appContext)
                    }


                }

            } else if (bjsHTTPResponse.statusCode == 401) {
                isSecurityTokenExceptionOccured = true
            }

        } catch (e2: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e2)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
