/*
 * Fetches the user's open checks from a remote service on a background thread, parses each check
 * with its items and paid participants, and then either hands one check to a listener or opens the
 * PayNow fragment with the check's data. onPreExecute shows a progress dialog. doInBackground
 * fills openCheckList and checkItemLists in step, so index i of one belongs to index i of the
 * other. onPostExecute runs on the main thread, dismisses the dialog and acts on the returned
 * status string. The constructors open a database handle, which parsing uses to look up each
 * check's site address, and the six-argument constructor switches to listener mode.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentManager

import com.quarinix.android.bjsentities.ItemDetails
import com.quarinix.android.bjsentities.OpenCheckEntity
import com.quarinix.android.bjsentities.PaidParticipantList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.PayNow
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CheckDetailLoadListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsCouponUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONException
import org.json.JSONObject

/**
 * Single-use AsyncTask: an instance can be executed only once, so the lists it fills are never
 * reset between runs.
 */
class GetCheckDetail : AsyncTask<Void, Void, String> {

    /**
     * Gathers the participants of every parsed check in arrival order, with no marker of which
     * check each came from.
     */
    private var mcPaidParticipantLists: MutableList<PaidParticipantList>? = ArrayList()
    private var pDialog: PizzaProgressDialog? = null

    /**
     * Set to a fresh empty list at the start of doInBackground, then replaced in onPostExecute by
     * the chosen check's items; reading it before doInBackground runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemDetailsList: MutableList<ItemDetails>
    internal var context: Context
    private var isFromPendingCheck: Boolean = false

    internal var fragmentManager: FragmentManager
    /**
     * These JSON keys are per-instance fields, read alongside the companion's TAG_ constants.
     */
    private val tagItemPriceDisc = "ItemPriceDisc"
    private val tagPayPalFP = "PayPalFP"
    private val tagAcceptPayPal = "AcceptPayPal"
    private var tagGoOwnerName = "GOOwnerName"

    /**
     * Every caught exception in this class is logged here at INFO level with MESSAGE.
     */
    internal var logger = Logger.getLogger(GetCheckDetail::class.java!!.getName())

    /**
     * Filled in the same order as checkItemLists, one entry per entry of the response's Data
     * array.
     */
    private var openCheckList = ArrayList<OpenCheckEntity>()
    private val checkItemLists = ArrayList<MutableList<ItemDetails>>()

    /**
     * Opened in the constructor so the handle is ready when doInBackground queries site addresses.
     */
    internal var restaurantDBObject: BJSRestaurantDB
    private var checkDetailLoadListener: CheckDetailLoadListener? = null
    private var isFromPayNowScreen: Boolean = false

    /**
     * Null with the three-argument constructor; otherwise it picks the check in listener mode and
     * can replace a guest's loyalty id in the URL.
     */
    private var checkNumber: String? = null

    /**
     * Opens the database on the caller's thread, before execute is called.
     */
    constructor(context: Context, isFromPendingCheck: Boolean, fragmentManager: FragmentManager) {
        this.context = context
        this.isFromPendingCheck = isFromPendingCheck
        this.fragmentManager = fragmentManager
        restaurantDBObject = BJSRestaurantDB(this.context)
        restaurantDBObject.open()

    }

    /**
     * Listener mode: if the listener is null, onPostExecute behaves as in the three-argument form
     * and opens PayNow.
     */
    constructor(
        context: Context,
        isFromPendingCheck: Boolean,
        fragmentManager: FragmentManager,
        isFromPayNow: Boolean,
        loadListener: CheckDetailLoadListener?,
        checkNumber: String
    ) : this(context, isFromPendingCheck, fragmentManager) {
        this.checkDetailLoadListener = loadListener
        this.isFromPayNowScreen = isFromPayNow
        this.checkNumber = checkNumber
        this.isFromPendingCheck = isFromPendingCheck
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Created on the main thread before the background work starts; onPostExecute dismisses
        // the same instance.
        pDialog = PizzaProgressDialog.getInstance(context)
        pDialog!!.show()
    }

    /**
     * The returned status is "1" once every check of a Status "1" reply is parsed, "-903" on HTTP
     * 401, or "INTERNET_UNAVAILABILITY_EXCEPTION" on SSLPeerUnverifiedException. Every other
     * outcome keeps the default "Problem with service", which onPostExecute shows as the failure.
     */
    override fun doInBackground(vararg params: Void): String? {
        // Stays as the result, and becomes the alert text, unless one of the specific branches
        // below replaces it.
        var status: String? = "Problem with service"
        // Initialising here means onPostExecute can always iterate the list, even when the request
        // or parsing failed.
        itemDetailsList = ArrayList()
        try {
            val loyaltyId: String?
            if (!BjsUtility.isGuestUser(context)) {
                // A missing key yields null; the non-null assertion while building the URL then
                // throws, the generic catch logs it, and the default status is returned.
                loyaltyId = SharedPreferenceData.getCustomerDetails(context).getString("loyltyid", null)
            } else {
                loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(BjsApplication.getInstance() as Context?)!!
                    .getString("loyaltyIdGuestUser", "0")
            }

            // The trimmed loyalty id becomes the last path segment of the URL. A guest without one
            // ("0") has linked no check: the check is looked up by its number.
            val url = String.format(
                "https://services1.dinerapp.example/MobileServices/MobilePay.svc/GetOpenChecksTest/%s",
                (if (loyaltyId == "0" && checkNumber != null) checkNumber else loyaltyId)!!.trim { it <= ' ' }
            )
            // Any exception from the request other than SSLPeerUnverifiedException reaches the
            // last catch and keeps the default status.
            val bjsHttpResponse =BjsHTTPClient.doGet(context,url,true)

            if (bjsHttpResponse.statusCode == 200) {
                // The token is saved from the headers before the body is parsed, so it is stored
                // even if the body turns out unusable.
                BjsUtility.saveSecurityTokenByResolvingHeaders(this.context, bjsHttpResponse.headers)
                // A null body only logs in debug builds and falls through to return the default
                // status.
                if (bjsHttpResponse.responseJson != null) {
                    try {
                        val jsonobject = JSONObject(bjsHttpResponse.responseJson)
                        // A missing result object throws JSONException, which is caught below and
                        // leaves the default status.
                        val getOpenChecksTestResult = jsonobject.getJSONObject(TAG_GETOPENCHECKRESULT)


                        val strstatus = getOpenChecksTestResult.getString(TAG_STATUS)

                        // Any other Status value leaves the default status without an exception; a
                        // Status of "1" with an empty Data array returns "1" with both lists
                        // empty.
                        if (strstatus.equals("1", ignoreCase = true)) {
                            val data = getOpenChecksTestResult.getJSONArray(TAG_DATA)
                            for (i in 0 until data.length()) {
                                val openCheckEntity = OpenCheckEntity()
                                val c = data.getJSONObject(i)
                                openCheckEntity.setDiscountName(c.getString(TAG_DISCOUNT_NAME))
                                openCheckEntity.setCheckTax(c.getString(TAG_CHECK_TAX))
                                openCheckEntity.setCheckNumber(c.getString(TAG_CHECK_NUMBER))
                                openCheckEntity.setCheckSubTotal(c.getString(TAG_CHECK_SUB_TOTAL))

                                // Overwritten for each check, so after the loop the stored
                                // subtotal is the last check's. The string goes through toFloat,
                                // so "12.50" is stored as "12.5". A non-numeric value throws
                                // NumberFormatException, which the inner catch does not handle;
                                // the outer catch does, and the default status is returned.
                                SharedPreferenceData.saveSubTotal(""+c.getString(TAG_CHECK_SUB_TOTAL).toFloat().toString(), context)
                                openCheckEntity.setDiscountAmt(c.getString(TAG_DISCOUNT_AMT))
                                openCheckEntity.setCheckTaxWDiscount(c.getString(TAG_CHECK_TAX_W_DISCOUNT))
                                openCheckEntity.setPaymentProcessedDate(c.getString(TAG_PAYMENT_PROCESSED_DATE))
                                openCheckEntity.setCheckDate(c.getString(TAG_CHECKDATE))
                                openCheckEntity.setTransDate(c.getString(TAG_TRANSKDATE))
                                openCheckEntity.setCCNumber(c.getString(TAG_CC_NUMBER))
                                openCheckEntity.setCCMonth(c.getString(TAG_CC_MONTH))
                                openCheckEntity.setCCYear(c.getString(TAG_CC_YEAR))

                                // org.json returns the text "null" for a JSON null, so an empty or
                                // null GOId leaves the entity's GOId unset.
                                val strGOId = c.getString(TAG_GOId)
                                if (strGOId.length > 0 && !strGOId.equals("null", ignoreCase = true)) {
                                    // A non-numeric id throws NumberFormatException, which is
                                    // handled by the outer catch, not the JSONException one.
                                    openCheckEntity.setGOId(Integer.parseInt(c.getString(TAG_GOId)))
                                }
                                val strAmtPaid = c.getString(TAG_AmtPaid)
                                // Same guard as GOId; parseFloat errors likewise reach the outer
                                // catch.
                                if (strAmtPaid.length > 0 && !strAmtPaid.equals("null", ignoreCase = true)) {
                                    openCheckEntity.setAmtPaid(java.lang.Float.parseFloat(c.getString(TAG_AmtPaid)))
                                }
                                openCheckEntity.setPaymentMessage(c.getString(TAG_PAYMENT_MESSAGE))
                                // These keys are written inline instead of as named constants; a
                                // missing key throws JSONException like any other.
                                openCheckEntity.setPayingPCount(c.getString("PayingPCount"))
                                openCheckEntity.setGOName(c.getString(TAG_GOName))
                                openCheckEntity.setGOOwnerName(c.getString(tagGoOwnerName))
                                openCheckEntity.setTotalPCount(c.getString("TotalPCount"))
                                openCheckEntity.setPaidPCount(c.getString("PaidPCount"))
                                openCheckEntity.setPId(c.getString(TAG_PId))
                                openCheckEntity.setTaxPaid(c.getString("TaxPaid"))
                                openCheckEntity.setPAmtPaid(c.getString("PAmtPaid"))
                                openCheckEntity.setBJsPrivacyPolicyURL(c.getString(TAG_PrivacyPolicy))
                                openCheckEntity.setBJsUserAgreementURL(c.getString(TAG_UserAgreement))
                                openCheckEntity.setBJsPPClientId(c.getString(TAG_ClientId))
                                openCheckEntity.setAcceptPayPal(c.getString(tagAcceptPayPal))
                                openCheckEntity.setPayPalFP(c.getString(tagPayPalFP))
                                openCheckEntity.setCCCVV(c.getString(TAG_CC_CVV))
                                openCheckEntity.setCvvZipCode(c.getString(TAG_CC_ZIP_CODE))
                                openCheckEntity.setSiteName(c.getString(TAG_SITE_NAME))
                                openCheckEntity.setSiteAdd(c.getString(TAG_SITE_ADDRESS))
                                openCheckEntity.setSiteCity(c.getString(TAG_SITE_CITY))
                                openCheckEntity.setSiteState(c.getString(TAG_SITE_STATE))
                                openCheckEntity.setCVVRequired(c.getString(TAG_CVV_REQUIRED))
                                openCheckEntity.setZipRequired(c.getString(TAG_ZIP_REQUIRED))
                                openCheckEntity.setCheckSubTotalWDiscount(c.getString(CHECK_SUB_TOTAL_WDISCOUNT))
                                openCheckEntity.setSiteId(c.getString(TAG_SITE_ID))
                                openCheckEntity.setSplitType(c.getString(TAG_SplitType))
                                openCheckEntity.setAcceptGooglePay(c.getString(TAG_AcceptGooglePay))
                                openCheckEntity.setTableNumber(c.getString(TAG_TableNumber))
                                openCheckEntity.setPreDiscTotal(c.getString(TAG_PreDiscTotal))
                                // Address lookup by the site id just parsed from this check.
                                val addressEntityList = restaurantDBObject.getAddressDetails(openCheckEntity.getSiteId())

                                // Uses only the first row, so a site with no stored address throws
                                // IndexOutOfBoundsException, which the outer catch handles with
                                // the default status. Example: address "A", site name "S", state
                                // "ST" gives "A\nS,ST".
                                val state = addressEntityList[0].getAddress() + "\n" + addressEntityList[0].getSiteName() + "," + addressEntityList[0].getState()

                                openCheckEntity.setAddressWithState(state)

                                // Both arrays must be present, even if empty, or JSONException
                                // ends the whole parse.
                                val item = c.getJSONArray(TAG_ITEM_LIST)
                                val paidParticipantList = c.getJSONArray(TAG_PaidParticipantList)
                                // Items are kept per check, while paid participants from every
                                // check go into the same list. The listener and PayNow receive
                                // only the items of the check they are given.
                                val checkItems = ArrayList<ItemDetails>()
                                for (j in 0 until item.length()) {
                                    val co = item.getJSONObject(j)
                                    val itemDetails = ItemDetails()
                                    itemDetails.setItemID(co.getString(TAG_ITEM_ID))
                                    itemDetails.setItemName(co.getString(TAG_ITEM_NAME))
                                    itemDetails.setItemPaid(co.getString(TAG_ItemPaid))
                                    itemDetails.setItemPrice(co.getString(TAG_ITEM_PRICE))
                                    itemDetails.setItemPriceDisc(co.getString(tagItemPriceDisc))
                                    itemDetails.setpItem(co.getString(TAG_PItem))
                                    checkItems.add(itemDetails)
                                }
                                for (k in 0 until paidParticipantList.length()) {
                                    val paidParticipant = paidParticipantList.getJSONObject(k)
                                    val paidParticipantListObj = PaidParticipantList()
                                    paidParticipantListObj.setpName(paidParticipant.getString(TAG_PName))
                                    paidParticipantListObj.setpAmountPaid(paidParticipant.getString(TAG_PAmountPaid))
                                    // The list is created non-null at declaration, so this
                                    // assertion holds.
                                    mcPaidParticipantLists!!.add(paidParticipantListObj)
                                }
                                // A check is added only after all of its fields parsed. If a
                                // JSONException hits a later check, the status stays the default.
                                openCheckList.add(openCheckEntity)
                                // Added right after its entity so checkItemLists[i] always holds
                                // the items of openCheckList[i].
                                checkItemLists.add(checkItems)
                            }
                            // Reached only after every element of Data parsed without an
                            // exception.
                            status = "1"
                        }
                    } catch (e: JSONException) {
                        // Everything parsed before the error stays in the lists, but the default
                        // status makes onPostExecute ignore them.
                        logger.log(Level.INFO,GetCheckDetail.MESSAGE,e)
                    }

                    // Returns early from inside the 200 branch, whether or not parsing succeeded.
                    return status
                } else {
                    if (BjsUtility.DEBUG) {
                        Log.e("ServiceHandler", "Couldn't get any data from the url")
                    }
                }
            } else if (bjsHttpResponse.statusCode == 401) {
                // 401 is the only non-200 code that changes the status; every other code keeps the
                // default.
                status = "-903"
            }
        } catch (e: SSLPeerUnverifiedException) {
            logger.log(Level.INFO,GetCheckDetail.MESSAGE,e)
            // Mapped to the same status string onPostExecute uses to show the network dialog.
            status = "INTERNET_UNAVAILABILITY_EXCEPTION"
        }catch (e: Exception) {
            // Catches the NumberFormatException, IndexOutOfBoundsException and
            // NullPointerException cases noted above, all of which return the default status.
            logger.log(Level.INFO,GetCheckDetail.MESSAGE,e)
        }

        return status
    }

    /**
     * Runs on the main thread, so dialogs, alerts and the fragment transaction below are valid
     * here.
     */
    override fun onPostExecute(status: String) {
        super.onPostExecute(status)
        // The reference is cleared only when the dialog was still showing.
        pDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
                pDialog = null
            }
        }
        if (!TextUtils.isEmpty(status) && status.equals("-903", ignoreCase = true)) {
            // A 401 sends the user to the login screen and opens no pay screen.
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (!TextUtils.isEmpty(status) && status.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else if (status != "1") {
            // Any other failure shows its message and opens no pay screen.
            BjsUtility.setCurrentContext(context)
            // For most failures the text shown is the default status set at the start of
            // doInBackground.
            BjsUtility.showAlert(status)
        } else {
            val sb = StringBuilder()
            val sp = StringBuilder()
            if (!openCheckList.isEmpty()) {
                // Listener mode takes the check matching checkNumber, every other case takes the
                // first. Example: check numbers ["101", "205"] with checkNumber "205" give index
                // 1, so checkItemLists[1]. With no checks, the empty list from doInBackground
                // stays in place.
                itemDetailsList = checkItemLists[if (isFromPayNowScreen && checkDetailLoadListener != null) getCheckPosition(checkNumber!!, openCheckList) else 0]
            }

            // Any exception ends the loop silently, and the name and price texts keep only the
            // lines built so far.
            try {
                for (i in itemDetailsList.indices) {
                    if (TextUtils.isEmpty(itemDetailsList[i].getItemPrice())) {
                        // Writes "0.00" back into the item itself, so the listener and PayNow also
                        // see it.
                        itemDetailsList[i].setItemPrice("0.00")
                    }
                    sb.append(itemDetailsList[i].getItemName())
                    sb.append("\n")
                    sp.append("$")
                    // Each price gets its own line, matching the name line in sb. Example: "3.456"
                    // rounds to 3.46 and is appended as "$3.46"; the default locale may write the
                    // decimal separator as a comma.
                    sp.append(String.format(Locale.getDefault(), "%.2f", round(itemDetailsList[i].getItemPrice().toFloat(), 2)))
                    sp.append("\n")
                }
            }catch (e:Exception){
            }
            // From the pay-now screen the matching check goes to the listener instead of opening PayNow
            if (isFromPayNowScreen && checkDetailLoadListener != null) {
                if (openCheckList != null && !openCheckList.isEmpty()) {
                    // Same lookup as the one that chose itemDetailsList, so the entity and its
                    // items belong together.
                    val index = getCheckPosition(checkNumber!!, openCheckList)
                    openCheckList.get(index)?.let {
                        it.setItemDetails(itemDetailsList)
                        if (checkDetailLoadListener != null) {
                            checkDetailLoadListener!!.onCheckDetailLoadSuccess(true, it, sb.toString(), sp.toString())
                        }

                    }
                    // Returning here skips PayNow; with no checks, listener mode falls through and
                    // opens PayNow with an empty bundle.
                    return
                }
            }

            val bundle = Bundle()

            if (openCheckList != null)
                // Only the first check is passed to PayNow, however many checks the response held.
                if (openCheckList.size > 0) {
                    bundle.putString("addressWithstate", openCheckList.get(0).getAddressWithState())
                    bundle.putString("siteID", openCheckList.get(0).getSiteId())
                    bundle.putString("checkDate", openCheckList.get(0).getCheckDate())
                    bundle.putString("transDate", openCheckList.get(0).getTransDate())
                    bundle.putString("CheckNumber", openCheckList.get(0).getCheckNumber())
                    bundle.putString("itemName", sb.toString())
                    bundle.putString("itemPrice", sp.toString())
                    bundle.putString("checkSubTotal", openCheckList.get(0).getCheckSubTotal())
                    bundle.putString("subTotalWithDiscount", openCheckList.get(0).getCheckSubTotalWDiscount())
                    bundle.putString("checkTax", openCheckList.get(0).getCheckTax())
                    bundle.putString("DiscountAmt", openCheckList.get(0).getDiscountAmt())
                    bundle.putString("CCNumber", openCheckList.get(0).getCCNumber())
                    bundle.putString("CCMonth", openCheckList.get(0).getCCMonth())
                    bundle.putString("CCYear", openCheckList.get(0).getCCYear())
                    bundle.putString("CCCVV", openCheckList.get(0).getCCCVV())
                    bundle.putString("CvvZipCode", openCheckList.get(0).getCvvZipCode())
                    bundle.putString("SiteName", openCheckList.get(0).getSiteName())
                    bundle.putString("CvvRequired", openCheckList.get(0).getCVVRequired())
                    bundle.putString("ZipRequired", openCheckList.get(0).getZipRequired())
                    bundle.putString("PayPalFP", openCheckList.get(0).getPayPalFP())
                    bundle.putString("AcceptPayPal", openCheckList.get(0).getAcceptPayPal())
                    bundle.putString("tableNumber", openCheckList.get(0).getTableNumber())
                    bundle.putString("PreDiscTotal", openCheckList.get(0).getPreDiscTotal())
                    bundle.putString("AcceptGC", openCheckList.get(0).getAcceptGC())
                    bundle.putString("TipPerc", openCheckList.get(0).getTipPerc())
                    bundle.putString("AcceptGooglePay", openCheckList.get(0).getAcceptGooglePay())
                    bundle.putString("BJsPrivacyPolicy", openCheckList.get(0).getBJsPrivacyPolicyURL())
                    bundle.putString("BJsUserAgreement", openCheckList.get(0).getBJsUserAgreementURL())
                    bundle.putString("BJsPPClientId", openCheckList.get(0).getBJsPPClientId())
                    bundle.putString("PaymentMessage", openCheckList.get(0).getPaymentMessage())
                    // These flags tell PayNow how it was reached; isFromPendingCheck passes
                    // through the constructor value.
                    bundle.putBoolean("IsFromPayNow", true)
                    bundle.putBoolean("isFromOpenCheckFragment", true)
                    bundle.putBoolean("showPaymentContent", true)
                    bundle.putBoolean("isFromPendingCheck", isFromPendingCheck)
                    try {
                        // Cart and reward lists are built from the same chosen items; if either
                        // call throws, the error is logged and the keys not yet added stay missing
                        // from the bundle.
                        val cartItemArray = BjsCouponUtils.getCartItemsFromItemDetailList(itemDetailsList)
                        bundle.putParcelableArrayList("cartItemList", ArrayList(cartItemArray))

                        val rewardCartItemArray = BjsCouponUtils.getRewardsItemDetailsData(itemDetailsList)
                        bundle.putParcelableArrayList("rewardCartItemList", ArrayList(rewardCartItemArray))

                    } catch (e: Exception) {
                        AppLog.print("PayNow",e)
                    }
                }
            val payNow = PayNow()
            val application = BjsApplication.getInstance()!!
            // The same bundle is stored on the application object and passed as the fragment
            // arguments.
            application.setPaymentdetails(bundle)
            payNow.arguments = bundle
            try {
                // commit throws IllegalStateException if the activity has already saved its state;
                // that case is logged and no screen opens.
                fragmentManager.beginTransaction().replace(R.id.frame_container, payNow, "MobilePayNow").commit()
            } catch (e: Exception) {
                AppLog.print("PayNow",e)
            }


        }

    }

    /**
     * Case-insensitive match on check number; the last match wins, and no match returns 0.
     * Example: ["101", "205", "205"] with "205" returns 2; with "999" returns 0.
     */
    private fun getCheckPosition(checkNumber: String, checkList: MutableList<OpenCheckEntity>): Int {
        var position = 0

        if (!checkList.isEmpty()) {

            for ((index, value) in checkList.withIndex()) {
                if (value?.getCheckNumber() != null && !value.getCheckNumber()!!.isEmpty() && value.getCheckNumber()!!.equals(checkNumber, ignoreCase = true)) {
                    position = index
                }
            }
        }
        return position
    }

    companion object {
        /**
         * Shared message for every logger call in this class.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
        /**
         * Builds the BigDecimal from the float's decimal string, not its binary value, then rounds
         * half up. Example: 2.345f gives "2.345", which becomes 2.35; the result is converted back
         * to the nearest float.
         */
        fun round(`val`: Float, decimalPlace: Int): Float {
            val bd = BigDecimal(`val`.toString())
            val rounded = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
            return rounded.toFloat()
        }

        // JSON Node names
        private const val TAG_GETOPENCHECKRESULT = "GetOpenChecksTestResult"
        /**
         * Status and Data are read inside the GetOpenChecksTestResult object, not at the top level
         * of the response.
         */
        private const val TAG_STATUS = "Status"
        private const val TAG_DATA = "Data"
        private const val TAG_CHECK_NUMBER = "CheckNumber"
        private const val TAG_ITEM_ID = "ItemId"
        private const val TAG_ITEM_NAME = "ItemName"
        private const val TAG_ITEM_PRICE = "ItemPrice"
        private const val TAG_DISCOUNT_NAME = "DiscountName"
        private const val TAG_CHECK_TAX = "CheckTax"
        private const val TAG_CHECK_SUB_TOTAL = "CheckSubTotal"
        /**
         * The entity's discount amount comes from the display field, not from a raw amount field.
         */
        private const val TAG_DISCOUNT_AMT = "DiscountAmtDisplay"
        private const val TAG_CHECK_TAX_W_DISCOUNT = "CheckTaxWDiscount"
        private const val TAG_CHECKDATE = "CheckDate"
        private const val TAG_TRANSKDATE = "TransDate"
        private const val TAG_ITEM_LIST = "ItemList"
        private const val TAG_CC_NUMBER = "CCNumber"
        private const val TAG_CC_MONTH = "CCMonth"
        private const val TAG_CC_YEAR = "CCYear"
        private const val TAG_PAYMENT_PROCESSED_DATE = "PaymentProcessedDate"
        private const val TAG_GOId = "GOId"
        private const val TAG_AmtPaid = "AmtPaid"
        private const val TAG_PAYMENT_MESSAGE = "PaymentMessage"
        private const val TAG_GOName = "GOName"
        private const val TAG_PId = "PId"
        private const val TAG_PaidParticipantList = "PaidParticipantList"
        private const val TAG_ItemPaid = "ItemPaid"
        private const val TAG_PAmountPaid = "PAmountPaid"
        private const val TAG_PName = "PName"
        private const val TAG_PItem = "PItem"
        private const val TAG_PrivacyPolicy = "BJsPrivacyPolicyURL"
        private const val TAG_UserAgreement = "BJsUserAgreementURL"
        private const val TAG_ClientId = "PPClientId"
        private const val TAG_AcceptGC = "AcceptGC"
        private const val TAG_CC_CVV = "CCCVV"
        private const val TAG_CC_ZIP_CODE = "CCZip"
        private const val TAG_SITE_NAME = "SiteName"
        private const val TAG_SITE_ADDRESS = "SiteAdd"
        private const val TAG_SITE_CITY = "SiteCity"
        private const val TAG_SITE_STATE = "SiteState"
        private const val TAG_CVV_REQUIRED = "CVVRequired"
        private const val TAG_ZIP_REQUIRED = "ZipRequired"
        private const val CHECK_SUB_TOTAL_WDISCOUNT = "CheckSubTotalWDiscount"
        private const val TAG_SITE_ID = "SiteId"
        private const val TAG_SplitType = "SplitType"
        private const val TAG_AcceptGooglePay = "AcceptGooglePay"
        private const val TAG_TableNumber = "TableNumber"
        private const val TAG_PreDiscTotal = "PreDiscTotal"
    }
}
