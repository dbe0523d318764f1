/*
 * Runs as an AsyncTask that fills two location spinners: one for all sites and one for the sites
 * offering the beer club. doInBackground reads from the SQLite cache when it already holds
 * locations. Otherwise it fetches the site list over HTTP, maps each site to a MostVisitedEntity
 * and stores both lists in the database. onPostExecute reads the cached rows back through the two
 * populate methods, turns them into string arrays and hands them to whichever listeners were
 * registered. Error flags set on the background thread decide, on the UI thread, whether to open
 * the login screen or a network dialog.
 */
package com.quarinix.android.signup

import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.widget.ProgressBar
import com.google.gson.Gson
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsentities.SiteEntityContainer
import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONException

/**
 * Loads the site list (from the local cache or the service) and fills the location spinners.
 */
class GetBJsSiteList(val context: Context, private val progressbarMostVisited: ProgressBar,
                     public var mostVisitedList: MutableList<MostVisitedEntity>) : AsyncTask<Void, Void, Boolean>() {


    /**
     * Set when the HTTPS peer cannot be verified. onPostExecute checks it before the result, so it
     * takes effect even though doInBackground then returns true.
     */
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    /**
     * Set on a 401 response. Like the flag above, it takes precedence over the result in
     * onPostExecute.
     */
    private var isSecurityTokenExceptionOccurred: Boolean = false
    /**
     * Created in doInBackground before any return, so onPostExecute and both populate methods can
     * dereference it with !!.
     */
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private lateinit var bjsSiteList: ArrayList<SiteEntity>
    private val logger = Logger.getLogger(GetBJsSiteList::class.java.name)
    private val message = "Unexpected Exception in processing!"
    /**
     * Optional listener that onPostExecute skips when null, so it must be set before onPostExecute
     * runs for the adapter values to be delivered.
     */
    private var mRegisterSiteListInterface: RegisterSiteListInterface? = null
    private var beerClubSiteListInterface: BeerClubSiteListInterface? = null
    private var mostVisitedValues: Array<String?>? = null
    private var beerClubAvailableListValues:Array<String?>?=null

    private var beerClubAvailableList: ArrayList<MostVisitedEntity> = ArrayList()
    fun setBjsSiteListener(mRegisterSiteListInterface: RegisterSiteListInterface) {
        this.mRegisterSiteListInterface = mRegisterSiteListInterface
    }

    fun setBeerClubAvailableSiteListener(beerClubSiteListInterface: BeerClubSiteListInterface) {
        this.beerClubSiteListInterface = beerClubSiteListInterface
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Shown here on the UI thread and hidden again at the start of onPostExecute.
        progressbarMostVisited.visibility = View.VISIBLE
    }

    override fun doInBackground(vararg arg0: Void): Boolean {


        bjsDBOpenHelper = BjsDBOpenHelper(context, null)
        bjsDBOpenHelper!!.writableDatabase
        bjsSiteList = ArrayList()
        /* get data from local cache */
        if (bjsDBOpenHelper!!.allMostVisitedBJLocation.isNotEmpty() && bjsDBOpenHelper!!.allMostVisitedBJLocation != null) {
            // On a cache hit nothing is fetched and mostVisitedList is left untouched, but
            // onPostExecute still builds both spinners from the cached rows.
            return java.lang.Boolean.TRUE
        }
        /* check is network available or not*/
        if (!BjsUtility.isNetworkAviable(context)) {
            // Returning false makes onPostExecute show the network dialog instead of filling the
            // spinners.
            return java.lang.Boolean.FALSE
        }

        try {
            val httpResponse = BjsHTTPClient.doGet(context, "https://services1.sitelist.example/SRV/OOS.svc/GetSiteList", true)
            if (httpResponse.statusCode == HttpURLConnection.HTTP_OK) {
                val headers = httpResponse.headers
                // The security token is saved from the headers of every 200 response, before the
                // body is parsed.
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, headers)
                if (httpResponse.responseJson != null) {
                    val obj = Gson()
                    val siteEntityContainer = obj.fromJson(httpResponse.responseJson, SiteEntityContainer::class.java)
                    val siteEntitySuper = siteEntityContainer.getSiteListResult
                    // The list is replaced only when status is "1" and data is non-empty.
                    // Otherwise bjsSiteList stays empty, and the loop below adds nothing.
                    if (siteEntitySuper.status == "1" && siteEntitySuper.data != null) {
                        val site = siteEntitySuper.data
                        if (!site.isEmpty()) {
                            bjsSiteList.clear()
                            bjsSiteList.addAll(siteEntitySuper.data)
                        }
                    }
                    try {
                        for (i in bjsSiteList.indices) {
                            val mostVisited = MostVisitedEntity()
                            // Sites with an empty name are skipped. Example: state "MA" and
                            // siteName "Boston" give the address "MA-Boston", which is the text
                            // the spinner later shows.
                            if (bjsSiteList[i].siteName.isNotEmpty()) {
                                mostVisited.siteId = bjsSiteList[i].siteId
                                mostVisited.testLocation = bjsSiteList[i].testLocation
                                mostVisited.mostVisitedAddress = bjsSiteList[i].state + "-" + bjsSiteList[i].siteName
                                mostVisited.beerClubAvailable = bjsSiteList[i].beerClubAvailable
                                mostVisited.beerClubBimonthlyCharge = bjsSiteList[i].beerClubBimonthlyCharge
                                mostVisited.beerClubBimonthlyTax = bjsSiteList[i].beerClubBimonthlyTax
                                mostVisited.beerClubAnnualTax = bjsSiteList[i].beerClubAnnualTax
                                mostVisited.beerClubAnnualCharge = bjsSiteList[i].beerClubAnnualCharge

                                mostVisitedList.add(mostVisited)
                            }

                            // The list is sorted again after each site, so it ends in
                            // lexicographic order of the whole address string, e.g. "MA-Boston"
                            // before "NY-Albany".
                            if (mostVisitedList.isNotEmpty()) {
                                mostVisitedList.sortWith(Comparator { o1, o2 -> o1.mostVisitedAddress.compareTo(o2.mostVisitedAddress) })
                            }
                        }

                        try {
                            for (i in mostVisitedList.indices) {
                                // Only the exact string "1" marks a beer club site. The entries
                                // come from the sorted list, so this subset keeps address order.
                                if(mostVisitedList[i].beerClubAvailable=="1"){
                                    beerClubAvailableList.add(mostVisitedList[i])
                                }
                            }
                            // Both tables are written before the populate calls below read them. A
                            // failure here is logged, and the task continues.
                            bjsDBOpenHelper!!.insertMostVisitedBeerClubLocationRecord(beerClubAvailableList)
                            // save most visited value in local sqlite database
                            bjsDBOpenHelper!!.insertMostVistedBJLocationRecord(mostVisitedList)
                        }catch (ex:Exception){
                            logger.log(Level.INFO,message,ex)
                        }

                        populateSpinnerMostVisited()
                        populateBeerClubSpinnerLocation()
                    } catch (e: JSONException) {
                        logger.log(Level.INFO, message, e)
                    }

                } else {
                    populateSpinnerMostVisited()
                    populateBeerClubSpinnerLocation()
                }
            } else if (httpResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // On a 401 no body is parsed. The method still returns true, and the flag sends
                // the user to login.
                isSecurityTokenExceptionOccurred = true
            }
        } catch (ex: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, message, ex)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (ex: Exception) {
            logger.log(Level.INFO, message, ex)
            // Any other failure reports false and leads to the network dialog. This includes a
            // Gson parse error on the outer response.
            return java.lang.Boolean.FALSE
        }

        return java.lang.Boolean.TRUE
    }

    override fun onPostExecute(result: Boolean?) {
        try {
            progressbarMostVisited.visibility = View.GONE

            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            } else if (!result!!) {
                BjsUtility.displayNetworkAccessibleDialog(context)
            } else {
                // Each array holds the prompt first, then one string per cached row, so two cached
                // locations give an array of size 3.
                mostVisitedValues = arrayOfNulls(populateSpinnerMostVisited().size)
                var index = 0
                for (ph in populateSpinnerMostVisited()) {
                    mostVisitedValues!![index] = ph.toString()
                    index++
                }
                if (mRegisterSiteListInterface != null) {
                    // requireNoNulls throws if any slot is null. That exception is caught below
                    // and only logged, and the spinner is left unfilled.
                    mRegisterSiteListInterface?.setMostVisitedBJSLocationSpinnerAdapter(mostVisitedValues?.requireNoNulls())


                }
                beerClubAvailableListValues = arrayOfNulls(populateBeerClubSpinnerLocation().size)
                index =0
                for (ph in populateBeerClubSpinnerLocation()) {
                    beerClubAvailableListValues!![index] = ph.toString()
                    index++
                }
                if (beerClubSiteListInterface!= null) {
                    beerClubSiteListInterface?.setMostVisitedBeerClubLocationSpinnerAdapter(beerClubAvailableListValues?.requireNoNulls())


                }
            }
        } catch (ex: Exception) {
            // The exception is logged without its stack trace.
            logger.log(Level.INFO, message)
        }

    }


    /**
     * Builds the pick up location entries from the cached beer club locations
     */
    private fun populateBeerClubSpinnerLocation(): ArrayList<SpinnerMostVisitedEntity> {

        val mostVisitedLocations = ArrayList<SpinnerMostVisitedEntity>()
        // The fixed prompt is always the first entry, so the list is never empty even when no beer
        // club rows are cached.
        mostVisitedLocations.add(SpinnerMostVisitedEntity("Pick Up Location*"))
        if (bjsDBOpenHelper!!.allMostVisitedBeerClubLocation.size > 0) {
            for (ph in bjsDBOpenHelper!!.allMostVisitedBeerClubLocation) {
                mostVisitedLocations.add(SpinnerMostVisitedEntity(ph.mostVisitedAddress))
            }
        }
        return mostVisitedLocations
    }

    /*
    Builds the preferred location entries from the cached locations
     */
    private fun populateSpinnerMostVisited(): ArrayList<SpinnerMostVisitedEntity> {
        val mostVisitedLocations = ArrayList<SpinnerMostVisitedEntity>()
        // This prompt comes from string resources, unlike the beer club prompt, and sits at index
        // 0 ahead of the cached addresses.
        val firstElement = SpinnerMostVisitedEntity(context.getString(R.string.preferred_location_prompt))
        mostVisitedLocations.add(firstElement)
        if (bjsDBOpenHelper!!.allMostVisitedBJLocation.size > 0) {
            for (ph in bjsDBOpenHelper!!.allMostVisitedBJLocation) {
                mostVisitedLocations.add(SpinnerMostVisitedEntity(ph.mostVisitedAddress))
            }
        }
        return mostVisitedLocations
    }


}
