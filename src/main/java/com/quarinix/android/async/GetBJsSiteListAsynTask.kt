/*
 * Downloads the site list, decodes it with Gson into SiteEntityContainer and replaces the stored
 * site records through BJSRestaurantDB. The records are replaced only when the result status is
 * "1" and the data list is non-empty. A progress dialog is shown only when isLoadingRequired is
 * true. onPostExecute dismisses that dialog and handles a 401 or a network failure. It then
 * broadcasts "SITE_LOADED" locally and notifies an optional SiteListInferface, which must be
 * registered through siteListLoad before the task finishes.
 */
package com.quarinix.android.async

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsentities.SiteEntityContainer
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.quickserve.interfaces.SiteListInferface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

class GetBJsSiteListAsynTask(private val appContext: Context, private val isLoadingRequired: Boolean, private val showProgressText: Boolean) : AsyncTask<Void, Void, ArrayList<SiteEntity>>() {

    /**
     * Stays null unless siteListLoad is called, in which case onPostExecute skips the callback.
     */
    private var siteListInferface: SiteListInferface? = null

    private var isNetworkAccessibilityExceptionOccurred = false
    private var isSecurityTokenExceptionOccurred = false
    internal var logger = Logger.getLogger(GetStateListAsyncTask::class.java.name)

    private var pizzaProgressDialog: PizzaProgressDialog? = null

    val message = "Unexpected Exception in processing!"
    /**
     * Opened at the start of doInBackground and closed in its finally block, so the database is
     * held only during the background work.
     */
    internal var helper: BJSRestaurantDB?
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null
    /**
     * Cleared and refilled only on a successful, non-empty response; otherwise it is returned
     * empty.
     */
    private var bjsSiteList = ArrayList<SiteEntity>()

    init {
        helper = BJSRestaurantDB(appContext)

    }

    fun siteListLoad(siteListInferface: SiteListInferface) {

        this.siteListInferface = siteListInferface

    }

    override fun onPreExecute() {
        super.onPreExecute()
        if (isLoadingRequired) {
            if (showProgressText) {
                pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(appContext)
                pizzaTextProgressDialog!!.show()
            } else {
                pizzaProgressDialog = PizzaProgressDialog.getInstance(appContext)
                pizzaProgressDialog!!.show()
            }

        }
    }

    override fun doInBackground(vararg args: Void): ArrayList<SiteEntity>? {

        helper!!.open()
        try {
                val response = BjsHTTPClient.doGet(appContext, "https://services1.dining-api.example/SVC/OOS.svc/GetSiteList", true)
                // Unlike 401, any other non-200 status sets no flag, so no dialog appears while
                // the broadcast still fires.
                if (response!!.statusCode == 200) {
                    BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)
                    if (response.responseJson != null) {
                        val entitySuper = Gson().fromJson<SiteEntityContainer>(response.responseJson,

                                SiteEntityContainer::class.java)

                        val siteEntitySuper = entitySuper.getSiteListResult
                        // Any status other than the string "1" leaves the stored sites untouched.
                        if (siteEntitySuper.status == "1") {

                            // A null or empty data list also keeps the existing rows, so a blank
                            // response does not wipe stored sites.
                            if (siteEntitySuper.data != null && !siteEntitySuper.data!!.isEmpty()) {
                                AppLog.print("siteEntitySuper.status", "siteEntitySuper.status")

                                bjsSiteList.clear()

                                bjsSiteList.addAll(siteEntitySuper.data!!)
                                if (this.helper != null) {
                                    AppLog.print("this.helper", "this.helper")
                                    // Deleting before inserting makes the table a full replacement
                                    // rather than a merge with older rows.
                                    this.helper!!.delete()
                                    this.helper!!.insertRecordNew(bjsSiteList)
                                }

                            }
                        }
                    }
                } else if (response.statusCode == 401) {
                    isSecurityTokenExceptionOccurred = true
                }
            } catch (e: BJsSSLException) {
                logger.log(Level.INFO, message, e)
                isNetworkAccessibilityExceptionOccurred = true
            } catch (e: IOException) {
                logger.log(Level.INFO, message, e)
                isNetworkAccessibilityExceptionOccurred = true
            } catch (e: Exception) {
                logger.log(Level.INFO, message, e)
            } finally {
                helper!!.close()
            }


            return bjsSiteList
        }

        override fun onPostExecute(result: ArrayList<SiteEntity>) {


            try {

                // A dialog that is no longer showing keeps its reference and is not dismissed
                // again. Exceptions from dismiss are caught, so the broadcast below still runs.
                if (pizzaTextProgressDialog != null && pizzaTextProgressDialog!!.isShowing) {
                    pizzaTextProgressDialog!!.dismiss()
                    pizzaTextProgressDialog = null
                }
                else if(pizzaProgressDialog != null){
                    if (pizzaProgressDialog!!.isShowing) {
                        pizzaProgressDialog!!.dismiss()
                        pizzaProgressDialog = null
                    }
                }
            }catch (e: Exception) {
                logger.log(Level.INFO, message, e)
            }
            // A rejected token sends the user to the login screen, and a network failure shows the
            // network dialog.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(appContext)


            }
            // Runs after every outcome, including failures, and carries no success flag. Receivers
            // cannot tell from the broadcast or the callback alone whether the stored list was
            // refreshed.
            try {
                val intent = Intent("SITE_LOADED")
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)

                if (siteListInferface != null) {
                    siteListInferface!!.siteListLoadedListener()
                }
            } catch (e: Exception) {

                logger.log(Level.INFO, message, e)

            }

        }
    }
