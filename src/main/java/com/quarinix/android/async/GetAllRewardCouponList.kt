/*
 * Fetches a customer's coupons, rewards and point balance from the account service on a background
 * thread, caches the rewards in the local database and hands the result to a listener. The
 * constructor opens the database helper, and onPreExecute shows one of two progress dialogs.
 * doInBackground requests the list, stores the security token from the response headers and parses
 * the JSON; on success it saves the point balance and replaces the stored rewards. onPostExecute
 * dismisses the dialog and then sends the user to sign in, shows the connectivity dialog or calls
 * the listener, reading only what the background step left in the instance fields.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import com.quarinix.android.bjsentities.CouponList
import com.quarinix.android.bjsentities.CouponRewardListData
import com.quarinix.android.bjsentities.CouponRewardListPojo
import com.quarinix.android.bjsentities.RewardEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.AllRewardCouponListInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

class GetAllRewardCouponList(
    context: Context,
    customerId: String,
    loyaltyId: String,
    private val showProgressText: Boolean
) : AsyncTask<Void, Void, Boolean>() {

    internal var response: String? = null
    internal var context: Context = context
    internal var customerId: String
    internal var loyaltyId: String
    /**
     * Opened in the constructor and closed in doInBackground's finally block, so each instance
     * keeps it open from construction until its background run ends.
     */
    internal var openhelper: BJSRestaurantDB

    private var getrewardlist: ArrayList<RewardEntity>? = null
    private var getCouponList: ArrayList<CouponList>? = null
    private var couponRewardListEntity: List<CouponRewardListData>? = null
    /**
     * Set on a 401 answer; in onPostExecute it is checked first, ahead of the network flag and the
     * listener.
     */
    var isSecurityTokenExceptionOccured: Boolean = false
    /**
     * Set on an SSL or I/O failure; in onPostExecute it shows the connectivity dialog instead of
     * notifying the listener.
     */
    var isNetworkAccessibilityExceptionOccurred: Boolean = false

    private var oldPointText: String? = null

    private var pizzaProgressDialog: PizzaProgressDialog? = null
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null


    private var pointBalance: String? = null

    internal var logger = Logger.getLogger(GetAllRewardCouponList::class.java.name)

    /**
     * Stays empty unless a 200 answer carries a status other than 1, in which case it holds the
     * service's error text.
     */
    private var errorDescription = ""

    init {
        this.customerId = customerId
        this.loyaltyId = loyaltyId
        openhelper = BJSRestaurantDB(this.context)
        openhelper.open()

    }

    override fun onPreExecute() {
        super.onPreExecute()
        if (showProgressText) {
            pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(context)
            pizzaTextProgressDialog!!.show()

        } else {
            pizzaProgressDialog = PizzaProgressDialog.getInstance(context)
            pizzaProgressDialog!!.show()
        }
    }

    override fun doInBackground(vararg urls: Void?): Boolean? {
        try {
            val GET_VERSION_URL = String.format(
                "https://services1.restaurant-api.example/Service/Account.svc/GetCouponRewardList/%1\$s/%2\$s",
                customerId, loyaltyId
            )

            // Only 200 and 401 are handled below; any other status falls through to return false
            // with no flag set, so the listener gets false and an empty error text.
            val httpResponse = BjsHTTPClient.doGet(context, GET_VERSION_URL, true)
            if (httpResponse.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, httpResponse.headers)

                val gson = Gson()
                val couponRewardListPOJOObject = gson.fromJson(httpResponse.responseJson, CouponRewardListPojo::class.java)

                // The status is compared to 1 ignoring case; a missing result object throws here,
                // lands in the generic catch and yields false without setting either flag.
                if (couponRewardListPOJOObject.getCouponRewardListResult!!.status.equals("1", true)) {
                    couponRewardListEntity = couponRewardListPOJOObject.getCouponRewardListResult!!.couponRewardListData

                    if (!couponRewardListEntity!!.isEmpty()) {
                        // Only the first data entry is read here; the whole data list is still
                        // passed to the listener as couponRewardListEntity.
                        getrewardlist = couponRewardListEntity!![0].rewardList
                        getCouponList = couponRewardListEntity!![0].couponList
                        pointBalance = couponRewardListEntity!![0].pointBalance
                        SharedPreferenceData.saveCurrentPoints(pointBalance, context)
                        oldPointText = couponRewardListEntity!![0].oldPointText
                        val newLoyaltyProgramText = couponRewardListEntity!![0].newLoyaltyProgramText
                        // The new loyalty text reaches the application only when it already holds
                        // loyalty points data; otherwise it is dropped.
                        if (BjsApplication.getInstance()!!.loyaltyPointsData != null) {
                            BjsApplication.getInstance()!!.loyaltyPointsData!!.setNewLoyaltyProgramText(newLoyaltyProgramText)
                        }

                        // Stored rewards are cleared only once a status "1" answer with data is in
                        // hand, just before its rewards replace them. A bad status, an empty data
                        // list or a parse failure leaves the stored rewards as they were.
                        openhelper.deleteReward()
                        // For example, one data entry with three rewards deletes the old rows,
                        // inserts three records and returns true; an empty reward list still
                        // clears the table and returns true.
                        if (!getrewardlist!!.isEmpty()) {
                            for (rewardEntity in getrewardlist!!) {
                                openhelper.open()

                                openhelper.insertRewardRecord(rewardEntity)

                            }
                        }

                        return true
                    }
                } else {
                    // If the error object is missing this throws, the generic catch logs it and
                    // errorDescription stays empty.
                    errorDescription = couponRewardListPOJOObject.getCouponRewardListResult!!.error!!.errorDesc
                }
            } else if(httpResponse.statusCode == 401) {
                isSecurityTokenExceptionOccured = true
            }
        } catch (e: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true

        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true

        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)

        } finally {
            // Runs on every path, including the return true above, so the helper is closed before
            // onPostExecute runs.
            openhelper.close()
        }

        return false
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        try {
            // onPreExecute creates exactly one of the two dialogs, so at most one needs
            // dismissing.
            if (pizzaTextProgressDialog != null) {
                pizzaTextProgressDialog!!.dismiss()
                pizzaTextProgressDialog = null
            } else if (pizzaProgressDialog != null) {
                pizzaProgressDialog!!.dismiss()
                pizzaProgressDialog = null
            }

            // A 401 sends the user to sign in, and a network failure shows the connectivity dialog,
            // instead of notifying the listener.
            if (isSecurityTokenExceptionOccured) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            } else if(isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(context)
            } else if(allRewardCouponListInterfaceObject != null) {
                // When couponRewardListEntity or getCouponList was never set, for example on an
                // error status, an empty data list or a parse failure, the listener gets false with
                // empty lists.
                allRewardCouponListInterfaceObject!!.onAllRewardCouponListReceiver(
                    result,
                    errorDescription, couponRewardListEntity.orEmpty(), getCouponList.orEmpty(), pointBalance, oldPointText
                )
            }
        } catch (e: Exception) {
            // failures while closing the dialog or notifying the listener are ignored
        }

    }


    companion object {

        const val MESSAGE = "Unexpected Exception in processing!"
    }

    /**
     * Read only in onPostExecute, so it must be assigned before the background work finishes; when
     * null, a successful fetch still updates the database and preferences but no listener is
     * called.
     */
    var allRewardCouponListInterfaceObject: AllRewardCouponListInterface? = null
}
