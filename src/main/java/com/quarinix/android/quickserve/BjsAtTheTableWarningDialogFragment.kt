/*
 * Shows the quick-serve items the guest has picked next to the open check's original subtotal and
 * a new combined subtotal, and lets the guest either submit the items to that check or leave
 * without adding them. onCreateView inflates the layout and opens two database helpers. It reads
 * SITE_ID from the arguments and fills the list and totals from static state held in
 * QuickServeModel and QuickServeUtility. Submitting builds a delimited item string, reads customer
 * ids from shared preferences and runs SubmitOrderQSTask, whose callback dismisses the dialog and
 * shows the success fragment. Leaving clears the shared item list and opens either the payment
 * screen or the main menu, and both helpers are closed in onDestroyView.
 */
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

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.adapter.QuickServeItemsConfirmOrderedListAdapter
import com.quarinix.android.async.SubmitOrderQSTask
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import com.quarinix.android.bjsrestaurant.BjsPaymentFragment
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

/**
 * The constructor values are kept in fields and are not put in the arguments Bundle; only SITE_ID
 * comes from the arguments.
 */
class BjsAtTheTableWarningDialogFragment(payYourCheckClicked: Boolean, actionBar: ActionBar) : DialogFragment() {

    private var addItemsToCheck: LinearLayout? = null
    private var submitOrderQSTask: SubmitOrderQSTask? = null
    private var addItemsText: TextView? = null
    private var leaveToAddItems: LinearLayout? = null
    private var leaveItemsText: TextView? = null
    private var fragment: Fragment? = null
    private var menuList: MenuList? = null
    private var siteId: String? = null
    /**
     * checkSubTotal, checkNumber and tableNumber are filled by loadCheckSubTotal from the last
     * entry of openCheckQSData, and checkSubTotal must be non-null before loadTotalPrice runs, or
     * its !! throws.
     */
    private var checkSubTotal: String? = null
    private var checkNumber: String? = null
    private var tableNumber: String? = null
    private var closeImageview: ImageView? = null
    private var quickServeItemOrderedText: TextView? = null
    private var quickServeOriginalCheckSubtotal: TextView? = null
    private var quickServeOriginalCheckSubtotalValue: TextView? = null
    private var quickServerNewCheckSubtotal: TextView? = null
    private var quickServerNewCheckSubtotalValue: TextView? = null
    private var quickServerTaxNotIncluded: TextView? = null
    private var quickServeItemListDetails: RecyclerView? = null
    /**
     * The fragment's own arguments, reused with SITE_ID put back in as the success fragment's
     * arguments.
     */
    private var bundle: Bundle? = null
    private var appDBObject: BJSRestaurantDB? = null
    private var infoTitle: TextView? = null
    private var warningText: TextView? = null
    /**
     * Chooses where the leave button goes: true opens the payment screen, false opens the main
     * menu.
     */
    private var payYourCheckClicked: Boolean
    /**
     * Shown and given an Up button only on the payment path.
     */
    private var actionBar: ActionBar
    /**
     * Item-count threshold: with more than 4 selected items, onViewCreated caps the list height at
     * 20% of the display height.
     */
    private val count = 4
    /**
     * customerId and loyaltyId are set by getCustomerInfo just before each submit.
     */
    private var customerId: String? = null
    private var loyaltyId: String? = null

    init {
        this.payYourCheckClicked = payYourCheckClicked
        this.actionBar = actionBar
    }

    companion object {
        val TAG = BjsAtTheTableWarningDialogFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the no-title style applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFeature must run before the dialog's content is added, so it comes before the
        // view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.bjs_leave_selected_items, container, false)

        // Opened here and closed in onDestroyView; getSiteAddress reads from it two steps below.
        appDBObject = BJSRestaurantDB(activity!!)
        appDBObject!!.open()

        closeImageview = view.findViewById(R.id.close_imageView)
        quickServeItemOrderedText = view.findViewById(R.id.quick_serve_item_selected_text)
        quickServeOriginalCheckSubtotal = view.findViewById(R.id.quick_serve_original_check_subtotal)
        quickServeOriginalCheckSubtotalValue = view.findViewById(R.id.quick_serve_original_check_subtotal_value)
        quickServerNewCheckSubtotal = view.findViewById(R.id.quick_server_new_check_subtotal)
        quickServerNewCheckSubtotalValue = view.findViewById(R.id.quick_server_new_check_subtotal_value)
        quickServerTaxNotIncluded = view.findViewById(R.id.quick_server_tax_not_included)

        addItemsToCheck = view.findViewById(R.id.add_items_to_check)
        addItemsText = view.findViewById(R.id.add_items_text)
        leaveToAddItems = view.findViewById(R.id.leave_adding_items)
        leaveItemsText = view.findViewById(R.id.leave_items_text)
        warningText = view.findViewById(R.id.warning_text)
        infoTitle = view.findViewById(R.id.info_title)

        val font = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        val font1 = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        val font2 = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        quickServeItemOrderedText!!.typeface = font
        leaveItemsText!!.typeface = font
        quickServeOriginalCheckSubtotal!!.typeface = font
        quickServeOriginalCheckSubtotalValue!!.typeface = font
        quickServerNewCheckSubtotal!!.typeface = font
        quickServerNewCheckSubtotalValue!!.typeface = font
        quickServerTaxNotIncluded!!.typeface = font1
        addItemsText!!.typeface = font
        infoTitle!!.typeface = font2
        warningText!!.typeface = font

        quickServeItemListDetails = view.findViewById(R.id.quick_serve_item_selected_list_view)

        bundle = arguments
        // bundle!! throws if the dialog was shown without arguments.
        siteId = bundle!!.getString("SITE_ID")
        // getSiteAddress needs both siteId and an open appDBObject, so this line must follow both.
        SharedPreferenceData.saveSiteDetails(siteId, getSiteAddress(), "0", activity!!)
        menuList = MenuList(activity!!)
        // Opened before populateConfirmOrderPopupListData, which passes it to the adapter.
        menuList!!.open()

        populateConfirmOrderPopupListData(activity!!)
        
        // Leave path: clearing the shared item list drops the selection before navigating.
        leaveToAddItems!!.setOnClickListener {
            dismiss()
            if (QuickServeModel.quickServeItemListArray.size > 0)
                QuickServeModel.quickServeItemListArray.clear()
            if(payYourCheckClicked)
                navigateToMobilePayScreen()
            else {
                fragment = BjsMainMenuFragment()
                fragmentManager!!.beginTransaction().replace(R.id.frame_container, fragment!!, "home")
                    .commit()
            }
        }
        closeImageview!!.setOnClickListener {
            dismiss()
        }
        
        // With no dine-in check available, location is checked first: location off, or on but
        // outside the geofence, shows a marketing popup and stops, unless the scan URL carried a
        // site id. Both branches below then run the same submit steps.
        addItemsToCheck!!.setOnClickListener {
            if (!QuickServeUtility.isDineInCheckAvailable) {
                if (!BjsUtility.isLocationEnabled(activity!!) && !QuickServeUtility.IS_SCAN_URL_CONTAINS_SITE_ID) {
                    QuickServeUtility.navigateToMarketingPopup(activity!!,
                        "locationOff", "Hide", null)
                    return@setOnClickListener
                }
                if (BjsUtility.isLocationEnabled(activity!!) && !BjsApplication.instance!!.geoEntered() && !QuickServeUtility.IS_SCAN_URL_CONTAINS_SITE_ID) {
                    QuickServeUtility.navigateToMarketingPopup(activity!!,
                        "locationOnOutsideGeofence", "Hide", null)
                    return@setOnClickListener
                }
            }
            if (QuickServeUtility.isDineInCheckAvailable) {
                getCustomerInfo()
                // With no network, a dialog is shown and nothing is sent.
                if (BjsUtility.isNetworkAviable(activity!!)) {
                    callSubmitOrderQSApi(customerId, loyaltyId, siteId, checkNumber,
                        tableNumber, itemListInStringFormat())
                } else {
                    BjsUtility.displayNetworkAccessibleDialog(activity!!)
                }
            } else {
                getCustomerInfo()
                if (BjsUtility.isNetworkAviable(activity!!)) {
                    callSubmitOrderQSApi(customerId, loyaltyId, siteId, checkNumber,
                        tableNumber, itemListInStringFormat())
                } else {
                    BjsUtility.displayNetworkAccessibleDialog(activity!!)
                }
            }
        }

        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Returns true for a Back key press, consuming it while this view has focus; other keys
        // are not consumed.
        view.setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
        }
        return view
    }

    /**
     * Shows the action bar with an Up button, hides the cart icons and replaces frame_container
     * with BjsPaymentFragment, passing isFromQSR=true and the table number.
     */
    private fun navigateToMobilePayScreen() {
        actionBar.show()
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)

        val bundle = Bundle()
        bundle.putBoolean("isFromQSR", true)
        bundle.putString("tableNumber", tableNumber)

        (activity as BjsMainActivity?)!!.hideShoppingCartIcons()
        val fragment = BjsPaymentFragment()
        fragment.arguments = bundle
        fragmentManager!!.beginTransaction()
            .replace(R.id.frame_container, fragment, "navigate_to_quick_serve").commit()
    }

    /**
     * Returns the first row whose siteId matches, ignoring case, as "city.addressstate ,zip" then
     * a newline and the phone, e.g. city C, address A, state S, zip Z and phone P give "C.AS
     * ,Z\nP"; returns null if no row matches.
     */
    private fun getSiteAddress(): String? {
        appDBObject!!.allDetails.forEach { entity ->
            if (entity.siteId.equals(siteId, ignoreCase = true)) {
                val city = entity.city + "." + entity.address + entity.state + " ," + entity.zipCode + "\n" + entity.phone
                return city
            }
        }
        return null
    }

    /**
     * Overwrites siteId from saved preferences. Registered users get their stored customer and
     * loyalty ids; guests get the guest customer id (default "0") and loyaltyId "0".
     */
    private fun getCustomerInfo() {
        siteId = SharedPreferenceData.getSaveSiteDetails(activity).getString("siteid", null)

        if (!BjsUtility.isGuestUser(activity)) {
            // For a registered user a missing stored id stays null, and callSubmitOrderQSApi's !!
            // then throws.
            customerId = SharedPreferenceData.getCreateAccountDetails(activity)
                .getString("customerid", null)
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(activity)
                .getString("loyltyid", null)
        } else {
            customerId = SharedPreferenceData.getGuestUserCustomerId(activity)
                .getString("customerIdGuestUser", "0")
            loyaltyId = "0"
        }
    }

    /**
     * Builds "itemID|qty|attrXml||||" for each item and adds "~" after every one except the last.
     * For example, items A (qty 1, attr X) and B (qty 2, attr Y) give "A|1|X||||~B|2|Y||||", and
     * an empty list gives "".
     */
    private fun itemListInStringFormat(): String {
        val itemsListArray = ArrayList<String>()
        var addItemsString = ""

        for (i in 0 until QuickServeModel.quickServeItemListArray.size) {
            if (QuickServeModel.quickServeItemListArray.size == 1) {

                val str = (QuickServeModel.quickServeItemListArray[i].itemID + "|" + QuickServeModel.quickServeItemListArray[i].getItemQty()
                        + "|" + QuickServeModel.quickServeItemListArray[i].attrXml + "||||")
                itemsListArray.add(str)

            } else if (i == QuickServeModel.quickServeItemListArray.size - 1) {

                val str = (QuickServeModel.quickServeItemListArray[i].itemID + "|" + QuickServeModel.quickServeItemListArray[i].getItemQty()
                        + "|" + QuickServeModel.quickServeItemListArray[i].attrXml + "||||")
                itemsListArray.add(str)

            } else {
                val str = (QuickServeModel.quickServeItemListArray[i].itemID + "|" + QuickServeModel.quickServeItemListArray[i].getItemQty()
                        + "|" + QuickServeModel.quickServeItemListArray[i].attrXml + "||||~")
                itemsListArray.add(str)
            }
        }

        // Joins the pieces in list order with nothing between them; the separators are already in
        // each piece.
        val eligibleSourceArray = itemsListArray.iterator()
        for (i in 0 until itemsListArray.size) {
            addItemsString += eligibleSourceArray.next()
        }
        return addItemsString
    }

    /**
     * calling API for Submitting the Order for QuickServe
     */
    private fun callSubmitOrderQSApi(customerId: String?, loyaltyId: String?, siteId: String?, checkNumber: String?, tableNumber: String?, stringValues: String) {
        // A new task starts only if none exists or the previous one is no longer RUNNING, so taps
        // during a running submit are ignored.
        if (submitOrderQSTask == null || submitOrderQSTask!!.status != AsyncTask.Status.RUNNING) {
            // All five ids must be non-null here, or the !! checks throw before the task is built.
            submitOrderQSTask = SubmitOrderQSTask(activity, customerId!!, loyaltyId!!, siteId!!, checkNumber!!, tableNumber!!, stringValues)

            submitOrderQSTask!!.setSubmitQSOrderlistener(object : GetSubmitOrderQSDatatListener {
                // Dismisses and navigates whatever isSuccess, key or status hold, using the
                // Context the task passes back.
                override fun onGettingSubmitOrderQSResponse(isSuccess: Boolean?, key: String, mOrderNumber: String, mStatus: String, activity: Context) {
                    dismiss()
                    navigateToBjsQuickServeSubmitSuccessScreen(activity)
                }
            })
            submitOrderQSTask!!.execute()
        }
    }

    //Move to QuickServeSubmitSuccess Screen
    private fun navigateToBjsQuickServeSubmitSuccessScreen(lifeCycleActivity: Context?) {
        // The Context is cast to FragmentActivity and its supportFragmentManager does the replace,
        // so a Context that isn't a FragmentActivity throws here.
        val mainActivity = lifeCycleActivity as FragmentActivity
        val fragment = BjsQuickServeSubmitSuccessFragment()
        // siteId may have been changed by getCustomerInfo, so the latest value is written into the
        // reused bundle.
        bundle!!.putString("SITE_ID", siteId)
        fragment.arguments = bundle
        mainActivity.supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
    }

    private fun populateConfirmOrderPopupListData(activity: Context) {
        // Vertical list over the shared selected-item list.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        quickServeItemListDetails!!.layoutManager = layoutManager

        val confirmItemsListAdapter = QuickServeItemsConfirmOrderedListAdapter(activity, siteId,
            QuickServeModel.quickServeItemListArray, menuList, false, true)
        quickServeItemListDetails!!.adapter = confirmItemsListAdapter
        // loadCheckSubTotal must run first, because loadTotalPrice reads the checkSubTotal it
        // sets.
        loadCheckSubTotal()
        loadTotalPrice()
    }

    private fun loadCheckSubTotal() {
        // Each open check overwrites the three fields, so the last entry wins. openCheckQSData
        // must be non-null, and if it is empty the fields stay null.
        for (c in QuickServeUtility.openCheckQSData!!) {
            checkSubTotal = c.checkSubTotal
            checkNumber = c.checkNumber
            tableNumber = c.tableNumber
        }
        if (!TextUtils.isEmpty(checkSubTotal)) {
            // "$$checkSubTotal" renders as a dollar sign followed by the value, e.g. "$24.50".
            quickServeOriginalCheckSubtotalValue!!.text = "$$checkSubTotal"
        }
    }

    /**
     * Sums item prices as floats and rounds the sum to two places. It is formatted with Locale.US
     * so that toFloat can parse it back, then the check subtotal is added and the result rounded
     * again. For example, 5.99 + 3.50 = 9.49, plus 24.50 gives "$33.99*".
     */
    private fun loadTotalPrice() {
        var totalPrice = 0f
        for (list in QuickServeModel.quickServeItemListArray) {
            totalPrice += list.itemPrice.toFloat()
        }
        val roundedValue = String.format(Locale.US, "%.2f", PayNowGroupCheck.round(totalPrice, 2))
        val mTotalPrice = roundedValue.toFloat()
        val finalValue = mTotalPrice + checkSubTotal!!.toFloat()
        // The default locale is used only for display, and this string is not parsed again.
        val finalRoundedValue = String.format(Locale.getDefault(), "%.2f", PayNowGroupCheck.round(finalValue, 2))
        quickServerNewCheckSubtotalValue!!.text = "$$finalRoundedValue*"
        // The label gets less padding as the value text grows. "$33.99*" is 7 characters and gets
        // six spaces, "$133.99*" is 8 and gets four, and anything longer gets none.
        if (quickServerNewCheckSubtotalValue!!.text.length <= 7) {
            quickServerNewCheckSubtotal!!.text = "      New Order SubTotal:"
        } else if (quickServerNewCheckSubtotalValue!!.text.length <= 8) {
            quickServerNewCheckSubtotal!!.text = "    New Order SubTotal:"
        } else {
            quickServerNewCheckSubtotal!!.text = "New Order SubTotal:"
        }
    }

    /**
     * Both database helpers opened in onCreateView are closed before the view is torn down.
     */
    override fun onDestroyView() {
        menuList?.close()
        appDBObject?.close()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // A transparent window background leaves only the inflated layout visible.
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setStyle(STYLE_NO_FRAME, android.R.style.Theme)

            // With more than count selected items, the list height is fixed at 20% of the display
            // height, e.g. 384 px on a display 1920 px tall.
            if (QuickServeModel.quickServeItemListArray.size > count) {
                val wm = activity!!.windowManager
                val display = wm.defaultDisplay
                val size = Point()
                display.getSize(size)
                val height = size.y
                quickServeItemListDetails!!.layoutParams.height = (height * 0.20).toInt()
            }
        } catch (ex: Exception) {
            ex.message?.let { Log.e(BjsQuickServeConfirmOrderDialogFragment.TAG, it) }
        }
    }
}
