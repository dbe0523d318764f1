/*
 * Shows the menu items of one category, size category or subcategory for the current site and
 * order type. onCreateView reads the arguments and shared preferences into fields and sets the
 * static currentCategoryId. onResume then starts MenuFetchTask, which downloads the item list and
 * stores it through menuList on a worker thread. Back on the main thread, the task reads the list
 * back, filters and sorts it, and splits it into mainItems and notAvailItems, each shown by its
 * own MenuItemAdapter. A tap in either list goes to openMenuItemDetail, which packs the item into
 * a Bundle for ItemDetailFragment.
 */
package com.quarinix.android.bjsrestaurant

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.bjsentities.MenuEntityContainer
import com.quarinix.android.bjsentities.MenuEntitySuper
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.db.MenuList
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import app.network.ServiceException
import app.tracking.CartAction
import app.tracking.EventCategory
import app.json.JsonParser
import app.availability.MenuAvailability
import app.telemetry.EventLogger
import app.ui.FunFactDialog
import app.ui.GroupOrderPrefs
import app.ui.LoadingDialog
import app.ui.ScaleToFitTransformation
import app.ui.SortComparator
import java.util.ArrayList
import java.util.Locale
import java.util.TreeSet
import java.util.logging.Level
import java.util.logging.Logger

class MenuItemListFragment : Fragment() {

    /**
     * siteName and state come from the first site record found for siteId in onCreateView. They
     * are used only in the text of the no-data alert.
     */
    private var siteName: String? = null
    private var state: String? = null
    /**
     * Replaced only by a fetch whose status is "1". Otherwise it keeps its previous contents, and
     * onPostExecute still tests its size.
     */
    private var menuItems = ArrayList<MenuEntity>()
    private var upsellItems = ArrayList<MenuEntity>()
    private val logger: Logger = Logger.getLogger(MenuItemListFragment::class.java.name)

    /**
     * Rebuilt from menuList after each fetch, then narrowed by the hidden and time filters.
     * mainItems and notAvailItems are cleared and refilled from it on every completed fetch. The
     * click listeners index into those two lists by position.
     */
    var availableItems = ArrayList<MenuEntity>()
    val mainItems = ArrayList<MenuEntity>()
    val notAvailItems = ArrayList<MenuEntity>()
    /**
     * Key under which fetched items are deleted, inserted and read back in menuList. It is
     * separate from currentCategoryId, which goes into the request.
     */
    private var categoryIdForInsertion: String? = ""
    private var categoryId: String? = ""
    /**
     * Chooses in onCreateView which of categoryId, sizeCatId or subCatId becomes
     * currentCategoryId, and which name becomes the title.
     */
    private var listType: String? = ""
    private var categoryDescription: String? = null
    private var subCatId: String? = ""
    private var subCatName: String? = ""
    private var subCatType: String? = ""
    /**
     * Set only when the arguments hold both "deepLinking" and "ITEMID". After the lists fill, the
     * item with this id is opened by a simulated click.
     */
    private var deepLinkItemId: String? = null

    private var siteId: String? = null
    private var orderType: String? = null
    /**
     * Written by openMenuItemDetail and by every MenuItemAdapter.getView call, so between calls it
     * holds whichever item was last opened or rendered.
     */
    private var selectedMenuItem: MenuEntity? = null
    private var notAvailSection: LinearLayout? = null
    private var emptyLayout: LinearLayout? = null
    private var menuLayout: LinearLayout? = null
    private var descriptionLayout: LinearLayout? = null
    private var descriptionView: TextView? = null
    private var emptyTextView: TextView? = null
    private var toggleView: ImageView? = null
    private var infoButton: ImageView? = null
    private var notAvailLabel: TextView? = null
    /**
     * The single bottom sheet kept by showAlertDialog. While it is showing, further alerts are
     * dropped.
     */
    private var alertSheet: BottomSheetDialog? = null
    lateinit var listView: ListView
    private lateinit var notAvailListView: ListView
    lateinit var mScrollView: ScrollView

    lateinit var typefaceBold: Typeface
    private lateinit var map: BJSRestaurantDB

    private var adapter: MenuItemAdapter? = null
    lateinit var txtMenuListTitle: TextView

    companion object {
        /**
         * The two flags are set together in onCreateView from the argument keys. They are static,
         * so their last values stay visible after this fragment is gone.
         */
        @JvmField
        var isFromMenuFragment: Boolean = true

        @JvmField
        var isFromWhatsNew: Boolean = true

        /**
         * The three size category values are static. They are set from the arguments and copied
         * into the detail Bundle for every item opened.
         */
        @JvmField
        var sizeCatId: String? = ""

        @JvmField
        var sizeCatName: String? = ""

        @JvmField
        var sizeCatPlu: String? = ""

        /**
         * The category id placed in the request path. It stays null or keeps an older value when
         * listType matches none of the three cases in onCreateView.
         */
        @JvmField
        var currentCategoryId: String? = null

        @JvmField
        var categoryName: String? = ""
        /**
         * Private and only ever cleared. The alcohol warning therefore shows at most once while
         * this class stays loaded.
         */
        private var showAlcoholWarning: Boolean = true

        /**
         * Clears only isFromWhatsNew and leaves isFromMenuFragment as it was.
         */
        fun resetWhatsNewFlag() {
            isFromWhatsNew = false
        }
    }

    /**
     * Opened in onCreateView the first time a view is created. The fetch task writes to it on its
     * worker thread and reads it back in onPostExecute.
     */
    lateinit var menuList: MenuList

    /**
     * Runs the task with showProgress false, so a LoadingDialog is shown rather than the fun-fact
     * dialog. Any exception here is only logged.
     */
    fun fetchMenuItems() {
        try {
            if (AppUtils.visible(activity!!)) {
                MenuFetchTask(false).execute()
            } else {
                AppUtils.showNetworkError(activity!!)
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Resolve the correct [MenuEntity] from the supplied list at [index] and launch
     * [ItemDetailFragment] with all required arguments.
     */
    fun openMenuItemDetail(index: Int, items: ArrayList<MenuEntity>, isFromWhatsNewFragment: Boolean) {
        // index must be a valid position in items. The listeners pass positions from list views
        // whose adapters are built on these same lists.
        selectedMenuItem = items[index]

        val bundle = Bundle()
        // These keys are the contract with ItemDetailFragment and must match what it reads.
        bundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true)
        bundle.putString("MENUITEMID", selectedMenuItem!!.getItemId())
        bundle.putString("ItemDesc", selectedMenuItem!!.getItemDesc())
        bundle.putString("ItemName", selectedMenuItem!!.getItemName())
        bundle.putString("ItemPrice", selectedMenuItem!!.getItemPrice())
        bundle.putString("SizeCatId", sizeCatId)
        bundle.putString("SizeCatName", sizeCatName)
        bundle.putString("SizeSubCatId", selectedMenuItem!!.getSubCatId())
        bundle.putInt("SCITEMID", 0)
        bundle.putString("SIZECATPLU", sizeCatPlu)
        bundle.putString("ItemImage", selectedMenuItem!!.getItemImageURL())

        // Sets searchText on the shared application instance to "notcombo" before the detail
        // screen opens.
        BjsApplication.getInstance()!!.searchText = "notcombo"

        // Worked cases: availability temp "1" with a closed time window gives true. Temp "1", an
        // open window and an allowed order type gives false. Any temp other than "1" (ignoring
        // case) gives true whatever the time or order type.
        val itemAvailTemp = selectedMenuItem!!.getItemAvailabilityTemp()
        if (itemAvailTemp.equals("1", ignoreCase = true)) {
            bundle.putBoolean("NotAvailMenuItem", false)
            if (selectedMenuItem != null && !TextUtils.isEmpty(selectedMenuItem!!.getAvailableDayTime()) &&
                !AppUtils.getInstance().isAvailableForTime(context!!, selectedMenuItem!!.getAvailableDayTime())) {
                bundle.putBoolean("NotAvailMenuItem", true)
            } else if (MenuAvailability.isNotAvailableForOrderType(selectedMenuItem!!, orderType)) {
                bundle.putBoolean("NotAvailMenuItem", true)
            } else {
                bundle.putBoolean("NotAvailMenuItem", false)
            }
        } else {
            bundle.putBoolean("NotAvailMenuItem", true)
        }

        // The time window is checked again on its own, so the detail screen gets a separate flag
        // plus the message that explains it.
        if (selectedMenuItem != null && !TextUtils.isEmpty(selectedMenuItem!!.getAvailableDayTime())) {
            if (!AppUtils.getInstance().isAvailableForTime(context!!, selectedMenuItem!!.getAvailableDayTime())) {
                bundle.putBoolean("NotAvailMenuItemForTime", true)
                bundle.putString("NotAvailTimeMsg", selectedMenuItem!!.getAvailableDayTimeMsg())
            } else {
                bundle.putBoolean("NotAvailMenuItemForTime", false)
            }
        } else {
            bundle.putBoolean("NotAvailMenuItemForTime", false)
        }

        // An item opened from the not-available list always gets the order-type flag, even if
        // MenuAvailability reports it available. The two messages are read from notAvailItems[0],
        // not from the selected item.
        val isOrderTypeNotAvailable =
            isFromWhatsNewFragment || MenuAvailability.isNotAvailableForOrderType(selectedMenuItem!!, orderType)

        if (isOrderTypeNotAvailable) {
            bundle.putBoolean("NotAvailMenuForOrderType", isOrderTypeNotAvailable)
            bundle.putString("NotAvailShortMsg", notAvailItems[0].getOrderTypeAvailableShortMsg())
            bundle.putString("NotAvailMsg", notAvailItems[0].getOrderTypeAvailableMsg())
        }

        bundle.putString("ItemCalories", selectedMenuItem!!.getItemCalories())
        bundle.putString("SubAttrCalories", selectedMenuItem!!.getSubAttrCalories())
        bundle.putString("ItemNutritionNotes", selectedMenuItem!!.getItemNutritionNotes())
        bundle.putString("AttrCalories", selectedMenuItem!!.getAttrCalories())
        bundle.putString("ItemDisclaimer", selectedMenuItem!!.getItemDisclaimer())

        // Added with a back stack entry, so going back shows this list again. That runs
        // onCreateView and onResume once more, and therefore a new fetch.
        val itemDetailFragment = ItemDetailFragment()
        itemDetailFragment.arguments = bundle

        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.replace(
            R.id.frame_main,
            itemDetailFragment,
            activity!!.resources.getString(R.string.menu_details)
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * A group order reads its type from the "grouporder" preferences, others from "Memory"; both
     * default to "Dine In". siteId always starts from "Memory" and is replaced by the group
     * order's site when one is active. It is called again before filtering and in each adapter, so
     * orderType follows preference changes.
     */
    fun loadOrderType() {
        if (OrderHelper.isGroupOrder) {
            orderType =
                activity!!.getSharedPreferences("grouporder", Context.MODE_PRIVATE)
                    .getString("GroupOrdertype", "Dine In")
        } else {
            orderType =
                activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                    .getString("OrderType", "Dine In") ?: "Dine In"
        }
        siteId = activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
            .getString("siteid", null)
        if (OrderHelper.isGroupOrder) {
            siteId = GroupOrderPrefs.getGroupOrder(activity!!).getSiteId()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.menu_item_list, container, false)
        // The isInitialized guard keeps a single open menuList when the view is recreated, for
        // example on return from the detail screen.
        if (!::menuList.isInitialized) {
            menuList = MenuList(activity!!)
            menuList.open()
        }
        BjsApplication.getInstance()!!
        loadOrderType()
        BjsDBOpenHelper(activity!!, null)

        listView = view.findViewById<View>(R.id.list) as ListView
        notAvailSection = view.findViewById<View>(R.id.not_avail_section) as LinearLayout
        emptyLayout = view.findViewById<View>(R.id.emptyLayout) as LinearLayout
        notAvailListView = view.findViewById<View>(R.id.list_not_available) as ListView
        mScrollView = view.findViewById<View>(R.id.scroll_view) as ScrollView
        descriptionLayout = view.findViewById<View>(R.id.description_layout) as LinearLayout
        descriptionView = view.findViewById<View>(R.id.txt_category_description) as TextView
        menuLayout = view.findViewById<View>(R.id.menu_layout) as LinearLayout
        emptyTextView = view.findViewById<View>(R.id.empty) as TextView
        infoButton = view.findViewById<View>(R.id.btn_empty_info) as ImageView
        // typefaceBold is used for the title, the not-available label, the captions and every
        // row's name and price.
        typefaceBold = Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Light.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")
        txtMenuListTitle = view.findViewById<View>(R.id.txt_action_bar_title) as TextView
        txtMenuListTitle.typeface = typefaceBold

        // With no arguments, listType stays "" and the when block below leaves currentCategoryId
        // and the title unchanged.
        val bundle: Bundle? = arguments
        if (bundle != null) {
            listType = bundle.getString("vaiueid")
            categoryId = bundle.getString("CATEGORYID")
            bundle.getBoolean("isWhatsNew")
            categoryDescription = bundle.getString("CATEGORY_DESCRIPTION")
            categoryIdForInsertion = bundle.getString("CATEGORYIDFORINSERTION")
            subCatId = bundle.getString("SUBCATID")
            sizeCatId = bundle.getString("SIZECATID")
            sizeCatPlu = bundle.getString("SIZECATPLU")
            bundle.getString("MenuItemName")
            categoryName = bundle.getString("CATEGORYNAME")
            sizeCatName = bundle.getString("SIZECATNAME")
            subCatName = bundle.getString("SUBCATNAME")
            subCatType = bundle.getString("SUBCATTYPE")
            bundle.getString("ITEMID")
            if (bundle.containsKey("deepLinking") &&
                bundle.containsKey("ITEMID")) {
                deepLinkItemId = bundle.getString("ITEMID")
            }
            bundle.getString("NOT_AVAILABLE_DINE-IN", "0")
            bundle.getString("NOT_AVAILABLE_TAKE_OUT", "0")
            bundle.getString("NOT_AVAILABLE_CURBSIDE", "0")
            bundle.getString("NOT_AVAILABLE_DELIVERY", "0")

            // When both keys are present, the What's New key wins because it is checked last. With
            // neither key, both flags end up false.
            if (bundle.containsKey("KEY_IS_FROM_MENU_FRAGMENT")) {
                isFromMenuFragment = true
                isFromWhatsNew = false
            } else {
                isFromMenuFragment = false
                isFromWhatsNew = false
            }
            if (bundle.containsKey("KEY_IS_FROM_WHATSNEW_FRAGMENT")) {
                isFromMenuFragment = false
                isFromWhatsNew = true
            }

            if (categoryDescription != null && categoryDescription!!.isNotEmpty()) {
                descriptionLayout!!.visibility = View.VISIBLE
                // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the category description may contain
                // simple HTML markup.
                descriptionView!!.text = Html.fromHtml(categoryDescription, 0)
            } else {
                descriptionLayout!!.visibility = View.GONE
            }
        }

        val backButton = view.findViewById<View>(R.id.toggle_back_button) as ImageView
        notAvailLabel = view.findViewById<View>(R.id.earn_point) as TextView
        notAvailLabel!!.typeface = typefaceBold
        // Fills the not_available format with "items" and the lower-cased order type, for example
        // "take out" from "Take Out".
        notAvailLabel!!.text = String.format(
            resources.getString(R.string.not_available), "items",
            orderType!!.lowercase(Locale.getDefault()))
        toggleView = view.findViewById<View>(R.id.btn_toggle_not_available) as ImageView
        // The arrow, the label and the info button all run the same toggle, so any of them expands
        // or collapses the not-available list.
        toggleView!!.setOnClickListener { toggleNotAvailList() }
        notAvailLabel!!.setOnClickListener { toggleNotAvailList() }
        backButton.setOnClickListener { activity!!.onBackPressed() }
        infoButton!!.setOnClickListener { toggleNotAvailList() }
        // Example: listType "subcat" sets currentCategoryId from subCatId and shows subCatName as
        // the title. The comparison ignores case.
        if (categoryName!!.isNotEmpty()) txtMenuListTitle.text = categoryName
        when {
            listType!!.equals("catog", ignoreCase = true) -> {
                currentCategoryId = categoryId
                txtMenuListTitle.text = categoryName
            }
            listType!!.equals("sizecate", ignoreCase = true) -> {
                currentCategoryId = sizeCatId
                txtMenuListTitle.text = sizeCatName
            }
            listType!!.equals("subcat", ignoreCase = true) -> {
                currentCategoryId = subCatId
                txtMenuListTitle.text = subCatName
            }
        }
        txtMenuListTitle.typeface = typefaceBold
        txtMenuListTitle.setOnClickListener { activity!!.onBackPressed() }
        // Opened once and kept, like menuList, across view recreations.
        if (!::map.isInitialized) {
            map = BJSRestaurantDB(activity!!)
            map.open()
        }

        // Only the first site record is used. An empty or null result leaves siteName and state as
        // they were.
        val siteList: List<SiteEntity>? = map.getAddressDetails(siteId)
        if (siteList != null) {
            try {
                if (siteList.size > 0) {
                    siteName = siteList[0].getSiteName()
                    state = siteList[0].getState()
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        // Positions map straight into mainItems and notAvailItems because the adapters are built
        // on those same list objects. The not-available list passes true, which forces the
        // order-type flags in the detail Bundle.
        listView.setOnItemClickListener { _, _, position, _ ->
            openMenuItemDetail(position, mainItems, false)
        }
        notAvailListView.setOnItemClickListener { _, _, position, _ ->
            openMenuItemDetail(position, notAvailItems, true)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        EventLogger.submitEvent(CartAction.APP_ACTIVE, logger.name)
        EventLogger.submitTypedEventWithData(EventCategory.PRODUCT, logger.name, null)
        // Hides the activity's shared content layout while this list is on screen.
        BjsMainActivity.contentLayout!!.visibility = View.GONE
        // fetchMenuItems repeats this visibility check, so the network error can come from either
        // place.
        if (AppUtils.visible(activity!!)) {
            try {
                fetchMenuItems()
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        } else {
            AppUtils.showNetworkError(activity!!)
        }
    }

    /**
     * Returns early while a sheet is already showing. When onPostExecute calls it several times in
     * one pass, only the first message appears.
     */
    fun showAlertDialog(title: String?, message: String?) {
        try {
            if (alertSheet != null && alertSheet!!.isShowing) {
                return
            }
            alertSheet = BottomSheetDialog(activity!!, R.style.BottomSheetDialogTheme)
            alertSheet!!.setContentView(R.layout.alert_bottom_sheet)
            val messageText = alertSheet!!.findViewById<View>(R.id.txt_alert_message) as TextView
            (alertSheet!!.findViewById<View>(R.id.txt_alert_title) as TextView).text = title
            alertSheet!!.show()
            // Not cancelable, so only the OK button and the close icon dismiss the sheet.
            alertSheet!!.setCancelable(false)
            val okButton = alertSheet!!.findViewById<View>(R.id.btn_alert_ok) as Button
            val closeButton = alertSheet!!.findViewById<View>(R.id.img_alert_close) as ImageView
            messageText.text = message
            messageText.gravity = Gravity.CENTER
            okButton.setOnClickListener { alertSheet?.dismiss() }
            closeButton.setOnClickListener { alertSheet?.dismiss() }
        } catch (e: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Both texts format orderType into string resources, so the alert names the active order type.
     */
    private fun showNoItemsAlert() {
        val title = String.format(
            resources.getString(R.string.menu_error),
            orderType)
        val message = String.format(
            resources.getString(R.string.menu_error_message),
            orderType)
        showAlertDialog(title, message)
    }

    /**
     * doInBackground runs on a worker thread and does the network call and the menuList writes.
     * onPreExecute and onPostExecute run on the main thread and handle the dialog and the views.
     * The flags below carry the outcome from one thread to the other.
     */
    inner class MenuFetchTask(private val showProgress: Boolean) : AsyncTask<Void, Void, ArrayList<MenuEntity>>() {
        private var progressDialog: LoadingDialog? = null
        private var hadException: Boolean = false
        private var unauthorized: Boolean = false
        private var hasMenuData: Boolean = false

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg arg0: Void?): ArrayList<MenuEntity> {
            try {
                // The request path is currentCategoryId followed by siteId. Both must be set by
                // onCreateView and loadOrderType before the task runs.
                val url = String.format(
                    "https://services1.orders.example/BJSS/OOS.svc/GetMenuItemList/%1\$s/%2\$s",
                    currentCategoryId, siteId)

                val httpResponse: BjsHttpResponse =
                    BjsHTTPClient.doGet(activity!!, url, true)

                // 200 saves the response headers and parses the body. 401 sets unauthorized. Any
                // other status sets no flag, so onPostExecute treats it as having no data when
                // menuItems is empty.
                if (httpResponse.getStatusCode() == 200) {
                    AppUtils.saveResponseHeaders(activity!!, httpResponse.getHeaders())
                    if (httpResponse.getResponseJson() != null) {
                        val menuEntityContainer = JsonParser()
                            .fromJson(MenuEntityContainer::class.java, httpResponse.getResponseJson())
                        val menuEntitySuper: MenuEntitySuper = menuEntityContainer.getGetMenuItemListResult()
                        // Only status "1" replaces the two lists. Any other status keeps the
                        // earlier contents.
                        if (menuEntitySuper.getStatus() == "1") {
                            menuItems = menuEntitySuper.getData()
                            upsellItems = menuEntitySuper.getUpsellData()
                            // OrderHelper.menuItems is shared state and receives the upsell list,
                            // not the main items.
                            OrderHelper.menuItems = menuEntitySuper.getUpsellData()
                        }
                        // Stored rows for this site and categoryIdForInsertion are deleted, then
                        // reinserted with item id "0". The table then matches the latest response,
                        // which onPostExecute reads back.
                        if (menuItems.isNotEmpty()) {
                            menuList.deleteItemBySCItemId("0", siteId, categoryIdForInsertion, "")
                            menuList.insertMenuItems(menuItems, siteId, categoryIdForInsertion, "0")
                            hasMenuData = true
                        }

                        // Upsell items are replaced the same way, but under the fixed category key
                        // "10001" rather than categoryIdForInsertion.
                        if (upsellItems.isNotEmpty()) {
                            menuList.deleteItemByUpsellSCItemId(
                                "0", siteId,
                                "10001",
                                ""
                            )
                            menuList.insertUpsellMenuItems(
                                upsellItems, siteId,
                                "10001",
                                "0"
                            )
                            hasMenuData = true
                        }
                    }
                } else if (httpResponse.getStatusCode() == 401) {
                    unauthorized = true
                }
            } catch (e: ServiceException) {
                hadException = true
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: Exception) {
                hadException = true
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            // onPostExecute works from the fields and menuList, not from this return value.
            return menuItems
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // showProgress true picks FunFactDialog, false picks LoadingDialog.
            val dialog: ProgressDialog = if (showProgress) {
                FunFactDialog.getInstance(activity!!)
            } else {
                LoadingDialog.obtain(activity!!)
            }
            // The cast requires both factories to return a LoadingDialog; any other dialog type
            // throws ClassCastException here.
            progressDialog = dialog as LoadingDialog
            progressDialog!!.show()
        }

        override fun onPostExecute(result: ArrayList<MenuEntity>) {
            super.onPostExecute(result)
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            // Outcomes are checked in this order: unauthorized, then exception, then no data, and
            // only then are the lists built.
            if (unauthorized) {
                AppUtils.handleUnauthorized(activity!!)
            } else if (hadException) {
                AppUtils.showNetworkError(activity!!)
            } else if (!hasMenuData && menuItems.size == 0) {
                // Example text: state "TX" and site "Main" give "TX-Main -Selected location does
                // not contain menu item under <title>.".
                showAlertDialog(
                    "Alert",
                    state + "-" + siteName + " -Selected location does not contain menu item under " +
                        txtMenuListTitle.text + ".")
            } else {
                try {
                    availableItems.clear()
                    // Reads back from menuList rather than from the response, so the list reflects
                    // the rows stored under categoryIdForInsertion.
                    availableItems = menuList.getAllMenuitem("0", siteId, categoryIdForInsertion)
                    // orderType is refreshed before filtering, so the filters and the split below
                    // use the current preference.
                    loadOrderType()

                    // Walking from the end means removeAt never shifts an index not yet visited.
                    // Removing index 3 of 5 leaves indices 0 to 2 untouched.
                    for (index in availableItems.size - 1 downTo 0) {
                        if (isHiddenForOrderType(availableItems[index], orderType)) {
                            availableItems.removeAt(index)
                        }
                    }

                    if (availableItems.size > 0) {
                        for (index in availableItems.size - 1 downTo 0) {
                            val item = availableItems[index]
                            // Only items whose time-visibility value is "2" are removed outside
                            // their window. Other values stay and are marked per row by the
                            // adapter instead.
                            if (!TextUtils.isEmpty(item.getAvailableDayTimeVisibility()) &&
                                item.getAvailableDayTimeVisibility() == "2") {
                                if (!AppUtils.getInstance().isAvailableForTime(
                                        activity!!,
                                        item.getAvailableDayTime()
                                    )
                                ) {
                                    availableItems.removeAt(index)
                                }
                            }
                        }
                    }

                    // The alert does not stop the code below, which goes on to build empty lists.
                    if (availableItems.isEmpty()) {
                        showNoItemsAlert()
                    }

                    txtMenuListTitle.text = categoryName
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }

                // The TreeSet orders items by SortComparator(7). It also keeps only one of any
                // items the comparator reports as equal.
                val uniqueSorted = TreeSet<MenuEntity>(SortComparator(7))
                uniqueSorted.addAll(availableItems)

                // Copied to a list so the split below runs in sorted order.
                val sortedList = ArrayList(uniqueSorted)
                mainItems.clear()
                notAvailItems.clear()

                // Both checks run for every item, so an item may land in both lists.
                for (item in sortedList) {
                    // contains is a substring test. Any flag value holding the digit "1" counts,
                    // not only exactly "1". "Pickup" reads the take-out flag, as "Take Out" does.
                    if (item.getDineInOnly().contains("1", false) &&
                        orderType!!.contentEquals("Dine In")) {
                        notAvailItems.add(item)
                    } else if (item.getTakeOutOnly().contains("1", false) &&
                        orderType!!.contentEquals("Take Out")) {
                        notAvailItems.add(item)
                    } else if (item.getTakeOutOnly().contains("1", false) &&
                        orderType!!.contentEquals("Pickup")) {
                        notAvailItems.add(item)
                    } else if (item.getCurbsideOnly().contains("1", false) &&
                        orderType!!.contentEquals("Curbside")) {
                        notAvailItems.add(item)
                    } else if (item.getDeliveryOnly().contains("1", false) &&
                        orderType!!.contentEquals("Delivery")) {
                        notAvailItems.add(item)
                    }

                    // An order type outside the five strings puts an item in neither list.
                    if (item.getDineInOnly().contains("0", false) &&
                        orderType!!.contentEquals("Dine In")) {
                        mainItems.add(item)
                    } else if (item.getTakeOutOnly().contains("0", false) &&
                        orderType!!.contentEquals("Take Out")) {
                        mainItems.add(item)
                    } else if (item.getTakeOutOnly().contains("0", false) &&
                        orderType!!.contentEquals("Pickup")) {
                        mainItems.add(item)
                    } else if (item.getCurbsideOnly().contains("0", false) &&
                        orderType!!.contentEquals("Curbside")) {
                        mainItems.add(item)
                    } else if (item.getDeliveryOnly().contains("0", false) &&
                        orderType!!.contentEquals("Delivery")) {
                        mainItems.add(item)
                    }
                }

                if (mainItems.isNotEmpty()) {
                    listView.visibility = View.VISIBLE
                    adapter = MenuItemAdapter(mainItems)
                    // The adapter holds the same mainItems object, so clearing and refilling
                    // mainItems on the next fetch changes its data.
                    listView.adapter = adapter
                    AppUtils.setListViewHeight(listView)
                } else {
                    // With no main items, the empty text names the order type, and the same text
                    // is also raised as an alert.
                    emptyTextView!!.text = String.format(
                        resources.getString(R.string.no_item_available),
                        orderType!!.lowercase(Locale.getDefault())
                    )
                    listView.visibility = View.GONE
                    showAlertDialog("Alert", emptyTextView!!.text.toString())
                }

                if (notAvailItems.isNotEmpty()) {
                    adapter = MenuItemAdapter(notAvailItems)
                    notAvailListView.adapter = adapter
                    notAvailSection!!.visibility = View.VISIBLE
                    AppUtils.setListViewHeight(notAvailListView)
                    // With only not-available items, the menu layout is hidden, the empty layout
                    // is shown and the not-available list starts expanded.
                    if (mainItems.isEmpty()) {
                        menuLayout!!.visibility = View.GONE
                        emptyLayout!!.visibility = View.VISIBLE
                        notAvailListView.visibility = View.VISIBLE
                    } else {
                        emptyLayout!!.visibility = View.GONE
                        menuLayout!!.visibility = View.VISIBLE
                    }
                } else {
                    notAvailSection!!.visibility = View.GONE
                }

                // The main list is searched first; the not-available list is searched only when no
                // main match exists. forEachIndexed does not stop early, so the last matching
                // index wins. performItemClick triggers the list's listener and so
                // openMenuItemDetail.
                if (deepLinkItemId != null && deepLinkItemId!!.isNotEmpty()) {
                    var isInMainList = false
                    var targetIndex = -1
                    mainItems.forEachIndexed { index, item ->
                        if (item.getItemId().equals(deepLinkItemId, ignoreCase = true)) {
                            isInMainList = true
                            targetIndex = index
                        }
                    }
                    var isInNotAvailList = false
                    if (targetIndex < 0 && notAvailItems.isNotEmpty()) {
                        notAvailItems.forEachIndexed { index, item ->
                            val itemId = item.getItemId()
                            if (itemId.equals(deepLinkItemId, ignoreCase = true)) {
                                isInNotAvailList = true
                                targetIndex = index
                            }
                        }
                    }
                    if (isInMainList) {
                        listView.performItemClick(
                            listView, targetIndex,
                            listView.getItemIdAtPosition(0))
                    } else if (isInNotAvailList) {
                        notAvailListView.performItemClick(
                            notAvailListView, targetIndex,
                            notAvailListView.getItemIdAtPosition(0))
                    }
                }

                // Shows the age warning only for subcategories of type "alcohol" (ignoring case),
                // and clears the static flag afterwards.
                if (subCatType != null && showAlcoholWarning && subCatType!!.equals("alcohol", ignoreCase = true)) {
                    AppUtils.dialogContext = context!!
                    showAlertDialog("You must be 21", activity!!.resources.getString(R.string.alcohol_warning_message))
                    showAlcoholWarning = false
                }
            }
        }
    }

    /**
     * Keeps a reference to the given list, not a copy, and reads from it on every getCount and
     * getView.
     */
    inner class MenuItemAdapter(listMenuItems: ArrayList<MenuEntity>) : BaseAdapter() {
        private val items: ArrayList<MenuEntity> = listMenuItems

        init {
            // Reloads orderType so each row's order-type check uses the current preference.
            loadOrderType()
        }

        override fun getCount(): Int = items.size
        override fun getItem(position: Int): Any = items[position]
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Inflates a fresh row on every call and fills it from items[position].
         */
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView = inflater.inflate(R.layout.menu_item_row, null)
            itemView.findViewById<View>(R.id.menu_row_progress) as ProgressBar
            val nameText = itemView.findViewById<View>(R.id.txt_menu_row_product_name) as TextView
            val priceText = itemView.findViewById<View>(R.id.txt_menu_row_product_price) as TextView
            val availText = itemView.findViewById<View>(R.id.txt_item_not_available) as TextView
            val img = itemView.findViewById<View>(R.id.iv_menu_thumb_row) as ImageView
            val captionText = itemView.findViewById<View>(R.id.txt_caption) as TextView

            selectedMenuItem = items[position]

            // The caption shows only when both the caption and its days are non-empty and AppUtils
            // reports one of the days as active.
            if (TextUtils.isEmpty(selectedMenuItem!!.getItemCaption()) ||
                selectedMenuItem!!.getItemCaptionDays() == null ||
                selectedMenuItem!!.getItemCaptionDays().isEmpty()) {
                captionText.visibility = View.GONE
            } else if (AppUtils.getInstance().isCaptionDayActive(activity!!, selectedMenuItem!!.getItemCaptionDays())) {
                captionText.typeface = typefaceBold
                captionText.visibility = View.VISIBLE
                captionText.text = selectedMenuItem!!.getItemCaption()
            } else {
                captionText.visibility = View.GONE
            }

            // Locale.ROOT keeps upper-casing independent of the device language.
            nameText.text = selectedMenuItem!!.getItemName()!!.uppercase(Locale.ROOT)
            selectedMenuItem!!.getItemTaxType()
            nameText.typeface = typefaceBold
            priceText.typeface = typefaceBold

            priceText.text = "$" + selectedMenuItem!!.getItemPrice()
            // Truncates rather than rounds. "12.999" has dotIndex 2, and min(5, 6) keeps "12.99".
            // "8.5" keeps min(4, 3) = 3 characters, so it stays "8.5". "10" has no dot and is
            // unchanged.
            var rawPrice = selectedMenuItem!!.getItemPrice()!!
            // Keep at most two digits after the decimal point
            val dotIndex = rawPrice.indexOf(".")
            if (dotIndex > -1) {
                rawPrice = rawPrice.substring(0, minOf(dotIndex + 3, rawPrice.length))
            }
            priceText.text = "$" + rawPrice

            // An item unavailable for the order type shows the label with its text cleared. An
            // item outside its time window shows its short time message instead.
            if (selectedMenuItem != null && MenuAvailability.isNotAvailableForOrderType(selectedMenuItem!!, orderType)) {
                availText.visibility = View.VISIBLE
                availText.text = null
            } else if (selectedMenuItem != null && !TextUtils.isEmpty(selectedMenuItem!!.getAvailableDayTime())) {
                if (!AppUtils.getInstance().isAvailableForTime(context!!, selectedMenuItem!!.getAvailableDayTime())) {
                    availText.visibility = View.VISIBLE
                    availText.text = selectedMenuItem!!.getAvailableDayTimeShortMsg()
                } else {
                    availText.visibility = View.GONE
                }
            } else {
                availText.visibility = View.GONE
            }

            // Memory caching is turned off for reading and writing, and the network cache is
            // skipped, so each bind loads the image again. The placeholder shows while loading and
            // on error.
            Picasso.get().load(selectedMenuItem!!.getItemImageURL())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .transform(ScaleToFitTransformation())
                .into(img)
            return itemView
        }
    }

    /**
     * Switches the list's visibility, the arrow icon and the label text together. Expanded uses
     * the not_available_menu resource with "Items"; collapsed uses not_available with "items".
     */
    fun toggleNotAvailList() {
        if (notAvailListView.visibility == View.VISIBLE) {
            notAvailListView.visibility = View.GONE
            toggleView!!.setImageResource(R.drawable.arrow_selected)
            notAvailLabel!!.text = String.format(
                resources.getString(R.string.not_available), "items",
                orderType!!.lowercase(Locale.getDefault())
            )
        } else {
            notAvailListView.visibility = View.VISIBLE
            toggleView!!.setImageResource(R.drawable.arrow_down)
            notAvailLabel!!.text = String.format(
                resources.getString(R.string.not_available_menu), "Items",
                orderType!!.lowercase(Locale.getDefault())
            )
        }
        // Posted so the scroll runs after the visibility change has been laid out, bringing the
        // bottom of the list into view.
        mScrollView.post(Runnable { mScrollView.fullScroll(View.FOCUS_DOWN) })
    }

    /**
     * Matches the order type exactly. "Pickup" and any other value are never hidden here.
     */
    private fun isHiddenForOrderType(item: MenuEntity, orderType: String?): Boolean =
        when (orderType) {
            "Dine In" -> item.getDineInHidden().equals("1", ignoreCase = true)
            "Take Out" -> item.getTakeoutHidden().equals("1", ignoreCase = true)
            "Curbside" -> item.getCurbsideHidden().equals("1", ignoreCase = true)
            "Delivery" -> item.getDeliveryHidden().equals("1", ignoreCase = true)
            else -> false
        }
}
