package com.quarinix.android.quickserve

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.adapter.QuickServeItemsConfirmOrderedListAdapter
import com.quarinix.android.async.SubmitOrderQSTask
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.MenuList
import com.quarinix.android.interfaces.GetSubmitOrderQSDatatListener
import com.quarinix.android.quickserve.model.QuickServeModel
import com.quarinix.android.quickserve.model.QuickServeUtility
import com.quarinix.android.splitpayment.PayNowGroupCheck
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

import java.util.Locale

class BjsQuickServeConfirmOrderDialogFragment : DialogFragment() {
    private var quickServeOriginalCheckSubtotal: TextView? = null
    private var quickServeOriginalCheckSubtotalValue: TextView? = null
    private var quickServeItemOrderedText: TextView? = null
    private var quickServeItemListDetails: RecyclerView? = null
    private var appDBObject: BJSRestaurantDB? = null
    private var checkSubTotal: String? = null
    private var quickServerNewCheckSubtotal: TextView? = null
    private var quickServerTaxNotIncluded: TextView? = null
    private var subTotalTxt: TextView? = null
    private var addItemsToCheck: TextView? = null
    private var addItems: LinearLayout? = null
    private var siteId: String? = null
    private val COUNT = 7
    private var menuList: MenuList? = null
    private var customerId: String? = null
    private var loyaltyId: String? = null
    private var checkNumber: String? = null
    private var tableNumber: String? = null
    private var bundle: Bundle? = null
    private var submitOrderQSTask: SubmitOrderQSTask? = null
    private var closeImageview: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val rootView = inflater.inflate(R.layout.quick_serve_confirm_order_layout, container, false)
        appDBObject = BJSRestaurantDB(activity!!)
        appDBObject!!.open()
        closeImageview = rootView.findViewById<View>(R.id.close_imageView) as ImageView

        quickServeItemOrderedText = rootView.findViewById<View>(R.id.quick_serve_item_ordered_text) as TextView
        quickServeOriginalCheckSubtotal = rootView.findViewById<View>(R.id.quick_serve_original_check_subtotal) as TextView
        quickServeOriginalCheckSubtotalValue = rootView.findViewById<View>(R.id.quick_serve_original_check_subtotal_value) as TextView
        quickServerNewCheckSubtotal = rootView.findViewById<View>(R.id.quick_server_new_check_subtotal) as TextView
        subTotalTxt = rootView.findViewById<View>(R.id.quick_server_new_check_subtotal_value) as TextView
        quickServerTaxNotIncluded = rootView.findViewById<View>(R.id.quick_server_tax_not_include) as TextView
        addItemsToCheck = rootView.findViewById<View>(R.id.add_items_to_check) as TextView
        addItems = rootView.findViewById<View>(R.id.add_items) as LinearLayout
        val bookMedium = "Gotham-Book.ttf"
        val mediumTypeFace = Typeface.createFromAsset(activity!!.assets, bookMedium)
        val boldMedium = "Gotham-Bold.ttf"
        val boldTypeFace = Typeface.createFromAsset(activity!!.assets, boldMedium)
        val mediumTypeFaceTmp = "Gotham-Medium.ttf"
        val mediumTypeFace1 = Typeface.createFromAsset(activity!!.assets, mediumTypeFaceTmp)
        quickServeItemOrderedText!!.typeface = boldTypeFace
        quickServeOriginalCheckSubtotal!!.typeface = boldTypeFace
        quickServeOriginalCheckSubtotalValue!!.typeface = boldTypeFace
        quickServerNewCheckSubtotal!!.typeface = boldTypeFace
        subTotalTxt!!.typeface = boldTypeFace
        quickServerTaxNotIncluded!!.typeface = mediumTypeFace1
        addItemsToCheck!!.typeface = boldTypeFace
        quickServeItemListDetails = rootView.findViewById<View>(R.id.quick_serve_item_ordered_list_view) as RecyclerView

        bundle = arguments
        siteId = bundle!!.getString("SITE_ID")
        SharedPreferenceData.saveSiteDetails(siteId, getSiteAddress(), "0", activity!!)
        appDBObject!!.close()
        menuList = MenuList(activity!!)
        menuList?.open()
        populateConfirmOrderPopupListData(activity!!)
        /****************Close the confirm order popup************/
        closeImageview!!.setOnClickListener {
            dismiss()
        }

        addItems!!.setOnClickListener {
            // The dialog is dismissed before any popup or submit starts.
            dismiss()
            // With a dine-in check, location is not checked. Otherwise, a site id from the scanned
            // URL skips both location checks.
            if (!QuickServeUtility.isDineInCheckAvailable) {
                // Location off and no site id from the scan lead to the location-off marketing
                // popup.
                if (!BjsUtility.isLocationEnabled(activity!!) && !QuickServeUtility.IS_SCAN_URL_CONTAINS_SITE_ID) {
                    QuickServeUtility.navigateToMarketingPopup(activity!!, "locationOff", "Hide", null)
                } else if (BjsUtility.isLocationEnabled(activity!!) && !BjsApplication.getInstance()!!.geoEntered() && !QuickServeUtility.IS_SCAN_URL_CONTAINS_SITE_ID) {
                    QuickServeUtility.navigateToMarketingPopup(activity!!, "locationOnOutsideGeofence", "Hide", null)
                } else {
                    getCustomerInfo()
                    if (BjsUtility.isNetworkAviable(activity!!)) {
                        callSubmitOrderQSApi(customerId, loyaltyId, siteId, checkNumber, tableNumber, itemListInStringFormat())
                    } else {
                        BjsUtility.displayNetworkAccessibleDialog(activity!!)
                    }
                }
            } else {
                getCustomerInfo()
                if (BjsUtility.isNetworkAviable(activity!!)) {
                    callSubmitOrderQSApi(customerId, loyaltyId, siteId, checkNumber, tableNumber, itemListInStringFormat())
                } else {
                    BjsUtility.displayNetworkAccessibleDialog(activity!!)
                }
            }
        }

        /* Consume the back key so the dialog stays open */
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        // Only ACTION_DOWN of the back key returns true. Every other key event is passed on.
        rootView.setOnKeyListener { _, keyCode, keyEvent ->
            keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
        }

        return rootView

    }

    /****************Build the address of the current site************/
    private fun getSiteAddress(): String? {
        for (siteEntity in appDBObject!!.getAllDetails()) {
            // The site ids are compared case-insensitively, and the first match wins. Returns null
            // when no stored site matches.
            if (siteEntity.siteId.equals(siteId, ignoreCase = true)) {
                // For example, city "Irvine", address "1 Main St", state "CA", zip "92618" and
                // phone "555-0100" give "Irvine.1 Main StCA ,92618\n555-0100".
                return siteEntity.city + "." + siteEntity.address + siteEntity.state + " ," +
                        siteEntity.zipCode + "\n" + siteEntity.phone
            }
        }
        return null
    }

    /**
     * Builds the item list for the submit request as pipe-delimited entries joined by '~'
     */
    private fun itemListInStringFormat(): String {
        var uniqueItemString = ""
        val allItemstring = ArrayList<String>()
        // Each item becomes "itemID|qty|attrXml||||", and every item but the last gets a trailing
        // '~'. For example, items A (qty 1, attrs x) and B (qty 2, attrs y) give
        // "A|1|x||||~B|2|y||||". An empty list gives "".
        for (i in QuickServeModel.quickServeItemListArray.indices) {
            if (QuickServeModel.quickServeItemListArray.size == 1) {
                val dataModel = QuickServeModel.quickServeItemListArray[i]
                val itemString = dataModel.itemID + "|" + dataModel.itemQty + "|" + dataModel.attrXml + "||||"
                allItemstring.add(itemString)
            } else if (i == QuickServeModel.quickServeItemListArray.size - 1) {
                val dataModel = QuickServeModel.quickServeItemListArray[i]
                val itemString = dataModel.itemID + "|" + dataModel.itemQty + "|" + dataModel.attrXml + "||||"
                allItemstring.add(itemString)
            } else {
                val dataModel = QuickServeModel.quickServeItemListArray[i]
                val itemString = dataModel.itemID + "|" + dataModel.itemQty + "|" + dataModel.attrXml + "||||~"
                allItemstring.add(itemString)
            }
        }
        for (item in allItemstring) {
            uniqueItemString += item
        }
        return uniqueItemString
    }

    /**
     * Calls the SubmitOrderQS API unless a request is already running
     */
    private fun callSubmitOrderQSApi(customerId: String?, loyaltyId: String?, siteId: String?, checkNo: String?, tableNo: String?, items: String) {
        // A second tap while a submit is still RUNNING is ignored. A finished or cancelled task is
        // replaced by a new one.
        if (submitOrderQSTask == null || submitOrderQSTask!!.status != AsyncTask.Status.RUNNING) {
            // The customer, loyalty, site, check and table values must all be non-null here, or
            // this throws before the task is created.
            submitOrderQSTask = SubmitOrderQSTask(activity!!, customerId!!, loyaltyId!!, siteId!!, checkNo!!, tableNo!!, items)
            submitOrderQSTask?.setSubmitQSOrderlistener(object : GetSubmitOrderQSDatatListener {
                override fun onGettingSubmitOrderQSResponse(isAuthPass: Boolean?, message: String, orderid: String, uniquekey: String,mContext: Context) {
                    dismiss()
                    // Navigation uses the context handed back by the task, which must be a
                    // FragmentActivity.
                    navigateToBjsQuickServeSubmitSuccessScreen(mContext!!)
                }
            })
            submitOrderQSTask!!.execute()
        }
    }

    private fun navigateToBjsQuickServeSubmitSuccessScreen(mContext: Context) {
        val fragmentManager = (mContext as FragmentActivity).supportFragmentManager
        var bjsQuickServeSubmitSuccessFragment: BjsQuickServeSubmitSuccessFragment? = BjsQuickServeSubmitSuccessFragment()
        // This is the same Bundle as this dialog's arguments. SITE_ID is overwritten with the
        // siteId that getCustomerInfo may have replaced, then the bundle is passed on to the
        // success screen.
        val bundle = bundle!!
        bundle.putString("SITE_ID", siteId)
        bjsQuickServeSubmitSuccessFragment!!.arguments = this@BjsQuickServeConfirmOrderDialogFragment.bundle
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, bjsQuickServeSubmitSuccessFragment)
                .commit()
    }

    private fun getCustomerInfo() {
        // siteId is replaced by the saved site, not the SITE_ID argument, so the submit uses
        // whatever site is stored in preferences.
        siteId = SharedPreferenceData.getSaveSiteDetails(activity)!!.getString("siteid", null)
        if (!BjsUtility.isGuestUser(activity)) {
            customerId = SharedPreferenceData.getCreateAccountDetails(activity)!!.getString("customerid", null)
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(activity)!!.getString("loyltyid", null)
        } else {
            // Guest users fall back to customer id "0" and always send loyalty id "0". A signed-in
            // user's ids can still be null if they were never saved.
            customerId = SharedPreferenceData.getGuestUserCustomerId(activity)!!.getString("customerIdGuestUser", "0")
            loyaltyId = "0"
        }
    }

    private fun populateConfirmOrderPopupListData(context: Context) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        quickServeItemListDetails!!.layoutManager = layoutManager
        val orderedListAdapter = QuickServeItemsConfirmOrderedListAdapter(activity!!, siteId, QuickServeModel.quickServeItemListArray, menuList, false, true)
        quickServeItemListDetails!!.adapter = orderedListAdapter
        // loadTotalPrice reads checkSubTotal, so loadCheckSubTotal must run first.
        loadCheckSubTotal()
        loadTotalPrice()
    }

    /**
     * This function used to load checkSubTotal
     */
    private fun loadCheckSubTotal() {
        // When there are several open checks, the last one's subtotal, check number and table
        // number win. With none, all three stay null.
        for (openCheckQSData in QuickServeUtility.openCheckQSData!!) {
            checkSubTotal = openCheckQSData.checkSubTotal
            checkNumber = openCheckQSData.checkNumber
            tableNumber = openCheckQSData.tableNumber
        }
        if (!TextUtils.isEmpty(checkSubTotal)) {
            // The leading "$" is a literal. "$$checkSubTotal" renders as, for example, "$12.10".
            quickServeOriginalCheckSubtotalValue!!.text = "$$checkSubTotal"
        }
    }

    /**
     * This function used to load Final TotalPrice
     */
    private fun loadTotalPrice() {
        var floatOverallPriceTotal = 0.0f
        val allOverallPriceTotal = ArrayList<String>()
        for (itemModel in QuickServeModel.quickServeItemListArray) {
            allOverallPriceTotal.add(itemModel.itemPrice.toString())
        }
        for (OverallPriceTotal in allOverallPriceTotal) {
            // Prices are summed as Float, then rounded to two decimals. Locale.US keeps '.' as the
            // separator so toFloat can parse the string back.
            floatOverallPriceTotal += OverallPriceTotal.toFloat()
        }
        val stringFinalPrice = java.lang.String.format(Locale.US, "%.2f", PayNowGroupCheck.round(floatOverallPriceTotal, 2))
        val overallPriceTotal = stringFinalPrice.toFloat()
        // This throws if no open check set checkSubTotal. For example, items at 4.50 and 3.25 plus
        // a check subtotal of "12.10" give 19.85, shown as "$19.85*".
        val finalTotalAmount = overallPriceTotal + checkSubTotal!!.toFloat()
        val stringFinalTotalAmount = java.lang.String.format(Locale.US, "%.2f", PayNowGroupCheck.round(finalTotalAmount, 2))
        subTotalTxt!!.text = "$$stringFinalTotalAmount*"
        // The label is padded by the length of the amount text, which includes '$' and '*'.
        // "$19.85*" (7 chars) gets six spaces, "$119.85*" (8) gets four, and longer amounts get
        // none.
        if(subTotalTxt!!.text.length <= 7){
            quickServerNewCheckSubtotal!!.text = "      " + "New Order SubTotal:"
        } else if(subTotalTxt!!.text.length <= 8){
            quickServerNewCheckSubtotal!!.text = "    " + "New Order SubTotal:"
        } else {
            quickServerNewCheckSubtotal!!.text = "New Order SubTotal:"
        }
    }

    override fun onDestroyView() {
        menuList?.close()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setStyle(STYLE_NO_FRAME, android.R.style.Theme)
            // With more than COUNT (7) items, the list height is capped at half the screen height.
            // For example, a screen 1920 px tall gives 960 px.
            if (QuickServeModel.quickServeItemListArray.size> COUNT) {
                val display = activity!!.windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val height = size.y * 0.5
                quickServeItemListDetails!!.layoutParams.height = height.toInt()
            }
        } catch (ex: Exception) {
            if (ex.message != null) Log.e(TAG, ex.message!!)
        }
    }
    companion object {
        val TAG = BjsQuickServeConfirmOrderDialogFragment::class.java.simpleName
        @Synchronized
        fun getInstance(): BjsQuickServeConfirmOrderDialogFragment {
            return BjsQuickServeConfirmOrderDialogFragment()
        }
    }
}
