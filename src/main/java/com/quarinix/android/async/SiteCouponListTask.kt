/*
 * Fetches the coupon list for one site with a GET request on a background thread and parses the
 * JSON body into SiteCouponListResponse with Gson. doInBackground records a 401 response or a
 * BJsSSLException in flags and returns the parsed response, or null. onPostExecute then sends the
 * user to login, shows the network dialog, or passes the coupons to the listener given in the
 * constructor. The listener is called only on success and always with true, so callers get no
 * callback for any failure.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.google.gson.Gson
import com.quarinix.android.bjsentities.coupon.CouponData
import com.quarinix.android.bjsentities.coupon.SiteCouponListResponse
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility

import java.net.HttpURLConnection
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class SiteCouponListTask(
    private val context: Context
    , private val siteId: String
    , private val siteCouponListApiListener: SiteCouponListApiListener
) : AsyncTask<Void, Void, SiteCouponListResponse?>() {

    /**
     * Named by the simple class name, unlike the address tasks, which use the fully qualified
     * name.
     */
    private val logger = Logger.getLogger(SiteCouponListTask::class.java.simpleName)

    private var isNetworkExceptionOccurred = false
    private var isSecurityTokenExceptionOccurred = false

    /**
     * Returns null for any status other than 200, and for any exception, including a body that
     * Gson cannot parse.
     */
    override fun doInBackground(vararg params: Void?): SiteCouponListResponse? {
        var response: SiteCouponListResponse? = null
        try {
            // siteId becomes the last path segment as given, e.g. "42" yields a URL ending in
            // GetSiteCouponList/42; this line applies no encoding.
            val url = String.format(Locale.getDefault(), "https://services1.restaurant-app.example/API/Misc.svc/GetSiteCouponList/%s", siteId)
            // The third argument is passed as true to doGet; its effect is defined in
            // BjsHTTPClient.
            val httpResponse = BjsHTTPClient.doGet(context, url, true)
            if (httpResponse.statusCode == HttpURLConnection.HTTP_OK) {
                val gson = Gson()
                response = gson.fromJson(httpResponse.responseJson, SiteCouponListResponse::class.java)
            } else if (httpResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                isSecurityTokenExceptionOccurred = true
            }
        } catch (e: BJsSSLException) {
            // Only this exception type sets the network flag; any other exception just leaves the
            // response null.
            isNetworkExceptionOccurred = true
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return response
    }

    override fun onPostExecute(siteCouponListResponse: SiteCouponListResponse?) {
        super.onPostExecute(siteCouponListResponse)
        // Any exception thrown while reading the parsed result is caught below and logged, and in
        // that case the listener is not called.
        try {

            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            } else if (isNetworkExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(context)
            } else if (siteCouponListResponse != null) {
                // A null coupon list means no callback at all, while an empty list still passes
                // this check and is delivered.
                if(siteCouponListResponse.getGetSiteCouponListResult().getCouponList() != null){
                    val couponDataList = siteCouponListResponse.getGetSiteCouponListResult().getCouponList()
                    siteCouponListApiListener.onCouponListLoad(true,couponDataList)
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    interface SiteCouponListApiListener {
        fun onCouponListLoad(isSuccess: Boolean, couponDataList: List<CouponData>)
    }

}
