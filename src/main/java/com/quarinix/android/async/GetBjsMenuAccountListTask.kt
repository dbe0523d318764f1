/*
 * Downloads the menu-account list for one site from the dining service, saves each entry through
 * MenuAccountListDBHelper, and reports the outcome on the main thread. doInBackground does the
 * network call and Gson parsing, and records each failure kind in a field: the error text, a flag
 * for a 401 response and a flag for an SSL peer failure. onPostExecute reads these fields to
 * choose one of three paths: the login screen, a network dialog, or the listener callback.
 * setAccountMenuListInterfaceObject must be called before execute, since the lateinit listener is
 * read without a check.
 */
package com.quarinix.android.async

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import com.quarinix.android.bjsentities.MenuAccountListEntity
import com.quarinix.android.bjsentities.MenuAccountListResponse
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.db.MenuAccountListDBHelper
import com.quarinix.android.interfaces.GetMenuAccountListInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException

class GetBjsMenuAccountListTask(private val appContext: Context?, menuAccountListDBObject: MenuAccountListDBHelper, selectedSiteID: String) : AsyncTask<Void, Void, Boolean>() {
    private var pDialog: PizzaProgressDialog? = null
    private var menuAccountListReceived: List<MenuAccountListEntity>? = null
    private var menuAccountListDBObject: MenuAccountListDBHelper
    private val selectedSiteID: String
    private lateinit var getMenuAccountList: GetMenuAccountListInterface
    internal var logger = Logger.getLogger(GetBjsMenuAccountListTask::class.java.name)
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private var isSecurityTokenExceptionOccured: Boolean = false
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    /**
     * Defaults to the connection-timeout string, so every false result is reported with that text
     * unless the service sends its own error description.
     */
    private var errorOccured: String? = null

    init {
        this.selectedSiteID = selectedSiteID
        this.menuAccountListDBObject = menuAccountListDBObject
        this.errorOccured = appContext?.getString(R.string.connectiontimeout)
    }

    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(appContext)
        pDialog!!.show()
    }


    override fun doInBackground(vararg params: Void): Boolean? {
        bjsDBOpenHelper = BjsDBOpenHelper(appContext, null)
        // The returned database is closed at once; the call is made only for its side effect.
        bjsDBOpenHelper!!.writableDatabase.close()

        try {
            val url = String.format("https://api.dining-service.example/svc/OOS.svc/GetMenuItemListAcct/%s", selectedSiteID)
            val httpResponse = BjsHTTPClient.doGet(appContext!!, url, true)
            // A status other than 200 or 401 falls through to return false and keeps the default
            // timeout message.
            if (httpResponse.statusCode == 200) {
                val gson = Gson()
                val menuAccountListResponse = gson.fromJson(httpResponse.responseJson, MenuAccountListResponse::class.java)
                // The service signals success with responseStatus "1", compared ignoring case.
                if (menuAccountListResponse.menuAccountListResponseEntity.responseStatus.equals("1", ignoreCase = true)) {
                    menuAccountListReceived = menuAccountListResponse.menuAccountListResponseEntity.menuAccountList
                    // A successful response with an empty list returns false, with the default
                    // timeout text still in errorOccured.
                    if (!menuAccountListReceived!!.isEmpty()) {
                        for (menuAccountListEntity in menuAccountListReceived!!) {
                            // Rows are inserted one entity at a time, and a failure partway is
                            // caught below after earlier rows have been written.
                            menuAccountListDBObject.insertMenuItemsForAccountList(menuAccountListEntity)
                        }
                        return true
                    }
                    // No entries on Menu Item List received from Web Service
                } else {
                    errorOccured = menuAccountListResponse.menuAccountListResponseEntity.errorOccured.errorDescription
                }
            } else if (httpResponse.statusCode == 401) {
                // The 401 flag takes priority in onPostExecute, so the listener is not called in
                // this case.
                isSecurityTokenExceptionOccured = true
            }
        } catch (sslPeer: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, sslPeer)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        if (appContext != null && appContext is Activity) {
            val activity = appContext as Activity?
            if (activity!!.isFinishing) {
                return
            }
        }

        if (pDialog != null && pDialog!!.isShowing) {
            pDialog!!.dismiss()
            pDialog = null
        }

        // The flags are checked in this order, and the listener only runs when neither flag is
        // set.
        if (isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            // result!! relies on doInBackground always returning a non-null true or false.
            getMenuAccountList.onGetMenuAccountList(result!!, errorOccured)
        }
    }

    fun setAccountMenuListInterfaceObject(menuAccountList: GetMenuAccountListInterface) {
        getMenuAccountList = menuAccountList
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }


}
