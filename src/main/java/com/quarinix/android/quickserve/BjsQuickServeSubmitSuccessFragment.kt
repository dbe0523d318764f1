/*
 * Shows the confirmation screen after a quick-serve order is submitted. It lists the items in the
 * shared QuickServeModel item list, shows the open check subtotal from
 * QuickServeUtility.openCheckQSData, and shows a new subtotal that adds the items' prices to it.
 * onCreateView binds the views, reads SITE_ID from the arguments, opens a MenuList and fills the
 * list and totals. onActivityCreated then applies typefaces and wires four actions: go to the main
 * menu, order more (which refetches the open check through GetOpenCheckQSTask), pay, or view the
 * order in a dialog. After a pause, onResume refetches the open check without navigating, so the
 * shared open-check data is refreshed while the screen stays put.
 */
package com.quarinix.android.quickserve

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.adapter.QuickServeItemsConfirmOrderedListAdapter
import com.quarinix.android.atthetable.BjsAtTheTableFragment
import com.quarinix.android.bjsrestaurant.BjsBaseFragment
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import com.quarinix.android.bjsrestaurant.BjsPaymentFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.MenuList
import com.quarinix.android.quickserve.asyncTask.GetOpenCheckQSTask
import com.quarinix.android.quickserve.interfaces.GetOpenCheckQSListener
import com.quarinix.android.quickserve.model.QuickServeModel
import com.quarinix.android.quickserve.model.QuickServeUtility
import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSData
import com.quarinix.android.splitpayment.PayNowGroupCheck
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.setFragmentTransAnimation

import java.util.Locale

class BjsQuickServeSubmitSuccessFragment : BjsBaseFragment() {
    /**
     * Kept so the pay action can show the bar again after onCreateView hid it.
     */
    private var actionBar: ActionBar? = null
    private var quickServeSucessItemListDetails: RecyclerView? = null
    private lateinit var fragment: Fragment
    private var typefaceMedium: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    /**
     * Held across clicks so a second tap on "view your order" does not stack another copy of the
     * dialog while one is visible.
     */
    private var yourCheckDialog: BjsQuickServeYourCheckDialogFragment? = null
    private var bundlevalue: Bundle? = null
    /**
     * Same role as yourCheckDialog but for the disclaimer dialog: a showing instance blocks a new
     * one.
     */
    private var quickServePayYourCheckDialog: Dialog? = null
    private var quickServeOriginalCheckSubtotalValue: TextView? = null
    private var quickServerNewCheckSubtotalValue: TextView? = null
    private var quick_server_new_check_subtotal: TextView? = null

    private var orderMoreItemsLayout: LinearLayout? = null
    private var viewYourOrderLayout: LinearLayout? = null
    private var orderPayYourCheckLayout: LinearLayout? = null
    private var deviceDate: String? = null
    /**
     * Marker values compared with the value argument of displayQuickServeDisclaimerDialog to pick
     * which preference date to save; any other value saves nothing.
     */
    private var payYourCheck = "isFromPayYourCheck"
    private var goToFullApp = "isFromFullApp"
    private var menuList: MenuList? = null
    private var checkSubTotal: String? = null
    private var checkNumber: String? = null
    private var tableNumber: String? = null
    private var siteId: String? = null
    private var getOpenCheckQSTask: GetOpenCheckQSTask? = null
    /**
     * Item count above which the list height is fixed by changeRecyclerViewHeight; with 3 or more
     * items the height is set, with 0 to 2 the layout's own height stays.
     */
    private val ELEMENT_COUNT = 2
    private var at_the_table_title: TextView? = null
    private var table_no_layout: LinearLayout? = null
    private var tableNo: TextView? = null
    private var tableNumberValue: TextView? = null
    private var rootView: View? = null

    /**
     * Set in onPause and consumed in onResume, so the open check is refetched only when returning
     * to this screen, not on the first resume after creation.
     */
    private var getOpenCheckFlag: Boolean = false

    /**
     * Runs after onCreateView, so the views stored in fields there are already bound when
     * initializeViews dereferences them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = activity!!
        initializeViews(context)
    }

    /**
     * Only styles and wires views. Some of them are looked up here through view, and others come
     * from fields filled in onCreateView, which must run first.
     */
    private fun initializeViews(context: Context) {
        typefaceBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        typefaceBold = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")

        val quick_serve_menu_title = view!!.findViewById<TextView>(R.id.quick_serve_menu_title)
        quick_serve_menu_title.setTypeface(typefaceBold)

        val quick_serve_item_ordered = view!!.findViewById<TextView>(R.id.quick_serve_item_ordered)
        quick_serve_item_ordered.setTypeface(typefaceBold)

        val order_success_message = view!!.findViewById<TextView>(R.id.order_success_message)
        order_success_message.setTypeface(typefaceBold)

        val quick_serve_original_check_subtotal = view!!.findViewById<TextView>(R.id.quick_serve_original_check_subtotal)
        quick_serve_original_check_subtotal.setTypeface(typefaceBold)

        quickServeOriginalCheckSubtotalValue!!.setTypeface(typefaceBold)

        quick_server_new_check_subtotal!!.setTypeface(typefaceBold)

        quickServerNewCheckSubtotalValue!!.setTypeface(typefaceBold)

        val quick_serve_view_your_order = view!!.findViewById<TextView>(R.id.quick_serve_view_your_order)
        quick_serve_view_your_order!!.setTypeface(typefaceBold)

        val quick_serve_tax_not_included = view!!.findViewById<TextView>(R.id.quick_server_tax_not_included)
        quick_serve_tax_not_included.setTypeface(typefaceMedium)

        val quick_serve_add_more_items = view!!.findViewById<TextView>(R.id.quick_serve_add_more_items)
        quick_serve_add_more_items.setTypeface(typefaceBold)

        val quick_serve_pay_your_check = view!!.findViewById<TextView>(R.id.quick_serve_pay_your_check)
        quick_serve_pay_your_check.setTypeface(typefaceBold)

        val quick_serve_go_to_full_app = view!!.findViewById<TextView>(R.id.quick_serve_go_to_full_app)
        quick_serve_go_to_full_app.setTypeface(typefaceBold)

        at_the_table_title!!.setTypeface(typefaceBold)

        // Looks up the same view as quick_serve_go_to_full_app and ORs the underline flag into its
        // existing paint flags, so earlier flags are kept.
        val quick_serve_go_to_full_app_underline = view!!.findViewById<TextView>(R.id.quick_serve_go_to_full_app)
        quick_serve_go_to_full_app_underline.setPaintFlags(quick_serve_go_to_full_app_underline.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        val goToFullApplayout = view!!
                .findViewById<LinearLayout>(R.id.go_to_full_app_layout)
        // Empties the shared item list, then replaces the container with the main menu tagged
        // "home". The transaction has no back stack entry and no animation.
        goToFullApplayout.setOnClickListener {
            clearData()
            fragment = BjsMainMenuFragment()
            val fragmentManager = getFragmentManager()
            fragmentManager!!
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment, "home")
                    .commit()
        }
        viewYourOrderLayout!!.setOnClickListener {
            showAllOrderPopUp()
        }
        // Undoes the hidden action bar from onCreateView and enables up navigation before leaving.
        // tableNumber here is the value loadCheckSubTotal took from the open-check data. The
        // replace is not added to the back stack.
        orderPayYourCheckLayout!!.setOnClickListener {
            actionBar!!.show()
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar!!.setHomeButtonEnabled(true)
            (activity!! as BjsMainActivity).hideShoppingCartIcons()
            val walletSelected = Bundle()
            walletSelected
                    .putBoolean("isFromQSR", true)
            walletSelected.putString("tableNumber", tableNumber)
            val fragment = BjsPaymentFragment()
            val fragmentManager = getFragmentManager()
            fragment.arguments = walletSelected
            fragmentManager!!
                    .beginTransaction()
                    .replace(
                            R.id.frame_container,
                            fragment,
                            "navigate_to_quick_serve"
                    )
                    .commit()
        }

        // Clears the submitted items and refetches the open check with the navigate flag set, so
        // success moves on to the at-the-table screen.
        orderMoreItemsLayout!!.setOnClickListener {
            clearData()
            apiCall(true)
        }
    }


    /**
     * Fetches the open check for the current customer and table. When apicallFlag is true, a
     * success with data opens the at-the-table screen. When it is false, success only refreshes
     * shared data. Any failure or empty result goes to the no-open-check screen in both cases.
     * With no network it shows the network dialog and starts nothing.
     */
    private fun apiCall(apicallFlag: Boolean) {
        if (BjsUtility.isNetworkAviable(activity!!)) {
            // Guest users are read from the guest preference with "0" as default. Account users
            // come from the account details with no default, so a missing id there is null.
            val customerId =
                    if (BjsUtility.isGuestUser(activity)) {
                        val getCustomerid = SharedPreferenceData.getGuestUserCustomerId(activity)
                        getCustomerid.getString("customerIdGuestUser", "0")
                    } else {
                        val getCreateAccountDetails = SharedPreferenceData.getCreateAccountDetails(activity)
                        getCreateAccountDetails.getString("customerid", null)
                    }

            // A new task is created only when none exists or the last one is not running, so
            // repeated taps while a request is in flight start nothing.
            if (getOpenCheckQSTask == null || getOpenCheckQSTask?.status != AsyncTask.Status.RUNNING) {
                getOpenCheckQSTask = GetOpenCheckQSTask(activity!!, customerId!!, siteId, tableNumber!!, false)
                getOpenCheckQSTask!!.setListener(object : GetOpenCheckQSListener {
                    // The siteId and checkNumber parameters shadow the fragment's fields, so the
                    // code below uses the response's values, not those loaded by
                    // loadCheckSubTotal.
                    override fun onGettingOpenCheckQSResponse(
                            isSuccess: Boolean,
                            resultCode: String,
                            siteId: String,
                            checkNumber: String,
                            directNavigationToQSR: Boolean,
                            getOpenCheckQSData: List<GetOpenCheckQSData>?
                    ) {
                        // The response can arrive after the fragment has been removed. Stopping
                        // here avoids touching activity or fragmentManager when detached.
                        if (!isAdded) return
                        if (isSuccess) {
                            if (getOpenCheckQSData!!.size > 0) {
                                // Replaces the shared open-check list that loadCheckSubTotal
                                // reads. The insert into menuList runs only when the list is
                                // non-empty and menuList was opened in onCreateView. Its
                                // exceptions are logged and do not stop the navigation step.
                                QuickServeUtility.openCheckQSData = getOpenCheckQSData
                                try {
                                    if (!QuickServeUtility.openCheckQSData!!.isEmpty() && menuList != null) {
                                        QuickServeUtility.insertAtTheTableData(menuList!!)
                                    }
                                } catch (e: Exception) {
                                    AppLog.print("AtTheTabledata ::", "Exception$e")
                                }

                                if (apicallFlag) {
                                    navigateToQuickServeMenu(siteId, checkNumber)
                                }
                            }else{
                                navigateToNoOpenCheckPopUp(checkNumber, true)
                            }
                        }else{
                            navigateToNoOpenCheckPopUp(checkNumber, true)
                        }
                    }
                })
                getOpenCheckQSTask?.execute()
            }
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
    }

    /**
     * Saves the current device date against the given value and rewrites the stored editOption
     * flag with the value it already has, so this write does not change it. It then replaces the
     * screen, without a back stack entry, passing that value as "tableNo" and the NoCheckShown
     * flag.
     */
    private fun navigateToNoOpenCheckPopUp(tableNofromResponse : String , NoCheckShown: Boolean) {
        val currentDeviceDate = BjsUtility.getInstance().currentDeviceDate
        SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, currentDeviceDate, tableNofromResponse ,SharedPreferenceData.getDeviceDateForTableNumber(activity!!).getBoolean("editOption",false))
        val fragment = BjsQuickServeNoOpenCheckFragment()
        val bundle = Bundle()
        bundle.putString("tableNo", tableNofromResponse)
        bundle.putBoolean("NoCheckShown",NoCheckShown)
        fragment.arguments = bundle

        fragmentManager!!
                .beginTransaction()
                .setFragmentTransAnimation()
                .replace(R.id.frame_container, fragment)
                .commit()
    }

    /**
     * Builds fresh arguments each time, marking this screen as the origin and passing siteId. That
     * value may already be overwritten by loadCheckSubTotal with the open check's site id.
     */
    private fun showAllOrderPopUp() {
        if (yourCheckDialog != null) {
            if (yourCheckDialog!!.isVisible) {
                return
            }
        }

        bundlevalue = Bundle()
        bundlevalue!!.putString(
                "FROM_WHICH_SCREEN",
                "isFromSubmitSuccessfullyScreen"
        )
        bundlevalue!!.putString("SITE_ID", siteId)
        yourCheckDialog = BjsQuickServeYourCheckDialogFragment.getInstance()
        yourCheckDialog!!.arguments = bundlevalue
        yourCheckDialog!!.show(
                activity!!.supportFragmentManager,
                BjsQuickServeYourCheckDialogFragment.TAG
        )
    }

    /**
     * The only transition here that is added to the back stack, so back from the at-the-table
     * screen returns to this one. The second argument is stored under "tableNumber" and editing
     * the table is turned off.
     */
    private fun navigateToQuickServeMenu(siteId: String?, tableNumber: String?) {

        val fragment = BjsAtTheTableFragment()
        val bundle = Bundle()
        bundle.putString("SiteId", siteId)
        bundle.putString("tableNumber", tableNumber)
        bundle.putBoolean("showEditTable", false)
        fragment.arguments = bundle
        val fm = fragmentManager
        fm!!
                .beginTransaction()
                .setFragmentTransAnimation()
                .replace(R.id.frame_container, fragment, "QuickServeFragment")
                .addToBackStack(null)
                .commit()
    }

    /**
     * Shows the disclaimer popup once at a time. With isFullAppButtonClicked true, the button,
     * header and first text show the full-app strings, otherwise the layout's own texts stay. The
     * close icon and continue button both save today's device date under the key matching value
     * and dismiss. "Go back" only dismisses.
     */
    fun displayQuickServeDisclaimerDialog(isFullAppButtonClicked: Boolean, value: String) {
        if (quickServePayYourCheckDialog != null) {
            if (quickServePayYourCheckDialog!!.isShowing) {
                return
            }
        }
        quickServePayYourCheckDialog = Dialog(activity!!)
        quickServePayYourCheckDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        quickServePayYourCheckDialog!!.setContentView(R.layout.quick_serve_disclaimers_popup)
        val window = quickServePayYourCheckDialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setCancelable(false) makes the back key and outside taps leave the dialog open, so only
        // its own buttons close it.
        quickServePayYourCheckDialog!!.show()
        quickServePayYourCheckDialog!!.setCancelable(false)
        val continueToPayCheckButton: Button = quickServePayYourCheckDialog!!.findViewById(
                R.id.continue_to_pay_your_check
        )

        if (isFullAppButtonClicked) {
            continueToPayCheckButton.setText(
                    activity!!.resources.getString(R.string.quick_serve_menu_table_continue_to_full_app)
            )
        }
        val gobackToAddItems: Button = quickServePayYourCheckDialog!!.findViewById(R.id.go_back_to_add_items)
        val quickServePayYourCheckDialogHeader = quickServePayYourCheckDialog!!.findViewById<TextView>(R.id.quickServePayYourCheckDialogHeader)

        if (isFullAppButtonClicked) {
            quickServePayYourCheckDialogHeader.setText(
                    activity!!.resources
                            .getString(R.string.quick_serve_go_to_full_app)
            )
        }
        val quickServeMenuDialogContentTextView1 = quickServePayYourCheckDialog!!.findViewById<TextView>(R.id.quick_serve_menu_table_text)
        if (isFullAppButtonClicked) {
            quickServeMenuDialogContentTextView1.setText(
                    activity!!.resources
                            .getString(R.string.quick_serve_disclaimer3_text)
            )
        }
        val quickServeMenuDialogContentTextView2 = quickServePayYourCheckDialog!!.findViewById<TextView>(R.id.quick_serve_menu_table_text2)
        quickServeMenuDialogContentTextView1.setTypeface(typefaceMedium)
        quickServeMenuDialogContentTextView2.setTypeface(typefaceMedium)
        quickServePayYourCheckDialogHeader.setTypeface(typefaceBold)
        gobackToAddItems.setTypeface(typefaceBold)
        continueToPayCheckButton.setTypeface(typefaceBold)
        quickServePayYourCheckDialog!!
                .findViewById<ImageView>(R.id.close_imageView)
                .setOnClickListener {
                    deviceDate = BjsUtility.getInstance().currentDeviceDate
                    // An empty value, or one matching neither marker, records no date.
                    if (TextUtils.isEmpty(value)) {
                    } else {
                        if (value == payYourCheck) {
                            SharedPreferenceData
                                    .saveDeviceDateForPayYourCheck(
                                            activity!! ,
                                            deviceDate,
                                            payYourCheck
                                    )
                        } else if (value == goToFullApp) {
                            SharedPreferenceData
                                    .saveDeviceDateForGoToFullApp(
                                            activity!! ,
                                            deviceDate,
                                            goToFullApp
                                    )
                        }
                    }
                    quickServePayYourCheckDialog!!.dismiss()
                }
        gobackToAddItems.setOnClickListener { quickServePayYourCheckDialog!!.dismiss() }
        continueToPayCheckButton.setOnClickListener {
            deviceDate = BjsUtility.getInstance().currentDeviceDate
            if (TextUtils.isEmpty(value)) {
            } else {
                if (value == payYourCheck) {
                    SharedPreferenceData
                            .saveDeviceDateForPayYourCheck(
                                    activity!! ,
                                    deviceDate,
                                    payYourCheck
                            )
                } else if (value == goToFullApp) {
                    SharedPreferenceData
                            .saveDeviceDateForGoToFullApp(
                                    activity!! ,
                                    deviceDate,
                                    goToFullApp
                            )
                }
            }
            quickServePayYourCheckDialog!!.dismiss()
        }

    }

    /**
     * Hides the action bar and binds every view later used by initializeViews, populateListData
     * and the totals. It needs arguments holding SITE_ID. MenuList is opened before
     * populateListData because the adapter and the open-check insert in apiCall use it.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar!!.hide()
        val rootView: View = inflater.inflate(R.layout.quick_serve_successfully_submitted_layout, container, false)
        this.rootView = rootView
        quickServeSucessItemListDetails = rootView
                .findViewById<RecyclerView>(R.id.quick_serve_item_ordered_list_view)
        quickServeOriginalCheckSubtotalValue = rootView
                .findViewById<TextView>(R.id.quick_serve_original_check_subtotal_value)
        quickServerNewCheckSubtotalValue = rootView
                .findViewById<TextView>(R.id.quick_server_new_check_subtotal_value)
        quick_server_new_check_subtotal = rootView
                .findViewById<TextView>(R.id.quick_server_new_check_subtotal)
        at_the_table_title = rootView
                .findViewById<TextView>(R.id.at_the_table_title)
        table_no_layout = rootView
                .findViewById<LinearLayout>(R.id.table_no_layout)
        tableNo = rootView.findViewById<TextView>(R.id.table_no)
        tableNumberValue = rootView.findViewById<TextView>(R.id.table_no_value)
        orderMoreItemsLayout = rootView
                .findViewById<LinearLayout>(R.id.order_more_items_layout)
        viewYourOrderLayout = rootView
                .findViewById<LinearLayout>(R.id.view_your_order_layout)
        orderPayYourCheckLayout = rootView
                .findViewById<LinearLayout>(R.id.order_pay_your_check_layout)

        typefaceBook = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        tableNo!!.setTypeface(typefaceBook)
        tableNumberValue!!.setTypeface(typefaceBook)
        val bundle = this.arguments
        siteId = bundle!!.getString("SITE_ID")
        menuList = MenuList(activity!!)
        menuList!!.open()
        populateListData(activity!!)
        // The root must be focusable and focused for its key listener to receive the back key.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        // Swallow the back key so this screen can't be left with it
        rootView.setOnKeyListener { _, keyCode, keyEvent -> keyEvent!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK }
        return rootView
    }

    /**
     * Empties the shared item list in place. Other holders of the same list, such as an adapter
     * built from it, see it empty afterwards.
     */
    private fun clearData() {
        if (QuickServeModel.quickServeItemListArray != null && QuickServeModel.quickServeItemListArray
                .size > 0
        ) {
            QuickServeModel.quickServeItemListArray
                    .clear()
        }
    }

    /**
     * The adapter is built with the siteId from the arguments, before loadCheckSubTotal may
     * replace it. loadCheckSubTotal must run before loadTotalPrice, which adds checkSubTotal, and
     * before the table row check, which shows tableNumber.
     */
    private fun populateListData(context: Context) {
        val recyclerViewLayoutManager = LinearLayoutManager(context)
        recyclerViewLayoutManager.orientation = LinearLayoutManager.VERTICAL
        quickServeSucessItemListDetails!!.layoutManager = recyclerViewLayoutManager
        val menuListAdapter = QuickServeItemsConfirmOrderedListAdapter(
                activity!! ,
                siteId,
                QuickServeModel.quickServeItemListArray ,
                menuList,
                false,true
        )
        if (QuickServeModel.quickServeItemListArray.size > ELEMENT_COUNT) {
            changeRecyclerViewHeight()
        }
        quickServeSucessItemListDetails!!.adapter = menuListAdapter
        loadCheckSubTotal()
        loadTotalPrice()
        // The table number row is shown only when the stored editOption flag is true, and its
        // value is set only when the open check gave a non-empty table number.
        if (SharedPreferenceData.getDeviceDateForTableNumber(activity!!).getBoolean("editOption",false))
        {
            table_no_layout!!.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(tableNumber)) tableNumberValue!!.text = tableNumber
        }else{
            table_no_layout!!.visibility = View.GONE
        }

    }

    /**
     * Sums the item prices, formats the sum with PayNowGroupCheck.round and two decimals in
     * Locale.US, parses it back and adds checkSubTotal. Example: items 4.50 and 3.25 give 7.75,
     * plus a subtotal of 12.40 gives 20.15, shown as "$20.15*".
     */
    private fun loadTotalPrice() {
        var totalAmount = 0.0f
        for (menuItem in QuickServeModel.quickServeItemListArray) {
            val itemPrice = menuItem.itemPrice
            totalAmount = java.lang.Float.valueOf(totalAmount) + java.lang.Float.valueOf(itemPrice)
        }
        var valueUsedForDisplay = String.format(
                Locale.US,
                "%.2f",
                PayNowGroupCheck.round(totalAmount, 2)
        )
        // Parsing the formatted text back means the item sum added to the check subtotal is the
        // two-decimal value that was displayed.
        totalAmount = java.lang.Float.valueOf(valueUsedForDisplay)
        totalAmount += java.lang.Float.valueOf(
                checkSubTotal!!
        )
        valueUsedForDisplay = String.format(
                Locale.US,
                "%.2f",
                PayNowGroupCheck.round(totalAmount, 2)
        )
        quickServerNewCheckSubtotalValue!!.setText(
                "$" + valueUsedForDisplay.toString() + "*"
        )
        // Leading spaces keep the label aligned with shorter amounts
        if (quickServerNewCheckSubtotalValue!!.text.length <= 7) {
            quick_server_new_check_subtotal!!.setText(
                    "      New Order SubTotal:"
            )
        } else if (quickServerNewCheckSubtotalValue!!.text.length <= 8) {
            quick_server_new_check_subtotal!!.setText(
                    "    New Order SubTotal:"
            )
        } else {
            quick_server_new_check_subtotal!!.setText(
                    "New Order SubTotal:"
            )
        }
    }

    /**
     * Each entry overwrites the four fields, so only the last open-check entry counts. With an
     * empty list the fields keep their earlier values. The original subtotal text is set only for
     * a non-empty subtotal.
     */
    private fun loadCheckSubTotal() {
        for (table in QuickServeUtility.openCheckQSData!!) {
            checkSubTotal = table.checkSubTotal
            checkNumber = table.checkNumber
            tableNumber = table.tableNumber
            siteId = table.siteId
        }
        if (!TextUtils.isEmpty(checkSubTotal)) {
            quickServeOriginalCheckSubtotalValue!!.setText("$$checkSubTotal")
        }
    }

    /**
     * Picks a fixed layout height from Utility.getDisplaySize. A size of 5.75 or more gives 505,
     * 4.59 or less gives 290, and anything between, such as 5.0, gives 430. Reassigning
     * layoutParams makes the new height take effect.
     */
    private fun changeRecyclerViewHeight() {
        val recyclerViewHeight = quickServeSucessItemListDetails!!.layoutParams
        if (Utility.getDisplaySize(activity!!).toDouble() >= 5.75) {
            recyclerViewHeight.height = 505
        } else if (Utility.getDisplaySize(activity!!).toDouble() <= 4.59) {
            recyclerViewHeight.height = 290
        } else {
            recyclerViewHeight.height = 430
        }
        quickServeSucessItemListDetails!!.layoutParams = recyclerViewHeight
    }

    /**
     * Runs the fetch with the navigate flag false, so returning to this screen refreshes the
     * shared open check without leaving it. A failed fetch still moves to the no-open-check
     * screen.
     */
    override fun onResume() {
        super.onResume()
        if(getOpenCheckFlag){
            getOpenCheckFlag = false
            apiCall(false)
        }
    }

    override fun onPause() {
        super.onPause()
        getOpenCheckFlag = true
    }
}
