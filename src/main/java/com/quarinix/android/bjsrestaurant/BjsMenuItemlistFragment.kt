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

class BjsMenuItemlistFragment :  Fragment() {

    /**
     * Reading a lateinit field before it is assigned throws UninitializedPropertyAccessException,
     * so these must be set before first use.
     */
    lateinit var listView: ListView

    internal lateinit var txtMenuListTitle: TextView
    private lateinit var mScrollView: ScrollView
    private var deepLinkItemId:String?=null
    private var mode: String? = null
    private var state: String? = null
    internal var prefs: SharedPreferences? = null
    private var sizecat: String = ""
    internal lateinit var progressBar1: ProgressBar

    private var dialog: Dialog? = null
    internal var fragment: Fragment? = null
    internal lateinit var mHelper: BjsDBOpenHelper
    internal lateinit var map: BJSRestaurantDB
    internal lateinit var menuList: MenuList
    internal lateinit var typefacebook : Typeface
    private var typefaceHelveticaBold: Typeface? = null
    internal lateinit var typefaceBold: Typeface
    internal lateinit var typefaceMedium: Typeface
    private var typefaceBook: Typeface? = null
    private var recommendedText: TextView? = null
    private var menuDescription: TextView? = null
    private var isFromWhatsNew: Boolean = false
    private var itemNotAvailable: String? = null


    /**
     * The lists start empty, never null, so they can be iterated before any data is loaded.
     */
    internal var bjsMenuList: ArrayList<MenuEntity> = arrayListOf()
    internal var logger = Logger.getLogger(BjsMenuItemlistFragment::class.java.name)
    private var notAvaillLayout: LinearLayout? = null
    private var notAvailCarouselLayout: LinearLayout? = null
    private var notAvailCarouselArrowIV: ImageView? = null
    private var bottomRecommendedInfo: ImageView? = null
    private var menuDescriptionLayout: LinearLayout? = null
    private var  commonDialog:Dialog?=null
    internal var menuEntity: MenuEntity?=null
    /**
     * The hidden flags start as empty strings rather than null, so they can be compared without
     * null checks.
     */
    private var dineInHidden = ""
    private var takeOutHidden = ""
    private var curbsideHidden = ""
    private var deliveryHidden = ""
    private var listMenuItems: ArrayList<MenuEntity> = arrayListOf()
    private var availMenuItems: ArrayList<MenuEntity> = arrayListOf()
    private var notAvailMenuItems: ArrayList<MenuEntity> = arrayListOf()
    private var allNotRecommendedText: TextView? = null
    private var  allNotRecommendedHeader: LinearLayout? = null
    private var menuAdapter: BJsMenuAdapter?=null
    private var categoryIdForInsertion = ""
    private var catids = ""
    private lateinit var notAvailListView: ListView

    private var siteid: String? = null
    private var sitename: String? = null
    private var keyvalue = ""
    private var subcatid = ""
    private var subcatname = ""
    private var subcattype = ""
    private var notAvailMenu = false
    private var mItemID = ""
    private var catDescription : String?=null
    private var mItemTaxType: String? = null

    // State shared by all instances of the fragment
    companion object {
        private const val DINE_IN = "Dine In"
        private const val TAKE_OUT = "Take Out"
        private const val CURBSIDE = "Curbside"
        private const val DELIVERY = "Delivery"
        /**
         * These keys are public so other classes can use the exact same strings.
         */
        const val KEY_IS_FROM_MENU_FRAGMENT = "KEY_IS_FROM_MENU_FRAGMENT"
        const val KEY_IS_FROM_WHATSNEW_FRAGMENT = "KEY_IS_FROM_WHATSNEW_FRAGMENT"
        const val MESSAGE = "Unexpected Exception in processing!"
        /**
         * Unlike the instance fields, these live in the companion object, so they outlast any one
         * fragment instance for as long as the process lives. A new instance starts with whatever
         * values the last one left behind.
         */
        private var catid: String? = null
        private var alcoholCheck = true
        private var stageflagformenulist: Boolean = false
        /**
         * Both flags start true and are never reset per instance. A value written by one instance
         * is what the next one reads.
         */
        private var  IS_FROM_MENU_FRAGMENT = true
        private var  IS_FROM_WHATSNEW_FRAGMENT = true
        private var sizecatid = ""
        private var sizecatname = ""
        private var sizeCatPlu = ""
        private var catname = ""
    }
}
