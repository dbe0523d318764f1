/*
 * Shows a welcome screen in one of two modes: a promotional banner with status tiles, or a map and
 * list of nearby restaurants. onCreateView opens the restaurant database and calls initializeView,
 * which picks the mode from the geofence flag and the location setting. The tile mode reads the
 * badges and banner URLs stored by setValues, so setValues must run before the view is created. In
 * map mode, a site list is loaded from the database and returned through
 * onSiteListDetailsResponse, which fills the RecyclerView and starts NewBJMapList to draw numbered
 * markers. Every button click goes to the listener given to setListener.
 */
package com.quarinix.android.bjsrestaurant

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Typeface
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.quarinix.android.async.GetBJsSiteListFromDB
import com.quarinix.android.bjsentities.BadgeList
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.OnSiteListDetails
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.DeepLinkResolver
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level

/**
 * Implements the click, site-list, API-client and map callbacks itself, so each of those sources
 * calls back into this one fragment and works on its shared fields.
 */
class ETWelcomeNonPendingFragment : Fragment(), View.OnClickListener, OnSiteListDetails,
    ConnectionCallbacks, OnConnectionFailedListener, OnMapReadyCallback {

    /**
     * Replaced by setValues. The check-in and waitlist getters search it by badge description,
     * ignoring case.
     */
    private var badgelist: ArrayList<BadgeList> = ArrayList()
    /**
     * Banner image URL. When it is empty, the second sizing branch in showInsideGeoFenceTiles is
     * skipped, but loading is still attempted.
     */
    private var etImageURL: String? = null
    /**
     * Target of the banner tap. When it is non-empty and the geofence flag is set, the large
     * clickable banner layout is used.
     */
    private var etImageLinkURL: String? = null
    private var etImageHeader: String? = null
    private var pointsAndOfferBtn: Button? = null
    private var dealsAndNewsBtn: Button? = null
    private var rateBjsAppBtn: Button? = null
    private var etImageBanner: ImageView? = null
    private var etWelcomeText: TextView? = null
    private var etPendingStatusBtn: Button? = null
    private var etPendingStatusBtn1: Button? = null
    private var etPendingStatusTxt: TextView? = null
    private var etPendingStatusTxt1: TextView? = null
    private var etImageLayout: LinearLayout? = null
    private var etNonPendingStatusLayout: LinearLayout? = null
    private var etDefaultButtonsLayout: LinearLayout? = null
    private var bjsRestaurantDBObject: BJSRestaurantDB? = null
    /**
     * Ends up holding the scItemCount of the last customer entry, because the loop in
     * showInsideGeoFenceTiles overwrites it for each entry.
     */
    private var singleOrderShoppingCartCount: Int = 0
    internal var bjsMainMenuListener: BjsMainMenuFragment? = null
    internal lateinit var typeface: Typeface
    internal lateinit var typefaceBold: Typeface
    internal lateinit var typefaceMedium: Typeface
    private var listView: RecyclerView? = null
    /**
     * openCheck of the last customer entry. A value of 1 shows the mobile-pay tile.
     */
    private var mobilePayValue = 0
    private var restaurantListLayout: LinearLayout? = null
    /**
     * Written by NewBJMapList.doInBackground and cleared at the start of each run, so it only
     * holds the copies from the latest run.
     */
    private val siteListData: ArrayList<SiteEntity> = ArrayList()
    private var mapListDisplay: LinearLayout? = null
    private var googleApiClientObject: GoogleApiClient? = null
    private var googleMap: GoogleMap? = null
    private var entity: SiteEntity? = null
    private var en: SiteEntity? = null
    private var siteEntityListMap: ArrayList<SiteEntity>? = null
    private var geofencesitename: String? = null
    /**
     * Bounds of all plotted markers. A new builder is created on each marker pass, so earlier
     * bounds are dropped.
     */
    private var builder: LatLngBounds.Builder? = null
    private var lat: String? = null
    private var lon: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.et_no_pending_orders, container, false)

        // The database is closed only in onDestroy, so it stays open while the view is destroyed
        // and recreated. The null check opens it only once per fragment instance.
        if (bjsRestaurantDBObject == null) {
            bjsRestaurantDBObject = BJSRestaurantDB(activity!!)
            bjsRestaurantDBObject!!.open()
        }
        initializeView(view, activity!!)
        return view
    }

    private fun initializeView(rootView: View, context: Context) {
        // The three lateinit typefaces are assigned before anything else, because the end of this
        // method uses them whatever branch runs.
        typeface = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOOK)
        typefaceBold = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOLD)
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, GOTHAM_MEDIUM)
        pointsAndOfferBtn = rootView.findViewById<View>(R.id.et_points_and_offers_btn) as Button?
        dealsAndNewsBtn = rootView.findViewById<View>(R.id.et_deals_and_news_btn) as Button?
        rateBjsAppBtn = rootView.findViewById<View>(R.id.et_rate_bjs_btn) as Button?
        etImageBanner = rootView.findViewById<View>(R.id.et_image) as ImageView?
        etWelcomeText = rootView.findViewById<View>(R.id.et_welcome_text) as TextView?
        etPendingStatusBtn = rootView.findViewById<View>(R.id.et_pending_status_btn) as Button?
        etPendingStatusBtn1 = rootView.findViewById<View>(R.id.et_pending_status_btn1) as Button?
        etPendingStatusTxt = rootView.findViewById<View>(R.id.et_pendning_status_txt) as TextView?
        etPendingStatusTxt1 = rootView.findViewById<View>(R.id.et_pendning_status_txt1) as TextView?
        etImageLayout = rootView.findViewById<View>(R.id.et_image_layout) as LinearLayout?
        etNonPendingStatusLayout = rootView.findViewById<View>(R.id.non_pending_status_layout) as LinearLayout?
        etDefaultButtonsLayout = rootView.findViewById<View>(R.id.et_default_btns_layout) as LinearLayout?
        listView = rootView.findViewById<View>(R.id.map_list) as RecyclerView
        mapListDisplay = rootView.findViewById<View>(R.id.map_list_display) as LinearLayout
        restaurantListLayout = rootView.findViewById<View>(R.id.restaurant_list_layout) as LinearLayout

        // Sizes the restaurant list as a fraction of the real screen height, chosen by display
        // size. From 5.75 up the divisor is 2.2, at 4.59 or below it is 3.4, and in between it is
        // 2.8. For example, a height of 1920 at size 6.0 gives (1920 / 2.2).toInt() = 872.
        if (java.lang.Double.parseDouble(Utility.getDisplaySize(activity!!)!!) >= 5.75) {
            val deviceScreenHeight = BjsUtility.getRealScreenHeight(context)
            val wedeviceScreenHeight = (deviceScreenHeight / 2.2).toInt()
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                wedeviceScreenHeight
            )
            restaurantListLayout!!.layoutParams = layoutParams
        } else {
            if (java.lang.Double.parseDouble(Utility.getDisplaySize(activity!!)!!) <= 4.59) {
                val deviceScreenHeight = BjsUtility.getRealScreenHeight(context)
                val wedeviceScreenHeight = (deviceScreenHeight / 3.4).toInt()
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    wedeviceScreenHeight
                )
                restaurantListLayout!!.layoutParams = layoutParams
            } else {
                val deviceScreenHeight = BjsUtility.getRealScreenHeight(context)
                val wedeviceScreenHeight = (deviceScreenHeight / 2.8).toInt()
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    wedeviceScreenHeight
                )
                restaurantListLayout!!.layoutParams = layoutParams
            }
        }

        // Tile mode is used when the geofence flag is set or location is off. Otherwise the map
        // and list are set up.
        if (BjsApplication.getInstance()!!
                .geoEntered() || !BjsUtility.isLocationEnabled(activity!!)
        ) {

            // Tile mode hides the map and the list, then fills the banner and status tiles.
            mapListDisplay!!.visibility = View.GONE
            restaurantListLayout!!.visibility = View.GONE
            showInsideGeoFenceTiles()
        } else {

            // The client must be built before connect() is called. initialize() asks for the map
            // asynchronously, and the map arrives later in onMapReady.
            buildGoogleApiClient()
            initialize()
            googleApiClientObject!!.connect()

            mapListDisplay!!.visibility = View.VISIBLE
            restaurantListLayout!!.visibility = View.VISIBLE
            if (!BjsApplication.getInstance()!!.geoEntered()) {
                // Loads sites near the last known location. The result comes back through
                // onSiteListDetailsResponse, which this fragment receives as the registered
                // OnSiteListDetails.
                val site = GetBJsSiteListFromDB(activity!!, false, BjsApplication.getInstance()!!.getLastKnownLocation())
                site.execute()
                site.setOnSiteListDetailsInterfaceObject(this)
            }

            // In map mode the banner and the status tiles are hidden.
            etImageLayout!!.visibility = View.GONE
            etNonPendingStatusLayout!!.visibility = View.GONE
        }
        pointsAndOfferBtn!!.typeface = typefaceBold
        dealsAndNewsBtn!!.typeface = typefaceBold
        rateBjsAppBtn!!.typeface = typefaceBold
        etWelcomeText!!.typeface = typefaceBold
        etPendingStatusTxt!!.typeface = typefaceMedium
        etPendingStatusTxt1!!.typeface = typefaceMedium
        etPendingStatusBtn1!!.typeface = typefaceBold
        etPendingStatusBtn!!.typeface = typefaceBold
        // The newline splits each label onto two lines.
        pointsAndOfferBtn!!.text = "Points\n& Offers"
        dealsAndNewsBtn!!.text = "Deals\n& News"
        rateBjsAppBtn!!.text = "Rate The\nBJ's APP"
        // All five buttons share onClick, which forwards the clicked view to the menu listener.
        pointsAndOfferBtn!!.setOnClickListener(this)
        dealsAndNewsBtn!!.setOnClickListener(this)
        rateBjsAppBtn!!.setOnClickListener(this)
        etPendingStatusBtn1!!.setOnClickListener(this)
        etPendingStatusBtn!!.setOnClickListener(this)
    }

    /**
     * Fills the banner and status tiles from the values stored by setValues and from the
     * application's customer data. The order matters: the welcome header is set first, then the
     * waitlist or cart tile, then the check-in or mobile-pay tile.
     */
    private fun showInsideGeoFenceTiles() {
        // A link URL while inside the geofence gives a 260dp-high banner that opens the deep link
        // when tapped, and hides the welcome text.
        if (!TextUtils.isEmpty(etImageLinkURL) && BjsApplication.getInstance()!!.geoEntered()) {
            etWelcomeText!!.visibility = View.GONE
            val pxiHght = BjsUtility.dpToPx(activity!!, 260)
            // The banner is 40 px narrower than the screen width.
            val scrHght = BjsUtility.getScreenWidth(activity!!) - 40
            val layoutParams = LinearLayout.LayoutParams(scrHght, pxiHght)
            etImageBanner!!.layoutParams = layoutParams
            etImageBanner!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    try {
                        if (!TextUtils.isEmpty(etImageLinkURL)) {
                            // Checks the link again at tap time, because setValues may have
                            // replaced it after the listener was attached. Any exception is
                            // logged, not shown to the user.
                            DeepLinkResolver.getInstance().handleDeepLinking(true, etImageLinkURL, activity!!, activity!!.supportFragmentManager)
                        }
                    } catch (e: Exception) {
                        BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }

                }
            })
        } else if (!TextUtils.isEmpty(etImageURL)) {
            // Without a link, a non-empty image URL gives a banner one third of the screen height,
            // with the welcome text shown.
            etWelcomeText!!.visibility = View.VISIBLE
            etImageBanner!!.layoutParams =
                LinearLayout.LayoutParams(BjsUtility.getScreenWidth(activity!!) - 40, BjsUtility.getScreenHeight(activity!!) / 3)
        }

        // Runs in every case, including when neither sizing branch applied. The progress drawable
        // shows while loading, and main_image is used on error.
        PicassoTrustAll.getInstance().load(etImageURL)
            .placeholder(R.drawable.progressbar)
            .error(R.drawable.main_image)
            .into(etImageBanner)

        // Writes the welcome header. With true it would write the check-in text instead, which
        // happens further down when a check-in badge exists.
        setSelectedRestaurantNameOnHeader(false)
        // The status tiles are only changed when the application has at least one customer entry.
        // Otherwise they keep their layout defaults.
        if (BjsApplication.getInstance()!!.customerDataEntity != null && !BjsApplication.getInstance()!!.customerDataEntity!!.isEmpty()) {

            // A waitlist badge takes over the first tile, whatever the cart count.
            if (isLinkedToWaitListPresent) {
                etPendingStatusTxt!!.visibility = View.VISIBLE
                etPendingStatusBtn!!.visibility = View.VISIBLE
                etPendingStatusTxt!!.text = getString(R.string.link_to_waitlist_txt)
                etPendingStatusBtn!!.text = getString(R.string.link_to_waitlist)
            } else {

                // Only the last entry's count survives the loop. A scItemCount that is not numeric
                // throws NumberFormatException, which is not caught here.
                for (customerData in BjsApplication.getInstance()!!.customerDataEntity!!) {
                    singleOrderShoppingCartCount = Integer.valueOf(customerData.scItemCount)
                }
                // A non-empty cart is only shown while location is on. With location off, the
                // location prompt is shown instead, even if the cart has items.
                if (singleOrderShoppingCartCount > 0 && BjsUtility.isLocationEnabled(activity!!)) {
                    etPendingStatusTxt!!.visibility = View.VISIBLE
                    etPendingStatusBtn!!.visibility = View.VISIBLE
                    val cartInfo = getString(R.string.welcome_cart_info)
                    // Inserts the count into the welcome_cart_info format string, so a count of 3
                    // fills its integer placeholder with 3.
                    val info = String.format(cartInfo, singleOrderShoppingCartCount)
                    etPendingStatusTxt!!.text = info
                    etPendingStatusBtn!!.text = getString(R.string.viewCart)
                } else if (!BjsUtility.isLocationEnabled(activity!!)) {
                    etPendingStatusTxt!!.visibility = View.VISIBLE
                    etPendingStatusBtn!!.visibility = View.VISIBLE
                    etPendingStatusTxt!!.text = getString(R.string.location_services_txt)
                    etPendingStatusBtn!!.text = getString(R.string.location_services)
                } else {
                    etPendingStatusTxt!!.visibility = View.GONE
                    etPendingStatusBtn!!.visibility = View.GONE
                }
            }

            val isCheckIn = isCheckInPresent

            if (isCheckIn) {
                // With a check-in badge, the second text shows the restaurant's check-in message
                // and the second button is relabelled. Its visibility is left as it was.
                setSelectedRestaurantNameOnHeader(true)
                etPendingStatusBtn1!!.text = getString(R.string.check_in)
            } else {
                // As with the cart count, the openCheck of the last entry wins.
                for (customerData in BjsApplication.getInstance()!!.customerDataEntity!!) {
                    mobilePayValue = Integer.valueOf(customerData.openCheck)
                }
                // An open check or a waitlist badge shows the mobile-pay tile. Only the text line
                // differs between the two cases.
                if (mobilePayValue == 1 || isLinkedToWaitListPresent) {
                    etPendingStatusTxt1!!.visibility = View.VISIBLE
                    etPendingStatusBtn1!!.visibility = View.VISIBLE
                    if (isLinkedToWaitListPresent)
                        etPendingStatusTxt1!!.text = "Enjoying your meal? click here to use.. "
                    else
                        etPendingStatusTxt1!!.text = "You Have an Open Check... Pay now with Mobile Pay"
                    etPendingStatusBtn1!!.text = getString(R.string.mobilePay_txt)
                } else {
                    etPendingStatusTxt1!!.visibility = View.GONE
                    etPendingStatusBtn1!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * With false, writes the welcome header. With true, writes the check-in line in the second
     * status text. Both use the name of the first address row for the saved ordering site.
     */
    private fun setSelectedRestaurantNameOnHeader(checkInInfo: Boolean) {
        try {
            // The getter is true when no site is saved, so the lookup runs only when a site id is
            // stored. With no saved site, only the plain greeting is shown.
            if (!isRestaurantSelectedForOrdering) {
                var addressDetails: List<SiteEntity>? = null
                if (bjsRestaurantDBObject != null) {
                    addressDetails =
                        bjsRestaurantDBObject!!.getAddressDetails(BjsUtility.getSelectedRestaurantForOrdering(activity!!))
                }
                // In check-in mode, an empty or missing address list leaves the second status text
                // unchanged.
                if (checkInInfo) {
                    if (addressDetails != null && addressDetails.size > 0) {
                        val restaurtName_str = addressDetails[0].siteName
                        etPendingStatusTxt1!!.text = "Please Check In at BJ's $restaurtName_str"
                    }
                } else if (addressDetails != null && addressDetails.size > 0) {
                    val restaurtName_str = addressDetails[0].siteName
                    etWelcomeText?.text = "Welcome to BJ's Brewhouse $restaurtName_str"
                } else {
                    etWelcomeText?.text = "Welcome to BJ's Brewhouse "
                }
            } else {
                etWelcomeText?.text = "Welcome to BJ's Brewhouse "
            }
        } catch (npe: NullPointerException) {
            etWelcomeText?.text = "Welcome to BJ's Brewhouse "
            BjsUtility.logger.log(Level.WARNING, "Unexpected Exception in processing!", npe)
        } catch (abe: ArrayIndexOutOfBoundsException) {
            etWelcomeText?.text = "Welcome to BJ's Brewhouse "
            BjsUtility.logger.log(Level.WARNING, "Unexpected Exception in processing!", abe)
        }

    }

    // True when no restaurant is saved for ordering (missing, empty or "0" site id)
    private val isRestaurantSelectedForOrdering: Boolean
        get() {
            val siteid = SharedPreferenceData.getSaveSiteDetails(activity!!)
                .getString("siteid", null)
            // && binds tighter than ||, so a null id fails the first part and is caught by
            // TextUtils.isEmpty.
            return siteid != null && siteid.equals("0", ignoreCase = true) || TextUtils.isEmpty(
                siteid
            )
        }

    /**
     * Scans every badge on each read. The description must match the text exactly, ignoring case.
     */
    private val isCheckInPresent: Boolean
        get() {
            for (i in badgelist.indices) {
                val badgeinfo = badgelist[i]
                if (badgeinfo.badgeDesc.equals("Check In Now", ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

    /**
     * Read up to three times in showInsideGeoFenceTiles, and it rescans the list each time.
     */
    private val isLinkedToWaitListPresent: Boolean
        get() {
            var isLinkedToWaitList = false
            for (i in badgelist.indices) {
                val badgeinfo = badgelist[i]
                if (badgeinfo.badgeDesc.equals("Link TO Waitlist", ignoreCase = true)) {
                    isLinkedToWaitList = true
                    break
                }
            }
            return isLinkedToWaitList
        }

    /**
     * Must be called before any button is clicked, because onClick dereferences this listener with
     * !!.
     */
    fun setListener(bjsMainMenuFragment: BjsMainMenuFragment) {
        bjsMainMenuListener = bjsMainMenuFragment
    }

    /**
     * Stores the banner and badge data that showInsideGeoFenceTiles reads. It only takes effect if
     * called before onCreateView. The list is kept as given, not copied.
     */
    fun setValues(
        badgeLists: ArrayList<BadgeList>,
        mETHeader: String?,
        mETImageURL: String,
        eTImageLinkURL: String
    ) {
        this.etImageHeader = mETHeader
        this.etImageURL = mETImageURL
        this.badgelist = badgeLists
        this.etImageLinkURL = eTImageLinkURL
    }

    override fun onClick(v: View?) {
        // Passes the second status button first and the first status button second.
        bjsMainMenuListener!!.onItemClick(v, etPendingStatusBtn1, etPendingStatusBtn)
    }

    /**
     * Callback for the site-list lookup started in initializeView. A non-empty list fills the
     * RecyclerView and starts marker drawing. An empty or null list, or any exception, hides the
     * list and centres the map on the user instead.
     */
    override fun onSiteListDetailsResponse(siteEntityListMap: ArrayList<SiteEntity>?) {
        this.siteEntityListMap = ArrayList()
        this.siteEntityListMap = siteEntityListMap
        try {
            if (this.siteEntityListMap != null && this.siteEntityListMap!!.size > 0) {
                // The markers and the rows are both numbered from 1 in the same order, so marker n
                // matches row n.
                NewBJMapList(this.siteEntityListMap).execute()
                val bjsSiteAdapter = BJsSiteAdapter(this.siteEntityListMap!!)
                val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                listView!!.layoutManager = manager
                listView!!.adapter = bjsSiteAdapter
            } else {
                restaurantListLayout!!.visibility = View.GONE
                focusUserLocationOnMap()
            }
        } catch (e: Exception) {
            AppLog.print(TAG, e)
            restaurantListLayout!!.visibility = View.GONE
            focusUserLocationOnMap()
        }

    }

    /**
     * Binds one row per site: serial number, name, address, wait time and distance. Tapping a row
     * pans the map to that site.
     */
    inner class BJsSiteAdapter constructor(var arraylistdata: ArrayList<SiteEntity>) :
        RecyclerView.Adapter<BJsSiteAdapter.ViewHolder>() {
        internal val fragment: ETWelcomeNonPendingFragment get() = this@ETWelcomeNonPendingFragment
        var eventbuttoncolor: String? = null
        var eventdes: String? = null
        var eventtitle: String? = null
        var eventbuttontitle: String? = null

        override fun onBindViewHolder(holder: BJsSiteAdapter.ViewHolder, position: Int) {
            this.eventbuttoncolor = arraylistdata[position].eventButtonColor
            this.eventbuttontitle = arraylistdata[position].eventButtonTitle
            this.eventdes = arraylistdata[position].eventDesc
            this.eventtitle = arraylistdata[position].eventTitle

            // Position 2 shows " 03", and position 9 shows "10".
            val pos = position + 1
            try {
                if (pos < 10) {
                    holder.serialNosExperience.text = " 0$pos"
                } else {
                    holder.serialNosExperience.text = "" + pos
                }
                // Cuts the distance string one character after the decimal point, so 3.456 becomes
                // "3.4miles | Directions". A value with no "." leaves the distance view untouched.
                val length1 = arraylistdata[position].miles.toString()
                val indexmiles = length1.indexOf(".")
                if (indexmiles > -1) {
                    val length2: String
                    length2 = length1.substring(0, indexmiles + 2)
                    holder.distanceMile.text = length2 + "miles" + " | " + "Directions"
                }
                holder.addressExperience.text = "" + arraylistdata[position].address
                holder.siteNamesExperience.text = "" + arraylistdata[position].siteName
                val waitTime = arraylistdata[position].waitTime
                holder.estimationExperience.text = "Estimated wait time : $waitTime"

                // Reads the site at tap time. Coordinates that are missing or not numeric are
                // skipped, and nothing happens if the map is not ready.
                holder.wholeLinearId.setOnClickListener {
                    val site = arraylistdata[position]
                    val siteLat = site.latitude?.toDoubleOrNull()
                    val siteLng = site.longitude?.toDoubleOrNull()
                    if (siteLat != null && siteLng != null) {
                        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(siteLat, siteLng)))
                    }
                }
                holder.wholeLinearId.isClickable = true
                holder.wholeLinearId.setVerticalScrollBarEnabled(false)
                holder.wholeLinearId.setScrollContainer(false)
                // Returning false lets the click listener still receive the touch.
                holder.wholeLinearId.setOnTouchListener { _, _ -> false }
            } catch (e: Exception) {

            }

        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.experince_maplist_raw, viewGroup, false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            return arraylistdata.size
        }

        /**
         * Uses the position as the id.
         */
        override fun getItemId(arg0: Int): Long {
            return arg0.toLong()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var serialNosExperience: TextView = itemView.findViewById(R.id.serialnos_experi)
            var siteNamesExperience: TextView = itemView.findViewById(R.id.sitenames_experi)
            var addressExperience: TextView = itemView.findViewById(R.id.addresss_experi)
            var estimationExperience: TextView = itemView.findViewById(R.id.estimationtime_exper)
            var distanceMile: TextView = itemView.findViewById(R.id.distancemile_exper)
            var wholeLinearId: LinearLayout = itemView.findViewById(R.id.listLayout)
        }
    }

    /**
     * Copies the site list in the background, then clears the map and adds a numbered marker for
     * each site with coordinates. The camera is fitted to the bounds of all markers, and tapping a
     * marker looks up that location's details.
     */
    inner class NewBJMapList(var aerialistMap: ArrayList<SiteEntity>?) :
        AsyncTask<Void, String, ArrayList<SiteEntity>>() {

        override fun doInBackground(vararg arg0: Void): ArrayList<SiteEntity>? {
            try {
                // Clears the shared list, so each run starts empty and returns the same list
                // instance.
                siteListData.clear()
                if (aerialistMap != null) {
                    if (aerialistMap!!.size > 0) {

                        for (i in aerialistMap!!.indices) {
                            en = aerialistMap!![i]
                            entity = SiteEntity()
                            try {
                                // Copies only the fields needed for the map. A failure on one site
                                // is logged and that site is skipped.
                                entity!!.curbsideAvailable = aerialistMap!![i].curbsideAvailable
                                entity!!.pickupAvailable = aerialistMap!![i].pickupAvailable
                                entity!!.dineInAvailable = aerialistMap!![i].dineInAvailable
                                entity!!.siteName = aerialistMap!![i].siteName
                                entity!!.phone = aerialistMap!![i].phone
                                entity!!.zipCode = aerialistMap!![i].zipCode
                                entity!!.openCloseGroups = aerialistMap!![i].openCloseGroups
                                entity!!.address = aerialistMap!![i].address
                                entity!!.city = aerialistMap!![i].city
                                entity!!.fax = aerialistMap!![i].fax
                                entity!!.latitude = aerialistMap!![i].latitude
                                entity!!.longitude = aerialistMap!![i].longitude
                                entity!!.miles = aerialistMap!![i].miles
                                if (entity != null) {
                                    siteListData.add(entity!!)
                                }
                            } catch (e: Exception) {
                                AppLog.print("ETWelcomeNonPending", e)
                            }

                        }
                    }
                }
                return siteListData
            } catch (e: Exception) {
                AppLog.print("ETWelcomeNonPending", e)
            }

            // Reached only when copying throws outside the per-site try. onPostExecute then does
            // nothing with the null result.
            return null
        }

        override fun onPostExecute(result: ArrayList<SiteEntity>?) {
            super.onPostExecute(result)

            // Skips drawing once the fragment is detached, because the inflater comes from the
            // activity.
            if (activity != null) {
                try {
                    val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // The marker layout is inflated once and reused for every marker. Each marker
                    // gets its own number, i + 1.
                    val view = inflater.inflate(R.layout.markercustom, null)
                    googleMap?.clear()
                    builder = LatLngBounds.builder()
                    // Markers are only drawn if the map is already ready when the task finishes.
                    // With a null map nothing is plotted and the camera is not moved.
                    if (googleMap != null && result != null) {
                        for (i in result.indices) {
                            lat = result[i].latitude
                            lon = result[i].longitude
                            if (lat != null && lon != null) {
                                // Sites with empty coordinate strings get no marker. Their numbers
                                // are skipped, so the remaining markers still match their list
                                // rows.
                                if (!lat!!.equals("", ignoreCase = true) && !lon!!.equals("", ignoreCase = true)) {
                                    if (BjsUtility.DEBUG) {
                                        Log.e("added", "added")
                                    }
                                    // Coordinates that are not numeric throw here. The outer catch
                                    // then stops all remaining markers.
                                    val latLng = LatLng(lat!!.toDouble(), lon!!.toDouble())
                                    builder!!.include(latLng)
                                    googleMap!!.addMarker(
                                        MarkerOptions().position(latLng)
                                            .icon(
                                                BitmapDescriptorFactory
                                                    .fromBitmap(BjsMainMenuFragment.createDrawableFromView(view, i + 1))
                                            )

                                    )
                                    // Set again on every pass, but it uses only the tapped
                                    // marker's position, so the final listener serves all markers.
                                    googleMap!!.setOnMarkerClickListener { marker ->
                                        AsyncShowMarkerClickInfo(
                                            marker.position.latitude.toString(),
                                            marker.position.longitude.toString()
                                        ).execute()
                                        true
                                    }
                                }
                            }
                        }

                        try {
                            if (builder != null) {
                                // Pads the bounds by 70 px. If no marker was added, build() throws
                                // IllegalStateException, which is caught and logged.
                                val cu = CameraUpdateFactory.newLatLngBounds(builder!!.build(), 70)
                                googleMap!!.animateCamera(cu)
                            }
                        } catch (e: Exception) {
                            AppLog.print("ETWelcomeNonPending", e)
                        }

                    }
                } catch (e: Exception) {
                    AppLog.print("ETWelcomeNonPending", e)
                }

            }
        }

        /**
         * Shows a progress dialog while the database is searched for the tapped marker's
         * coordinates. It alerts only when nothing is found.
         */
        inner class AsyncShowMarkerClickInfo(private val latString: String, private val lngString: String) :
            AsyncTask<Void, String, List<SiteEntity>>() {
            private var pDialog: ProgressDialog? = null
            var listentity: List<SiteEntity> = ArrayList()
            override fun onPreExecute() {
                super.onPreExecute()
                // Needs the fragment to be attached, because the dialog is created from the
                // activity with !!.
                pDialog = PizzaProgressDialog.getInstance(activity!!) as ProgressDialog
                pDialog!!.show()
            }

            override fun doInBackground(vararg arg0: Void): List<SiteEntity> {
                // Runs off the main thread and relies on the database still being open. It is
                // closed only in onDestroy.
                listentity = bjsRestaurantDBObject!!.getAllSearchMarkerInfo(latString, lngString)
                return listentity
            }

            override fun onPostExecute(result: List<SiteEntity>?) {
                super.onPostExecute(result)
                // Either way the dialog is dismissed. A non-empty result triggers no further
                // action here.
                if (result != null && result.size > 0) {
                    if (pDialog != null && pDialog!!.isShowing) {
                        pDialog!!.dismiss()
                        pDialog = null
                    }
                } else {
                    if (pDialog != null && pDialog!!.isShowing) {
                        pDialog!!.dismiss()
                        pDialog = null
                    }
                    // The alert is shown through BjsUtility, so the current context is set first.
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert("Please try again later.")
                }
            }
        }
    }

    /**
     * Registers this fragment for connection callbacks. onDestroyView unregisters them before
     * disconnecting.
     */
    private fun buildGoogleApiClient() {
        googleApiClientObject = GoogleApiClient.Builder(activity!!)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
    }

    /**
     * Finds the child map fragment and requests the map. The map reaches onMapReady
     * asynchronously. Any exception is only logged and leaves the map unset.
     */
    internal fun initialize() {
        try {
            val fm = childFragmentManager
            val fragment = fm.findFragmentById(R.id.map1)
            // Turns off instance retention for the map fragment.
            fragment!!.retainInstance = false
            val mapFragment: SupportMapFragment? = fragment as SupportMapFragment?
            mapFragment!!.getMapAsync(this)
            googleMap = mapFragment.fragmentManager!!.findFragmentById(R.id.map) as GoogleMap?
        } catch (e: NullPointerException) {
            AppLog.print("ETWelcomeNonPending", e)
        } catch (e: Exception) {
            AppLog.print("ETWelcomeNonPending", e)
        }

    }

    /**
     * Stores the map and shows a fixed wide view at zoom 3. NewBJMapList later replaces it with
     * the marker bounds, and focusUserLocationOnMap with the user's location.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (googleMap != null) {
            this.googleMap = googleMap
            val latLng = LatLng(37.0771018, -102.6406538)
            this.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 3f))
        }
    }

    /**
     * Reads the stored geofence site name once the location client connects, and only while the
     * fragment is attached.
     */
    override fun onConnected(bundle: Bundle?) {
        if (activity != null)
            geofencesitename = SharedPreferenceData.getGeoFenceSite(activity!!)
                .getString("Geofencesite", null)
    }

    /**
     * Used when no sites are listed. It jumps without animation to the last known location at zoom
     * 8. Nothing happens if the map or the location is missing.
     */
    private fun focusUserLocationOnMap() {
        try {
            if (googleMap != null) {
                if (BjsApplication.getInstance()!!.getLastKnownLocation() != null) {
                    val curLocation = BjsApplication.getInstance()!!.getLastKnownLocation()
                    val latLng = LatLng(
                        curLocation!!.latitude,
                        curLocation.longitude
                    )
                    googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8f))
                }
            }
        } catch (e: Exception) {
            AppLog.print(TAG, e)
        }

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun onConnectionSuspended(cause: Int) {

    }

    /**
     * Unregisters before disconnecting, so no callback reaches a fragment whose views are gone.
     * The client is rebuilt on the next initializeView in map mode.
     */
    override fun onDestroyView() {
        googleApiClientObject?.unregisterConnectionCallbacks(this)
        googleApiClientObject?.unregisterConnectionFailedListener(this)
        googleApiClientObject?.disconnect()
        googleApiClientObject = null
        super.onDestroyView()
    }

    /**
     * Closes the database opened in onCreateView. The lookups in setSelectedRestaurantNameOnHeader
     * check for null after this point.
     */
    override fun onDestroy() {
        bjsRestaurantDBObject?.close()
        bjsRestaurantDBObject = null
        super.onDestroy()
    }

    companion object {

        const val TAG = "ETWelcomeNonPendingFragment"
        const val GOTHAM_BOOK = "Gotham-Book.ttf"
        const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"

        /**
         * Returns a new fragment on every read. Values passed to setValues on one read do not
         * carry over to the next.
         */
        @JvmStatic
        val instance: ETWelcomeNonPendingFragment
            get() = ETWelcomeNonPendingFragment()
    }

    /**
     * Callback with the clicked view and the two status buttons, the same three arguments that
     * onClick passes to the menu listener.
     */
    interface OnItemETClickListener {

        fun onItemClick(view: View?, btn: Button?, btn1: Button?)
    }

}
