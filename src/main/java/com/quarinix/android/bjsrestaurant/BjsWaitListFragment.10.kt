package com.quarinix.android.bjsrestaurant

import android.app.ProgressDialog
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.WaitlistEntity
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.io.IOException
import java.net.HttpURLConnection
import java.util.logging.Level
import org.json.JSONObject

// A location listener that forwards the device position, and an async task that builds
// and posts the waitlist request.
// Members used here but declared elsewhere in the class:
//   internal val deviceIdString: String
//   internal val deviceNameString: String
//   internal val deviceTypeString: String
//   internal val appVersionName: String
//   internal val deviceOsVersion: String
//   internal val partySizeNumber: Int
//   internal val loyaltyId: String
//   internal var waitlistEntity: WaitlistEntity
//   internal val firstName: String
//   internal val lastName: String
//   internal var selectedWaitTimeFromPicker: String?
//   internal val logger: java.util.logging.Logger
//   private fun getCurrentloction(currentLocation: Location)
class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener,
    GPSStateDetectorInterface, CreateCustomerAccountInterface, View.OnFocusChangeListener {
    private var appContext: Context? = null
    private var guestName: String? = null
    private var guestPhone: String? = null
    private var instText: String? = null
    private var instructions: String? = null
    private var phnText: String? = null
    private var siteid: String? = null


    inner class MyLocationListener : LocationListener {
        override fun onLocationChanged(loc: Location) {
            if (BjsUtility.DEBUG) Log.d("onLocationChanged", "Bjs_WaitListFragment onLocationChanged() called with: location = [$loc]")

            // Only latitude and longitude are copied into the new Location. Accuracy, time and
            // other fields from loc are not passed on.
            val currentLocation = Location("Hubbli")
            currentLocation.latitude = loc.latitude
            currentLocation.longitude = loc.longitude
            getCurrentloction(currentLocation)
        }

        override fun onProviderDisabled(provider: String) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onStatusChanged(
            provider: String,
            status: Int,
            extras: Bundle) {}
    }

    inner class HttpAsyncTask : AsyncTask<String, Void, String>() {

        private var pDialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // This runs on the UI thread before doInBackground. It throws if the fragment is not
            // attached to an activity.
            pDialog = PizzaProgressDialog.getInstance(activity!!) as ProgressDialog
            pDialog!!.show()
        }

        override fun doInBackground(vararg urls: String): String {

            // This runs off the main thread and replaces waitlistEntity and the guest fields on
            // every execution.
            waitlistEntity = WaitlistEntity()
            guestName = "$firstName $lastName"
            guestPhone = phnText
            instructions = instText
            waitlistEntity.guestName = guestName
            waitlistEntity.guestPhone = guestPhone

            waitlistEntity.deviceName = deviceNameString
            waitlistEntity.deviceOsVersion = "" + deviceOsVersion
            waitlistEntity.devicetype = deviceTypeString
            waitlistEntity.deviceUUID = deviceIdString
            waitlistEntity.notes = instructions
            waitlistEntity.siteId = siteid
            if (BjsUtility.isGuestUser(context)) {
                // A guest with no stored loyalty id is sent "0".
                waitlistEntity.loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(activity!!).getString("loyaltyIdGuestUser", "0")
            } else {
                waitlistEntity.loyaltyId = loyaltyId
            }

            // The value sent is one more than partySizeNumber, so 2 becomes "2" + 1 = "3". The
            // JSON body at "PartySize" adds the same one but sends a number.
            waitlistEntity.partySize = "" + (partySizeNumber + 1).toString()
            waitlistEntity.arrivalTime = selectedWaitTimeFromPicker

            // Only urls[0] is used. Execute the task with at least one URL.
            return post(urls[0], waitlistEntity)


        }


        fun post(
            url: String,
            waitListEntity: WaitlistEntity ): String {
            try {
                val jsonReq = JSONObject()
                if (!BjsUtility.isGuestUser(activity!!)) {
                    jsonReq.accumulate("CustomerId", SharedPreferenceData.getCreateAccountDetails(activity!!).getString("customerid", null))
                    jsonReq.accumulate("LoyaltyId", loyaltyId)
                } else {
                    // Guest ids fall back to "0" when nothing is stored.
                    jsonReq.accumulate("CustomerId", SharedPreferenceData.getGuestUserCustomerId(activity!!).getString("customerIdGuestUser", "0"))
                    jsonReq.accumulate("LoyaltyId", SharedPreferenceData.getGuestUserLoyaltyId(activity!!).getString("loyaltyIdGuestUser", "0"))
                }
                jsonReq.accumulate("SiteId", siteid)
                jsonReq.accumulate("GuestName", waitListEntity.guestName)
                jsonReq.accumulate("GuestPhone", waitListEntity.guestPhone)
                // This must stay in step with the +1 applied to waitlistEntity.partySize.
                jsonReq.accumulate("PartySize", partySizeNumber + 1)
                jsonReq.accumulate("Notes", waitListEntity.notes)
                // Android's JSONObject drops a key whose value is null, so this keeps
                // "ArrivalTime" in the body as an empty string. It also overwrites the fragment
                // field for later reads.
                if (selectedWaitTimeFromPicker == null)
                    selectedWaitTimeFromPicker = ""
                jsonReq.accumulate("ArrivalTime", selectedWaitTimeFromPicker)

                // Check-in is only sent when requested and location services are on
                if (BjsMainActivity.mCheckIn.equals("1", ignoreCase = true)) {
                    if (BjsUtility.isLocationEnabled(activity!!)) {
                        jsonReq.accumulate("CheckIn", "1")
                        // The check-in blink flag is saved only when "CheckIn" is actually sent as
                        // "1".
                        SharedPreferenceData.saveCheckinBlink("1", activity!!)
                    } else {
                        jsonReq.accumulate("CheckIn", "0")
                    }
                } else {
                    jsonReq.accumulate("CheckIn", "0")
                }

                jsonReq.accumulate("DeviceType", deviceTypeString)
                jsonReq.accumulate("DeviceName", deviceNameString)
                jsonReq.accumulate("DeviceUUID", deviceIdString)
                jsonReq.accumulate("DeviceOSVersion", deviceOsVersion)
                jsonReq.accumulate("AppVersion", appVersionName)

                val bjsPostRequest = BjsPOSTRequest()
                bjsPostRequest.requestUrl = url
                bjsPostRequest.isLoginOrRegToBePerformed = false
                bjsPostRequest.isHeadersRequired = true
                bjsPostRequest.requestJson = jsonReq.toString()

                val httpResponse: BjsHttpResponse = BjsHTTPClient.doPost(appContext, bjsPostRequest)

                val responseStatusCode = httpResponse.statusCode

                // The caller tells outcomes apart by the returned string: the response body on
                // 200, "-903" on 401, and an empty string for any other status.
                return when (responseStatusCode) {
                    HttpURLConnection.HTTP_OK -> {
                        // The security token is refreshed from the response headers only on a 200.
                        // A 401 leaves the stored token unchanged.
                        BjsUtility.saveSecurityTokenByResolvingHeaders(activity!!, httpResponse.headers)
                        httpResponse.responseJson
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED ->
                        "-903"
                    else -> ""
                }
            } catch (e: BJsSSLException) {
                logger.log(Level.INFO,"Unexpected Exception in processing!",e)
                return "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: IOException) {
                logger.log(Level.INFO,"Unexpected Exception in processing!",e)
                return "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                logger.log(Level.INFO,"Unexpected Exception in processing!",e)
            }

            return ""

        }

    }

    companion object {
        @JvmStatic
        val instance: BjsWaitListFragment
            get() {
                // Each access returns a new fragment, so callers never share an instance.
                return BjsWaitListFragment()
            }
    }



}
