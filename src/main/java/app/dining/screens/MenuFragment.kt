/*
 * Runs a three-tab quick-serve menu screen. It builds a grid of sub-category sections from the
 * shared menuItems list, and it reflects the global CartStore contents in per-tab badges, the cart
 * button and a price summary. onCreateView binds the views, sets a default siteId and loads the
 * dessert, appetizer and beverage menus in that order, each followed by its badge count; tab
 * clicks then rebuild the grid for their category. The check-in path runs from the continue-serve
 * dialog through continueToServe and startCustomerFetch into an OpenChecksTask. A check-in
 * arriving at onCheckIn then replaces this screen with a fresh MenuFragment for the chosen table.
 * The geo-event receiver is registered in onResume and unregistered in onPause, onDestroyView and
 * onDestroy.
 */
package app.dining.screens

import app.order.MenuSubCategory
import app.menu2.UiUtils
import com.quarinix.android.bjsrestaurant.BjsBaseFragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore

import app.callbacks.ContentHost

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import app.order2.CheckDetailDialog
import app.order2.OrderDialogFragment
import app.order2.OrderDialogFragment2
import app.order2.MenuItemDialog
import app.order2.GeoFenceReceiver

import app.callbacks.ItemsView
import app.menu3.ItemAdapter
import app.callbacks.MenuListener
import app.menu3.MenuItemAdapter
import app.menu3.SubCategoryHelper
import app.menu3.SubCategoryOrderComparator
import app.menu3.ItemOrderComparator
import app.checks.OpenChecksTask
import com.quarinix.android.quickserve.interactor.QuickServeItemListInteract
import app.callbacks.ApiRequest
import app.callbacks.CheckInCallback
import app.dialogs.CartStore
import app.dialogs.CheckDialogs
import app.menu.list.MenuItemsLoader
import app.listeners.DispatchingListener
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/**
 * The suppressed lint check covers the many activity!! and context!! calls below; each of them
 * throws a NullPointerException if the fragment is not attached at that moment.
 */
@SuppressLint("UseRequireInsteadOfGet")
class MenuFragment : BjsBaseFragment(), ItemsView, ContentHost, CheckInCallback, MenuListener {
    var tableNumberLabel: String? = null
    var rootView: View? = null
    /**
     * Taken from the "SiteId" argument in onCreate, then replaced in onCreateView with "0" when
     * empty, null or "-1". The loaders, dialogs and fragments built later read this value.
     */
    var siteId: String? = null
    /**
     * Taken from the "tableNumber" argument in onCreate; shown with a "#" prefix when the table is
     * editable, and needed non-null by the refresh in onResume.
     */
    var tableNumber: String? = null
    var tabOneLayout: RelativeLayout? = null
    var categoryAdapter: ItemAdapter? = null
    var underlinedText: TextView? = null
    var pendingFlag: Boolean = false
    var siteSubtitle: String? = null
    var regularTypeface: Typeface? = null
    var boldTypeface: Typeface? = null
    var siteButtonLayout: RelativeLayout? = null
    var categoryList: RecyclerView? = null
    var itemDialog: MenuItemDialog? = null

    /**
     * Assigned only by showHomeFragment, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: HomeFragment
    var employeeName: String? = null
    var tabThreeLayout: RelativeLayout? = null
    var tabOneTitle: TextView? = null
    var tabTwoLayout: RelativeLayout? = null
    var tabOneIndicator: ImageView? = null
    var tabTwoIndicator: ImageView? = null
    var tabThreeIndicator: ImageView? = null
    var tabTwoTitle: TextView? = null
    var tabThreeTitle: TextView? = null
    /**
     * Built once with the fragment as its argument. onResume registers it for "GEO_EVENT"
     * broadcasts, and the pause and destroy callbacks unregister it.
     */
    val geoListener = GeoFenceReceiver(this)
    var loadingLayout: LinearLayout? = null
    var contentLayout: LinearLayout? = null
    var beverageCountBadge: TextView? = null
    var appetizerCountBadge: TextView? = null
    var dessertCountBadge: TextView? = null
    var actionBar: ActionBar? = null
    var cartButtonLayout: LinearLayout? = null

    var cartSubtitleText: TextView? = null
    var cartHintText: TextView? = null
    var cartTitle: TextView? = null

    var cartSummaryText: TextView? = null
    var siteDialog: OrderDialogFragment2? = null
    var editOptionLayout: LinearLayout? = null

    /**
     * Holds the beverage loader made by refreshMenuList; updateCartSummary reuses this same
     * instance to reload for every category id.
     */
    var menuLoadTask: MenuItemsLoader? = null
    @JvmField var menuDatabase: MenuList? = null
    @JvmField var menuItems: java.util.ArrayList<MenuSubCategory>? = null
    /**
     * Kept so that startCustomerFetch can tell whether a check lookup is still running and avoid
     * starting a second one.
     */
    var customerFetchTask: OpenChecksTask? = null

    /**
     * Starts as the fragment's own arguments and is replaced by a fresh bundle holding only
     * SITE_ID each time the site or order dialog opens.
     */
    var siteArguments: Bundle? = null
    // Whether the soft keyboard is showing; set by the keyboard visibility listener.
    @JvmField var optionEnabled = false
    /**
     * Returned by the keyboard listener registration in onCreate and released in onDestroy.
     */
    private var keyboardUnregistrar: Unregistrar? = null
    var optionsDialog: CheckDetailDialog? = null
    var cartButtonText: TextView? = null
    var emptyMessageText: TextView? = null
    var orderDialog: OrderDialogFragment? = null
    var categoryButtonLayout: LinearLayout? = null
    var orderButtonLayout: LinearLayout? = null
    var editOptionIcon: ImageView? = null
    var menuIcon: ImageView? = null
    var tableLabel: TextView? = null

    var tableNumberText: TextView? = null
    var employeeText: TextView? = null
    /**
     * Set in onPause when the site dialog was showing; onResume reads it once and clears it to
     * decide whether to refetch the open checks.
     */
    var resumeRefreshFlag: Boolean? = false
    var savedArguments: Bundle? = null


    /**
     * Only a source containing "FromQuickServeScreen", ignoring case, goes further. A logged-in
     * user then starts a quick-serve check fetch for the table, and anyone else gets the login
     * prompt. A null, empty or other source returns at once, and any exception is swallowed.
     */
    override fun continueToServe(source: String?, it: View, tableNo: String) {
        try {
            // The isEmpty test runs first, so source!! is only reached for a non-null value.
            if (!TextUtils.isEmpty(source) && source!!.contains("FromQuickServeScreen", true)) {
                val helper = AppUtils.helper
                if (helper.isLoggedIn(activity!!)) {
                    startCustomerFetch(tableNo, true)
                    return

                } else {
                    helper.showLoginRequired(activity!!)
                    return

                }
            } else {
                return
            }

        } catch (e: Exception) {
            return
        }

    }

    /**
     * Creates a loader for "bev123", keeps it in menuLoadTask and calls loadItems. It then reads
     * menuItems right after that call returns, and whatever the list holds at that moment decides
     * the view. A non-empty list gets a category-1 grid; a null or empty one shows the no-menu
     * message and hides the grid.
     */
    fun refreshMenuList() {
        menuLoadTask = MenuItemsLoader(this, QuickServeItemListInteract(), menuDatabase!!, siteId!!, "bev123")
        menuLoadTask!!.loadItems()
        if (menuItems != null && menuItems!!.size > 0) {
            emptyMessageText!!.visibility = View.GONE
            categoryList!!.visibility = View.VISIBLE
            buildCategoryAdapter(1)
        } else {
            emptyMessageText!!.visibility = View.VISIBLE
            emptyMessageText!!.text = resources.getString(R.string.no_menu_longmsg)
            categoryList!!.visibility = View.GONE
        }
    }

    /**
     * Enables the cart button with header colors when CartStore holds at least one item, otherwise
     * disables it with a gray background. Any exception, such as a NullPointerException from a
     * view not yet bound, is ignored and leaves the button as it was.
     */
    fun updateCartButton() {
        try {
            if (CartStore.getItems().size > 0) {
                cartButtonLayout!!.isEnabled = true
                cartButtonLayout!!.isClickable = true
                cartButtonLayout!!.setBackgroundColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.custom_header_background_color
                    )
                )
                cartButtonText!!.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.custom_header_text_color
                    )
                )
            } else {
                cartButtonText!!.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.custom_header_text_color
                    )
                )
                cartButtonLayout!!.isEnabled = false
                cartButtonLayout!!.setBackgroundColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.disabled_gray
                    )
                )
                cartButtonLayout!!.isClickable = false
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Entry for a completed check-in; tableNo!! throws if no table number is passed.
     */
    override fun onCheckIn(tableNo: String?, it: String?) {
        openQuickServeFragment(tableNo!!)
    }

    /**
     * Picks the customer id from guest or regular preferences and starts an OpenChecksTask for the
     * current site and table. The quickServe flag travels to CheckSubmitCallback, which receives
     * the task's result.
     */
    fun startCustomerFetch(tableNo: String?, quickServe: Boolean) {
        val helper = AppUtils.helper
        val customerId: String?
        if (helper.isGuestUser(activity)) {
            val customerIdPrefs = PreferenceStore.getGuestCustomerPrefs(activity)
            customerId = customerIdPrefs.getString("customerIdGuestUser", "0")
        } else {
            val customerIdPrefs = PreferenceStore.getCustomerPrefs(activity)
            customerId = customerIdPrefs.getString("customerid", null)
        }
        // Starts a new task only when none exists or the last one is not RUNNING. A call made
        // during a running fetch is dropped, not queued.
        if (customerFetchTask == null || customerFetchTask!!.status != AsyncTask.Status.RUNNING) {
            val task = OpenChecksTask(activity, customerId!!, helper.getSiteId(activity!!), tableNo, false)
            customerFetchTask = task
            // The callback is attached before execute so that the result reaches it.
            task.callback = CheckSubmitCallback(this, quickServe)
            task.execute()
        }
    }

    /**
     * Builds a fresh combined adapter with one MenuItemAdapter section per distinct subCatName in
     * menuItems, then shows it in a three-column grid. Every section is tagged with catId, and the
     * method needs menuItems, context and siteId to be non-null.
     */
    fun buildCategoryAdapter(catId: Int) {
        categoryAdapter = ItemAdapter()
        // one entry per distinct sub-category name
        val uniqueSubCategoryList = menuItems!!.distinctBy { it.subCatName }

        // The loop count is the number of distinct names, so five items named A, A, B, C, C give
        // three sections, with indexes 0 to 2 passed to getSubCatNameAt.
        for (i in 0 until uniqueSubCategoryList.size) {
            val adapter = categoryAdapter!!
            val sortedForTitle = java.util.ArrayList<MenuSubCategory>()
            // The title and the name used for matching are each looked up at index i in a copy of
            // menuItems sorted by SubCategoryOrderComparator, so the section order follows that
            // comparator and not list order.
            sortedForTitle.addAll(menuItems!!.sortedWith(SubCategoryOrderComparator()))
            val title = SubCategoryHelper.Companion.getSubCatNameAt(sortedForTitle, i)
            val sortedForName = java.util.ArrayList<MenuSubCategory>()
            sortedForName.addAll(menuItems!!.sortedWith(SubCategoryOrderComparator()))
            val subCatName = SubCategoryHelper.Companion.getSubCatNameAt(sortedForName, i)
            val items = menuItems!!
            val subCategoryItems = java.util.ArrayList<MenuSubCategory>()
            // Collects every item whose subCatName equals the looked-up name exactly, case
            // included, and then sorts the collected items with ItemOrderComparator.
            for (j in 0 until items.size) {
                if (items[j].subCatName == subCatName) {
                    subCategoryItems.add(items[j])
                }
            }
            val sortedItems = java.util.ArrayList<MenuSubCategory>()
            sortedItems.addAll(subCategoryItems.sortedWith(ItemOrderComparator()))
            val subCategorySectionAdapter = MenuItemAdapter(
                title,
                sortedItems,
                this,
                context!!,
                siteId!!,
                catId
            )
            adapter.addAdapter(subCategorySectionAdapter)
        }
        val adapter = categoryAdapter!!
        // Three columns per row; GridSpanSizeLookup receives the combined adapter and supplies
        // each row's span.
        val spanCount = 3
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        gridLayoutManager.spanSizeLookup = GridSpanSizeLookup(adapter)
        categoryList!!.layoutManager = gridLayoutManager
        categoryList!!.adapter = adapter
    }

    /**
     * Replaces the content frame with a new HomeFragment tagged "home". No back-stack entry is
     * added, and the commit is carried out asynchronously by the fragment manager.
     */
    fun showHomeFragment() {
        fragment = HomeFragment()
        val manager = fragmentManager!!
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.content_frame, fragment, "home")
        transaction.commit()
    }


    /**
     * Redraws the grid and rewrites the cart summary from CartStore, then reloads through
     * menuLoadTask and refreshes the badge for catId. The summary is hidden when the cart is
     * empty.
     */
    fun updateCartSummary(catId: Int) {
        categoryAdapter?.notifyDataSetChanged()
        try {
            if (CartStore.getItems().size > 0) {
                var count = 0
                var total = BigDecimal.ZERO
                for (cartItem in CartStore.getItems()) {
                    // Each cart item's modifierGroup is parsed as an integer and added as its
                    // quantity. A value that is not a number throws NumberFormatException, which
                    // the catch below takes, leaving the summary text unchanged.
                    count += Integer.parseInt(cartItem.modifierGroup)
                }
                for (cartItem in CartStore.getItems()) {
                    // Each price string is parsed as a float and turned back into a string for
                    // BigDecimal, so "4.99" adds 4.99.
                    total += BigDecimal(java.lang.Float.parseFloat(cartItem.itemPrice).toString())
                }
                // The pattern always prints two decimals and rounds up, so 7.5 shows as "7.50",
                // 3.001 as "3.01" and 0.5 as ".50".
                val decimalFormat = DecimalFormat("##.00")
                decimalFormat.roundingMode = RoundingMode.CEILING
                cartSummaryText!!.visibility = View.VISIBLE
                // A total of exactly zero uses the FREE strings. Otherwise a count above one picks
                // the multi-item string. For example, cart quantities "1" and "2" with prices
                // "3.00" and "4.50" give a count of 3, a total of 7.50 and the multi string.
                if (java.lang.Double.compare(total.toDouble(), 0.0) != 0) {
                    if (count > 1) {
                        val itemCountStr = context!!.resources.getString(R.string.priceItemUpdatedMulti_strings)
                        cartSummaryText!!.text = String.format(itemCountStr, count, decimalFormat.format(total))
                    } else {
                        val itemCountStr = context!!.resources.getString(R.string.priceItemUpdated_strings)
                        cartSummaryText!!.text = String.format(itemCountStr, count, decimalFormat.format(total))
                    }
                } else if (count > 1) {
                    val itemCountStr = context!!.resources.getString(R.string.pricefreeItemUpdatedMulti_strings)
                    cartSummaryText!!.text = String.format(itemCountStr, count, "FREE")
                } else {
                    val itemCountStr = context!!.resources.getString(R.string.pricefreeItemUpdated_strings)
                    cartSummaryText!!.text = String.format(itemCountStr, count, "FREE")
                }
            } else {
                cartSummaryText!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Category 1 updates the beverage badge, 2 the appetizer badge and 3 the dessert badge;
        // any other id only prints a message to standard output.
        when (catId) {
            1 -> {
                menuLoadTask?.loadItems()
                updateBeverageCount()
            }

            2 -> {
                menuLoadTask?.loadItems()
                updateAppetizerCount()
            }

            3 -> {
                menuLoadTask?.loadItems()
                updateDessertCount()
            }

            else -> print("Nothing to display")
        }
    }

    /**
     * Logged-in users get the continue-serve dialog with the same "FromQuickServeScreen" source
     * that continueToServe checks for; everyone else gets the login prompt.
     */
    override fun confirm() {
        if (AppUtils.helper.isLoggedIn(activity!!)) {
            CheckDialogs.showContinueServeDialog(activity!!, "", "", this, "FromQuickServeScreen")
        }
        else{
            AppUtils.helper.showLoginRequired(activity!!)
        }

    }


    /**
     * Opens the item detail dialog for one menu item, with the item's fields passed as string
     * arguments.
     */
    fun showItemDialog(
        position: Int,
        item: MenuSubCategory,
        itemSelectInterface: ApiRequest,
        catId: Int
    ) {

        // A new dialog opens only when there is none or the previous one is no longer visible, so
        // a second tap while it shows does nothing.
        val isVisible = this.itemDialog == null || !itemDialog!!.isVisible
        if (isVisible) {
            val arguments = Bundle()
            arguments.putInt("Position", position)
            arguments.putString("ItemName", item.itemName)
            arguments.putString("ItemPrice", item.itemPrice)
            arguments.putString("ItemImageURL", item.itemImageURL)
            arguments.putString("MENUITEMID", item.itemId)
            // Maps catId 1, 2 and 3 to "bev123", "app123" and "des123", the same ids the loaders
            // use; any other catId leaves CAT_ID out of the bundle.
            when (catId) {
                1 -> {
                    arguments.putString("CAT_ID", "bev123")
                }

                2 -> arguments.putString(
                    "CAT_ID", "app123"
                )

                3 -> arguments.putString("CAT_ID", "des123")
            }
            arguments.putString("SiteId", siteId)
            arguments.putBoolean("fromSelect", false)
            arguments.putString("itemTaxType", item.itemTaxType)
            arguments.putString("itemModifier", item.itemModifiers)
            arguments.putString("itemQuantity", item.maxOrder)
            arguments.putString("itemDescription", item.itemDesc)
            arguments.putString("ItemCalories", item.itemCalories)
            arguments.putString("SubAttrCalories", item.subAttrCalories)
            arguments.putString("ItemNutritionNotes", item.itemNutritionNotes)
            arguments.putString("AttrCalories", item.attrCalories)
            arguments.putString("ItemDisclaimer", item.itemDisclaimer)

            this.itemDialog = synchronized(MenuItemDialog.Companion) {
              MenuItemDialog()
            }
            // The dialog cannot be cancelled by back press or an outside touch.
            itemDialog!!.isCancelable = false
            itemDialog!!.arguments = arguments
            itemDialog!!.show(activity!!.supportFragmentManager, MenuItemDialog.TAG)
        }

    }

    /**
     * Does nothing while detached. Otherwise it stores the table number for a fresh session key,
     * using the editOption flag from the "Memory" preferences. It then replaces this screen with a
     * new MenuFragment whose arguments carry SiteId and tableNumber, which that instance reads in
     * its own onCreate.
     */
    fun openQuickServeFragment(tableNo: String?) {
        if (activity != null) {
            AppUtils.helper.refreshSessionKey()
            val sessionKey = AppUtils.getSessionKey()
            val prefs = activity!!.getSharedPreferences("Memory", 0)
            val isTableNoEditable = prefs.getBoolean("editOption", false)
            PreferenceStore.saveTableNo(
                activity!!,
                sessionKey,
                tableNo,
                isTableNoEditable
            )
            val f = MenuFragment()
            val bundle = Bundle()
            bundle.putString("SiteId", siteId)
            bundle.putString("tableNumber", tableNo)
            f.arguments = bundle
            val transaction = UiUtils.newTransaction(fragmentManager!!, false, false, 3)
            transaction.replace(R.id.content_frame, f, "QuickServeFragment")
            transaction.commit()
        }
    }


    /**
     * Gives the chosen tab the shadow_row_rounded1 background and shows only its indicator; the
     * other two tabs get shadow_row_rounded. A tabNo outside 1 to 3 changes nothing.
     */
    fun selectTab(tabNo: Int) {
        when (tabNo) {
            1 -> {
                tabOneLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded1)
                tabTwoLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded)
                tabThreeLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded)
                tabOneIndicator!!.visibility = View.VISIBLE
                tabTwoIndicator!!.visibility = View.GONE
                tabThreeIndicator!!.visibility = View.GONE
            }
            2 -> {
                tabOneLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded)
                tabTwoLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded1)
                tabThreeLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded)
                tabOneIndicator!!.visibility = View.GONE
                tabTwoIndicator!!.visibility = View.VISIBLE
                tabThreeIndicator!!.visibility = View.GONE
            }
            3 -> {
                tabOneLayout!!.background =
                    ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded)
                tabTwoLayout!!.background =
                    ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded)
                tabThreeLayout!!.background =
                    ContextCompat.getDrawable(context!!, R.drawable.shadow_row_rounded1)
                tabOneIndicator!!.visibility = View.GONE
                tabTwoIndicator!!.visibility = View.GONE
                tabThreeIndicator!!.visibility = View.VISIBLE
            }
        }
    }



    /**
     * Opens the site dialog with a fresh SITE_ID bundle unless it is already showing.
     */
    fun showSiteDialog() {
        val isAlreadyVisible = siteDialog != null && siteDialog!!.isVisible
        if (isAlreadyVisible) {
            return
        }

        siteArguments = Bundle()
        siteArguments!!.putString("SITE_ID", siteId)
        siteDialog = synchronized(OrderDialogFragment2.Companion) {
          OrderDialogFragment2()
        }
        siteDialog!!.arguments = siteArguments
        siteDialog!!.show(activity!!.supportFragmentManager, OrderDialogFragment2.TAG)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Handles request code 0. A result of -1 (RESULT_OK) carries the scanned text in
        // "SCAN_RESULT", and 0 (RESULT_CANCELED) is only logged when debugLogging is on. An OK
        // result with no intent makes intent!! throw.
        if (requestCode == 0) {
            if (resultCode == -1) {
                val contents = intent!!.getStringExtra("SCAN_RESULT")
                if (contents == null) {
                    // a missing scan result is ignored
                    return
                }
                try {
                    val helper = AppUtils.helper
                    helper.refreshSessionKey()
                    val sessionKey = AppUtils.getSessionKey()
                    // The scanned text is read as a URI, and its table number is stored only when
                    // its siteid parameter equals the current siteId. For example, siteid 42 and
                    // tableno 7 with siteId "42" stores table 7. Parsing errors are ignored.
                    val uri = Uri.parse(contents)
                    if (!TextUtils.isEmpty(siteId) && uri.getQueryParameter("siteid") == siteId) {
                        PreferenceStore.saveTableNo(
                            activity!!,
                            sessionKey,
                            uri.getQueryParameter("tableno"),
                            false
                        )
                    }
                } catch (e: Exception) {
                }
               // Deep-link routing runs for every non-null scan, whether or not the site matched
               // above.
               com.quarinix.android.utils.DeepLinkRouter.getInstance().handleDeepLink(false, contents, activity!!, fragmentManager)
            } else if (resultCode == 0 && AppUtils.debugLogging) {
                Log.i("App", "Scan unsuccessful")
            }
        }
    }

    /**
     * Reads the site and table from the arguments and registers the keyboard visibility listener,
     * which onDestroy later unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        siteArguments = arguments
        if (siteArguments != null) {
            siteId = siteArguments!!.getString("SiteId")
            tableNumber = siteArguments!!.getString("tableNumber")
        }
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(activity!!, DispatchingListener(11, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The cast requires the host activity to be an AppCompatActivity; the action bar is hidden
        // when one exists.
        actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar!!.hide()
        }

        OrderHelper.getScreenDiagonal(activity!!)
        rootView = inflater.inflate(R.layout.menu_list, container, false)
        rootView!!.isFocusableInTouchMode = true
        rootView!!.requestFocus()
        // Focus is requested so that the back-key listener on the root view receives key events.
        rootView!!.setOnKeyListener(BackKeyListener(this, 0))
        tabOneLayout = rootView!!.findViewById(R.id.tab_one)
        tabTwoLayout = rootView!!.findViewById(R.id.tab_two)
        tabThreeLayout = rootView!!.findViewById(R.id.tab_three)
        tabOneTitle = rootView!!.findViewById(R.id.tab_one_text)
        tabTwoTitle = rootView!!.findViewById(R.id.tab_two_text)
        tabThreeTitle = rootView!!.findViewById(R.id.tab_three_text)
        beverageCountBadge = rootView!!.findViewById(R.id.beverage_count)
        appetizerCountBadge = rootView!!.findViewById(R.id.appetizers_count)
        dessertCountBadge = rootView!!.findViewById(R.id.dessert_count)
        editOptionLayout = rootView!!.findViewById(R.id.lay_editOption)
        tableLabel = rootView!!.findViewById(R.id.tv_table_txt)
        tableNumberText = rootView!!.findViewById(R.id.tv_table_value)
        editOptionIcon = rootView!!.findViewById(R.id.edit_table_option)
        employeeText = rootView!!.findViewById(R.id.tv_site_employeeName)
        cartButtonLayout = rootView!!.findViewById(R.id.view_cart)
        cartButtonText = rootView!!.findViewById(R.id.int_noOfItems)
        cartSubtitleText = rootView!!.findViewById(R.id.tv_priceupdated)
        cartHintText = rootView!!.findViewById(R.id.price_conatiner_text)
        cartSummaryText = rootView!!.findViewById(R.id.price_conatiner_text2)
        cartTitle = rootView!!.findViewById(R.id.cart_text)
        categoryButtonLayout = rootView!!.findViewById(R.id.category_btn)
        orderButtonLayout = rootView!!.findViewById(R.id.order_btn)
        loadingLayout = rootView!!.findViewById(R.id.progress_container)
        contentLayout = rootView!!.findViewById(R.id.main_menu_container)
        categoryList = rootView!!.findViewById(R.id.category_item_list)
        emptyMessageText = rootView!!.findViewById(R.id.empty_list_msg)
        menuIcon = rootView!!.findViewById(R.id.menuicon)
        underlinedText = rootView!!.findViewById(R.id.table_site_order_start)
        siteButtonLayout = rootView!!.findViewById(R.id.site_text_container)
        tabOneIndicator = rootView!!.findViewById(R.id.ratingSeparator)
        tabTwoIndicator = rootView!!.findViewById(R.id.ratingSeparator2)
        tabThreeIndicator = rootView!!.findViewById(R.id.ratingSeparator3)
        regularTypeface = Typeface.createFromAsset(context!!.assets, "Metropolis-Book.ttf")
        boldTypeface = Typeface.createFromAsset(context!!.assets, "Metropolis-Bold.ttf")
        Typeface.createFromAsset(context!!.assets, "Metropolis-Medium.ttf")
        // The content shows immediately and the loading spinner stays hidden until onResume
        // decides to refetch checks.
        contentLayout!!.visibility = View.VISIBLE
        loadingLayout!!.visibility = View.GONE
        // Tab one starts selected, with a bold, header-colored title and the other two titles in
        // gray.
        selectTab(1)
        tabOneTitle!!.typeface = boldTypeface
        tabTwoTitle!!.typeface = regularTypeface
        tabThreeTitle!!.typeface = regularTypeface
        tabOneTitle!!.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.custom_header_background_color
            )
        )
        tabTwoTitle!!.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.gray
            )
        )
        tabThreeTitle!!.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.gray
            )
        )
        // Badges start hidden; the count updates at the end of this method show the ones that
        // apply.
        beverageCountBadge!!.visibility = View.GONE
        appetizerCountBadge!!.visibility = View.GONE
        dessertCountBadge!!.visibility = View.GONE
        cartButtonText!!.typeface = boldTypeface
        cartSummaryText!!.typeface = boldTypeface
        cartSubtitleText!!.typeface = boldTypeface
        cartHintText!!.typeface = boldTypeface
        tableLabel!!.typeface = regularTypeface
        cartTitle!!.typeface = boldTypeface
        tableNumberText!!.typeface = boldTypeface
        underlinedText!!.typeface = regularTypeface
        beverageCountBadge!!.typeface = regularTypeface
        appetizerCountBadge!!.typeface = regularTypeface
        dessertCountBadge!!.typeface = regularTypeface
        underlinedText!!.paintFlags = underlinedText!!.paintFlags or 8
        siteButtonLayout!!.setOnClickListener {
            showSiteDialog()
        }
        // The order button opens the order dialog with updateOrder true and needs a logged-in
        // user.
        orderButtonLayout!!.setOnClickListener {
            if (AppUtils.helper.isLoggedIn(activity!!)) {
                showOrderDialog(true)
            } else  {
                AppUtils.helper.showLoginRequired(
                    activity!!
                )
            }
        }
        // The category button opens the continue-serve dialog without a login check;
        // continueToServe applies that check when the dialog answers.
        categoryButtonLayout!!.setOnClickListener {
            CheckDialogs.showContinueServeDialog(activity!!, "", "", this, "FromQuickServeScreen")
        }
        updateCartButton()
        // The cart button does nothing on an empty cart, even though updateCartButton already
        // disables it in that state; otherwise it opens the order dialog with updateOrder false
        // for logged-in users.
        cartButtonLayout!!.setOnClickListener {
            if (CartStore.getItems().size == 0) {
                return@setOnClickListener
            }
            if (AppUtils.helper.isLoggedIn(activity!!)) {
                showOrderDialog(false)
            } else {
                AppUtils.helper.showLoginRequired(
                    activity!!
                )
            }
        }

        // The local menu database is opened here and passed to every loader created below and in
        // refreshMenuList.
        menuDatabase = MenuList(activity!!)
        menuDatabase!!.open()

        // A missing siteId or "-1" becomes "0", so the siteId!! calls in the loaders below cannot
        // fail.
        siteId = if (TextUtils.isEmpty(siteId)) { "0"
        } else if (!TextUtils.isEmpty(siteId)
            && siteId.equals("-1", true)
        ) {
            "0"
        } else {
            siteId
        }

        val prefs = activity!!.getSharedPreferences("Memory", 0)
        val isTableNoEditable = prefs.getBoolean("editOption", false)
        // The editOption preference decides whether the table row is shown and whether its edit
        // icon offers the continue-serve dialog.
        if (isTableNoEditable) {
            editOptionLayout!!.visibility = View.VISIBLE
            editOptionIcon!!.setOnClickListener {

                if (AppUtils.helper.isLoggedIn(activity!!)) {
                    CheckDialogs.showContinueServeDialog(
                        activity!!,
                        "",
                        "",
                        this,
                        "FromQuickServeScreen"
                    )
                }else{
                    AppUtils.helper.showLoginRequired(
                        activity!!
                    )

                }
            }
            tableNumberLabel = "#$tableNumber"
            tableNumberText!!.text = tableNumberLabel
            // The employee name comes from the first entry of CheckDialogs.checkList; checkList!!
            // throws if that list was never set.
            if (CheckDialogs.checkList!!.isNotEmpty()) {
                for (checkItem in CheckDialogs.checkList!!) {
                    employeeName = checkItem.employeeName
                    break
                }

            }


            // The subtitle reads as the employer label, then the name, then " | ", and is shown
            // only when a name was found.
            if (!TextUtils.isEmpty(employeeName)) {
                siteSubtitle =
                    activity!!.resources.getString(
                        R.string.employer_name_string
                    ) + employeeName + " | "
                employeeText!!.text = siteSubtitle
                employeeText!!.typeface = regularTypeface
            }
        } else {
            editOptionLayout!!.visibility = View.GONE
        }

        // Loads each category's menu before its badge is computed, because each badge count reads
        // menuItems. The beverage menu loads last, as its tab is the one shown.
        MenuItemsLoader(this, QuickServeItemListInteract(), menuDatabase!!, siteId!!, "des123").loadItems()
        updateDessertCount()
        MenuItemsLoader(this, QuickServeItemListInteract(), menuDatabase!!, siteId!!, "app123").loadItems()
        updateAppetizerCount()
        refreshMenuList()
        updateBeverageCount()
        // Tab clicks rebuild the grid from whatever menuItems holds at that moment with the tab's
        // catId; they start no load of their own.
        tabOneLayout!!.setOnClickListener {
            selectTab(1)
            buildCategoryAdapter(1)
        }
        tabTwoLayout!!.setOnClickListener {
            selectTab(2)
            buildCategoryAdapter(2)
        }
        tabThreeLayout!!.setOnClickListener {
            selectTab(3)
            buildCategoryAdapter(3)
        }
        menuIcon!!.setOnClickListener {
            showHomeFragment()
        }
        return rootView
    }

    /**
     * Releases the keyboard listener and unregisters the geo receiver one last time.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoListener)
    }

    /**
     * Closes the detail and item dialogs if visible and the order dialog if one exists, and
     * records whether the site dialog was showing.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoListener)
        val optiondialog = optionsDialog
        if (optiondialog != null && optiondialog.isVisible) {
            optionsDialog!!.dismiss()
        }
        val itemdialog = itemDialog
        if (itemdialog != null && itemdialog.isVisible) {
            itemDialog!!.dismiss()
        }
        orderDialog?.dismiss()
        resumeRefreshFlag = siteDialog != null && siteDialog!!.isVisible
    }

    override fun onResume() {
        super.onResume()
        // The geo receiver is registered on every resume. It is unregistered on pause, when the
        // view is destroyed and again when the fragment is destroyed.
        LocalBroadcastManager.getInstance(activity!!)
            .registerReceiver(geoListener, IntentFilter("GEO_EVENT"))
        // Refetches checks only after a pause during which the site dialog was open, when
        // CheckDialogs.dialogCancelable is set and the cart is empty. The spinner replaces the
        // content while the fetch runs.
        if (resumeRefreshFlag!! && CheckDialogs.dialogCancelable) {
            resumeRefreshFlag = false
            if (CartStore.getItems().size == 0) {
                loadingLayout!!.visibility = View.VISIBLE
                contentLayout!!.visibility = View.GONE
                startCustomerFetch(tableNumber!!, false)
            }
        }
    }


    /**
     * Sets the appetizer badge from menuItems and CartStore, and is called right after the
     * appetizer load. It compares every menu item with every cart item, and each matching id whose
     * isSelected is "1", ignoring case, adds that cart item's modifierGroup as a quantity.
     */
    fun updateAppetizerCount() {
        try {
            if (menuItems!!.size > 0) {
                if (CartStore.getItems().size > 0) {
                    var itemCount = 0
                    for (i in menuItems!!.indices) {
                        for (j in CartStore.getItems().indices) {
                            if (menuItems!![i].itemId == CartStore.getItems()[j].itemId) {
                                if (menuItems!![i].isSelected.equals("1", true)
                                    && menuItems!![i].itemId.equals(CartStore.getItems()[j].itemId, true)
                                ) {
                                    itemCount += Integer.parseInt(CartStore.getItems()[j].modifierGroup)
                                }
                                // The badge is updated after every matching pair. The running
                                // count only grows as long as quantities are not negative, so the
                                // last update shows the total. For example, a selected item with
                                // cart quantities "2" and "1" ends at 3.
                                if (itemCount > 0) {
                                    appetizerCountBadge!!.visibility = View.VISIBLE
                                    appetizerCountBadge!!.text = "" + itemCount
                                } else {
                                    appetizerCountBadge!!.visibility = View.GONE
                                }
                            } else if (itemCount <= 0) {
                                appetizerCountBadge!!.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    appetizerCountBadge!!.visibility = View.GONE
                }
            } else {
                appetizerCountBadge!!.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same counting as updateAppetizerCount, applied to the beverage badge. A null menuItems or a
     * bad quantity ends up in the catch, which leaves the badge unchanged.
     */
    fun updateBeverageCount() {
        try {
            if (menuItems!!.size > 0) {
                if (CartStore.getItems().size > 0) {
                    var itemCount = 0
                    for (i in menuItems!!.indices) {
                        for (j in CartStore.getItems().indices) {
                            if (menuItems!![i].itemId == CartStore.getItems()[j].itemId) {
                                if (menuItems!![i].isSelected.equals("1", true)
                                    && menuItems!![i].itemId.equals(CartStore.getItems()[j].itemId, true)
                                ) {
                                    itemCount += Integer.parseInt(CartStore.getItems()[j].modifierGroup)
                                }
                                if (itemCount > 0) {
                                    beverageCountBadge!!.visibility = View.VISIBLE
                                    beverageCountBadge!!.text = "" + itemCount
                                } else {
                                    beverageCountBadge!!.visibility = View.GONE
                                }
                            } else if (itemCount <= 0) {
                                beverageCountBadge!!.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    beverageCountBadge!!.visibility = View.GONE
                }
            } else {
                beverageCountBadge!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            print("Exception in Beverage item counts" + e.toString())
        }
    }

    /**
     * Same counting as updateAppetizerCount, applied to the dessert badge, and called right after
     * the dessert load in onCreateView.
     */
    fun updateDessertCount() {
        try {
            if (menuItems!!.size > 0) {
                if (CartStore.getItems().size > 0) {
                    var itemCount = 0
                    for (i in menuItems!!.indices) {
                        for (j in CartStore.getItems().indices) {
                            if (menuItems!![i].itemId == CartStore.getItems()[j].itemId) {
                                if (menuItems!![i].isSelected.equals("1", true)
                                    && menuItems!![i].itemId.equals(CartStore.getItems()[j].itemId, true)
                                ) {
                                    itemCount += Integer.parseInt(CartStore.getItems()[j].modifierGroup)
                                }
                                if (itemCount > 0) {
                                    dessertCountBadge!!.visibility = View.VISIBLE
                                    dessertCountBadge!!.text = "" + itemCount
                                } else {
                                    dessertCountBadge!!.visibility = View.GONE
                                }
                            } else if (itemCount <= 0) {
                                dessertCountBadge!!.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    dessertCountBadge!!.visibility = View.GONE
                }
            } else {
                dessertCountBadge!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens a new order dialog each call with no visibility check, passing the site id and the
     * action bar; actionBar!! throws if the activity had none.
     */
    fun showOrderDialog(updateOrder: Boolean) {
        siteArguments = Bundle()
        siteArguments!!.putString("SITE_ID", siteId)
        orderDialog = OrderDialogFragment(updateOrder, actionBar!!)
        orderDialog!!.arguments = siteArguments
        orderDialog!!.show(activity!!.supportFragmentManager, OrderDialogFragment.TAG)
    }

}
