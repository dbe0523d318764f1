/*
 * Saves an address, whether new or edited, by posting its full details as JSON off the main thread
 * while a progress dialog is shown. doInBackground fills addressID and errorDescription from the
 * server reply and sets flags for an expired token or an SSL failure. onPostExecute dismisses the
 * dialog and then acts on those flags in order. A 401 leads to the login screen and an SSL failure
 * to the network dialog. Otherwise saveAddressListener receives the success flag, the returned
 * address id and the message, so the listener must be assigned before the task completes.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.SaveAddressListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

internal class SaveAddressAsyncTask(
    internal var appContext: Context, private val username: String, private val addressTypeselected: String,
    private val address1: String, private val address2: String,
    private val city: String, private val stateSelected: String,
    private val zipcode: String, private val phoneNo: String, private val instruction: String,
    isPrimaryFlag: String, private val customerId: String,
    private val loyalityId: String, private val addressId: String
) : AsyncTask<Void, Void, Boolean>() {

    /**
     * Set only when SSLPeerUnverifiedException is caught; onPostExecute checks it after the
     * security flag.
     */
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    /**
     * Set only on HTTP 401; when it is true the listener is skipped and the login screen is
     * opened.
     */
    private var isSecurityTokenExceptionOccured: Boolean = false

    /**
     * Stays empty unless the save succeeds, so on every failure path the listener receives an
     * empty id.
     */
    private var addressID: String = ""
    /**
     * Holds the primary flag as a string and is sent unchanged as the isPrimary field.
     */
    private var isPrimary: String = isPrimaryFlag
    private var pDialog: PizzaProgressDialog? = null

    /**
     * lateinit: it must be assigned before onPostExecute reaches its final branch, or reading it
     * throws.
     */
    lateinit var saveAddressListener: SaveAddressListener


    /**
     * Its meaning depends on the path taken. Success replaces it with the server's ResultMessage,
     * and a non-zero ResultCode appends that message to this prefix, e.g. "Error while saving the
     * address " + "Invalid zip". A non-"1" Status replaces it with ErrorDesc, and an exception
     * leaves the prefix as it is.
     */
    internal var errorDescription = "Error while saving the address "
    internal var resultMessage = ""
    internal var logger = Logger.getLogger(SaveAddressAsyncTask::class.java.name)

    init {

        this.isPrimary = isPrimaryFlag
    }

    override fun onPreExecute() {
        super.onPreExecute()

        // Shown on the UI thread; onPostExecute dismisses it with !!, relying on AsyncTask running
        // onPreExecute first.
        pDialog = PizzaProgressDialog.getInstance(appContext)
        pDialog!!.show()
    }

    /**
     * Produces true only for HTTP 200, Status "1" and ResultCode "0"; every other case returns
     * false, never null.
     */
    override fun doInBackground(vararg arg0: Void): Boolean? {
        var addRemoveResponseBoolean: Boolean? = false

        try {
            val postDataJsonBuildingObject = JSONObject()

            /* implementation to generate JSON request body in HTTP POST */
            postDataJsonBuildingObject.accumulate("AddId", addressId)
            postDataJsonBuildingObject.accumulate("AddName", username)
            postDataJsonBuildingObject.accumulate("AddType", addressTypeselected)
            postDataJsonBuildingObject.accumulate("Address1", address1)
            postDataJsonBuildingObject.accumulate("Address2", address2)

            postDataJsonBuildingObject.accumulate("City", city)
            postDataJsonBuildingObject.accumulate("State", stateSelected)

            postDataJsonBuildingObject.accumulate("Zip", zipcode)
            postDataJsonBuildingObject.accumulate("Phone", phoneNo)
            postDataJsonBuildingObject.accumulate("Comments", instruction)
            postDataJsonBuildingObject.accumulate("isPrimary", isPrimary)
            postDataJsonBuildingObject.accumulate("CustomerId", customerId)
            postDataJsonBuildingObject.accumulate("LoyaltyId", loyalityId)


            val requestJson = postDataJsonBuildingObject.toString()

            val postRequestBean = BjsPOSTRequest()
            postRequestBean.setRequestUrl("https://services1.restaurant-app.example/API/Account.svc/UpdateAddress".trim { it <= ' ' });
            postRequestBean.setRequestJson(requestJson);
            postRequestBean.setHeadersRequired(true);
            postRequestBean.setLoginOrRegToBePerformed(false);

            val responseBean = BjsHTTPClient.doPost(appContext, postRequestBean)

            if (responseBean.getStatusCode() == HttpURLConnection.HTTP_OK) {
                // The token is stored from the headers before the body is parsed, so it survives a
                // later parse exception.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, responseBean.getHeaders())

                val jsonObj = JSONObject(responseBean.getResponseJson())
                val responseObject = jsonObj.getJSONObject("UpdateAddressResult")
                if (responseObject.getString("Status").equals("1", ignoreCase = true)) {
                    val object1 = responseObject.getJSONArray("Data").getJSONObject(0)
                    if (object1.getString("ResultCode").equals("0", ignoreCase = true)) {
                        // Data[0].AddId from the reply is what the listener receives as the
                        // address id.
                        addressID = object1.getString("AddId")
                        errorDescription = object1.getString("ResultMessage")
                        addRemoveResponseBoolean = true

                    } else {
                        errorDescription = errorDescription + object1.getString("ResultMessage")
                        addRemoveResponseBoolean = false

                    }

                } else {
                    // Here the error is read as a single object under "Error", and its ErrorDesc
                    // replaces errorDescription rather than being appended to it.
                    val object1 = responseObject.getJSONObject("Error")
                    errorDescription = object1.getString("ErrorDesc")
                    addRemoveResponseBoolean = false
                }
            } else if (responseBean.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                isSecurityTokenExceptionOccured = true
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, SaveAddressAsyncTask.MESSAGE, e);
            isNetworkAccessibilityExceptionOccurred = true;
        } catch (e: Exception) {
            // A missing key or an I/O failure ends here, and the listener receives false, an empty
            // id and the default errorDescription.
            logger.log(Level.INFO, SaveAddressAsyncTask.MESSAGE, e);
            e.printStackTrace()
        }

        return addRemoveResponseBoolean
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        pDialog!!.dismiss()
        if (isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            // result is non-null because doInBackground never returns null.
            saveAddressListener.onSaveAddressResponseReceiver(result!!, addressID, errorDescription)

        }
    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
