/*
 * Logs a user in by loyalty ID. doInBackground posts the ID with device details, parses the reply
 * with Gson into a LoyaltyLoginContainer and keeps the first LoginEntity. The error text and two
 * flags set in the background step decide what onPostExecute does: send the user to the login
 * screen, show a network dialog, or pass the result, message and entity to
 * findMyAccountInterfaceObject. That listener is lateinit and must be assigned before the task
 * finishes. No progress dialog is shown.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.google.gson.Gson
import com.quarinix.android.bjsentities.LoginEntity
import com.quarinix.android.bjsentities.LoyaltyLoginContainer
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.FindMyAccountInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

import java.io.IOException
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONObject

internal class LoyaltyLoginTask(
    private val appContext: Context,
    private val loyaltyID: String, userLoggedIn: Boolean
) : AsyncTask<Void, Void, Boolean>() {

    /**
     * Starts as the connection-timeout string, so any path that does not overwrite it, such as a
     * response that is neither 200 nor 401, reports that text to the listener.
     */
    private var errorOccurred: String

    private var loginEntityReceived: LoginEntity? = null
    private var isSecurityTokenExceptionReceived = false
    private var isConnectionTimedOut = false

    /**
     * Controls two things: whether the request is marked as a login or registration, and whether a
     * 401 redirects to the login screen.
     */
    private var isUserLoggedIn = false

    internal var logger = Logger.getLogger(LoyaltyLoginTask::class.java.name)
    lateinit var findMyAccountInterfaceObject: FindMyAccountInterface


    init {
        errorOccurred = appContext.resources.getString(R.string.connectiontimeout)
        this.isUserLoggedIn = userLoggedIn
    }


    override fun doInBackground(vararg arg0: Void): Boolean? {
        try {
            val request = BjsPOSTRequest()
            request.requestUrl = "https://services1.restaurant-api.example/Services/Account.svc/LoginLoyaltyId"
            val jsonObject = JSONObject()
            jsonObject.accumulate("LoyaltyId", loyaltyID)

            jsonObject.accumulate("DeviceType", "phone")
            jsonObject.accumulate("DeviceName", "Android")
            jsonObject.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(appContext))
            jsonObject.accumulate(
                "DeviceOSVersion",
                SharedPreferenceData.OsName_Version(appContext)
            )
            // AppVersion comes from the installed package's versionName; if getPackageInfo throws,
            // the generic catch reports it as a server error.
            jsonObject.accumulate(
                "AppVersion",
                appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
            )

            val jsonloyalty = jsonObject.toString()

            request.requestJson = jsonloyalty
            request.headersRequired = true
//          Login or Registration Request
            request.loginOrRegToBePerformed = !isUserLoggedIn
            val response = BjsHTTPClient.doPost(appContext, request)
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                val loyaltyLoginContainer = Gson().fromJson<LoyaltyLoginContainer>(
                    response.responseJson,
                    LoyaltyLoginContainer::class.java
                )

                val resultEnum = loyaltyLoginContainer.getLoginLoyaltyIdResult()
                // Compares the boxed TRUE with the result of a case-insensitive check that Status
                // equals "1".
                if (java.lang.Boolean.TRUE == "1"
                        .equals(resultEnum.getStatus(), ignoreCase = true)
                ) {
                    // Only the first Data entry is kept, cast to LoginEntity; it is the entity
                    // handed to the listener on success.
                    loginEntityReceived = resultEnum.getData().get(0) as LoginEntity
                    return true
                } else {
                    errorOccurred = "Problem with the service try later."
                    return false
                }
            } else if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                errorOccurred = SERVER_ERROR_MESSAGE
                // For a user who is not logged in this flag has no effect, and the listener gets
                // false with SERVER_ERROR_MESSAGE.
                isSecurityTokenExceptionReceived = true
                return false
            } else {
                return false
            }
        } catch (e: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, e)
            errorOccurred =
                    "SocketTimeoutException" + appContext.resources.getString(R.string.connectiontimeout)
            // Neither this catch nor the next one returns, so the final return false runs, and the
            // flag routes onPostExecute to the network dialog.
            isConnectionTimedOut = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            errorOccurred = appContext.resources.getString(R.string.connectiontimeout)
            isConnectionTimedOut = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            errorOccurred = SERVER_ERROR_MESSAGE
            return false
        }



        return false
    }

    protected override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // A redirect to login needs both a logged-in user and a 401; a connection failure is
        // checked next, and only then is the listener called.
        if (isUserLoggedIn && isSecurityTokenExceptionReceived) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isConnectionTimedOut) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            findMyAccountInterfaceObject.onFindMyAccountResponse(
                result!!,
                errorOccurred,
                loginEntityReceived
            )
        }
    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
        const val SERVER_ERROR_MESSAGE = "Problem with the service try later."
    }
}
