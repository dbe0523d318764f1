package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import app.ui.FragmentTransactionHelper
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.interfaces.GetTokenAuthInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONObject

/**
 * Asks Account.svc/GetAuthToken for a new authorization token (the same job as
 * app.loyalty.AuthTokenTask), stores it for the request headers and tells the listener. A
 * missing or refused answer (no response, 401 or 522) asks once again.
 */
class GetAuthenticationToken(
    private val context: Context,
    private val showDialog: Boolean,
    private val listener: GetTokenAuthInterface?,
    private val useProgressDialog: Boolean
) : AsyncTask<Void, Void, Boolean>() {

    private val logger = Logger.getLogger(GetAuthenticationToken::class.java.name)
    private var authToken = ""
    private var errorMessage = ""
    private var sslError = false
    // Set on the task created for the retry, so a second missing or refused answer ends the attempt.
    private var retried = false

    override fun doInBackground(vararg params: Void?): Boolean {
        try {
            val request = JSONObject()
            request.accumulate("OSType", "Android")
            request.accumulate("AppVersion", "4.1.5")
            request.accumulate("Authorization", BjsApplication.getInstance2()!!.buildAuthRequestToken())

            val post = BjsPOSTRequest()
            post.requestUrl = "https://services1.restaurant.example/RestSvc/Account.svc/GetAuthToken"
            post.requestJson = request.toString()
            post.isHeadersRequired = true
            post.isLoginOrRegToBePerformed = false
            post.isForAuthorization = true

            val response = BjsHTTPClient.doPost(context, post)
            if (response == null || response.statusCode == 522 || response.statusCode == 401) {
                errorMessage = NULL_RESPONSE
                return false
            }
            if (response.statusCode != 200) return false
            AppUtils.saveResponseHeaders(context, response.headers)
            val result = JSONObject(response.responseJson).getJSONObject("GetAuthTokenResult")
            if (!result.getString("Status").equals("1", ignoreCase = true)) return false
            val data = result.getJSONArray("Data").getJSONObject(0)
            authToken = data.getString("AuthToken")
            OrderHelper.tokenExpiryMinutes = data.getString("TokenExpMin").toInt() - 1
            return true
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            sslError = e is SSLPeerUnverifiedException
            if (e is java.io.IOException && !sslError) errorMessage = NULL_RESPONSE
            return false
        }
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        if (errorMessage == NULL_RESPONSE && !retried) {
            Log.d("GetAuth", "no token answer, asking again")
            GetAuthenticationToken(context, false, listener, useProgressDialog).apply { retried = true }.execute()
            return
        }
        if (sslError) {
            AppUtils.showNetworkError(context)
            return
        }
        if (!TextUtils.isEmpty(authToken)) {
            FragmentTransactionHelper.prefs.edit().putString("AUTHORIZATION_TOKEN_FOR_HEADER", authToken).apply()
            PreferenceStore.getInstance(context).preferences.edit()
                .putLong("status_api_authentication_call_time", System.currentTimeMillis()).apply()
        }
        listener?.onGetAuthTokenListener()
    }

    companion object {
        private const val NULL_RESPONSE = "NULL_RESPONSE"
    }
}
