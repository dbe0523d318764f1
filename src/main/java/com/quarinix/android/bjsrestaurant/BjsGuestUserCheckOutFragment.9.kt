package com.quarinix.android.bjsrestaurant

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONException
import org.json.JSONObject

class BjsGuestUserCheckOutFragment() : Fragment(),
    OnGetStateListNamesResponse,
    CreateCustomerAccountInterface, NewCustomerAccountInterface,
    View.OnFocusChangeListener{

    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    private var spinner_most_visited_bj: Spinner? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var mostVisitedValues: Array<String?>? = null
    private var progressbar_most_visited: ProgressBar? = null
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private val logger: Logger = Logger.getLogger(BjsGuestUserCheckOutFragment::class.java.name)

    /**
     * Loads the site list into the most-visited spinner, calling the server only when the database
     * holds no stored locations. The two flags tell onPostExecute which failure, if any, occurred.
     */
    inner class GetBJsSiteList : AsyncTask<Void, Void, Boolean>() {
        private var isNetworkAccessibilityExceptionOccurred: Boolean = false
        private var isSecurityTokenExceptionOccurred = false
        override fun onPreExecute() {
            super.onPreExecute()

            if (progressbar_most_visited != null) {
                progressbar_most_visited!!.visibility = View.VISIBLE
            }
        }

        override fun doInBackground(vararg arg0: Void?): Boolean {
            try {
                bjsDBOpenHelper = BjsDBOpenHelper(activity!!, null)
                // Opens the database before the stored locations are read.
                bjsDBOpenHelper!!.writableDatabase
                // The site list is requested from the server only when no locations are stored yet
                if (bjsDBOpenHelper!!.allMostVisitedBJLocation.isEmpty() || bjsDBOpenHelper!!
                        .allMostVisitedBJLocation == null
                ) {
                    // With no network the task returns false right away.
                    if (BjsUtility.isNetworkAviable(activity!!)) {
                        try {
                            val response: BjsHttpResponse =
                                BjsHTTPClient.doGet(
                                    activity!!,
                                    "https://services1.diner.example/DSVC/OOS.svc/GetSiteList", true
                                )
                            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                                // The security token is saved from the response headers before the
                                // body is read.
                                BjsUtility.saveSecurityTokenByResolvingHeaders(
                                    activity!!,
                                    response.headers
                                )
                                // A 200 response with no body still counts as success.
                                if (response.responseJson == null) {
                                    populateSpinnerMostVisited()
                                    return true
                                }
                                try {
                                    val responseJson = response.responseJson
                                    val getSiteResult =
                                        JSONObject(responseJson).getJSONObject(
                                            TAG_GETSITERESULT
                                        );
                                    // The status is compared to "1" ignoring case. Any other
                                    // status adds nothing and falls through to the final return
                                    // true.
                                    if (getSiteResult.getString(TAG_STATUS).equals("1", true)) {
                                        val jsonArray =
                                            getSiteResult.getJSONArray(TAG_DATA)
                                        for (i in 0 until jsonArray.length()) {
                                            val mostVisitedEntity = MostVisitedEntity()
                                            val jsonObject1: JSONObject = jsonArray.getJSONObject(i)
                                            val mostVisitedAddress =
                                                StringBuilder()
                                            val siteName: String = jsonObject1.getString(TAG_SITENAME)
                                            // Sites with an empty SiteName are skipped. Otherwise
                                            // the label is "State-SiteName", so State "TX" and
                                            // SiteName "Austin" give "TX-Austin".
                                            if (siteName.length > 0) {
                                                mostVisitedAddress.append(
                                                    jsonObject1.getString(
                                                        TAG_STATE
                                                    )
                                                )
                                                    .append("-")
                                                    .append(jsonObject1.getString(TAG_SITENAME))
                                                mostVisitedEntity.siteId = jsonObject1.getString(
                                                    TAG_SITEID
                                                )
                                                mostVisitedEntity.testLocation =
                                                    jsonObject1.getString("TestLocation")
                                                mostVisitedEntity.mostVisitedAddress =
                                                    mostVisitedAddress.toString()
                                                // mostVisitedList must be created before this task
                                                // runs, or this line throws.
                                                mostVisitedList!!.add(mostVisitedEntity)
                                            }
                                            if (mostVisitedList!!.size > 0) {
                                                // Sorted by the full label text, so sites sharing a
                                                // state prefix end up next to each other.
                                                mostVisitedList!!.sortWith(
                                                    Comparator { first, second ->
                                                        first.mostVisitedAddress.compareTo(second.mostVisitedAddress)
                                                    }
                                                )
                                            }
                                        }
                                        // A failed insert is only logged. The spinner is still
                                        // filled from the list already parsed.
                                        try {
                                            bjsDBOpenHelper!!.insertMostVistedBJLocationRecord(
                                                mostVisitedList
                                            )
                                        } catch (e: Exception) {
                                            logger.log(Level.INFO, MESSAGE, e)
                                        }
                                        populateSpinnerMostVisited()
                                        return true
                                    }
                                } catch (e: JSONException) {
                                    logger.log(Level.INFO, MESSAGE, e)
                                }
                            } else if (response.statusCode ==
                                HttpURLConnection.HTTP_UNAUTHORIZED
                            ) {
                                // A 401 means the security token was rejected, so onPostExecute
                                // sends the user to login.
                                isSecurityTokenExceptionOccurred = true
                            }
                        } catch (e: BJsSSLException) {
                            logger.log(Level.INFO, MESSAGE, e)
                            // SSL and I/O failures are both treated as the network being
                            // unreachable.
                            isNetworkAccessibilityExceptionOccurred = true
                        } catch (e: IOException) {
                            logger.log(Level.INFO, MESSAGE, e)
                            isNetworkAccessibilityExceptionOccurred = true
                        } catch (e: Exception) {
                            logger.log(Level.INFO, MESSAGE, e)
                            // Any other failure returns false, which also leads to the login
                            // screen.
                            return false
                        }
                    } else return false
                }
            } catch (e: Exception) {
                // Failures outside the request, such as opening the database, are logged and still
                // end in true.
                logger.log(Level.INFO, MESSAGE, e)
            }
            return true
        }

        // Every failure path does the same thing: show the login screen, then finish this activity
        // 500 ms later.
        override fun onPostExecute(result: Boolean) {
            if (progressbar_most_visited != null) {
                progressbar_most_visited!!.visibility = View.GONE
            }
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity as Context?)
                // On Security token build failure navigate to login screen
                Handler().postDelayed({ activity?.finish() }, 500L)
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity as Context?)
                Handler().postDelayed({ activity?.finish() }, 500L)
            } else {
                if (!result) {
                    BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity as Context?)
                    Handler().postDelayed({ activity?.finish() }, 500L)
                } else {

                    // The array is sized to the list so the loop below fills every slot with the
                    // text the dropdown shows.
                    mostVisitedValues =
                        arrayOfNulls(populateSpinnerMostVisited().size)
                    var i = 0
                    for (spinnerMostVisitedEntity: SpinnerMostVisitedEntity in populateSpinnerMostVisited()) {
                        mostVisitedValues!![i] = spinnerMostVisitedEntity.toString()
                        i++;
                    }

                    try {
                        // The fragment can be detached by the time the background work ends; then
                        // no adapter is built.
                        if (activity == null) return

                        mostVisitedAdapter =
                            ArrayAdapter(
                                activity!!, R.layout.dropdownlist,
                                R.id.list_text,
                                mostVisitedValues!!
                            )


                        setMostVisitedBJSLocationSpinnerAdapter()
                        spinner_most_visited_bj!!.adapter =
                            mostVisitedAdapter
                    } catch (e: Exception) {
                        logger.log(Level.INFO, MESSAGE, e);
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Set elsewhere; SelectDateFragment hands the chosen date back through it.
         */
        var sInstance: BjsGuestUserCheckOutFragment? = null

        class SelectDateFragment : DialogFragment(),
            DatePickerDialog.OnDateSetListener {
            override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                val c =
                    Calendar.getInstance()
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)
                // The picker opens on today's month and day, 18 years back.
                return DatePickerDialog(activity!!, this, (year- 18), month, day)
            }

            override fun onDateSet(
                view: DatePicker, yyyy: Int, mm: Int,
                dd: Int
            ) {
                // With no live instance, the picked date is dropped.
                val date = sInstance?:let { return };

                // DatePicker months run 0 to 11, so January arrives as 0 and is passed on as 1.
                date.populateSetDate(
                    yyyy,
                    mm + 1, dd
                );
            }
        }
    }
}
