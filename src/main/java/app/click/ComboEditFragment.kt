/*
 * Shows and edits the items chosen for a combo deal as an expandable list with one group per combo
 * category, and can send the finished combo to the cart. onCreateView reads the arguments, writes
 * any newly picked item into the local MenuList tables, binds the views and then calls
 * refreshPriceAndButtons. That method reloads the edited rows, recomputes the price by price type,
 * regroups the rows by category and decides whether every category is complete.
 * ComboExpandableAdapter draws groups and rows from childItemsByGroup and from the per-category
 * lists comboCatPicks, comboCatQtys and comboPriceTypes, all indexed by group position. Three
 * AsyncTasks do the network work and share the progressDialog field: CartItemFetchTask loads one
 * cart line before opening its detail screen, ComboFetchTask caches the combo's item list, and
 * AddToCartTask removes replaced cart lines and posts the combo.
 */
package app.click

import app.carousel.ClickHandler
import app.listeners.DialogClickListener
import app.tasks.ParseCallbackState
import app.ui.ArticleClickListener
import app.ui.FunFactDialog
import app.ui.GroupOrderPrefs
import app.ui.LoadingDialog
import app.ui.VariantXmlHandler
import app.parsing.ParseCompletedException
import app.network.ServiceException
import app.json.JsonParser
import app.availability.OrderTypeFilter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.ComboEntityContainer
import com.quarinix.android.bjsentities.ComboEntitySuper
import com.quarinix.android.bjsentities.GOShoppingcartEditMenuEntityContainer
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.bjsentities.MenuEntitySuper
import com.quarinix.android.bjsentities.ShoppingcartEditMenuEntityContainer
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment
import com.quarinix.android.bjsrestaurant.ItemDetailFragment
import com.quarinix.android.bjsrestaurant.MenuItemsFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import java.io.IOException
import java.io.StringReader
import java.io.UnsupportedEncodingException
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import javax.xml.parsers.SAXParser
import javax.xml.parsers.SAXParserFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xml.sax.InputSource
import org.xml.sax.SAXException

/**
 * Most state is nullable and filled in by onCreateView from the arguments and shared preferences,
 * so the methods reached before that, or with missing arguments, hit a !! and end in their catch
 * blocks. Per-category completion is not stored here but in the comboSelections array on the
 * application object, which outlives this fragment.
 */
@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet", "CutPasteId")
class ComboEditFragment: Fragment() {
    /**
     * Set only when the first price type is neither 1 nor 3; it is then the plain sum of the rows'
     * prices from AppUtils.getComboItemsTotal, shown as the total.
     */
    private var orderTotal: String? = null
    /**
     * Combo price plus the upcharge or interchange amount, written by addPriceToTotal; for example
     * 8.99 plus 1.50 gives 10.49.
     */
    private var subtotal: Double? = 0.0
    /**
     * subtotal formatted with two decimals, so 10.5 becomes "10.50" before the dollar sign is
     * prepended.
     */
    private var totalPriceString: String? = "0.00"
    private var sizeCatId: String? = ""
    private var sizeCatPlu: String? = ""
    private var sizeCatName: String? = ""
    private var menuItemId: String? = null
    private var comboItem: String? = null
    private var comboItemPrice: String? = null
    /**
     * lateinit and assigned only when arguments exist, with "" as the fallback;
     * insertEditComboDetails reads it only when comboCatId is non-empty, which also needs
     * arguments, so that path never sees it uninitialized.
     */
    private lateinit var comboItemUpCharge: String
    private var customerId: String? = null

    private var writeXml: String? = null
    @JvmField val logger = Logger.getLogger(ComboEditFragment::class.java.name)
    /**
     * From the NoInsertData argument. With editingScItemId > 0 it makes the edited row keep its
     * own group id and drops its old edit row first; when false, an automatically inserted row of
     * the same category is removed before the new pick is stored.
     */
    private var noInsertData = false
    private var comboCatId: String? = null
    private var comboCatIdName: String? = null
    private var itemCatName: String? = null
    private var comboItemId: String? = null
    /**
     * Stays 0 unless the arguments carry ItemQuantity; it is stored as text with the new edit row.
     */
    private var itemQuantity = 0
    private var comboNameText: TextView? = null
    private var priceLabel: TextView? = null
    private var totalPriceText: TextView? = null
    private var totalLabel: TextView? = null
    private var quantityLabel: TextView? = null
    private var priceText: TextView? = null
    private var comboTotalText: TextView? = null

    /**
     * Local store that every method and task here reads and writes; it is opened lazily by
     * onCreateView or fetchAndStoreComboItems, whichever runs first.
     */
    @JvmField var menuList: MenuList? = null
    @JvmField var comboListView: ExpandableListView? = null
    private var primaryButton: Button? = null

    private var siteId: String? = null
    /**
     * Built once, in the first refresh that has headers; later refreshes only call
     * notifyDataSetChanged, because the adapter reads childItemsByGroup live.
     */
    @JvmField var comboAdapter: ComboExpandableAdapter? = null
    /**
     * One list per entry of comboList, in the same order, rebuilt by groupItemsByCategory on each
     * refresh; group position n in the adapter reads list n.
     */
    @JvmField var childItemsByGroup: ArrayList<ArrayList<ComboDataCategoryList>>? = null
    private var comboId: String? = null

    @JvmField var regularFont: Typeface? = null
    @JvmField var mediumFont: Typeface? = null
    private var boldFont: Typeface? = null
    @JvmField var semiBoldFont: Typeface? = null
    /**
     * Number of chosen items as text, from OrderHelper.countComboQuantity; it is parsed with
     * Integer.parseInt wherever a category's quantity is "1" or "2", so a non-numeric value ends
     * in the surrounding catch.
     */
    private var selectedCount: String? = null
    /**
     * When true, every row is sent to the cart as a new line with SCItemId 0, and every id in the
     * application's comboGroupItems is listed for removal.
     */
    private var fromSelectDifferentItem = false
    /**
     * When positive, this id is used as the group id of the new pick instead of a freshly
     * generated one.
     */
    private var replacingScItemId = 0

    private var comboImageUrlAlt: String? = null
    private var comboPrice: String? = null

    /**
     * SCItemId of the row being edited; together with noInsertData it selects the group id and the
     * source group for the copied menu items in onCreateView.
     */
    private var editingScItemId = 0
    private var itemCalories: String? = null
    private var itemNutritionNotes: String? = null
    private var itemDisclaimer: String? = null
    private var catId: String? = null
    private var editComboCatQty: String? = null
    private var optionsLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    private var comboCatPickType: String? = null
    /**
     * When true, onCreateView starts a ComboFetchTask to load and cache the combo's item list.
     */
    private var firstTimeFromCart = false
    private var isItemAutoSelected: Int = 0


    /**
     * Header texts for the groups; the list is drawn only when this is non-empty, and its size
     * sets the group count.
     */
    var selectedIds: ArrayList<String>? = null

    /**
     * Category ids, one per group; groupItemsByCategory matches each row's comboCatId against
     * these, ignoring case.
     */
    var comboList: ArrayList<String>? = null
    var comboPriceTypes: ArrayList<String>? = null
    /**
     * Per-group quantity code; a value of "1" or "2" makes the group count selectedCount against
     * its pick number instead of counting its own rows.
     */
    var comboCatQtys: ArrayList<String>? = null
    /**
     * Per-group pick rule: "0" marks an optional group, a leading "-" (as in "-2") marks an
     * optional group with a limit, and any other number is the count of picks required.
     */
    var comboCatPicks: ArrayList<String>? = null
    /**
     * The combo's current rows, reloaded from menuList.editCombodetails on every refresh and in
     * onCreateView.
     */
    var editComboDetails: ArrayList<ComboDataCategoryList>? = null
    /**
     * From the SCITEMID argument; a positive value selects the "not updated" wording over "not
     * added" in the failure toasts.
     */
    var scItemId = 0
    private var comboName: String? = null

    /**
     * Helpers that take the fragment as a parameter and read its fields, so a task or listener
     * holding that fragment can call them.
     */
    companion object {
        /** The companion under the name the Java listeners read it by. */
        @JvmField val companion = this
        val sharedComboListA = ArrayList<ComboDataCategoryList?>()
        val sharedComboListB = ArrayList<ComboDataCategoryList?>()

        /**
         * Downloads the combo's item list and caches it in menuList under group "0"; returns true
         * only when a 200 response with status "1" carried at least one item, and false on any
         * other reply or on any exception.
         */
        fun fetchAndStoreComboItems(
            fragment: ComboEditFragment,
            activity: FragmentActivity,
            comboId: String,
            siteId: String
        ): Boolean {
            val logger = fragment.logger
            return try {
                if (fragment.menuList == null) {
                    fragment.menuList = MenuList(activity)
                    fragment.menuList!!.open()
                }
                // comboId and siteId go into the request path as its last two segments, in that
                // order.
                val url = String.format(
                    "https://orders.example/Services/OOS.svc/GetComboItemList/%1\$s/%2\$s",
                    comboId, siteId
                )
                val response = BjsHTTPClient.doGet(activity, url, true)
                // Any status other than 200 falls through to false without touching the stored
                // rows.
                if (response.statusCode == 200) {
                    AppUtils.saveResponseHeaders(activity, response.headers)
                    if (response.getResponseJson() != null) {
                        val container: ComboEntitySuper = (JsonParser().fromJson(
                            ComboEntityContainer::class.java, response.getResponseJson()
                        ) as ComboEntityContainer).getGetComboItemListResult()
                        var items: ArrayList<ComboDataCategoryList> =
                            ArrayList<ComboDataCategoryList>()
                        // A status other than "1" leaves items empty, so the old rows are kept and
                        // the result is false.
                        if ("1" == container.getStatus()) {
                            items = container.getData()
                        }
                        if (!items.isEmpty()) {
                            // Old group-"0" rows for this site and combo are deleted before the
                            // insert, so the cache holds one copy; onCreateView later reads group
                            // "0" when it copies an item's menu rows into a new group.
                            fragment.menuList!!.deleteItemBySCItemId("0", siteId, comboId, "")
                            fragment.menuList!!.insertComboItems(items, siteId, comboId, "0")
                            return true
                        }
                    }
                }
                false
            } catch (e: ServiceException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                false
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                false
            }
        }

        /**
         * Returns the price text shown on a row. Price type 2 uses the item's own price; otherwise
         * a positive, non-empty pick count for the group uses AppUtils.getComboItemDisplayPrice;
         * anything else, including a failed parse, keeps the item's own price.
         */
        fun getComboItemPrice(
            fragment: ComboEditFragment,
            item: ComboDataCategoryList,
            position: Int
        ): String {
            var price = item.getItemPrice()
            try {
                // matchesPriceType reads only the first price type, so this branch covers every
                // group at once.
                if (fragment.matchesPriceType(2)) {
                    price = item.getItemPrice()
                } else if (fragment.comboCatPicks == null || Integer.parseInt(
                        fragment.comboCatPicks!![position]
                    ) > 0
                ) {
                    if (!fragment.comboCatPicks!![position].equals("", ignoreCase = true)) {
                        price = AppUtils.getComboItemDisplayPrice(
                            fragment.activity!!,
                            item,
                            fragment.siteId!!
                        )
                    } else {
                        price = item.getItemPrice()
                    }
                } else {
                    price = item.getItemPrice()
                }
            } catch (e: Exception) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return price!!
        }

        /**
         * Keeps one row per attribute id, the last one seen for each key; the output follows
         * HashMap key order, not the input order. For example, rows with ids A, B, A give two
         * rows, with the second A kept.
         */
        fun dedupeByAttrId(list: ArrayList<ComboDataCategoryList>): ArrayList<ComboDataCategoryList> {
            val result = ArrayList<ComboDataCategoryList>()
            val tempMap = HashMap<String, ComboDataCategoryList>()
            for (obj in list) {
                val key: String = obj.getAttrId()
                tempMap[key] = obj
            }
            for (key in tempMap.keys) {
                result.add(tempMap[key]!!)
            }
            return result
        }
    }

    /**
     * Recomputes the combo's price, regroups and redraws the list, and sets the status text and
     * primary button. It needs the views bound by onCreateView and the per-group lists filled; any
     * exception is logged and leaves the screen as it was.
     */
    fun refreshPriceAndButtons() {
        val application: BjsApplication? = BjsApplication.getInstance()
        var selections: BooleanArray? = application!!.comboSelections
        try {
            // The per-group completion flags live on the application object; they are created here
            // all false, sized to comboCatPicks, only if none exist yet.
            if (selections == null) {
                selections = BooleanArray(comboCatPicks!!.size)
                for (i in selections.indices) {
                    selections[i] = false
                }
                BjsApplication.getInstance()!!.comboSelections = selections
            }
            if (editComboDetails != null && editComboDetails!!.size > 0) {
                editComboDetails!!.clear()
            }
            // Reloading from the store makes the price and grouping follow whatever the detail and
            // selection screens wrote there.
            editComboDetails = menuList!!.editCombodetails
            if (editComboDetails != null && editComboDetails!!.size > 0) {
                // Price type 1: the rows' upcharges are summed and added to the combo price, e.g.
                // 1.50 on a 9.99 combo shows 1.50 as the extra and 11.49 as the total.
                if (matchesPriceType(1)) {
                    val priceTotal: String = AppUtils.getComboUpchargeTotal(
                        activity!!,
                        siteId!!, editComboDetails!!
                    )
                    if (!TextUtils.isEmpty(priceTotal)) {
                        addPriceToTotal(priceTotal, comboPrice!!)
                        priceText!!.text = AppUtils.formatPrice(priceTotal)
                    } else {
                        totalPriceText!!.text = "$$comboPrice"
                        optionsLayout!!.visibility = View.GONE
                        footerLayout!!.visibility = View.GONE
                    }
                } else if (matchesPriceType(3)) {
                    val interchangePrice: String = AppUtils.getInterchangePrice(
                        activity!!, siteId!!, editComboDetails!!
                    )
                    addPriceToTotal(interchangePrice, comboPrice!!)
                    priceText!!.text = AppUtils.formatPrice(interchangePrice)
                } else {
                    optionsLayout!!.visibility = View.GONE
                    footerLayout!!.visibility = View.GONE
                    orderTotal = AppUtils.getComboItemsTotal(editComboDetails!!)
                    totalPriceText!!.text = "$$orderTotal"
                }
            } else {
                priceText!!.text = "$0.00"
                totalPriceText!!.text = "$0.00"
            }
            // The list is drawn only when headers exist; grouping runs first so the adapter reads
            // the fresh childItemsByGroup.
            if (selectedIds != null && selectedIds!!.size > 0) {
                groupItemsByCategory(editComboDetails, comboList)
                if (comboAdapter == null) {
                    comboAdapter = ComboExpandableAdapter(
                        activity!!, selectedIds!!
                    )
                    comboListView!!.setAdapter(comboAdapter)
                } else {
                    comboAdapter!!.notifyDataSetChanged()
                }
                // Every group is expanded on each refresh, since the group click listener below
                // stops the user from toggling them.
                for (i in 0 until comboAdapter!!.mSelectedComboListHeaders.size) {
                    comboListView!!.expandGroup(i)
                }
                // Groups stay expanded: clicks on a group header are consumed
                comboListView!!.setOnGroupClickListener(ExpandableListView.OnGroupClickListener { _: ExpandableListView?, _: View?, _: Int, _: Long -> true })
            }
            // First completion pass, for price types other than 2: a group is complete when its
            // stored rows equal its pick count or its pick count is 0. For example, picks "2" with
            // two rows gives true, and picks "2" with one row gives false. A pick text like "-2"
            // parses to -2 and is marked false here but can be set true by the optional rule
            // below.
            if (!matchesPriceType(2) && editComboDetails != null && comboList != null && comboCatPicks != null) {
                for (k in comboCatPicks!!.indices) {
                    val items: ArrayList<ComboDataCategoryList> =
                        menuList!!.getCombodetailsbyCatId(comboList!![k])
                    val size: Int = Integer.valueOf(comboCatPicks!![k])
                    if (size == items.size || size == 0) {
                        selections[k] = true
                        BjsApplication.getInstance()!!.comboSelections = selections
                    } else {
                        selections[k] = false
                        BjsApplication.getInstance()!!.comboSelections = selections
                    }
                }
            }

            // Price type 2 needs no per-group picks, so any stored row makes the combo ready and
            // the remaining checks are skipped.
            if (matchesPriceType(2) && editComboDetails!!.size > 0) {
                statusText!!.setText(R.string.add_to_cart)
                primaryButton!!.visibility = View.VISIBLE
                if (BjsApplication.getInstance()!!.isChooseDifferent) {
                    primaryButton!!.text = getString(R.string.choose_different_item_btn_text)
                }
                return
            }

            // Second pass: groups whose quantity code is "1" or "2" become complete once
            // selectedCount reaches their pick count, e.g. 3 chosen against picks "2"; these flags
            // are only ever set to true here.
            for (i in 0 until comboCatPicks!!.size) {
                val qty = comboCatQtys!![i]
                if (!TextUtils.isEmpty(qty) && (qty == "1" || qty == "2")) {
                    if (Integer.parseInt(selectedCount!!) >= Integer.parseInt(comboCatPicks!![i])) {
                        selections[i] = true
                        BjsApplication.getInstance()!!.comboSelections = selections
                    }
                    continue
                }
                // Optional groups, with picks "0" or containing "-", are always complete.
                if (comboCatPicks!![i].equals("0", ignoreCase = true)
                    || comboCatPicks!![i].contains("-", ignoreCase = false)
                ) {
                    selections[i] = true
                    BjsApplication.getInstance()!!.comboSelections = selections
                }
            }
            // A single incomplete group switches the button to the proceed text; only when every
            // flag is true does it offer adding to or updating the cart.
            val storedSelections: BooleanArray = BjsApplication.getInstance()!!.comboSelections!!
            for (value in storedSelections) {
                if (!value) {
                    statusText!!.setText(R.string.proceed_to_select_text)
                    primaryButton!!.text = "Proceed to select \nnext item"
                    primaryButton!!.visibility = View.VISIBLE
                    return
                }
            }
            statusText!!.setText(R.string.add_to_cart)
            val application1: BjsApplication? = BjsApplication.getInstance()
            if (application1!!.isChooseDifferent) {
                primaryButton!!.text = getString(R.string.choose_different_item_btn_text)
            } else {
                primaryButton!!.text = "Add To Cart"
            }
            primaryButton!!.visibility = View.VISIBLE
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Adds priceString to comboPriceTmp and shows the sum, e.g. "1.50" and "8.99" give 10.49 and
     * "$10.49". A value that does not parse as a double leaves subtotal and the total text
     * unchanged.
     */
    private fun addPriceToTotal(priceString: String, comboPriceTmp: String) {
        try {
            val priceValue = priceString.toDouble()
            val totalPriceValue = comboPriceTmp.toDouble()
            subtotal = priceValue + totalPriceValue
            val decimalFormat = DecimalFormat("0.00")
            totalPriceString = decimalFormat.format(subtotal!!)
            totalPriceText!!.text = "$$totalPriceString"
        } catch (e: NumberFormatException) {
        }
    }

    // Compares the first combo price type with the given one
    fun matchesPriceType(flag: Int): Boolean {
        // A null or empty list, or a flag other than 1, 2 or 3, gives false; only index 0 is read,
        // so the types of later groups have no effect here.
        if (this.comboPriceTypes == null || this.comboPriceTypes!!.isEmpty()) {
            return false
        }
        return when (flag) {
            1 -> comboPriceTypes != null && comboPriceTypes!![0].equals("1", ignoreCase = true)

            2 -> comboPriceTypes != null && comboPriceTypes!![0].equals("2", ignoreCase = true)

            3 -> comboPriceTypes != null && comboPriceTypes!![0].equals("3", ignoreCase = true)

            else -> false
        }
    }

    /**
     * Opens the item detail screen for one combo row in edit mode. The bundle carries the row's
     * ids, nutrition text, the combo's per-group lists and three availability flags computed from
     * the row, and the screen is added above this one on the back stack.
     */
    fun openComboItemDetail(position: Int, comboDataCategoryList: ComboDataCategoryList, isFromComboSummary: Boolean) {
        try {
            val itemDetailFragment = ItemDetailFragment()
            val bundle = Bundle()
            bundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true)
            bundle.putString("MENUITEMID", comboDataCategoryList.getItemId())
            bundle.putString("ItemName", comboDataCategoryList.getComboCatIdName())
            bundle.putString("ItemPrice", comboPrice)
            bundle.putStringArrayList("ComboCatPick", comboCatPicks)
            bundle.putStringArrayList("ComboCatQty", comboCatQtys)
            bundle.putString("SizeCatId", sizeCatId)
            bundle.putString("SizeCatName", sizeCatName)
            bundle.putString("ComboName", comboName)
            bundle.putBoolean("IsFromComboSummary", isFromComboSummary)
            bundle.putSerializable("combo_detail", comboDataCategoryList)
            bundle.putString("selected_parent", comboDataCategoryList.getComboCatIdName())
            bundle.putInt("position", position)
            bundle.putString(
                "current_spl_instruction",
                comboDataCategoryList.getParsedSpecialInstruction()
            )
            // An empty SCItemId is passed as 0; a non-numeric one throws, and the outer catch then
            // skips opening the screen.
            if (TextUtils.isEmpty(comboDataCategoryList.getSCItemId())) {
                bundle.putInt("SCITEMID", 0)
            } else {
                bundle.putInt("SCITEMID", Integer.parseInt(comboDataCategoryList.getSCItemId()))
            }
            bundle.putString("SIZECATPLU", sizeCatPlu)
            bundle.putString("itemCatName", comboDataCategoryList.getItemCatName())
            bundle.putBoolean("isCombo", true)
            bundle.putStringArrayList("Selectedids", selectedIds)
            bundle.putStringArrayList("combo_list", comboList)
            bundle.putStringArrayList("ComboPriceType", comboPriceTypes)
            bundle.putInt("Showpage", position)
            bundle.putString("Combocatid", comboDataCategoryList.getComboCatId())
            bundle.putString("ComboItemid", comboDataCategoryList.getComboItemId())
            // This second ComboName entry, taken from the shown combo name, replaces the comboName
            // value put earlier under the same key.
            bundle.putString("ComboName", comboNameText!!.text.toString())
            bundle.putString("ComboCatIdName", comboDataCategoryList.getItemCatName())
            bundle.putString("Comboid", comboId)
            bundle.putString("EDIT_COMBO", "EDIT_COMBO")
            bundle.putString("ItemCalories", comboDataCategoryList.getItemCalories())
            bundle.putString("SubAttrCalories", comboDataCategoryList.getSubAttrCalories())
            bundle.putString("ItemNutritionNotes", comboDataCategoryList.getItemNutritionNotes())
            bundle.putString("AttrCalories", comboDataCategoryList.getAttrCalories())
            bundle.putString("ItemDisclaimer", comboDataCategoryList.getItemDisclaimer())
            bundle.putString("combo_up_price", comboDataCategoryList.getComboItemUpCharge())
            bundle.putString("combo_cat_pick_type", comboDataCategoryList.getComboCatPickType())
            bundle.putInt(
                "is_item_auto_selected",
                comboDataCategoryList.getAutomaticallyInserted()
            )
            // NotAvailMenuItem is true when the row's availability flag is not "1", or when it is
            // "1" but its day-and-time window says unavailable now; with no window it is false.
            if (comboDataCategoryList.getItemAvailabilityTemp().equals("1", ignoreCase = true)) {
                bundle.putBoolean("NotAvailMenuItem", false)
                if (!TextUtils.isEmpty(comboDataCategoryList.getAvailableDayTime())) {
                    val isAvailable: Boolean =
                        AppUtils.getInstance().isAvailableForTime(
                            context!!, comboDataCategoryList.getAvailableDayTime()
                        )
                    bundle.putBoolean("NotAvailMenuItem", !isAvailable)
                } else {
                    bundle.putBoolean("NotAvailMenuItem", false)
                }
            } else {
                bundle.putBoolean("NotAvailMenuItem", true)
            }
            // NotAvailMenuItemForTime repeats the time check on its own and, when it fails, adds
            // the row's message for that window.
            if (!TextUtils.isEmpty(comboDataCategoryList.getAvailableDayTime())) {
                if (!AppUtils.getInstance()
                        .isAvailableForTime(context!!, comboDataCategoryList.getAvailableDayTime())
                ) {
                    bundle.putBoolean("NotAvailMenuItemForTime", true)
                    bundle.putString(
                        "NotAvailTimeMsg",
                        comboDataCategoryList.getAvailableDayTimeMsg()
                    )
                } else {
                    bundle.putBoolean("NotAvailMenuItemForTime", false)
                }
            } else {
                bundle.putBoolean("NotAvailMenuItemForTime", false)
            }
            // The order type comes from the memory preferences; the hidden flag is put only when
            // true, so the detail screen sees no key at all for visible items.
            val isHiddenForOrderType = OrderTypeFilter.isHiddenForOrderType(
                comboDataCategoryList, PreferenceStore.getMemoryPrefsForOrderType(
                    activity
                ).getString("OrderType", null)
            )
            if (isHiddenForOrderType) {
                bundle.putBoolean("NotAvailMenuForOrderType", isHiddenForOrderType)
            }
            itemDetailFragment.setArguments(bundle)
            // A failure to record the fragment tag is logged and does not stop the screen from
            // opening.
            try {
                AppUtils.setCurrentFragmentTag(
                    activity!!, getString(R.string.tag_item_detail_fragment)
                )
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            val bjsFragmentManager = fragmentManager
            val fragmentTransaction = bjsFragmentManager!!.beginTransaction()
            // add, not replace, keeps this fragment alive under the detail screen, so it is back
            // in place with its state when the user returns.
            fragmentTransaction.add(
                R.id.content_frame,
                itemDetailFragment,
                getString(R.string.tag_item_detail_fragment)
            )
            fragmentTransaction.addToBackStack(getString(R.string.tag_item_detail_fragment))
            fragmentTransaction.commit()
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Opens the combo selection screen with the combo's per-group lists, in full_screen_container,
     * replacing what is shown there and adding a back-stack entry.
     */
    fun openComboItemSelection(position: Int) {
        val comboSelectFragment = ComboSpecialFragment()
        val bundle = Bundle()
        // Passing -1 leaves the position key out of the bundle.
        if (position != -1) {
            bundle.putInt("position", position)
        }
        bundle.putStringArrayList("ComboCatQty", comboCatQtys)
        bundle.putStringArrayList("Selectedids", selectedIds)
        bundle.putStringArrayList("ComboPriceType", comboPriceTypes)
        bundle.putStringArrayList("Combocatid", comboList)
        bundle.putStringArrayList("ComboCatPick", comboCatPicks)
        bundle.putString("Comboid", comboId)
        bundle.putString("ComboName", comboName)
        bundle.putBoolean("IsFromComboSummary", false)
        bundle.putBoolean("is_from_add_item", true)
        bundle.putString("COMBOIMAGEURL", comboImageUrlAlt)
        bundle.putString("COMBOPRICE", comboPrice)
        comboSelectFragment.setArguments(bundle)
        val fragmentManager = fragmentManager
        // The same Bundle object was already given to setArguments, so this key still reaches the
        // new fragment; it is true whenever comboList is set.
        bundle.putBoolean("isChooseDifferent", comboList != null)
        val beginTransaction = fragmentManager!!.beginTransaction()
        beginTransaction.replace(
            R.id.full_screen_container, comboSelectFragment,
            resources.getString(R.string.title_menuItemFragment)
        )
        beginTransaction.addToBackStack(null)
        beginTransaction.commit()
    }

    /**
     * Rebuilds childItemsByGroup: one empty list per parent id, then the rows sorted by display
     * order and placed into the list whose id matches their comboCatId. Rows whose category
     * matches no parent id are not shown. It also refreshes selectedCount, which the group headers
     * and the completion checks read.
     */
    fun groupItemsByCategory(
        comboDataCategoryList: ArrayList<ComboDataCategoryList>?,
        parentIds: ArrayList<String>?
    ) {
        childItemsByGroup = ArrayList<ArrayList<ComboDataCategoryList>>()
        // The count is taken from the freshly stored edit rows, not from the list passed in.
        this.selectedCount =
            OrderHelper.countComboQuantity(menuList!!.editCombodetails, parentIds, "0")
        val parentIdsSize: Int = parentIds!!.size
        var i = 0
        // Each group gets a list even when it has no rows, so the adapter can index every header
        // position.
        while (i < parentIdsSize) {
            val items = ArrayList<ComboDataCategoryList>()
            childItemsByGroup!!.add(items)
            i++
        }
        if (comboDataCategoryList != null && comboDataCategoryList.size > 0) {
            // The sort changes the caller's list in place, so editComboDetails is reordered too.
            comboDataCategoryList.sortWith(Comparator { first: ComboDataCategoryList?, second: ComboDataCategoryList? ->
                if (first!!.getItemDispOrder() === second!!.getItemDispOrder()) {
                    return@Comparator 0
                }
                // Non-digits are stripped and the remaining digit strings are compared as text;
                // for example "A2" and "B1" become "2" and "1", so the row with "B1" sorts first.
                if (first!!.getItemDispOrder() != null && second!!.getItemDispOrder() != null) {
                    val orig1 = first!!.getItemDispOrder()
                    val digitOnly = orig1.replace(Regex("[^\\d]"), "")

                    val orig2 = second!!.getItemDispOrder()
                    val digitOnly2 = orig2.replace(Regex("[^\\d]"), "")
                    return@Comparator digitOnly.compareTo(digitOnly2)
                }
                // If exactly one display order is null, this returns -1 when the first row's is
                // null and 1 otherwise.
                if (first!!.getItemDispOrder() == null) -1 else 1
            })
        }
        val parentIdsSize2: Int = parentIds.size
        // Matching ignores case, and a row whose category is null is skipped.
        for (groupIndex in 0 until parentIdsSize2) {
            val iterator: Iterator<ComboDataCategoryList> =
                comboDataCategoryList!!.iterator()
            while (iterator.hasNext()) {
                val item: ComboDataCategoryList = iterator.next()
                if (item.getComboCatId() != null &&
                    item.getComboCatId().equals(parentIds[groupIndex], ignoreCase = true)
                ) {
                    childItemsByGroup!![groupIndex].add(item)
                }
            }
        }
    }

    @JvmField var statusText: TextView? = null
    private var dollarPriceText: TextView? = null

    @JvmField var bottomSheet: BottomSheetDialog? = null
    private var comboImageUrl: String? = null
    private val backClickListener = CartDialogClickListener(this, 0)

    private var secondaryButton: Button? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Draws one group per header in mSelectedComboListHeaders and one row per item of
     * childItemsByGroup, reading the fragment's per-group lists directly, so a refresh only needs
     * notifyDataSetChanged.
     */
    inner class ComboExpandableAdapter(
        private val mContext: Context,
        val mSelectedComboListHeaders: ArrayList<String>
    ) : BaseExpandableListAdapter() {
        @JvmField val DEFAULT_VALUE = 0
        /** The fragment this adapter draws, for the Java click listeners. */
        @JvmField val fragment: ComboEditFragment = this@ComboEditFragment

        /**
         * Text for the special-instructions line; when it is not the first text in the
         * description, two line breaks separate it from the text above.
         */
        fun buildSpecialInstructionsHtml(special_instruction: String, isFirstItem: Boolean): String {
            return if (isFirstItem) {
                "<Strong>Special Instructions</Strong>: $special_instruction"
            } else {
                "<br><br><Strong>Special Instructions</Strong>: $special_instruction"
            }
        }

        /**
         * Sets a row's price label. Outside price type 2 in a group with a non-zero pick count, a
         * non-zero price shows with a leading "+" and zero hides the label; otherwise any
         * non-empty price shows as it is. Unlike matchesPriceType, this reads the price type at
         * the row's own group position.
         */
        fun bindPriceLabel(view: TextView?, price: String, position: Int) {
            if (view == null) return
            if (!comboPriceTypes!![position].equals("2", ignoreCase = true)
                && !comboCatPicks!![position].equals("0", ignoreCase = true)
            ) {
                // Price "0.00" parses to 0.0, so it hides the label; "1.25" shows as "+" followed
                // by the formatted price.
                if (!TextUtils.isEmpty(price) && price.toDouble() != 0.0) {
                    view.visibility = View.VISIBLE
                    view.text = "+" + AppUtils.formatPrice(price)
                } else {
                    view.visibility = View.GONE
                }
            } else if (!TextUtils.isEmpty(price)) {
                view.visibility = View.VISIBLE
                view.text = AppUtils.formatPrice(price)
            } else {
                view.visibility = View.GONE
            }
        }


        /**
         * Fills a row's description with its HTML text and, when the row's XML mentions special
         * instructions, appends them. A cached parsed instruction is used directly; otherwise the
         * XML is parsed with a SAX handler that receives the view and text through
         * ParseCallbackState.
         */
        fun setHtmlDescription(
            current_selected_item: ComboDataCategoryList,
            itemDescription: TextView?,
            itemHtmlDescription: String
        ) {
            try {
                if ((current_selected_item.getWritexml() != null)
                    && current_selected_item.getWritexml().contains(
                        "Special Instructions",
                        ignoreCase = false
                    )
                ) {
                    // The parsed instruction is passed as the first item when the HTML description
                    // is empty, so no line breaks lead the text.
                    if (current_selected_item.getParsedSpecialInstruction() != null) {
                        val specialInstruction: String =
                            current_selected_item.getParsedSpecialInstruction()
                        itemDescription!!.text = Html.fromHtml(
                            itemHtmlDescription +
                                    buildSpecialInstructionsHtml(
                                        specialInstruction,
                                        itemHtmlDescription.length == 0
                                    )
                        )
                    } else {
                        // A new parser per call; the handler is set to look for the "Special
                        // Instructions" entry and works through the state object, not a return
                        // value.
                        val saxParser: SAXParser =
                            SAXParserFactory.newInstance().newSAXParser()
                        val container: ParseCallbackState =
                            ParseCallbackState(
                                itemDescription,
                                itemHtmlDescription,
                                this, current_selected_item,
                                this@ComboEditFragment
                            )
                        val parser: VariantXmlHandler =
                            VariantXmlHandler(
                                "Special Instructions",
                                container
                            )
                        saxParser.parse(
                            InputSource(StringReader(current_selected_item.getWritexml())),
                            parser
                        )
                    }
                } else {
                    itemDescription!!.text = Html.fromHtml(itemHtmlDescription)
                }
            } catch (e: ParseCompletedException) {
                logger.log(Level.INFO, "Parsing completed", e)
            } catch (e: SAXException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }


        /**
         * Rows come straight from childItemsByGroup, which groupItemsByCategory rebuilds, so
         * positions refer to the grouping of the last refresh.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return childItemsByGroup!![groupPosition][childPosition]
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        /**
         * Binds one row: the name, with its quantity when above 1, the "free" tag for
         * automatically inserted rows, the description and count for selected rows, the check box,
         * the price and three click listeners. On an exception the row is returned as far as it
         * was bound.
         */
        override fun getChildView(
            groupPosition: Int, childPosition: Int, isLastChild: Boolean,
            convertView: View?, viewGroup: ViewGroup
        ): View? {
            val child = getChild(groupPosition, childPosition) as ComboDataCategoryList
            val holder: ViewHolder
            val view: View?
            try {
                // A recycled view already carries its ViewHolder in the tag, so lookups run only
                // for newly inflated rows.
                if (convertView != null) {
                    holder = convertView.tag as ViewHolder
                    view = convertView
                } else {
                    holder = ViewHolder()
                    view = (mContext.getSystemService("layout_inflater") as LayoutInflater)
                        .inflate(R.layout.edit_combo_item, null)
                }
            } catch (e: NumberFormatException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                return convertView
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                return convertView
            }
            if (convertView == null) {
                try {
                    holder.comboNameText = view!!.findViewById<TextView>(R.id.combo_item_name)
                    holder.priceText = view.findViewById<TextView>(R.id.combo_item_price)
                    holder.minusImage = view.findViewById<ImageView>(R.id.combo_item_minus)
                    holder.plusImage = view.findViewById<ImageView>(R.id.combo_item_plus)
                    holder.freeItemText = view.findViewById<TextView>(R.id.combo_item_free)
                    holder.itemCountText = view.findViewById<TextView>(R.id.combo_item_count)
                    holder.itemCountText!!.typeface = regularFont
                    holder.comboLayout = view.findViewById<LinearLayout>(R.id.combo_item_layout)
                    holder.comboItemLayout = view.findViewById<RelativeLayout>(R.id.combo_item_row)
                    holder.comboCheckImage = view.findViewById<ImageView>(R.id.combo_item_check)
                    holder.descriptionText = view.findViewById<TextView>(R.id.combo_item_desc)
                    view.tag = holder
                } catch (e: NumberFormatException) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    return view
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    return view
                }
            }
            try {
                // The plus button shows for price type 2 and for optional groups, with picks "0"
                // or containing "-"; groups with a fixed pick count hide it.
                if (!matchesPriceType(2)
                    && !comboCatPicks!![groupPosition].equals("0", ignoreCase = true)
                    && !comboCatPicks!![groupPosition].contains("-", ignoreCase = true)
                ) {
                    holder.plusImage?.visibility = View.GONE
                } else {
                    holder.plusImage?.visibility = View.VISIBLE
                }
                // Listeners are set again on every bind because recycled views may come from
                // another row.
                holder.minusImage?.setOnClickListener(
                    ClickHandler(this@ComboEditFragment, groupPosition, child, 8)
                )
                holder.plusImage?.setOnClickListener(
                    DialogClickListener(29, this@ComboEditFragment, child)
                )
                holder.comboNameText?.typeface = semiBoldFont
                holder.priceText?.typeface = boldFont
                // The free tag shows only for rows whose automatically-inserted value is 1.
                if (holder.freeItemText != null) {
                    holder.freeItemText!!.typeface = boldFont
                    holder.freeItemText!!.visibility =
                        if (child.getAutomaticallyInserted() == 1) View.VISIBLE else View.GONE
                }
                val displayName: String
                // An attribute quantity of 2 names the row, for example, "Fries (2)"; a
                // non-numeric quantity throws and the row is returned without the rest of its
                // binding.
                if (Integer.parseInt(child.getAttrQuantity()) > 1) {
                    displayName = child.getComboCatIdName() + " (" + child.getAttrQuantity() + ")"
                } else {
                    displayName = child.getComboCatIdName()!!
                }
                holder.comboNameText?.text = displayName
                // The HTML description is built once per row object and cached on it, so later
                // binds of a selected row skip the store lookup.
                if (child.isSelected() && holder.descriptionText != null) {
                    val itemHtmlDescription: String
                    if (child.getGeneratedHtmlDescription() == null) {
                        itemHtmlDescription = AppUtils.getItemHtmlDescription(
                            activity!!, siteId!!, child.getSCItemId(),
                            child.getItemId(), child.getComboCatId(), true
                        )
                        child.setGeneratedHtmlDescription(itemHtmlDescription)
                    } else {
                        itemHtmlDescription = child.getGeneratedHtmlDescription()
                    }
                    holder.descriptionText!!.typeface = regularFont
                    setHtmlDescription(child, holder.descriptionText, itemHtmlDescription)
                }
                // The count label is shown whenever AppUtils returns a non-empty description for
                // the row.
                if (!TextUtils.isEmpty(
                        AppUtils.getItemHtmlDescription(
                            activity!!, siteId!!, child.getSCItemId(),
                            child.getItemId(), child.getComboCatId(), false
                        )
                    )
                ) {
                    holder.itemCountText!!.visibility = View.VISIBLE
                } else {
                    holder.itemCountText!!.visibility = View.GONE
                }
                val countText = AppUtils.toCountText(
                    AppUtils.getItemHtmlDescription(
                        activity!!, siteId!!, child.getSCItemId(),
                        child.getItemId(), child.getComboCatId(), false
                    )
                )
                // Text of two or more characters is shown without its first character; for example
                // "x3" would show as "3".
                if (!TextUtils.isEmpty(countText) && countText.length > 1) {
                    holder.itemCountText!!.text = countText.substring(1, countText.length)
                }
                // The details area follows the row's selected state, and a click on the row goes
                // to ComboItemClickListener with this adapter and the row's positions.
                if (holder.comboItemLayout != null && holder.comboCheckImage != null) {
                    holder.comboLayout!!.visibility =
                        if (!child.isSelected()) View.GONE else View.VISIBLE
                    holder.comboCheckImage!!.setImageResource(
                        if (child.isSelected()) R.drawable.check_box_selected else R.drawable.check_box_unselected
                    )
                    holder.comboItemLayout!!.setOnClickListener(
                        ComboItemClickListener(this, child, groupPosition, childPosition)
                    )
                }
                // The price comes from the companion helper, so the rules in getComboItemPrice
                // decide the value and bindPriceLabel decides how it is shown.
                val price = getComboItemPrice(this@ComboEditFragment, child, groupPosition)
                bindPriceLabel(holder.priceText, price, groupPosition)
                return view
            } catch (e: NumberFormatException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                return view
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                return view
            }
        }

        /**
         * When groupPosition equals the number of lists, for example a fourth header with only
         * three category lists, this returns 0 instead of reading past the end.
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            return if (childItemsByGroup!!.size == groupPosition) {
                0
            } else {
                childItemsByGroup!![groupPosition].size
            }
        }

        override fun getGroup(groupPosition: Int): Any {
            return mSelectedComboListHeaders[groupPosition]
        }

        override fun getGroupCount(): Int {
            return mSelectedComboListHeaders.size
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * Binds one group header: its name, a pick-count line, the empty-state layout, the add
         * button and the check mark. The count wording depends on the group's quantity code and
         * pick rule, and a group whose row count reaches its pick number shows the check mark in
         * place of the add button.
         */
        override fun getGroupView(
            groupPosition: Int, isExpanded: Boolean, convertView: View?,
            viewGroup: ViewGroup
        ): View? {
            val groups = mSelectedComboListHeaders
            val itemCount: String
            var pickCount: String
            val view: View?
            val holder: ViewHolder
            try {
                // Picks such as "-2" lose their first character, so pickCount "2" is the limit of
                // an optional group.
                itemCount = "" + childItemsByGroup!![groupPosition].size
                pickCount = comboCatPicks!![groupPosition]
                if (pickCount.contains("-", ignoreCase = false)) {
                    pickCount = pickCount.substring(1, pickCount.length)
                }
                // Inflation and the first lookups share the holder logic of getChildView; a
                // failure here returns the old view or null.
                if (convertView != null) {
                    holder = convertView.tag as ViewHolder
                    view = convertView
                } else {
                    holder = ViewHolder()
                    view = (mContext.getSystemService("layout_inflater") as LayoutInflater)
                        .inflate(R.layout.combo_edit_group, null)
                }
            } catch (e: Exception) {
                return convertView
            }
            if (convertView == null) {
                try {
                    holder.groupNameText = view!!.findViewById<TextView>(R.id.combo_group_name)
                    view.findViewById<TextView>(R.id.combo_group_label).typeface = regularFont
                    holder.selectionCountText = view.findViewById<TextView>(R.id.combo_group_count)
                    holder.emptyLayout = view.findViewById<LinearLayout>(R.id.combo_group_empty)
                    holder.addButton = view.findViewById<Button>(R.id.combo_group_add)
                    holder.addButton!!.typeface = boldFont
                    holder.checkImage = view.findViewById<ImageView>(R.id.combo_group_check)
                    view.tag = holder
                } catch (e: Exception) {
                    return view
                }
            }
            try {
                if (holder.groupNameText != null) {
                    holder.groupNameText!!.text = groups[groupPosition]
                    holder.groupNameText!!.typeface = semiBoldFont
                }
                // Price type 2 shows no pick counts at all.
                if (matchesPriceType(2)) {
                    holder.selectionCountText?.visibility = View.GONE
                } else if (comboCatPicks != null && comboCatPicks!!.size > 0) {
                    if (holder.selectionCountText != null) {
                        holder.selectionCountText!!.typeface = regularFont
                        try {
                            val qty = comboCatQtys!![groupPosition]
                            // Quantity codes "1" and "2" count selectedCount across the combo
                            // against the pick number, e.g. "1 of 2"; optional groups with a limit
                            // prefix "(Optional)" to their own row count; picks "0" shows
                            // "(Optional)" alone. The exact layout comes from the
                            // combo_group_pick_count string.
                            if (!TextUtils.isEmpty(qty) && (qty == "1" || qty == "2")) {
                                holder.selectionCountText!!.text = String.format(
                                    resources.getString(R.string.combo_group_pick_count),
                                    selectedCount,
                                    pickCount
                                )
                            } else if (comboCatPicks!![groupPosition].contains("-", ignoreCase = false)) {
                                holder.selectionCountText!!.text = "(Optional) " + String.format(
                                    resources.getString(R.string.combo_group_pick_count),
                                    itemCount,
                                    pickCount
                                )
                            } else if (comboCatPicks!![groupPosition] == "0") {
                                holder.selectionCountText!!.visibility = View.VISIBLE
                                holder.selectionCountText!!.text = "(Optional)"
                            } else {
                                holder.selectionCountText!!.text = String.format(
                                    resources.getString(R.string.combo_group_pick_count),
                                    itemCount,
                                    pickCount
                                )
                            }
                        } catch (e: Exception) {
                            holder.selectionCountText!!.text = String.format(
                                resources.getString(R.string.combo_group_pick_count),
                                itemCount,
                                pickCount
                            )
                        }
                    }
                }
                // The empty-state layout shows only for a group with no rows.
                if (childItemsByGroup!![groupPosition].size == 0) {
                    holder.emptyLayout!!.visibility = View.VISIBLE
                } else {
                    holder.emptyLayout!!.visibility = View.GONE
                }
                // A group is complete when its row count equals the pick number, e.g. two rows
                // against picks "2" or "-2". For picks "0" an empty group matches 0 but keeps the
                // add button, since optional groups can always take more.
                if (comboCatPicks != null && comboCatPicks!!.size > 0
                    && childItemsByGroup!![groupPosition].size == Integer.parseInt(pickCount)
                ) {
                    if (comboCatPicks!![groupPosition].equals("0", ignoreCase = true)) {
                        holder.addButton?.visibility = View.VISIBLE
                    } else {
                        holder.addButton?.visibility = View.GONE
                        holder.checkImage?.visibility = View.VISIBLE
                        holder.selectionCountText?.visibility = View.INVISIBLE
                    }
                } else {
                    holder.addButton?.visibility = View.VISIBLE
                    if (holder.selectionCountText != null && comboCatPicks != null && comboCatPicks!!.size > 0) {
                        if (comboCatPicks!![groupPosition].equals("0", ignoreCase = true)) {
                            holder.selectionCountText!!.visibility = View.INVISIBLE
                        } else {
                            holder.selectionCountText!!.visibility = View.VISIBLE
                        }
                    }
                }
                // The add button's listener carries the group position, so each header opens the
                // selection for its own group.
                if (holder.addButton != null) {
                    holder.addButton!!.typeface = semiBoldFont
                    holder.addButton!!.setOnClickListener(
                        ArticleClickListener(this@ComboEditFragment, groupPosition, 8)
                    )
                }
                // For quantity codes "1" and "2" this last check wins: once selectedCount reaches
                // the pick number the add button hides and the check shows, whatever the row count
                // says. Other non-empty codes end binding here.
                val qty = comboCatQtys!![groupPosition]
                if (!TextUtils.isEmpty(qty)) {
                    if (qty != "1" && qty != "2") {
                        return view
                    }
                    if (Integer.parseInt(selectedCount!!) >= Integer.parseInt(comboCatPicks!![groupPosition])) {
                        holder.addButton!!.visibility = View.GONE
                        holder.selectionCountText?.visibility = View.INVISIBLE
                        holder.checkImage?.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // The row is returned as far as it could be bound
            }
            return view
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }
    }

    /**
     * Loads one cart line of the combo from the server and rewrites its local menu rows, then
     * opens the item detail screen for it on success. doInBackground returns a status text that
     * onPostExecute maps to a screen or a message.
     */
    inner class CartItemFetchTask(
        private val comboEditingItem: ComboDataCategoryList,
        private var position: Int,
        private var showSummary: Boolean,
        private val useAltProgress: Boolean
    ) : AsyncTask<Any?, Any?, Any?>() {
        /**
         * "1" stored, "2" empty data, "3" a server status other than "1" or no JSON, "-903" a 401,
         * "0" any other exception, and a text for an SSL failure; any other HTTP code leaves ""
         * and ends in the connection message.
         */
        private var status = ""

        /**
         * Keeps the entities whose SCItemId matches, ignoring case, with one per attribute name,
         * the last one seen; the output follows HashMap key order.
         */
        private fun filterBySCItemId(
            menuEntities: java.util.ArrayList<MenuEntity>,
            scItemId: String
        ): java.util.ArrayList<MenuEntity> {
            val combinedList = java.util.ArrayList<MenuEntity>()
            val tempMap: HashMap<String, MenuEntity> = HashMap<String, MenuEntity>()

            for (obj in menuEntities) {
                if (obj.getSCItemId() != null && obj.getSCItemId().equals(scItemId, ignoreCase = true)) {
                    val key: String = obj.getAttrName()
                    tempMap[key] = obj
                }
            }
            for (key in tempMap.keys) {
                combinedList.add(tempMap[key]!!)
            }
            return combinedList
        }



        /**
         * Reads the cart order type, picks the dine-in or group-order endpoint, fetches the cart
         * line for the edited row's item, and on success replaces that line's stored menu rows.
         */
        override fun doInBackground(vararg params: Any?): Any? {
            val orderType: String?
            val cartCustomerId: String?
            val isDineIn: Boolean
            try {
                // The order type defaults to the dine-in text when the group-order preferences
                // have none, so a fresh install uses the dine-in endpoint.
                val sharedPreferences: SharedPreferences =
                    activity!!.getSharedPreferences("grouporder", Context.MODE_PRIVATE)
                orderType =
                    sharedPreferences.getString(
                        "SHOPPING_CART_ORDER_TYPE",
                        activity!!.resources.getString(R.string.order_type_dinein)
                    )
                cartCustomerId = customerId
                isDineIn = orderType!!.equals(
                    resources.getString(R.string.order_type_dinein),
                    ignoreCase = true
                )
            } catch (e: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                status = "INTERNET_UNAVAILABILITY_EXCEPTION"
                return status
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                status = "0"
                return status
            }
            try {
                val url: String
                // Dine-in requests are keyed by customer id; group-order requests use the group
                // order's pId instead.
                if (isDineIn) {
                    url =
                        "https://orders.example/Services/OOS.svc/GetShoppingCartItemWValidation" + "/" + cartCustomerId + "/" + siteId + "/" + comboEditingItem.getItemId()
                } else {
                    val pId: String = GroupOrderPrefs.getGroupOrder(activity!!).pId
                    url =
                        "https://orders.example/Services/GroupOrder.svc/GetGOShoppingCartItem" + "/" + pId + "/" + siteId + "/" + comboEditingItem.getItemId()
                }
                val response: BjsHttpResponse =
                    BjsHTTPClient.doGet(
                        context!!, url, true
                    )
                // Only a 200 response is parsed; the response headers are saved first, as in the
                // other requests here.
                if (response.getStatusCode() == 200) {
                    AppUtils.saveResponseHeaders(activity!!, response.getHeaders())
                    if (response.getResponseJson() != null) {
                        val parser = JsonParser()
                        // A dine-in cart line comes under GetShoppingCartItemWValidationResult, a
                        // group-order one under GetGOShoppingCartItemResult.
                        val cartItemResult: MenuEntitySuper = if (orderType.equals(
                                resources.getString(R.string.order_type_dinein),
                                ignoreCase = true
                            )
                        ) {
                            (parser.fromJson(
                                ShoppingcartEditMenuEntityContainer::class.java,
                                response.getResponseJson()
                            ) as ShoppingcartEditMenuEntityContainer)
                                .getGetShoppingCartItemWValidationResult()
                        } else {
                            (parser.fromJson(
                                GOShoppingcartEditMenuEntityContainer::class.java,
                                response.getResponseJson()
                            ) as GOShoppingcartEditMenuEntityContainer)
                                .getGetGOShoppingCartItemResult()
                        }
                        // Status "1" with at least one item is the only path that writes to the
                        // store and yields "1".
                        if ("1" == cartItemResult.getStatus()) {
                            val items: ArrayList<MenuEntity> = cartItemResult.getData()!!
                            if (!items.isEmpty()) {

                                val duplicateScItemIds: java.util.ArrayList<MenuEntity> =
                                    filterBySCItemId(
                                        items,
                                        comboEditingItem.getSCItemId()
                                    )
                                // Server rows do not carry the combo's category and combo item
                                // ids, so the edited row's values are copied onto each entity
                                // before storage.
                                for (entity in duplicateScItemIds) {
                                    entity.setComboCatId(
                                        comboEditingItem.getComboCatId()
                                    )
                                    entity.setComboItemId(
                                        comboEditingItem.getComboItemId()
                                    )
                                }
                                // Both deletes run before the insert, so the rows kept for this
                                // SCItemId are rebuilt from the server copy; the final two calls
                                // then reset defaults and mark the rows as present.
                                menuList!!.deleteMenuItemsByScItemId(
                                    comboEditingItem.getSCItemId()
                                )
                                menuList!!.deleteItemBySCItemId(
                                    comboEditingItem.getSCItemId(),
                                    siteId,
                                    comboEditingItem.getCatId(),
                                    comboEditingItem.getItemId()
                                )
                                menuList!!.insertEditMenuItems(
                                    duplicateScItemIds,
                                    siteId,
                                    comboEditingItem.getCatId(),
                                    comboEditingItem.getSCItemId()
                                )
                                menuList!!.UpdateComboMenuTableDefault(
                                    comboEditingItem.getItemId(),
                                    comboEditingItem.getSCItemId(),
                                    comboEditingItem.getCatId(),
                                    siteId,
                                    comboEditingItem.getComboCatId()

                                )
                                menuList!!.setMenuItemsExists(
                                    comboEditingItem.getItemId(),
                                    comboEditingItem.getSCItemId()
                                )
                                status = "1"
                            } else {
                                status = "2"
                            }
                        } else {
                            status = "3"
                        }
                        return status
                    }
                    // A 200 without JSON counts as a server problem, "3".
                    status = "3"
                    return status
                }
                // A 401 becomes "-903", which onPostExecute treats as an expired session; any
                // other code returns the empty status.
                if (response.getStatusCode() == 401) {
                    status = "-903"
                }
                return status
            } catch (e: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                status = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                status = "0"
            }
            return status
        }

        /**
         * Dismisses the progress dialog, then maps the status: "-903" ends the session, the SSL
         * text and "0" save headers through the alternate path, "1" opens the detail screen, "2"
         * and "3" show toasts, and anything else, including "", shows the connection message.
         */
        override fun onPostExecute(result: Any?) {
            val resp = result as String
            super.onPostExecute(resp)
            try {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
                if (!TextUtils.isEmpty(resp) && "-903" == resp) {
                    AppUtils.handleSessionExpired(activity!!)
                } else if (!TextUtils.isEmpty(resp) && resp.equals(
                        "INTERNET_UNAVAILABILITY_EXCEPTION",
                        ignoreCase = true
                    )
                ) {
                    AppUtils.saveResponseHeadersAlt(activity!!)
                } else if ("1" == resp) {
                    openComboItemDetail(position, comboEditingItem, showSummary)
                } else if ("2" == resp) {
                    Toast.makeText(activity!!, "Error in Calling Menu API", Toast.LENGTH_SHORT)
                        .show()
                } else if ("3" == resp) {
                    Toast.makeText(
                        activity!!,
                        "Problem with server try later",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if ("0" == resp) {
                    AppUtils.saveResponseHeadersAlt(activity!!)
                } else {
                    Toast.makeText(activity!!, "Connection time out", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        /**
         * The dialog is created and shown on the main thread before the background work starts,
         * and doInBackground leaves it for onPostExecute to dismiss.
         */
        override fun onPreExecute() {
            progressDialog = if (useAltProgress) {
                FunFactDialog.getInstance(activity!!)
            } else {
                LoadingDialog.obtain(activity!!)
            }
            progressDialog!!.show()
            super.onPreExecute()
        }
    }

    /**
     * Runs fetchAndStoreComboItems off the main thread behind a progress dialog; the Boolean
     * result is only logged.
     */
    inner class ComboFetchTask(
        private val comboId: String,
        private val siteId: String,
        private val useAltProgress: Boolean
    ) : AsyncTask<Any?, Any?, Any?>() {
        override fun doInBackground(vararg params: Any?): Any? {
            return try {
                val result: Boolean = fetchAndStoreComboItems(
                    this@ComboEditFragment,
                    activity!!,
                    comboId,
                    siteId
                )
                // The menu-fetched flag is set after the call returns, even when it returned
                // false.
                BjsApplication.getInstance()!!.menuFetched = true
                result
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                false
            }
        }

        /**
         * The success log runs only if the progress dialog was still set, since it sits inside the
         * dismissal check.
         */
        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as Boolean)
            if (progressDialog != null) {
                progressDialog!!.dismiss()
                progressDialog = null
                if (result) {
                    logger.log(Level.INFO, "menu items fetched and inserted to database")
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = if (useAltProgress) {
                FunFactDialog.getInstance(activity!!)
            } else {
                LoadingDialog.obtain(activity!!)
            }
            progressDialog!!.show()
        }
    }

    /**
     * Sends the edited combo to the cart. When a different item was chosen it first removes cart
     * lines that are no longer part of the combo; it then posts every edited row and, on success,
     * clears the combo screens and shows the menu.
     */
    inner class AddToCartTask(
        private val useAltProgress: Boolean
    ) : AsyncTask<Any?, Any?, Any?>() {
        private val comboGroupIdKey = "ComboGroupId"
        /**
         * Holds the raw JSON on success, "-903" on a 401, the SSL text on an SSL failure, and
         * stays "" otherwise; onPostExecute reads this field as well as the result.
         */
        private var responseText = ""

        // Removes the given cart items, sent as one "~"-separated SCItemId value
        fun removeCartItems(ids: ArrayList<String>): Boolean {
            // Ids "11" and "12" give "11~12": each id is followed by "~" and the last "~" is cut
            // off below. An empty list sends "".
            var joined = ""
            for (id in ids) {
                joined = joined + id + "~"
            }
            var removed = false
            if (joined.endsWith("~", ignoreCase = false)) {
                joined = joined.substring(0, joined.length - 1)
            }
            val requestBody = JSONObject()
            try {
                requestBody.put("SCItemId", joined)
            } catch (e: JSONException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            try {
                val request = BjsPOSTRequest()
                request.setRequestUrl("https://orders.example/Services/OOS.svc/RemoveShoppingCartItem")
                request.setHeadersRequired(true)
                request.setLoginOrRegToBePerformed(false)
                val json = requestBody.toString()
                request.setRequestJson(json.trim { it <= ' ' })
                val response: BjsHttpResponse = BjsHTTPClient.doPost(activity!!, request)
                // Only a 200 counts as removed; exceptions are logged and return false.
                if (response.getStatusCode() == 200) {
                    AppUtils.saveResponseHeaders(activity!!, response.getHeaders())
                    removed = true
                }
                return removed
            } catch (e: ServiceException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: IOException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                e.printStackTrace()
            }
            return removed
        }

        /**
         * Builds one JSON object per edited row and posts the array. If removing replaced lines
         * fails the task returns null, and onPostExecute then shows the not-added toast.
         */
        override fun doInBackground(vararg params: Any?): Any? {
            try {
                val cartItems = JSONArray()
                var groupId = ""
                // Only when the user chose a different item are the existing combo group's cart
                // lines compared against the current rows.
                if (BjsApplication.getInstance()!!.isChooseDifferent) {
                    val scItemIds = ArrayList<String?>()
                    for (i in 0 until editComboDetails!!.size) {
                        scItemIds.add(editComboDetails!![i].getSCItemId())
                    }
                    val idsToRemove = ArrayList<String>()
                    // Maps each combo group id to the SCItemIds of its cart lines; the key
                    // iterated last becomes groupId, which new rows are tagged with below.
                    val groupItems = BjsApplication.getInstance()!!.comboGroupItems
                    if (groupItems != null) {
                        for (key in groupItems.keys) {
                            groupId = key!!
                            val ids = groupItems[key]!!
                            // Cart items that are no longer part of the combo get removed
                            nextId@ for (id in ids) {
                                // A cart id is kept only when some current row has the same
                                // SCItemId, ignoring case, that row's id does not start with
                                // "123", and fromSelectDifferentItem is false; every other cart id
                                // is removed.
                                for (scId in scItemIds) {
                                    if (!scId!!.startsWith("123", ignoreCase = false)
                                        && scId.equals(id, ignoreCase = true)
                                        && !fromSelectDifferentItem
                                    ) {
                                        continue@nextId
                                    }
                                }
                                idsToRemove.add(id)
                            }
                        }
                    }
                    // Nothing is posted when the removal request fails, so the cart keeps its old
                    // lines.
                    if (idsToRemove.size > 0 && !removeCartItems(idsToRemove)) {
                        return null
                    }
                }
                val size = editComboDetails!!.size
                for (i in 0 until size) {
                    val cartItem = JSONObject()
                    // A non-numeric customer id throws NumberFormatException, which the catch
                    // logs, leaving responseText empty; the guest default of "0" parses to 0.
                    cartItem.put("CustomerId", Integer.parseInt(customerId!!))
                    cartItem.put("SiteId", siteId)
                    cartItem.put("ItemId", editComboDetails!![i].getItemId())
                    // A row with a real SCItemId is sent as an update of that line with an empty
                    // group id; rows with an empty id, an id starting with "123", or any row when
                    // fromSelectDifferentItem is set, go as new lines with SCItemId 0 and the
                    // group id found above, which is "" outside the choose-different path.
                    val empty = TextUtils.isEmpty(editComboDetails!![i].getSCItemId())
                    if (!empty) {
                        val itemScId: String = editComboDetails!![i].getSCItemId()
                        if (!itemScId.startsWith("123", ignoreCase = false) && !fromSelectDifferentItem) {
                            cartItem.put("SCItemId", editComboDetails!![i].getSCItemId())
                            cartItem.put(comboGroupIdKey, "")
                        } else {
                            cartItem.put("SCItemId", 0)
                            cartItem.put(comboGroupIdKey, groupId)
                        }
                    } else {
                        cartItem.put("SCItemId", 0)
                        cartItem.put(comboGroupIdKey, groupId)
                    }
                    cartItem.put("FavId", 0)
                    cartItem.put("ItemQty", editComboDetails!![i].getAttrQuantity())
                    cartItem.put("AttrXml", editComboDetails!![i].getWritexml())
                    cartItem.put("FavoriteName", "")
                    cartItem.put("ComboItemId", editComboDetails!![i].getComboItemId())
                    cartItems.put(cartItem)
                }
                val url = "https://orders.example/Services/OOS.svc/AddToShoppingCartFavoriteP5"
                    .trim { it <= ' ' }
                val request = BjsPOSTRequest()
                request.setRequestUrl(url)
                request.setHeadersRequired(true)
                request.setLoginOrRegToBePerformed(false)
                val json = cartItems.toString()
                request.setRequestJson(json.trim { it <= ' ' })
                val response: BjsHttpResponse = BjsHTTPClient.doPost(activity!!, request)
                // A 401 stores "-903"; other non-200 codes leave responseText empty.
                if (response.getStatusCode() == 200) {
                    AppUtils.saveResponseHeaders(activity!!, response.getHeaders())
                    responseText = response.getResponseJson()
                } else if (response.getStatusCode() == 401) {
                    responseText = "-903"
                }
            } catch (e: SSLPeerUnverifiedException) {
                responseText = "INTERNET_UNAVAILABILITY_EXCEPTION"
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: UnsupportedEncodingException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return responseText
        }

        /**
         * Dismisses the dialog and handles the reply: "-903" ends the session, the SSL text saves
         * headers through the alternate path, and any other reply is parsed for the Status of
         * AddToShoppingCartFavoriteP5Result.
         */
        override fun onPostExecute(result: Any?) {
            val json = result as String?
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            if (!TextUtils.isEmpty(responseText) && responseText.equals("-903", ignoreCase = true)) {
                AppUtils.handleSessionExpired(activity!!)
            } else if (!TextUtils.isEmpty(responseText) && responseText.equals(
                    "INTERNET_UNAVAILABILITY_EXCEPTION",
                    ignoreCase = true
                )
            ) {
                AppUtils.saveResponseHeadersAlt(activity!!)
            } else {
                try {
                    if (json != null) {
                        val status = JSONObject(json).getJSONObject("AddToShoppingCartFavoriteP5Result")
                            .getString("Status")
                        val application = BjsApplication.getInstance()
                        if (application != null) {
                            // The item-added flag is stored as soon as a reply is parsed, before
                            // its status is checked.
                            PreferenceStore.getInstance(application).saveBoolean("itemAddedToCart", true)
                        }
                        val cartCount = activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                            .getString("SCItemCount", null)
                        if (status.equals("1", ignoreCase = true)) {
                            // The combo's screens (this summary over full_screen_container, its picks over
                            // frame_container) close, so the menu placed in content_frame below shows.
                            fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            if (BjsApplication.getInstance()!!.isChooseDifferent) {
                                // subtotal stays 0.0 unless addPriceToTotal ran, which
                                // happens only for price types 1 and 3. The update message uses
                                // comboImageUrl; the add message below uses comboImageUrlAlt.
                                OrderHelper.showItemAddedDialog(
                                    activity!!,
                                    "${comboNameText!!.text} updated To Cart",
                                    comboImageUrl.toString(),
                                    subtotal!!.toFloat(),
                                    "1"
                                )
                                // The menu is shown without its loading progress, and the activity
                                // is told the cart changed.
                                val menuItemsFragment = MenuItemsFragment()
                                menuItemsFragment.arguments = Bundle().apply { putBoolean("SHOW_LOADING_PROGRESS", false) }
                                val transaction = fragmentManager!!.beginTransaction()
                                transaction.replace(R.id.content_frame, menuItemsFragment, "menuitemsfragment")
                                transaction.addToBackStack(null)
                                transaction.commit()
                            } else {
                                OrderHelper.showItemAddedDialog(
                                    activity!!,
                                    "${comboNameText!!.text} Added To Cart",
                                    comboImageUrlAlt.toString(),
                                    subtotal!!.toFloat(),
                                    "1"
                                )
                                val menuItemsFragment = MenuItemsFragment()
                                menuItemsFragment.arguments = Bundle().apply { putBoolean("SHOW_LOADING_PROGRESS", false) }
                                val transaction = fragmentManager!!.beginTransaction()
                                transaction.replace(R.id.content_frame, menuItemsFragment, "menuitemsfragment")
                                transaction.addToBackStack(null)
                                transaction.commit()
                            }
                            (activity!! as BjsMainActivity).onCartUpdated(true)
                        } else {
                            // A status other than "1" shows the not-updated or not-added toast and
                            // restores the badge from the stored SCItemCount, which onPreExecute
                            // had set to loading.
                            if (scItemId > 0) {
                                Toast.makeText(
                                    activity!!,
                                    "${comboNameText!!.text} not updated to cart!",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    activity!!,
                                    "${comboNameText!!.text} not added to cart!",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            (activity!! as BjsMainActivity).updateCartBadge(cartCount, false, true)
                        }
                        // The group-to-line map is cleared after any parsed reply, success or not.
                        BjsApplication.getInstance()!!.comboGroupItems = null
                    } else if (scItemId > 0) {
                        Toast.makeText(
                            activity!!,
                            "${comboNameText!!.text} not updated to cart!",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            activity!!,
                            "${comboNameText!!.text} not added to cart!",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    logger.log(Level.INFO, "Unexpected IllegalArgumentException in processing!", e)
                    if (scItemId > 0) {
                        Toast.makeText(
                            activity!!,
                            "${comboNameText!!.text} not updated to cart!",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            activity!!,
                            "${comboNameText!!.text} not added to cart!",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

        /**
         * Shows the progress dialog and switches the cart badge to its loading state before the
         * request starts; onPostExecute restores the badge on failure.
         */
        override fun onPreExecute() {
            progressDialog = if (useAltProgress) {
                FunFactDialog.getInstance(activity!!)
            } else {
                LoadingDialog.obtain(activity!!)
            }
            progressDialog!!.show()
            (activity!! as BjsMainActivity).updateCartBadge("", true, false)
        }
    }

    /**
     * One holder class serves both group and child rows; each kind of row fills only its own
     * fields, and the adapter null-checks the optional ones.
     */
    class ViewHolder {
        var addButton: Button? = null
        var emptyLayout: LinearLayout? = null
        var groupNameText: TextView? = null
        var comboNameText: TextView? = null
        var priceText: TextView? = null
        var selectionCountText: TextView? = null
        var minusImage: ImageView? = null
        var plusImage: ImageView? = null
        var checkImage: ImageView? = null
        var freeItemText: TextView? = null
        var itemCountText: TextView? = null
        var comboLayout: LinearLayout? = null
        var comboItemLayout: RelativeLayout? = null
        var comboCheckImage: ImageView? = null
        var descriptionText: TextView? = null
    }


    /**
     * Inflates the combo screen, loads fonts, reads the ids and arguments, stores any newly picked
     * item in the local tables, binds the views and their listeners, and ends with
     * refreshPriceAndButtons, which needs all the views bound above.
     */
    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.combo_cart_group, viewGroup, false)

        regularFont = Typeface.createFromAsset(
            (activity as Context?)!!.assets,
            "Metropolis-Book.ttf"
        )
        mediumFont = Typeface.createFromAsset(
            (activity as Context?)!!.assets,
            "Metropolis-Medium.ttf"
        )
        boldFont = Typeface.createFromAsset(
            (activity as Context?)!!.assets,
            "Metropolis-Bold.ttf"
        )
        semiBoldFont = Typeface.createFromAsset(
            (activity as Context?)!!.assets,
            "Metropolis-SemiBold.ttf"
        )

        // Guest users read their own customer id, defaulting to "0"; signed-in users read it from
        // the memory preferences, where it may be null.
        customerId = if (AppUtils.isGuestUser(
                activity!!
            )
        ) {
            activity!!.getSharedPreferences("guestUserCustomerId", Context.MODE_PRIVATE)
                .getString("customerIdGuestUser", "0")
        } else {
            activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                .getString("customerid", null)
        }
        siteId = activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
            .getString("siteid", null)

        // These empty defaults are replaced by the argument values below, which are null when a
        // key is missing.
        selectedIds = ArrayList<String>()
        if (menuList == null) {
            menuList = MenuList(activity!!)
            menuList!!.open()
        }
        comboPriceTypes = ArrayList<String>()
        comboCatPicks = ArrayList<String>()
        comboCatQtys = ArrayList<String>()

        if (editComboDetails != null && editComboDetails!!.size > 0) {
            editComboDetails!!.clear()
        }

        editComboDetails = menuList!!.editCombodetails

        val args: Bundle? = arguments
        if (args != null) {
            selectedIds = args.getStringArrayList("Selectedids")
            comboCatId = args.getString("ComboCatid")
            comboCatQtys = args.getStringArrayList("ComboCatQty")
            noInsertData = args.getBoolean("NoInsertData", false)
            comboCatIdName = args.getString("ComboCatidName")
            fromSelectDifferentItem = args.getBoolean("fromSelectDifferentItem", false)
            comboPriceTypes = args.getStringArrayList("ComboPriceType")
            comboCatPicks = args.getStringArrayList("ComboCatPick")
            comboList = args.getStringArrayList("combo_list")
            itemCatName = args.getString("itemCatName")
            args.getInt("ShowPage")
            replacingScItemId = args.getInt("replacingScItemId", 0)
            menuItemId = args.getString("MENUITEMID")
            val comboDataCategoryList: ComboDataCategoryList? =
                args.getSerializable("combo_detail") as ComboDataCategoryList?
            comboItem = args.getString("comboItem")
            args.getBoolean("ViewSummary", false)
            comboName = args.getString("ComboName")
            comboId = args.getString("Comboid")
            comboItemPrice = args.getString("comboitemPrice")
            sizeCatName = args.getString("SizeCatName")
            sizeCatPlu = args.getString("SIZECATPLU")
            sizeCatId = args.getString("SizeCatId")
            scItemId = args.getInt("SCITEMID")
            args.getString("ShoppingSpecialInstructions")
            comboItemId = args.getString("ComboItemid")
            writeXml = args.getString("WRITEXML")
            if (args.containsKey("ItemQuantity")) {
                itemQuantity = args.getInt("ItemQuantity")
            }
            comboImageUrl = args.getString("COMBOIMAGEURL")
            editingScItemId = args.getInt("editingScItemId", 0)
            // Both fields read COMBOIMAGEURL; the cart dialog shows comboImageUrl after an update
            // and comboImageUrlAlt after an add.
            comboItemUpCharge = args.getString("combo_up_price", "")
            editComboCatQty = args.getString("editComboCatQty", "")
            firstTimeFromCart = args.getBoolean("first_time_from_shopping_cart", false)
            itemCalories = args.getString("ItemCalories", null)
            itemNutritionNotes = args.getString("ItemNutritionNotes", null)
            itemDisclaimer = args.getString("ItemDisclaimer", null)
            catId = args.getString("cat_id", null)
            comboCatPickType = args.getString("combo_cat_pick_type", null)
            isItemAutoSelected = args.getInt("is_item_auto_selected", 0)
            comboImageUrlAlt = args.getString("COMBOIMAGEURL")
            comboPrice = args.getString("COMBOPRICE")
        }
        // The combo bundle that the combo deal's button keeps on the application: its COMBOPRICE
        // replaces any value read from the arguments above.
        comboPrice = BjsApplication.getInstance()!!.combo!!
            .getString("COMBOPRICE")

        try {
            // When an edited item is saved back without a new insert, its old edit row is deleted
            // first so the re-insert below does not duplicate it.
            if (editComboDetails != null && editComboDetails!!.size > 0 && menuItemId != null && noInsertData && editingScItemId > 0) {
                menuList!!.deleteEditComboDetailItemByScItemId(editingScItemId.toString())
            }

            // A non-empty category id means this screen was reached with a pick to store; without
            // one the stored rows are shown as they are.
            if (!TextUtils.isEmpty(comboCatId)) {
                // The group id of the new row: a generated id, or the id of the line being
                // replaced; an edit with noInsertData keeps the edited line's id.
                var groupId =
                    if (replacingScItemId <= 0) AppUtils.generateScItemId() else replacingScItemId.toString()

                if (noInsertData && editingScItemId > 0) {
                    groupId = editingScItemId.toString()
                }
                // A new pick takes the place of the row that the combo put into its group by itself
                // (the lone item of a one-item group), so the group holds the picked row alone.
                if (!noInsertData) for (row in editComboDetails!!) if (row.getComboCatId() == comboCatId && row.getAutomaticallyInserted() == 1) menuList!!.deleteEditComboDetailItemByScItemId(row.getSCItemId())

                // The new edit row carries editComboCatQty twice, in two consecutive parameter
                // slots.
                menuList!!.insertEditComboDetails(
                    comboCatId,
                    comboCatIdName,
                    itemCatName,
                    comboItem,
                    comboItemPrice,
                    menuItemId,
                    comboItemId,
                    comboItemUpCharge,
                    writeXml,
                    itemQuantity.toString(),
                    groupId,
                    itemCalories,
                    itemNutritionNotes, itemDisclaimer, catId, comboCatPickType, editComboCatQty,
                    editComboCatQty, isItemAutoSelected
                )


                // Menu rows are copied from the cached group "0", which fetchAndStoreComboItems
                // writes, or from the edited line's own group when editing.
                var menuItemsGroupId = "0"
                if (noInsertData && editingScItemId > 0) {
                    menuItemsGroupId = editingScItemId.toString()
                }

                val list: ArrayList<ComboDataCategoryList> =
                    menuList!!.getComboMenuItemList(
                        menuItemsGroupId,
                        siteId,
                        menuItemId,
                        comboCatId
                    )

                // Existing rows for the target group are cleared before the deduplicated copy is
                // inserted, so repeated visits do not stack copies.
                menuList!!.deleteMenuItemsByScItemId(groupId)
                val sortedList = dedupeByAttrId(list)

                // Group "0" is reset to its defaults after the copy, so the next pick starts from
                // the unmodified menu.
                menuList!!.resetComboMenuItemsToDefault("0", siteId, menuItemId, comboItemId)
                menuList!!.insertComboItems(sortedList, siteId, comboCatId, groupId)
                menuList!!.setMenuItemsExists(menuItemId, groupId)
            }


            // A first arrival from the cart refreshes the combo's cached item list in the
            // background; any exception above is logged and the screen is still built.
            if (firstTimeFromCart) {
                ComboFetchTask(comboId!!, siteId!!, true).execute()
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }


        comboListView =
            rootView.findViewById<ExpandableListView>(R.id.combo_expandable_list)
        primaryButton = rootView.findViewById<Button>(R.id.btnUpdateToCart)
        rootView.findViewById<Button>(R.id.btnBack).typeface = semiBoldFont
        primaryButton!!.typeface = semiBoldFont
        comboNameText = rootView.findViewById<TextView>(R.id.tv_combo_name_label)
        statusText = rootView.findViewById<TextView>(R.id.combo_status_text)
        statusText!!.typeface = regularFont
        comboNameText!!.typeface = mediumFont
        dollarPriceText = rootView.findViewById<TextView>(R.id.dollarAmount)
        dollarPriceText!!.typeface = boldFont
        dollarPriceText!!.text = "$$comboPrice"
        dollarPriceText!!.visibility = View.GONE
        priceLabel = rootView.findViewById<TextView>(R.id.tv_combo_price_label)
        totalPriceText = rootView.findViewById<TextView>(R.id.upgrade_price)
        totalLabel = rootView.findViewById<TextView>(R.id.tv_total_label)
        comboTotalText = rootView.findViewById<TextView>(R.id.combo_total_text)
        quantityLabel = rootView.findViewById<TextView>(R.id.combo_quantity_label)
        priceText = rootView.findViewById<TextView>(R.id.combo_price_text)
        optionsLayout = rootView.findViewById<LinearLayout>(R.id.ll12)
        footerLayout = rootView.findViewById<LinearLayout>(R.id.bottomBAR)
        comboListView!!.setGroupIndicator(null)
        comboListView!!.setChildIndicator(null)
        comboListView!!.setChildDivider(resources.getDrawable(R.color.grey_light))
        comboListView!!.setDivider(resources.getDrawable(R.color.grey_light))
        comboListView!!.setDividerHeight(12)
        // Price type 2 hides the extra-price and footer bars from the start;
        // refreshPriceAndButtons may hide them later for other types.
        if (this.matchesPriceType(2)) {
            optionsLayout!!.visibility = View.GONE
            footerLayout!!.visibility = View.GONE
        } else {
            optionsLayout!!.visibility = View.VISIBLE
            footerLayout!!.visibility = View.VISIBLE
        }
        priceLabel!!.typeface = mediumFont
        totalPriceText!!.typeface = boldFont
        quantityLabel!!.typeface = regularFont
        priceText!!.typeface = boldFont
        totalLabel!!.typeface = regularFont
        comboTotalText!!.typeface = boldFont
        // The combo total shows the price from the application's combo bundle when it is
        // non-empty.
        if (!TextUtils.isEmpty(comboPrice)) {
            comboTotalText!!.text = "$$comboPrice"
        }
        secondaryButton = rootView.findViewById<Button>(R.id.btnBack)
        secondaryButton!!.typeface = semiBoldFont
        secondaryButton!!.setOnClickListener(backClickListener)
        val application: BjsApplication? = BjsApplication.getInstance()
        // When choosing a different item, the back button reads as change selection; its listener
        // is the one built with code 0, and the primary button gets code 1.
        if (application!!.isChooseDifferent) {
            secondaryButton!!.text = getString(R.string.change_selection)
        }
        comboNameText!!.text = comboName
        primaryButton!!.setOnClickListener(CartDialogClickListener(this, 1))

        // This runs last because it writes to the price fields, status text and buttons bound
        // above; called earlier it would fail on a null view and its catch would leave the screen
        // blank.
        refreshPriceAndButtons()
        return rootView
    }

}
