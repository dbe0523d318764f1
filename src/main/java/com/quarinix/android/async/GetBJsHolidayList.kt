/*
 * Fetches the site holiday list over HTTP on a background thread, parses it into HolidayEntity
 * objects, replaces the stored holiday table with them, and reports the outcome on the main
 * thread. onPreExecute shows one of two progress dialogs, chosen by showProgressText.
 * doInBackground turns every failure into one of two flags instead of throwing. onPostExecute then
 * dismisses whichever dialog exists, reacts to the flag and hands the list to the optional
 * listener. The flags and the list are written in the background phase and read afterwards, which
 * relies on AsyncTask running onPostExecute only after doInBackground returns.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import java.io.IOException
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONObject

class GetBJsHolidayList(private val appContext: Context, private val showProgressText: Boolean) :
    AsyncTask<Void, Void, ArrayList<HolidayEntity>>() {

    /**
     * Set for any status other than 200 or 401 and for every caught exception, and read in
     * onPostExecute to show the network dialog.
     */
    private var isNetworkAccessibilityExceptionOccurred = false
    /**
     * Set only on a 401 response; onPostExecute checks it before the network flag, so a rejected
     * token wins.
     */
    private var isSecurityTokenExceptionOccurred = false
    private var pizzaProgressDialog: PizzaProgressDialog? = null
    /**
     * Collects parsed rows and is returned even on failure. If the third of five rows lacks a key,
     * the first two stay in the list and the listener receives them with success set to false.
     */
    internal var bjsHolidayList: ArrayList<HolidayEntity>
    internal var mHelper: BjsDBOpenHelper
    private lateinit var holidayEntity: HolidayEntity
    private var returnInt = 0
    internal var logger = Logger.getLogger(GetBJsHolidayList::class.java.name)

    /**
     * Called at most once, from onPostExecute, with success true only when neither failure flag
     * was set.
     */
    interface HolidayListLoadListener {
        fun onHolidayListLoaded(success: Boolean, holidayList: List<HolidayEntity>?)
    }

    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null
    private var holidayListLoadListener: HolidayListLoadListener? = null

    init {
        bjsHolidayList = ArrayList<HolidayEntity>()
        mHelper = BjsDBOpenHelper(appContext, null)
    }

    /**
     * Only this constructor sets a listener; a task built with the primary constructor reports
     * nothing back.
     */
    constructor(appContext: Context, progressText: Boolean, loadListener: HolidayListLoadListener?) : this(
        appContext,
        progressText
    ) {
        holidayListLoadListener = loadListener
    }

    /**
     * Runs on the main thread before doInBackground and leaves exactly one dialog field non-null,
     * which onPostExecute uses to pick what to dismiss.
     */
    override fun onPreExecute() {
        if (showProgressText) {
            pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(appContext)
            pizzaTextProgressDialog!!.show()
        } else {
            pizzaProgressDialog = PizzaProgressDialog.getInstance(appContext)
            pizzaProgressDialog!!.show()
        }
    }

    override fun doInBackground(vararg args: Void): ArrayList<HolidayEntity>? {
        try {
            val response = BjsHTTPClient.doGet(
                appContext,
                "https://services1.dining-api.example/SVC/OOS.svc/GetSiteHolidayList", true
            )

            // Only 200 is parsed and 401 flags the token; any other status is reported as a
            // network failure.
            if (response!!.statusCode == HttpURLConnection.HTTP_OK) {
                // The token is saved before parsing, so it is kept even when the body later fails
                // to parse.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)

                val jsonObject = JSONObject(response.responseJson)
                // Expects an object shaped like {"GetSiteHolidayListResult": {"Data": [...]}}. A
                // missing key throws a JSONException, which the generic catch below reports as a
                // network failure.
                val jSONArray = jsonObject.getJSONObject(TAG_GETSITEHOLIDAYLISTRESULT)
                        .getJSONArray(TAG_DATA)

                for (i in 0 until jSONArray.length()) {

                    holidayEntity = HolidayEntity()

                    val jsonObj = jSONArray.getJSONObject(i)

                    holidayEntity.holidayDate=(jsonObj.getString(TAG_HOLIDAYDATA))

                    holidayEntity.holidayDesc=(jsonObj.getString(TAG_HOLIDAYDESC))
                    holidayEntity.siteId=(jsonObj.getString(TAG_SITEID))
                    holidayEntity.closureStartTime=(jsonObj.getString(TAG_CLOSURESTART_TIME))
                    holidayEntity.closureEndTime=(jsonObj.getString(TAG_CLOSUREEND_TIME))
                    holidayEntity.alertMessage=(jsonObj.getString(TAG_ALERT_MESSAGE))
                    bjsHolidayList.add(holidayEntity)

                }

                // The table is cleared only after every row has been parsed, so a row that lacks a
                // key leaves the stored list as it was.
                mHelper.deleteHolidayDetailsTable()
                // Rows are inserted in the same order as the JSON array.
                for (entity in bjsHolidayList) {
                    // returnInt keeps only the last row's result.
                    returnInt = mHelper.addHoliday(entity)
                }
            } else if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                isSecurityTokenExceptionOccurred = true
            } else {
                isNetworkAccessibilityExceptionOccurred = true
            }
        } catch (e: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        }

        return bjsHolidayList
    }

    /**
     * Runs on the main thread after doInBackground, so the dialogs and the listener are touched
     * only from the UI thread.
     */
    override fun onPostExecute(result: ArrayList<HolidayEntity>?) {
        super.onPostExecute(result)
        if (pizzaTextProgressDialog != null) {
            pizzaTextProgressDialog!!.dismiss()
            pizzaTextProgressDialog = null
        } else if (pizzaProgressDialog != null) {
            pizzaProgressDialog!!.dismiss()
            pizzaProgressDialog = null
        }
        // Both failure branches pass whatever rows were parsed, and that list can be empty or
        // partial.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            if (holidayListLoadListener != null) {
                holidayListLoadListener!!.onHolidayListLoaded(false, result)
            }
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
            if (holidayListLoadListener != null) {
                holidayListLoadListener!!.onHolidayListLoaded(false, result)
            }
        } else {
            if (holidayListLoadListener != null) {
                holidayListLoadListener!!.onHolidayListLoaded(true, result)
            }
        }
    }

    companion object {

        private const val TAG_GETSITEHOLIDAYLISTRESULT = "GetSiteHolidayListResult"
        private const val TAG_DATA = "Data"
        private const val TAG_HOLIDAYDATA = "HolidayDate"
        private const val TAG_SITEID = "SiteId"
        private const val TAG_HOLIDAYDESC = "HolidayDesc"
        private const val TAG_CLOSURESTART_TIME = "ClosureStartTime"
        private const val TAG_CLOSUREEND_TIME = "ClosureEndTime"
        private const val TAG_ALERT_MESSAGE = "AlertMessage"

        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
