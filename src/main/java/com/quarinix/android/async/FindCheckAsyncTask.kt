/*
 * Looks up open checks for a site, loyalty id and table with a GET request. It parses the JSON
 * reply with Gson into FindCheckPojo. A status of "1" stores the data array, and any other status
 * stores the error description. onPostExecute dismisses the progress dialog and then either
 * redirects to login, shows the network dialog or calls the listener once.
 * setFindCheckResponseInterfaceObject has to be called before execute because the listener is
 * dereferenced with !!.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.google.gson.Gson
import com.quarinix.android.bjsentities.FindCheckDataEntry
import com.quarinix.android.bjsentities.FindCheckPojo
import com.quarinix.android.interfaces.OnFindCheckResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Task that looks up open checks for a site, loyalty id and table.
 */
class FindCheckAsyncTask(private  val appContext: Context, var siteID: String,var loyaltyID: String, var tablenumber:String):AsyncTask<Void,Void,Boolean>() {

    private var isNetworkAccessibilityExceptionOccurred = false

    private var isSecurityTokenExceptionOccurred = false
    /**
     * Assigned only when the status is not "1", so onPostExecute checks isInitialized and falls
     * back to an empty string.
     */
    lateinit var errorDescription:String
    private var responseInterfaceObject :OnFindCheckResponse?=null



    private var pDialog : PizzaProgressDialog?=null

    /**
     * Assigned only on status "1" and left null on every other path.
     */
    private var findCheckDataEntryLIst:Array<FindCheckDataEntry>?=null
    internal var logger = Logger.getLogger(this::class.java.name)


    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(appContext)
        pDialog!!.show()
    }

    override fun doInBackground(vararg urls: Void?): Boolean {

        var isSuccess = false

        try {

            // The positional placeholders take siteID, loyaltyID and tablenumber in that order, so
            // "12", "345", "7" give a path ending in FindCheck/12/345/7.
            val findCheckServiceUrl="https://services1.orderhub.example/BJSS/MobilePay.svc/FindCheck/%1\$s/%2\$s/%3\$s"

            val findCheckServiceUrlWithParams = String.format(findCheckServiceUrl, siteID,loyaltyID,tablenumber)

            val responseObj = BjsHTTPClient.doGet(appContext, findCheckServiceUrlWithParams, true)
            if (responseObj.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, responseObj.headers)
                val gson = Gson()
                val response=gson.fromJson(responseObj.responseJson,FindCheckPojo::class.java)


                // The status comparison ignores case, and only "1" counts as success.
                if(response.findCheckResult.status.equals("1",ignoreCase = true)){
                    findCheckDataEntryLIst = response.findCheckResult.data
                    isSuccess=true
                }else{
                    errorDescription= response.findCheckResult.error.errorDesc
                    isSuccess=false

                }

            } else if (responseObj.statusCode == 401) {
                // isSuccess stays false, and onPostExecute sends the user to login instead of
                // calling the listener.
                isSecurityTokenExceptionOccurred = true
            }

        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true

        } catch (e: Exception) {
            // Parse errors and null fields end up here, leaving isSuccess false and
            // errorDescription possibly uninitialized.
            logger.log(Level.INFO, MESSAGE, e)

        }

        return isSuccess
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog=null
            }
        }

        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)

        } else if(isNetworkAccessibilityExceptionOccurred){

            BjsUtility.displayNetworkAccessibleDialog(appContext)

        } else {


            // The listener is called once, getting the whole list when an entry has a siteId and
            // null otherwise, an empty array included.
            if (findCheckDataEntryLIst?.any { it.siteId != null } == true){
                // result is always true here, because the list is only assigned on the branch that
                // sets isSuccess to true.
                responseInterfaceObject!!.onFindCheckResponseListResponse(result!!, "",findCheckDataEntryLIst)
            }else{
                // Covers failures and also successful replies with no entry carrying a siteId.
                responseInterfaceObject!!.onFindCheckResponseListResponse(result!!, if (::errorDescription.isInitialized) errorDescription else "",null)
            }


        }

    }

    /**
     * Stores the listener that onPostExecute calls, so it must be called before execute.
     */
    fun setFindCheckResponseInterfaceObject(fineCheckDataEntryLIst:OnFindCheckResponse) {
        this.responseInterfaceObject = fineCheckDataEntryLIst
    }

    /**
     * Log text shared by both catch blocks in doInBackground.
     */
    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
