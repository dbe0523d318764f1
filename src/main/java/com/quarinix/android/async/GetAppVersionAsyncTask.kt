/*
 * Sends the given version name and the platform Android to the misc service's app version call and
 * passes the parsed version entries to the appversion callback. onPreExecute shows a progress
 * dialog only when loading is required, choosing the text or plain variant. doInBackground fetches
 * and parses the answer, saving the security token from the headers on a 200. onPostExecute
 * dismisses any dialog and then sends the user to sign in on a 401, shows the connectivity dialog
 * on an SSL or I/O failure, or otherwise calls the callback, which must be assigned before the
 * task finishes.
 */
package com.quarinix.android.async

import android.os.AsyncTask
import com.google.gson.Gson
import com.quarinix.android.baseobject.AppVersionEntity
import com.quarinix.android.baseobject.AppVersionSuper
import com.quarinix.android.bjsentities.Appversion
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Constructor of the class.
 *
 * @param showProgressText          showProgress
 * @param activity                  activity
 * @param mIsLoadingRequired        isLoadingRequired
 * @param versionname               versionName
 */
class GetAppVersionAsyncTask(
    activity: BjsMainActivity, mIsLoadingRequired: Boolean,
    versionname: String, showProgressText: Boolean
) : AsyncTask<Void, Void, Boolean>() {

    private val mIsLoadingRequired: Boolean
    internal var activity: BjsMainActivity
    private var appVersionEntity: List<AppVersionEntity>? = null
    /**
     * Declared lateinit and read only in onPostExecute; if it is still unassigned there, Kotlin
     * throws UninitializedPropertyAccessException outside that method's try block.
     */
    lateinit var appversion: Appversion
    private var pizzaProgressDialog: PizzaProgressDialog? = null
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null
    internal var versionname: String
    /**
     * Kept as the callback's error text when the status is neither 200 nor 401 or an unexpected
     * exception occurs; replaced on an error status or an empty entry list.
     */
    private var errorDescription = "Problem with the service try later."
    private val showProgressText: Boolean
    var isNetworkAccessibilityExceptionOccurred = false
    var isUserLoggedIn = false
    private var isSecurityTokenExceptionReceived = false

    internal var logger = Logger.getLogger(GetAppVersionAsyncTask::class.java.name)

    init {
        this.activity = activity
        this.mIsLoadingRequired = mIsLoadingRequired
        this.showProgressText = showProgressText

        this.versionname = versionname
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // When loading is not required no dialog is created, and onPostExecute's null checks then
        // skip the dismissal.
        if (mIsLoadingRequired) {
            if (showProgressText) {
                pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(activity)
                pizzaTextProgressDialog!!.show()

            } else {
                pizzaProgressDialog = PizzaProgressDialog.getInstance(activity)
                pizzaProgressDialog!!.show()
            }
        }
    }


    override fun doInBackground(vararg arg0: Void): Boolean? {

        try {
            val GET_VERSION_URL = String.format(
                "https://services1.restaurant-api.example/Service/Misc.svc/GetAppVersion/%1\$s/%2\$s",
                versionname, "Android"
            )
            val httpResponse = BjsHTTPClient.doGet(activity, GET_VERSION_URL, true)
            if (httpResponse.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(activity, httpResponse.headers)
                val gson = Gson()
                val appversionPOJOObject = gson.fromJson(
                    httpResponse.responseJson,
                    AppVersionSuper::class.java
                )

                // Status 1 is matched ignoring case; a missing result object throws and ends in
                // the generic catch, returning false with the default error text.
                if (appversionPOJOObject.getAppVersionResult!!.status.equals("1", true)) {
                    appVersionEntity = appversionPOJOObject.getAppVersionResult!!.appversionentity
                    // An empty entry list counts as failure: the callback gets false together with
                    // the no_notifications_pending string.
                    return if (!appVersionEntity!!.isEmpty()) {
                        true
                    } else {
                        errorDescription = activity.resources.getString(R.string.no_notifications_pending)
                        false
                    }
                } else {
                    errorDescription = appversionPOJOObject.getAppVersionResult!!.error!!.errorDesc
                }
            } else if (httpResponse.statusCode == 401) {
                isSecurityTokenExceptionReceived = true
            }
        } catch (e: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            // Not flagged as a network failure, so onPostExecute still calls the callback with
            // false and the current error text.
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }
        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        try {
            if (pizzaTextProgressDialog != null) {
                pizzaTextProgressDialog!!.dismiss()
                pizzaTextProgressDialog = null
            } else if (pizzaProgressDialog != null) {
                pizzaProgressDialog!!.dismiss()
                pizzaProgressDialog = null
            }
        } catch (e: IllegalArgumentException) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        if (isSecurityTokenExceptionReceived) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        } else {
            // doInBackground returns a non-null value on every path, so result is never null here;
            // appVersionEntity may still be null when no 200 answer with status 1 was parsed.
            appversion.onAppGetVersion(result!!, errorDescription, appVersionEntity)
        }
    }

    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
    }


}
