/*
 * Fetches the signed-in member's loyalty transaction history for a date range off the main thread
 * and hands it to a listener. onPreExecute shows a progress dialog. doInBackground posts a JSON
 * body built from the stored loyalty ID and the two dates, then turns each element of the reply's
 * Data array into a TransactionHistoryEntity. The background step reports problems only through
 * fields (two flags and errorDesc), which onPostExecute reads after closing the dialog to pick one
 * outcome. setTransactionsHistoryListener must be called before the task finishes, because the
 * listener is dereferenced there and a missing one is caught and only logged.
 */
package com.quarinix.android.myprofile

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.TransactionHistoryEntity
import com.quarinix.android.interfaces.TransactionsHistoryInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

class GetLoyaltyAccountHistoryAsyncTask(
    context: Context,
    private val startDate: String?,
    private val endDate: String?
) : AsyncTask<Void, Void, ArrayList<TransactionHistoryEntity>>() {

    /**
     * Set on a 401 reply and checked first in onPostExecute, so it wins over every other outcome.
     */
    var isSecurityTokenExceptionOccurred = false
    internal var context: Context

    private val MESSAGE = "Unexpected Exception in processing!"
    private var pDialog: ProgressDialog? = null
    /**
     * Set by TLS or I/O failures in doInBackground; when it is true the listener is not called.
     */
    private var isNetworkAccessibilityExceptionOccurred = false

    internal var logger = Logger.getLogger(GetLoyaltyAccountHistoryAsyncTask::class.java.name)
    /**
     * Filled by doInBackground and returned as its result; rows added before a later parse
     * exception stay here and are delivered as a success.
     */
    internal var transactionsHistoryLIst = ArrayList<TransactionHistoryEntity>()
    internal lateinit var transactionHistoryEntity: TransactionHistoryEntity
    internal var responseStatus = ""
    private var transactionsInterface: TransactionsHistoryInterface? = null
    private var resultMessage = ""
    var errorCode = ""
    var errorMessage = ""
    var loyaltyID: String? = ""
    /**
     * Holds the server's ErrorDesc or the fixed message from the generic catch, and is shown only
     * when the list ends up empty.
     */
    var errorDesc: String? = ""

    fun setTransactionsHistoryListener(transactionsInterface: TransactionsHistoryInterface) {
        this.transactionsInterface = transactionsInterface
    }

    init {
        this.context = context
    }

    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(context) as ProgressDialog
        pDialog!!.show()
    }

    override fun doInBackground(vararg p0: Void?): ArrayList<TransactionHistoryEntity> {

        var requestString: String? = null
        var response: BjsHttpResponse
        val bjsRequest = BjsPOSTRequest()


        try {
            loyaltyID = SharedPreferenceData.getCreateAccountDetails(context).getString("loyltyid", null)
            val requestJsonObject = JSONObject()
            requestJsonObject.accumulate("LoyaltyId", loyaltyID)
            requestJsonObject.accumulate("StartDate", startDate)
            requestJsonObject.accumulate("EndDate", endDate)
            requestString = requestJsonObject.toString()
            bjsRequest.setRequestUrl("https://services1.dining-app.example/AppServices/Account.svc/GetLoyaltyAccountHistory".trim())
            bjsRequest.setHeadersRequired(true)
            bjsRequest.setLoginOrRegToBePerformed(false)
            bjsRequest.setRequestJson(requestString)
            response = BjsHTTPClient.doPost(this.context, bjsRequest)



            // Statuses other than 200 and 401 set no flag and leave the list empty, so
            // onPostExecute shows the no-entries alert.
            if (response.getStatusCode() === 200) {
                if (response.getResponseJson() != null) {

                    val jobj: JSONObject = JSONObject(response.getResponseJson())
                    val responseObject: JSONObject = jobj.getJSONObject("GetLoyaltyAccountHistoryResult")
                    val responseStatus = responseObject.getString("Status")
                    // A Status other than "1" or "0" adds nothing and leaves errorDesc unset,
                    // which also ends in the default alert.
                    if (responseStatus.equals("1", ignoreCase = true)) {
                        val histroyArray = responseObject.getJSONArray("Data")
                        for (i in 0 until histroyArray.length()) {
                            // Creating a new entity for each row keeps every list element
                            // distinct, even though the field is reassigned on each iteration.
                            transactionHistoryEntity = TransactionHistoryEntity()
                            val childObj = histroyArray.getJSONObject(i)
                            transactionHistoryEntity.setCheckDate(childObj.getString("CheckDate"))
                            transactionHistoryEntity.setProgramName(childObj.getString("ProgramName"))
                            transactionHistoryEntity.setCheckNo(childObj.getString("CheckNumber"))
                            transactionHistoryEntity.setCheckSubTotal(childObj.getString("CheckSubTotal"))
                            transactionHistoryEntity.setLoyaltyPoints(childObj.getString("LoyaltyPoints"))
                            transactionHistoryEntity.setPointType(childObj.getString("PointType"))
                            transactionHistoryEntity.setSiteId(childObj.getString("SiteId"))
                            transactionHistoryEntity.setSiteName(childObj.getString("SiteName"))
                            transactionsHistoryLIst.add(transactionHistoryEntity)
                        }
                    } else if (responseStatus.equals("0", ignoreCase = true)) {
                        val errorObject = responseObject.getJSONObject("Error")
                        errorDesc = errorObject.getString("ErrorDesc")
                    }


                }
            } else if (response.getStatusCode() === 401) {
                isSecurityTokenExceptionOccurred = true
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            errorDesc = "Service is down, please try again later."
        }

        return transactionsHistoryLIst
    }

    override fun onPostExecute(result: ArrayList<TransactionHistoryEntity>?) {
        super.onPostExecute(result)

        // Closing the dialog before branching makes it go away on every outcome.
        if (pDialog != null) {
            pDialog!!.dismiss()
            pDialog = null
        }

        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else {
            try {
                // Example: three parsed rows call the listener with true; zero rows call it with
                // false and then show errorDesc, or the default text when errorDesc is null or
                // empty.
                if (null != result && result.size > 0) {
                    transactionsInterface!!.transactionsHistoryStatus(context, result, true)
                } else {
                    transactionsInterface!!.transactionsHistoryStatus(context, result.orEmpty(), false)
                    BjsUtility.setCurrentContext(context)
                    BjsUtility.showAlert(if (!errorDesc.isNullOrEmpty()) errorDesc else "Sorry, no transaction entries are found.")
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
            }

        }
    }
}
