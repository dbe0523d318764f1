/*
 * Deletes one saved address through a POST request run off the main thread, behind a progress
 * dialog. onPreExecute shows the dialog, and doInBackground builds a JSON body from the address,
 * customer and loyalty ids, posts it and reads the nested result. The background step records its
 * outcome in two flags and in resultMessage, and onPostExecute reads them on the UI thread after
 * dismissing the dialog. A 401 response sends the user to login, an SSL peer failure shows the
 * network dialog, and every other outcome goes to removeAddressListener, which must be assigned
 * before the task finishes.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.RemoveAddressListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

internal class RemoveAddressAsyncTask(internal var appContext: Context,private val addressId:String,internal var customerId:String,internal var loyalityId:String):AsyncTask<Void,Void,Boolean>(){

    /**
     * Set only when SSLPeerUnverifiedException is caught; onPostExecute checks it after the
     * security flag, so that flag wins if both were set.
     */
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    /**
     * Set only on an HTTP 401 response; while it is true the listener is never called and the user
     * is sent to the login screen instead.
     */
    private var isSecurityTokenExceptionOccured: Boolean = false

    private var progressDialog: PizzaProgressDialog? = null

    /**
     * Starts empty, so a failure message appended below is just the server text, and an exception
     * path leaves it empty.
     */
    internal var resultMessage:String = ""
    internal var logger = Logger.getLogger(RemoveAddressAsyncTask::class.java.name)


    /**
     * lateinit: if it is not assigned before onPostExecute reaches its last branch, reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var removeAddressListener: RemoveAddressListener


    override fun onPreExecute() {
        super.onPreExecute()

        // Created here on the UI thread and later dismissed with !!, which relies on onPreExecute
        // running before onPostExecute, as AsyncTask.execute does.
        progressDialog = PizzaProgressDialog.getInstance(appContext)
        progressDialog!!.show()

    }
    /**
     * Returns true only for HTTP 200 with Status "1" and ResultCode "0". Every other status code,
     * response shape or exception returns false, and it never returns null.
     */
    override fun doInBackground(vararg voids: Void): Boolean? {
        var addRemoveResponseBoolean: Boolean = false

        try {
            val postDataJsonBuildingObject = JSONObject()

            /* implementation to generate JSON request body in HTTP POST */
            postDataJsonBuildingObject.accumulate("AddId", addressId)
            postDataJsonBuildingObject.accumulate("CustomerId",customerId)
            postDataJsonBuildingObject.accumulate("LoyaltyId",loyalityId)


            val requestJson = postDataJsonBuildingObject.toString()

            val postRequestBean = BjsPOSTRequest()
            // The trim drops any leading or trailing characters at or below space before the URL
            // is used.
            postRequestBean.setRequestUrl("https://services1.restaurant-app.example/API/Account.svc/RemoveAddress".trim { it <= ' ' })
            postRequestBean.setRequestJson(requestJson)
            postRequestBean.isHeadersRequired = true
            postRequestBean.isLoginOrRegToBePerformed = false

            val responseBean = BjsHTTPClient.doPost(appContext, postRequestBean)

            if (responseBean.statusCode == HttpURLConnection.HTTP_OK) {
                // The security token is saved from the response headers before the body is parsed,
                // so it is kept even if parsing later throws.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, responseBean.headers)
                val jsonObj = JSONObject(responseBean.responseJson)
                val responseObject = jsonObj.getJSONObject("RemoveAddressResult")
                // Status "1" means the body carries a Data array; any other status means it
                // carries an Error array instead.
                if (responseObject.getString("Status").equals("1", ignoreCase = true)) {
                    val object1 = responseObject.getJSONArray("Data").getJSONObject(0)
                    // For example, Status "1" with ResultCode "2" ends as false, with the server's
                    // ResultMessage passed on to the listener.
                    if (object1.getString("ResultCode").equals("0", ignoreCase = true)) {
                        resultMessage=object1.getString("ResultMessage")
                        addRemoveResponseBoolean = true

                    } else {

                        resultMessage = resultMessage + object1.getString("ResultMessage")
                        addRemoveResponseBoolean = false

                    }

                } else {
                    val object1 = responseObject.getJSONArray("Error").getJSONObject(0)
                    resultMessage=resultMessage + object1.getString("ErrorDesc")
                    addRemoveResponseBoolean = false
                }

            } else if (responseBean.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // The result stays false here, but onPostExecute routes to login before the
                // listener would see it.
                isSecurityTokenExceptionOccured = true
            }


        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            // A missing JSON key or an I/O failure lands here; the listener then receives false
            // with whatever message was collected, often empty.
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }
        return addRemoveResponseBoolean
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        progressDialog!!.dismiss()
        if (isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            // result is non-null because doInBackground always returns a non-null Boolean.
            removeAddressListener.onRemoveAddressResponseReceiver(result!!,resultMessage)

        }
    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
