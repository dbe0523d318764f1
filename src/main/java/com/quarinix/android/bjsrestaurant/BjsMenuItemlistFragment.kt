/*
 * Shows the menu items of one category and splits them into items offered for the current order
 * mode and items not recommended for it, then opens a detail dialog for a tapped item that can
 * lead on to customisation. onCreateView reads the arguments, resolves the order mode and site
 * through getOrderMode and picks the shared catid. Each onResume starts GetBJsMenuList, which
 * fetches the items, replaces the cached rows in MenuList, reads them back, drops hidden and
 * out-of-window items, and hands off to prepareList. prepareList removes duplicates, fills
 * availMenuItems and notAvailMenuItems through prepareAvailItemList, binds one BJsMenuAdapter per
 * list and replays any deep-link tap. The companion fields (catid, the size-category values,
 * alcoholCheck) outlive a single instance, and navigateOnListItemClick expects mode and both lists
 * to be filled first.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.db.MenuList
import java.util.ArrayList
import java.util.logging.Logger
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.quarinix.android.utils.BjsUtility
import java.util.Locale
import java.util.logging.Level
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Window
import android.widget.RelativeLayout
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.whatsnew.BjsDetailsFragment
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import java.util.TreeSet
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData
import android.os.AsyncTask
import android.view.Gravity
import android.widget.Button
import com.google.gson.Gson
import com.quarinix.android.bjsentities.MenuEntityContainer
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.setFragmentTransAnimation
import java.net.HttpURLConnection
import android.widget.BaseAdapter
import com.quarinix.android.utils.ImageTransformation

/**
 * Builds its views and reads its arguments once in onCreateView, but fetches and rebinds the items
 * on every onResume, so coming back from customisation loads the list again.
 */
class BjsMenuItemlistFragment :  Fragment() {

    /**
     * Shows availMenuItems; a tap on one of its rows goes to navigateOnListItemClick with the flag
     * false, so the not-available banner appears only if the item's own mode flag is "2".
     */
    lateinit var listView: ListView

    internal lateinit var txtMenuListTitle: TextView
    private lateinit var mScrollView: ScrollView
    /**
     * Set only when the arguments contain both "deepLinking" and "ITEMID". prepareList clears it
     * after replaying the tap, so a later reload does not open the dialog again.
     */
    private var deepLinkItemId:String?=null
    /**
     * The order mode read from shared preferences by getOrderMode. prepareAvailItemList,
     * isModeItemHidden and checkItemIsNotAvailable compare it with exact, case-sensitive strings,
     * while navigateOnListItemClick may rewrite it ("Pickup" becomes "Take Out") until the next
     * getOrderMode call.
     */
    private var mode: String? = null
    /**
     * Taken from the first address entity for siteid and used only to build the message shown when
     * the location has no items in this category.
     */
    var state: String? = null
    internal var prefs: SharedPreferences? = null
    private var sizecat: String = ""
    internal lateinit var progressBar1: ProgressBar

    /**
     * The item detail dialog. While it is showing, further row taps are ignored, and any alert
     * from showAlert also dismisses it when that alert is closed.
     */
    private var dialog: Dialog? = null
    internal var fragment: Fragment? = null
    internal lateinit var mHelper: BjsDBOpenHelper
    internal lateinit var map: BJSRestaurantDB
    internal lateinit var menuList: MenuList
    /**
     * Gotham-Light. The similarly named typefaceBook below is Gotham-Book; the dialog uses this
     * one for the description and typefaceBook for the calorie lines.
     */
    internal lateinit var typefacebook : Typeface
    private lateinit var typefaceHelveticaBold: Typeface
    internal lateinit var typefaceBold: Typeface
    internal lateinit var typefaceMedium: Typeface
    private var typefaceBook: Typeface? = null
    private var recommendedText: TextView? = null
    private var menuDescription: TextView? = null
    private var isFromWhatsNew: Boolean = false
    /**
     * Written as a side effect of checkItemIsNotAvailable with the mode-specific "not available"
     * text; getView reads it right after that call to label the row.
     */
    private var itemNotAvailable: String? = null


    /**
     * Holds the last server result. It is replaced only when the response status is "1" and is not
     * cleared before a new request, so after a failed request it still holds the previous load's
     * items.
     */
    internal var bjsMenuList: ArrayList<MenuEntity> = arrayListOf()
    internal var logger = Logger.getLogger(BjsMenuItemlistFragment::class.java.name)
    private var notAvaillLayout: LinearLayout? = null
    private var notAvailCarouselLayout: LinearLayout? = null
    private var notAvailCarouselArrowIV: ImageView? = null
    private var bottomRecommendedInfo: ImageView? = null
    private var menuDescriptionLayout: LinearLayout? = null
    private var  commonDialog:Dialog?=null
    /**
     * The item the dialog was built for. The dialog's listeners read this field at tap time, not a
     * captured copy.
     */
    internal var menuEntity: MenuEntity?=null
    private var dineInHidden = ""
    private var takeOutHidden = ""
    private var curbsideHidden = ""
    private var deliveryHidden = ""
    /**
     * Rows read back from the local store after the hidden and time-invisible items are removed;
     * prepareList takes its input from here.
     */
    private var listMenuItems: ArrayList<MenuEntity> = arrayListOf()
    /**
     * Rebuilt by prepareAvailItemList on every load. listView's click handler indexes it by row
     * position, so it must stay in step with the adapter bound to listView.
     */
    internal var availMenuItems: ArrayList<MenuEntity> = arrayListOf()
    /**
     * Not-recommended items for the current mode. The header taps, the info popup and the Add
     * button read the messages of entry 0 from this list, not from the tapped item.
     */
    internal var notAvailMenuItems: ArrayList<MenuEntity> = arrayListOf()
    private var allNotRecommendedText: TextView? = null
    private var  allNotRecommendedHeader: LinearLayout? = null
    /**
     * Adapter over availMenuItems only; a tap on the title binds it to listView again and
     * refreshes it.
     */
    private var menuAdapter: BJsMenuAdapter?=null
    /**
     * The category key used to delete, insert and read the cached rows in MenuList. The request
     * itself uses catid instead.
     */
    private var categoryIdForInsertion = ""
    private var catids = ""
    private lateinit var notAvailListView: ListView

    private var siteid: String? = null
    private var sitename: String? = null
    /**
     * Chooses which argument becomes catid in onCreateView: "catog", "sizecate" or "subcat",
     * compared without regard to case.
     */
    private var keyvalue = ""
    private var subcatid = ""
    private var subcatname = ""
    private var subcattype = ""
    /**
     * Recorded each time the dialog is built and passed on to customisation as "NotAvailMenu";
     * true when the banner is shown.
     */
    private var notAvailMenu = false
    /**
     * Item id from the arguments; getItem uses it to pick the item when the dialog is opened from
     * What's New.
     */
    private var mItemID = ""
    private var catDescription : String?=null
    /**
     * Overwritten by getView for every row it binds, so it holds the tax type of the last row
     * drawn.
     */
    private var mItemTaxType: String? = null

    // State shared by all instances of the fragment
    companion object {
        private const val DINE_IN = "Dine In"
        private const val TAKE_OUT = "Take Out"
        private const val CURBSIDE = "Curbside"
        private const val DELIVERY = "Delivery"
        const val KEY_IS_FROM_MENU_FRAGMENT = "KEY_IS_FROM_MENU_FRAGMENT"
        const val KEY_IS_FROM_WHATSNEW_FRAGMENT = "KEY_IS_FROM_WHATSNEW_FRAGMENT"
        const val MESSAGE = "Unexpected Exception in processing!"
        /**
         * Shared by all instances and read by GetBJsMenuList to build the request. When keyvalue
         * matches none of the three branches, it keeps the value an earlier instance set.
         */
        internal var catid: String? = null
        /**
         * Shared across instances, so the age alert for an "alcohol" subcategory is shown once
         * while the process lives, and then never again.
         */
        private var alcoholCheck = true
        /**
         * Set to false whenever the Add button in the item dialog is tapped.
         */
        var stageflagformenulist: Boolean = false
        /**
         * Set from the arguments in onCreateView; true when the arguments carry
         * KEY_IS_FROM_MENU_FRAGMENT and not KEY_IS_FROM_WHATSNEW_FRAGMENT.
         */
        var  IS_FROM_MENU_FRAGMENT = true
        var  IS_FROM_WHATSNEW_FRAGMENT = true
        /**
         * Read from the arguments and forwarded unchanged in the bundle to
         * BjsCustomisationFragment.
         */
        internal var sizecatid = ""
        internal var sizecatname = ""
        internal var sizeCatPlu = ""
        internal var catname = ""
    

        /**
         * Creates a fragment with no arguments, so keyvalue stays empty and catid keeps whatever
         * value the companion already holds.
         */
        fun newInstance(): BjsMenuItemlistFragment = BjsMenuItemlistFragment()
    }


    /**
     * Inflates the layout, opens the local stores, loads the order mode and site, reads the
     * arguments, picks catid and the title, and wires the header and list taps. getOrderMode must
     * run before the not-recommended header text is built, because that line dereferences mode
     * with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bjs_menuitemlist, container , false)
        BjsMenuItemsFragment.dineindialog = false
        // MenuList stays open for the fragment's life; GetBJsMenuList deletes, inserts and reads
        // the category's rows through it.
        menuList = MenuList(activity as Context)
        menuList.open()
        // Clears the application-wide autoDiscountPresent count each time this view is created.
        BjsApplication.getInstance()!!.autoDiscountPresent = 0
        // Sets mode and siteid; siteid is needed by the address lookup below and by the request
        // later.
        getOrderMode()
        mHelper = BjsDBOpenHelper(activity as Context, null)
        listView = view.findViewById<View>(R.id.list) as ListView
        notAvaillLayout = view.findViewById(R.id.not_avail_menuitem_header)
        allNotRecommendedHeader = view.findViewById(R.id.all_not_recommended_header)
        notAvailListView = view.findViewById<View>(R.id.not_avail_menu_list) as ListView
        mScrollView = view.findViewById(R.id.baseScrollView)
        menuDescriptionLayout = view.findViewById(R.id.menu_description_layout)
        menuDescription = view.findViewById(R.id.menu_description)
        notAvailCarouselLayout = view.findViewById(R.id.not_avail_carousel_layout)
        allNotRecommendedText = view.findViewById(R.id.all_not_recommended_text)
        bottomRecommendedInfo = view.findViewById<ImageView>(R.id.all_not_recommended_info)
        // All five fonts are loaded from assets each time the view is created.
        typefaceBold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefacebook = Typeface.createFromAsset(activity!!.assets, "Gotham-Light.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        typefaceHelveticaBold = Typeface.createFromAsset(activity!!.assets, "HelveticaNeue_Lt_55_Roman_Bold.ttf")
        typefaceBook = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        txtMenuListTitle = view.findViewById<View>(R.id.txt_menulisttitle) as TextView
        txtMenuListTitle.typeface = typefaceHelveticaBold
        arguments?.let {
            // Missing string keys fall back to "", so a missing category id or name gives an empty
            // value rather than null.
            keyvalue = it.getString("vaiueid", "")
            catids = it.getString("CATEGORYID", "")
            isFromWhatsNew = it.getBoolean("isWhatsNew")
            catDescription = it.getString("CATEGORY_DESCRIPTION")
            categoryIdForInsertion = it.getString("CATEGORYIDFORINSERTION", "")
            subcatid = it.getString("SUBCATID", "")
            sizecatid = it.getString("SIZECATID", "")
            sizeCatPlu = it.getString("SIZECATPLU", "")
            sizecat = it.getString("MenuItemName", "")
            catname = it.getString("CATEGORYNAME", "")
            sizecatname = it.getString("SIZECATNAME", "")
            subcatname = it.getString("SUBCATNAME", "")
            subcattype = it.getString("SUBCATTYPE", "")
            mItemID = it.getString("ITEMID", "")
            // The deep-link id is kept only when both keys are present; mItemID above is read in
            // either case.
            if (it.containsKey("deepLinking") && it.containsKey("ITEMID"))
                deepLinkItemId = it.getString("ITEMID")
            // The four NOT_AVAILABLE_* arguments default to "0" when absent.
            dineInHidden = it.getString("NOT_AVAILABLE_DINE-IN", "0")
            takeOutHidden = it.getString("NOT_AVAILABLE_TAKE_OUT", "0")
            curbsideHidden = it.getString("NOT_AVAILABLE_CURBSIDE", "0")
            deliveryHidden = it.getString("NOT_AVAILABLE_DELIVERY", "0")
            // Whichever branch runs, this first assignment leaves IS_FROM_WHATSNEW_FRAGMENT false
            // and only sets IS_FROM_MENU_FRAGMENT. The next statement then sets the What's New
            // flag from its own key, and that key forces the menu flag off. For example, with both
            // keys present the menu flag ends false and the What's New flag true.
            IS_FROM_WHATSNEW_FRAGMENT = if (it.containsKey("KEY_IS_FROM_MENU_FRAGMENT")) {
                IS_FROM_MENU_FRAGMENT = true
                false
            } else {
                IS_FROM_MENU_FRAGMENT = false
                false
            }
            IS_FROM_WHATSNEW_FRAGMENT = it.containsKey("KEY_IS_FROM_WHATSNEW_FRAGMENT")
            if (IS_FROM_WHATSNEW_FRAGMENT) {
                IS_FROM_MENU_FRAGMENT = false
            }
            // The category description is HTML. The flag-taking fromHtml overload is used on API
            // 24 and later, the one-argument form below that; a null or empty description hides
            // the block.
            if (catDescription != null) {
                if (catDescription!!.isNotEmpty()) {
                    menuDescriptionLayout!!.visibility = View.VISIBLE
                    menuDescription!!.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(catDescription, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(catDescription)
                    }
                } else {
                    menuDescriptionLayout!!.visibility = View.GONE
                }
            } else {
                menuDescriptionLayout!!.visibility = View.GONE
            }

        }
        // This arrow sits in the not-recommended header; a tap explains why those items are not
        // recommended.
        val loginLayout: ImageView = view.findViewById(R.id.btn_not_avail_header_arrow)
        // The arrow and the header text both toggle the not-recommended list through
        // setMenuListVisibility.
        notAvailCarouselArrowIV = view.findViewById(R.id.not_avail_carousel_arrow_iv)
        (notAvailCarouselArrowIV as ImageView).setOnClickListener { setMenuListVisibility() }
        recommendedText = view.findViewById(R.id.tv_not_avail_header_title)
        recommendedText!!.typeface = typefaceBold
        // Fills the show_not_recommended format with "items" and the mode in lower case, for
        // example "take out".
        recommendedText!!.text = String.format(resources.getString( R.string.show_not_recommended), "items", mode!!.toLowerCase(Locale.getDefault()))
        recommendedText!!.setOnClickListener { setMenuListVisibility() }

        // Indexes notAvailMenuItems[0], so it needs that list to have an entry when tapped;
        // prepareList shows not_avail_menuitem_header only when it does. It uses that item's own
        // messages when both are non-empty, and otherwise a generic text with the mode.
        loginLayout.setOnClickListener {
            BjsUtility.setCurrentContext(context!!)
            if(notAvailMenuItems[0].orderTypeAvailableShortMsg.isNotEmpty() && notAvailMenuItems[0].orderTypeAvailableMsg.isNotEmpty())
                BjsUtility.showAlertWithTitle(notAvailMenuItems[0].orderTypeAvailableShortMsg,notAvailMenuItems[0].orderTypeAvailableMsg)
            else
                BjsUtility.showAlertWithTitle("Not Recommended Items",String.format(resources.getString( R.string.not_recommended_menuitems_msg), mode))
        }
        // Same alert as the header arrow, for the info icon shown when every item is not
        // recommended.
        bottomRecommendedInfo!!.setOnClickListener {
            BjsUtility.setCurrentContext(context!!)
            if(notAvailMenuItems[0].orderTypeAvailableShortMsg.isNotEmpty() && notAvailMenuItems[0].orderTypeAvailableMsg.isNotEmpty())
                BjsUtility.showAlertWithTitle(notAvailMenuItems[0].orderTypeAvailableShortMsg,notAvailMenuItems[0].orderTypeAvailableMsg)
            else
                BjsUtility.showAlertWithTitle("Not Recommended Items",String.format(resources.getString( R.string.not_recommended_menuitems_msg), mode))
        }
        // A first title from catname; the keyvalue branch below may replace it, and GetBJsMenuList
        // resets it to catname again after a load.
        if (catname!!.isNotEmpty()) {
            txtMenuListTitle.text = catname
        }
        // Chooses the category for the request: "catog" uses catids and catname, "sizecate" uses
        // sizecatid and sizecatname, "subcat" uses subcatid and subcatname.
        if (keyvalue!!.equals("catog", ignoreCase = true)) {
            catid = catids
            txtMenuListTitle.text = catname
        } else if (keyvalue!!.equals("sizecate", ignoreCase = true)) {
            catid = sizecatid
            txtMenuListTitle.text = sizecatname
        } else if (keyvalue!!.equals("subcat", ignoreCase = true)) {
            catid = subcatid
            txtMenuListTitle.text = subcatname
        }
        // Replaces the Helvetica bold typeface set on the title earlier.
        txtMenuListTitle.typeface = typefaceBold
        txtMenuListTitle.setOnClickListener {
            if (menuAdapter != null) {
                listView.adapter = menuAdapter
                menuAdapter!!.notifyDataSetChanged()
            }
        }
        // The site's address gives state and sitename; a null or empty result leaves both null,
        // and they then print as "null" in the empty-category alert.
        map = BJSRestaurantDB(activity as Context)
        map.open()
        val addressentities = map.getAddressDetails(siteid)
        try {
            if (addressentities != null) {
                if (addressentities.size > 0) {
                    sitename = addressentities[0].siteName
                    state = addressentities[0].state
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        // Both lists share one handler; the not-recommended list passes true so its dialog always
        // shows the not-available banner.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> navigateOnListItemClick(position, availMenuItems,false) }
        notAvailListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> navigateOnListItemClick(position, notAvailMenuItems,true) }
        return view

    }

    /**
     * Any exception from starting the load is logged and otherwise ignored.
     */
    private fun setMenuItem() {
        try {
            callMenuListApi()
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Checks the network again, even though onResume already did, and starts the load with the
     * plain progress dialog (showProgressText false).
     */
    private fun callMenuListApi() {
        try {
            if (BjsUtility.isNetworkAviable(activity as Context)) {
                GetBJsMenuList(false).execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity as Context)
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }


    // Opens the menu item dialog when a list row is clicked, fills its views and sets up
    // its buttons according to the order mode and item availability.
    private fun navigateOnListItemClick(position: Int,
                                        currentlistMenuitems: ArrayList<MenuEntity>,
                                        notAvailLayoutVisibility: Boolean) {

        // Stops a second tap from building another dialog over the one already open.
        if (dialog != null && dialog!!.isShowing) { return }

        // With no mode, it becomes "DINE_IN". That spelling matches none of the five accepted
        // below, so the method returns without opening anything.
        if (mode == null) mode = "DINE_IN"
        // Pickup is handled as Take Out. The field keeps "Take Out" until getOrderMode reads the
        // preference again.
        if (mode!!.equals("Pickup", ignoreCase = true) || mode!!.equals("Pick up", ignoreCase = true)) {
            mode = "Take Out"
        }
        // Any other order mode does nothing
        if (!mode!!.equals("Take Out", ignoreCase = true)
            && !mode!!.equals("Curbside", ignoreCase = true)
            && !mode!!.equals("Delivery", ignoreCase = true)
            && !mode!!.equals("Dine In", ignoreCase = true)
            && !mode!!.equals("DineIn", ignoreCase = true)) {
            return
        }
        // The Dine In branch opens the dialog for any tax type; the alcohol check further down
        // applies only to the other modes.
        if (mode!!.equals("Dine In", ignoreCase = true) || mode!!.equals("DineIn", ignoreCase = true)) {
            if (dialog != null && dialog!!.isShowing) { return }
            // When coming from What's New, the item is chosen by mItemID through getItem and the
            // tapped position is ignored.
            menuEntity = if (BjsDetailsFragment.sIsFromWhatsNewScreen) {
                getItem(currentlistMenuitems)
            } else {
                currentlistMenuitems[position]
            }
            // The dialog cannot be cancelled with back or an outside tap; only the close icon, the
            // Add button or a showAlert button dismisses it.
            dialog = Dialog(activity!!)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setContentView(R.layout.bjs_menuitemdialog)
            dialog!!.setCancelable(false)
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }

            val imageView: ImageView = dialog!!.findViewById(R.id.img_menuitem)
            val tvtitle: TextView = dialog!!.findViewById(R.id.txt_menuitemtitle)
            val tvdesc: TextView = dialog!!.findViewById(R.id.txt_menuitemdesc)
            val tvprice: TextView = dialog!!.findViewById(R.id.txt_menuitemprice)
            val ivselect: ImageView = dialog!!.findViewById(R.id.img_menuitemselect)
            val ivUnselect: ImageView = dialog!!.findViewById(R.id.img_menuitemunselect)
            val ivclose: ImageView = dialog!!.findViewById(R.id.close_img_view)

            /* Popup Not available Layout*/
            val popupNotAvailLayout: RelativeLayout = dialog!!.findViewById(R.id.popupNotAvailLayout)
            val tvPopupNotAvailText: TextView = dialog!!.findViewById(R.id.popup_not_avail_text)
            // The banner text depends on the item's mode flag: "2" gives the not-available
            // wording, anything else the not-recommended wording. For "DineIn",
            // checkItemIsNotAvailable matches no case and returns false, so the not-recommended
            // wording is used.
            if (checkItemIsNotAvailable(menuEntity, mode)) {
                val popupNotAvailText = String.format(resources.getString(R.string.not_available_popup),
                    mode!!
                        .lowercase(Locale.getDefault()))
                tvPopupNotAvailText.text = popupNotAvailText
            } else {
                val popupNotAvailText = String.format(resources.getString(R.string.not_recommended_popup), mode!!
                    .lowercase(Locale.getDefault()))
                tvPopupNotAvailText.text = popupNotAvailText
            }
            val notAvailPopupIcon: ImageView = dialog!!.findViewById(R.id.info_icon_popup) as ImageView
            tvdesc.movementMethod = ScrollingMovementMethod.getInstance()
            //Not Available menu
            val notAvailTimeLayout: LinearLayout = dialog!!.findViewById(R.id.time_not_avail_layout)
            val tvAvailableDayTime: TextView = dialog!!.findViewById(R.id.not_avail_text)
            // Text explaining the item's time window; it is shown only if the window check below
            // fails.
            tvAvailableDayTime.text = menuEntity!!.availableDayTimeMsg
            val notAvailTimeIcon: ImageView = dialog!!.findViewById(R.id.time_info_icon) as ImageView

            val calorieCountTv: TextView = dialog!!.findViewById(R.id.calorie_count_tv)
            val calorieSliceCountTv: TextView = dialog!!.findViewById(R.id.calorie_slice_count_tv)
            val calorieDisclaimerTv: TextView = dialog!!.findViewById(R.id.calorie_disclaimer_tv)

            tvtitle.typeface = typefaceBold
            tvdesc.typeface = typefacebook
            tvprice.typeface = typefaceBold

            //items calories
            calorieCountTv.typeface = typefaceBook
            calorieSliceCountTv.typeface = typefaceBook
            calorieDisclaimerTv.typeface = typefaceBook

            // Show or hide the item calories
            if (TextUtils.isEmpty(menuEntity!!.itemCalories) ||
                "0".equals(menuEntity!!.itemCalories, ignoreCase = true)) {
                calorieCountTv.visibility = View.GONE
                calorieSliceCountTv.visibility = View.GONE
                calorieDisclaimerTv.visibility = View.GONE
            } else {
                // For example, itemCalories "650" shows "650 Calories*". Notes and disclaimer
                // lines hide on their own when empty, while an empty or "0" calorie value hides
                // all three.
                calorieCountTv.text = menuEntity!!.itemCalories + " Calories*"
                if (!TextUtils.isEmpty(menuEntity!!.itemNutritionNotes)) {
                    calorieSliceCountTv.text = menuEntity!!.itemNutritionNotes
                } else {
                    calorieSliceCountTv.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(menuEntity!!.itemDisclaimer)) {
                    calorieDisclaimerTv.text = menuEntity!!.itemDisclaimer
                } else {
                    calorieDisclaimerTv.visibility = View.GONE
                }

            }


            // Show the not available popup only when needed
            if (notAvailLayoutVisibility || checkItemIsNotAvailable(menuEntity, mode)) {
                popupNotAvailLayout.visibility = View.VISIBLE
                // Remembered for the Add button, which passes it to customisation along with the
                // first not-recommended item's messages.
                notAvailMenu = true
            } else {
                popupNotAvailLayout.visibility = View.GONE
                notAvailMenu = false
            }

            // A dagger entity is added to the title through HTML when the item has a disclaimer.
            if (!TextUtils.isEmpty(menuEntity!!.itemDisclaimer)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvtitle.text = Html.fromHtml(menuEntity!!.itemName + "&dagger;", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    tvtitle.text = Html.fromHtml(menuEntity!!.itemName + "&dagger;")
                }
            } else {
                tvtitle.text = menuEntity!!.itemName;
            }
            tvdesc.text = menuEntity!!.itemDesc

            // checkMenuTimeRange returning false means the current time is outside
            // availableDayTime, so the time notice is shown; items without a window never show it.
            if (menuEntity != null && !TextUtils.isEmpty(menuEntity!!.availableDayTime)) {
                if (!BjsUtility.Companion.getInstance()!!.checkMenuTimeRange(context!!, menuEntity!!.availableDayTime)) {
                    notAvailTimeLayout.visibility = View.VISIBLE
                } else {
                    notAvailTimeLayout.visibility = View.GONE
                }
            } else {
                notAvailTimeLayout.visibility = View.GONE
            }

            // Item not available layout is visible then set visibility of top separator
            if (popupNotAvailLayout.visibility == View.VISIBLE && notAvailTimeLayout.visibility == View.VISIBLE) {
                popupNotAvailLayout.setBackgroundResource(R.drawable.popup_border_grey_divider)
            }
            // Cuts the price to at most two decimals without rounding or padding: "12.999" has "."
            // at 2, min(5, 6) = 5, so it shows "$12.99"; "12.5" stays "12.5"; "12" stays as is. A
            // null price throws here.
            var itemprice = menuEntity!!.itemPrice
            val ind = itemprice!!.indexOf(".")
            if (ind > -1) { itemprice = itemprice.substring(0, minOf(ind + 3, itemprice.length)) }
            tvprice.text = "$" + itemprice

            // The image skips Picasso's memory cache and the HTTP cache, so it is fetched each
            // time the dialog opens; the placeholder shows while loading and on error.
            PicassoTrustAll.getInstance()!!.load(menuEntity!!.itemImageURL).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder)
                .error(R.drawable.menu_placeholder).into(imageView)

            // Only items whose itemAvailabilityTemp is "1" get the Add button; the others show the
            // unselect image and cannot be added from here.
            if (menuEntity!!.itemAvailabilityTemp != null
                && menuEntity!!.itemAvailabilityTemp.equals("1", ignoreCase = true)) {
                ivselect.visibility = View.VISIBLE
                ///code to disbale the add item button if beyond available time
                if (menuEntity != null) {
                    // The time window is checked first, then the mode's "2" flag; either one greys
                    // the button and disables it, so touch taps do not reach its listener.
                    if (!TextUtils.isEmpty(menuEntity!!.availableDayTime)
                        && !BjsUtility.Companion.getInstance()!!.checkMenuTimeRange(context!!, menuEntity!!.availableDayTime)) {
                        ivselect.setImageResource(R.drawable.select_disabled)
                        ivselect.isEnabled = false
                    } else if (checkItemIsNotAvailable(menuEntity, mode)) {
                        ivselect.setImageResource(R.drawable.select_disabled)
                        ivselect.isEnabled = false
                    } else {
                        ivselect.setImageResource(R.drawable.select)
                    }
                } else {
                    ivselect.setImageResource(R.drawable.select)
                }
                ivUnselect.visibility = View.GONE
                // Opens BjsCustomisationFragment for this item with the shared size-category
                // values, marks the order as not a combo, and passes the calorie fields. When
                // notAvailMenu is true, the messages passed come from notAvailMenuItems[0], which
                // must then have an entry.
                ivselect.setOnClickListener { v ->
                    stageflagformenulist = false
                    val menuitemid: String? = menuEntity!!.itemId
                    val fragment = BjsCustomisationFragment()
                    val mybundle = Bundle()
                    mybundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true)
                    mybundle.putString("MENUITEMID", menuitemid)
                    mybundle.putString("ItemName", menuEntity!!.itemName)
                    mybundle.putString("ItemPrice", menuEntity!!.itemPrice)
                    mybundle.putString("SizeCatId", sizecatid)
                    mybundle.putString("SizeCatName", sizecatname)
                    mybundle.putInt("SCITEMID", 0)
                    mybundle.putString("SIZECATPLU", sizeCatPlu)
                    mybundle.putString("ItemImage", menuEntity!!.itemImageURL)
                    val bjsApplicationClass = BjsApplication.getInstance()
                    bjsApplicationClass!!.setIscombo("notcombo")
                    mybundle.putBoolean("NotAvailMenu", notAvailMenu)
                    if (notAvailMenu) {
                        mybundle.putString("NotAvailShortMsg", notAvailMenuItems[0].orderTypeAvailableShortMsg)
                        mybundle.putString("NotAvailMsg", notAvailMenuItems[0].orderTypeAvailableMsg)
                    }
                    mybundle.putString("ItemCalories", menuEntity!!.itemCalories)
                    mybundle.putString("SubAttrCalories", menuEntity!!.subAttrCalories)
                    mybundle.putString("ItemNutritionNotes", menuEntity!!.itemNutritionNotes)
                    mybundle.putString("AttrCalories", menuEntity!!.attrCalories)
                    mybundle.putString("ItemDisclaimer", menuEntity!!.itemDisclaimer)
                    // Consumes the What's New flag so that later taps pick items by position
                    // again.
                    if (BjsDetailsFragment.sIsFromWhatsNewScreen) {
                        mybundle.putBoolean("FromWhatsNew", true)
                        BjsDetailsFragment.sIsFromWhatsNewScreen = false
                    }
                    fragment.arguments = mybundle
                    // Replaces the content of frame_container and adds the change to the back
                    // stack before closing the dialog.
                    fragmentManager!!.beginTransaction().replace(
                        R.id.frame_container,
                            fragment, activity!!.resources.getString(R.string.customization_fragment)).addToBackStack(null)
                        .commit()
                    dialog!!.dismiss()
                }
            } else {
                ivselect.visibility = View.GONE
                ivUnselect.visibility = View.VISIBLE
            }
            // Closing also clears the What's New flag, so the next tap uses the row position.
            ivclose.setOnClickListener { v ->
                BjsDetailsFragment.sIsFromWhatsNewScreen = false
                dialog!!.dismiss()
            }
            // Each info icon opens its own explanation: one for the mode banner, one for the time
            // window.
            notAvailPopupIcon.setOnClickListener { showNotAvailInfoPopup(menuEntity!!) }
            notAvailTimeIcon.setOnClickListener { showNotAvailInfoDialog(menuEntity) }
            // Ends the Dine In path so the other-mode code below does not run.
            return
        }


        // Take Out, Curbside and Delivery continue here; the item is chosen the same way as for
        // Dine In.
        menuEntity = if (BjsDetailsFragment.sIsFromWhatsNewScreen) {
            getItem(currentlistMenuitems)
        } else {
            currentlistMenuitems[position]
        }

        // Alcohol items item
        val alcoholItemContext: String = menuEntity!!.itemTaxType!!.trim { it <= ' ' }

        // Trimmed tax type compared without regard to case: " food " becomes "food" and passes,
        // any other value shows the Dine In only alert and opens nothing. A null itemTaxType
        // throws at the !! above.
        if (!alcoholItemContext.equals("Food", ignoreCase = true)) {
            BjsUtility.Companion.setCurrentContext(activity!!)
            BjsUtility.Companion.showAlertWithNoJustifiedText("We apologize, alcohol items are only available for Dine In.")
            return
        }

        // Food items item
        dialog = Dialog(activity!!)
        // Builds the same dialog as the Dine In path, with a few differences: the banner text
        // keeps the mode's case, the bundle adds an empty EDIT_COMBO, and the What's New flag is
        // cleared after dismissing on close.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setContentView(R.layout.bjs_menuitemdialog)
        dialog!!.setCancelable(false)
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }

        val imageView: ImageView = dialog!!.findViewById(R.id.img_menuitem)
        val tvtitle: TextView = dialog!!.findViewById(R.id.txt_menuitemtitle)
        val tvdesc: TextView = dialog!!.findViewById(R.id.txt_menuitemdesc)
        val tvprice: TextView = dialog!!.findViewById(R.id.txt_menuitemprice)
        val ivselect: ImageView = dialog!!.findViewById(R.id.img_menuitemselect)
        val ivUnselect: ImageView = dialog!!.findViewById(R.id.img_menuitemunselect)
        val ivclose: ImageView = dialog!!.findViewById(R.id.close_img_view)

        val popupNotAvailLayout: RelativeLayout = dialog!!.findViewById(R.id.popupNotAvailLayout)
        val calorieCountTv: TextView = dialog!!.findViewById(R.id.calorie_count_tv)
        val calorieSliceCountTv: TextView = dialog!!.findViewById(R.id.calorie_slice_count_tv)
        val calorieDisclaimerTv: TextView = dialog!!.findViewById(R.id.calorie_disclaimer_tv)

        // items calories
        calorieCountTv.typeface = typefaceBook
        calorieSliceCountTv.typeface = typefaceBook
        calorieDisclaimerTv.typeface = typefaceBook

        // Show or hide the item calories
        if (TextUtils.isEmpty(menuEntity!!.itemCalories) ||
            "0".equals(menuEntity!!.itemCalories, ignoreCase = true)) {
            calorieCountTv.visibility = View.GONE
            calorieSliceCountTv.visibility = View.GONE
            calorieDisclaimerTv.visibility = View.GONE
        } else {
            calorieCountTv.text = menuEntity!!.itemCalories + " Calories*"
            if (!TextUtils.isEmpty(menuEntity!!.itemNutritionNotes)) {
                calorieSliceCountTv.text = menuEntity!!.itemNutritionNotes
            } else {
                calorieSliceCountTv.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(menuEntity!!.itemDisclaimer)) {
                calorieDisclaimerTv.text = menuEntity!!.itemDisclaimer
            } else {
                calorieDisclaimerTv.visibility = View.GONE
            }
        }


        val tvPopupNotAvailText: TextView = dialog!!.findViewById(R.id.popup_not_avail_text)
        if (checkItemIsNotAvailable(menuEntity, mode)) {
            // Unlike the Dine In path, mode is inserted here without lower-casing.
            val popupNotAvailText = String.format(resources.getString(R.string.not_available_popup), mode)
            tvPopupNotAvailText.text = popupNotAvailText
        } else {
            val popupNotAvailText = String.format(resources.getString(R.string.not_recommended_popup), mode)
            tvPopupNotAvailText.text = popupNotAvailText
        }
        val notAvailPopupIcon: ImageView = dialog!!.findViewById(R.id.info_icon_popup) as ImageView
        tvdesc.movementMethod = ScrollingMovementMethod.getInstance()

        // Not Available layout
        val notAvailTimeLayout: LinearLayout = dialog!!.findViewById(R.id.time_not_avail_layout)
        val tvAvailableDayTime: TextView = dialog!!.findViewById(R.id.not_avail_text)
        tvAvailableDayTime.text = menuEntity!!.availableDayTimeMsg
        val notAvailTimeIcon: ImageView = dialog!!.findViewById(R.id.time_info_icon) as ImageView

        tvtitle.typeface = typefaceBold
        tvdesc.typeface = typefacebook
        tvprice.typeface = typefaceBold

        // Add a dagger to the title when the item has a disclaimer
        if (!TextUtils.isEmpty(menuEntity!!.itemDisclaimer)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvtitle.text = Html.fromHtml(menuEntity!!.itemName + "&dagger;", Html.FROM_HTML_MODE_LEGACY)
            } else {
                tvtitle.text = Html.fromHtml(menuEntity!!.itemName + "&dagger;")
            }
        } else {
            tvtitle.text = menuEntity!!.itemName
        }
        tvdesc.text = menuEntity!!.itemDesc

        // Show the not available popup only when needed
        if (notAvailLayoutVisibility || checkItemIsNotAvailable(menuEntity, mode)) {
            popupNotAvailLayout.visibility = View.VISIBLE
            notAvailMenu = true
        } else {
            popupNotAvailLayout.visibility = View.GONE
            notAvailMenu = false
        }
        if (menuEntity != null && !TextUtils.isEmpty(menuEntity!!.availableDayTime)) {
            if (!BjsUtility.Companion.getInstance()!!.checkMenuTimeRange(context!!, menuEntity!!.availableDayTime)) {
                notAvailTimeLayout.visibility = View.VISIBLE
            } else {
                notAvailTimeLayout.visibility = View.GONE
            }
        } else {
            notAvailTimeLayout.visibility = View.GONE
        }

        // Item not available layout is visible then set visibility of top separator
        if (popupNotAvailLayout.visibility == View.VISIBLE && notAvailTimeLayout.visibility == View.VISIBLE) {
            popupNotAvailLayout.setBackgroundResource(R.drawable.popup_border_grey_divider)
        }

        var itemprice = menuEntity!!.itemPrice
        val ind = itemprice!!.indexOf(".")
        if (ind > -1) { itemprice = itemprice.substring(0, minOf(ind + 3, itemprice.length)) }
        tvprice.text = "$" + itemprice

        PicassoTrustAll.getInstance()!!.load(menuEntity!!.itemImageURL).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder)
            .error(R.drawable.menu_placeholder).into(imageView)
        // The nullable-receiver equals returns false for a null itemAvailabilityTemp, so such
        // items get the unselect image.
        if (menuEntity!!.itemAvailabilityTemp.equals("1", ignoreCase = true)) {
            ivselect.visibility = View.VISIBLE
            //code to disbale the add item button if beyond available time
            if (menuEntity != null && !TextUtils.isEmpty(menuEntity!!.availableDayTime)
                && !BjsUtility.Companion.getInstance()!!.checkMenuTimeRange(context!!, menuEntity!!.availableDayTime)) {
                ivselect.setImageResource(R.drawable.select_disabled)
                ivselect.isEnabled = false
            } else if (checkItemIsNotAvailable(menuEntity, mode)) {
                ivselect.setImageResource(R.drawable.select_disabled)
                ivselect.isEnabled = false
            } else {
                ivselect.setImageResource(R.drawable.select)
            }
            ivUnselect.visibility = View.GONE
            // Builds the same customisation bundle as the Dine In path, plus an empty EDIT_COMBO
            // entry.
            ivselect.setOnClickListener { v ->
                stageflagformenulist = false
                val menuitemid: String? = menuEntity!!.itemId
                val fragment = BjsCustomisationFragment()
                val mybundle = Bundle()
                mybundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true)
                mybundle.putString("MENUITEMID", menuitemid)
                mybundle.putString("ItemName", menuEntity!!.itemName)
                mybundle.putString("ItemPrice", menuEntity!!.itemPrice)
                mybundle.putString("ItemImage", menuEntity!!.itemImageURL)
                mybundle.putString("SizeCatId", sizecatid)
                mybundle.putString("SizeCatName", sizecatname)
                mybundle.putInt("SCITEMID", 0)
                mybundle.putString("SIZECATPLU", sizeCatPlu)
                mybundle.putString("EDIT_COMBO", "")
                mybundle.putBoolean("NotAvailMenu", notAvailMenu)
                mybundle.putString("ItemCalories", menuEntity!!.itemCalories)
                mybundle.putString("SubAttrCalories", menuEntity!!.subAttrCalories)
                mybundle.putString("ItemNutritionNotes", menuEntity!!.itemNutritionNotes)
                mybundle.putString("AttrCalories", menuEntity!!.attrCalories)
                mybundle.putString("ItemDisclaimer", menuEntity!!.itemDisclaimer)
                if (notAvailMenu) {
                    mybundle.putString("NotAvailShortMsg", notAvailMenuItems[0].orderTypeAvailableShortMsg)
                    mybundle.putString("NotAvailMsg", notAvailMenuItems[0].orderTypeAvailableMsg)
                }
                val bjsApplicationClass = BjsApplication.getInstance()
                bjsApplicationClass!!.setIscombo("notcombo")
                if (BjsDetailsFragment.sIsFromWhatsNewScreen) {
                    mybundle.putBoolean("FromWhatsNew", true)
                    BjsDetailsFragment.sIsFromWhatsNewScreen = false
                }
                fragment.arguments = mybundle
                fragmentManager!!.beginTransaction()
                    .replace(
                        R.id.frame_container,
                        fragment,
                        activity!!.resources.getString(R.string.customization_fragment)
                    ).addToBackStack(null).commit()
                dialog!!.dismiss()
            }
        } else {
            ivselect.visibility = View.GONE
            ivUnselect.visibility = View.VISIBLE
        }
        // Dismisses first, then clears the What's New flag.
        ivclose.setOnClickListener { v ->
            dialog!!.dismiss()
            BjsDetailsFragment.sIsFromWhatsNewScreen = false
        }
        notAvailPopupIcon.setOnClickListener { showNotAvailInfoPopup(menuEntity!!) }
        notAvailTimeIcon.setOnClickListener { showNotAvailInfoDialog(menuEntity) }

        return
    }




    /**
     * Displays a limited availability alert with the day and time message of the menu item.
     *
     * @param menuEntity The menu item entity.
     */
    private fun showNotAvailInfoDialog(menuEntity: MenuEntity?) {
        // Shows the alert only when the short message is non-empty, but its body is the long
        // availableDayTimeMsg. A null menuEntity throws at the !!.
        BjsUtility.setCurrentContext(context!!)
        if (!TextUtils.isEmpty(menuEntity!!.availableDayTimeShortMsg)) {
            val desc = menuEntity.availableDayTimeMsg
            BjsUtility.showAlertWithTitle("Limited Availability", desc)
        }
    }

    /**
     * Displays POPUP alert for orderMode not recommended.
     *
     * If the item is not available for the mode, we show Not available.
     * Otherwise we show the order type messages of the first item in @notAvailMenuItems,
     * or the not recommended message when those messages are empty.
     */
    private fun showNotAvailInfoPopup(menuEntity: MenuEntity) {
        BjsUtility.setCurrentContext(context!!)
        // checkItemIsNotAvailable also updates itemNotAvailable as it runs. Since showAlert's
        // buttons navigate back to the menu screen, confirming this popup also closes the item
        // dialog and leaves the list.
        if (checkItemIsNotAvailable(menuEntity, mode)) {
            val title = String.format(resources.getString(R.string.not_available_menuitems_title), mode)
            val msg = String.format(resources.getString(R.string.not_available_menuitems_msg), mode)
            showAlert(title, msg)
        } else {

            // Indexes notAvailMenuItems[0], so this branch needs at least one not-recommended
            // item.
            if (!TextUtils.isEmpty(notAvailMenuItems[0].orderTypeAvailableShortMsg) && !TextUtils.isEmpty(notAvailMenuItems[0].orderTypeAvailableMsg)) {
                val title = notAvailMenuItems[0].orderTypeAvailableShortMsg
                val msg = notAvailMenuItems[0].orderTypeAvailableMsg
                showAlert(title, msg)
            } else {
                val title = "Not Recommended Items"
                val msg = String.format(resources.getString(R.string.not_recommended_menuitems_msg), mode)
                showAlert(title, msg)
            }

        }
    }

    /**
     * Shows an alert to user to show menu item is not available in the given ordered mode.
     */
    private fun showNotAvailForModePopUp() {
        // Called when a load leaves no items for the mode; like every showAlert, its buttons take
        // the user back to the menu screen.
        val title = String.format(resources.getString(R.string.not_available_menuitems_title), mode)
        val msg = String.format(resources.getString(R.string.not_available_menuitems_msg), mode)
        showAlert(title, msg)
    }

    /**
     * Controls the visibility of the not recommended items list.
     */
    private fun setMenuListVisibility() {

        // Toggles the not-recommended list, the arrow and the header text; the show text uses
        // "items" and the hide text "Items".
        if (notAvailListView.visibility == View.VISIBLE) {
            notAvailListView.visibility = View.GONE
            recommendedText!!.setText(String.format(resources.getString(R.string.show_not_recommended), "items", mode!!.toLowerCase(Locale.getDefault())))
            notAvailCarouselArrowIV!!.setImageResource(R.drawable.downarrow)
        } else {
            notAvailListView.visibility = View.VISIBLE
            notAvailCarouselArrowIV!!.setImageResource(R.drawable.up_arrow)
            recommendedText!!.setText(String.format(resources.getString(R.string.hide_not_recommended), "Items", mode!!.toLowerCase(Locale.getDefault())))
        }
        // Posted so the scroll to the bottom runs after the layout change, bringing the newly
        // expanded list into view.
        mScrollView.post { mScrollView.fullScroll(ScrollView.FOCUS_DOWN) }
    }
    /**
     * Scans the whole list, so if several items share mItemID the last one wins. With no match it
     * returns whatever menuEntity held before, and the !! throws if that was null.
     */
    private fun getItem(currentListMenuItems: ArrayList<MenuEntity>): MenuEntity {

        for (i in 0 until currentListMenuItems.size) {
            if (currentListMenuItems[i].itemId == mItemID) {
                menuEntity = currentListMenuItems[i]
            }
        }

        return menuEntity!!
    }

    override fun onResume() {
        super.onResume()

        BjsMainActivity.copyrigths!!.visibility = View.GONE

        //Check Network Connectivity
        if (BjsUtility.isNetworkAviable(activity!! as Context)) {
            // Reloads the items on every resume, including returns from the back stack.
            setMenuItem()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!! as Context)
        }
    }

    /**
     * Removes the duplicates in a collection by using custom comparator.
     *
     * @param list        The list of collection.
     * @return The collection after removing duplicate entries.
     */
    private fun removeDuplicates(list: ArrayList<MenuEntity>): ArrayList<MenuEntity> {
        // The TreeSet treats items with equal itemId as duplicates; addAll keeps the first and
        // drops later ones. The result is in itemId string order, so ids "10", "9", "10" give
        // "10", "9". compareValues orders a null id before any other.
        val duplicatesRemovedItems = TreeSet<MenuEntity>(Comparator { o1, o2 -> compareValues(o1.itemId, o2.itemId) })
        duplicatesRemovedItems.addAll(list)
        return ArrayList(duplicatesRemovedItems)
    }



    /**
     * Splits the filtered items by mode, binds the lists, chooses which header shows, replays a
     * pending deep-link tap and shows the age alert once.
     */
    private fun prepareList() {
        prepareAvailItemList(removeDuplicates(listMenuItems))
        // Binds a new BJsMenuAdapter over availMenuItems and then has BjsUtility set the list's
        // height from its rows.
        if (availMenuItems.isNotEmpty()) {
            listView.visibility = View.VISIBLE
            menuAdapter = BJsMenuAdapter(availMenuItems)
            listView.adapter = menuAdapter
            BjsUtility.setListViewHeightBasedOnChildren(listView)
        } else {
            // When nothing is offered for the mode, the all-not-recommended text is also shown as
            // an alert, whose buttons lead back to the menu screen.
            val htmlTextNotAvail = resources.getString(R.string.all_not_recommended_item_header)
            allNotRecommendedText!!.text = String.format(htmlTextNotAvail, mode!!.lowercase(Locale.getDefault()));
            listView.visibility = View.GONE
            showAlert("Alert", allNotRecommendedText!!.text.toString())
        }

        if (notAvailMenuItems.isNotEmpty()) {
            // Uses its own adapter, so menuAdapter keeps holding the available list.
            notAvailListView.adapter = BJsMenuAdapter(notAvailMenuItems)
            notAvaillLayout!!.visibility = View.VISIBLE
            BjsUtility.setListViewHeightBasedOnChildren(notAvailListView)
            // With no offered items, the not-recommended list is expanded under its own header and
            // the toggle row is hidden; otherwise the toggle row stays visible and this method
            // leaves the list's visibility as it was.
            if (availMenuItems.isEmpty()) {
                notAvailCarouselLayout!!.visibility = View.GONE
                allNotRecommendedHeader!!.visibility = View.VISIBLE
                notAvailListView.visibility = View.VISIBLE
            } else {
                allNotRecommendedHeader!!.visibility = View.GONE
                notAvailCarouselLayout!!.visibility = View.VISIBLE
            }
        } else {
            notAvaillLayout!!.visibility = View.GONE
        }

        // Offered items are searched first; the not-recommended list is searched only if no
        // offered item matches. Ids are compared without regard to case, and the last match gives
        // the index.
        if (!deepLinkItemId.isNullOrEmpty()) {
            var isDeepLinkItemAvailable = false
            var deepLinkAvailableItemIndex = -1
            availMenuItems.forEachIndexed { index, menuEntity ->
                if (menuEntity.itemId.equals(deepLinkItemId, ignoreCase = true)) {
                    isDeepLinkItemAvailable = true
                    deepLinkAvailableItemIndex = index
                }
            }

            var isDeepLinkItemUnavailable = false
            var deepLinkUnavailableItemIndex = -1
            if (!isDeepLinkItemAvailable && notAvailMenuItems.isNotEmpty()) {
                notAvailMenuItems.forEachIndexed { index, menuEntity ->
                    if (menuEntity.itemId.equals(deepLinkItemId, ignoreCase = true)) {
                        isDeepLinkItemUnavailable = true
                        deepLinkUnavailableItemIndex = index
                    }
                }
            }

            if (isDeepLinkItemAvailable) {
                // performItemClick calls the same listener as a real tap with the found position;
                // the id argument is not used by that listener.
                listView.performItemClick(
                    listView, deepLinkAvailableItemIndex, listView.getItemIdAtPosition(
                        0
                    )
                )
            } else if (isDeepLinkItemUnavailable) {
                notAvailListView.performItemClick(
                    notAvailListView, deepLinkUnavailableItemIndex, notAvailListView.getItemIdAtPosition(
                        0
                    )
                )
            }
            // Clearing the id and the argument keeps a later reload or view rebuild from replaying
            // the tap.
            deepLinkItemId = null
            arguments?.remove("deepLinking")
        }

        // Because showAlert returns early while another alert is showing, the age alert can be
        // skipped here while alcoholCheck is still set to false.
        if (subcattype != null) {
            if (alcoholCheck) {
                if (subcattype!!.equals("alcohol", ignoreCase = true)) {
                    BjsUtility.setCurrentContext(context!!)
                    showAlert(
                        "You must be 21",
                        activity!!.resources.getString(R.string.guestOnly)
                    )
                    alcoholCheck = false
                }
            }
        }
    }

    // Fills the not-available and available lists from each item's per-mode flags.
    private fun prepareAvailItemList(listMenuitems: ArrayList<MenuEntity>) {
        // Both lists are cleared first, so the click listeners and adapters see only this load's
        // items. The two when blocks run independently for each item.
        availMenuItems.clear()
        notAvailMenuItems.clear()
        for (menuEntity in listMenuitems) {
            when {
                // Only the flag for the current mode is looked at, using contains and an exact,
                // case-sensitive mode. "1" files the item as not recommended, and "Pickup" uses
                // the Take Out flag.
                menuEntity.dineInOnly.contains("1") && mode!!.contentEquals("Dine In") -> {
                    notAvailMenuItems.add(menuEntity)
                }
                menuEntity.takeOutOnly.contains("1") && mode!!.contentEquals("Take Out") -> {
                    notAvailMenuItems.add(menuEntity)
                }
                menuEntity.takeOutOnly.contains("1") && mode!!.contentEquals("Pickup") -> {
                    notAvailMenuItems.add(menuEntity)
                }
                menuEntity.curbsideOnly.contains("1") && mode!!.contentEquals("Curbside") -> {
                    notAvailMenuItems.add(menuEntity)
                }
                menuEntity.deliveryOnly.contains("1") && mode!!.contentEquals("Delivery") -> {
                    notAvailMenuItems.add(menuEntity)
                }
            }
            when {
                // "0" files the item as offered. A flag with neither digit, or a mode such as
                // "DineIn" that matches no branch, leaves the item in neither list.
                menuEntity.dineInOnly.contains("0") && mode!!.contentEquals("Dine In") -> {
                    availMenuItems.add(menuEntity)
                }
                menuEntity.takeOutOnly.contains("0") && mode!!.contentEquals("Take Out") -> {
                    availMenuItems.add(menuEntity)
                }
                menuEntity.takeOutOnly.contains("0") && mode!!.contentEquals("Pickup") -> {
                    availMenuItems.add(menuEntity)
                }
                menuEntity.curbsideOnly.contains("0") && mode!!.contentEquals("Curbside") -> {
                    availMenuItems.add(menuEntity)
                }
                menuEntity.deliveryOnly.contains("0") && mode!!.contentEquals("Delivery") -> {
                    availMenuItems.add(menuEntity)
                }

            }
        }
    }


    /**
     * A per-mode "1" means the item is dropped before the lists are built; "2" is handled
     * separately by checkItemIsNotAvailable. Any other mode string, for example "Pickup", returns
     * false.
     */
    private fun isModeItemHidden(menuEntity: MenuEntity, mode: String?): Boolean {
        when (mode) {
            "Dine In" -> return menuEntity.dineInHidden.equals(
                "1",
                true
            )
            "Take Out" -> return menuEntity.takeoutHidden.equals(
                "1",
                true
            )
            "Curbside" -> return menuEntity.curbsideHidden.equals(
                "1",
                true
            )
            "Delivery" -> return menuEntity.deliveryHidden.equals(
                "1",
                true
            )
        }
        return false
    }

    private fun itemVisibility(menuEntity: MenuEntity): Boolean {
        // Returns true, meaning drop the item, only when availableDayTimeVisibility is "2" and the
        // current time is outside availableDayTime; other items stay and show the time notice
        // instead.
        if (!TextUtils.isEmpty(menuEntity.availableDayTimeVisibility)) {
            if (menuEntity.availableDayTimeVisibility == "2") {
                if (!BjsUtility.getInstance()
                        .checkMenuTimeRange(activity!!, menuEntity.availableDayTime)
                ) {
                    return true
                }
            }
        }
        return false
    }


    private fun getOrderMode() {
        // Group orders read the group order type, and all others read the saved order type; both
        // default to "Dine In" when the key is missing.
        if (Utility.toggleStatusForGroupOrder) {
            mode = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(activity!!)
                .getString("GroupOrdertype", "Dine In")
        } else {
            mode = SharedPreferenceData.getSaveModeSelect(activity!!)
                .getString("OrderType", "Dine In")
            if (mode == null) {
                mode = "Dine In"
            }
        }
        // The saved site id is used unless a group order is active, in which case the group cart's
        // siteId replaces it.
        siteid =
            SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)
        if (Utility.toggleStatusForGroupOrder) {
            val groupOrderShoppingCartDetails =
                GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(activity!!)
            siteid = groupOrderShoppingCartDetails.siteId
        }

    }




    /*
     * check item is available or not
     *
     */
    private fun checkItemIsNotAvailable(menuEntity: MenuEntity?, mode: String?): Boolean {
        // True only when the current mode's hidden flag is "2". A null mode, or one matching no
        // branch, returns false and leaves itemNotAvailable unchanged; menuEntity is dereferenced
        // only when a branch matches.
        var isItemNotAvailable = false
        if (mode != null) {
            when (mode) {
                "Dine In" -> {
                    isItemNotAvailable = menuEntity!!.dineInHidden.equals("2", ignoreCase = true)
                    itemNotAvailable = getString(R.string.not_available_dine_in_text)
                }
                "Take Out" -> {
                    isItemNotAvailable = menuEntity!!.takeoutHidden.equals("2", ignoreCase = true)
                    itemNotAvailable = getString(R.string.not_available_take_out_text)
                }
                "Curbside" -> {
                    isItemNotAvailable = menuEntity!!.curbsideHidden.equals("2", ignoreCase = true)
                    itemNotAvailable = getString(R.string.not_available_curbside_text)
                }
                "Delivery" -> {
                    isItemNotAvailable = menuEntity!!.deliveryHidden.equals("2", ignoreCase = true)
                    itemNotAvailable = getString(R.string.not_available_delivery_text)
                }
            }
        }
        return isItemNotAvailable

    }


    private fun showAlert(title: String, msg: String) {
        try {
            // Only one alert at a time: while one is showing, later calls return at once and their
            // message is never shown.
            if (commonDialog != null && commonDialog!!.isShowing) {
                return
            }

            commonDialog = Dialog(activity!!)
            commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

            commonDialog!!.setContentView(R.layout.common_alert_popup)
            val commonMessage = commonDialog!!.findViewById<View>(R.id.common_message) as TextView

            val titleTextView = commonDialog!!.findViewById<View>(R.id.info_title) as TextView
            titleTextView.typeface = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
            titleTextView.text = title

            commonMessage.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
            commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            commonDialog!!.show()
            val imgv2 = commonDialog!!.findViewById<View>(R.id.imageView2) as ImageView
            val imgv3 = commonDialog!!.findViewById<View>(R.id.imageView3) as ImageView
            imgv2.visibility = View.GONE
            imgv3.visibility = View.GONE
            // Not cancellable, so the OK button and the close icon are the only ways out.
            commonDialog!!.setCancelable(false)
            val btn = commonDialog!!.findViewById<View>(R.id.ok_btn) as Button
            val closeImg = commonDialog!!.findViewById<View>(R.id.close_imageView_without_title) as ImageView
            btn.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
            commonMessage.text = msg
            commonMessage.gravity = Gravity.CENTER

            // Both buttons close the alert and any item dialog, then replace this screen with the
            // menu screen, so every alert from this fragment ends by leaving the list.
            btn.setOnClickListener {
                commonDialog!!.dismiss()
                dialog?.dismiss()
                navigateToMenuScreen()
            }

            closeImg.setOnClickListener {
                commonDialog!!.dismiss()
                dialog?.dismiss()
                navigateToMenuScreen()
            }
        } catch (e: Exception) {
            // Exceptions while building the alert are logged through BjsUtility's logger, and no
            // alert appears.
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }

    /**
     * navigate to menu home screen
     */
    private fun navigateToMenuScreen() {
        // Casts the host to BjsMainActivity; a new BjsMenuItemsFragment replaces frame_container
        // with the shared transition animation and is added to the back stack.
        val fragment: Fragment = BjsMenuItemsFragment()

        val fragmentManager = (activity!! as BjsMainActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setFragmentTransAnimation().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
    }



    /*
     * Loads the menu items of the selected category from the server, stores them
     * locally and shows them filtered by the current order mode.
     */
    private inner class GetBJsMenuList(val showProgressText: Boolean) : AsyncTask<Void, Void, ArrayList<MenuEntity>>() {
        /**
         * The progress dialog shown for the duration of the request.
         */
        private var pDialog: PizzaProgressDialog? = null
        /**
         * True only when a non-empty list was stored in MenuList during this run.
         */
        var success = false
        private var isSecurityTokenExceptionOccurred = false
        private var isNetworkAccessibilityExceptionOccurred = false
        override fun onPreExecute() {
            super.onPreExecute()
            // showProgressText picks the text variant; both results are cast to
            // PizzaProgressDialog.
            pDialog = (if (showProgressText) {
                PizzaTextProgressDialog.getInstance(activity!!)
            } else {
                PizzaProgressDialog.getInstance(activity!!)
            }) as PizzaProgressDialog
            pDialog!!.show()
        }

        override fun doInBackground(vararg arg0: Void): ArrayList<MenuEntity> {
            try {
                // The path takes the shared catid and then siteid; a null value is formatted as
                // the text "null".
                val apiUrl = String.format("https://services1.restaurant-api.example/RSS/OOS.svc/GetMenuItemList/%1\$s/%2\$s", catid, siteid)
                val httpResponse = BjsHTTPClient.doGet(activity!!, apiUrl, true)
                // On 200, the security token is saved from the response headers before the body is
                // parsed; the list is taken only when the result status is "1".
                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity!!, httpResponse.getHeaders())
                    if (httpResponse.getResponseJson() != null) {
                        val menuEntityContainer = Gson().fromJson(httpResponse.getResponseJson(), MenuEntityContainer::class.java)
                        val menuDetails = menuEntityContainer.getGetMenuItemListResult()
                        if (menuDetails.getStatus() == "1") {
                            bjsMenuList = menuDetails.getData()
                        }
                        if (!bjsMenuList.isEmpty()) {
                            // Cached rows for this site and category are deleted and rewritten
                            // only when the list is non-empty, so an empty response keeps the old
                            // cache.
                            menuList.deleteItemBySCItemId("0", siteid, categoryIdForInsertion, "")
                            menuList.insertMenuItems(bjsMenuList, siteid, categoryIdForInsertion, "0")
                            success = true
                        }
                    }
                } else if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // A 401 response is handled in onPostExecute by sending the user to the login
                    // screen.
                    isSecurityTokenExceptionOccurred = true
                }
            } catch (e: BJsSSLException) {
                isNetworkAccessibilityExceptionOccurred = true
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            // Returns the field, which may still hold the list from an earlier load.
            return bjsMenuList
        }

        override fun onPostExecute(result: ArrayList<MenuEntity>) {
            super.onPostExecute(result)
            // The progress dialog is dismissed before the activity check, so it never outlives the
            // task.
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
            // A list the back stack's pop made again and Home then removed has no activity left.
            if (activity == null) return

            // Outcomes are checked in order: 401, then SSL, then an empty result, and otherwise
            // the list is built from the cache.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
            }else if (isNetworkAccessibilityExceptionOccurred){
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
            else if (!success && this@BjsMenuItemlistFragment.bjsMenuList.size == 0) {
                // For example, state "TX", sitename "Main" and title "Pizza" give "TX-Main
                // -Selected location does not contain menu item under Pizza.".
                showAlert("Alert", state + "-" + sitename + " -Selected location does not contain menu item under " + txtMenuListTitle.text.toString() + ".")
            } else {
                // Also reached when this run failed but bjsMenuList still holds an earlier load;
                // the cached rows in MenuList are then shown.
                try {
                    listMenuItems.clear()
                    // The list is read back from MenuList, not taken from the response, so it
                    // reflects what was just stored.
                    listMenuItems = menuList.getAllMenuitem("0", siteid, categoryIdForInsertion)
                    // Reads the mode again, replacing any rewrite done by navigateOnListItemClick,
                    // before filtering.
                    getOrderMode()
                    // Walks backwards so removeAt does not shift the items still to be checked:
                    // with 3 items, removing index 2 leaves indices 1 and 0 in place.
                    var counter = listMenuItems.size - 1
                    while (counter >= 0) {
                        val prodDetail = listMenuItems[counter]
                        if (isModeItemHidden(prodDetail, mode)) {
                            listMenuItems.removeAt(counter)
                        }
                        counter--
                    }
                    if (listMenuItems.size > 0) {
                        counter = listMenuItems.size - 1
                        while (counter >= 0) {
                            val prodDetail = listMenuItems[counter]
                            if (itemVisibility(prodDetail)) {
                                listMenuItems.removeAt(counter)
                            }
                            counter--
                        }
                    }
                    // An empty list after filtering shows the not-available alert; prepareList
                    // still runs afterwards, and its own alerts are skipped while this one is
                    // showing.
                    if (listMenuItems.isEmpty()) {
                        showNotAvailForModePopUp()
                    }
                    // Always resets the title to catname, replacing a size or subcategory name set
                    // in onCreateView.
                    txtMenuListTitle.text = catname
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }

                // Outside the try, so the lists are built even if reading or filtering threw part
                // way.
                prepareList()
            }

        }
    }


    /**
     * Keeps a reference to the list it is given, so later clear and add calls on availMenuItems or
     * notAvailMenuItems change what the adapter shows.
     */
    private inner class BJsMenuAdapter(private val listMenuItems: ArrayList<MenuEntity>) : BaseAdapter() {

        init {
            // Each new adapter reloads the order mode from preferences.
            getOrderMode()
        }

        override fun getCount(): Int {
            return listMenuItems.size
        }

        override fun getItem(position: Int): MenuEntity {
            return listMenuItems[position]
        }

        override fun getItemId(position: Int): Long {
            // The row id is simply the position.
            return position.toLong()
        }

        /**
         * Inflates a new row on every call and ignores convertView; the fragment-level
         * progressBar1 ends up pointing at the last row bound.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val vi = this@BjsMenuItemlistFragment.activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val rowView = vi.inflate(R.layout.bjs_rowmenuitems, null)

            progressBar1 = rowView.findViewById(R.id.progressBar1)


            val itemNameTextView = rowView.findViewById<TextView>(R.id.item_text)
            val itemPriceTextView = rowView.findViewById<TextView>(R.id.item_price)

            val itemNotAvailableTextView = rowView.findViewById<TextView>(R.id.item_Not_Available_textview)
            val menuItemImage = rowView.findViewById<ImageView>(R.id.menu_icon)

            val itemOfferStatusTextView = rowView.findViewById<TextView>(R.id.item_star_buzz_textview)

            val menuEntity: MenuEntity? = listMenuItems[position]

            // The caption shows only when it is non-empty, its day list is non-empty, and
            // checkMenuItemsTodaysSpecial accepts today.
            if (!TextUtils.isEmpty(menuEntity!!.itemCaption))
            {

                if (menuEntity!!.itemCaptionDays == null || menuEntity!!.itemCaptionDays.length == 0)
                {
                    itemOfferStatusTextView.visibility = View.GONE

                }
                else
                {

                    // Check specials
                    if (BjsUtility.getInstance().checkMenuItemsTodaysSpecial(this@BjsMenuItemlistFragment.getActivity()!!, menuEntity!!.itemCaptionDays))
                    {
                        itemOfferStatusTextView.typeface = typefaceBold
                        itemOfferStatusTextView.visibility = View.VISIBLE
                        itemOfferStatusTextView.text = menuEntity!!.itemCaption
                    }
                    else
                    {
                        itemOfferStatusTextView.visibility = View.GONE
                    }
                }
            }
            else
            {
                itemOfferStatusTextView.visibility = View.GONE
            }

            // Upper-cased with the default locale; a null itemName throws.
            itemNameTextView.text = menuEntity!!.itemName!!.toUpperCase()
            mItemTaxType = menuEntity!!.itemTaxType
            itemNameTextView.typeface = typefaceBold

            itemPriceTextView.typeface = typefaceBold

            // This text is replaced a few lines below by the truncated price.
            itemPriceTextView.text = "$" + menuEntity!!.itemPrice

            // Keep at most two digits after the decimal point
            var currenctPriceStr = menuEntity!!.itemPrice
            val indexOfDecimal = currenctPriceStr.indexOf(".")

            if (indexOfDecimal > -1)
            {
                currenctPriceStr = currenctPriceStr.substring(0, minOf(indexOfDecimal + 3, currenctPriceStr.length))
            }

            // "$$x" renders a literal dollar sign followed by the value, for example "9.5" shows
            // "$9.5".
            itemPriceTextView.text = "$$currenctPriceStr"

            // The row label prefers the mode's not-available text set by checkItemIsNotAvailable,
            // then the short time-window message when outside availableDayTime; otherwise it is
            // hidden.
            if (menuEntity != null && checkItemIsNotAvailable(menuEntity, mode))
            {
                itemNotAvailableTextView.visibility = View.VISIBLE
                itemNotAvailableTextView.text = itemNotAvailable

            }
            else if (menuEntity != null)
            {
                if (! TextUtils.isEmpty(menuEntity!!.availableDayTime))
                {
                    if (! BjsUtility.getInstance().checkMenuTimeRange(context!!, menuEntity!!.availableDayTime))
                    {
                        itemNotAvailableTextView.visibility = View.VISIBLE
                        itemNotAvailableTextView.text = menuEntity!!.availableDayTimeShortMsg
                    }
                    else
                    {
                        itemNotAvailableTextView.visibility = View.GONE
                    }

                }
                else
                {
                    itemNotAvailableTextView.visibility = View.GONE
                }
            }
            else
            {
                itemNotAvailableTextView.visibility = View.GONE
            }

            // Row images also skip the memory and HTTP caches and are passed through
            // ImageTransformation before display.
            PicassoTrustAll.getInstance()
                    .load(menuEntity!!.itemImageURL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.menu_placeholder)
                    .error(R.drawable.menu_placeholder)
                    .transform(ImageTransformation())
                    .into(menuItemImage)

            return rowView
        }
    }}
