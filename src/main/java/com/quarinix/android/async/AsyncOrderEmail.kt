/*
 * Asks the order service to email an order to a given address in the background and reports the
 * result on the main thread. The progress dialog is shown as soon as the task is constructed, so
 * construction has to happen on a thread that can show dialogs. doInBackground posts a JSON body
 * with OrderId and Email and reduces every outcome to one message string kept in resmsg.
 * onPostExecute dismisses the dialog and uses that string to choose between the login screen, the
 * network dialog and an alert.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

class AsyncOrderEmail(internal var OrderId: String, private val emailString: String, internal var ctx: Context) : AsyncTask<Void, Int, String>() {
    lateinit var mStatus: String

    /**
     * This holds either the server's ResultMessage, a generic service message, or one of the codes
     * "-903" and "INTERNET_UNAVAILABILITY_EXCEPTION"; onPostExecute compares against it, and it is
     * also the task result.
     */
    private var resmsg = ""

    internal var logger: Logger
    internal var mProgressDialog: PizzaProgressDialog? = null

    init {
        logger = Logger.getLogger(AsyncOrderEmail::class.java.name)
        mProgressDialog = PizzaProgressDialog.getInstance(ctx)
        mProgressDialog!!.show()
    }

    override fun doInBackground(vararg voids: Void): String {
        this.publishProgress(5)
        try {
            val postreq = BjsPOSTRequest()
            postreq.setRequestUrl("https://api.foodservice.example/Svc/OOS.svc/SendOrderEmail")
            val inputJSONObject = JSONObject()

            inputJSONObject.accumulate("OrderId", OrderId)
            inputJSONObject.accumulate("Email", emailString)

            val requestJson = inputJSONObject.toString()
            postreq.setRequestJson(requestJson)
            postreq.setHeadersRequired(true)
            postreq.isLoginOrRegToBePerformed = false

            val response = BjsHTTPClient.doPost(ctx, postreq)
            if (response.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(ctx, response.headers)
                // SendOrderEmailResult and its Data field each hold JSON as a string, so they are
                // parsed again; an empty Data array makes getJSONObject(0) throw, which ends in
                // the generic service message.
                val jonRootObject = JSONObject(response.responseJson!!)
                val getInfo = JSONObject(jonRootObject.getString("SendOrderEmailResult"))
                val dataArray = JSONArray(getInfo.getString("Data"))
                val dataObject = dataArray.getJSONObject(0)
                if (dataObject != null) {
                    mStatus = getInfo.getString("Status")
                    resmsg = dataObject.getString("ResultMessage")

                }

            } else if (response.statusCode == 401) {
                // an unauthorized reply is reported as "-903" so onPostExecute sends the user to login
                resmsg = "-903"
            } else {
                resmsg = "Problem with the service try later."
            }
        } catch (e2: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e2)
            resmsg = "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (e2: Exception) {
            logger.log(Level.INFO, MESSAGE, e2)
            resmsg = "Problem with the service try later."
            if (BjsUtility.DEBUG)
                Log.e("error", "failed")
        }

        return resmsg
    }


    override fun onPostExecute(s: String?) {
        super.onPostExecute(s)
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
        if (s != null) {
            var resultstring = s
            // A period is appended for display, so "Email sent" becomes "Email sent."; the checks
            // below test resmsg rather than this string, so "-903" still matches.
            if (!resultstring.endsWith(".")) {
                resultstring = "$resultstring."
            }

            if (!TextUtils.isEmpty(resmsg) && resmsg.equals("-903", ignoreCase = true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(ctx)
            } else if (!TextUtils.isEmpty(resmsg) && resmsg.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                BjsUtility.displayNetworkAccessibleDialog(ctx)
            } else {
                BjsUtility.setCurrentContext(ctx)
                BjsUtility.showAlert(resultstring)
            }
        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
