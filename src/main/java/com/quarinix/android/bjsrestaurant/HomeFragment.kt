/*
 * Builds the restaurant panel's list and its links to the rest of the app. onCreateView binds the
 * views, attaches a PanelStateListener that calls back into loadSites and updateTableAvailability,
 * and fills the RecyclerView from the local site database through SiteAdapter. Navigation methods
 * pass a normalized screen key, or make a direct call, to the hosting BjsMainActivity, so the
 * fragment must be attached to that activity when they run. Login state and ids are read from the
 * "Memory" shared preferences, and fetchCustomerStatus starts a background task only for a
 * logged-in user. Companion flags are static, so every instance and other classes share them.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.banner.BannerHelper
import app.carousel.ClickHandler
import app.cart.CartRefreshListener
import app.listeners3.HiltFragment
import app.loyalty.LoyaltyPointsCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.async.GetCustomerStatusP4Task
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.MenuList
import com.quarinix.android.mvvm.ui.menu.MenuViewModel
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Logger

/**
 * Fragment behind the sliding restaurant panel; holds two fragment-scoped view models. It lists
 * the nearby restaurants, shows the check-in state and opens the home sections in the main
 * activity.
 */
class HomeFragment: HiltFragment(), CartRefreshListener, BannerHelper, LoyaltyPointsCallback {

    override val modal by lazy { ViewModelProvider(this)[HomeViewModal::class.java] }

    /**
     * Resolves to the same HomeViewModal instance as modal, because both ask this fragment's
     * ViewModelProvider for the same class under its default key.
     */
    private val panelModal by lazy { ViewModelProvider(this)[HomeViewModal::class.java] }

    /**
     * Kept as a Lazy, so the MenuViewModel is created on the first read of value rather than when
     * the fragment is constructed.
     */
    @JvmField val menuViewModelLazy: Lazy<MenuViewModel> = lazy { ViewModelProvider(this)[MenuViewModel::class.java] }
    @JvmField val logger: Logger = Logger.getLogger(HomeFragment::class.java.name)
    /**
     * logger2 and logger3 are the same Logger object as logger, not separate loggers.
     */
    @JvmField val logger2: Logger = logger
    @JvmField val logger3: Logger = logger
    /**
     * Request code of the location-settings resolution (LocationSettingsCallback mode 0).
     */
    @JvmField val maxResults = 1001
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Customer-status polling interval (StatusPollTask), 60 s.
     */
    @JvmField val pollDelay = 60000L
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var checkInIcon: ImageView? = null
    @JvmField var checkInContainer: View? = null
    /**
     * Starts as an empty array, and nothing is allocated until it is replaced.
     */
    @JvmField var dotImages: Array<ImageView?> = arrayOfNulls(0)
    @JvmField var dialogStep = 0
    @JvmField var checkedIn = false
    @JvmField var tableLookupStarted = false
    @JvmField var geofenceSite: String? = null
    @JvmField var menuList: MenuList? = null
    @JvmField var checkInMode = false
    @JvmField var slidingPanel: SlidingUpPanelLayout? = null
    @JvmField var rootLayout: View? = null
    @JvmField var animationView: View? = null
    @JvmField var leftIcon: View? = null
    @JvmField var contentView: View? = null
    @JvmField var bottomBar: View? = null
    @JvmField var bottomPanelLayout: View? = null
    @JvmField var bottomSheet: BottomSheetDialog? = null
    private var shouldScanAfterLocationPermissionDenied = false
    private var page = 0
    /**
     * This screen shows no banner, so the pager stays unset.
     */
    private var bannerPager: ViewPager? = null

    /**
     * All view fields are bound before the panel listener is attached, because its callbacks
     * dereference them with !!. loadSites(false) then shows every stored site, not only the
     * geofence match.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.home_fragment, container, false)
        recyclerView = root.findViewById(R.id.home_site_list)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        checkInIcon = root.findViewById(R.id.home_check_in_icon)
        checkInContainer = root.findViewById(R.id.home_check_in_container)
        slidingPanel = root.findViewById(R.id.home_sliding_panel)
        rootLayout = root.findViewById(R.id.home_root_layout)
        animationView = root.findViewById(R.id.home_animation_view)
        leftIcon = root.findViewById(R.id.home_left_icon)
        contentView = root.findViewById(R.id.home_content_view)
        bottomBar = root.findViewById(R.id.home_bottom_bar)
        bottomPanelLayout = root.findViewById(R.id.home_bottom_panel_layout)
        slidingPanel!!.setPanelListener(PanelStateListener(this))
        setupMenuGrid()
        loadSites(false)
        return root
    }

    override fun onResume() {
        super.onResume()
        // Sets the shared companion flag, so it stays true for every HomeFragment after the first
        // resume.
        isMenuLoaded = true
    }

    /**
     * The auth token was refreshed (AuthTokenTask): the customer status is asked again.
     */
    override fun onRefresh() {
        // Uses the site id saved under siteid; when none is saved, the task gets "0".
        fetchCustomerStatus(getSiteId2())
    }

    /**
     * Each of these getters returns null when the fragment is detached or the key was never saved.
     */
    fun getEmail(): String? = activity?.getSharedPreferences("Memory", Context.MODE_PRIVATE)?.getString("Email", null)

    fun getPhone(): String? = activity?.getSharedPreferences("Memory", Context.MODE_PRIVATE)?.getString("Phone", null)

    fun getSiteId2(): String? = activity?.getSharedPreferences("Memory", Context.MODE_PRIVATE)?.getString("siteid", null)

    fun fetchCustomerStatus(siteId: String?) {
        // Unlike the getters above, requireActivity throws IllegalStateException if the fragment
        // is not attached.
        val memory = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE)
        // A guest, with loginflag absent or false, triggers no request.
        if (!memory.getBoolean("loginflag", false)) {
            return
        }
        // Missing ids become empty strings. The thread-pool executor lets this task run alongside
        // other AsyncTasks instead of queueing on the serial default executor.
        GetCustomerStatusP4Task(activity, false, memory.getString("customerid", "")!!, memory.getString("loyltyid", "")!!,
            siteId ?: "0", false, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The restaurants saved on the device, nearest first as stored; matchedOnly keeps the
     * geofence site alone.
     */
    fun loadSites(matchedOnly: Boolean) {
        val sites = ArrayList<SiteEntity>()
        // A null result from the database leaves the list empty rather than failing.
        val all = BJSRestaurantDB(activity).getAllDetails()
        if (all != null) {
            for (site in all) {
                // Example: with geofenceSite "12" and stored sites 12 and 15, matchedOnly true
                // lists only 12 and false lists both. With geofenceSite null and matchedOnly true,
                // only sites whose id is null match.
                if (!matchedOnly || site.siteId == geofenceSite) {
                    sites.add(site)
                }
            }
        }
        // A fresh adapter replaces the old one on every call, so the rows reflect the current
        // database contents.
        adapter = SiteAdapter(sites, this)
        recyclerView?.adapter = adapter
    }

    /**
     * Whether the geofenced restaurant takes orders at the table (its stored quick-serve flag).
     */
    fun updateTableAvailability() {
        val site = geofenceSite
        // Short-circuits to false without a database query when no geofence site is set. The
        // result goes to the static companion flag, not to this instance.
        atTheTableFound = site != null && BJSRestaurantDB(activity).getQSTableAvailable(site) == 1
    }

    /**
     * Location became usable: the geofence service starts and the sites are listed again.
     */
    fun handleLocationState(enabled: Boolean, mainActivity: BjsMainActivity) {
        // A false value changes nothing; the site list is rebuilt only after the location service
        // has been started.
        if (enabled) {
            // The !! throws if the application instance is not available.
            BjsApplication.getInstance()!!.startLocationService()
            loadSites(false)
        }
    }

    fun setShouldScanAfterLocationPermissionDenied(value: Boolean) {
        shouldScanAfterLocationPermissionDenied = value
    }

    fun getCurrentPage(): Int = page

    fun setCurrentPage(value: Int) {
        page = value
    }

    fun getBannerPager(): ViewPager? = bannerPager

    fun openSelectModeFragment() {
        main().swapFragment(BjsSelectModeFragment(), "selectmodefragment")
    }

    /**
     * Still inside the geofence that was entered (GeoFencingReceiver's delayed check).
     */
    fun isSitePending(): Boolean = BjsApplication.getInstance()!!.insideGeofence

    /**
     * The safe cast makes this a no-op when the host is not a BjsMainActivity, unlike main(),
     * which throws.
     */
    fun setupMenuGrid() {
        (activity as? BjsMainActivity)?.buildDrawerMenu()
    }

    fun setCheckInMode(enabled: Boolean) {
        checkInMode = enabled
        // GONE also frees the container's layout space, unlike INVISIBLE.
        checkInContainer?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Throws IllegalStateException when detached and ClassCastException when hosted by another
     * activity, so every navigation method below needs a BjsMainActivity host.
     */
    private fun main(): BjsMainActivity = requireActivity() as BjsMainActivity

    fun onMainMenuItemSelected(itemName: String) {
        // Spaces and newlines are stripped and the label is lowercased, so "Preferred\nWait List"
        // becomes "preferredwaitlist", the same key showWaitListEntry passes. Kotlin's lowercase()
        // uses the invariant locale, so the key does not change with the device language.
        main().openScreen(itemName.replace(" ", "").replace("\n", "").lowercase())
    }

    fun onMenuItemClicked(itemName: String) {
        onMainMenuItemSelected(itemName)
    }

    fun showRewardsFragment() {
        main().openPremierRewards()
    }

    fun showWaitListEntry() {
        main().openScreen("preferredwaitlist")
    }

    fun showLocatorFragment() {
        main().openLocator()
    }

    fun openBeerClubFragment() {
        // Opens by screen key; the string is what a "Premier Rewards" label normalizes to in
        // onMainMenuItemSelected.
        main().openScreen("premierrewards")
    }

    fun showQuickServeFragment(siteId: String, checkNumber: String) {
        main().openQuickServe(siteId, checkNumber)
    }

    /**
     * Signs out: the stored login is dropped and the main screen starts again as a guest.
     */
    fun logout() {
        // The preferences are cleared first, so the drawer rebuild and the new home screen both
        // run after the stored login is gone.
        PreferenceStore.saveLoginFlag(activity, false)
        PreferenceStore.clearUserData(activity)
        main().initializeNavigationDrawerItems()
        main().showHomeFragment()
    }

    /**
     * Rows of the nearby restaurants; a tap saves the site and opens the locator (ClickHandler 7).
     */
    class SiteAdapter(@JvmField val sites: ArrayList<SiteEntity>, val home: HomeFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are plain TextViews built in code. The padding is 24 pixels, since setPadding
            // takes pixels rather than dp. The holder is an anonymous subclass with no extra
            // fields.
            val view = TextView(parent.context)
            view.setPadding(24, 24, 24, 24)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = sites[position].siteName
            // A new listener is set on each bind, so a recycled row carries its current position
            // rather than the one it was created for.
            holder.itemView.setOnClickListener(ClickHandler(this, position, home, 7))
        }

        override fun getItemCount(): Int = sites.size
    }

    /**
     * Open so that the companion object can extend it and expose createIcon and getScreenSize
     * directly on HomeFragment.
     */
    open class MarkerIconHelper {
        /**
         * Draws the marker view with its number into a bitmap for the map.
         */
        fun createIcon(number: Int, markerView: View): Bitmap {
            // Only a TextView gets the number; any other view is drawn unchanged.
            if (markerView is TextView) {
                markerView.text = number.toString()
            }
            // Passing UNSPECIFIED as the spec lets the view report its preferred size, which then
            // sizes both the layout and the bitmap.
            markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
            // maxOf(1, ...) keeps a zero-size view from reaching createBitmap, which throws
            // IllegalArgumentException for a width or height of 0.
            val bitmap = Bitmap.createBitmap(maxOf(1, markerView.measuredWidth), maxOf(1, markerView.measuredHeight), Bitmap.Config.ARGB_8888)
            markerView.draw(Canvas(bitmap))
            return bitmap
        }

        /**
         * The screen's diagonal in inches.
         */
        fun getScreenSize(activity: Activity): Double {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            // Pixels divided by the physical dots per inch on each axis give inches. Example: 1080
            // x 1920 px at 420 dpi gives 2.571 and 4.571 in, and the diagonal sqrt(6.612 + 20.898)
            // is about 5.25 in.
            val width = metrics.widthPixels / metrics.xdpi.toDouble()
            val height = metrics.heightPixels / metrics.ydpi.toDouble()
            return Math.sqrt(width * width + height * height)
        }
    }

    /**
     * Extending MarkerIconHelper makes its methods callable on the class itself. The flags below
     * are shared by every instance and by other classes.
     */
    companion object : MarkerIconHelper() {
        @JvmField var atTheTableFound = false
        @JvmField var isMenuLoaded = false
        @JvmField var enableHeroBanner = false
        @JvmField var refreshRequired = false

        /**
         * Caches the quick-serve category code for the site's menu before the quick-serve screen
         * opens.
         */
        @JvmStatic
        fun refreshQuickServeItems(fragment: HomeFragment, categoryCode: String) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. A repeated code simply stores true again.
            fragment.requireActivity().getSharedPreferences("quickserve", Context.MODE_PRIVATE).edit().putBoolean(categoryCode, true).apply()
        }
    }
}
