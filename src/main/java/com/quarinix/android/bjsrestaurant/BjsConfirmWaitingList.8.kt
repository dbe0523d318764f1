package com.quarinix.android.bjsrestaurant

import android.app.ProgressDialog
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.GoogleApiClient
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.interfaces.CancelOrderInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

/**
 * This class allows the user to confirm the waiting list
 * and allows to stay in the list or remove himself from the wait list.
 */
class BjsConfirmWaitingList : Fragment(), OnCheckInResponse, OnGetWaitListResponse,
        CancelOrderInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        CompoundButton.OnCheckedChangeListener, GPSStateDetectorInterface {

    private var removeBtn: Button? = null
    private var mCity: String? = null
    private var fragment: Fragment? = null
    private var siteid: String? = null

    internal var mWaitListRequestId: String? = null

    // region Removing WaitList
    private inner class RemoveAsynchTask(var urlGetWaitList: String) : AsyncTask<String, Void, String>() {

        private var pDialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()

            // The progress dialog is shown on the main thread before the request starts and is
            // dismissed in onPostExecute.
            pDialog = PizzaProgressDialog.getInstance(activity!!) as ProgressDialog
            pDialog!!.show()
        }

        override fun doInBackground(vararg args: String): String {
            var resJson = ""
            try {
                val bjsPOSTRequest = BjsPOSTRequest()

                bjsPOSTRequest.requestUrl = urlGetWaitList
                bjsPOSTRequest.isHeadersRequired = true
                bjsPOSTRequest.isLoginOrRegToBePerformed = false

                val params = JSONObject()
                // Guest users send IDs from the guest preferences, which default to "0" when
                // unset. Account users send their saved profile values, which may be null.
                if (BjsUtility.isGuestUser(activity!!)) {
                    params.accumulate("CustomerId", SharedPreferenceData
                            .getGuestUserCustomerId(activity!!)
                            .getString("customerIdGuestUser", "0"))
                    params.accumulate("LoyaltyId", SharedPreferenceData
                            .getGuestUserLoyaltyId(activity!!)
                            .getString("loyaltyIdGuestUser", "0"))
                    params.accumulate("PhoneNumber", SharedPreferenceData
                            .getUserInfoForGuestUser(activity)
                            .getString("phonenumber", null))
                } else {
                    params.accumulate("PhoneNumber", SharedPreferenceData.getCreateAccountDetails(activity!!)
                            .getString("Phone", null))
                    params.accumulate("LoyaltyId", SharedPreferenceData.getCreateAccountDetails(activity!!)
                            .getString("loyltyid", null))
                    params.accumulate("CustomerId", SharedPreferenceData.getCreateAccountDetails(activity!!)
                            .getString("customerid", null))

                }
                params.accumulate("SiteId", siteid)
                params.accumulate("WaitListRequestId", mWaitListRequestId)

                val paramString = params.toString()
                bjsPOSTRequest.requestJson = paramString

                val bjsHttpResponse = BjsHTTPClient.doPost(activity!!, bjsPOSTRequest)

                // Only a 200 response refreshes the security token and returns a body. A 401 maps
                // to "-903". Any other status leaves the result empty.
                if (bjsHttpResponse.statusCode == 200) {
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity!!, bjsHttpResponse.headers)
                    resJson = bjsHttpResponse.responseJson
                } else if (bjsHttpResponse.statusCode == 401) {
                    // marker for an expired security token, handled in onPostExecute
                    resJson = "-903"
                }
            } catch (sslPeerUnverifiedException: SSLPeerUnverifiedException) {
                // An unverified SSL peer is reported to onPostExecute as a network-unavailable
                // marker rather than as a parse failure.
                logger.log(Level.INFO, "Unexpected Exception in processing!", sslPeerUnverifiedException)
                resJson = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                // For any other exception the result stays empty, so the JSON parse in
                // onPostExecute throws and is logged.
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }

            return resJson
        }

        override fun onPostExecute(result: String) {

            // The markers are checked before parsing because neither of them is valid JSON.
            if (!TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
                return
            } else if (!TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
                return

            }

            try {
                val jsonObject = JSONObject(result)
                // The result and Data fields hold JSON encoded as strings, so each is parsed again
                // rather than read as a nested object.
                val parentJsonObject = JSONObject(jsonObject.getString("RemoveWaitListRequestP4Result"))
                val gDataJsonArray = JSONArray(parentJsonObject.getString("Data"))

                // Only the first Data entry is read. An empty array throws here and the exception
                // is logged.
                var gDataJsonObject: JSONObject? = gDataJsonArray.getJSONObject(0)

                if (gDataJsonObject != null) {
                    val resultCode = gDataJsonObject.getString("ResultCode")

                    // A ResultCode of "0" is the only outcome that clears the local wait-list
                    // state. Any other code leaves the screen unchanged.
                    if (resultCode != null && resultCode.equals("0", ignoreCase = true)) {
                        Toast.makeText(activity!!, "You have been removed from the waitlist at $mCity.", Toast.LENGTH_LONG).show()

                        removeBtn!!.visibility = View.GONE

                        SharedPreferenceData.saveCheckinBlink("0", activity!!)
                        val fragment = BjsMainMenuFragment()
                        BjsApplication.getInstance()!!.waitListText = ""
                        // This resets the stored check-in state for this site so other screens
                        // stop showing an active wait-list entry.
                        SharedPreferenceData.setCheckInAvailable("", siteid, "0", "DineIn", "0", "0", "1", activity!!)
                        SharedPreferenceData.saveOrderahead(null, null, null, null, activity!!)
                        val manager = fragmentManager
                        // The home fragment replaces the current one and is added to the back
                        // stack, so Back returns here.
                        manager!!.beginTransaction().replace(R.id.frame_container, fragment, "home").addToBackStack(null).commit()
                    }
                }
                if (pDialog != null) {
                    pDialog!!.dismiss()
                    pDialog = null
                }
            } catch (exception: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", exception)
            }

        }
    }

    companion object {
        /**
         * These flags live in the companion object, so every instance shares them for the life of
         * the process.
         */
        private var isConfirmWaitList = false
        private var isConfirmCheckIn = false

        fun isConfirmWaitList(): Boolean {
            return isConfirmWaitList
        }

        fun setConfirmWaitList(mIsConfirmWaitList: Boolean) {
            isConfirmWaitList = mIsConfirmWaitList
        }

        fun isConfirmCheckIn(): Boolean {
            return isConfirmCheckIn
        }

        fun setConfirmCheckIn(mIsConfirmCheckIn: Boolean) {
            isConfirmCheckIn = mIsConfirmCheckIn
        }
    }
    // endregion
}
