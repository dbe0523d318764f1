/*
 * Finds a customer's open check for a table and then moves on to a menu or home screen. onCreate
 * reads the launch arguments into flags, tableNumber and activeSiteId. onCreateView binds the
 * views and registers a GEO_EVENT receiver, and onResume picks which state to draw. A deep-link
 * launch first runs a CustomerStatusTask, whose reply arrives in onGettingCustomerStatusP4Response
 * and may start an OpenChecksTask; other launches start an OpenChecksTask through showPlaceholder
 * and loadTableCheck. Lookup results come back through callback objects built with this fragment,
 * and updateTableView draws the no-open-check or check-closed state.
 */
package app.order2

import android.annotation.SuppressLint
import android.app.Activity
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import app.checks.OpenChecksTask
import app.dialogs.CheckDialogs
import app.dining.screens.MenuFragment
import app.listeners3.BackKeyListener
import app.listeners3.ResumableFragment
import app.loyalty.CustomerStatusTask
import app.ui.FragmentTransactionHelper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.callbacks.CheckInCallback

import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.AppUtils.AppUtilsHelper
import com.quarinix.android.utils.DeepLinkRouter
import com.quarinix.android.utils.PreferenceStore


import app.callbacks.ContentHost

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Screen for entering table number to find customer check
 */
@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet", "UseCompatLoadingForDrawables", "CutPasteId")
class TableEntryFragment : ResumableFragment(), ContentHost, OnGetCustomerStatusP4Response, CheckInCallback {

    @JvmField var tableNumber: String? = null
    private var rootView: View? = null
    private var args: Bundle? = null
    /**
     * When true, onResume asks for customer status before any check lookup, and a positive status
     * reply goes straight to an open-check lookup instead of a table view.
     */
    private var fromDeeplink = false
    private var fromQuickServeEdit = false
    /**
     * Taken from the arguments; when set, onResume draws the no-open-check view before anything
     * else.
     */
    private var noCheckShown = false
    private var fromHomeScreen = false
    /**
     * Read from the arguments outside the deep-link path and reset to false by updateTableView. It
     * shares its name with the showCheckDialog method.
     */
    @JvmField var showCheckDialog = false

    // Argument keys
    private val deeplinkKey = "IS_FROM_DEEPLINK"
    private val quickServeEditKey = "FromQuickServeEdit"
    /**
     * siteIdKey is read only on the deep-link path; other launches take the site from the siteid
     * preference.
     */
    private val siteIdKey = "siteId"
    private val tableNoKey = "tableNo"
    private val noCheckShownKey = "NoCheckShown"
    private val fromHomeScreenKey = "fromHomeScreen"
    private val showCheckDialogKey = "showCheckDialog"

    /**
     * Used only to log exceptions thrown while building or starting the status task in onResume.
     */
    private val logger = Logger.getLogger(TableEntryFragment::class.java.name)

    // Receiver for GEO_EVENT broadcasts
    private val geoReceiver = GeoFenceReceiver(this)

    // Views
    lateinit var titleText: TextView
    lateinit var tableNumberText: TextView
    lateinit var subtitleText: TextView
    lateinit var messageText: TextView
    lateinit var actionButton: Button
    lateinit var emptyHint: TextView
    lateinit var editContainer: LinearLayout
    lateinit var bottomLinkText: TextView
    lateinit var bottomLinkContainer: LinearLayout

    // State
    private var customerId = "0"
    /**
     * loyaltyId, like customerId, starts at "0" and is refilled by loadCustomerIds. It is passed
     * only to CustomerStatusTask.
     */
    private var loyaltyId = "0"
    /**
     * Opened in onCreate and closed in onDestroy, so the handle lives exactly as long as this
     * fragment instance.
     */
    @JvmField var menuList: MenuList? = null
    /**
     * Kept so that a lookup already RUNNING is not started twice, and so that onDestroy can cancel
     * it.
     */
    private var checkTask: OpenChecksTask? = null
    private var statusTask: CustomerStatusTask? = null
    /**
     * Filled from the last entry of the customer status data. An empty value or "0" means no
     * usable dine-in table.
     */
    private var dineInSiteId: String? = null
    private var dineInTableNumber: String? = null
    /**
     * Site used for the deep-link open-check lookup. It comes from the arguments on deep links and
     * from the siteid preference otherwise, and is replaced by a valid dine-in site.
     */
    private var activeSiteId: String? = null
    /**
     * Assigned only in showCheckDialog; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: HomeFragment

    /**
     * Open QuickServeFragment for the given site and table
     */
    fun openQuickServe(siteId: String, tableNo: String) {
        AppUtilsHelper.resetOrderSelection()
        // Persists the table number against the current ticket before navigating. editOption
        // defaults to false when it was never saved.
        val currentTicketId = AppUtils.getCurrentTicketId()
        val isEditOption = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("editOption", false)
        PreferenceStore.saveTableNo(requireActivity(), currentTicketId, tableNo, isEditOption)
        // MenuFragment receives the site and table under the keys SiteId and tableNumber, which
        // differ from this fragment's own argument keys.
        val quickServeFragment = MenuFragment()
        val args = Bundle()
        args.putString("SiteId", siteId)
        args.putString("tableNumber", tableNo)
        quickServeFragment.arguments = args
        // requireFragmentManager throws IllegalStateException if the fragment is not attached.
        val fragmentManager = requireFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        FragmentTransactionHelper.setupTransaction(transaction, false, false, 3)
        // Replacing content_root removes this fragment from that container. Through onDestroyView,
        // that also unregisters the GEO_EVENT receiver.
        transaction.replace(R.id.content_root, quickServeFragment, "QuickServeFragment")
        transaction.commit()
    }

    /**
     * Replace the content with the home screen, optionally asking it to show the check dialog
     */
    fun showCheckDialog(showCheck: Boolean) {
        // A new HomeFragment is created on each call. Arguments are attached only when showCheck
        // is true, so with false HomeFragment gets no ShowCheckDialog key at all.
        fragment = HomeFragment()
        if (showCheck) {
            val args = Bundle()
            args.putBoolean("ShowCheckDialog", showCheck)
            fragment.setArguments(args)
        }
        val fragmentManager = requireFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.content_root, fragment, null)
        transaction.commit()
    }

    /**
     * Registers the GEO_EVENT receiver here, and onDestroyView unregisters it, so the receiver is
     * active only while the view exists. The method also binds the views and wires the click and
     * back-key handling; the visual state is filled in later by onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Register for geo-fence events
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(geoReceiver, IntentFilter("GEO_EVENT"))

        // Adjust the action bar for this screen
        val supportActionBar = (activity as AppCompatActivity).supportActionBar!!
        // The cast and the !! above throw if the host is not an AppCompatActivity with a support
        // action bar.
        supportActionBar.hide()

        // Inflate layout and bind views
        val rootView = inflater.inflate(R.layout.fragment_table_entry_2, container, false)
        // Stored in a field so the root view can still be reached after this method returns.
        this.rootView = rootView

        titleText = rootView.findViewById<TextView>(R.id.title)
        tableNumberText = rootView.findViewById<TextView>(R.id.tableNumber)
        subtitleText = rootView.findViewById<TextView>(R.id.subtitle)
        // tableHeaderText is bound to the same view as tableNumberText, and changeTableText on the
        // next line to the same view as subtitleText. Writes through either name therefore change
        // one widget.
        tableHeaderText = rootView.findViewById<TextView>(R.id.tableNumber)
        changeTableText = rootView.findViewById<TextView>(R.id.subtitle)
        actionButton = rootView.findViewById<Button>(R.id.actionButton)
        emptyHint = rootView.findViewById<TextView>(R.id.emptyHint)
        editContainer = rootView.findViewById<LinearLayout>(R.id.editContainer)
        // placeholderLayout refers to the simplifiedContainer view, and headerLayout to
        // tableHeader.
        placeholderLayout = rootView.findViewById<LinearLayout>(R.id.simplifiedContainer)
        headerLayout = rootView.findViewById<LinearLayout>(R.id.tableHeader)
        iconView = rootView.findViewById<ImageView>(R.id.icon)
        messageText = rootView.findViewById<TextView>(R.id.message)
        bottomLinkText = rootView.findViewById<TextView>(R.id.backToHome)
        bottomLinkContainer = rootView.findViewById<LinearLayout>(R.id.backToHomeContainer)

        // The header shows the argument table number only when one was passed; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(tableNumber)) {
            tableHeaderText.setText(tableNumber)
        }
        // OR-ing in the underline flag keeps the paint flags that are already set.
        changeTableText.setPaintFlags(changeTableText.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        updateEditVisibility()

        changeTableText.setOnClickListener(ClickListener(this, 0))
        actionButton.setOnClickListener(ClickListener(this, 1))
        // Taking focus lets the root view receive key events, which go to the BackKeyListener set
        // below.
        rootView.setFocusableInTouchMode(true)
        rootView.requestFocus()
        rootView.setOnKeyListener(BackKeyListener(4))
        return rootView
    }

    /**
     * These lateinit views are assigned in onCreateView. Touching them earlier, for example from a
     * task callback that arrives before the view exists, throws.
     */
    lateinit var tableHeaderText: TextView
    lateinit var changeTableText: TextView
    lateinit var headerLayout: LinearLayout
    lateinit var placeholderLayout: LinearLayout

    private lateinit var iconView: ImageView

    /**
     * Runs after onCreateView, so every lateinit view used here is already bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Apply custom fonts
        val activity = requireActivity()
        // createFromAsset throws if the named font asset is missing from the app's assets.
        val regularFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf")
        val boldFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Bold.ttf")

        titleText.setTypeface(regularFont)
        tableNumberText.setTypeface(regularFont)
        subtitleText.setTypeface(boldFont)
        messageText.setTypeface(boldFont)
        actionButton.setTypeface(boldFont)
        emptyHint.setTypeface(boldFont)
        bottomLinkText.setTypeface(regularFont)
        bottomLinkText.setPaintFlags(bottomLinkText.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        // The back-to-home click handler is set on the container, so a tap anywhere inside it
        // triggers the handler.
        bottomLinkContainer.setOnClickListener(ClickListener(this, 2))
    }

    /**
     * Handles the CustomerStatusTask reply started by onResume on deep links. The dine-in site and
     * table are taken only when ordering is allowed, the data is non-empty and the network is up.
     * After that, a deep link starts an open-check lookup and any other launch shows the
     * no-open-check view. Every other case shows the check-closed view.
     */
    override fun onGettingCustomerStatusP4Response(
        isAllowedToPlaceOrder: Boolean, message: String?, customerData: Array<CustomerDataEntityP4>?
    ) {
        if (isAllowedToPlaceOrder && customerData != null && customerData.size > 0) {
            if (AppUtilsHelper.isNetworkAvailable(requireActivity())) {
                // The loop keeps only the last entity's values; with two entries, only the second
                // entry's site and table survive.
                for (entity in customerData) {
                    dineInSiteId = entity.getDineInSiteId()
                    dineInTableNumber = entity.getDineInTableNumber()
                }
                // Both values must be non-empty and not "0". For example, site "12" with table "0"
                // leaves activeSiteId and tableNumber unchanged.
                if (!TextUtils.isEmpty(dineInSiteId) && !TextUtils.isEmpty(dineInTableNumber) &&
                    (dineInSiteId != "0" && !dineInTableNumber.equals("0", ignoreCase = false))
                ) {
                    activeSiteId = dineInSiteId
                    this.tableNumber = dineInTableNumber
                }
                if (fromDeeplink) {
                    headerLayout.setBackground(requireContext().getResources().getDrawable(R.drawable.message_screen_bg))
                    iconView.setBackground(requireContext().getResources().getDrawable(R.drawable.ic_allow_to_place_order))
                    val imageParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    imageParams.setMargins(30, 0, 30, 20)
                    iconView.setLayoutParams(imageParams)
                    messageText.setVisibility(View.VISIBLE)
                    messageText.setText(resources.getString(R.string.checking_for_open_check))
                    messageText.setTextSize(24f)
                    // A second lookup is skipped while one is RUNNING; a finished or cancelled
                    // task is replaced.
                    if (checkTask == null || checkTask!!.status != AsyncTask.Status.RUNNING) {
                        // tableNumber!! throws if neither the arguments nor the status data
                        // supplied a table.
                        val newTask = OpenChecksTask(
                            requireActivity(), customerId, activeSiteId, tableNumber!!, false
                        )
                        this.checkTask = newTask
                        // The deep-link lookup reports to OrderFetchCallback, while
                        // loadCustomerCheck uses OrderResultCallback.
                        newTask.callback = OrderFetchCallback(this)
                        newTask.execute()
                    }
                } else {
                    updateTableView(false)
                }
            } else {
                updateTableView(true)
            }
        } else {
            updateTableView(true)
        }
    }

    /**
     * Switches to the "checking for open check" state: it hides the simplified container, the
     * action button and the hint, and enlarges the message. It then starts loadTableCheck with the
     * current tableNumber.
     */
    fun showPlaceholder() {
        placeholderLayout.setVisibility(View.GONE)
        headerLayout.setBackground(requireContext().getResources().getDrawable(R.drawable.message_screen_bg))
        iconView.setBackground(requireContext().getResources().getDrawable(R.drawable.ic_allow_to_place_order))

        actionButton.setVisibility(View.INVISIBLE)
        emptyHint.setVisibility(View.INVISIBLE)

        val imageParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, not dp, so the on-screen size of these margins depends on
        // screen density.
        imageParams.setMargins(30, 0, 30, 20)
        iconView.setLayoutParams(imageParams)

        messageText.setVisibility(View.VISIBLE)
        messageText.setText(resources.getString(R.string.checking_for_open_check))
        messageText.setTextSize(24f)
        // If tableNumber is null here, the !! in loadTableCheck throws as soon as the network is
        // available.
        loadTableCheck(tableNumber)
    }

    /**
     * Checks connectivity first. When offline, it only shows the network error and starts no task.
     */
    fun loadTableCheck(tableNo: String?) {
        val activity = requireActivity()
        if (AppUtilsHelper.isNetworkAvailable(activity)) {
            this.loadCustomerCheck(tableNo!!, false)
        } else {
            AppUtilsHelper.showNetworkError(requireActivity())
        }
    }

    /**
     * Refreshes the ids so the lookup uses the current customer, records tableNum as the current
     * table, and starts an OpenChecksTask. The site comes from AppUtilsHelper.getSiteId, not
     * activeSiteId. allowToOrder goes to OrderResultCallback: continueToServe passes true and
     * loadTableCheck passes false.
     */
    fun loadCustomerCheck(tableNum: String, allowToOrder: Boolean) {
        loadCustomerIds()
        tableNumber = tableNum
        if (checkTask == null || checkTask!!.status != AsyncTask.Status.RUNNING) {
            val task = OpenChecksTask(activity, customerId, AppUtilsHelper.getSiteId(requireActivity()), tableNum, false)
            checkTask = task
            task.callback = OrderResultCallback(this, allowToOrder)
            task.execute()
        }
    }

    /**
     * The edit container is shown only when the editOption preference is true; a missing
     * preference hides it.
     */
    fun updateEditVisibility() {
        if (requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("editOption", false)) {
            editContainer.setVisibility(View.VISIBLE)
        } else {
            editContainer.setVisibility(View.GONE)
        }
    }

    /**
     * With allowOrder false, draws the no-open-check state with the hint and action button
     * visible. With true, draws the check-closed state: the button is GONE, while the hint is only
     * INVISIBLE and keeps its space. Both paths reset showCheckDialog, refresh edit visibility,
     * show the table number and reveal the back-to-home link.
     */
    fun updateTableView(allowOrder: Boolean) {
        showCheckDialog = false
        val activity = requireActivity()
        headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.check_close_color))
        iconView.setBackground(activity.getDrawable(R.drawable.ic_check_closed))

        placeholderLayout.setVisibility(View.VISIBLE)

        if (!allowOrder) {
            emptyHint.setVisibility(View.VISIBLE)
            actionButton.setVisibility(View.VISIBLE)
            messageText.setVisibility(View.VISIBLE)
            messageText.setTextSize(16.0f)
            messageText.setText(resources.getString(R.string.no_open_check_found_at_this_table))
            updateEditVisibility()
            tableNumberText.setText(tableNumber)
        } else {
            emptyHint.setVisibility(View.INVISIBLE)
            actionButton.setVisibility(View.GONE)
            messageText.setVisibility(View.VISIBLE)
            messageText.setTextSize(16.0f)
            messageText.setText(resources.getString(R.string.check_is_closed_at_this_table))
            updateEditVisibility()
            tableNumberText.setText(tableNumber)
        }
        bottomLinkText.setVisibility(View.VISIBLE)
    }

    /**
     * Opens the menu database and reads the launch flags before any view exists; onResume depends
     * on these flags. Without arguments, every flag stays false and tableNumber and activeSiteId
     * stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CheckDialogs.dialogCancelable = true

        // Open the menu database
        menuList = MenuList(requireActivity()).apply { open() }

        // Read arguments
        args = getArguments()
        if (args != null) {
            fromDeeplink = args!!.getBoolean(deeplinkKey, false)
            fromQuickServeEdit = args!!.getBoolean(quickServeEditKey, false)
            // Deep links take the site from the arguments. Other launches also read noCheckShown,
            // fromHomeScreen and showCheckDialog, and take the site from the siteid preference,
            // which defaults to an empty string.
            if (fromDeeplink) {
                tableNumber = args!!.getString(tableNoKey)
                activeSiteId = args!!.getString(siteIdKey)
            } else {
                tableNumber = args!!.getString(tableNoKey)
                noCheckShown = args!!.getBoolean(noCheckShownKey)
                fromHomeScreen = args!!.getBoolean(fromHomeScreenKey)
                showCheckDialog = args!!.getBoolean(showCheckDialogKey)
                activeSiteId = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("siteid", "")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregister the GEO_EVENT receiver
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(geoReceiver)
    }

    /**
     * Cancels any lookup tasks still held and closes the menu database. cancel(true) may interrupt
     * a task whose background work is running.
     */
    override fun onDestroy() {
        checkTask?.cancel(true)
        statusTask?.cancel(true)
        menuList?.close()
        super.onDestroy()
    }

    /**
     * Runs on every resume, so the lookups below repeat each time the screen returns. If
     * noCheckShown is set, the no-open-check view is drawn first; otherwise a non-deep-link launch
     * shows the placeholder and starts a lookup. A quick-serve-edit or home-screen launch calls
     * showPlaceholder again, and the RUNNING check in loadCustomerCheck stops that second call
     * from starting a duplicate task.
     */
    override fun onResume() {
        super.onResume()
        // Hide the main activity's content layout
        val contentLayout = BjsMainActivity.contentLayout!!
        // The !! throws if the main activity's shared contentLayout is null.
        contentLayout.setVisibility(View.INVISIBLE)

        // Decide which secondary screen to show
        if (noCheckShown) {
            updateTableView(false)
        } else if (!fromDeeplink) {
            showPlaceholder()
        }

        // Load stored customer identifiers
        loadCustomerIds()
        // The deep-link branch draws the same "checking" state as showPlaceholder but asks
        // CustomerStatusTask first. Its reply arrives in onGettingCustomerStatusP4Response through
        // statusListener; the ids it needs were loaded just above.
        if (fromDeeplink) {
            placeholderLayout.setVisibility(View.GONE)
            actionButton.setVisibility(View.INVISIBLE)
            emptyHint.setVisibility(View.INVISIBLE)
            headerLayout.setBackground(requireContext().getResources().getDrawable(R.drawable.message_screen_bg))
            iconView.setBackground(requireContext().getResources().getDrawable(R.drawable.ic_allow_to_place_order))
            val imageParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imageParams.setMargins(30, 0, 30, 20)
            iconView.setLayoutParams(imageParams)

            messageText.setVisibility(View.VISIBLE)
            messageText.setText(resources.getString(R.string.checking_for_open_check))
            messageText.setTextSize(24f)
            if (AppUtilsHelper.isNetworkAvailable(requireActivity())) {
                try {
                    // A null from getInstance() throws inside the try, so it is logged rather than
                    // crashing the screen.
                    statusTask = CustomerStatusTask(
                        requireActivity(), true, customerId, loyaltyId,
                        BjsApplication.getInstance()!!.deviceId, false, false
                    )
                    statusTask!!.statusListener = this
                    // A freshly built task is never RUNNING, so this check always passes and
                    // execute runs.
                    if (statusTask!!.getStatus() != AsyncTask.Status.RUNNING) {
                        statusTask!!.execute()
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            } else {
                AppUtilsHelper.showNetworkError(requireActivity())
            }
        } else if (fromQuickServeEdit || fromHomeScreen) {
            showPlaceholder()
        }
    }

    /**
     * Handles request code 0. On RESULT_OK, the SCAN_RESULT text is handed to DeepLinkRouter as a
     * link; a cancelled result is only logged, and only when debug logging is on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // A null intent or a missing SCAN_RESULT extra throws here.
                val contents = intent!!.getStringExtra("SCAN_RESULT")!!
                try {
                    Uri.parse(contents)
                } catch (e: Exception) {
                }
                DeepLinkRouter.getInstance().handleDeepLink(false, contents, requireActivity(), fragmentManager)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (AppUtils.debugEnabled) Log.i("App", "Scan unsuccessful")
            }
        }
    }

    /**
     * Guest sessions read the ids from two guest-specific preference files, while signed-in
     * sessions read the Memory file. A missing key yields "0". An empty stored customer id resets
     * both ids: customerid "" with loyltyid "55" ends as "0" and "0".
     */
    private fun loadCustomerIds() {
        val activity = requireActivity()
        if (!AppUtilsHelper.isGuestSession(activity)) {
            val preferences = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE)
            customerId = preferences.getString("customerid", "0")!!
            loyaltyId = preferences.getString("loyltyid", "0")!!
        } else {
            val guestCustomerPrefs = requireActivity().getSharedPreferences("guestUserCustomerId", Context.MODE_PRIVATE)
            customerId = guestCustomerPrefs.getString("customerIdGuestUser", "0")!!
            val guestLoyaltyPrefs = requireActivity().getSharedPreferences("guestUserloyaltyId", Context.MODE_PRIVATE)
            loyaltyId = guestLoyaltyPrefs.getString("loyaltyIdGuestUser", "0")!!
        }
        if (TextUtils.isEmpty(customerId)) {
            customerId = "0"
            loyaltyId = "0"
        }
    }

    /**
     * Acts only when the message is FromNoOpenCheck (case-insensitive), the tag that confirm
     * passes to the dialog; other messages are ignored. An empty table number shows a toast
     * instead of a lookup, and a non-empty one starts loadCustomerCheck with allowToOrder set to
     * true.
     */
    override fun continueToServe(message: String?, it: View, enterTableNumber: String) {
        // If this came from "no open check" flow and table number provided, load check
        if (!TextUtils.isEmpty(message) && message.equals("FromNoOpenCheck", ignoreCase = true)) {
            if (!TextUtils.isEmpty(enterTableNumber)) {
                if (AppUtilsHelper.isNetworkAvailable(requireActivity())) {
                    this.loadCustomerCheck(enterTableNumber, true)
                } else {
                    AppUtilsHelper.showNetworkError(requireActivity())
                }
            } else {
                AppUtils.currentActivity = requireActivity()
                AppUtilsHelper.showToast("Please enter valid Table Number.")
            }
        }
    }

    /**
     * When online, both tableNo and siteId must be non-null, or the !! throws before navigation.
     */
    override fun onCheckIn(tableNo: String?, siteId: String?) {
        // Open quick serve for the selected site and table
        if (AppUtilsHelper.isNetworkAvailable(requireActivity())) {
            openQuickServe(siteId!!, tableNo!!)
        } else {
            AppUtilsHelper.showNetworkError(requireActivity())
        }
    }

    override fun confirm() {
        // Ask for a table number; the answer comes back through onTableNumberEntered
        if (AppUtilsHelper.isNetworkAvailable(requireActivity())) {
            // The FromNoOpenCheck tag passed here is what continueToServe checks for, and this
            // fragment is passed as the dialog's callback.
            CheckDialogs.showContinueServeDialog(requireActivity(), "", "", this, "FromNoOpenCheck")
        } else {
            AppUtilsHelper.showNetworkError(requireActivity())
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
