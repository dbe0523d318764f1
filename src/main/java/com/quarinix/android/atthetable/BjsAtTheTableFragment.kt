/*
 * Shows a three-tab ordering screen (beverages, appetizers, desserts) for a diner at a table, lets
 * them add items to the cart in QuickServeModel.quickServeItemListArray, and leads on to viewing
 * the check, confirming the order or paying. Each tab creates a new QuickServeItemListPresenter,
 * calls its onResume, and then reads uniqueItemList, the list last passed to setUniqueItems,
 * grouping it by subcategory into a sectioned three-column grid. Item taps open a customization
 * dialog, and selection changes come back through notifyDataSetChanged, which refreshes the grid,
 * the running total line and the tab's badge count. Open-check lookups run through
 * GetOpenCheckQSTask and usually end by replacing this fragment with a new instance for the found
 * check. A local broadcast receiver, registered in onResume and removed on teardown, records
 * geofence entry and exit; the cart is shared, so the back and pay actions warn first when it is
 * not empty.
 */
package com.quarinix.android.atthetable

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.atthetable.adapter.SectionedRecyclerViewAdapter
import com.quarinix.android.atthetable.interfaces.AtTheTableClickListener
import com.quarinix.android.atthetable.model.AtTheTableItemSection
import com.quarinix.android.atthetable.model.ItemMenuUseCase
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsBaseFragment
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import com.quarinix.android.bjsrestaurant.BjsPaymentFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.MenuList
import com.quarinix.android.interfaces.ContinueToServeInterface
import com.quarinix.android.interfaces.QuickServeTableNoInterface
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import com.quarinix.android.quickserve.BjsAtTheTableWarningDialogFragment
import com.quarinix.android.quickserve.BjsQuickServeConfirmOrderDialogFragment
import com.quarinix.android.quickserve.BjsQuickServeCustomizationDialogFragment
import com.quarinix.android.quickserve.BjsQuickServeYourCheckDialogFragment
import com.quarinix.android.quickserve.asyncTask.GetOpenCheckQSTask
import com.quarinix.android.quickserve.interactor.QuickServeItemListInteract
import com.quarinix.android.quickserve.interfaces.GetOpenCheckQSListener
import com.quarinix.android.quickserve.interfaces.QuickServeOnItemSelectInterface
import com.quarinix.android.quickserve.interfaces.YesThisIsMyCheckInterface
import com.quarinix.android.quickserve.model.QuickServeModel
import com.quarinix.android.quickserve.model.QuickServeUtility
import com.quarinix.android.quickserve.presenter.QuickServeItemListPresenter
import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSData
import app.order.MenuSubCategory as ItemMenuList
import com.quarinix.android.quickserve.view.QuickServeItemsView
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.DeepLinkResolver
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.setFragmentTransAnimation

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Serves as the view given to each QuickServeItemListPresenter and as the listener given to the
 * table-number dialog, the is-this-your-check dialog and each AtTheTableItemSection. Callbacks
 * from all of them therefore land on this one instance and can change its fields, such as
 * uniqueItemList and itemListPresenter, at any point after the views are bound.
 */
class BjsAtTheTableFragment : BjsBaseFragment(), QuickServeItemsView, ContinueToServeInterface, YesThisIsMyCheckInterface, AtTheTableClickListener {

    /**
     * Site id from the "SiteId" argument; initializeViews() turns null, empty or "-1" into "0"
     * before any presenter, section or dialog receives it, so later force-unwraps of it hold once
     * that method has run.
     */
    private var siteId: String? = null
    /**
     * Holds the fragment arguments in onCreate and is then reused as the arguments bundle for the
     * warning and confirm-order dialogs, so its original content is replaced as soon as either
     * dialog opens.
     */
    private var bundle: Bundle? = null
    /**
     * Kept separate from bundle so the your-check dialog's arguments do not share a bundle with
     * the warning and confirm-order dialogs.
     */
    private var bundlevalue: Bundle? = null
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null
    private var fragment: Fragment? = null
    private var rootView: View? = null
    private lateinit var beveragesLayout: RelativeLayout
    private lateinit var appetizersLayout: RelativeLayout
    private lateinit var dessertsLayout: RelativeLayout
    private lateinit var beveragesText: TextView
    private lateinit var appetizersText: TextView
    private lateinit var dessertsText: TextView
    private lateinit var beveragesCart: TextView
    private lateinit var appetizersCart: TextView
    private lateinit var dessertsCart: TextView
    private lateinit var tableNoLayout: LinearLayout
    private lateinit var tableNo: TextView
    private lateinit var tableNoValue: TextView
    private lateinit var tableNoEditImage: ImageView
    private lateinit var checkNumberTextView: TextView
    /**
     * Check number of the first entry in QuickServeUtility.openCheckQSData, read only when the
     * editable table row is shown.
     */
    private var checkNo: String? = null
    /**
     * Table number from the "tableNumber" argument. onResume force-unwraps it for the open-check
     * reload, and the payment screen receives it.
     */
    private var tableNumber: String? = null
    private lateinit var quickServeAddItemsToCheck: LinearLayout
    private lateinit var orderItemsText: TextView
    private lateinit var viewYourCheckText: TextView
    private lateinit var payYourCheckText: TextView
    private lateinit var selectedItemsText: TextView
    private lateinit var atTheTableTitle: TextView
    private lateinit var quickServeViewYourCheck: LinearLayout
    private lateinit var quickServePayYourCheck: LinearLayout
    private lateinit var quickServeLoadingLayout: LinearLayout
    private lateinit var quickServeNonLoadingLayout: LinearLayout
    private lateinit var quickServeRecyclerview: RecyclerView
    private lateinit var itemsAvailableText: TextView
    private lateinit var goToFullAppLayout: RelativeLayout

    private var confirmOrderDialog: BjsQuickServeConfirmOrderDialogFragment? = null
    private var leaveSelectedItemsDialog: BjsAtTheTableWarningDialogFragment? = null
    private var yourCheckDialog: BjsQuickServeYourCheckDialogFragment? = null
    /**
     * Display text for the table row, built as "#" plus tableNumber, so table 12 shows as "#12".
     */
    private var editTableNo: String? = null
    private var editCheckNo: String? = null
    /**
     * Set in onPause to whether the confirm-order dialog was visible, then read and reset to false
     * by the next onResume, which may reload the open check because of it.
     */
    private var getOpenCheckFlag: Boolean = false
    /**
     * Lets only one open-check request run at a time: getOpenCheckQSAPI starts a new task only
     * when this is null or its status is not RUNNING.
     */
    private var getOpenCheckQSTask: GetOpenCheckQSTask? = null
    private var customizationDialogFragment: BjsQuickServeCustomizationDialogFragment? = null
    /**
     * Rebuilt on each loadItemAdapter call, so notifyDataSetChanged refreshes the grid of the tab
     * loaded last.
     */
    private var sectionAdapter: SectionedRecyclerViewAdapter? = null
    private var allItemList: ArrayList<ItemMenuList>? = null
    /**
     * List last passed to setUniqueItems. The tab loaders and badge counters read it right after
     * creating a presenter, so its content belongs to whichever category was loaded most recently.
     */
    private var uniqueItemList: ArrayList<ItemMenuList>? = null
    /**
     * Replaced each time a category loads, so it holds the presenter of the category created last;
     * notifyDataSetChanged calls onResume on that presenter only.
     */
    private var itemListPresenter: QuickServeItemListPresenter? = null
    /**
     * Kept by onSetScanQrCode so that onActivityResult can return the scanned text to the dialog
     * that started the scan.
     */
    private var tableNoInterface: QuickServeTableNoInterface? = null
    private var actionBar: ActionBar? = null
    private lateinit var backImage: ImageView
    /**
     * Opened in initializeViews() and then used by every presenter, the open-check import and the
     * is-this-your-check dialog; all of them force-unwrap it, so it must be set before any tab
     * loads.
     */
    private var menuList: MenuList? = null
    private var currentVisibleItem: Int = 0
    /**
     * Records that the keyboard has been seen open, so the listener in onCreate resets
     * currentVisibleItem only on an open-to-closed change and not on every closed event.
     */
    private var isKeyBoardShown = false
    private lateinit var goToFullAppTv: TextView
    private lateinit var bevSelectionIcon: ImageView
    private lateinit var appetSelectionIcon: ImageView
    private lateinit var desSelectionIcon: ImageView

    /**
     * Registers the geofence receiver and reloads the open check when required.
     */
    override fun onResume() {
        super.onResume()
        // This registers on every resume for local "GEO_EVENT" broadcasts, dropping any earlier
        // registration first so each broadcast is handled once.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoFencingEventReceiver)
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(geoFencingEventReceiver, IntentFilter("GEO_EVENT"))
        // The reload runs only when onPause found the confirm-order dialog visible and the shared
        // flag asks for an API call. The local flag is cleared first so that a second resume does
        // not repeat the reload.
        if (getOpenCheckFlag && QuickServeUtility.isAtTheTableAPICallRequired) {
            getOpenCheckFlag = false
            // Only an empty cart triggers the reload, with the loading layout swapped in for the
            // content. A lookup that finds a check ends in restartFragment, which replaces this
            // fragment instead of restoring these layouts.
            if (QuickServeModel.quickServeItemListArray.size == 0) {
                quickServeLoadingLayout.visibility = View.VISIBLE
                quickServeNonLoadingLayout.visibility = View.GONE
                getOpenCheckQSAPI(tableNumber!!, false) // Calling get open check API.
            }
        }
    }

    /**
     * Dismiss open dialogs on pause and remember whether the confirm order dialog was showing.
     */
    override fun onPause() {
        super.onPause()
        // A visible check or customization dialog is dismissed so it is not left showing over a
        // paused screen. The warning dialog is dismissed whenever one was ever created.
        if (yourCheckDialog != null) {
            if (yourCheckDialog!!.isVisible) {
                yourCheckDialog!!.dismiss()
            }
        }

        if (customizationDialogFragment != null) {
            if (customizationDialogFragment!!.isVisible) {
                customizationDialogFragment!!.dismiss()
            }
        }

        if (leaveSelectedItemsDialog != null) {
            leaveSelectedItemsDialog!!.dismiss()
        }
        // Done after the dismissals. If the confirm-order dialog is still up at pause, onResume
        // treats the return as needing an open-check reload.
        getOpenCheckFlag = confirmOrderDialog != null && confirmOrderDialog!!.isVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The shared scan flag is set to true on every creation of this screen, before the base
        // class's onCreate runs.
        QuickServeUtility.IS_FROM_SCAN_CLICK = true
        super.onCreate(savedInstanceState)
        // Arguments come from whoever created the fragment; restartFragment, for example, supplies
        // "SiteId" and "tableNumber". Without arguments, both fields stay null.
        bundle = arguments
        if (bundle != null) {
            siteId = bundle!!.getString("SiteId")
            tableNumber = bundle!!.getString("tableNumber")
        }
        // Tracks keyboard transitions only. An open event sets isKeyBoardShown, and the next close
        // event clears it and resets currentVisibleItem to 0.
        KeyboardVisibilityEvent.setEventListener(activity as Activity?) { isOpen ->
            if (isOpen)
                isKeyBoardShown = true

            if (!isOpen && isKeyBoardShown) {
                isKeyBoardShown = false
                currentVisibleItem=0
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        //Hides the Appbar
        actionBar = (activity as AppCompatActivity).supportActionBar
        // The action bar stays hidden on this screen; navigateToMobilePayScreen shows it again
        // before leaving for payment.
        actionBar?.hide()
        AppLog.print("Screen Size ::", "hh::" + Utility.getDisplaySize(activity!!))
        rootView = inflater.inflate(R.layout.at_the_table_layout, container, false)
        rootView!!.isFocusableInTouchMode = true// To handle back button operation
        // Focus on the root view lets the key listener below receive the back key while no child
        // view holds focus.
        rootView!!.requestFocus()
        // Back is handled on ACTION_DOWN. A non-empty cart opens the leave-items warning, an empty
        // cart goes straight home, and any exception also goes home so the user is never stuck
        // here.
        rootView!!.setOnKeyListener { v, keyCode, event ->
            if (event!!.action == KeyEvent.ACTION_DOWN)
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            if (QuickServeModel.quickServeItemListArray.size > 0) {
                                showWarningSelectedDialog(false)
                            } else {
                                navigateToHomeScreen()
                            }
                        } catch (e: Exception) {
                            navigateToHomeScreen()
                            val str = "Exception in " + " onkey of AtTheTable class::" + e
                            print(str)
                        }

                    }
                    // Returning true consumes the back key-down so no other back handling runs for
                    // it; key-ups and all other keys return false.
                    return@setOnKeyListener true
                }
            false
        }

        // Binding and setup finish before the view is returned, so the lateinit views are ready
        // for any callback that follows.
        initializeViews(rootView!!);

        return rootView
    }

    /**
     * Handles local "GEO_EVENT" broadcasts. Each broadcast must carry extras, and an entry event
     * must include the location name, because both are force-unwrapped.
     */
    private var geoFencingEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val geoFencingAvailable = intent.extras!!.getBoolean("USER_ENTER_EXIT_GEO_FENCING")
            val geoFencingLocationName = intent.extras!!.getString("GEO_FENCING_USER_LOCATION_NAME")
            // Entry saves the site for the named location and marks the app as inside the
            // geofence. Exit only flips the two flags and leaves the saved site as it was.
            if (geoFencingAvailable) {
                saveSite(geoFencingLocationName!!)
                BjsApplication.getInstance()!!.setIsEntered(true)
                BjsApplication.getInstance()!!.setIsExited(false)
            } else {
                BjsApplication.getInstance()!!.setIsEntered(false)
                BjsApplication.getInstance()!!.setIsExited(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here as well as in onDestroyView means whichever teardown step runs first
        // removes the registration made in onResume.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoFencingEventReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoFencingEventReceiver)
    }

    /**
     * Save the geofence site id and location name.
     *
     * @param geoFencingLocationName Geofence location name, optionally holding the site id after ":"
     */
    private fun saveSite(geoFencingLocationName: String) {
        // A name equal to "Home" or "Office", or containing one of the other substrings, maps to
        // site id "123".
        if (geoFencingLocationName.contains("Test Location") || geoFencingLocationName.contains("Office1") || geoFencingLocationName == "Home" || geoFencingLocationName == "Office" || geoFencingLocationName.contains("Brain Home")) {
            val geofencingStoreIdTest = "123"
            BjsApplication.getInstance()!!.setGeofenceSiteid(geofencingStoreIdTest)
            SharedPreferenceData.saveSiteDetails(geofencingStoreIdTest, geoFencingLocationName, "0", activity!!)

        } else {
            // A name with a colon carries the site id after the first colon: "Downtown:42" splits
            // into ["Downtown", "42"], so "42" is stored as the site id and the full string as the
            // location name.
            if (geoFencingLocationName.contains(":")) {
                val splitLocationNames = geoFencingLocationName.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val geofencingStoreId = splitLocationNames[1]
                BjsApplication.getInstance()!!.setGeofenceSiteid(geofencingStoreId)

                SharedPreferenceData.saveSiteDetails(geofencingStoreId, geoFencingLocationName, "0", activity!!)

            } else {
                // Without a colon, and outside the names handled above, the whole name is stored
                // as both site id and location name.
                SharedPreferenceData.saveSiteDetails(geoFencingLocationName, geoFencingLocationName, "0", activity!!)
            }
        }
    }

    /**
     * Initialize views and set the click listeners.
     */
    private fun initializeViews() {
        // Uses the typefaces loaded in initializeViews(view), which calls this method only after
        // creating them; if it ran earlier, each setTypeface would receive null.
        orderItemsText!!.setTypeface(typefaceBold)
        selectedItemsText!!.setTypeface(typefaceBold)
        viewYourCheckText!!.setTypeface(typefaceBold)
        payYourCheckText!!.setTypeface(typefaceBold)
        tableNo!!.setTypeface(typefaceBook)
        atTheTableTitle!!.setTypeface(typefaceBold)
        tableNoValue!!.setTypeface(typefaceBold)
        goToFullAppTv!!.setTypeface(typefaceBook)
        beveragesCart!!.setTypeface(typefaceBook)
        appetizersCart!!.setTypeface(typefaceBook)
        dessertsCart!!.setTypeface(typefaceBook)
        goToFullAppTv.paintFlags = goToFullAppTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG//It is used for text under line
        /**
         * Go to full App click event.
         */
        goToFullAppLayout.setOnClickListener { navigateToHomeScreen() }
        // Payment empties the cart, so when items are selected the warning dialog opens in payment
        // mode first; an empty cart goes straight to the payment screen.
        quickServePayYourCheck.setOnClickListener {
            if (QuickServeModel.quickServeItemListArray.size > 0) {
                showWarningSelectedDialog(true)
            } else {
                navigateToMobilePayScreen()
            }
        }
        quickServeViewYourCheck.setOnClickListener { showYourCheck() }
        // Sets the add button's initial state from the cart before its click listener is attached.
        enableAddSelectButton()
        quickServeAddItemsToCheck.setOnClickListener {
            // The condition reduces to: a dine-in check is available, or the scanned URL carried a
            // site id, or location is on and the app is inside the geofence. For example, location
            // on, geofence not entered and no site id in the URL fails and shows the marketing
            // popup.
            if (QuickServeUtility.isDineInCheckAvailable ||
                    (BjsUtility.isLocationEnabled(activity!!) || QuickServeUtility.IS_SCAN_URL_CONTAINS_SITE_ID) && ((BjsUtility.isLocationEnabled(activity!!) && BjsApplication.getInstance()!!.geoEntered()) || QuickServeUtility.IS_SCAN_URL_CONTAINS_SITE_ID)) {
                showConfirmOrderDialog()
            } else {

                // The popup key depends only on whether location services are on:
                // "locationOnOutsideGeofence" if they are, "locationOff" if not.
                QuickServeUtility.navigateToMarketingPopup(activity!!, if (BjsUtility.isLocationEnabled(activity!!)) "locationOnOutsideGeofence" else "locationOff", "Hide", null)
            }
        }
        // Opened here once per view creation and kept in menuList for presenters and the
        // open-check import.
        menuList = MenuList(activity!!)
        menuList!!.open()
        // Null, empty or "-1" becomes "0"; any other value is kept unchanged.
        if (TextUtils.isEmpty(siteId)) {
            siteId = "0"
        } else if (!TextUtils.isEmpty(siteId)) {
            if (siteId!!.equals("-1", ignoreCase = true)) {
                siteId = "0"
            }
        }

        // The table row appears only when the saved table-number preferences have editOption set.
        // The open-check path saves it as true, restartFragment carries the saved value forward,
        // and a matching scan result saves it as false.
        if (SharedPreferenceData.getDeviceDateForTableNumber(activity!!).getBoolean("editOption", false)) {
            tableNoLayout!!.visibility = View.VISIBLE
            // Editing needs network. The dialog receives this fragment and the
            // "FromQuickServeScreen" tag, which onGetFromWhichScreen checks before looking up the
            // entered table.
            tableNoEditImage!!.setOnClickListener {
                if (BjsUtility.isNetworkAviable(activity!!)) {
                    QuickServeUtility.displayQuickServeTableDialog(activity!!, "", "", this@BjsAtTheTableFragment, "FromQuickServeScreen") // Display QuickServeTableDialog
                } else {
                    BjsUtility.displayNetworkAccessibleDialog(activity!!)
                }
            }
            editTableNo = "#$tableNumber"
            tableNoValue!!.text = editTableNo

            // openCheckQSData must not be null here. Only the first entry's check number is used,
            // so with several open checks the first one is shown.
            if (!QuickServeUtility.openCheckQSData!!.isEmpty()) {
                for (checkListInfo in QuickServeUtility.openCheckQSData!!) {
                    checkNo = checkListInfo.checkNumber
                    break
                }
            }
            if (!TextUtils.isEmpty(checkNo)) {
                // Label text is the check_no string, then the number, then " | "; check 5581 shows
                // as that string followed by "5581 | ".
                editCheckNo = activity!!.resources.getString(R.string.check_no) + checkNo + " | "
                checkNumberTextView.text = editCheckNo
                checkNumberTextView.setTypeface(typefaceBook)

            }

        } else {
            tableNoLayout!!.visibility = View.GONE
        }

    }

    /**
     * Navigate to Home screen.
     */
    private fun navigateToHomeScreen() {
        // Replaces the content frame with a new main menu fragment tagged "home". No back-stack
        // entry is added for this transaction.
        fragment = BjsMainMenuFragment()
        fragmentManager!!.beginTransaction().replace(R.id.frame_container, fragment!!, "home").commit()
    }

    /**
     * Display alert dialog before navigating to payment or goToFullApp screen
     *
     * @param isMobilePay This parameter is true for payment Screen otherwise it's false
     */
    private fun showWarningSelectedDialog(isMobilePay: Boolean) {
        // A new bundle replaces the stored one; only the site id is passed to the warning dialog.
        bundle = Bundle()
        bundle!!.putString("SITE_ID", siteId)
        // The dialog receives the action bar, which onCreateView read, so this must not run before
        // onCreateView.
        leaveSelectedItemsDialog = BjsAtTheTableWarningDialogFragment(isMobilePay, actionBar!!)
        leaveSelectedItemsDialog!!.arguments = bundle
        leaveSelectedItemsDialog!!.show(activity!!.supportFragmentManager, BjsAtTheTableWarningDialogFragment.TAG)
    }

    /**
     * When Items is 0, then Add/Select button set to False. Otherwise it's set to true.
     */
    private fun enableAddSelectButton() {
        // Any exception, such as activity!! failing after the fragment detaches, is swallowed and
        // leaves the button in its previous state.
        try {
            // With items in the cart the button is red and clickable; otherwise it is grey and
            // cannot be clicked. The label is white in both states.
            if (QuickServeModel.quickServeItemListArray.size > 0) {
                quickServeAddItemsToCheck.isEnabled = true
                quickServeAddItemsToCheck.isClickable = true
                quickServeAddItemsToCheck.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.red))
                orderItemsText.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            } else {
                orderItemsText.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                quickServeAddItemsToCheck.isEnabled = false
                quickServeAddItemsToCheck.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.grey))
                quickServeAddItemsToCheck.isClickable = false
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Display confirm order dialog.
     */
    private fun showConfirmOrderDialog() {
        // Returns early while a confirm dialog is already showing, so repeated taps do not stack
        // dialogs.
        if (confirmOrderDialog != null) {
            if (confirmOrderDialog!!.isVisible) {
                return
            }
        }
        bundle = Bundle()
        bundle!!.putString("SITE_ID", siteId)
        // Each opening creates a new dialog and stores it, so onPause and this guard always check
        // the latest one.
        confirmOrderDialog = BjsQuickServeConfirmOrderDialogFragment.getInstance()
        confirmOrderDialog!!.arguments = bundle
        confirmOrderDialog!!.show(activity!!.supportFragmentManager, BjsQuickServeConfirmOrderDialogFragment.TAG)
    }

    /**
     * Navigate to payment screen.
     */
    private fun navigateToMobilePayScreen() {
        // The cart is emptied before leaving, which is why both pay and back paths warn first when
        // items are selected.
        if (QuickServeModel.quickServeItemListArray.size > 0) {
            QuickServeModel.quickServeItemListArray.clear()
        }
        // Restores the action bar hidden in onCreateView and turns on up navigation.
        actionBar!!.show()
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setHomeButtonEnabled(true)
        val bundle = Bundle()
        bundle.putBoolean("isFromQSR", true)
        bundle.putString("tableNumber", tableNumber)
        (activity!! as BjsMainActivity).hideShoppingCartIcons()
        val fragment = BjsPaymentFragment()
        val fragmentManager = this.fragmentManager
        fragment.arguments = bundle
        fragmentManager!!.beginTransaction().replace(R.id.frame_container, fragment,
                "navigate_to_quick_serve").commit()

    }

    /**
     * Display your check dialog for viewing added items.
     */
    private fun showYourCheck() {
        // Same guard as the confirm dialog: a visible your-check dialog is not opened a second
        // time.
        if (yourCheckDialog != null) {
            if (yourCheckDialog!!.isVisible) {
                return
            }
        }
        bundlevalue = Bundle()
        bundlevalue!!.putString("FROM_WHICH_SCREEN", "isFromQuickServeMenuScreen")
        bundlevalue!!.putString("SITE_ID", siteId)
        yourCheckDialog = BjsQuickServeYourCheckDialogFragment.getInstance()
        yourCheckDialog!!.arguments = bundlevalue
        yourCheckDialog!!.show(activity!!.supportFragmentManager, BjsQuickServeYourCheckDialogFragment.TAG)
    }

    /**
     * Trigger get Open check API.
     *
     * @param tableNo             Scanned table number
     * @param isThisIsYourCheck   true to ask the user to confirm the found check
     */
    private fun getOpenCheckQSAPI(tableNo: String, isThisIsYourCheck: Boolean) {
        // Guests use the stored guest customer id, which defaults to "0". Signed-in users use the
        // stored "customerid", which is force-unwrapped below, so it must already be saved.
        val userId: String?
        if (BjsUtility.isGuestUser(activity)) {
            userId = SharedPreferenceData.getGuestUserCustomerId(activity).getString("customerIdGuestUser", "0")
        } else {
            userId = SharedPreferenceData.getCreateAccountDetails(activity).getString("customerid", null)
        }
        // While a request is running, the call starts nothing and returns without feedback.
        if (getOpenCheckQSTask == null || getOpenCheckQSTask!!.status != AsyncTask.Status.RUNNING) {

            // The task gets the restaurant currently selected for ordering, not the siteId field,
            // together with the table number passed in.
            getOpenCheckQSTask = GetOpenCheckQSTask(activity, userId!!, BjsUtility.getSelectedRestaurantForOrdering(activity!!), tableNo, false)
            getOpenCheckQSTask!!.setListener(object : GetOpenCheckQSListener {
                override fun onGettingOpenCheckQSResponse(isSuccess: Boolean, resultCode: String, siteId: String,
                                                          checkNumber: String, directNavigationToQSR: Boolean,
                                                          getOpenCheckQSData: List<GetOpenCheckQSData>?) {
                    // An empty result reopens the table-number dialog with the no-check message
                    // formatted using the returned check number, so the user can enter a different
                    // table.
                    if (getOpenCheckQSData!!.isEmpty() && getOpenCheckQSData.size == 0) {
                        QuickServeUtility.displayQuickServeTableDialog(activity!!, String.format(context!!.resources.getString(R.string.at_the_table_no_check_txt), checkNumber), "", this@BjsAtTheTableFragment, "FromQuickServeScreen")
                    } else {
                        // When confirmation is requested, the found checks go to the
                        // is-this-your-check dialog, and the user's answer comes back through
                        // onClickYesButton or onClickNoButton.
                        if (isThisIsYourCheck) {
                            QuickServeUtility.isThisYourCheckDialog(activity!!, this@BjsAtTheTableFragment, getOpenCheckQSData, menuList!!)
                        }else{
                            // The table number is taken from the first entry of
                            // QuickServeUtility.openCheckQSData, not from the list passed to this
                            // callback.
                            for (checkListInfo in QuickServeUtility.openCheckQSData!!) {
                                QuickServeUtility.tableNumber = checkListInfo.tableNumber
                                break
                            }
                            val time = BjsUtility.getInstance().currentDeviceDate
                            // Saves the device date and table number with editOption true, so the
                            // restarted screen shows the editable table row.
                            SharedPreferenceData.saveDeviceDateForTableNumber(context, time, QuickServeUtility.tableNumber, true)
                            // Items already in the cart are dropped before the check's data is
                            // imported into menuList.
                            if (QuickServeModel.quickServeItemListArray.size > 0) {
                                QuickServeModel.quickServeItemListArray.clear()
                            }
                            // An import failure is only logged, and the restart still happens
                            // afterwards.
                            try {
                                if (!QuickServeUtility.openCheckQSData!!.isEmpty() && menuList != null) {
                                    QuickServeUtility.insertAtTheTableData(menuList!!)
                                }
                            } catch (e: Exception) {
                                AppLog.print("AtTheTabledata ::", "Exception $e")
                            }
                            // Restarts with the returned check number; restartFragment saves that
                            // value and passes it as the new screen's "tableNumber" argument.
                            restartFragment(checkNumber)
                        }
                    }
                }
            })
            if (getOpenCheckQSTask != null) {
                getOpenCheckQSTask!!.execute()
            }
        }
    }

    /**
     * Restart fragment with checkNumber.
     *
     * @param tableNumber Number saved for the table and passed to the new fragment
     */
    private fun restartFragment(tableNumber: String) {
        // Does nothing when detached. Otherwise it keeps the saved editOption, stores the current
        // date with the given value, and builds a new instance with the same siteId.
        if (activity != null) {
            val currentDeviceDate = BjsUtility.getInstance().currentDeviceDate
            val editDineinOption = SharedPreferenceData.getDeviceDateForTableNumber(activity!!).getBoolean("editOption", false)
            SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, currentDeviceDate, tableNumber, editDineinOption)
            val quickServeQSRFragment = BjsAtTheTableFragment()
            val bundle = Bundle()
            bundle.putString("SiteId", siteId)
            bundle.putString("tableNumber", tableNumber)
            quickServeQSRFragment.arguments = bundle
            // The transaction replaces this instance instead of adding to it, so this one is torn
            // down and its onDestroyView removes the geofence receiver.
            fragmentManager!!.beginTransaction().setFragmentTransAnimation().replace(R.id.frame_container, quickServeQSRFragment, "QuickServeFragment").commit()
        }
    }

    /**
     * Initialize views.
     *
     * @param view Root view of the screen
     */
    fun initializeViews(view: View) {
        // Binds every lateinit view. Reading any of them before this runs throws
        // UninitializedPropertyAccessException.
        beveragesLayout = view.findViewById(R.id.beverages_layout)
        appetizersLayout = view.findViewById(R.id.appetizers_layout)
        dessertsLayout = view.findViewById(R.id.desserts_layout)
        beveragesText = view.findViewById(R.id.beverages_text)
        appetizersText = view.findViewById(R.id.appetizers_text)
        dessertsText = view.findViewById(R.id.desserts_text)
        beveragesCart = view.findViewById(R.id.beverages_cart)
        appetizersCart = view.findViewById(R.id.appetizer_cart)
        dessertsCart = view.findViewById(R.id.desserts_cart)
        tableNoLayout = view.findViewById(R.id.table_no_layout)
        tableNo = view.findViewById(R.id.table_no)
        tableNoValue = view.findViewById(R.id.table_no_value)
        tableNoEditImage = view.findViewById(R.id.table_no_edit_button)
        checkNumberTextView = view.findViewById(R.id.check_no)
        quickServeAddItemsToCheck = view.findViewById(R.id.quick_serve_add_items_to_check)
        orderItemsText = view.findViewById(R.id.order_items_text)
        viewYourCheckText = view.findViewById(R.id.view_your_check_text)
        payYourCheckText = view.findViewById(R.id.pay_your_check_text)
        selectedItemsText = view.findViewById(R.id.selected_items_text)
        atTheTableTitle = view.findViewById(R.id.at_the_table_title)
        quickServeViewYourCheck = view.findViewById(R.id.quick_serve_view_your_check)
        quickServePayYourCheck = view.findViewById(R.id.quick_serve_pay_your_check)
        quickServeLoadingLayout = view.findViewById(R.id.quick_serve_loading_layout)
        quickServeNonLoadingLayout = view.findViewById(R.id.quick_serve_layout)
        quickServeRecyclerview = view.findViewById(R.id.quick_serve_recyclerview)
        itemsAvailableText = view.findViewById(R.id.items_not_available_text)
        backImage = view.findViewById(R.id.back_button)
        goToFullAppTv = view.findViewById(R.id.go_to_full_app_button)
        goToFullAppLayout = view.findViewById(R.id.go_to_full_app_layout)
        bevSelectionIcon = view.findViewById(R.id.beverages_image)
        appetSelectionIcon = view.findViewById(R.id.appetizers_image)
        desSelectionIcon = view.findViewById(R.id.desserts_image)
        // Typefaces are loaded from assets here, before initializeViews() applies them further
        // down.
        typefaceBook = Typeface.createFromAsset(context!!.assets, "Gotham-Book.ttf")
        typefaceBold = Typeface.createFromAsset(context!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(context!!.assets, "Gotham-Medium.ttf")
        // Starts with the content showing and the loading layout hidden; onResume may swap them
        // for an open-check reload.
        quickServeNonLoadingLayout.visibility = View.VISIBLE
        quickServeLoadingLayout.visibility = View.GONE
        showButtonRedUnderline(1)//To display Red button underline
        beveragesText.setTypeface(typefaceBold)
        appetizersText.setTypeface(typefaceBook)
        dessertsText.setTypeface(typefaceBook)
        beveragesText.setTextColor(ContextCompat.getColor(context!!, R.color.red))
        appetizersText.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        dessertsText.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        // All three badges start hidden. The count methods below show a badge only when its total
        // is above zero.
        beveragesCart.visibility = View.GONE
        appetizersCart.visibility = View.GONE
        dessertsCart.visibility = View.GONE
        // Order matters here. The views and typefaces must exist before initializeViews() applies
        // them. Each category list must load before its badge count, because those read
        // uniqueItemList. The beverage list loads last, as its tab is the one shown. If a list is
        // still null, the counts throw inside their try and the badges stay hidden.
        initializeViews()
        itemListPresenter = QuickServeItemListPresenter(this, QuickServeItemListInteract(), menuList!!, siteId!!, "des123")
        itemListPresenter!!.onResume()
        showSelectedDessertItemsCountText()
        itemListPresenter = QuickServeItemListPresenter(this, QuickServeItemListInteract(), menuList!!, siteId!!, "app123")
        itemListPresenter!!.onResume()
        showSelectedAppetizerItemsCountText()
        checkBeverageListAvailablity()
        showSelectedBeverageItemsCountText()
        beveragesLayout.setOnClickListener { showBeveragesList() }

        appetizersLayout.setOnClickListener { showAppetizerList() }

        dessertsLayout.setOnClickListener { showDessertList() }

        // The back image behaves like the hardware back key: it warns when the cart has items and
        // otherwise goes home.
        backImage.setOnClickListener {
            if (QuickServeModel.quickServeItemListArray.size > 0) {

                showWarningSelectedDialog(false)
            } else {
                navigateToHomeScreen()
            }
        }

    }

    //  1 - Beverages Drawable show
    //  2 - Appetizers Drawable show
    //  3 - Desserts Drawable show
    private fun showButtonRedUnderline(i:Int){
        // Only one tab at a time gets the red border and its selection icon. Any value other than
        // 1, 2 or 3 changes nothing.
        when(i){
            1->{
                beveragesLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_red)
                appetizersLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_grey)
                dessertsLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_grey)

                bevSelectionIcon.visibility=View.VISIBLE
                appetSelectionIcon.visibility=View.GONE
                desSelectionIcon.visibility=View.GONE
            }
            2->{
                beveragesLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_grey)
                appetizersLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_red)
                dessertsLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_grey)

                bevSelectionIcon.visibility=View.GONE
                appetSelectionIcon.visibility=View.VISIBLE
                desSelectionIcon.visibility=View.GONE

            }
            3->{
                beveragesLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_grey)
                appetizersLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_grey)
                dessertsLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bottom_border_red)

                bevSelectionIcon.visibility=View.GONE
                appetSelectionIcon.visibility=View.GONE
                desSelectionIcon.visibility=View.VISIBLE

            }
        }
    }

    /**
     * Load desserts all items when user clicked desserts tab.
     */
    private fun showDessertList() {
        // Styles the dessert tab as selected and the other two as plain before loading its items.
        showButtonRedUnderline(3)//To display Red button underline
        dessertsText.setTypeface(typefaceBold)
        beveragesText.setTypeface(typefaceBook)
        appetizersText.setTypeface(typefaceBook)
        dessertsText.setTextColor(ContextCompat.getColor(context!!, R.color.red))
        appetizersText.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        beveragesText.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        // A new dessert presenter replaces the previous one. The check below reads uniqueItemList
        // right after its onResume returns.
        itemListPresenter = QuickServeItemListPresenter(this, QuickServeItemListInteract(),
                menuList!!, siteId!!, "des123") //des - desserts
        itemListPresenter!!.onResume()
        // A null or empty list shows the no-desserts message in place of the grid; otherwise the
        // grid is rebuilt with tab flag 3.
        if (uniqueItemList != null && uniqueItemList!!.size > 0) {
            itemsAvailableText!!.visibility = View.GONE
            quickServeRecyclerview.visibility = View.VISIBLE
            loadItemAdapter(3)
        } else {
            itemsAvailableText!!.visibility = View.VISIBLE
            itemsAvailableText!!.text = resources.getString(R.string.quick_serve_no_items_desserts)
            quickServeRecyclerview.visibility = View.GONE
        }
    }

    /**
     * Load appetizers all items when user clicked Appetizers tab.
     */
    private fun showAppetizerList() {
        showButtonRedUnderline(2)//To display Red button underline
        appetizersText.setTypeface(typefaceBold)
        beveragesText.setTypeface(typefaceBook)
        dessertsText.setTypeface(typefaceBook)
        appetizersText.setTextColor(ContextCompat.getColor(context!!, R.color.red))
        beveragesText.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        dessertsText.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        // Same flow as showDessertList, using the appetizer category and tab flag 2.
        itemListPresenter = QuickServeItemListPresenter(this, QuickServeItemListInteract(),
                menuList!!, siteId!!, "app123") //app - Appetizers
        itemListPresenter!!.onResume()
        if (uniqueItemList != null && uniqueItemList!!.size > 0) {
            itemsAvailableText!!.visibility = View.GONE
            quickServeRecyclerview.visibility = View.VISIBLE
            loadItemAdapter(2)
        } else {
            itemsAvailableText!!.visibility = View.VISIBLE
            itemsAvailableText!!.text = resources.getString(R.string.quick_serve_no_items_appetizer)
            quickServeRecyclerview.visibility = View.GONE
        }
    }

    /**
     * Load beverages all items when user clicked beverages tab.
     */
    private fun showBeveragesList() {
        // Applies the same tab styling as the other two, then hands loading to
        // checkBeverageListAvailablity, which initializeViews(view) also uses for the first tab.
        showButtonRedUnderline(1)//To display Red button underline
        beveragesText.setTypeface(typefaceBold)
        appetizersText.setTypeface(typefaceBook)
        dessertsText.setTypeface(typefaceBook)
        beveragesText.setTextColor(ContextCompat.getColor(context!!, R.color.red))
        appetizersText.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        dessertsText.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        checkBeverageListAvailablity()
    }

    private fun checkBeverageListAvailablity() {
        // This is the last presenter created during startup, so after initializeViews(view) both
        // itemListPresenter and uniqueItemList belong to beverages.
        itemListPresenter = QuickServeItemListPresenter(this, QuickServeItemListInteract(),
                menuList!!, siteId!!, "bev123") //bev - beverages
        itemListPresenter!!.onResume()
        if (uniqueItemList != null && uniqueItemList!!.size > 0) {
            itemsAvailableText!!.visibility = View.GONE
            quickServeRecyclerview.visibility = View.VISIBLE
            loadItemAdapter(1)
        } else {
            itemsAvailableText!!.visibility = View.VISIBLE
            itemsAvailableText!!.text = resources.getString(R.string.quick_serve_no_items_beverager)
            quickServeRecyclerview.visibility = View.GONE
        }

    }

    /**
     * Display the selected items in cart icon in Beverage tab.
     */
    private fun showSelectedBeverageItemsCountText() {
        // Adds up cart quantities for items in the loaded list that are marked selected. Each
        // unique item is compared with each cart entry by itemId, and a match with isSelected "1"
        // adds that entry's itemQty. For example, list [A selected] and cart [A qty 2, B qty 1]
        // give 2, so the badge shows "2".
        try {
            var count = 0

            if (uniqueItemList!!.size > 0 && QuickServeModel.quickServeItemListArray.size > 0) {
                for (i in uniqueItemList!!.indices) {
                    for (j in QuickServeModel.quickServeItemListArray.indices) {
                        if (uniqueItemList!![i].itemId == QuickServeModel.quickServeItemListArray[j].itemID) {
                            if (uniqueItemList!![i].isSelected.equals("1", ignoreCase = true) && uniqueItemList!![i].itemId.equals(QuickServeModel.quickServeItemListArray[j].itemID, ignoreCase = true)) {
                                count += Integer.parseInt(QuickServeModel.quickServeItemListArray[j].itemQty)

                            }
                            // The count only grows, so once the badge is shown, later mismatches
                            // in the loops do not hide it again.
                            if (count > 0) {
                                beveragesCart.visibility = View.VISIBLE
                                beveragesCart.text = count.toString() + ""
                            } else {

                                beveragesCart.visibility = View.GONE
                            }


                        } else if (count <= 0) {

                            beveragesCart.visibility = View.GONE
                        }
                    }
                }
            } else {
                beveragesCart.visibility = View.GONE
            }
        } catch (e: Exception) {
            // A null list, or an itemQty that Integer.parseInt rejects, ends up here and leaves
            // the badge as it was.
            print("Exception in Beverage item counts" + e)
        }

    }

    /**
     * Display selected Appetizers items count in cart icon.
     */
    private fun showSelectedAppetizerItemsCountText() {
        // Same counting as the beverage badge, applied to appetizersCart. It reads uniqueItemList,
        // so its result reflects whichever category was loaded last.
        try {
            var count = 0

            if (uniqueItemList!!.size > 0 && QuickServeModel.quickServeItemListArray.size > 0) {
                for (i in uniqueItemList!!.indices) {
                    for (j in QuickServeModel.quickServeItemListArray.indices) {
                        if (uniqueItemList!![i].itemId == QuickServeModel.quickServeItemListArray[j].itemID) {
                            if (uniqueItemList!![i].isSelected.equals("1", ignoreCase = true) && uniqueItemList!![i].itemId.equals(QuickServeModel.quickServeItemListArray[j].itemID, ignoreCase = true)) {
                                count += Integer.parseInt(QuickServeModel.quickServeItemListArray[j].itemQty)

                            }
                            if (count > 0) {
                                appetizersCart.visibility = View.VISIBLE
                                appetizersCart.text = count.toString() + ""
                            } else {
                                appetizersCart.visibility = View.GONE
                            }

                        } else if (count <= 0) {
                            appetizersCart.visibility = View.GONE
                        }
                    }
                }
            } else {
                appetizersCart.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Display selected desserts items count in cart icon.
     */
    private fun showSelectedDessertItemsCountText() {
        // Same counting as the beverage badge, applied to dessertsCart, with the same dependence
        // on the list loaded last.
        try {
            var count = 0
            if (uniqueItemList!!.size > 0 && QuickServeModel.quickServeItemListArray.size > 0) {
                for (i in uniqueItemList!!.indices) {
                    for (j in QuickServeModel.quickServeItemListArray.indices) {
                        if (uniqueItemList!![i].itemId == QuickServeModel.quickServeItemListArray[j].itemID) {
                            if (uniqueItemList!![i].isSelected.equals("1", ignoreCase = true) && uniqueItemList!![i].itemId.equals(QuickServeModel.quickServeItemListArray[j].itemID, ignoreCase = true)) {
                                count += Integer.parseInt(QuickServeModel.quickServeItemListArray[j].itemQty)

                            }
                            if (count > 0) {
                                dessertsCart.visibility = View.VISIBLE
                                dessertsCart.text = count.toString() + ""
                            } else {
                                dessertsCart.visibility = View.GONE
                            }

                        } else if (count <= 0) {
                            dessertsCart.visibility = View.GONE
                        }
                    }
                }
            } else {
                dessertsCart.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is used to change item layout size according to Item list availability
     */
    private fun loadSectionAdapter(sectionAdapter: SectionedRecyclerViewAdapter) {
        // Three columns: a span of 3 fills a whole row and a span of 1 takes one third of it.
        val mLayoutManager = GridLayoutManager(context, 3)
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For example, with getItemCount(0) 2 and itemCount 4, positions 1 and 2 get 1 each
            // and position 3 gets 3. With getItemCount(0) 3 and itemCount 5, only position 4 gets
            // 1, and positions 1 to 3 fall through to 3.
            override fun getSpanSize(position: Int): Int {
                //to change grid layout according to item list
                when (position) {
                    //If the item list contains only one item
                    1 -> if ((sectionAdapter.getItemCount(0) == 1 && sectionAdapter.itemCount == 3) || (sectionAdapter.getItemCount(0) == 2 && sectionAdapter.itemCount == 4))
                        return 1

                    //If the item list contains two items
                    2 -> if (sectionAdapter.getItemCount(0) == 2 && sectionAdapter.itemCount == 4)
                        return 1

                    //If the item list contains two items
                    3 -> if (sectionAdapter.itemCount == 4)
                        return 3
                    //If the item list contains three items
                    4 -> if (sectionAdapter.getItemCount(0) == 3 && sectionAdapter.itemCount == 5)
                        return 1

                    //If the item list contains three items
                    5 -> if (sectionAdapter.itemCount == 5)
                        return 3
                }
                // Any case not matched above, including position 0, spans the whole row.
                return 3
            }
        }
        quickServeRecyclerview.layoutManager = mLayoutManager
        quickServeRecyclerview.adapter = sectionAdapter
    }

    /**
     * Load item adapter to display in grid .
     *
     * @param clickedFlag 1 for beverages, 2 for Appetizers, 3 for Desserts
     */
    private fun loadItemAdapter(clickedFlag: Int) {
        // A new adapter for each load, so sections from the previous tab are not carried over.
        sectionAdapter = SectionedRecyclerViewAdapter()
        // Keeps one item per distinct subCatName in first-seen order; only its size drives the
        // loop. Subcategories [Soda, Soda, Tea], for example, give two entries and therefore two
        // sections.
        val unique = uniqueItemList!!.groupBy { it.subCatName }.map { it.value.first() }
        for (i in unique.indices) {
            // Section i gets the header that ItemMenuUseCase returns for index i of the sorted
            // list and the items matching that header. Each section also receives this fragment as
            // its click listener and the tab flag.
            sectionAdapter!!.addSection(
                    AtTheTableItemSection(
                            ItemMenuUseCase.getAppetizerHeaderName(i, ItemMenuUseCase.getAppetizerSortedList(uniqueItemList!!)),
                            ItemMenuUseCase.getSpecificAppetizerList(ItemMenuUseCase.getAppetizerHeaderName(i, ItemMenuUseCase.getAppetizerSortedList(uniqueItemList!!)), uniqueItemList!!),
                            this@BjsAtTheTableFragment, context!!, siteId!!, clickedFlag
                    )
            )
        }
        loadSectionAdapter(sectionAdapter!!)
    }

    /**
     * Perform actions on tapping item in grid view.
     *
     * @param position          position of the selected item in the grid view
     * @param itemMenuList      object having the items to show in detail view
     * @param itemSelectInterface interface for quick serve item
     * @param atTheTableItemPos 1 for beverages, 2 for Appetizers, 3 for Desserts
     */
    private fun showItemCustomizationScreen(position: Int, itemMenuList: ItemMenuList, itemSelectInterface: QuickServeOnItemSelectInterface, atTheTableItemPos: Int) {
        // Ignores the tap while a customization dialog is already visible.
        if (customizationDialogFragment != null) {
            if (customizationDialogFragment!!.isVisible) {
                return
            }
        }
        val bundle = Bundle()
        bundle.putInt("Position", position)
        bundle.putString("ItemName", itemMenuList.itemName)
        bundle.putString("ItemPrice", itemMenuList.itemPrice)
        bundle.putString("ItemImageURL", itemMenuList.itemImageURL)
        bundle.putString("MENUITEMID", itemMenuList.itemId)
        // The tab flag maps to the category code sent as CAT_ID; any other value sends no CAT_ID
        // at all.
        when (atTheTableItemPos) {
            1 -> bundle.putString("CAT_ID", "bev123")
            2 -> bundle.putString("CAT_ID", "app123")
            3 -> bundle.putString("CAT_ID", "des123")
        }

        bundle.putString("SiteId", siteId)
        bundle.putBoolean("fromSelect", false)
        bundle.putString("itemTaxType", itemMenuList.itemTaxType)
        bundle.putString("itemModifier", itemMenuList.itemModifiers)
        bundle.putString("itemQuantity", itemMenuList.maxOrder)
        bundle.putString("itemDescription", itemMenuList.itemDesc)
        bundle.putString("ItemCalories", itemMenuList.itemCalories)
        bundle.putString("SubAttrCalories", itemMenuList.subAttrCalories)
        bundle.putString("ItemNutritionNotes", itemMenuList.itemNutritionNotes)
        bundle.putString("AttrCalories", itemMenuList.attrCalories)
        bundle.putString("ItemDisclaimer", itemMenuList.itemDisclaimer)
        customizationDialogFragment = BjsQuickServeCustomizationDialogFragment.getInstance()
        // The dialog cannot be cancelled, so it closes only through its own controls, and the
        // given itemSelectInterface receives the result.
        customizationDialogFragment!!.isCancelable = false
        customizationDialogFragment!!.setOnItemClickListener(itemSelectInterface)
        customizationDialogFragment!!.arguments = bundle
        customizationDialogFragment!!.show(activity!!.supportFragmentManager, BjsQuickServeCustomizationDialogFragment.TAG)

    }

    /**
     * Display total selected items count and its total price.
     */
    private fun totalSelectedAtTheTableItems() {
        // Runs on each selection change. Quantities are added as integers, and prices as
        // BigDecimal after parsing each itemPrice as a float; each cart entry's itemPrice is added
        // once. For example, entries (qty 1, "4.5") and (qty 2, "3") give 3 items and 7.5, shown
        // as "7.50" with the plural template.
        try {
            var quantityCount = 0
            if (QuickServeModel.quickServeItemListArray.size > 0) {
                for (listItem in QuickServeModel.quickServeItemListArray) {
                    quantityCount += Integer.parseInt(listItem.itemQty)
                }
                var pointsCount = BigDecimal.ZERO
                for (listItem in QuickServeModel.quickServeItemListArray) {
                    pointsCount += BigDecimal(java.lang.Float.parseFloat(listItem.itemPrice).toString())
                }
                // Two decimal places with CEILING rounding, so a total of 7.501 shows as 7.51.
                val df = DecimalFormat("##.00")
                df.roundingMode = RoundingMode.CEILING

                selectedItemsText!!.visibility = View.VISIBLE
                //Checking whether the item is free or not
                if (pointsCount.toDouble() != 0.0) {
                    if (quantityCount > 1) {
                        val aLitems = String.format(context!!.resources.getString(R.string.quantity_more), quantityCount, df.format(pointsCount))
                        selectedItemsText!!.text = aLitems
                    } else {
                        val aLitems = String.format(context!!.resources.getString(R.string.quantity_one), quantityCount, df.format(pointsCount))
                        selectedItemsText!!.text = aLitems
                    }
                } else if (quantityCount > 1) {
                    val aLitems = String.format(context!!.resources.getString(R.string.quantity_more_free), quantityCount, "FREE")
                    selectedItemsText!!.text = aLitems
                } else {
                    val aLitems = String.format(context!!.resources.getString(R.string.quantity_one_free), quantityCount, "FREE")
                    selectedItemsText!!.text = aLitems
                }

            } else {
                // An empty cart hides the summary line.
                selectedItemsText!!.visibility = View.GONE
            }

        } catch (e: Exception) {
            // A price or quantity that fails to parse ends here, leaving the summary line as it
            // was.
            e.printStackTrace()
        }

    }

    /**
     * To set scanned table number in barcode scanner.
     *
     * @param tableNoInterface receives the scanned table number
     */
    override fun onSetScanQrCode(tableNoInterface: QuickServeTableNoInterface) {
        // The interface is kept for onActivityResult. With camera permission granted, a scan
        // intent is started with request code 0, which onActivityResult checks for.
        this.tableNoInterface = tableNoInterface
        if (PermissionUtil.hasCameraPermission(activity!!)) {
            val intent = Intent("com.google.zxing.client.android.SCAN")
            intent.putExtra("SCAN_MODE", "BAR_CODE_MODE")
            startActivityForResult(intent, 0)

        } else {
            // Without permission: if it was asked for before, an explanation alert is shown;
            // otherwise the system permission prompt is requested.
            if (PermissionUtil.hasAlreadyRequested(activity!! as Activity, Manifest.permission.CAMERA)) {
                PermissionUtil.showPermissionAlert(activity!!, getString(R.string.camera_permission_text))
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
            }
        }
    }

    /**
     * When scanning is success navigate to particular table detail view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0, the scan started in onSetScanQrCode, is handled here.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // Non-null scan text goes back to the waiting table dialog first.
                val contents = data!!.getStringExtra("SCAN_RESULT")
                if (contents != null) {
                    tableNoInterface!!.getTableNumber(contents)
                }
                // If the scanned text parses as a URI whose siteid query value equals this
                // screen's siteId, its tableno is saved with editOption false; a scan with
                // siteid=7&tableno=12 on site 7 saves table 12. Parse errors are ignored.
                try {

                    val time = BjsUtility.getInstance().currentDeviceDate
                    val uri = Uri.parse(contents)
                    if (!TextUtils.isEmpty(siteId)) {
                        if (uri.getQueryParameter("siteid") == siteId) {
                            SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, time, uri.getQueryParameter("tableno"), false)

                        }
                    }

                } catch (e: Exception) {

                }

                val atTheTable = false
                // After every successful scan, the text is passed on to deep-link handling with
                // the at-the-table flag false.
                DeepLinkResolver.getInstance().handleDeepLinking(atTheTable, contents, activity!!, fragmentManager)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (BjsUtility.DEBUG) {
                    Log.i("App", "Scan unsuccessful")
                }
            }
        }
    }

    /**
     * Loads the open check for the entered table when coming from the quick serve screen.
     */
    override fun onGetFromWhichScreen(screenName: String, it: View?, tableNo: String) {
        // Only the "FromQuickServeScreen" tag (case-insensitive) starts a lookup, and only with
        // network. That lookup asks the user to confirm the found check, and any exception is
        // swallowed.
        try {
            if (!TextUtils.isEmpty(screenName))
                if (screenName.contains("FromQuickServeScreen", ignoreCase = true)) {
                    if (BjsUtility.isNetworkAviable(activity!!)) {
                        getOpenCheckQSAPI(tableNo, true)
                    } else {
                        BjsUtility.displayNetworkAccessibleDialog(activity!!)
                    }
                }
        } catch (e: Exception) {
        }

    }

    /**
     * Yes confirms the check: restartFragment saves checkNumber and rebuilds the screen for it.
     * checkNumber is force-unwrapped, so it must not be null.
     */
    override fun onClickYesButton(isSuccess: Boolean, checkNumber: String?, siteId: String?) {
        restartFragment(checkNumber!!)
    }

    /**
     * No reopens the table-number dialog, if the network is available, so the user can enter
     * another table.
     */
    override fun onClickNoButton(isSuccess: Boolean, checkNumber: String?, siteId: String?) {
        if (BjsUtility.isNetworkAviable(activity!!)) {
            QuickServeUtility.displayQuickServeTableDialog(activity!!, "", "", this, "FromQuickServeScreen") // Display QuickServeTableDialog
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
    }

    /**
     * To get to unique list which has only one item for all the category
     * @param items unique items
     */
    override fun setUniqueItems(items: ArrayList<ItemMenuList>) {
        // Stored for the next tab load or badge count, replacing any earlier list.
        this.uniqueItemList = items
    }

    /**
     * To get the all item available in a particular category
     * @param items all items
     */
    override fun setAllItems(items: ArrayList<ItemMenuList>) {
        // Stored as given, replacing any earlier list.
        this.allItemList = items
    }


    /**
     * Re-checks the add button, which turns red and clickable once the cart holds an item.
     */
    override fun onItemSelectedByDefaultListener() {
        enableAddSelectButton()
    }

    /**
     * Perform actions on tapping item in grid view.
     *
     * @param position          position of the selected item in the grid view
     * @param itemMenuList      object having the items to show in detail view
     * @param itemSelectInterface interface for quick serve item
     * @param atTheTableItemPos 1 for beverages, 2 for Appetizers, 3 for Desserts
     */
    override fun onItemEditListener(position: Int, itemMenuList: ItemMenuList, itemSelectInterface: QuickServeOnItemSelectInterface, atTheTableItemPos: Int) {
        // Delegates to showItemCustomizationScreen, which ignores the tap while a customization
        // dialog is visible.
        showItemCustomizationScreen(position, itemMenuList, itemSelectInterface, atTheTableItemPos);
    }

    /**
     * When selection is happen in item grid view notify all the category counts
     * @param selectedCategory 1 for beverages, 2 for Appetizers, 3 for Desserts
     */
    override fun notifyDataSetChanged(selectedCategory: Int) {
        // Refresh order: the grid first, then the total line, then the presenter reload and the
        // badge for the selected category. The presenter reloaded is the one created last, which
        // belongs to the tab loaded most recently; the other categories' badges are not recounted
        // here.
        if (sectionAdapter != null) {
            //Notify all the adapter and counts
            sectionAdapter!!.notifyDataSetChanged()
        }
        totalSelectedAtTheTableItems()
        // Values other than 1, 2 or 3 refresh only the grid and the total line.
        when (selectedCategory) {
            1 -> {
                if (itemListPresenter != null) {
                    itemListPresenter!!.onResume()
                }
                showSelectedBeverageItemsCountText()
            }
            2 -> {
                if (itemListPresenter != null) {
                    itemListPresenter!!.onResume()
                }
                showSelectedAppetizerItemsCountText()
            }
            3 -> {
                if (itemListPresenter != null) {
                    itemListPresenter!!.onResume()
                }
                showSelectedDessertItemsCountText()
            }
            else -> print("Nothing to display")
        }
    }

}
