/*
 * Shows the quick-serve screen for a table that has no open check, and keeps asking for that
 * table's open check until it can hand off to the at-the-table screen or the main menu. Arguments
 * read in onCreate decide the path: a scanned QR link first asks for the customer's status, while
 * home-screen and table-edit entries query the open check directly. Both paths end either in
 * navigation or in noCheckShownView, which shows the no-check or no-network state with refresh and
 * edit options. The fields tableNumber, siteId, customerId and loyaltyId are shared and
 * overwritten along the way. Table-entry and "is this your check" dialogs call back through the
 * implemented interfaces.
 */
package com.quarinix.android.quickserve

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quarinix.android.async.GetCustomerStatusP4Task
import com.quarinix.android.atthetable.BjsAtTheTableFragment
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsBaseFragment
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.interfaces.ContinueToServeInterface
import com.quarinix.android.interfaces.QuickServeTableNoInterface
import com.quarinix.android.quickserve.asyncTask.GetOpenCheckQSTask
import com.quarinix.android.quickserve.interfaces.GetOpenCheckQSListener
import com.quarinix.android.quickserve.interfaces.YesThisIsMyCheckInterface
import com.quarinix.android.quickserve.model.QuickServeUtility
import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSData
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.DeepLinkResolver
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.setFragmentTransAnimation
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The table dialog reports back through onGetFromWhichScreen and onSetScanQrCode. The
 * check-confirmation dialog reports back through onClickYesButton and onClickNoButton. The
 * customer status task reports back through onGettingCustomerStatusP4Response.
 */
class BjsQuickServeNoOpenCheckFragment : BjsBaseFragment(), ContinueToServeInterface, OnGetCustomerStatusP4Response,
        YesThisIsMyCheckInterface {

    private var spannableText: SpannableString? = null
    private var actionBar: ActionBar? = null
    private var bundle: Bundle? = null
    private var dineInSiteId: String? = null
    private var dineInTableNumber: String? = null
    private var editTableNumber: TextView? = null
    private var getCustomerStatusTask: GetCustomerStatusP4Task? = null
    private var getOpenCheckQSTask: GetOpenCheckQSTask? = null
    private var goTofullApp: TextView? = null
    private var go_to_full_app_layout: LinearLayout? = null
    /**
     * Set from the IS_FROM_QUICK_SERVE_EDIT argument. It selects the direct open-check lookup
     * branch in laodUI.
     */
    private var isFromQuickServeEdit: Boolean = false
    /**
     * Set from the IS_FROM_DEEP_LINK_URL argument. When true, laodUI calls the customer status
     * API, and that response starts the open-check lookup.
     */
    private var isFromSCanQRCode: Boolean = false
    private var isInGeoFence: Boolean = false
    /**
     * Opened in onCreate. It receives open-check rows through
     * QuickServeUtility.insertAtTheTableData before navigation, so it must be initialised before
     * any open-check response arrives.
     */
    internal lateinit var menuList: MenuList
    /**
     * When true, onResume goes straight to the no-check view instead of starting a lookup.
     * navigateToNoOpenCheckPopUp passes it on to the next instance.
     */
    private var noCheckShown: Boolean = false
    private var noOpenCheck: LinearLayout? = null
    private var no_open_check_layout: LinearLayout? = null
    private var no_open_check_text: TextView? = null
    private var refreshButton: Button? = null
    private var refreshText: TextView? = null
    private var restaurant_image: ImageView? = null
    private var rootView: android.view.View? = null
    private var siteId: String? = null
    private var spannableLeftBracket: SpannableString? = null
    private var spannableRightBracket: SpannableString? = null
    private var tableLayout: LinearLayout? = null
    private var tableNoInterface: QuickServeTableNoInterface? = null
    private var tableNoVisible: Boolean = false
    private var tableNumber: String? = null
    private var tableNumberTextView: TextView? = null
    private var table_no: TextView? = null
    private var table_no_edit_button: TextView? = null
    private var table_no_value: TextView? = null
    /**
     * These argument keys must match the keys callers use when building this fragment's Bundle. A
     * mismatch silently yields the false or null defaults.
     */
    val IS_FROM_DEEP_LINK_URL: String = "IS_FROM_DEEPLINK"
    val IS_FROM_QUICK_SERVE_EDIT: String = "FromQuickServeEdit"
    val SITE_ID: String = "siteId"
    val TABLE_NUMBER: String = "tableNo"
    val NO_CHECK_SHOWN: String = "NoCheckShown"
    val FROM_HOME_SCREEN: String = "fromHomeScreen"
    val SHOW_CHECK_DIALOG: String = "showCheckDialog"
    private var underlineSpan: UnderlineSpan = UnderlineSpan()
    internal var logger: Logger = Logger.getLogger(BjsQuickServeNoOpenCheckFragment::class.java!!.getName())
    private lateinit var fragment: Fragment
    private var fromHomeScreen: Boolean = false
    /**
     * When true, the first non-empty open-check result opens the main menu with its check dialog
     * instead of the at-the-table screen. It is cleared once used and in noCheckShownView.
     */
    private var showIsThisYourCheck: Boolean = false
    /**
     * Defaults to "0". loadCustomerLoginDetails overwrites it, and it is reset to "0" whenever the
     * stored customer id is empty.
     */
    private var customerId: String = "0"
    private var loyaltyId: String = "0"

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so geofence broadcasts only
     * update state while the view exists. The intent must carry extras or the non-null assertions
     * throw.
     */
    private val geoFencingEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var booleanExtra = intent.extras!!.getBoolean("USER_ENTER_EXIT_GEO_FENCING")
            var mess = intent.extras!!.getString("GEO_FENCING_USER_LOCATION_NAME")

            // Entering a geofence stores the site from the location name and sets the
            // application's entered and exited flags to opposite values. Leaving only flips those
            // flags and keeps the stored site.
            if (booleanExtra) {

                saveSite(mess!!)
                isInGeoFence = true
                BjsApplication.instance!!.setIsEntered(true)
                BjsApplication.instance!!.setIsExited(false)

            } else {

                isInGeoFence = false
                BjsApplication.instance!!.setIsEntered(false)
                BjsApplication.instance!!.setIsExited(true)
            }
        }
    }

    /**
     * Derives a site id from a geofence location name and persists it with "0" as the third
     * argument.
     */
    private fun saveSite(mess: String) {

        // These location names are mapped to the fixed site id "123"
        if (mess.contains("Test Location") || mess.contains("Office1") || mess == "Home" ||
                mess == "Office" || mess.contains("HDFC near Hope Form") || mess.contains("Mayura Bakery : Whitefield Bus Stop") ||
                mess.contains("CitiBank : Forum Value Mall") || mess.contains("Brain Home")) {

            BjsApplication.instance!!.setGeofenceSiteid("123")
            SharedPreferenceData.saveSiteDetails("123", mess, "0", activity!!)
        } else {

            // A name with a colon uses the text after the first colon as the site id, with
            // trailing empty pieces dropped first. For example, "Mall:42" gives "42", and "A:B:C"
            // gives "B".
            if (mess.contains(":")) {

                val siteid = mess.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                BjsApplication.instance!!.setGeofenceSiteid(siteid)
                SharedPreferenceData.saveSiteDetails(siteid, mess, "0", activity!!)

            } else {

                // A name without a colon is stored as both the site id and the name. The
                // application's geofence site id is left unchanged in this case.
                SharedPreferenceData.saveSiteDetails(mess, mess, "0", activity!!)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so every view referenced by initializeViews has already been
        // bound.
        initializeViews(activity!!)
    }

    private fun initializeViews(context: Context) {

        var bookFont = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")// load font from assets folder
        var boldFont = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")// load font from assets folder
        var mediumFont = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")// load font from assets folder

        table_no!!.typeface = bookFont
        table_no_value!!.typeface = bookFont

        table_no_edit_button!!.typeface = boldFont

        no_open_check_text!!.typeface = boldFont
        refreshButton!!.typeface = boldFont
        refreshText!!.typeface = boldFont

        goTofullApp!!.typeface = bookFont
        goTofullApp!!.paintFlags = goTofullApp!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG


        go_to_full_app_layout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View) {

                navigateToHomeScreen(false)
            }
        })
    }

    /**
     * Replaces this fragment with the main menu. When showCheckDialog is true, it passes
     * "ShowCheckDialog" so the menu can show the check dialog.
     */
    private fun navigateToHomeScreen(showCheckDialog: Boolean) {

        fragment = BjsMainMenuFragment()
        if (showCheckDialog) {
            val bundle = Bundle()
            bundle.putBoolean("ShowCheckDialog", showCheckDialog)
            fragment.setArguments(bundle)
        }
        val fragmentManager = this.fragmentManager
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.replace(R.id.frame_container, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These shared QuickServeUtility flags are reset each time this screen is created, before
        // any argument is read.
        QuickServeUtility.isAtTheTableAPICallRequired = true
        QuickServeUtility.IS_FROM_SCAN_CLICK = false

        menuList = MenuList(activity!!)
        menuList.open()

        bundle = getArguments()

        if (bundle != null) {
            isFromSCanQRCode = bundle!!.getBoolean(IS_FROM_DEEP_LINK_URL, false)
            isFromQuickServeEdit = bundle!!.getBoolean(IS_FROM_QUICK_SERVE_EDIT, false)

            // A scanned link supplies both the table and the site from its arguments. Every other
            // entry takes the site from saved preferences, with "" when none is saved.
            if (isFromSCanQRCode) {
                tableNumber = bundle!!.getString(TABLE_NUMBER)
                siteId = bundle!!.getString(SITE_ID)
                // The scanned link names the restaurant, so the table may order without a geofence.
                QuickServeUtility.IS_SCAN_URL_CONTAINS_SITE_ID = !TextUtils.isEmpty(siteId)

            } else {
                tableNumber = bundle!!.getString(TABLE_NUMBER)
                noCheckShown = bundle!!.getBoolean(NO_CHECK_SHOWN)
                fromHomeScreen = bundle!!.getBoolean(FROM_HOME_SCREEN)
                showIsThisYourCheck = bundle!!.getBoolean(SHOW_CHECK_DIALOG)
                siteId = SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", "")
            }
        }
    }

    /**
     * Picks ids from the account preferences for signed-in users and from the guest preferences
     * otherwise. The results feed both API calls.
     */
    private fun loadCustomerLoginDetails() {
        if (!BjsUtility.isGuestUser(activity!!)) {
            customerId = SharedPreferenceData.getCreateAccountDetails(activity!!).getString("customerid", "0")!!
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(activity!!).getString("loyltyid", "0")!!
        } else {
            customerId = SharedPreferenceData.getGuestUserCustomerId(activity!!).getString("customerIdGuestUser", "0")!!
            loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(activity!!).getString("loyaltyIdGuestUser", "0")!!
        }

        // Only an empty customer id triggers the reset. If the customer id is empty, the loyalty
        // id is also forced to "0", even when a loyalty id was stored.
        if (TextUtils.isEmpty(customerId)) {
            customerId = "0"
            loyaltyId = "0"
        }
    }

    private fun callCustomerStatusApi() {

        if (BjsUtility.isNetworkAviable(activity!!)) {
            try {
                // Passes the application's geofence site id, not this fragment's siteId field. The
                // reply arrives in onGettingCustomerStatusP4Response.
                getCustomerStatusTask = GetCustomerStatusP4Task(activity!!,
                        true, customerId, loyaltyId, BjsApplication.instance!!.getGeofenceSiteid(), false, false)
                getCustomerStatusTask!!.setCustomerStatusResponseP4InterfaceObject(this)

                if (getCustomerStatusTask!!.getStatus() != AsyncTask.Status.RUNNING) {
                    getCustomerStatusTask!!.execute()
                }

            } catch (e: Exception) {
                // Any failure while building or starting the task is logged with MESSAGE and
                // otherwise ignored, so the screen stays in its loading state.
                logger.log(Level.INFO, MESSAGE, e)
            }

        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in onCreateView and cancels any open-check request that is
        // still pending.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoFencingEventReceiver)
        getOpenCheckQSTask?.cancel(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): android.view.View? {

        // Registration happens before the view is inflated, and onDestroyView is its counterpart.
        // A fragment that re-creates its view therefore registers again each time.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(geoFencingEventReceiver, IntentFilter("GEO_EVENT"))

        actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar!!.hide()

        rootView = inflater.inflate(R.layout.quick_serve_no_open_check_layout, container, false)
        table_no = rootView!!.findViewById(R.id.table_no)
        table_no_value = rootView!!.findViewById(R.id.table_no_value)
        table_no_edit_button = rootView!!.findViewById(R.id.table_no_edit_button)

        // These reuse the same IDs as table_no_value and table_no_edit_button, so two fields point
        // at each of those views.
        tableNumberTextView = rootView!!.findViewById(R.id.table_no_value)
        editTableNumber = rootView!!.findViewById(R.id.table_no_edit_button)
        refreshButton = rootView!!.findViewById(R.id.refresh_button_red)
        refreshText = rootView!!.findViewById(R.id.refresh_text)
        tableLayout = rootView!!.findViewById(R.id.table_details_layout) as LinearLayout
        no_open_check_layout = rootView!!.findViewById(R.id.no_open_check_layout)
        noOpenCheck = rootView!!.findViewById(R.id.no_open_check)
        restaurant_image = rootView!!.findViewById(R.id.restaurant_image)
        no_open_check_text = rootView!!.findViewById(R.id.no_open_check_text)
        goTofullApp = rootView!!.findViewById(R.id.goto_full_app)
        go_to_full_app_layout = rootView!!.findViewById(R.id.laout_goto_full_app)

        if (!TextUtils.isEmpty(tableNumber)) {
            tableNumberTextView!!.setText(tableNumber)
        }

        editTableNumber!!.paintFlags = editTableNumber!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Whether the table row starts visible depends only on the saved "editOption" flag, not on
        // how this screen was opened.
        showEditOption()

        editTableNumber!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                if (BjsUtility.isNetworkAviable(activity!!)) {
                    // The "FromNoOpenCheck" tag is matched case-insensitively in
                    // onGetFromWhichScreen, which receives the number the user entered.
                    QuickServeUtility.displayQuickServeTableDialog(activity!!, "", "", this@BjsQuickServeNoOpenCheckFragment, "FromNoOpenCheck")

                } else {
                    BjsUtility.displayNetworkAccessibleDialog(activity!!)
                }
            }
        })

        refreshButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The refresh does nothing until a table number is known. It then reruns the
                // lookup with fromEdit false.
                if (!TextUtils.isEmpty(tableNumber)) {
                    loadQSAPI(tableNumber)
                }
            }
        })

        // The root view must be focused, or its key listener never receives the back key.
        rootView!!.setFocusableInTouchMode(true)
        rootView!!.requestFocus()
        rootView!!.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: android.view.View, keyCode: Int, event: KeyEvent?): Boolean {
                // Consuming the back key's ACTION_DOWN keeps the user on this screen. The only way
                // out is through navigation or the full-app link.
                if (event!!.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true
                }
                return false
            }
        })

        return rootView
    }

    /**
     * Shows the table details row when the saved "editOption" flag is true and removes it from
     * layout when the flag is false.
     */
    private fun showEditOption() {

        var showOption = SharedPreferenceData.getDeviceDateForTableNumber(activity!!).getBoolean("editOption", false)

        if (showOption) {
            tableLayout!!.visibility = android.view.View.VISIBLE
        } else {
            tableLayout!!.visibility = android.view.View.GONE
        }
    }

    /**
     * Chooses the startup request. A scanned link shows the loading state and asks for customer
     * status, while the edit and home-screen entries reload the open check. With none of these
     * flags set, this method does nothing.
     */
    private fun laodUI() {

        if (isFromSCanQRCode) {
            no_open_check_layout!!.visibility = android.view.View.GONE
            noOpenCheck!!.background = context!!.resources.getDrawable(R.drawable.bg_android)
            restaurant_image!!.background = context!!.resources.getDrawable(R.drawable.opencheck_image)
            val imageParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // These margins are in pixels: 30 on the left and right and 20 at the bottom.
            imageParams.setMargins(30, 0, 30, 20)
            restaurant_image!!.layoutParams = imageParams

            no_open_check_text!!.visibility = android.view.View.VISIBLE
            no_open_check_text!!.text = resources.getString(R.string.quick_serve_loading)
            no_open_check_text!!.textSize = 24f

            callCustomerStatusApi()

        } else if (isFromQuickServeEdit) {
            loadApi()

        } else if (fromHomeScreen) {
            loadApi()
        }
    }

    /**
     * Shows the loading state first, so a slow reply leaves the loading text on screen rather than
     * a stale no-check view.
     */
    private fun loadApi() {

        loadingScreen()
        loadQSAPI(tableNumber)
    }

    private fun loadingScreen() {

        no_open_check_layout!!.visibility = android.view.View.GONE
        noOpenCheck!!.background = context!!.resources.getDrawable(R.drawable.bg_android)
        restaurant_image!!.background = context!!.resources.getDrawable(R.drawable.opencheck_image)
        refreshButton!!.setVisibility(android.view.View.INVISIBLE)
        refreshText!!.setVisibility(android.view.View.INVISIBLE)
        val imageParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        imageParams.setMargins(30, 0, 30, 20)
        restaurant_image!!.layoutParams = imageParams
        no_open_check_text!!.visibility = android.view.View.VISIBLE
        no_open_check_text!!.text = resources.getString(R.string.quick_serve_loading)
        no_open_check_text!!.textSize = 24f
    }

    private fun loadQSAPI(tableNumber: String?) {

        // A missing table number returns silently without showing any message.
        if (tableNumber == null) {
            return
        }

        if (BjsUtility.isNetworkAviable(activity!!)) {
            getOpenCheckQSAPI(tableNumber!!, false)

        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
    }

    /**
     * loadApi may run here and again in laodUI. The second call starts no new request while the
     * first task's status is still RUNNING.
     */
    override fun onResume() {
        super.onResume()

        var copyrigths = BjsMainActivity.copyrigths
        copyrigths!!.setVisibility(View.INVISIBLE)

        if (noCheckShown) {
            noCheckShownView(false)

        } else {
            loadApi()
        }

        // Must run before laodUI, because callCustomerStatusApi sends the customerId and loyaltyId
        // loaded here.
        loadCustomerLoginDetails()
        laodUI()
    }

    /**
     * The callback from the table dialog. A non-empty entry is looked up with fromEdit true, so a
     * found check is confirmed through the "is this your check" dialog instead of opening
     * directly.
     */
    override fun onGetFromWhichScreen(screenName: String, it: View?, enterTableNumber: String) {

        if (!TextUtils.isEmpty(screenName)) {

            if (screenName.equals("FromNoOpenCheck", ignoreCase = true)) {

                if (!TextUtils.isEmpty(enterTableNumber)) {

                    if (BjsUtility.isNetworkAviable(activity!!)) {
                        getOpenCheckQSAPI(enterTableNumber, true)

                    } else {
                        BjsUtility.displayNetworkAccessibleDialog(activity!!)
                    }

                } else {
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert("Please enter valid Table Number.")
                }
            }
        }
    }

    /**
     * Keeps the caller's interface so the scan result can be returned to it. Request code 0 must
     * match the check in onActivityResult, and 123 is the camera permission request code.
     */
    override fun onSetScanQrCode(tableNoInterface: QuickServeTableNoInterface) {
        this.tableNoInterface = tableNoInterface

        if (PermissionUtil.hasCameraPermission(activity!!)) {
            var intent = Intent("com.google.zxing.client.android.SCAN")
            intent.putExtra("SCAN_MODE", "BAR_CODE_MODE")
            startActivityForResult(intent, 0)

        } else {

            // If the camera permission was asked for before, an explanation alert is shown instead
            // of asking again.
            if (PermissionUtil.hasAlreadyRequested(activity!!, "android.permission.CAMERA")) {
                PermissionUtil.showPermissionAlert(activity!!, getString(R.string.camera_permission_text))

            } else {
                requestPermissions(arrayOf("android.permission.CAMERA"), 123)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 0) {

            if (resultCode == android.app.Activity.RESULT_OK) {
                // The scanned text goes both to the stored table-number interface and to
                // DeepLinkResolver, which may navigate with this fragment's manager.
                var contents = data!!.getStringExtra("SCAN_RESULT")

                if (contents != null) {
                    tableNoInterface!!.getTableNumber(contents!!)
                }

                try {
                    Uri.parse(contents)

                } catch (e: Exception) {
                }

                DeepLinkResolver.getInstance().handleDeepLinking(false, contents, activity!!, fragmentManager)

            } else if (resultCode == android.app.Activity.RESULT_CANCELED) {

                if (BjsUtility.DEBUG) {
                    Log.i("App", "Scan unsuccessful")
                }
            }
        }
    }

    /**
     * Stores tableNo in tableNumber before the request, so the no-check view and the saved
     * preference show the table that was just queried.
     */
    private fun getOpenCheckQSAPI(tableNo: String, fromEdit: Boolean) {

        loadCustomerLoginDetails()

        tableNumber = tableNo

        // At most one open-check request runs at a time. A call made while one is RUNNING is
        // dropped without any retry.
        if (getOpenCheckQSTask == null || getOpenCheckQSTask!!.getStatus() != AsyncTask.Status.RUNNING) {

            getOpenCheckQSTask = GetOpenCheckQSTask(activity, customerId,
                    BjsUtility.getSelectedRestaurantForOrdering(activity!!),
                    tableNo, false)

            getOpenCheckQSTask!!.setListener(object : GetOpenCheckQSListener {
                override fun onGettingOpenCheckQSResponse(isSuccess: Boolean,
                                                          resultCode: String, siteId: String, checkNumber: String, directNavigationToQSR: Boolean, getOpenCheckQSData: List<GetOpenCheckQSData>?) {

                    if (getOpenCheckQSData!!.isEmpty() && getOpenCheckQSData.size == 0) {
                        //saving device time for table number
                        var deviceTime = BjsUtility.getInstance().currentDeviceDate

                        // Saves the current time and table number and carries over the existing
                        // "editOption" value.
                        var showEditOption = SharedPreferenceData.getDeviceDateForTableNumber(activity!!).getBoolean("editOption", false)
                        SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, deviceTime, tableNumber, showEditOption)

                        noCheckShownView(false)
                        showEditOption()

                    } else {

                        // The rows are kept in QuickServeUtility for later screens and copied into
                        // menuList. A failed insert is only logged, and navigation still proceeds.
                        QuickServeUtility.openCheckQSData = getOpenCheckQSData

                        try {
                            if (!QuickServeUtility.openCheckQSData!!.isEmpty()) {

                                QuickServeUtility.insertAtTheTableData(menuList)

                            }
                        } catch (e: Exception) {
                            AppLog.print("AtTheTabledata ::", "Exception" + e.toString())
                        }

                        if (!fromEdit) {

                            if (showIsThisYourCheck) {
                                showIsThisYourCheck = false
                                navigateToHomeScreen(true)

                            } else {
                                navigateToQuickServeMenu(siteId, checkNumber)
                            }

                        } else {
                            // The dialog answers through onClickYesButton or onClickNoButton on
                            // this fragment.
                            QuickServeUtility.isThisYourCheckDialog(activity!!, this@BjsQuickServeNoOpenCheckFragment,
                                    getOpenCheckQSData, null)
                        }
                    }
                }
            })
            getOpenCheckQSTask?.execute()
        }
    }

    /**
     * Opens a fresh instance of this screen for the given table. The instance receives the current
     * noCheckShown value, so if that value is true its onResume goes straight to the no-check
     * view.
     */
    private fun navigateToNoOpenCheckPopUp(tableNumber: String) {
        var fragment: Fragment
        fragment = BjsQuickServeNoOpenCheckFragment()

        val args = Bundle()
        args.putString(TABLE_NUMBER, tableNumber)
        args.putBoolean(NO_CHECK_SHOWN, noCheckShown)
        fragment.setArguments(args)

        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.setFragmentTransAnimation()
                .replace(R.id.frame_container, fragment).commit()
    }

    /**
     * Saves the time and table number with the current edit flag, then opens the at-the-table
     * screen tagged "QuickServeFragment". Callers in this class pass the response's check number
     * as the tableNumber argument.
     */
    private fun navigateToQuickServeMenu(siteId: String, tableNumber: String) {

        //saving device time for table number
        var deviceTime = BjsUtility.getInstance().currentDeviceDate

        var showEditOption = SharedPreferenceData.getDeviceDateForTableNumber(activity!!).getBoolean("editOption", false)
        SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, deviceTime, tableNumber, showEditOption)

        var fragment: Fragment
        fragment = BjsAtTheTableFragment()
        val args = Bundle()
        args.putString("SiteId", siteId)
        args.putString("tableNumber", tableNumber)
        fragment.setArguments(args)

        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.setFragmentTransAnimation()
                .replace(R.id.frame_container, fragment, "QuickServeFragment").commit()
    }

    override fun onGettingCustomerStatusP4Response(isSuccess: Boolean, errorMessage: String?, customerDataResponseEntity: Array<CustomerDataEntityP4>?) {
        // A failed reply, a null array or an empty array all lead to the network-message variant
        // of the no-check view.
        if (isSuccess && customerDataResponseEntity != null && customerDataResponseEntity!!.size > 0) {
            if (BjsUtility.isNetworkAviable(activity!!)) {

                // Only the last entry's dine-in values survive the loop. For example, with two
                // entries, the second entry's site and table are used.
                for (data in customerDataResponseEntity!!) {

                    dineInSiteId = data.dineInSiteId
                    dineInTableNumber = data.dineInTableNumber

                }

                if (!TextUtils.isEmpty(dineInSiteId) && !TextUtils.isEmpty(dineInTableNumber)) {
                    // A value of "0" counts as no dine-in, so in that case the siteId and
                    // tableNumber from the arguments are kept.
                    if (dineInSiteId != "0" && dineInTableNumber != "0") {
                        siteId = dineInSiteId
                        tableNumber = dineInTableNumber
                    }
                }

                if (isFromSCanQRCode) {
                    noOpenCheck!!.background = context!!.resources.getDrawable(R.drawable.bg_android)
                    restaurant_image!!.background = context!!.resources.getDrawable(R.drawable.opencheck_image)
                    val imageParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    imageParams.setMargins(30, 0, 30, 20)
                    restaurant_image!!.layoutParams = imageParams

                    no_open_check_text!!.visibility = android.view.View.VISIBLE
                    no_open_check_text!!.text = resources.getString(R.string.quick_serve_loading)
                    no_open_check_text!!.textSize = 24f

                    if (getOpenCheckQSTask != null && getOpenCheckQSTask!!.getStatus() == AsyncTask.Status.RUNNING) {
                        // A request is already in progress
                    } else {

                        // Unlike getOpenCheckQSAPI, this request uses the siteId field instead of
                        // the restaurant selected for ordering. It requires tableNumber to be
                        // non-null, either from the arguments or from the dine-in data.
                        getOpenCheckQSTask = GetOpenCheckQSTask(activity!!, customerId,
                                siteId,
                                tableNumber!!, false)

                        getOpenCheckQSTask!!.setListener(object : GetOpenCheckQSListener {
                            override fun onGettingOpenCheckQSResponse(isSuccess: Boolean, resultCode: String, siteId: String, checkNumber: String, directNavigationToQSR: Boolean, getOpenCheckQSData: List<GetOpenCheckQSData>?) {

                                if (BjsUtility.isNetworkAviable(activity!!)) {
                                    if (isSuccess) {
                                        // Only a successful reply with at least one row leads to
                                        // navigation. An empty list and a failed reply both save
                                        // the time with the edit flag set to true and show the
                                        // no-check view.
                                        if (getOpenCheckQSData!!.size > 0) {
                                            QuickServeUtility.openCheckQSData = getOpenCheckQSData

                                            QuickServeUtility.openCheckQSData = getOpenCheckQSData

                                            try {
                                                if (!QuickServeUtility.openCheckQSData!!.isEmpty() && menuList != null) {
                                                    QuickServeUtility.insertAtTheTableData(menuList)

                                                }
                                            } catch (e: Exception) {
                                                AppLog.print("AtTheTabledata ::", "Exception" + e.toString())
                                            }

                                            navigateToQuickServeMenu(siteId, checkNumber)

                                        } else {

                                            //saving device time for table number
                                            var deviceTime = BjsUtility.getInstance().currentDeviceDate
                                            SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, deviceTime, tableNumber, true)

                                            noCheckShownView(false)
                                        }

                                    } else {
                                        //saving device time for table number
                                        var deviceTime = BjsUtility.getInstance().currentDeviceDate
                                        SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, deviceTime, tableNumber, true)

                                        noCheckShownView(false)
                                    }

                                } else {
                                    //saving device time for table number
                                    var deviceTime = BjsUtility.getInstance().currentDeviceDate
                                    SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, deviceTime, tableNumber, true)

                                    // Losing the network by the time the reply arrives shows the
                                    // no-network message, which hides the refresh button.
                                    noCheckShownView(true)
                                }
                            }
                        })

                        getOpenCheckQSTask?.execute()
                    }

                } else {

                    noCheckShownView(false)
                }

            } else {
                noCheckShownView(true)
            }

        } else {
            noCheckShownView(true)
        }
    }

    /**
     * Switches from the loading look to the no-check look. With noInternet false, it shows the
     * no-check text and the refresh controls. With noInternet true, it shows the network message
     * and removes the refresh button from layout.
     */
    private fun noCheckShownView(noInternet: Boolean) {

        // Clearing this flag means a check found by a later refresh opens the at-the-table screen
        // instead of the main-menu dialog.
        showIsThisYourCheck = false

        // Replaces the loading background drawable with a plain white color.
        noOpenCheck!!.setBackgroundColor(activity!!.getResources().getColor(R.color.white))
        restaurant_image!!.background = activity!!.getDrawable(R.drawable.no_opencheck_image)

        no_open_check_layout!!.visibility = android.view.View.VISIBLE

        if (!noInternet) {
            refreshText!!.visibility = android.view.View.VISIBLE
            refreshButton!!.visibility = android.view.View.VISIBLE
            no_open_check_text!!.visibility = android.view.View.VISIBLE
            no_open_check_text!!.textSize = 16f
            no_open_check_text!!.text = resources.getString(R.string.quick_serve_text_no_check)

            showEditOption()
            // Shows whichever table number was last stored, which may come from the arguments, an
            // edit, or the dine-in data.
            table_no_value!!.text = tableNumber

        } else {
            refreshText!!.visibility = android.view.View.INVISIBLE
            refreshButton!!.visibility = android.view.View.GONE
            no_open_check_text!!.visibility = android.view.View.VISIBLE
            no_open_check_text!!.textSize = 16f
            no_open_check_text!!.text = resources.getString(R.string.home_network_connection)

            showEditOption()
            table_no_value!!.text = tableNumber

        }

        goTofullApp!!.visibility = android.view.View.VISIBLE
    }

    override fun onClickYesButton(isSuccess: Boolean, checkNumber: String?, siteId: String?) {

        if (BjsUtility.isNetworkAviable(activity!!)) {
            // Both values are asserted non-null here, so the dialog must supply them when the user
            // confirms.
            navigateToQuickServeMenu(siteId!!, checkNumber!!)
        } else {

            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
    }

    override fun onClickNoButton(isSuccess: Boolean, checkNumber: String?, siteId: String?) {

        // When isSuccess is true, the table dialog reopens so the user can enter another number.
        // Its answer comes back through onGetFromWhichScreen.
        if (isSuccess) {

            if (BjsUtility.isNetworkAviable(activity!!)) {

                QuickServeUtility.displayQuickServeTableDialog(activity!!, "", "", this@BjsQuickServeNoOpenCheckFragment, "FromNoOpenCheck")
            } else {

                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
        }
    }

    companion object {

        /**
         * The log message used when starting the customer status task fails.
         */
        val MESSAGE = "Unexpected Exception in processing!"
    }
}
