/*
 * Runs a sign-in request off the main thread and, on success, copies the returned account into
 * shared preferences and opens the main screen on a cleared task. The constructor reads the app
 * version and the stored loyalty id, then connects a location API client whose onConnected
 * callback caches the device's last known location. doInBackground posts the credentials as JSON
 * and reduces the outcome to a short result code, and onPostExecute branches on that code to show
 * a message or store the account. While the launch intent is built, the geofenceName getter uses
 * the cached location to pick a site within 200 metres and saves it as the current site.
 */
package com.quarinix.android.async

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.LoginContainer
import com.quarinix.android.bjsentities.LoginEntity
import com.quarinix.android.bjsentities.LoginSuper
import com.quarinix.android.bjsentities.OrderModel
import com.quarinix.android.bjsentities.OrderPojo
import com.quarinix.android.bjsentities.UserLoginInfo
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.GO_OrderTypeFragments
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.newLocation.GeoUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONObject

/**
 * As an AsyncTask each instance can be executed once; the same object is also the callback target
 * for the location API client it builds in init.
 */
class BjsLoginAsyncTask(private val context: Context?, private val username: String,
                        private val password: String)
    : AsyncTask<Void, Void, String>(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    companion object {
        /**
         * Shared log text for every exception this task catches and logs.
         */
        const val message = "Unexpected Exception in processing!"
    }

    private var mStatus: String? = null
    /**
     * The account fields below are filled from the login response in onPostExecute and then passed
     * to the preference writers.
     */
    private var mStrUserFirstName: String? = null
    private var mStrUserLastName: String? = null
    private var mbirthdate: String? = null
    private var memail: String? = null
    private var mphn: String? = null
    private var mkidsunder12: String? = null
    private var mover18: String? = null
    private var mWaitListSiteId: String? = null
    private var mWaitListId: String? = null
    private var mCheckInId: String? = null
    private var mCheckInSiteId: String? = null
    private var mOrderId: String? = null
    private var mOrderType: String? = null
    private var mOrderSiteId: String? = null
    private var mallergies: String? = null
    private var mfavfood: String? = null
    private var mfavbeverage: String? = null

    private var mpointbal: String? = null
    private var memailoptin: String? = null
    private var msmsoptin: String? = null
    private var memailLoyaltyOptIn: String? = null
    private var mpw: String? = null
    private var mLoyaltyID: String? = null
    private var mcustomerId: String? = null
    private var msiteId: String? = null
    private var mspecreqId: String? = null
    private var moptinText: String? = null
    private var moptinFlag: String? = null
    private var mSCItemCount: String? = null
    private var mGOSCItemCount: String? = null
    private var unreadNotificationCount: String? = null
    private var mOrderList: String? = null
    /**
     * Set by doInBackground only on HTTP 200; onPostExecute dereferences it only when the result
     * code is "1", which is returned only after this assignment.
     */
    private var loginSuper: LoginSuper? = null
    /**
     * Created on each successful login; its name and password are blanked only in the branch where
     * the toggle status read back is not "true".
     */
    private var mCurrentUserLoginInfo: UserLoginInfo? = null

    /**
     * Shown in onPreExecute and dismissed and cleared at the end of onPostExecute if still
     * showing.
     */
    private var pDialog: PizzaProgressDialog? = null
    /**
     * Forwarded to the main activity as the Link and LinkEmail extras.
     */
    private var link: String? = null
    private var linkEmail: String? = null
    private var versionName: String? = null
    /**
     * Loyalty id stored by an earlier sign-in; onPostExecute compares it with the id returned by
     * the server to decide whether stored account data must be wiped.
     */
    private var loyalId: String? = null
    internal var logger = Logger.getLogger(BjsLoginAsyncTask::class.java.name)
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Written by the location success listeners in onConnected and in the geofenceName getter, and
     * read by the getter to measure distances to sites.
     */
    private var mLastLocation: Location? = null
    /**
     * Created lazily on first use and reused by both location lookups.
     */
    private var client: FusedLocationProviderClient? = null


    /**
     * Recomputed on every read; besides returning a site name, it writes the chosen site id into
     * the application object and shared preferences, so reading it has side effects.
     */
    private val geofenceName: String
        get() {

            // Without fine-location permission no new lookup is started and only a location cached
            // earlier can be used.
            if (PermissionUtil.checkForPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (client == null) {
                    client = LocationServices.getFusedLocationProviderClient(context!!)
                }
                // The lookup completes asynchronously, so the check below sees only a location
                // stored before this call, such as by onConnected; the new result helps a later
                // read.
                client!!.getLastLocation()
                        .addOnSuccessListener { location ->
                            if (location != null && location.hasAccuracy()) {
                                mLastLocation = location
                            }
                        }.addOnFailureListener { e ->
                            Log.d("MapDemoActivity", "Error trying to get last GPS location")
                            e.printStackTrace()
                        }
            }
            if (mLastLocation != null) {
                // Candidate sites near the cached location; each has string latitude and longitude
                // that are parsed below.
                val mList = GeoUtils().refreshNearbyLocationsList(mLastLocation!!, context)

                // Returns on the first site within range, so list order decides which of several
                // nearby sites wins.
                for (i in mList.indices) {
                    try {
                        // Empty provider name is enough here because the Location object is used
                        // only to hold coordinates for distanceTo.
                        val targetLocation = Location("")
                        targetLocation.latitude = java.lang.Double.parseDouble(mList[i].latitude)
                        targetLocation.longitude = java.lang.Double.parseDouble(mList[i].longitude)
                        // Straight-line distance in metres as a float.
                        val distanceInMeters = mLastLocation!!.distanceTo(targetLocation)
                        if (BjsUtility.DEBUG) {
                            Log.d("Hi", "Distance :$distanceInMeters")
                        }
                        // Inclusive 200-metre radius: a site 150.0 m away is chosen, one 200.1 m
                        // away is skipped and the loop moves on.
                        if (distanceInMeters <= 200) {
                            BjsApplication.getInstance()!!.setInitialBlink(true)
                            BjsApplication.getInstance()!!.setIsEntered(true)
                            if (BjsUtility.DEBUG) {
                                Log.d("Hi", "make it blink")
                            }
                            // Static flag on the main activity marking that a check-in is
                            // possible.
                            BjsMainActivity.mCheckIn = "1"
                            val mGeofenceName = mList[i].siteName
                            // test and office geofences map to a placeholder site
                            if (mGeofenceName.contains("Test Location") || mGeofenceName.contains("Office1") || mGeofenceName == "Home" || mGeofenceName == "Office" || mGeofenceName.contains("HDFC near Hope Form") || mGeofenceName.contains("Mayura Bakery : Whitefield Bus Stop") || mGeofenceName.contains("CitiBank : Forum Value Mall") || mGeofenceName.contains("Brain Home")) {
                                // These names all map to one fixed site id, stored under three
                                // keys so every reader of the current site sees the same value.
                                BjsApplication.getInstance()!!.setGeofenceSiteid("123")
                                SharedPreferenceData.saveSiteDetails("123", mGeofenceName, "0", context)
                                SharedPreferenceData.setCurrentSiteId("123", context)
                                SharedPreferenceData.setSITEID(context, "123")
                                return mGeofenceName
                            } else {
                                // Names with a colon return and store only the part after the
                                // first colon as the display name, while the site id still comes
                                // from the list entry.
                                if (mGeofenceName.contains(":")) {
                                    // With limit 0 and trailing empties dropped, "North:Main"
                                    // gives ["North", "Main"], but "North:" gives ["North"], so
                                    // v[1] below throws and the catch moves on to the next site.
                                    val v = mGeofenceName.split(":".toRegex(), limit = 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    val name = v[1]
                                    val siteId = mList[i].siteId
                                    BjsApplication.getInstance()!!.setGeofenceSiteid(siteId)
                                    SharedPreferenceData.saveSiteDetails(name, mGeofenceName, "0", context)
                                    SharedPreferenceData.setCurrentSiteId(siteId, context)
                                    SharedPreferenceData.setSITEID(context, siteId)
                                    return name
                                }
                                // Plain names are stored as both the name and the label.
                                SharedPreferenceData.saveSiteDetails(mGeofenceName, mGeofenceName, "0", context)
                                val siteId = mList[i].siteId
                                BjsApplication.getInstance()!!.setGeofenceSiteid(siteId)
                                SharedPreferenceData.setCurrentSiteId(siteId, context)
                                SharedPreferenceData.setSITEID(context, siteId)
                                return mGeofenceName
                            }
                        }
                    } catch (e: Exception) {
                        // A bad coordinate string or a short split only skips that site; the loop
                        // continues with the rest.
                        logger.log(Level.INFO, message, e)
                    }
                }
            }
            // Empty name when no location is cached or no site is within range.
            return ""
        }

    init {
        try {
            // Version name is sent as AppVersion and saved after a successful login; if the
            // package lookup fails it stays null.
            val pInfo = context!!.packageManager.getPackageInfo(context.packageName, 0)
            versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, message, e)
            e.printStackTrace()
        }

        // Read once at construction, so a value stored after this task is created is not seen by
        // the comparison in onPostExecute.
        loyalId = SharedPreferenceData.getCreateAccountDetails(context!!).getString("loyltyid", null)
        // Connecting here, before execute, gives onConnected a chance to cache a location before
        // the geofence lookup at the end of login.
        buildGoogleApiClient()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Requires a non-null context, as do most later steps; a null context throws here on the
        // main thread.
        pDialog = PizzaProgressDialog.getInstance(context!!)
        pDialog!!.show()
    }

    /**
     * Result codes: "1" for HTTP 200 with a parsed body, "0" for any other status or unexpected
     * exception, "2" for socket or connect timeouts, and INTERNET_UNAVAILABILITY_EXCEPTION for an
     * unverified SSL peer.
     */
    override fun doInBackground(vararg arg0: Void): String {
        try {

            val postRequest = BjsPOSTRequest()
            postRequest.requestUrl = "https://services1.dinewell.example/DWS/Account.svc/LoginP3"

            // Flags the request as a login so the HTTP client adds the headers that call needs.
            postRequest.setHeadersRequired(true)
            postRequest.setLoginOrRegToBePerformed(true)
            // accumulate on a fresh JSONObject sets each key once, so every field is a single
            // value rather than an array.
            val jsLogin = JSONObject()
            jsLogin.accumulate("UserName", username)
            jsLogin.accumulate("Password", password)
            jsLogin.accumulate("DeviceType", "phone")
            jsLogin.accumulate("DeviceName", "Android")
            jsLogin.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(context!!))
            jsLogin.accumulate("DeviceOSVersion", SharedPreferenceData.OsName_Version(this.context))
            jsLogin.accumulate("AppVersion", versionName)
            jsLogin.accumulate("OtherInfo", "")

            val loginJSON = jsLogin.toString()
            postRequest.requestJson = loginJSON

            // Blocking network call; it runs here because doInBackground is off the main thread.
            val response = BjsHTTPClient.doPost(context, postRequest)

            if (response.statusCode == 200) {
                val gson = Gson()
                // Only the loginResult part of the container is kept; a body that does not parse
                // throws and falls to the generic catch, giving "0".
                val loginContainer = gson.fromJson(response.responseJson, LoginContainer::class.java)
                loginSuper = loginContainer.loginResult


                return "1"
            } else {
                response.statusCode

                return "0"
            }
        } catch (e: SocketTimeoutException) {
            logger.log(Level.INFO, message, e)
            return "2"
        } catch (e: ConnectTimeoutException) {
            logger.log(Level.INFO, message, e)
            return "2"
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO, message, e)
            return "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (e: Exception) {
            logger.log(Level.INFO, message, e)
            return "0"
        }

    }

    override fun onPostExecute(result: String) {
        super.onPostExecute(result)
        // Runs for every result code, before any branching.
        enableGeoFencingService()
        if (result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
            BjsUtility.displayNetworkAccessibleDialog(context!!)
        } else if (result.equals("0", ignoreCase = true)) {

            Toast.makeText(context, "Problem with the service try later.", Toast.LENGTH_LONG).show()
        } else if (result.equals("1", ignoreCase = true)) {

            // Server status "1" is success, "0" is a reported error with a code, anything else is
            // treated as bad credentials.
            if ((loginSuper!!.status == "1")) {
                SharedPreferenceData.saveCheckVersion(versionName, context!!)
                // Takes the first data entry and casts it, so a successful response must carry at
                // least one LoginEntity.
                val login = loginSuper!!.data[0] as LoginEntity

                mStrUserFirstName = login.firstName
                mStrUserLastName = login.lastName
                mLoyaltyID = login.loyaltyId
                mcustomerId = login.customerId

                mallergies = login.allergies
                mbirthdate = login.birthDate
                memail = login.email
                memailoptin = login.emailOptIn
                mfavbeverage = login.favoriteBeverage
                mfavfood = login.favoriteFood
                mkidsunder12 = login.kidsUnder12
                mover18 = login.over18
                mpw = login.password
                mphn = login.phone
                mpointbal = login.pointBalance
                msmsoptin = login.smsOptIn
                memailLoyaltyOptIn = login.emailLoyaltyOptIn
                msiteId = login.siteId
                mspecreqId = login.specialRequest
                mSCItemCount = login.scItemCount
                mGOSCItemCount = login.groupOrderCartEntity
                unreadNotificationCount = login.unreadNotificationCount
                // Birth date must be non-null here; it is converted to the stored format before
                // being saved.
                mbirthdate = BjsUtility.convertDateToStorableFormat(mbirthdate!!)


                mOrderId = login.orderId
                mOrderType = login.orderType
                mOrderSiteId = login.orderSiteId
                mWaitListId = login.waitListId
                mWaitListSiteId = login.waitListSiteId
                mCheckInId = login.checkInId
                mCheckInSiteId = login.checkInSiteId
                mOrderList = login.orderList
                // Order list must be non-null at this point; an empty string is tolerated by
                // saveordertype.
                saveordertype(login.orderList!!)
                moptinText = login.newLoyaltyProgramText
                moptinFlag = login.newLoyaltyProgramFlag

                mCurrentUserLoginInfo = UserLoginInfo()

                BjsApplication.getInstance()!!.setOptInMessage(moptinText)
                BjsApplication.getInstance()!!.setOptInFlag(moptinFlag)

                mCurrentUserLoginInfo!!.setUserLoginName(username)

                // mStatus is passed as it stands; nothing in this class assigns it.
                SharedPreferenceData.saveCustomerDetails(mStatus, mStrUserFirstName, mLoyaltyID, mcustomerId, context)
                SharedPreferenceData.saveOPtInFlag(moptinFlag, context)


                // An empty kids-under-12 value is replaced with "90" before saving; a null value
                // is left null because Kotlin's nullable equals returns false for it.
                if (mkidsunder12.equals("", ignoreCase = true)) {
                    mkidsunder12 = "90"
                }


                // a different stored loyalty id means another account was signed in before
                if (loyalId != null && loyalId!!.isNotEmpty() && mLoyaltyID != null && mLoyaltyID!!.isNotEmpty()) {
                    // Same account as before: existing local data is kept and the new values are
                    // written over it.
                    if (loyalId == mLoyaltyID) {
                        SharedPreferenceData.savecheckLoality(true, context)
                        SharedPreferenceData.saveSCItemCount(mSCItemCount, context)


                        SharedPreferenceData.saveCreateAccountDetailsUpdated(
                                mStatus, mStrUserFirstName, mStrUserLastName,
                                memail, mbirthdate, mphn, password, mkidsunder12, java.lang.Boolean.valueOf(memailoptin),
                                java.lang.Boolean.valueOf(msmsoptin), java.lang.Boolean.valueOf(memailLoyaltyOptIn),
                                mLoyaltyID, mcustomerId, msiteId, mfavfood, mfavbeverage,
                                mallergies, mspecreqId, unreadNotificationCount, mOrderList, login.zipCode, context)

                    } else {

                        // Different account: stored account and group-order data are deleted
                        // before the new account is saved, and the group-owner flag is set.
                        GO_OrderTypeFragments.setIsGroupOwnerFlag(true)
                        SharedPreferenceData.deleteAccountDetails(context)
                        GroupOrderSharedPreference.Delete_GroupOrder_AllDetails(context)
                        SharedPreferenceData.savecheckLoality(true, context)
                        SharedPreferenceData.saveCreateAccountDetailsUpdated(
                                mStatus, mStrUserFirstName, mStrUserLastName,
                                memail, mbirthdate, mphn, password, mkidsunder12, java.lang.Boolean.valueOf(memailoptin),
                                java.lang.Boolean.valueOf(msmsoptin), java.lang.Boolean.valueOf(memailLoyaltyOptIn),
                                mLoyaltyID, mcustomerId, msiteId, mfavfood, mfavbeverage,
                                mallergies, mspecreqId, unreadNotificationCount, mOrderList, login.zipCode, context)
                        SharedPreferenceData.saveSCItemCount(mSCItemCount, context)
                    }
                } else {

                    // No stored id or no id from the server: the account is saved without deleting
                    // earlier data.
                    SharedPreferenceData.savecheckLoality(true, context)

                    SharedPreferenceData.saveCreateAccountDetailsUpdated(
                            mStatus, mStrUserFirstName, mStrUserLastName,
                            memail, mbirthdate, mphn, password, mkidsunder12, java.lang.Boolean.valueOf(memailoptin),
                            java.lang.Boolean.valueOf(msmsoptin), java.lang.Boolean.valueOf(memailLoyaltyOptIn),
                            mLoyaltyID, mcustomerId, msiteId, mfavfood, mfavbeverage,
                            mallergies, mspecreqId, unreadNotificationCount, mOrderList, login.zipCode, context)
                    SharedPreferenceData.saveSCItemCount(mSCItemCount, context)
                }


                // Toggle status is written as "true" and read straight back, so the first branch
                // below is the one expected; a null read would throw on the force unwrap.
                SharedPreferenceData.saveToggleStatus("true", context)

                val mToggleStatus = SharedPreferenceData.getToggleStatus(context).getString("togglestatus", null)
                if (mToggleStatus!!.equals("true", ignoreCase = true)) {
                    SharedPreferenceData.savePoints(mpointbal, context)
                    SharedPreferenceData.saveCurrentPoints(mpointbal, context)
                    if (BjsMainActivity.copyrigths != null) {
                        BjsMainActivity.copyrigths!!.visibility = View.GONE
                    }
                } else {
                    if (BjsMainActivity.copyrigths != null) {
                        BjsMainActivity.copyrigths!!.visibility = View.GONE
                    }
                    mCurrentUserLoginInfo!!.userLoginName = ""
                    mCurrentUserLoginInfo!!.userPassword = ""
                    SharedPreferenceData.savePoints(mpointbal, context)
                    SharedPreferenceData.saveCurrentPoints(mpointbal, context)
                }

                // Security token is saved for later authenticated calls.
                val mSecurityToken = login.securityToken
                SharedPreferenceData.saveSecurityToken(context, mSecurityToken)

                // Clears any guest-session preferences now that a real account is signed in.
                BjsUtility.resetGuestLoginPreferences(context)

                Toast.makeText(context, "You have been successfully logged into your account.  Please enjoy the Dinewell app.", Toast.LENGTH_SHORT).show()

                val intent = Intent(context, BjsMainActivity::class.java)
                // Logged-in status is saved before the activity starts so the new screen reads it
                // as signed in.
                SharedPreferenceData.savelogstatus(true, context)
                intent.putExtra("Link", link)
                intent.putExtra("LinkEmail", linkEmail)
                intent.putExtra("IS_TOKEN_TO_BE_UPDATED", true)
                // Reading geofenceName here runs the site lookup and saves the chosen site before
                // the intent is sent.
                intent.putExtra("GEO_FENCING_USER_LOCATION_NAME", geofenceName)
                // NEW_TASK is needed to start an activity from a plain Context, and CLEAR_TASK
                // removes the login screens from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                context!!.startActivity(intent)

                // Location updates stop only after the new activity has been requested.
                BjsApplication.getInstance()!!.stopLocationService()

            } else if (loginSuper!!.status == "0") {


                // Codes -1, -2 and -3 each show the server's error text; any other code, or a null
                // one, shows nothing.
                if (loginSuper!!.error.errorCode != null && loginSuper!!.error.errorCode.equals("-1", ignoreCase = true)) {
                    Toast.makeText(context, loginSuper!!.error.errorDesc.toString(), Toast.LENGTH_LONG).show()

                } else if (loginSuper!!.error.errorCode != null && loginSuper!!.error.errorCode.equals("-2", ignoreCase = true)) {
                    Toast.makeText(context, loginSuper!!.error.errorDesc.toString(), Toast.LENGTH_LONG).show()

                } else if (loginSuper!!.error.errorCode != null && loginSuper!!.error.errorCode.equals("-3", ignoreCase = true)) {
                    Toast.makeText(context, loginSuper!!.error.errorDesc.toString(), Toast.LENGTH_LONG).show()

                }

            } else {
                // Server status that is neither "1" nor "0".
                Toast.makeText(context, "Login failed, please check your credentials", Toast.LENGTH_LONG).show()
            }
        } else if (result.equals("2", ignoreCase = true)) {
            // Timeout code "2" uses the string resource rather than literal text.
            Toast.makeText(context, R.string.connectiontimeout, Toast.LENGTH_LONG).show()
        } else {
            // Reached by any code not matched above.
            Toast.makeText(context, "Problem with the service try later.", Toast.LENGTH_LONG).show()
        }

        // Checks isShowing so a dialog already closed elsewhere is not dismissed twice.
        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
        }


    }


    /**
     * Parses the order-list JSON and records the type of its first order in the application
     * object; an empty string leaves that value unchanged.
     */
    private fun saveordertype(orderList: String) {

        if (!TextUtils.isEmpty(orderList)) {
            val gson = Gson()
            val theOrderPojo = gson.fromJson(orderList, OrderPojo::class.java)
            // Assumes the parsed list has at least one order; an empty list throws here.
            val theOrderEntity = theOrderPojo.orderList[0] as OrderModel
            val mode_order = theOrderEntity.orderType
            BjsApplication.getInstance()!!.setShowOrderlistmode(mode_order)
        }
    }

    /**
     * Builds a client with the location API and this task as both callbacks, then connects right
     * away.
     */
    private fun buildGoogleApiClient() {

        mGoogleApiClient = GoogleApiClient.Builder(context!!)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        mGoogleApiClient!!.connect()

    }

    /**
     * Same permission check and last-location request as in the geofenceName getter; a non-null
     * result with an accuracy value replaces the cached location.
     */
    override fun onConnected(bundle: Bundle?) {

        if (PermissionUtil.checkForPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (client == null) {
                client = LocationServices.getFusedLocationProviderClient(context!!)
            }
            client!!.getLastLocation()
                    .addOnSuccessListener { location ->
                        if (location != null && location.hasAccuracy()) {
                            mLastLocation = location
                        }
                    }.addOnFailureListener { e ->
                        Log.d("MapDemoActivity", "Error trying to get last GPS location")
                        e.printStackTrace()
                    }
        }

    }


    /**
     * When location services are on, the database is opened and closed at once; nothing is read or
     * written here.
     */
    private fun enableGeoFencingService() {

        if (BjsUtility.isLocationEnabled(context!!)) {

            val mdb = BJSRestaurantDB(context)
            mdb.open()
            mdb.close()
        }

    }

    /**
     * No handling: a suspended connection leaves any cached location as it was.
     */
    override fun onConnectionSuspended(i: Int) {

    }

    /**
     * No handling: after a failed connection the cached location stays null unless the geofence
     * getter's own lookup stores one.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }
}
