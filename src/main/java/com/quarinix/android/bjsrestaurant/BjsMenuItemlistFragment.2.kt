package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.BjsUtility
import java.util.ArrayList
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class BjsMenuItemlistFragment : Fragment() {
    lateinit var mHelper: BjsDBOpenHelper
    /*Type faces*/
    lateinit var typefaceBold: Typeface
    private var typefaceBook: Typeface? = null
    lateinit var typefacebook: Typeface
    lateinit var typefaceMedium: Typeface
    private lateinit var typefaceHelveticaBold: Typeface
    lateinit var txtMenuListTitle: TextView
    lateinit var listView: ListView
    lateinit var menuList: MenuList
    lateinit var map: BJSRestaurantDB
    private var sizecat: String? = ""
    var state: String? = null
    private val logger = Logger.getLogger(BjsMenuItemlistFragment::class.java.getName())
    private var menuAdapter: BJsMenuAdapter? = null
    private var dineInHidden = ""
    private var takeOutHidden = ""
    private var curbsideHidden = ""
    private var deliveryHidden = ""
    internal var availMenuItems: ArrayList<MenuEntity> = arrayListOf()
    internal var notAvailMenuItems: ArrayList<MenuEntity> = arrayListOf()
    private var allNotRecommendedHeader: LinearLayout? = null
    private var notAvaillLayout: LinearLayout? = null
    private var mScrollView: ScrollView? = null
    private var menuDescription: TextView? = null
    private var menuDescriptionLayout: LinearLayout? = null
    private lateinit var notAvailListView: ListView
    private var recommendedText: TextView? = null
    private var notAvailCarouselLayout: LinearLayout? = null
    private var notAvailCarouselArrowIV: ImageView? = null
    private var allNotRecommendedText: TextView? = null
    private var bottomRecommendedInfo: ImageView? = null
    private var categoryIdForInsertion: String? = ""
    private var isFromWhatsNew: Boolean = false
    private var fragment: Fragment? = null
    private var catDescription: String? = null
    private var deepLinkItemId: String? = null
    private var mode: String? = null
    private var siteid: String? = null
    private var sitename: String? = null
    private var catids: String? = ""
    private var keyvalue: String? = ""
    private var subcatid: String? = ""
    private var subcatname: String? = ""
    private var subcattype: String? = ""
    private var mItemID: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bjs_menuitemlist, container , false)
        // This resets the shared dialog flag each time the view is built, so a value left by an
        // earlier screen does not carry over.
        BjsMenuItemsFragment.dineindialog = false
        menuList = MenuList(activity as Context)
        menuList.open()
        // The auto-discount marker starts at 0 for every menu list shown.
        BjsApplication.getInstance()!!.autoDiscountPresent = 0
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
        typefaceBold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefacebook = Typeface.createFromAsset(activity!!.assets, "Gotham-Light.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        typefaceHelveticaBold = Typeface.createFromAsset(activity!!.assets, "HelveticaNeue_Lt_55_Roman_Bold.ttf")
        typefaceBook = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        txtMenuListTitle = view.findViewById<View>(R.id.txt_menulisttitle) as TextView
        txtMenuListTitle.typeface = typefaceHelveticaBold
        arguments?.let {
            keyvalue = it.getString("vaiueid")
            catids = it.getString("CATEGORYID")
            isFromWhatsNew = it.getBoolean("isWhatsNew")
            catDescription = it.getString("CATEGORY_DESCRIPTION")
            categoryIdForInsertion = it.getString("CATEGORYIDFORINSERTION")
            subcatid = it.getString("SUBCATID")
            sizecatid = it.getString("SIZECATID")
            sizeCatPlu = it.getString("SIZECATPLU")
            sizecat = it.getString("MenuItemName")
            catname = it.getString("CATEGORYNAME")
            sizecatname = it.getString("SIZECATNAME")
            subcatname = it.getString("SUBCATNAME")
            subcattype = it.getString("SUBCATTYPE")
            mItemID = it.getString("ITEMID")
            // The deep-link id is kept only when both "deepLinking" and "ITEMID" are present.
            // mItemID above takes ITEMID either way.
            if (it.containsKey("deepLinking") && it.containsKey("ITEMID"))
                deepLinkItemId = it.getString("ITEMID")
            // The "0" default applies when the key is absent, so each order mode counts as not
            // hidden unless the caller says otherwise.
            dineInHidden = it.getString("NOT_AVAILABLE_DINE-IN", "0")
            takeOutHidden = it.getString("NOT_AVAILABLE_TAKE_OUT", "0")
            curbsideHidden = it.getString("NOT_AVAILABLE_CURBSIDE", "0")
            deliveryHidden = it.getString("NOT_AVAILABLE_DELIVERY", "0")
            // When KEY_IS_FROM_MENU_FRAGMENT is present, only IS_FROM_MENU_FRAGMENT carries the
            // result; IS_FROM_WHATSNEW_FRAGMENT is set again right below from its own key.
            IS_FROM_WHATSNEW_FRAGMENT = if (it.containsKey("KEY_IS_FROM_MENU_FRAGMENT")) {
                IS_FROM_MENU_FRAGMENT = true
                false
            } else {
                IS_FROM_MENU_FRAGMENT = false
                false
            }
            // The whats-new key wins. If both keys are present, IS_FROM_MENU_FRAGMENT is cleared,
            // so at most one of the two flags ends up true.
            IS_FROM_WHATSNEW_FRAGMENT = it.containsKey("KEY_IS_FROM_WHATSNEW_FRAGMENT")
            if (IS_FROM_WHATSNEW_FRAGMENT) {
                IS_FROM_MENU_FRAGMENT = false
            }
            if (catDescription != null) {
                if (catDescription!!.isNotEmpty()) {
                    menuDescriptionLayout!!.visibility = View.VISIBLE
                    // FROM_HTML_MODE_LEGACY from API 24 on gives the same parsing as the
                    // single-argument call used on older releases.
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
        val loginLayout: ImageView = view.findViewById(R.id.btn_not_avail_header_arrow)
        notAvailCarouselArrowIV = view.findViewById(R.id.not_avail_carousel_arrow_iv)
        (notAvailCarouselArrowIV as ImageView).setOnClickListener { setMenuListVisibility() }
        recommendedText = view.findViewById(R.id.tv_not_avail_header_title)
        recommendedText!!.typeface = typefaceBold
        // mode must already be set by getOrderMode(), or the !! throws while the view is being
        // built.
        recommendedText!!.text = String.format(resources.getString( R.string.show_not_recommended), "items", mode!!.toLowerCase(Locale.getDefault()))
        recommendedText!!.setOnClickListener { setMenuListVisibility() }

        loginLayout.setOnClickListener {
            BjsUtility.setCurrentContext(context!!)
            // This reads the first not-available item, so it needs notAvailMenuItems to hold at
            // least one entry when tapped. That item's own title and message are used only when
            // both are non-empty; otherwise a generic alert names the current mode.
            if(notAvailMenuItems[0].orderTypeAvailableShortMsg.isNotEmpty() && notAvailMenuItems[0].orderTypeAvailableMsg.isNotEmpty())
                BjsUtility.showAlertWithTitle(notAvailMenuItems[0].orderTypeAvailableShortMsg,notAvailMenuItems[0].orderTypeAvailableMsg)
            else
                BjsUtility.showAlertWithTitle("Not Recommended Items",String.format(resources.getString( R.string.not_recommended_menuitems_msg), mode))
        }
        bottomRecommendedInfo!!.setOnClickListener {
            BjsUtility.setCurrentContext(context!!)
            if(notAvailMenuItems[0].orderTypeAvailableShortMsg.isNotEmpty() && notAvailMenuItems[0].orderTypeAvailableMsg.isNotEmpty())
                BjsUtility.showAlertWithTitle(notAvailMenuItems[0].orderTypeAvailableShortMsg,notAvailMenuItems[0].orderTypeAvailableMsg)
            else
                BjsUtility.showAlertWithTitle("Not Recommended Items",String.format(resources.getString( R.string.not_recommended_menuitems_msg), mode))
        }
        // catname sits in the companion object and is shared by every instance. A missing
        // CATEGORYNAME argument stores null here, and the !! then throws.
        if (catname!!.isNotEmpty()) {
            txtMenuListTitle.text = catname
        }
        // keyvalue picks which id and title drive the list. For any other value, catid keeps
        // whatever an earlier instance left in the shared field.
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
        // This replaces the Helvetica face set at creation, so the title always shows in Gotham
        // bold.
        txtMenuListTitle.typeface = typefaceBold
        // Tapping the title puts the main adapter back on the list and refreshes it.
        txtMenuListTitle.setOnClickListener {
            if (menuAdapter != null) {
                listView.adapter = menuAdapter
                menuAdapter!!.notifyDataSetChanged()
            }
        }
        map = BJSRestaurantDB(activity as Context)
        map.open()
        val addressentities = map.getAddressDetails(siteid)
        // sitename and state change only when at least one address row comes back. A failure
        // reading it is logged and the screen continues.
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

        // Each list passes its own backing list. The final flag tells navigateOnListItemClick
        // whether the tapped item came from the not-available list.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> navigateOnListItemClick(position, availMenuItems,false) }
        notAvailListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> navigateOnListItemClick(position, notAvailMenuItems,true) }
        return view

    }

    private fun setMenuItem() {
        try {
            callMenuListApi()
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * With no network, the user sees a dialog and no request starts. Any exception is logged at
     * INFO and not rethrown.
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

    /**
     * These fields are static, so they outlive this fragment and are overwritten by whichever
     * instance last read its arguments.
     */
    companion object {
        private var catid: String? = null
        private var IS_FROM_MENU_FRAGMENT = true
        private var IS_FROM_WHATSNEW_FRAGMENT = true
        private var sizecatid: String? = ""
        private var sizecatname: String? = ""
        private var sizeCatPlu: String? = ""
        private var catname: String? = ""
    }
}
