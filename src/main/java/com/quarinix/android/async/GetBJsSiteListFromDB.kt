/*
 * Loads every restaurant site from the local database on a background thread, keeps those near the
 * given location, and hands at most five of them to a registered listener on the main thread.
 * doInBackground opens BJSRestaurantDB, runs LocationUtil.getNearestRestaurants with a limit of
 * 25.0, always closes the helper, and stores the list in the shared companion field bjsSiteList.
 * onPostExecute filters, sorts and trims that list into the shared companion list arraydata before
 * calling the listener. The listener must be set before the task finishes, because the callback is
 * dereferenced with !!.
 */
package com.quarinix.android.async

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.AsyncTask
import android.widget.Toast
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.OnSiteListDetails
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.LocationUtil
import com.quarinix.android.utils.PizzaProgressDialog
import java.util.logging.Level
import java.util.logging.Logger

/**
 * When isLoadingRequired is false no progress dialog is created, so the dismiss step in
 * onPostExecute has nothing to close.
 */
class GetBJsSiteListFromDB(private val appContext: Context?, private val isLoadingRequired: Boolean, location: Location?) : AsyncTask<Void, Void, ArrayList<SiteEntity>>() {
    private var pDialog: PizzaProgressDialog? = null
    private var onSiteListDetailsObject: OnSiteListDetails? = null
    private val onSiteListDetailsInterfaceObject: OnSiteListDetails?
        get() = onSiteListDetailsObject

    internal lateinit var openhelper: BJSRestaurantDB
    internal var loc: Location? = null
    /**
     * Holds the constructor location, and this is the only location the nearest-site search uses;
     * loc is never read here.
     */
    private var CURRENT_loc: Location? = null
    internal lateinit var lat: String
    private var searchCurrentLat: String? = null
    private var searchCurrentLng: String? = null
    internal var logger = Logger.getLogger(GetBJsSiteListFromDB::class.java.name)

    init {
        this.CURRENT_loc = location
    }

    override fun onPreExecute() {
        super.onPreExecute()
        if (isLoadingRequired) {
            pDialog = PizzaProgressDialog.getInstance(appContext)
            pDialog!!.show()
        }
    }

    override fun doInBackground(vararg arg0: Void): ArrayList<SiteEntity> {
        try {
            openhelper = BJSRestaurantDB(appContext)
            openhelper.open()
            bjsSiteList = openhelper.allDetails

            // A null CURRENT_loc throws here, and the catch below logs it, so the unfiltered
            // database list read on the line above is returned.
            bjsSiteList = LocationUtil.getNearestRestaurants(bjsSiteList, CURRENT_loc!!, 25.0)!!
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        } finally {
            // The isInitialized check stops close() from throwing when the BJSRestaurantDB
            // constructor itself failed.
            if (::openhelper.isInitialized) {
                openhelper.close()
            }
        }

        return bjsSiteList
    }

    override fun onPostExecute(result: ArrayList<SiteEntity>?) {
        super.onPostExecute(result)
        // If the hosting Activity is finishing, the task returns before dismissing the dialog or
        // calling the listener.
        if (appContext != null && appContext is Activity) {
            val activity = appContext as Activity?
            if (activity!!.isFinishing) {
                return
            }
        }

        if (result != null) {
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
            // arraydata is shared by every instance of this task, so it is cleared before each new
            // set of results is built.
            arraydata.clear()
            // Skip sites at zero distance unless they match the searched coordinates
            for (i in result.indices) {
                if (result[i].miles != 0.0 || result[i].latitude.equals(searchCurrentLat.toString(), ignoreCase = true) || result[i].longitude.equals(searchCurrentLng.toString(), ignoreCase = true)) {
                    arraydata.add(result[i])
                }
            }
            if (arraydata.size > 0) {
                // Uses the natural ordering of SiteEntity; for example, 8 surviving sites are
                // sorted and then only the first 5 are kept.
                arraydata.sort()
                if (arraydata.size > 5) {
                    arraydata = ArrayList(arraydata.subList(0, 5))
                }
                onSiteListDetailsInterfaceObject!!.onSiteListDetailsResponse(arraydata)
            } else {
                try {
                    // A location of exactly 0.0, 0.0 is taken to mean that no fix was obtained.
                    if (CURRENT_loc != null && CURRENT_loc!!.latitude == 0.0 && CURRENT_loc!!.longitude == 0.0) {
                        Toast.makeText(appContext, "Not able to get Current location", Toast.LENGTH_SHORT).show()
                    } else {
                        val appLocationDetails = BjsUtility.isLocationEnabled(appContext!!)
                        if (!appLocationDetails) {
                            Toast.makeText(appContext, "Please enable GPS.", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // The listener is still called with the empty list, so callers always receive
                    // a response when a non-null result arrives.
                    onSiteListDetailsInterfaceObject!!.onSiteListDetailsResponse(arraydata)
                } catch (e: Exception) {
                    logger.log(Level.INFO, MESSAGE, e)
                }

            }
        }
    }

    fun setOnSiteListDetailsInterfaceObject(siteListObject: OnSiteListDetails) {
        this.onSiteListDetailsObject = siteListObject
    }

    companion object {
        /**
         * Set by doInBackground; reading it before the first assignment throws.
         */
        lateinit var bjsSiteList: ArrayList<SiteEntity>
        var arraydata = java.util.ArrayList<SiteEntity>()
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
