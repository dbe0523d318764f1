/*
 * Looks up open checks for a customer at a site by table number, posting the query in the
 * background and passing the outcome to a pending-check fragment. doInBackground returns a Boolean
 * success and leaves openChecks, errorDesc and the unauthorized and sslFailed flags in fields.
 * onPostExecute reads these after dismissing the loading dialog shown by onPreExecute.
 */
package app.loyalty

import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import app.ui.LoadingDialog
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.OpenCheckEntity
import com.quarinix.android.bjsentities.OpencheckTablePhone.OpenCheckTablePhonePojo
import com.quarinix.android.bjsrestaurant.BjsPendingCheckFragment
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtilsHelper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException

class OpenCheckTask(private val context: Context, private val siteId: String, private val customerId: String, private val tableNumber: String) : AsyncTask<Any?,Any?,Any?>() {
    private var progressDialog: LoadingDialog? = null
    /**
     * Must be assigned before the task finishes, because onPostExecute dereferences it with !! on
     * every path except the unauthorized and SSL ones.
     */
    var listener: BjsPendingCheckFragment? = null
    private var unauthorized = false
    /**
     * Set only on a 200 response whose status is "1"; it stays null on every other path.
     */
    private var openChecks: List<*>? = null
    /**
     * Filled only when the service answers 200 with a status other than "1"; otherwise it reaches
     * the listener as null.
     */
    private var errorDesc: String? = null
    private var sslFailed = false
    private val logger: Logger = Logger.getLogger(OpenCheckTask::class.java.name)
    override fun doInBackground(vararg p0: Any?): Any? {
        try {
            val url =
                "https://services.diner.example/api/MobilePay.svc/GetOpenCheckTablePhone"
            val request = BjsPOSTRequest()
            request.requestUrl = url
            request.isHeadersRequired = true
            request.isLoginOrRegToBePerformed = false
            val jsonObject = JSONObject()
            jsonObject.accumulate("CustomerId", customerId)
            jsonObject.accumulate("SiteId", siteId)
            // The table number is sent as the search string.
            jsonObject.accumulate("SearchString", tableNumber)
            request.requestJson = jsonObject.toString()
            val response = BjsHTTPClient.doPost(context, request)
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                val result = JSONObject(response.responseJson)
                val jsonParser = Gson()
                var isSuccess = true
                val openCheckPojo: OpenCheckTablePhonePojo =
                    jsonParser.fromJson(response.responseJson, OpenCheckTablePhonePojo::class.java) as OpenCheckTablePhonePojo

                // This status comparison ignores case.
                if (openCheckPojo.getOpenCheckTablePhoneResult.status.equals(
                        "1",
                        true
                    )
                ) {
                    openChecks = openCheckPojo.getOpenCheckTablePhoneResult.data
                } else {
                    errorDesc = openCheckPojo.getOpenCheckTablePhoneResult.error.errorDesc as String
                    isSuccess = false
                }
                // True only when the status matched; onPostExecute passes this Boolean on to the
                // listener.
                return isSuccess
            } else if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                unauthorized = true
                return false
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            sslFailed = true
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            return false
        }
        // Reached after an SSL failure and on statuses other than 200 and 401, such as 500. In the
        // status case the listener gets false with a null errorDesc and a null list.
        return false
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        // The isShowing check skips dismissing a dialog that is no longer on screen.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
        // Unauthorized and SSL failures are handled here and never reach the listener.
        if (unauthorized) {
            AppUtilsHelper.handleUnauthorized(context)
        } else if (sslFailed) {
            AppUtilsHelper.showNetworkError(context)
        } else {
            if (openChecks != null){
                // The listener is notified once with the whole list, or with null when no entry
                // has a siteId (an empty list included).
                val anyHasSite = openChecks!!.any { (it as OpenCheckEntity).siteId != null }
                // For example, two entries with siteIds null and "12" pass the full list. If both
                // are null, null is passed instead.
                if (anyHasSite) {
                    listener!!.onOpenCheckTablePhoneResponse(result as Boolean, errorDesc, openChecks as List<OpenCheckEntity>?)
                } else {
                    listener!!.onOpenCheckTablePhoneResponse(result as Boolean, errorDesc, null)
                }

            } else {
                listener!!.onOpenCheckTablePhoneResponse(result as Boolean, errorDesc, null)
            }
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()

        progressDialog = LoadingDialog.obtain(context)
        progressDialog!!.show()
    }
}
