/*
 * Builds and shows three quick-serve dialogs: one for entering a table number, one for location or
 * check messages, and one that asks the user to confirm an open check. It also copies the first
 * open check's add-on item lists into the menu store. Because this is a single object, all of its
 * fields are shared across callers. Each dialog kind keeps one Dialog reference, so a new call can
 * either dismiss the old dialog or skip building a new one. The typefaces loaded by the table and
 * message dialogs are reused by the confirmation dialog. The confirmation dialog and
 * insertAtTheTableData both read the stored openCheckQSData, which is replaced with the confirmed
 * list only when the user taps the yes button. Results leave through the callback interfaces
 * passed in, not through return values.
 */
package com.quarinix.android.quickserve.model

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.adapter.QuickServeItemsOrderedListAdapter
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.MenuList
import com.quarinix.android.interfaces.ContinueToServeInterface
import com.quarinix.android.quickserve.interfaces.NavigateToOrderHistoryInterface
import com.quarinix.android.quickserve.interfaces.YesThisIsMyCheckInterface
import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSData
import com.quarinix.android.quickserve.responsedata.ItemList
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.SharedPreferenceData

import java.util.Locale

/**
 * Kotlin object, so there is one copy of every field below for the whole process, and each method
 * call overwrites values left by the previous call.
 */
object QuickServeUtility {

    /**
     * The dialog from the latest navigateToMarketingPopup call; a new call dismisses it if it is
     * still showing and then replaces it.
     */
    private var marketingDialog: Dialog? = null
    /**
     * Item list of the first check passed to the latest isThisYourCheckDialog call; it is used
     * only to decide whether the check layout is resized.
     */
    private var quickServeItemList: List<ItemList>? = null
    /**
     * While this dialog is showing, further isThisYourCheckDialog calls return at once instead of
     * building a second one.
     */
    private var isThisYourOrderDialog: Dialog? = null
    /**
     * The dialog from the latest displayQuickServeTableDialog call, dismissed and replaced on each
     * new call.
     */
    private var quickServeTableDialog: Dialog? = null
    /**
     * The four typefaces are reloaded from assets on every table or message dialog;
     * isThisYourCheckDialog only reads them, so they stay null until one of those two has run.
     */
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null
    private var typefaceLight: Typeface? = null
    /**
     * Check container of the latest confirmation dialog; changeRecyclerViewHeight writes new
     * layout params to it.
     */
    private var checkLayout: LinearLayout? = null

    /**
     * These header values are copied from the first stored open check; if the stored list is empty
     * they keep the values from an earlier call.
     */
    private var checkSubTotal: String? = null
    private var checkTax: String? = null
    private var checkNumber: String? = null
    /**
     * Set from the first stored check when the confirmation dialog opens, set again on the yes
     * click, and passed to both yes and no callbacks.
     */
    var tableNumber: String? = null
    private var siteId: String? = null
    /**
     * Read for the confirmation header and by insertAtTheTableData; the yes click replaces it with
     * the list passed to isThisYourCheckDialog.
     */
    var openCheckQSData: List<GetOpenCheckQSData>? = null
    /**
     * Cleared when the table dialog opens; set back to true by that dialog's close button and by
     * each of the confirmation dialog's three buttons.
     */
    var isAtTheTableAPICallRequired = true
    var atTheTableAvailable: Boolean = false
    var IS_SCAN_URL_CONTAINS_SITE_ID: Boolean = false
    var IS_FROM_SCAN_CLICK: Boolean = false
    /**
     * When true, the table dialog's continue button accepts any typed value, even an empty one.
     */
    var isDineInCheckAvailable: Boolean = false
    var tableNumberQuickServe = "0"
    var siteIdQuickServe = "0"
    /**
     * Refreshed at the start of each checkOncePerDayPopUp call, before the saved date is checked,
     * so even calls that return false update it.
     */
    private var currentDeviceDate: String? = null
    var location: Location? = null
    var locationNotFetched: Boolean = false

    /**
     * Returns true only when savedDeviceDate is non-empty, compareDatesCheckOncePerDayPopUp is
     * true for the saved and current dates, and key is exactly "isFromPayYourCheck",
     * "isFromFullApp" or "isFromHomeScreenTableNumber"; any other key gives false. For example,
     * key "isFromFullApp" with a true comparison returns true, while key "other" returns false
     * whatever the dates are.
     */
    fun checkOncePerDayPopUp(savedDeviceDate: String?, key: String): Boolean {
        currentDeviceDate = BjsUtility.getInstance().currentDeviceDate
        // A null or empty saved date returns false without comparing anything.
        if (TextUtils.isEmpty(savedDeviceDate)) {
            return false
        }
        // The three checks differ only in key, so the date comparison can run up to three times in
        // one call.
        if (BjsUtility.getInstance()
                .compareDatesCheckOncePerDayPopUp(savedDeviceDate, currentDeviceDate!!)
            && key == "isFromPayYourCheck"
        ) {
            return true
        }
        if (BjsUtility.getInstance()
                .compareDatesCheckOncePerDayPopUp(savedDeviceDate, currentDeviceDate!!)
            && key == "isFromFullApp"
        ) {
            return true
        }
        return if (BjsUtility.getInstance()
                .compareDatesCheckOncePerDayPopUp(savedDeviceDate, currentDeviceDate!!)
            && key == "isFromHomeScreenTableNumber"
        ) true else false
    }

    /**
     * Shows the table-number dialog. On an accepted continue, it calls onGetFromWhichScreen with
     * fromWhichScreen, the clicked view, and either "" (when the table number is already known) or
     * the typed text. A non-empty noCheckWarningText replaces the message in red bold as soon as
     * the dialog opens.
     */
    fun displayQuickServeTableDialog(
        context: Context,
        noCheckWarningText: String,
        dineInTableNumber: String,
        continueToServeInterfaceObject: ContinueToServeInterface,
        fromWhichScreen: String
    ) {

        // Dismissing the previous dialog before replacing the reference keeps at most one table
        // dialog from this object on screen.
        if (null != quickServeTableDialog) {
            if (quickServeTableDialog!!.isShowing) {
                quickServeTableDialog!!.dismiss()
            }
        }
        isAtTheTableAPICallRequired = false
        quickServeTableDialog = Dialog(context, R.style.DialogStyle)
        val window = quickServeTableDialog!!.window
        if (window != null) {
            window.setGravity(Gravity.CENTER_VERTICAL)
            // This background is replaced by the transparent drawable at the next background call.
            window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)
        }
        quickServeTableDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        quickServeTableDialog!!.setContentView(R.layout.quick_serve_menu_table_number)
        quickServeTableDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        quickServeTableDialog!!.show()
        quickServeTableDialog!!.setCancelable(true)

        // Fonts are loaded into the shared fields here, so a later confirmation dialog picks them
        // up.
        typefaceBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        typefaceBold = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        typefaceLight = Typeface.createFromAsset(context.assets, "Gotham-Light.ttf")
        typefaceMedium = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")

        val continueToServe = quickServeTableDialog!!.findViewById<Button>(R.id.continue_to_serve)
        val tableNumberEdit =
            quickServeTableDialog!!.findViewById<EditText>(R.id.enter_table_number_edit)
        val message = quickServeTableDialog!!.findViewById<TextView>(R.id.quick_serve_menu_table_text)
        val tableNumberLayout =
            quickServeTableDialog!!.findViewById<LinearLayout>(R.id.table_number_layout)
        val closeImageView = quickServeTableDialog!!.findViewById<ImageView>(R.id.close_imageView)
        val quickServeTo = quickServeTableDialog!!.findViewById<TextView>(R.id.quick_serve_to)
        val drinkView = quickServeTableDialog!!.findViewById<TextView>(R.id.drink_view)
        val cakeView = quickServeTableDialog!!.findViewById<TextView>(R.id.cake_view)
        val payView = quickServeTableDialog!!.findViewById<TextView>(R.id.pay_view)

        message.typeface = typefaceBook
        tableNumberEdit.typeface = typefaceBook
        quickServeTo.typeface = typefaceBold
        drinkView.typeface = typefaceBold
        cakeView.typeface = typefaceBold
        payView.typeface = typefaceBold
        continueToServe.typeface = typefaceBold
        continueToServe.setBackgroundResource(R.drawable.buttoncurve)
        continueToServe.isEnabled = true
        continueToServe.isClickable = true

        if (!TextUtils.isEmpty(noCheckWarningText)) {
            message.setTextColor(ContextCompat.getColor(context, R.color.quickred))
            message.text = noCheckWarningText
            message.typeface = typefaceBold
        }
        // A non-empty dineInTableNumber must parse as an Int. For example, "12" hides the edit
        // field, while "0" or "" shows it.
        if (!TextUtils.isEmpty(dineInTableNumber) && dineInTableNumber.toInt() > 0) {
            tableNumberEdit.visibility = View.GONE
        } else {
            tableNumberEdit.visibility = View.VISIBLE
        }

        // Closing without continuing re-enables the at-the-table call flag and sends no callback.
        closeImageView.setOnClickListener {
            BjsUtility.hideKeyboardFrom(context, it)
            isAtTheTableAPICallRequired = true
            quickServeTableDialog!!.dismiss()
        }

        // For example, without a dine-in check, "" and "7" both show the red warning, while "107"
        // is accepted; when isDineInCheckAvailable is true, any input goes through.
        continueToServe.setOnClickListener { view ->
            // Without a dine-in check, an empty or shorter than three character table number is rejected
            if (tableNumberEdit.text.toString().isEmpty() && !isDineInCheckAvailable) {

                message.setTextColor(ContextCompat.getColor(context, R.color.quickred))
                message.text = context.resources.getString(R.string.at_the_table_no_warning)
                message.typeface = typefaceBold
            } else if (!TextUtils.isEmpty(tableNumberEdit.text.toString())
                && tableNumberEdit.text.toString().length < 3
                && !isDineInCheckAvailable
            ) {
                message.typeface = typefaceBold
                message.setTextColor(ContextCompat.getColor(context, R.color.quickred))
                message.text = context.resources.getString(R.string.at_the_table_no_warning)
            } else {
                // Accepted input: the keyboard is hidden and the dialog dismissed before the
                // callback, so the receiver sees no dialog left open.
                BjsUtility.hideKeyboardFrom(context, view)
                quickServeTableDialog!!.dismiss()
                val currentDeviceDateTime = BjsUtility.getInstance().currentDeviceDate
                // A hidden edit field means the table number came from dineInTableNumber. It is
                // saved with the current date and flag false, and the callback gets "" instead of
                // a typed value.
                if (tableNumberEdit.visibility == View.GONE) {
                    if (!TextUtils.isEmpty(dineInTableNumber)) {
                        SharedPreferenceData.saveDeviceDateForTableNumber(
                            context, currentDeviceDateTime, dineInTableNumber, false
                        )
                    }
                    continueToServeInterfaceObject.onGetFromWhichScreen(fromWhichScreen, view, "")
                } else {
                    // On the typed path, only the edit option is saved; no date is stored, and the
                    // typed text goes to the callback.
                    SharedPreferenceData.saveEditOption(true, context)
                    continueToServeInterfaceObject.onGetFromWhichScreen(
                        fromWhichScreen, view, tableNumberEdit.text.toString()
                    )
                }
            }
        }
    }

    /**
     * Shows a message dialog chosen by textMessage, which is compared with exact case against six
     * keys. A key that matches none leaves the layout's own text and visibility. A siteName equal
     * to "Hide" in any case hides the marketing layout; siteName is also formatted into the
     * pending-order messages.
     */
    fun navigateToMarketingPopup(
        context: Context,
        textMessage: String,
        siteName: String,
        navigateToOrderHistoryInterfaceObject: NavigateToOrderHistoryInterface?
    ) {

        if (null != marketingDialog) {
            if (marketingDialog!!.isShowing) {
                marketingDialog!!.dismiss()
            }
        }
        // Unlike the other two dialogs, this one uses the default dialog style, and its window
        // must be non-null here.
        marketingDialog = Dialog(context)
        val window = marketingDialog!!.window!!
        window.setGravity(Gravity.CENTER_VERTICAL)
        window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)
        marketingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        marketingDialog!!.setContentView(R.layout.quick_serve_menu_marketing_pop_up)
        marketingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val message = marketingDialog!!.findViewById<TextView>(R.id.quick_serve_menu_text_message)
        val quickServeTo = marketingDialog!!.findViewById<TextView>(R.id.quick_serve_to)
        val drinkView = marketingDialog!!.findViewById<TextView>(R.id.drink_view)
        val cakeView = marketingDialog!!.findViewById<TextView>(R.id.cake_view)
        val payView = marketingDialog!!.findViewById<TextView>(R.id.pay_view)
        val closeImageView = marketingDialog!!.findViewById<ImageView>(R.id.close_imageView)
        val viewYourCheckButton =
            marketingDialog!!.findViewById<Button>(R.id.quick_serve_view_your_check)
        val cancelYourOrderButton = marketingDialog!!.findViewById<Button>(R.id.cancel_your_order)
        val buttonLayout =
            marketingDialog!!.findViewById<LinearLayout>(R.id.quick_serve_button_layout)
        val goToSettingsLayout =
            marketingDialog!!.findViewById<LinearLayout>(R.id.go_to_settings_layout)
        val goToSettings = marketingDialog!!.findViewById<Button>(R.id.go_to_setting)
        val marketingLayout = marketingDialog!!.findViewById<LinearLayout>(R.id.marketing_layout)
        if (!TextUtils.isEmpty(siteName) && siteName.equals("Hide", ignoreCase = true)) {
            marketingLayout.visibility = View.GONE
        } else {
            marketingLayout.visibility = View.VISIBLE
        }

        typefaceBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        typefaceBold = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        typefaceLight = Typeface.createFromAsset(context.assets, "Gotham-Light.ttf")
        typefaceMedium = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")

        message.setTypeface(typefaceBold)
        quickServeTo.setTypeface(typefaceBold)
        drinkView.setTypeface(typefaceBold)
        cakeView.setTypeface(typefaceBold)
        payView.setTypeface(typefaceBold)
        viewYourCheckButton.setTypeface(typefaceBold)
        cancelYourOrderButton.setTypeface(typefaceBold)
        goToSettings.setTypeface(typefaceBold)
        // For example, "locationoff" in lower case matches no branch, so the message text is not
        // set.
        if (textMessage.contentEquals("locationOff")) {
            message.text = context.resources.getString(R.string.location_on_message)
            goToSettingsLayout.visibility = View.VISIBLE
        } else if (textMessage.contentEquals("locationNotSet")) {
            message.text = context.resources.getString(R.string.location_not_set_message)
            // For this key, the button shows the OK text, and its click only dismisses the dialog
            // (see the check at the top of its listener).
            goToSettings.text = context.getString(R.string.ok_qs)
            goToSettingsLayout.visibility = View.VISIBLE
        } else if (textMessage.contentEquals("locationOnOutsideGeofence")) {
            message.text = context.resources.getString(R.string.inside_geofence_message)
            buttonLayout.visibility = View.GONE
            goToSettingsLayout.visibility = View.GONE
        } else if (textMessage.contentEquals("checkIsClosed")) {
            message.text = context.resources.getString(R.string.check_is_closed)
            buttonLayout.visibility = View.GONE
            goToSettingsLayout.visibility = View.GONE
        } else if (textMessage.contentEquals("pendingDineInOrderInsideGeoFence")) {
            // This key requires context to be an Activity, since it is cast for the permission
            // check. The buttons show only when location services are on and fine location is
            // granted; otherwise the settings button shows instead.
            if (BjsUtility.isLocationEnabled(context) &&
                ActivityCompat.checkSelfPermission(
                    context as Activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // siteName fills the format argument of the resource string.
                val getMessageWithSiteName =
                    String.format(
                        context.resources.getString(R.string.pending_dine_in_order_message),
                        siteName
                    )
                message.text = getMessageWithSiteName
                goToSettingsLayout.visibility = View.GONE
                buttonLayout.visibility = View.VISIBLE
            } else {
                val getMessageWithSiteNameLocationOff =
                    String.format(
                        context.resources.getString(R.string.pending_dine_in_order_message_loc_off),
                        siteName
                    )
                message.text = getMessageWithSiteNameLocationOff
                goToSettingsLayout.visibility = View.VISIBLE
                buttonLayout.visibility = View.GONE
            }
        } else if (textMessage.contentEquals("locationFeatureNotAvailable")) {
            message.text = context.resources.getString(R.string.location_feature_not_available)
            buttonLayout.visibility = View.GONE
            goToSettingsLayout.visibility = View.GONE
        }
        // For any key other than "locationNotSet", this opens the app's details settings when
        // permission was already requested and location is on, and the system location settings
        // otherwise; the dialog is always dismissed afterwards.
        goToSettings.setOnClickListener {
            if (textMessage != "locationNotSet") {
                // The cast means context must be an Activity whenever this button is clicked for a
                // key other than "locationNotSet".
                if (PermissionUtil.hasAlreadyRequested(
                        context as Activity, Manifest.permission.ACCESS_FINE_LOCATION
                    ) &&
                    BjsUtility.isLocationEnabled(context)
                ) {
                    val intent = Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                            "package", context.getPackageName(), null
                        )
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The result returns to the Activity's onActivityResult with request code 10.
                    context.startActivityForResult(intent, 10)
                } else {
                    context.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
            marketingDialog!!.dismiss()
        }
        // The view and cancel buttons pass identical arguments to onClickViewOrCancelYourOrder; a
        // null interface object means the click only dismisses.
        viewYourCheckButton.setOnClickListener {
            navigateToOrderHistoryInterfaceObject?.onClickViewOrCancelYourOrder(
                true, viewYourCheckButton, cancelYourOrderButton
            )
            marketingDialog!!.dismiss()
        }
        cancelYourOrderButton.setOnClickListener {
            navigateToOrderHistoryInterfaceObject?.onClickViewOrCancelYourOrder(
                true, viewYourCheckButton, cancelYourOrderButton
            )
            marketingDialog!!.dismiss()
        }
        closeImageView.setOnClickListener {
            marketingDialog!!.dismiss()
        }
        // The transparent background is set again right before show.
        marketingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        marketingDialog!!.show()
        marketingDialog!!.setCancelable(true)
    }

    /**
     * Shows a non-cancelable dialog that lists all passed checks and heads them with the first
     * stored check's number, subtotal, tax and total. Yes stores the list, reports through
     * onClickYesButton, saves the date with flag true, clears QuickServeModel's list and refreshes
     * the add-on items in menuList. No reports through onClickNoButton.
     */
    fun isThisYourCheckDialog(
        context: Activity,
        yesThisIsMyCheckInterfaceObject: YesThisIsMyCheckInterface,
        openCheckQSData: List<GetOpenCheckQSData>,
        menuList: MenuList?
    ) {

        // Unlike the other dialogs, an open confirmation is kept and the new call is dropped, so
        // its data is not replaced.
        if (null != isThisYourOrderDialog) {
            if (isThisYourOrderDialog!!.isShowing) {
                return
            }
        }
        isThisYourOrderDialog = Dialog(context, R.style.DialogStyle)
        isThisYourOrderDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isThisYourOrderDialog!!.setContentView(R.layout.is_this_your_order)
        isThisYourOrderDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isThisYourOrderDialog!!.show()
        // Not cancelable, so back or an outside tap does not close it; only the close, yes and no
        // buttons do.
        isThisYourOrderDialog!!.setCancelable(false)

        val finalOrderList =
            isThisYourOrderDialog!!.findViewById<RecyclerView>(R.id.your_order_item_list)
        val itemOrder = isThisYourOrderDialog!!.findViewById<TextView>(R.id.item_order)
        val checkNumberTextView = isThisYourOrderDialog!!.findViewById<TextView>(R.id.check_number)
        val subtotalTextView = isThisYourOrderDialog!!.findViewById<TextView>(R.id.quick_serve_subtotal)
        val subTotal = isThisYourOrderDialog!!.findViewById<TextView>(R.id.quick_serve_subtotal_value)
        val taxTextView = isThisYourOrderDialog!!.findViewById<TextView>(R.id.quick_server_tax)
        val tax = isThisYourOrderDialog!!.findViewById<TextView>(R.id.quick_server_tax_value)
        val totalTextView = isThisYourOrderDialog!!.findViewById<TextView>(R.id.quick_server_total)
        val total = isThisYourOrderDialog!!.findViewById<TextView>(R.id.quick_server_total_value)
        val thisIsMyOrder = isThisYourOrderDialog!!.findViewById<Button>(R.id.this_is_my_order)
        val thisIsNotMyOrder = isThisYourOrderDialog!!.findViewById<Button>(R.id.this_is_not_my_order)
        val closeImageView = isThisYourOrderDialog!!.findViewById<ImageView>(R.id.close_imageView)
        checkLayout = isThisYourOrderDialog!!.findViewById(R.id.check_layout1)

        // These typefaces come from an earlier table or message dialog; if neither has run, they
        // are null and the views keep the default font.
        itemOrder.setTypeface(typefaceMedium)
        subtotalTextView.setTypeface(typefaceBook)
        subTotal.setTypeface(typefaceBook)
        taxTextView.setTypeface(typefaceBook)
        tax.setTypeface(typefaceBook)
        totalTextView.setTypeface(typefaceMedium)
        total.setTypeface(typefaceMedium)
        checkNumberTextView.setTypeface(typefaceBook)
        thisIsMyOrder.setTypeface(typefaceBold)
        thisIsNotMyOrder.setTypeface(typefaceBold)
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        finalOrderList.layoutManager = mLayoutManager
        // The adapter gets every passed check, while the header below uses only the first one.
        finalOrderList.adapter = QuickServeItemsOrderedListAdapter(context, openCheckQSData)
        // Only the first open check is taken into account
        quickServeItemList = null
        openCheckQSData.firstOrNull()?.let { getOpenCheckData ->
            quickServeItemList = getOpenCheckData.itemList
        }
        // quickServeItemList is null when the passed list is empty or its first check has no items.
        // More than 12 items switches the check layout to a screen-relative size.
        if ((quickServeItemList?.size ?: 0) > 12) {
            // Resizing is skipped for 12 or fewer items, so the layout keeps its XML size.
            changeRecyclerViewHeight(context)
        }

        // Reads the object's stored openCheckQSData through this, not the parameter of the same
        // name; the property only becomes the passed list on the yes click.
        this.openCheckQSData!!.firstOrNull()?.let { getOpenCheckData ->
            checkSubTotal = getOpenCheckData.checkSubTotal
            checkTax = getOpenCheckData.checkTax
            checkNumber = getOpenCheckData.checkNumber
            tableNumber = getOpenCheckData.tableNumber
            siteId = getOpenCheckData.siteId
        }

        if (!TextUtils.isEmpty(checkNumber)) {
            // For example, check number "4521" shows as "Check #4521".
            checkNumberTextView.text = "Check #$checkNumber"
        }
        if (!TextUtils.isEmpty(checkSubTotal)) {
            // Fixed to two decimals with a US locale, so subtotal "12.5" shows as "$12.50" with a
            // dot whatever the device locale is.
            subTotal.text = "$" + String.format(Locale.US, "%.2f", java.lang.Float.parseFloat(checkSubTotal!!))
        }
        if (!TextUtils.isEmpty(checkTax)) {
            tax.text = "$" + String.format(Locale.US, "%.2f", java.lang.Float.parseFloat(checkTax!!))
        }
        // The total is recomputed from the two strings rather than read from the check, and only
        // when both are non-empty. For example, subtotal "12.5" and tax "1.03" give 13.53, shown
        // as "$13.53".
        if (!TextUtils.isEmpty(checkSubTotal) && !TextUtils.isEmpty(checkTax)) {
            val resultTotal = java.lang.Float.parseFloat(checkSubTotal!!) + java.lang.Float.parseFloat(checkTax!!)
            total.text = "$" + String.format(Locale.US, "%.2f", resultTotal)
        }

        // Closing re-enables the at-the-table call without any callback.
        closeImageView.setOnClickListener {
            isThisYourOrderDialog!!.dismiss()
            isAtTheTableAPICallRequired = true
        }

        // The property is replaced first, so the table number below and insertAtTheTableData both
        // read the confirmed list; siteId still comes from the header step.
        thisIsMyOrder.setOnClickListener {
            this.openCheckQSData = openCheckQSData
            isAtTheTableAPICallRequired = true
            this.openCheckQSData!!.firstOrNull()?.let { getOpenCheckData ->
                tableNumber = getOpenCheckData.tableNumber
            }
            yesThisIsMyCheckInterfaceObject.onClickYesButton(true, tableNumber!!, siteId)
            // The date is saved with flag true here, against false in the table dialog's path.
            val currentDeviceDate1 = BjsUtility.getInstance().currentDeviceDate
            SharedPreferenceData.saveDeviceDateForTableNumber(
                context,
                currentDeviceDate1,
                tableNumber,
                true
            )
            // The shared item list in QuickServeModel is emptied before new add-on items are
            // written.
            if (QuickServeModel.quickServeItemListArray.size > 0) {
                QuickServeModel.quickServeItemListArray.clear()
            }
            // Runs only for a non-empty list and a non-null menuList. Exceptions are logged, and
            // the dialog is still dismissed afterwards.
            try {
                if (!this.openCheckQSData!!.isEmpty() && menuList != null) {
                    insertAtTheTableData(menuList)
                }
            } catch (e: Exception) {
                AppLog.print("AtTheTabledata ::", "Exception$e")
            }
            isThisYourOrderDialog!!.dismiss()
        }

        // Uses the tableNumber and siteId taken from the first stored check when the dialog
        // opened.
        thisIsNotMyOrder.setOnClickListener {
            yesThisIsMyCheckInterfaceObject.onClickNoButton(true, tableNumber!!, siteId)
            isThisYourOrderDialog!!.dismiss()
            isAtTheTableAPICallRequired = true
        }
    }

    /**
     * Refreshes three add-on categories in menuList for the site of the first stored open check.
     * Each id is passed to deleteItemBySCItemId, and then the beverage, dessert and appetizer
     * lists are inserted under the same ids, but only when a list is non-null and non-empty.
     * Requires openCheckQSData to be set; any exception is logged and swallowed.
     */
    fun insertAtTheTableData(menuList: MenuList) {
        try {
            if (!openCheckQSData!!.isEmpty()) {
                // This also overwrites the shared siteId field used by the confirmation callbacks.
                siteId = openCheckQSData!![0].siteId
                // All three deletes run before any insert, so a category whose list is null or
                // empty is deleted and not filled again.
                menuList.deleteItemBySCItemId("0", siteId, "bev123", "")
                menuList.deleteItemBySCItemId("0", siteId, "des123", "")
                menuList.deleteItemBySCItemId("0", siteId, "app123", "")
                // The list was just checked as non-empty, so the first element is present here.
                openCheckQSData!!.firstOrNull()?.let { getOpenCheckQSData ->
                    if (getOpenCheckQSData.bevItemList != null && getOpenCheckQSData.bevItemList!!.size > 0) {
                        menuList.insertQuickServeItems(
                            getOpenCheckQSData.bevItemList!!,
                            siteId,
                            "bev123",
                            "0"
                        )
                    }
                    if (getOpenCheckQSData.dessertList != null && getOpenCheckQSData.dessertList!!.size > 0) {
                        menuList.insertQuickServeItems(
                            getOpenCheckQSData.dessertList!!,
                            siteId,
                            "des123",
                            "0"
                        )
                    }
                    if (getOpenCheckQSData.appetizerList != null && getOpenCheckQSData.appetizerList!!.size > 0) {
                        menuList.insertQuickServeItems(
                            getOpenCheckQSData.appetizerList!!,
                            siteId,
                            "app123",
                            "0"
                        )
                    }
                }

            }
        } catch (e: Exception) {
            AppLog.print("AtTheTabledata ::", "Exception$e")
        }

    }

    /**
     * Sets checkLayout's size from the real screen size and the display size parsed as a Double. A
     * size of 5.75 or more gives width/1.2 and height/2; 4.59 or less gives width/1.3 and
     * height/2.4; anything between gives width/1.3 and height/2. For example, a 1080x2340 screen
     * of size "6.1" gives 900x1170, and of size "5.0" gives 830x1170.
     */
    private fun changeRecyclerViewHeight(context: Activity) {
        try {
            val params1 = LinearLayout.LayoutParams(
                (BjsUtility.getRealScreenWidth(context) / 1.3).toInt(),
                BjsUtility.getRealScreenHeight(context) / 2
            )
            val params = LinearLayout.LayoutParams(
                (BjsUtility.getRealScreenWidth(context) / 1.2).toInt(),
                BjsUtility.getRealScreenHeight(context) / 2
            )
            val params2 = LinearLayout.LayoutParams(
                (BjsUtility.getRealScreenWidth(context) / 1.3).toInt(),
                (BjsUtility.getRealScreenHeight(context) / 2.4).toInt()
            )
            when {
                // Any exception, such as a non-numeric display size or a null checkLayout, is
                // swallowed, and the layout keeps its size.
                java.lang.Double.parseDouble(Utility.getDisplaySize(context)) >= 5.75 -> checkLayout!!.layoutParams = params
                java.lang.Double.parseDouble(Utility.getDisplaySize(context)) <= 4.59 -> checkLayout!!.layoutParams = params2
                else -> checkLayout!!.layoutParams = params1
            }
        } catch (ignored: Exception) {

        }
    }
}
