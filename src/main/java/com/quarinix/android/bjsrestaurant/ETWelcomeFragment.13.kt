package com.quarinix.android.bjsrestaurant

import android.app.ProgressDialog
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

class ETWelcomeFragment : Fragment(),
    View.OnClickListener, OnCheckInResponse, OnGetWaitListResponse, OnCurbsideCheckInInterface {

    private var bjsMainMenuListener: BjsMainMenuFragment? = null
    private var mCityName: String? = null
    private var mSiteId: String? = null
    private var mWaitListRequestId: String? = null

    /**
     * Posts the wait-list removal request. The URL comes from the constructor; arguments passed to
     * execute are not read.
     */
    private inner class RemoveAsynchTask(var urlGetWaitList: String) : AsyncTask<String, Void, String>() {
        private var pDialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            //Progress bar will be displayed as the transaction is being processed
            pDialog = PizzaProgressDialog.getInstance(activity!!)

            pDialog!!.show()
        }

        override fun doInBackground(vararg urls: String): String {

            // Stays empty for any status other than 200 or 401, and after a general exception;
            // parsing it later throws and is only logged.
            var jsonResponse = ""
            try {
                val bjsRequest = BjsPOSTRequest()
                bjsRequest.requestUrl = urlGetWaitList
                bjsRequest.isHeadersRequired = true
                bjsRequest.isLoginOrRegToBePerformed = false

                val obj = JSONObject()

                // Guest users take their ids from the guest preferences, falling back to "0";
                // registered users take them from the account details.
                if(BjsUtility.isGuestUser(activity!!)) {
                    obj.accumulate("CustomerId", SharedPreferenceData.getGuestUserCustomerId(activity!!)!!.getString("customerIdGuestUser", "0"))
                    obj.accumulate("LoyaltyId", SharedPreferenceData.getGuestUserLoyaltyId(activity!!)!!.getString("loyaltyIdGuestUser", "0"))
                    obj.accumulate("PhoneNumber", SharedPreferenceData.getUserInfoForGuestUser(activity)!!.getString("phonenumber", null))
                }
                else {
                    obj.accumulate("PhoneNumber", SharedPreferenceData.getCreateAccountDetails(activity!!)!!.getString("Phone", null))
                    obj.accumulate("LoyaltyId", SharedPreferenceData.getCreateAccountDetails(activity!!)!!.getString("loyltyid", null))
                    obj.accumulate("CustomerId", SharedPreferenceData.getCreateAccountDetails(activity!!)!!.getString("customerid", null))
                }

                obj.accumulate("SiteId", mSiteId)
                obj.accumulate("WaitListRequestId", mWaitListRequestId)

                bjsRequest.requestJson = obj.toString()

                val bjsHttpResponse = BjsHTTPClient.doPost(activity!!, bjsRequest)
                if (bjsHttpResponse.statusCode == 200) {
                    // The security token is refreshed from the response headers only after a 200.
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity!!, bjsHttpResponse.headers)
                    jsonResponse = bjsHttpResponse.responseJson
                }
                else if (bjsHttpResponse.statusCode == 401) {
                    // A 401 is turned into the "-903" marker so onPostExecute can send the user to
                    // the login screen.
                    jsonResponse = "-903"
                }

            }
            catch (ex: SSLPeerUnverifiedException) {
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                // An SSL peer failure becomes a marker string, so the network dialog is shown from
                // onPostExecute on the main thread.
                jsonResponse = "INTERNET_UNAVAILABILITY_EXCEPTION"
            }
            catch (ex: Exception) {
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                //Informing the user that the network could not be reached
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }

            return jsonResponse
        }

        override fun onPostExecute(result: String) {
            // Both markers are compared ignoring case.
            if (!TextUtils.isEmpty(result) && result.equals("-903", true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
            } else if (!TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
            else {
                try {
                    val obutercall = JSONObject(result)
                    // The result field and its "Data" field hold JSON as strings, so each is
                    // parsed again.
                    val objInner = JSONObject(obutercall.getString("RemoveWaitListRequestP4Result"))
                    val dataarray = JSONArray(objInner.getString("Data"))
                    // Only the first Data entry is read; a ResultCode of "0" means the removal
                    // succeeded.
                    val obj1 = dataarray.getJSONObject(0)
                    if (obj1 != null) {
                        var code = obj1.getString("ResultCode")
                        if (code != null && code.equals("0", true))
                        {
                            Toast.makeText(activity!!, "You have been removed from the waitlist at $mCityName.", Toast.LENGTH_LONG).show()
                            bjsMainMenuListener!!.closeET()
                        }
                    }
                    if (pDialog != null) {
                        pDialog!!.dismiss()
                        pDialog = null
                    }
                }
                catch (ex : Exception) {
                    BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                }
            }
        }
    }

    companion object {

        /**
         * Lets Java callers use ETWelcomeFragment.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): ETWelcomeFragment {
            return ETWelcomeFragment()
        }
    }
}
