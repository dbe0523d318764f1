/*
 * Fetches a customer's status record from a REST service in the background and passes the result
 * to app-wide state and to a listener supplied by the caller. The constructor settles the site id,
 * flag, customer id and loyalty id from geofence, location-setting and stored preference state.
 * doInBackground sends these values as path segments of a GET request, parses the JSON with Gson
 * and stores the data on the application object. onPostExecute runs on the UI thread: it closes
 * the progress dialog, copies the returned fields into Utility statics and reports to the
 * listener. The three phases share state only through the task's private fields.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils

import com.google.gson.Gson
import com.quarinix.android.bjsentities.BeerClubCancelReasonList
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.FunFactsList
import com.quarinix.android.bjsentities.GetCustomerStatusP4Response
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsentities.StateList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The constructor arguments strSiteId, strCustomerId and strLoyaltyId are starting values that
 * init may replace, and the request uses whatever is left in the fields.
 */
class GetCustomerStatusP4Task(
        ctx: Context?,
        loadingRequired: Boolean,
        private var strCustomerId: String,
        private var strLoyaltyId: String,
        private var strSiteId: String,
        val showProgressText: Boolean,
        val fromBeerClubSignUp: Boolean
) : AsyncTask<Void?, Void?, Boolean>() {

    /**
     * These are sentinel site ids sent in place of a real site. siteFlag also returns
     * notInGeoFence as a flag value.
     */
    private val notInGeoFence = "0"
    private val locationServiceOff = "-1"
    internal var logger = Logger.getLogger(GetCustomerStatusP4Task::class.java.name)
    /**
     * When no context is passed, this falls back to the application instance, and the !! throws
     * during construction if both are null. The property sits above init because init reads it,
     * and Kotlin initializes properties and init blocks in textual order.
     */
    private val appContext: Context = (ctx ?: BjsApplication.getInstance())!!
    private var strFlag: String? = null
    private var isLoadingRequired = false
    private var customerDataEntity: Array<CustomerDataEntityP4>? = null
    private var onGetCustomerStatusP4ResponseObject: OnGetCustomerStatusP4Response? = null
    private var isSecurityTokenExceptionOccurred = false
    private var isNetworkAccessibilityExceptionOccurred = false
    /**
     * This property has no initializer. init assigns the generic message after its try block, so
     * it is set even when the try throws, and doInBackground may replace it with the server's
     * error text.
     */
    private var errorDescription: String
    private var pizzaProgressDialog: PizzaProgressDialog? = null
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null

    init {
        try {
            // The site id is left untouched for a beer club sign-up.
            if (!fromBeerClubSignUp) {
                // && binds tighter than ||, so the site id is kept as it is when the user is in a
                // geofence with location on, or when the id is already "0" or "-1". For example,
                // geofence entered, location on and strSiteId "15" enters this branch.
                if (BjsApplication.getInstance()!!.geoEntered() && BjsUtility.isLocationEnabled(appContext)
                        || strSiteId.equals("0", ignoreCase = true) || strSiteId.equals("-1", ignoreCase = true)) {
                    if (BjsApplication.getInstance()!!.geoEntered()) {
                        if (!TextUtils.isEmpty(BjsApplication.getInstance()!!.geofenceSiteid)) {
                            // The geofence site replaces the given one unless it is empty or "0".
                            // For example, "15" with geofence site "22" becomes "22", but with
                            // geofence site "0" it stays "15".
                            if (BjsApplication.getInstance()!!.geofenceSiteid != strSiteId && BjsApplication.getInstance()!!.geofenceSiteid != "0") {
                                strSiteId = BjsApplication.getInstance()!!.geofenceSiteid
                            }
                        }
                    }
                } else if (PermissionUtil.hasLocationPermission(appContext) && !BjsUtility.isLocationEnabled(appContext)) {
                    strSiteId = locationServiceOff
                } else {
                    strSiteId = notInGeoFence
                }
            }
            // For app usage status 0 or 1 with a geofence entered, the flag is forced to "2".
            // Otherwise siteFlag decides. Only one branch runs, so siteFlag, which writes
            // preferences, is evaluated once.
            strFlag = if (SharedPreferenceData.getAppUsageStatus(appContext) == 0 || SharedPreferenceData.getAppUsageStatus(appContext) == 1) {
                if (BjsApplication.getInstance()!!.geoEntered()) {
                    "2"
                } else {
                    siteFlag
                }
            } else {
                siteFlag
            }
            isLoadingRequired = loadingRequired
            // For guest users, the ids come from stored preferences, with "0" as the default.
            if (BjsUtility.isGuestUser(appContext)) {
                strCustomerId = SharedPreferenceData.getGuestUserCustomerId(appContext).getString("customerIdGuestUser", "0")
                strLoyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(appContext).getString("loyaltyIdGuestUser", "0")
            }
        } catch (e: Exception) {
            // Exceptions are only logged, so the task can run with only some of the adjustments
            // above applied.
            logger.log(Level.INFO, MESSAGE, e)
        }
        errorDescription = "Problem with the service try later."
    }

    override fun onPreExecute() {
        super.onPreExecute()
        try {
            // Only one of the two dialogs is created, and the choice depends on showProgressText.
            if (isLoadingRequired) {
                if (showProgressText) {
                    pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(appContext)
                    pizzaTextProgressDialog!!.show()
                } else {
                    pizzaProgressDialog = PizzaProgressDialog.getInstance(appContext)
                    pizzaProgressDialog!!.show()
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }
    }

    override fun doInBackground(vararg urls: Void?): Boolean {
        var result = false
        try {
            // The four values fill the path in order: customer, loyalty, site, flag.
            val url = String.format("https://services.restaurant-api.example/Service/Misc.svc/GetCustomerStatusP4/%1\$s/%2\$s/%3\$s/%4\$s", strCustomerId, strLoyaltyId, strSiteId,strFlag)

            val httpResponse = BjsHTTPClient.doGet(appContext,url, true)
            if (httpResponse.statusCode == 200) {
                // The security token is saved from the response headers on any 200, before the
                // body is parsed or its status is checked.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, httpResponse.headers)

                val getCustomerStatusResponse = Gson().fromJson(
                        httpResponse.responseJson,
                        GetCustomerStatusP4Response::class.java
                )
                // The call counts as a success only when the body's status is "1", compared
                // ignoring case. A 200 response with another status keeps result false.
                if ("1".equals(
                                getCustomerStatusResponse.getCustomerStatusP4Result.status,
                                ignoreCase = true
                        )
                ) {
                    customerDataEntity = getCustomerStatusResponse.getCustomerStatusP4Result.data
                    try {
                        if (customerDataEntity != null && customerDataEntity!!.size != 0) {
                            for (d in customerDataEntity!!) {
                                // Each entity is stamped with the site id actually sent, which may
                                // differ from the one the caller passed in.
                                d.usedStrSiteIdValue = strSiteId
                            }
                        }
                        BjsApplication.getInstance()!!.previousCustomerSP4CalledTime = System.currentTimeMillis()
                    } catch (e: Exception) {
                        logger.log(Level.INFO, MESSAGE, e)
                    }
                    // This line sits outside the inner try, so it still runs when stamping fails.
                    // It stores the data on the application even when the array is null.
                    BjsApplication.getInstance()!!.customerDataEntity = customerDataEntity
                    result = true
                } else {
                    // The server's error text replaces the default message that the listener
                    // receives.
                    errorDescription = getCustomerStatusResponse.getCustomerStatusP4Result.error.errorDesc
                }
            } else if (httpResponse.statusCode == 401) {
                // A 401 only sets a flag. onPostExecute then sends the user to the login screen.
                isSecurityTokenExceptionOccurred = true
            }
        } catch (bJsSSLException: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, bJsSSLException)
            // Only this exception type triggers the network dialog. IOException and other
            // exceptions just leave result false.
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }
        return result
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        try {
            // The text dialog is checked first. Whichever dialog is showing gets dismissed and its
            // reference dropped.
            if (pizzaTextProgressDialog != null && pizzaTextProgressDialog!!.isShowing) {
                pizzaTextProgressDialog!!.dismiss()
                pizzaTextProgressDialog = null
            } else if (pizzaProgressDialog != null && pizzaProgressDialog!!.isShowing) {
                pizzaProgressDialog!!.dismiss()
                pizzaProgressDialog = null
            }
            // On failure the listener receives null data together with errorDescription. The
            // branches below still run and can add the login navigation or the network dialog.
            if (!result!!) {
                onGetCustomerStatusP4ResponseObject!!.onGettingCustomerStatusP4Response(
                        result,
                        errorDescription, null
                )
            }
            // Security handling takes precedence over the network dialog and over delivering data.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(appContext)
            } else if (customerDataEntity != null && customerDataEntity!!.size != 0) {
                val gson = Gson()
                // Every entity writes the same statics, so the last entity's values win. A list
                // field that is null or empty leaves the earlier parsed list in place.
                for (msg in customerDataEntity!!) {
                    //==================== ui mapping fileds =====================
                    Utility.beerClubLandingText = msg.beerClubText
                    Utility.beerHelp1Text = msg.beerClubHelp1
                    Utility.beerHelp2Text = msg.beerClubHelp2
                    Utility.beerClubCycleCharge = msg.beerClubCycleCharge
                    Utility.beerClubAnnualCharge = msg.beerClubAnnualCharge
                    Utility.beerClubMember = msg.beerClubMember
                    Utility.beerClubPickupTime = msg.beerClubPickupTime
                    Utility.beerClubPickupLocation = msg.beerClubPickupLocation
                    Utility.beerClubNextChargeOn = msg.beerClubNextChargeOn
                    Utility.beerClubPickupBy = msg.beerClubPickupBy
                    if (msg.funFacts != null && !TextUtils.isEmpty(msg.funFacts)) {
                        Utility.quoteList =
                                gson.fromJson(
                                        msg.funFacts,
                                        Array<FunFactsList>::class.java
                                )
                    }
                    if (msg.beerClubStateList != null && !TextUtils.isEmpty(msg.beerClubStateList)) {
                        Utility.stateList =
                                gson.fromJson(
                                        msg.beerClubStateList,
                                        Array<StateList>::class.java
                                )
                    }
                    if (msg.beerClubCancelReason != null && !TextUtils.isEmpty(msg.beerClubCancelReason)) {
                        Utility.beerClubCancelReasonList =
                                gson.fromJson(
                                        msg.beerClubCancelReason,
                                        Array<BeerClubCancelReasonList>::class.java
                                )
                    }
                }
                // This comparison is case-sensitive. The code here only ever sets availability to
                // true and never resets it to false.
                if (Utility.beerClubMember.equals("1", ignoreCase = false)) {
                    Utility.beerClubAvailability = true
                }
                onGetCustomerStatusP4ResponseObject!!.onGettingCustomerStatusP4Response(
                        result,
                        errorDescription,
                        customerDataEntity!!
                )
            } else if (result == true) {
                onGetCustomerStatusP4ResponseObject!!.onGettingCustomerStatusP4Response(
                        result,
                        errorDescription,
                        customerDataEntity
                )
            }
        } catch (e: Exception) {
            // If no listener was set, the !! calls above throw, the exception lands here and is
            // logged, and no callback is made.
            logger.log(Level.INFO, MESSAGE, e)
        }
    }

    /**
     * This must be called before the task finishes, because onPostExecute dereferences the
     * listener.
     */
    fun setCustomerStatusResponseP4InterfaceObject(customerStatusInterfaceObject: OnGetCustomerStatusP4Response) {
        onGetCustomerStatusP4ResponseObject = customerStatusInterfaceObject
    }

    // Picks the site flag for the request from the stored first-time account check and the geofence state.
    private val siteFlag: String
        get() {
            // The stored first-time check is matched by substring, and the branches are tried in
            // order. Some branches rewrite the stored value to "3", so a second read can return a
            // different flag. For example, stored "2" with a geofence entered returns "2" and
            // leaves "3". A later call with "3" then skips the "2", "0" and "1" branches and falls
            // through to the waitListText check.
            return if (SharedPreferenceData.getInstance(BjsApplication.getContext())
                            .firstTimeAcCreateCheck
                            .contains("2") && BjsApplication.getInstance()!!
                            .geoEntered()) {
                SharedPreferenceData.getInstance(BjsApplication.getContext())
                        .firstTimeAcCreateCheck = "3"
                "2"
            } else if (SharedPreferenceData.getInstance(BjsApplication.getContext())
                            .firstTimeAcCreateCheck
                            .contains("2")
                    && !BjsApplication.getInstance()!!.geoEntered()
            ) {
                SharedPreferenceData.getInstance(BjsApplication.getContext())
                        .setFirstTimeAcCreateCheck("3")
                notInGeoFence
            } else if (SharedPreferenceData.getInstance(BjsApplication.getContext())
                            .firstTimeAcCreateCheck
                            .contains("0")
                    && BjsApplication.getInstance()!!.geoEntered()
            ) {
                // Because of short-circuit evaluation, isFirstRun is only called when location is
                // enabled.
                if (BjsUtility.isLocationEnabled(BjsApplication.getContext()) && SharedPreferenceData.getInstance(
                                BjsApplication.getContext()
                        )
                                .isFirstRun("forfirstDownload")
                ) {
                    SharedPreferenceData.getInstance(BjsApplication.getContext())
                            .setFirstTimeAcCreateCheck("3")
                    "2"
                } else {
                    notInGeoFence
                }
            } else if (SharedPreferenceData.getInstance(BjsApplication.getContext())
                            .firstTimeAcCreateCheck
                            .contains("0")
                    && !BjsApplication.getInstance()!!.geoEntered()
            ) {
                // The return value of isFirstRun is ignored here, and the flag is notInGeoFence
                // either way.
                SharedPreferenceData.getInstance(BjsApplication.getContext())
                        .isFirstRun("forfirstDownload")
                notInGeoFence
            } else if (SharedPreferenceData.getInstance(BjsApplication.getContext())
                            .firstTimeAcCreateCheck
                            .contains("1")
            ) {
                "1"
            } else if (BjsApplication.getInstance()!!.waitListText != null && BjsApplication.getInstance()!!.waitListText!!.equals(
                            "Link To WaitList", ignoreCase = true
                    )
            ) {
                "2"
            } else {
                notInGeoFence
            }
        }

    companion object {
        /**
         * This is the single log message used by every catch block in the task.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
