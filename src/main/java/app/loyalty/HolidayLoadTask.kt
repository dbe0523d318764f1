/*
 * Fetches the site holiday list over HTTP in the background, stores it in the local database and
 * hands it back as holiday entities. onPreExecute shows one of two dialogs. doInBackground makes
 * the request and records the outcome in the unauthorized and hasError flags. onPostExecute
 * dismisses the dialog and picks the callback branch from those flags, which are plain fields
 * written on the worker thread and read once it finishes.
 */
package app.loyalty

import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import app.network.ServiceException
import app.ui.FunFactDialog
import app.ui.LoadingDialog
import com.quarinix.android.bjsentities.HolidayData
import com.quarinix.android.bjsentities.HolidayDataEntity
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtilsHelper
import java.io.IOException
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger

/**
 * showDialog picks the dialog onPreExecute shows: the fun-fact dialog when true, the loading
 * dialog otherwise.
 */
class HolidayLoadTask(private val appContext: Context, private val showDialog: Boolean) : AsyncTask<Any?,Any?,Any?>() {
    /**
     * Stays null with the two-argument constructor, in which case onPostExecute runs its error
     * handling but calls no callback.
     */
    private var callback: ResultCallback2? = null
    private var dbHelper: BjsDBOpenHelper = BjsDBOpenHelper(appContext, null)
    private var progressDialog: LoadingDialog? = null
    /**
     * Starts empty, so when the service status is not "1" the mapping below yields an empty list
     * and the database is left untouched.
     */
    private var holidayData = ArrayList<HolidayDataEntity>()
    private var holidays:ArrayList<HolidayEntity> = ArrayList<HolidayEntity>()
    private var unauthorized = false
    private var hasError = false
    private var dialog: FunFactDialog? = null
    private val logger: Logger = Logger.getLogger(HolidayLoadTask::class.java.name)
    constructor(appContext: Context, showDialog: Boolean, callback: ResultCallback2?): this(appContext, showDialog) {
        this.callback = callback
    }
    override fun doInBackground(vararg params: Any?): Any? {
        try {
            val response =
                BjsHTTPClient.doGet(appContext, "https://services.diner.example/api/OOS.svc/GetSiteHolidayList", true)
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                val headers = response.headers
                AppUtilsHelper.saveResponseHeaders(appContext, headers)
                val holidayData = Gson().fromJson(response.responseJson, HolidayData::class.java) as HolidayData
                // The comparison is case-sensitive. Any other status skips the database write but
                // still returns normally, so onPostExecute reports success with an empty list.
                if (holidayData.getSiteHolidayListResult.status.equals("1")) {
                    this.holidayData = holidayData.getSiteHolidayListResult.data as ArrayList<HolidayDataEntity>


                    // Deleting first makes the table hold only the latest list instead of adding
                    // to earlier rows.
                    dbHelper?.deleteHolidayDetailsTable()
                    dbHelper?.insertaddHoliday(this.holidayData)
                }


                // Copies six fields from each response entry into a HolidayEntity. This list is
                // both the task result and what the callback receives.
                this.holidays = this.holidayData.map { holidayDataEntity ->
                    HolidayEntity().apply {
                        this.alertMessage = holidayDataEntity?.alertMessage
                        this.closureEndTime= holidayDataEntity?.closureEndTime
                        this.closureStartTime= holidayDataEntity?.closureStartTime
                        this.holidayDate= holidayDataEntity?.holidayDate
                        this.holidayDesc=  holidayDataEntity?.holidayDesc
                        this.siteId = holidayDataEntity?.siteId
                    }
                } as ArrayList<HolidayEntity>
                return this.holidays

            } else if (response.statusCode ==  HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Only this flag is set, so onPostExecute takes the unauthorized branch and
                // receives the initial empty list.
                unauthorized = true
            } else {
                // Any other status, such as 500, is reported as a network error.
                hasError = true
            }

        } catch (e: ServiceException) {
            // Each catch logs and sets hasError, then falls through to the final return. That
            // returns the initial empty list, because holidays is only reassigned right before the
            // early return.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            hasError = true
        } catch (e: IOException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            hasError = true
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            hasError = true
        }
        return this.holidays
    }

    /**
     * Every doInBackground path returns holidays, so the cast always sees a list. unauthorized is
     * tested before hasError, and the callback's second argument is true only when neither flag is
     * set.
     */
    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        val holidayList = result as ArrayList<HolidayEntity>
        // onPreExecute creates only one of the two dialogs, so the else-if dismisses whichever one
        // exists.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        } else if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }

        holidayList.toString()

        if (unauthorized) {
            AppUtilsHelper.handleUnauthorized(appContext)
            if (callback != null) {
                callback!!.onResult(holidayList, false)
            }
        }
        else if (hasError) {
            AppUtilsHelper.showNetworkError(appContext)
            if (callback != null) {
                callback!!.onResult(holidayList, false)
            }
        }
        else{
            if(callback!=null){
                callback!!.onResult(holidayList, true)
            }
        }
    }

    override fun onPreExecute() {
        if(showDialog){
            dialog = FunFactDialog.getInstance(appContext)
            dialog!!.show()
        } else  {
            progressDialog = LoadingDialog.obtain(appContext)
            progressDialog!!.show()
        }


    }

}
