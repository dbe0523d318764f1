/*
 * Shows a dialog that summarises an open check. It inflates a layout, applies typefaces from the
 * app assets, and fills two item lists and the subtotal, tax and total labels from static order
 * data in QuickServeModel and the first entry of QuickServeUtility.openCheckQSData. The
 * "FROM_WHICH_SCREEN" argument decides which sections are visible and how the totals are computed.
 * All setup runs inside onCreateView, where any exception is logged and the partly filled view is
 * still returned. The pay button swaps in the payment fragment and then closes the dialog.
 */
package com.quarinix.android.quickserve

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.adapter.QuickServeItemsConfirmOrderedListAdapter
import com.quarinix.android.adapter.QuickServeItemsOrderedListAdapter
import com.quarinix.android.bjsrestaurant.BjsPaymentFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.MenuList
import com.quarinix.android.quickserve.model.QuickServeModel
import com.quarinix.android.quickserve.model.QuickServeUtility
import com.quarinix.android.quickserve.responsedata.ItemList
import com.quarinix.android.utils.BjsUtility

import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class BjsQuickServeYourCheckDialogFragment : DialogFragment() {
    /**
     * Fixed at true, so populateRecentlyAddedData always merges the first open check's items into
     * the list and passes true to the adapter.
     */
    private val showStar = true
    private var quickServeItemOrderedListView: RecyclerView? = null
    private var quickServeItemOrderedText: TextView? = null
    private var quickServeSubtotal: TextView? = null
    private var quickServeSubtotalValue: TextView? = null
    private var quickServerTax: TextView? = null
    private var quickServerTaxValue: TextView? = null
    private var quickServerTotal: TextView? = null
    private var quickServerTotalValue: TextView? = null
    private var checkNo: TextView? = null
    private var checkSubTotal: String? = null
    private var checkTax: String? = null
    private var checkNumber: String? = null
    private var tableNumber: String? = null
    private var close: Button? = null
    private var payYourOrder: Button? = null
    private var actionBar: ActionBar? = null
    private var bundlevalue: Bundle? = null
    private var typefaceBold: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var typefaceLight: Typeface? = null
    private var typefaceMedium: Typeface? = null
    /**
     * Item list of the first open check, set in populateRecentlyAddedData before it is merged.
     */
    private var quickServeItemList: List<ItemList>? = null
    private var closeImageView: ImageView? = null
    private var recentOrderLayout: LinearLayout? = null
    private var viewCheckLayout: LinearLayout? = null
    private var twoButtonLayout: LinearLayout? = null
    private var recentOrderedListView: RecyclerView? = null

    private var isFromWhichScreen: String? = null
    /**
     * Running sum of the model's item prices, starting at 0 and grown only on the submit-success
     * path.
     */
    private var recentAddedItemPrice: Float? = 0.0f
    private var updatedPrice: Float? = 0.0f
    private var menuList: MenuList? = null
    /**
     * Model items followed by open-check items. It is only appended to and never cleared.
     */
    private val quickServeTempItemList = ArrayList<ItemList>()
    /**
     * Two-decimal text of recentAddedItemPrice, or an empty string off the submit path. It stays
     * null when the model list is empty, and the empty check before the subtotal sum then skips
     * that branch.
     */
    private var formattedPrice: String? = null
    private var restaurantFinder: BJSRestaurantDB? = null
    private var siteId: String? = null
    private val logger = Logger.getLogger(BjsQuickServeYourCheckDialogFragment::class.java.simpleName)


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The style must be set here in onCreate, before the dialog is built, for it to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Requests a window without a title before the layout is inflated, because window features
        // have to be requested before content is added.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        val view = inflater.inflate(R.layout.quick_serve_your_check_layout, container,
                false)

        try {

            quickServeItemOrderedListView = view.findViewById(R.id.quick_serve_item_ordered_list_view)

            twoButtonLayout = view.findViewById(R.id.two_button_layout)

            recentOrderedListView = view.findViewById(R.id.recent_ordered_list_view)

            quickServeItemOrderedText = view.findViewById(R.id.quick_serve_item_ordered_text)

            checkNo = view.findViewById(R.id.check_number)

            quickServeSubtotal = view.findViewById(R.id.quick_serve_subtotal)

            quickServeSubtotalValue = view.findViewById(R.id.quick_serve_subtotal_value)

            quickServerTax = view.findViewById(R.id.quick_server_tax)

            quickServerTaxValue = view.findViewById(R.id.quick_server_tax_value)

            quickServerTotal = view.findViewById(R.id.quick_server_total)

            quickServerTotalValue = view.findViewById(R.id.quick_server_total_value)

            close = view.findViewById(R.id.close)

            payYourOrder = view.findViewById(R.id.pay_your_order)

            closeImageView = view.findViewById(R.id.close_imageView)

            recentOrderLayout = view.findViewById(R.id.recent_order_layout)

            viewCheckLayout = view.findViewById(R.id.view_check_layout)


            // Fonts are loaded from the assets on every view creation. If a file is missing,
            // createFromAsset throws, the outer catch logs it, and every later step is skipped.
            typefaceBook = Typeface.createFromAsset(activity!!.assets,
                    "Gotham-Book.ttf")

            typefaceBold = Typeface.createFromAsset(activity!!.assets,
                    "Gotham-Bold.ttf")

            typefaceLight = Typeface.createFromAsset(activity!!.assets,
                    "Gotham-Light.ttf")

            typefaceMedium = Typeface.createFromAsset(activity!!.assets,
                    "Gotham-Medium.ttf")


            quickServeItemOrderedText!!.typeface = typefaceBold

            quickServeSubtotal!!.typeface = typefaceBook

            quickServeSubtotalValue!!.typeface = typefaceBook

            quickServerTax!!.typeface = typefaceBook

            quickServerTaxValue!!.typeface = typefaceBook

            quickServerTotal!!.typeface = typefaceMedium

            quickServerTotalValue!!.typeface = typefaceMedium

            checkNo!!.typeface = typefaceBook

            payYourOrder!!.typeface = typefaceBold

            close!!.typeface = typefaceBold


            // menuList is opened here because it is later passed to the confirm-list adapter.
            restaurantFinder = BJSRestaurantDB(activity!!)

            menuList = MenuList(activity!!)

            menuList!!.open()


            // A null arguments bundle makes the next line throw, which ends setup in the outer
            // catch. SITE_ID is used by the adapter and by the tax lookup.
            bundlevalue = arguments

            isFromWhichScreen = bundlevalue!!.getString("FROM_WHICH_SCREEN")

            siteId=bundlevalue!!.getString("SITE_ID")

            // A missing or empty FROM_WHICH_SCREEN leaves the layout's default visibilities. The
            // two-button row is hidden in both branches.
            if (!TextUtils.isEmpty(isFromWhichScreen)) {

                if (isFromWhichScreen == "isFromQuickServeMenuScreen") {

                    recentOrderedListView!!.visibility = View.GONE

                    twoButtonLayout!!.visibility = View.GONE

                    recentOrderLayout!!.visibility = View.GONE

                } else {

                    twoButtonLayout!!.visibility = View.GONE

                    recentOrderedListView!!.visibility = View.VISIBLE

                    recentOrderLayout!!.visibility = View.VISIBLE
                }
            }

            payYourOrder!!.setOnClickListener {
                // The cast requires the host activity to be an AppCompatActivity. The up and home
                // buttons are enabled so the user can navigate back from the payment screen.
                actionBar = (activity as AppCompatActivity).supportActionBar

                actionBar!!.show()

                actionBar!!.setDisplayHomeAsUpEnabled(true)

                actionBar!!.setHomeButtonEnabled(true)

                val paymentFragment = BjsPaymentFragment()

                // Replaces whatever is in frame_container with the payment fragment, then
                // dismisses this dialog.
                fragmentManager!!.beginTransaction()
                        .replace(R.id.frame_container, paymentFragment, "navigate_home_screen")
                        .commit()

                dismiss()

            }

            close!!.setOnClickListener { dismiss() }

            closeImageView!!.setOnClickListener { dismiss() }

            // The recently added list is always built, even when the menu-screen branch has hidden
            // it. The ordered list is built only for the menu screen.
            populateRecentlyAddedData(activity!!)

            if (isFromWhichScreen == "isFromQuickServeMenuScreen") {
                populateListData(activity!!)
            }

            // Only the first open check is used
            for (data in QuickServeUtility.openCheckQSData!!) {
                // With an empty openCheckQSData these four fields stay null, so the check label
                // and the totals below are left untouched.
                checkSubTotal = data.checkSubTotal
                checkTax = data.checkTax
                checkNumber = data.checkNumber
                tableNumber = data.tableNumber
                break
            }

            if (isFromWhichScreen == "isFromSubmitSuccessfullyScreen") {
                for (i in 0 until QuickServeModel.quickServeItemListArray.size) {

                    try {
                        // Example: prices "4.50" and "3.25" sum to 7.75, so formattedPrice becomes
                        // "7.75". A non-numeric price is logged and skipped, and the sum keeps the
                        // earlier items.
                        recentAddedItemPrice = recentAddedItemPrice!! + QuickServeModel.quickServeItemListArray[i].itemPrice.toFloat()
                        formattedPrice = String.format(Locale.US, "%.2f", recentAddedItemPrice)

                    } catch (e: NumberFormatException) {
                        logger.log(Level.WARNING, "Unexpected Exception in processing!", e)
                    }

                }

            } else {
                recentAddedItemPrice = 0.0f

                formattedPrice = ""
            }


            // Written only when both parts are present, for example "Check #12 | Table #5".
            if (!TextUtils.isEmpty(checkNumber) && !TextUtils.isEmpty(tableNumber)) {

                checkNo!!.text = StringBuilder().append("Check #").append(checkNumber).append(" | Table #").append(tableNumber).toString()
            }


            if (isFromWhichScreen == "isFromSubmitSuccessfullyScreen") {

                if (!TextUtils.isEmpty(formattedPrice) && !TextUtils.isEmpty(checkSubTotal)) {

                    // Example: formattedPrice "7.75" plus a check subtotal of "20.00" gives 27.75,
                    // which is shown as "$27.75".
                    updatedPrice = java.lang.Float.valueOf(formattedPrice!!) + java.lang.Float.valueOf(checkSubTotal!!)

                    quickServeSubtotalValue!!.text = StringBuilder().append("$").append(String.format(Locale.US, "%.2f", updatedPrice)).toString()

                    quickServerTax!!.text = "Estimated Tax: "

                    // Tax is recalculated from the model for this site rather than taken from the
                    // check. If siteId is null, the !! throws into the outer catch.
                    val modelTax = QuickServeModel.getTaxForSelectedItems(restaurantFinder!!, siteId!!)

                    // When the model returns no tax, the tax and total labels keep their layout
                    // text.
                    if (!TextUtils.isEmpty(modelTax)) {

                        quickServerTaxValue!!.text = StringBuilder().append("$").append(String.format(Locale.US, "%.2f", java.lang.Float.valueOf(modelTax))).toString()

                        val quickServerTotalStr = updatedPrice!! + java.lang.Float.valueOf(modelTax)

                        quickServerTotalValue!!.text = StringBuilder().append("$").append(String.format(Locale.US, "%.2f", quickServerTotalStr)).toString()
                    }

                }
            } else {

                // Off the submit path, the values come straight from the check. Each label is
                // filled independently, and Float.valueOf throws into the outer catch on
                // non-numeric text.
                if (!TextUtils.isEmpty(checkSubTotal)) {

                    quickServeSubtotalValue!!.text = StringBuilder().append("$").append(String.format(Locale.US, "%.2f", java.lang.Float.valueOf(checkSubTotal!!))).toString()
                }

                if (!TextUtils.isEmpty(checkTax)) {

                    quickServerTaxValue!!.text = StringBuilder().append("$").append(String.format(Locale.US, "%.2f", java.lang.Float.valueOf(checkTax!!))).toString()
                }

                if (!TextUtils.isEmpty(checkSubTotal) && !TextUtils.isEmpty(checkTax)) {

                    // Example: subtotal "20.00" and tax "1.60" give "$21.60". The total is shown
                    // only when both parts exist.
                    val quickServerTotalStr = java.lang.Float.valueOf(checkSubTotal!!) + java.lang.Float.valueOf(checkTax!!)

                    quickServerTotalValue!!.text = StringBuilder().append("$").append(String.format(Locale.US, "%.2f", quickServerTotalStr)).toString()

                }

            }

            // Consume back key presses so they don't dismiss the dialog
            view.isFocusableInTouchMode = true

            view.requestFocus()

            // Returns true only for the back key's down event, so that event is consumed. Key-up
            // and all other keys pass through.
            view.setOnKeyListener { _, keyCode, event -> event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK }

        } catch (e: Exception) {
            logger.log(Level.WARNING, "Unexpected Exception in processing!", e)
        }

        return view
    }

    /**
     * Requires openCheckQSData to hold at least one check with a non-null itemList. Otherwise
     * quickServeItemList stays null, the !! on the merge throws, and onCreateView's catch ends
     * setup.
     */
    private fun populateRecentlyAddedData(context: Context) {

        val layoutManager = LinearLayoutManager(context)

        layoutManager.orientation = RecyclerView.VERTICAL

        recentOrderedListView!!.layoutManager = layoutManager

        // Model items are added first, so they appear above the open check's items in the adapter.
        quickServeTempItemList.addAll(QuickServeModel.quickServeItemListArray)


        if (showStar) {
            // Only the first open check is used
            for (data in QuickServeUtility.openCheckQSData!!) {

                quickServeItemList = data.itemList
                break
            }
            quickServeTempItemList.addAll(quickServeItemList!!)
        }

        val mAdapter = QuickServeItemsConfirmOrderedListAdapter(activity!!,
                siteId, quickServeTempItemList,
                menuList, showStar, false)

        // The dialog is resized only when there are more than ELEMENT_COUNT items, for example 11
        // or more, and the caller is not the menu screen.
        if (quickServeTempItemList.size > ELEMENT_COUNT && isFromWhichScreen != "isFromQuickServeMenuScreen") {

            changeRecyclerViewHeight()
        }

        recentOrderedListView!!.adapter = mAdapter
    }

    override fun onResume() {
        // Gravity and background are reapplied on every resume, before super.onResume runs.
        val window = dialog!!.window
        window!!.setGravity(Gravity.CENTER_VERTICAL)
        window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)
        super.onResume()
    }

    /**
     * Binds the ordered-items list to every open check in openCheckQSData, not only the first one.
     */
    private fun populateListData(context: Context) {

        val layoutManager = LinearLayoutManager(context)

        layoutManager.orientation = RecyclerView.VERTICAL

        quickServeItemOrderedListView!!.layoutManager = layoutManager

        val mAdapter = QuickServeItemsOrderedListAdapter(activity!!, QuickServeUtility.openCheckQSData!!)

        if (quickServeTempItemList.size > ELEMENT_COUNT && isFromWhichScreen != "isFromQuickServeMenuScreen") {

            changeRecyclerViewHeight()
        }


        quickServeItemOrderedListView!!.adapter = mAdapter
    }

    /**
     * Sizes the outer check layout to the real screen size. The width is always the screen width
     * divided by 1.30. The height divisor depends on the display size reported by Utility: for a
     * 1080x1920 screen, the width is 830, and the height is 1280 at 5.75 or above, 1066 at 4.59 or
     * below, and 1200 in between.
     */
    private fun changeRecyclerViewHeight() {

        val params = LinearLayout.LayoutParams(
                (BjsUtility.getRealScreenWidth(context) / 1.30).toInt(),
                (BjsUtility.getRealScreenHeight(context) / 1.60).toInt())

        val paramsIphone5 = LinearLayout.LayoutParams(
                (BjsUtility.getRealScreenWidth(context) / 1.30).toInt(),
                (BjsUtility.getRealScreenHeight(context) / 1.50).toInt())

        val paramsAndroidDefault = LinearLayout.LayoutParams(
                (BjsUtility.getRealScreenWidth(context) / 1.30).toInt(),
                (BjsUtility.getRealScreenHeight(context) / 1.80).toInt())

        // parseDouble throws on non-numeric text. Since this runs during onCreateView, the outer
        // catch logs the error and the layout keeps its size.
        if (java.lang.Double.parseDouble(Utility.getDisplaySize(activity!!)) >= 5.75) {

            viewCheckLayout!!.layoutParams = paramsIphone5
        } else if (java.lang.Double.parseDouble(Utility.getDisplaySize(activity!!)) <= 4.59) {

            viewCheckLayout!!.layoutParams = paramsAndroidDefault
        } else {

            viewCheckLayout!!.layoutParams = params
        }
    }

    companion object {

        /**
         * Public tag for callers that add or find this dialog by tag.
         */
        val TAG: String = BjsQuickServeYourCheckDialogFragment::class.java.simpleName

        /**
         * Item-count threshold above which changeRecyclerViewHeight is applied.
         */
        private val ELEMENT_COUNT = 10

        /**
         * Each call creates a new fragment; no instance is shared between callers.
         */
        @Synchronized
        fun getInstance(): BjsQuickServeYourCheckDialogFragment = BjsQuickServeYourCheckDialogFragment()
    }
}
