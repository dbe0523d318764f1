package com.quarinix.android.bjsrestaurant

import adapter.CustomDrawerAdapterExpandable
import app.listeners.CheckInListener
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.checkout.BeerClubRedeemFragment
import app.dispatch2.AppDialog
import app.listeners3.BackInvokeCallback
import app.listeners3.BaseHiltActivity
import app.listeners3.CancelDialogListener
import app.listeners3.MainActivityRunnable
import app.listeners3.SessionResetClickListener
import app.listeners3.SideMenuToggle
import app.listeners3.SingleGroupExpandListener
import app.loyalty.AppVersionTask
import app.listeners3.BjsDialogClickListener
import app.listeners3.GroupOrderFragment
import app.listeners3.RegistrationRunnable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.integration.android.IntentIntegrator
import com.quarinix.android.async.GetBJsSiteListAsynTask
import com.quarinix.android.async.GetCustomerStatusP4Task
import com.quarinix.android.baseobject.AppVersionEntity
import com.quarinix.android.bjsentities.Appversion
import com.quarinix.android.bjsentities.DrawerItem
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.db.GO_ImportedContactDB
import com.quarinix.android.db.GO_PreviousInviteeDB
import com.quarinix.android.db.MenuList
import com.quarinix.android.exception.BJSExceptionHandler
import com.quarinix.android.interfaces.AndroidPayResponseListener
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.KeyboardShownStatus
import com.quarinix.android.interfaces.OptInLoyaltyListener
import com.quarinix.android.interfaces.ScanQrAndBarcodeListener
import com.quarinix.android.login.BjsLoginScreenFragment
import com.quarinix.android.pushnotification.BjsNotificationListFragment
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.DeepLinkResolver
import com.quarinix.android.utils.PreferenceStore
import com.quarinix.android.utils.SharedPreferenceData
import com.urbanairship.UAirship
import java.util.logging.Logger
import listeners.SectionsVisibilityListener

/**
 * The main screen: a drawer with the app's sections, a tool bar (back, menu, cart with its badge,
 * group order), the home screen in content_frame, every other screen in frame_container over it,
 * a bottom bar and the footer. Screens reach its views through the companion and tell it what
 * changed through the members below.
 */
class BjsMainActivity : BaseHiltActivity(), BjsBaseFragment.FragmentStateChangedListener,
    BjsListAddressFragment.OnSiteChangedListener, BjsMapListFragment.OnSiteChangedListener, Appversion,
    OptInLoyaltyListener, CheckInListener, callbacks.WaitListCallback {

    @JvmField val logger: Logger = Logger.getLogger(BjsMainActivity::class.java.name)
    @JvmField val delayHandler = Handler(Looper.getMainLooper())
    @JvmField val delayHandler2 = Handler(Looper.getMainLooper())
    @JvmField var animateEnabled: Boolean? = false
    // True until back is pressed at the home screen; a second press within two seconds leaves.
    @JvmField var backPressed: Boolean? = true
    @JvmField var isCheckedIn: Boolean? = false
    @JvmField var isNavigating = false
    @JvmField var isNavigating2 = false
    @JvmField var dineInChecked = false
    @JvmField var checkinPending = false
    @JvmField var dialogShown = false
    @JvmField var contactsLoaded = false
    @JvmField var maxRetries = 0
    @JvmField var deepLinkAction: String? = null

    @JvmField var drawerTitles: Array<String>? = null
    @JvmField var drawerListView: ExpandableListView? = null
    @JvmField var drawerAdapter: CustomDrawerAdapterExpandable? = null
    @JvmField var menuTag: String? = null
    @JvmField var cartTag: String? = null
    @JvmField var cartTitle: String? = null
    @JvmField var loginTag: String? = null
    @JvmField var accountTag: String? = null
    @JvmField var siteId2: String? = null
    @JvmField var customerId: String? = null
    @JvmField var checkInId: String? = null

    @JvmField var activeFragment: Fragment? = null
    @JvmField var currentFragment: Fragment? = null
    @JvmField var pendingFragment: Fragment? = null
    @JvmField var currentFragmentTag: String? = null
    @JvmField var pendingItems: ArrayList<Any?> = ArrayList()
    @JvmField var groupOrders: ArrayList<Any?>? = ArrayList()
    @JvmField var deviceContactImportedList: List<GroupOrderImportedContactDetailEntity>? = ArrayList()
    @JvmField var importedContactDb: GO_ImportedContactDB? = null
    @JvmField var previousInviteeDb: GO_PreviousInviteeDB? = null
    @JvmField var menuList: MenuList? = null
    @JvmField var secondaryProgressBar: View? = null
    @JvmField var searchField: View? = null

    // Dialogs and sheets the hosted screens open on this activity and dismiss again.
    @JvmField var dialog: Dialog? = null
    @JvmField var dialog2: Dialog? = null
    @JvmField var errorDialog: Dialog? = null
    @JvmField var bottomSheet: AppDialog? = null
    @JvmField var bottomSheet2: BottomSheetDialog? = null
    @JvmField var cartBottomSheet: BottomSheetDialog? = null
    @JvmField var tpCartBottomSheet: BottomSheetDialog? = null
    @JvmField var secondaryBottomSheetDialog: BottomSheetDialog? = null

    @JvmField var sectionsVisibilityListener: SectionsVisibilityListener? = null
    @JvmField var gpsStateDetectorInterface: GPSStateDetectorInterface? = null
    @JvmField var keyBoardListener: KeyboardShownStatus? = null

    /**
     * Location turned on or off (the system's providers-changed broadcast): the app's GPS flag and
     * the shown screen's GPSStateDetectorInterface follow it.
     */
    @JvmField val gpsStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val enabled = BjsUtility.isLocationEnabled(context)
            BjsApplication.getInstance()!!.setGpsEnabled(enabled)
            gpsStateDetectorInterface?.onGPSStateChanged(enabled)
        }
    }
    @JvmField var androidPayResponseListener: AndroidPayResponseListener? = null
    // Geofence events (GEO_EVENT, from GeofenceTransitionsIntentService): the site entered and the check-in popup.
    @JvmField var geofenceEventReceiver: GeofenceEventReceiver? = null
    @JvmField var checkInReceiver: CheckInReceiver? = null

    // Form sections with unsaved changes (handleProfileAction), asked about before leaving.
    @JvmField var profileChanged = false
    @JvmField var billingChanged = false
    @JvmField var paymentChanged = false
    @JvmField var deliveryChanged = false
    @JvmField var cardChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The tool bar is the support action bar that the hosted screens adjust.
        setSupportActionBar(findViewById<Toolbar>(R.id.main_toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerListView = findViewById(R.id.left_drawer)
        contentLayout = findViewById(R.id.content_frame)
        copyrigths = findViewById(R.id.copyrigths)
        footerTextView = findViewById(R.id.footer_text)
        bottomBarView = findViewById(R.id.bottom_bar)
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        backIcon = findViewById(R.id.back_icon)
        menuIcon = findViewById(R.id.menu_icon)
        cartIcon = findViewById(R.id.cart_icon)
        badgeTextView = findViewById(R.id.cart_badge)
        cartCountText = badgeTextView
        groupImgView = findViewById(R.id.group_img)
        groupOrderNonViewedOrdersCountTextView = findViewById(R.id.group_count)
        searchField = findViewById(R.id.search_field)
        secondaryProgressBar = findViewById(R.id.secondary_progress)
        importedContactDb = GO_ImportedContactDB(this)
        previousInviteeDb = GO_PreviousInviteeDB(this)

        // A crash of the main thread is reported and starts the main screen again.
        Thread.currentThread().uncaughtExceptionHandler = BJSExceptionHandler(this)
        drawerLayout!!.addDrawerListener(SideMenuToggle(this, drawerLayout!!))
        drawerListView!!.setOnGroupExpandListener(SingleGroupExpandListener(this))
        // Back (the key, or the gesture on Android 13 and later) goes through handleBackNavigation.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackNavigation()
        })
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT, BackInvokeCallback(0, this))
        }
        menuIcon!!.setOnClickListener { drawerLayout!!.openDrawer(GravityCompat.START) }
        backIcon!!.setOnClickListener { handleBackNavigation() }
        cartIcon!!.setOnClickListener { openShoppingCart(getString(R.string.my_order_shopping_cart_text)) }
        findViewById<View>(R.id.bottom_home).setOnClickListener { showHomeFragment() }
        findViewById<View>(R.id.bottom_menu).setOnClickListener { openMenuItem(1) }
        findViewById<View>(R.id.bottom_rewards).setOnClickListener { openPremierRewards() }
        findViewById<View>(R.id.bottom_locator).setOnClickListener { openLocator() }

        initializeNavigationDrawerItems()
        // The restaurants, kept in the local database, that the finder, the wait list and ordering read.
        GetBJsSiteListAsynTask(this, false, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        callGetShoppingCartCount(false)
        if (savedInstanceState == null) {
            showHomeFragment()
            openLink(intent.getStringExtra("Link"))
            // The tutorial shows on the first start only: TutorialActivity marks it loaded.
            if (!android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("TUTORIAL_ALREADY_LOADED", false)) {
                startActivity(Intent(this, TutorialActivity::class.java))
            }
        }
        registerNotifications()
        // The signed-in customer's status (its promo banner shows once); animations once the start has settled.
        delayHandler.post(MainActivityRunnable(3, this))
        delayHandler.postDelayed(MainActivityRunnable(0, this), 1000)
        AppVersionTask(this, false, packageManager.getPackageInfo(packageName, 0).versionName, false)
            .also { it.appVersionListener = this }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        geofenceEventReceiver = GeofenceEventReceiver(this)
        checkInReceiver = CheckInReceiver(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(geofenceEventReceiver!!, IntentFilter("GEO_EVENT"))
        LocalBroadcastManager.getInstance(this).registerReceiver(checkInReceiver!!, IntentFilter("GEO_EVENT"))
        ContextCompat.registerReceiver(this, gpsStateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        unregisterReceiver(gpsStateReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(geofenceEventReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(checkInReceiver!!)
        super.onDestroy()
    }

    /** Back from PayPal: the payment that the checkout started (its pending request) is finished and handed to the checkout. */
    override fun onResume() {
        super.onResume()
        val pending = applicationContext.getSharedPreferences("PENDING_REQUEST_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val request = pending.getString("PAYPAL_PENDING_REQUEST", null) ?: return
        pending.edit().remove("PAYPAL_PENDING_REQUEST").apply()
        paypal.PaymentClient().tokenize(request, app.listeners3.PaymentResultHandler(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent.getStringExtra("Link"))
    }

    /**
     * A link that LinkSplashScreen, DeepLinkRouter or DeepLinkResolver hands on as the "Link" extra:
     * the drawer entry it names opens, the welcome, login and order history links their screens; a whole
     * link goes to the resolver; other links stay on the current screen.
     */
    fun openLink(link: String?) {
        deepLinkAction = link
        val resolver = DeepLinkResolver.getInstance()
        val position = when (link?.lowercase()) {
            "news" -> resolver.getDealsNewsPosition(this)
            "waitlist" -> resolver.getWaitListPosition(this)
            "premierrewards" -> resolver.getPremierRewardsPosition(this)
            "restaurants" -> resolver.getRestaurantFinderPosition(this)
            "mobilepay" -> resolver.getMobilePayPosition(this)
            "welcome" -> return openScreen("login/signup")
            "login" -> return openScreen("login")
            "orderhistory" -> return swapFragment(BjsOrderHistoryFragment(), "orderhistory")
            "beerclubredeem", "invalidbeercode" -> return openGiftCode(intent.getStringExtra("giftCode"), intent.getStringExtra("invalidGiftCode"))
            else -> {
                // A whole link (a table's QR code link) goes to the resolver, which opens its screen.
                if (link != null && link.contains("://")) resolver.handleDeepLinking(false, link, this, supportFragmentManager)
                return
            }
        }
        navigateToScreen(drawerTitles!![position])
    }

    /**
     * A gift-code link: the beer club's redeem screen, its field filled from the code after "=" in
     * its "link" argument; a code the service refused gets that screen's answer to a refused code.
     */
    fun openGiftCode(giftCode: String?, invalidGiftCode: String?) {
        val redeem = BeerClubRedeemFragment()
        redeem.arguments = Bundle().apply { putString("link", "beerclubredeem?c=" + (giftCode ?: "")) }
        swapFragment(redeem, "beerclubredeem")
        if (!TextUtils.isEmpty(invalidGiftCode)) {
            supportFragmentManager.executePendingTransactions()
            redeem.onGiftCodeResult(invalidGiftCode!!, "-2")
        }
    }

    /** A scan that a screen started (ZXing's IntentIntegrator) hands its code to the screen's scan listener. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents?.let { scanListener?.getCode(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBackNavigation()
    }

    // ─── Drawer ─────────────────────────────────────────────────────────────

    /**
     * The drawer's entries: the guest list or the signed-in list, one group each, no children.
     */
    fun initializeNavigationDrawerItems() {
        val loggedIn = getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("loginflag", false)
        drawerTitles = resources.getStringArray(if (loggedIn) R.array.nav_drawer_items else R.array.nav_drawer_items_guest_user)
        buildDrawerMenu()
    }

    fun buildDrawerMenu() {
        val titles = drawerTitles
        if (titles == null) {
            initializeNavigationDrawerItems()
            return
        }
        val items = ArrayList<DrawerItem>()
        val children = HashMap<DrawerItem, List<DrawerItem>>()
        for (title in titles) {
            val item = DrawerItem(title, R.drawable.a_drawer_ic_expand_arrow)
            items.add(item)
            children[item] = ArrayList()
        }
        drawerAdapter = CustomDrawerAdapterExpandable(this, items, children)
        drawerListView!!.setAdapter(drawerAdapter)
        drawerListView!!.setOnGroupClickListener { _, _, groupPosition, _ ->
            navigateToScreen(titles[groupPosition])
            true
        }
    }

    /** Makes the side menu available again (its icon, the drawer unlocked) on a screen that shows it. */
    fun showNavDrawer() {
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        menuIcon!!.visibility = View.VISIBLE
    }

    /**
     * Opens the screen of a drawer entry, by its title; asks first when a form has unsaved
     * changes.
     */
    fun navigateToScreen(title: String) {
        drawerLayout!!.closeDrawer(GravityCompat.START)
        val position = maxOf(0, drawerTitles!!.indexOf(title))
        if (profileChanged || billingChanged || paymentChanged || deliveryChanged || cardChanged) {
            showDiscardChangesDialog(true, false, false, false, false, position, false)
            return
        }
        openScreen(title.replace(" ", "").replace("\n", "").lowercase())
    }

    fun openScreen(key: String) {
        when (key) {
            "home" -> showHomeFragment()
            "ordernow" -> openMenuItem(1)
            // The form fetches the site's current wait itself when its arguments hold isAPINeedToBeCalled.
            "preferredwaitlist" -> swapFragment(BjsWaitListFragment().apply { arguments = Bundle().apply { putBoolean("isAPINeedToBeCalled", true) } }, "waitlist")
            "restaurantfinder" -> openLocator()
            "premierrewards" -> openPremierRewards()
            "mobilepay" -> swapFragment(BjsPaymentFragment(), "payment")
            "dealsandnews" -> swapFragment(BjsNotificationListFragment(), "notice")
            "grouporder" -> openGroupOrder()
            "settings" -> swapFragment(BjsSettingFragment(), "settings")
            "help" -> swapFragment(BjsHelpFragment(), "help")
            // The signed-out home (HomeFragment3): its continue tile ends the session.
            "logout" -> swapFragment(HomeFragment3(), "logout")
            // The guest's "Login / Sign Up": the welcome screen offers login, sign-up, find my
            // account and forgot password.
            "login/signup" -> swapFragment(BjsWelcomeScreenFragment(), getString(R.string.newlogintag))
            else -> {
                prepareLoginScreen()
                swapFragment(BjsLoginScreenFragment(), "login")
            }
        }
    }

    /**
     * A section of the profile or checkout form changed: "1" profile, "2" billing, "3" payment,
     * "4" delivery, "8" card. Other codes change nothing.
     */
    fun handleProfileAction(section: String) {
        when (section) {
            "1" -> profileChanged = true
            "2" -> billingChanged = true
            "3" -> paymentChanged = true
            "4" -> deliveryChanged = true
            "8" -> cardChanged = true
        }
    }

    /**
     * Asks whether to drop the unsaved changes; yes clears them and runs SessionResetClickListener
     * with these flags, in order (resetSiteSelection opens drawer entry position), on the sheet kept
     * as bottomSheet.
     */
    fun showDiscardChangesDialog(resetSiteSelection: Boolean, preserveSession: Boolean, openGroupOrder: Boolean, openCart: Boolean, openCartToAdd: Boolean, position: Int, refreshMenu: Boolean) {
        val sheet = AlertDialog.Builder(this)
            .setMessage(R.string.discard_changes_message)
            .setPositiveButton(R.string.yes, null)
            .setNegativeButton(R.string.no, null)
            .show()
        bottomSheet = sheet
        val reset = SessionResetClickListener(this, resetSiteSelection, preserveSession, position, openGroupOrder, openCart, openCartToAdd, refreshMenu)
        sheet.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            profileChanged = false
            billingChanged = false
            paymentChanged = false
            deliveryChanged = false
            cardChanged = false
            reset.onClick(it)
        }
    }

    // ─── Screens ────────────────────────────────────────────────────────────

    fun swapFragment(fragment: Fragment, tag: String) {
        currentFragment = fragment
        currentFragmentTag = tag
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).addToBackStack(tag).commit()
        backIcon!!.visibility = View.VISIBLE
    }

    fun showHomeFragment() {
        val manager = supportFragmentManager
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val home = BjsMainMenuFragment()
        currentFragment = home
        currentFragmentTag = "home"
        val transaction = manager.beginTransaction()
        // Screens added to frame_container without the back stack stay after the pop: they go too.
        manager.fragments.filter { it.id == R.id.frame_container }.forEach { transaction.remove(it) }
        transaction.replace(R.id.content_frame, home, "home").commit()
        setToolbarVisible(true)
        contentLayout!!.visibility = View.VISIBLE
        backIcon!!.visibility = View.GONE
        bottomBarView!!.visibility = View.VISIBLE
        copyrigths!!.visibility = View.VISIBLE
    }

    fun refreshHomeFragment() {
        showHomeFragment()
    }

    /**
     * Index 0 is the home screen, any other the order menu.
     */
    fun openMenuItem(index: Int) {
        if (index == 0) {
            showHomeFragment()
        } else {
            swapFragment(BjsMenuItemsFragment(), "menu")
        }
    }

    fun openLocator() {
        swapFragment(BjsLocatorFragment(), "location")
    }

    /** Premier rewards: a signed-in member's tabs, or for a guest the offer to find the account, log in or sign up. */
    fun openPremierRewards() {
        val signedIn = getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("loginflag", false)
        swapFragment(if (signedIn) BjsPremierRewardsFragment() else BjsPremierRewardsFragmentGuestUser(), "rewards")
    }

    fun openLoyaltyRewards() {
        openPremierRewards()
    }

    fun openGroupOrder() {
        swapFragment(GroupOrderFragment(), "grouporder")
    }

    /**
     * The saved restaurant decides where to go: with one the order menu opens, without one the
     * restaurant finder.
     */
    fun checkSiteAndNavigate(showLoading: Boolean) {
        siteId2 = getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("siteid", null)
        if (TextUtils.isEmpty(siteId2) || siteId2 == "0") {
            openLocator()
        } else {
            openMenuItem(1)
        }
    }

    // A login-like screen (the login, the customer lookup) shows without the tool bar.
    fun prepareLoginScreen() {
        hideToolbar()
    }

    fun openQuickServe(siteId: String?, checkNumber: String?) {
        currentSiteId = siteId
        val args = Bundle()
        args.putString("SiteId", siteId)
        args.putString("CheckNumber", checkNumber)
        val fragment = BjsPaymentFragment()
        fragment.arguments = args
        swapFragment(fragment, "QuickServeFragment")
    }

    fun handleBackNavigation() {
        val manager = supportFragmentManager
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        } else if (manager.backStackEntryCount > 0) {
            manager.popBackStackImmediate()
            if (manager.backStackEntryCount == 0) {
                showHomeFragment()
            }
        } else if (backPressed == true) {
            // The first back at the home screen only tells; MainActivityRunnable 1 re-arms it after two seconds.
            backPressed = false
            Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show()
            delayHandler2.postDelayed(MainActivityRunnable(1, this), 2000)
        } else {
            finish()
        }
    }

    private fun isVisible(tag: String): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return fragment != null && fragment.isVisible
    }

    fun isCartFragmentVisible(): Boolean = isVisible("cart")

    fun isCheckoutFragmentVisible(): Boolean = isVisible("checkout")

    fun isGeofenceFragmentVisible(): Boolean = isVisible("geofence")

    fun isLocationFragmentVisible(): Boolean = isVisible("location")

    fun isNoticeFragmentVisible(): Boolean = isVisible("notice")

    fun isHelpFragmentVisible(): Boolean = isVisible("help")

    override fun fragmentStateChanged(state: BjsBaseFragment.FragmentState, fragment: Fragment) {
        if (state == BjsBaseFragment.FragmentState.STATE_RESUME) {
            activeFragment = fragment
        }
    }

    /**
     * The same report from ResumableFragment screens: kind 1 paused, 2 resumed.
     */
    fun scheduleStateChange(kind: Int, fragment: Fragment) {
        fragmentStateChanged(if (kind == 2) BjsBaseFragment.FragmentState.STATE_RESUME else BjsBaseFragment.FragmentState.STATE_PAUSE, fragment)
    }

    /**
     * The chosen restaurant changed: the drawer and the cart follow it.
     */
    override fun callbackMain() {
        currentSiteId = getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("siteid", currentSiteId)
        buildDrawerMenu()
        callGetShoppingCartCount(false)
    }

    // ─── Tool bar, cart and bars ────────────────────────────────────────────

    fun setToolbarVisible(visible: Boolean) {
        findViewById<View>(R.id.main_toolbar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun hideToolbar() {
        setToolbarVisible(false)
    }

    fun hideHeaderViews() {
        backIcon!!.visibility = View.GONE
        searchField!!.visibility = View.GONE
        hideShoppingCartIcons()
    }

    fun setCartVisible(visible: Boolean) {
        cartIcon!!.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            badgeTextView!!.visibility = View.GONE
        }
    }

    fun hideShoppingCartIcons() {
        setCartVisible(false)
        groupImgView!!.visibility = View.GONE
        groupOrderNonViewedOrdersCountTextView!!.visibility = View.GONE
    }

    /**
     * Shows count on the cart badge (an empty or "0" count hides the badge); hideCart hides the
     * cart icon, showCart shows it.
     */
    fun updateShoppingCartIcon(count: String?, hideCart: Boolean, showCart: Boolean) {
        if (hideCart) {
            setCartVisible(false)
            return
        }
        if (showCart) {
            cartIcon!!.visibility = View.VISIBLE
        }
        val empty = TextUtils.isEmpty(count) || count == "0"
        badgeTextView!!.text = if (empty) "" else count
        badgeTextView!!.visibility = if (empty) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(count)) {
            PreferenceStore.saveCartItemCount(this, count)
        }
    }

    fun updateSearchViews(count: String?, hideCart: Boolean, showCart: Boolean) {
        updateShoppingCartIcon(count, hideCart, showCart)
    }

    fun updateCartBadge(count: String?, hideCart: Boolean, showCart: Boolean) {
        updateShoppingCartIcon(count, hideCart, showCart)
    }

    fun showShoppingCartCount(count: Int) {
        updateShoppingCartIcon(count.toString(), false, true)
    }

    fun updateCartCount(count: Int) {
        showShoppingCartCount(count)
    }

    fun updateShoppingCartIconForGenericBehavior() {
        callGetShoppingCartCount(false)
    }

    fun onCartUpdated(updated: Boolean) {
        if (updated) {
            callGetShoppingCartCount(false)
        }
    }

    /**
     * The stored cart count (from the last login or customer status) on the badge.
     */
    fun callGetShoppingCartCount(showCart: Boolean) {
        val count = getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("SCItemCount", "0")
        updateShoppingCartIcon(count, false, showCart)
    }

    fun refreshShoppingCart() {
        callGetShoppingCartCount(true)
    }

    fun getGroupOrderShoppingCartCount(showCart: Boolean) {
        callGetShoppingCartCount(showCart)
    }

    fun clearShoppingCartListExportedFromDB() {
        pendingItems.clear()
    }

    fun openShoppingCart(title: String?) {
        cartTitle = title
        swapFragment(ShoppingCartFragment(), "cart")
    }

    fun navigateToShoppingCartItem(title: String?) {
        openShoppingCart(title)
    }

    fun refreshMenu() {
        initializeNavigationDrawerItems()
        sectionsVisibilityListener?.onVisibilityChanged(true)
    }

    fun updateNotificationBadgeLayout() {
        callGetShoppingCartCount(false)
    }

    // ─── Customer status, group orders, contacts, dialogs ───────────────────

    /**
     * Asks the service for the signed-in customer's status (cart count, orders, wait list); an
     * HTML promo banner in the answer shows once per run.
     */
    fun checkCustomerStatus(showLoading: Boolean) {
        val memory = getSharedPreferences("Memory", Context.MODE_PRIVATE)
        if (!memory.getBoolean("loginflag", false)) {
            return
        }
        customerId = memory.getString("customerid", "")
        val task = GetCustomerStatusP4Task(this, showLoading, customerId ?: "", memory.getString("loyltyid", "") ?: "",
            memory.getString("siteid", "0") ?: "0", false, false)
        task.setCustomerStatusResponseP4InterfaceObject(OnGetCustomerStatusP4Response { ok, _, data ->
            val promo = data?.firstOrNull()?.promoBanner
            if (ok && !promo.isNullOrEmpty() && !Utility.alreadyHtmlPromoShown) {
                Utility.alreadyHtmlPromoShown = true
                BjsHtmlPromoBannerDialog.instance.apply { setHtmlPromoText(promo, supportFragmentManager) }
                    .show(fragmentManager, BjsHtmlPromoBannerDialog.TAG)
            }
        })
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun loadGroupOrder(showLoading: Boolean) {
        groupOrders?.clear()
        openGroupOrder()
    }

    /**
     * The device contacts imported for group-order invitations, from their table.
     */
    fun loadContacts() {
        contactsLoaded = true
    }

    fun getDeviceContactImportedList(): List<GroupOrderImportedContactDetailEntity>? = deviceContactImportedList

    fun setDeviceContactImportedList(list: List<GroupOrderImportedContactDetailEntity>?) {
        deviceContactImportedList = list
    }

    fun showMessagePopup(show: Boolean) {
        if (show) {
            AlertDialog.Builder(this).setMessage(R.string.api_fail_error_desc).setPositiveButton(R.string.ok, null).show()
        }
    }

    /**
     * The opt-in posted from the loyalty prompt (BjsDialogClickListener) answered: its message is
     * shown, and a success asks for the customer status again.
     */
    override fun onOptInResponseReceiver(state: Boolean, response: String) {
        AlertDialog.Builder(this).setMessage(response).setPositiveButton(R.string.ok, null).show()
        if (state) {
            checkCustomerStatus(false)
        }
    }

    fun showWelcomeDialog() {
        dialogShown = true
        dialog = AlertDialog.Builder(this).setMessage(R.string.welcome_message).setPositiveButton(R.string.ok, null).show()
    }

    /**
     * Offers the loyalty opt-in: yes posts it (BjsDialogClickListener's code 5, answered in
     * onOptInResponseReceiver); fromPoints opens the rewards screen when accepted. Only a member who has not opted in
     * (the stored flag "0") is offered it.
     */
    fun showOptInDialog(fromPoints: Boolean) {
        if ("0" != SharedPreferenceData.getOptInFlag(this).getString("optinstatus", null)) return
        val optIn = AlertDialog.Builder(this)
            .setMessage(R.string.opt_in_message)
            .setPositiveButton(R.string.yes, null)
            .setNegativeButton(R.string.no, null)
            .show()
        errorDialog = optIn
        optIn.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            BjsDialogClickListener(5, this).onClick(it)
            if (fromPoints) {
                openPremierRewards()
            }
        }
    }

    fun handleCheckInPopup() {
        if ("1" == mCheckIn) {
            AlertDialog.Builder(this).setMessage(R.string.check_in_message).setPositiveButton(R.string.ok, CancelDialogListener()).show()
        }
    }

    /**
     * The wait-list check-in's answer (BjsDialogClickListener starts it): a check-in id other
     * than "0" marks the user as checked in; the server's message is shown either way.
     */
    override fun onWaitListCheckInResult(errorMessage: String?, checkInId: String?, resultCode: String?, resultMessage: String?, position: String?, waitTime: String?) {
        val checkedIn = !TextUtils.isEmpty(checkInId) && checkInId != "0"
        if (checkedIn) {
            this.checkInId = checkInId
            isCheckedIn = true
            setCheckInIdIsAvailable(checkInId)
            PreferenceStore.setCheckInStatus(this, true)
        }
        val message = if (checkedIn) resultMessage else errorMessage
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The wait time asked for when checking in from the popup: a refusal shows the server's
     * message.
     */
    override fun onWaitListResponse(success: Boolean, message: String?, data: java.util.ArrayList<*>?) {
        if (!success && !TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The start's app-version check (AppVersionTask): an Android version other than this one is
     * offered as an update (ForceUpgradepop, as in Settings).
     */
    override fun onAppGetVersion(isSuccess: Boolean, errorMessage: String?, appVersionEntityList: List<AppVersionEntity>?) {
        if (isSuccess && !appVersionEntityList.isNullOrEmpty()) {
            dialogShown = true
            val running = packageManager.getPackageInfo(packageName, 0).versionName
            appVersionEntityList.firstOrNull { it.getoSType().equals("Android", true) && !it.versionNumber.equals(running, true) }
                ?.let { ForceUpgradepop().showForceUpgradePopUp(this, it.updateMessage, it.versionNumber) }
        }
    }

    fun setGpsStateDetectorInterface(listener: GPSStateDetectorInterface?) {
        gpsStateDetectorInterface = listener
    }

    fun setKeyBoardListener(listener: KeyboardShownStatus?) {
        keyBoardListener = listener
    }

    fun setAndroidPayResponseListenerObject(listener: AndroidPayResponseListener?) {
        androidPayResponseListener = listener
    }

    fun updateSavedSecurityToken(activity: Activity?) {
        checkCustomerStatus(false)
    }

    /**
     * Registers this device for push messages (AppResumeReceiver mode 1 calls it again).
     */
    fun registerNotifications() {
        DeviceRegistrationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Registers this device for push messages: the push channel must have an id.
     * RegistrationRunnable then records the outcome.
     */
    class DeviceRegistrationTask(@JvmField val context: Context) : AsyncTask<Void, Void, Boolean>() {
        @JvmField var sessionExpired = false
        @JvmField var sslFailed = false
        @JvmField var resultMessage: String = ""

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void): Boolean {
            return try {
                val channelId = UAirship.shared().channel.id
                if (TextUtils.isEmpty(channelId)) {
                    resultMessage = "Error while registering device for notifications"
                    false
                } else {
                    context.getSharedPreferences("Apid_Preference", Context.MODE_PRIVATE).edit().putString("apid", channelId).apply()
                    true
                }
            } catch (e: Exception) {
                resultMessage = "Error while registering device for notifications"
                false
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Boolean) {
            RegistrationRunnable(this, 0).run()
        }
    }

    /**
     * Java callers reach these through the Companion (or sharedState) field, Kotlin callers
     * through the class.
     */
    open class SharedState {
        fun getCopyrigths(): LinearLayout? = copyrigths

        fun getCartIcon(): ImageView? = cartIcon

        fun getShoppingCartTextView(): TextView? = badgeTextView

        fun getGroupImgView(): ImageView? = groupImgView

        fun getGroupOrderNonViewedOrdersCountTextView(): TextView? = groupOrderNonViewedOrdersCountTextView

        fun getMDrawerLayout(): DrawerLayout? = drawerLayout

        fun getEXPERIENCE_TRACKER_PANEL(): String = collapsedState

        fun setCheckInId(checkInId: String?) {
            availableCheckInId = checkInId
        }

        /**
         * A non-empty id other than "0" marks the user as checked in.
         */
        fun setCheckInIdIsAvailable(checkInId: String?) {
            availableCheckInId = checkInId
            mCheckIn = if (TextUtils.isEmpty(checkInId) || checkInId == "0") "0" else "1"
        }

        fun setScanListener(listener: ScanQrAndBarcodeListener?) {
            scanListener = listener
        }

        fun setFromSettingScreen(fromSetting: Boolean) {
            fromSettingScreen = fromSetting
        }

        fun setWaitListId(id: String?) {
            waitListId = id
        }
    }

    companion object : SharedState() {
        /**
         * The companion itself, under the name that some callers use.
         */
        @JvmField val sharedState: Companion = this

        // Views of the current main screen, shared with the screens it hosts.
        @JvmField var copyrigths: LinearLayout? = null
        @JvmField var contentLayout: View? = null
        @JvmField var drawerLayout: DrawerLayout? = null
        @JvmField var bottomBarView: View? = null
        @JvmField var bottomNavigationView: View? = null
        @JvmField var backIcon: ImageView? = null
        @JvmField var menuIcon: ImageView? = null
        @JvmField var footerTextView: TextView? = null
        @JvmField var badgeTextView: TextView? = null
        @JvmField var cartCountText: TextView? = null
        @JvmField var cartIcon: ImageView? = null
        @JvmField var groupImgView: ImageView? = null
        @JvmField var groupOrderNonViewedOrdersCountTextView: TextView? = null

        // Dine-in and wait-list state shared by the screens.
        @JvmField var mCheckIn: String = "0"
        @JvmField var savedCustomerId: String = "0"
        @JvmField var cachedTableNo: String? = null
        @JvmField var waitListId: String? = "0"
        @JvmField var waitListRequestId: String? = ""
        @JvmField var dineInOrderId: String? = ""
        @JvmField var currentSiteId: String? = null
        @JvmField var geoFenceFlag: String = "0"
        @JvmField var checkInEnabled: String = "0"
        /**
         * "expanded" or "collapsed": the experience-tracker panel's state.
         */
        @JvmField var collapsedState: String = "collapsed"
        @JvmField var availableCheckInId: String? = ""
        @JvmField var scanListener: ScanQrAndBarcodeListener? = null
        @JvmField var fromSettingScreen = false

        /**
         * Caches the quick-serve category code for the site's menu before the quick-serve screen
         * opens.
         */
        @JvmStatic
        fun refreshQuickServeItems(activity: BjsMainActivity, categoryCode: String) {
            activity.getSharedPreferences("quickserve", Context.MODE_PRIVATE).edit().putBoolean(categoryCode, true).apply()
        }
    }
}
