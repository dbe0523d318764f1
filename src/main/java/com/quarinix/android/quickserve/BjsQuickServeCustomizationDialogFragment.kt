/*
 * Lets the user customise one quick-serve menu item in a dialog. It reads the item's details from
 * the fragment arguments and loads the item's attribute categories and attributes from the local
 * MenuList database. It shows them as an expandable list, where each group has one child row
 * holding a three-column grid, and recomputes the displayed price as selections and quantity
 * change. Grid taps and QuickAction popup picks write selection flags straight to the database,
 * and generateString and generatePrice then re-read those rows to refresh the group header
 * summaries and the total. Accept serializes the stored choices with writeXml into an ItemList
 * held by QuickServeModel, while close resets the database rows or restores them from a snapshot.
 * The lifecycle order matters: onCreate reads the arguments, onCreateView builds the views,
 * onActivityCreated opens the database and loads data, and a SubAttributeLoader fills each group's
 * grid data off the main thread.
 */
package com.quarinix.android.quickserve

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.quickserve.model.QuickServeModel
import com.quarinix.android.quickserve.responsedata.ItemList
import com.quarinix.android.utils.QuickAction
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import android.widget.ExpandableListView.OnChildClickListener
import android.widget.ExpandableListView.OnGroupClickListener
import android.widget.ExpandableListView.OnGroupCollapseListener
import android.widget.ExpandableListView.OnGroupExpandListener
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.core.content.ContextCompat
import com.quarinix.android.baseobject.SelectedItem
import com.quarinix.android.baseobject.SelectedSubAttribute
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment.Companion.shoppingCartItemId
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PopupWindows
import com.quarinix.android.utils.QuickAction.GridAdapter
import com.quarinix.android.utils.QuickAction.OnActionItemClickListener
import com.quarinix.android.utils.QuickAction.OnDismissListener
import java.util.logging.Level
import android.app.ProgressDialog
import android.os.AsyncTask
import android.view.Gravity
import com.quarinix.android.bjsentities.MenuAttributeEntity
import com.quarinix.android.quickserve.interfaces.QuickServeOnItemSelectInterface
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.PizzaProgressDialog
import android.app.Activity
import android.text.method.ScrollingMovementMethod
import androidx.core.widget.NestedScrollView
import com.quarinix.android.bjsrestaurant.Utility
import android.util.Log
import android.util.Xml
import java.io.IOException
import java.io.StringWriter
import org.xmlpull.v1.XmlSerializer
import android.content.Context
import android.widget.BaseExpandableListAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.SpacingItemDecoration
import android.view.ViewGroup.LayoutParams

/**
 * Handles clicks on the two close controls and the accept control itself, dispatching them by view
 * id in onClick. Create it with getInstance and give it an arguments Bundle before it is shown.
 * setOnItemClickListener must also be called first, because acceptSelectedItem dereferences the
 * listener with !!.
 */
class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Root layout of the dialog. handleGridChildClick lowers its alpha to 0.3 while the
     * sub-attribute popup is open, and the QuickAction dismiss listener sets it back to 1.
     */
    private var relativeLayout: RelativeLayout? = null
    private var closeImageview: ImageView? = null
    /**
     * Its background is switched to the add_item drawable only when the item has no attribute
     * categories, which is the description-only layout chosen in setListAdapter.
     */
    private var quickServeMenuTitle: ImageView? = null
    /**
     * Enabled and clickable only while selectionRequired is empty. generateString re-evaluates
     * this after every summary refresh, so Accept stays blocked while any group still lacks a
     * required choice.
     */
    private var acceptLayout: LinearLayout? = null
    private var acceptText: TextView? = null
    private var closeLayout: LinearLayout? = null
    private var closeText: TextView? = null
    private var editItemImage: ImageView? = null
    private var itemNameTextView: TextView? = null
    private var itemPriceTextView: TextView? = null
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var georgiaBoldItalic: Typeface? = null
    /**
     * The calories, nutrition notes and disclaimer are read with "" as the default. The calorie
     * block is shown only when the calories are neither empty nor "0".
     */
    private var itemCalories: String? = null
    private var itemDisclaimer: String? = null
    private var nutritionalNotes: String? = null
    private var calorieLayout: LinearLayout? = null
    /**
     * Kept as a string. The seek bar maximum is this value minus one, so progress 0 means quantity
     * 1. A value of "1" or less hides the seek bar in setListAdapter, and a non-numeric value
     * makes toInt throw.
     */
    private var maxQuantity: String? = null
    private var quantitySeekBar: SeekBar? = null
    private var quantityText: TextView? = null
    internal var expListView: ExpandableListView? = null
    /**
     * Popup that lists an attribute's sub-attributes. addToSublayout fills it, showSubLayout
     * anchors it to the tapped cell, and its item, confirm and dismiss callbacks are wired in
     * setListeners.
     */
    private var mQuickAction: QuickAction? = null
    /**
     * Maps a group position to the header TextView and ImageView that generateString last wrote.
     * getGroupView inflates a fresh header on every call, so restoreGroupViewHeaderState copies
     * text, colour and icon visibility from here into the new views.
     */
    private var mGroupViewStateList: MutableMap<Int, GroupViewState>? = null
    private var mSiteId: String? = null
    private var mcatId: String? = null
    private var menuItemId: String? = null
    private var itemName: String? = null
    /**
     * Base price string from the arguments. generatePrice parses it with toFloat on every call,
     * and the exact text "0.00" hides the price views in setListAdapter.
     */
    private var quickServeitemPrice: String? = null
    /**
     * Total price computed by generatePrice: the base price plus charged attributes and
     * sub-attributes, multiplied by itemQuantity. It stays null until generatePrice first
     * completes, and addQuickItem formats it to two decimals.
     */
    private var itemPrice: Float? = null
    private var itemTaxType: String? = null
    /**
     * The attributes XML that writeXml produced for the last accept, stored on the ItemList.
     */
    private var resultXMLFormat: String? = null
    /**
     * One GridRecyclerAdapter per group position, rebuilt in setListAdapter. getChildView falls
     * back to a new, unstored adapter when a position is missing.
     */
    private var childAdapterMap: HashMap<Int, GridRecyclerAdapter>? = null
    /**
     * Group position mapped to one sub-attribute list per child, where the list index equals the
     * child position. It stays empty until SubAttributeLoader.onPostExecute merges the loaded
     * data, so binds that run before then throw inside onBindViewHolder and are only logged.
     */
    private var childSubAttributeMap: HashMap<Int, MutableList<ArrayList<MenuSubAttributesForCart>>>? = null
    /**
     * Group position mapped to one attribute flag per child, filled together with
     * childSubAttributeMap. In bindChildView a flag of "1" turns a cell tap into a description
     * dialog.
     */
    private var childAttrFlagMap: HashMap<Int, List<String>>? = null
    /**
     * Result of checkIsGroupAvailable for each group position. In "customise" mode getGroupView
     * reads it with !!, so setAdapter fills it before the adapter is created.
     */
    private var groupCustomizableStatusMap: HashMap<Int, Boolean>? = null
    private var menuList: MenuList? = null
    /**
     * Snapshot of every non-special-instruction attribute row, taken by loadPreviousSelectedData
     * before the user changes anything. On close, updateAttributeSelectedData writes each row's
     * attrIsPreSelected back. It holds attribute rows only, not sub-attribute rows.
     */
    private var menuPreviousAttributeEntityForCart = ArrayList<MenuAttributeForCart>()
    /**
     * Quantity multiplier used by generatePrice. It is kept equal to the seek bar's progress plus
     * one by initializeView and onProgressChanged.
     */
    private var itemQuantity = 1
    // The seek bar's quantity as text, shown as "Quantity: N".
    private var quantity = "1"

    // The item the at-the-table screen hands in (BjsAtTheTableFragment.showItemCustomizationScreen).
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field stays null, and the later menuItemId!! in initializeView
        // throws.
        val args = arguments ?: return
        // Position handed back unchanged through onItemSelectedListener when the user accepts.
        position = args.getInt("Position")
        itemName = args.getString("ItemName")
        quickServeitemPrice = args.getString("ItemPrice")
        itemImageUrl = args.getString("ItemImageURL")
        menuItemId = args.getString("MENUITEMID")
        mcatId = args.getString("CAT_ID")
        mSiteId = args.getString("SiteId")
        itemTaxType = args.getString("itemTaxType")
        maxQuantity = args.getString("itemQuantity")
        itemCalories = args.getString("ItemCalories", "")
        nutritionalNotes = args.getString("ItemNutritionNotes", "")
        itemDisclaimer = args.getString("ItemDisclaimer", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = getDialog()
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it happens here, before the view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.quick_serve_edit_layout, container, false)
        initializeView(view)
        // Focus lets the key listener below receive the back key while the dialog is open.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Back is consumed and calls dismiss() directly, not closeDialog, so neither resetflag nor
        // the snapshot restore runs. Every other key returns false and keeps default handling.
        view.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            // handle back button
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@OnKeyListener true
            }
            false
        })
        return view
    }

    /**
     * Runs inside onCreateView, before onActivityCreated opens menuList, so nothing here reads the
     * database. The restored quantity comes from QuickServeModel instead.
     */
    private fun initializeView(view: View) {
        childAdapterMap = HashMap()
        childSubAttributeMap = HashMap()
        childAttrFlagMap = HashMap()
        groupCustomizableStatusMap = HashMap()
        mGroupViewStateList = HashMap()

        // Each typeface is loaded from the app's assets. createFromAsset throws if a file is
        // missing, and getActivity()!! requires the fragment to be attached.
        typefaceBold = Typeface.createFromAsset(getActivity()!!.getAssets(), "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(getActivity()!!.getAssets(), "Gotham-Medium.ttf")
        typefaceBook = Typeface.createFromAsset(getActivity()!!.getAssets(), "Gotham-Book.ttf")
        georgiaBoldItalic = Typeface.createFromAsset(getActivity()!!.getAssets(), "georgiaz.ttf")
        relativeLayout = view.findViewById<View>(R.id.ll_main) as RelativeLayout
        closeImageview = view.findViewById<View>(R.id.close_imageView) as ImageView?
        quickServeMenuTitle = view.findViewById<View>(R.id.menu_title_imageview) as ImageView?
        acceptLayout = view.findViewById<View>(R.id.quick_serve_accept) as LinearLayout?
        acceptText = view.findViewById<View>(R.id.accept_text) as TextView?
        closeLayout = view.findViewById<View>(R.id.quick_serve_close) as LinearLayout?
        closeText = view.findViewById<View>(R.id.close_text) as TextView?
        editItemImage = view.findViewById<View>(R.id.quick_serve_item_image) as ImageView?
        itemPriceTextView = view.findViewById<View>(R.id.quick_serve_item_price) as TextView?
        itemNameTextView = view.findViewById<View>(R.id.quick_serve_item_name_text) as TextView?
        editItemImage = view.findViewById<View>(R.id.quick_serve_item_image) as ImageView?
        quantityText = view.findViewById<View>(R.id.quick_serve_quantity) as TextView?
        itemPriceTextView!!.typeface = typefaceBold
        calorieLayout = view.findViewById<View>(R.id.calorie_layout) as LinearLayout
        val calorieCountTV = view.findViewById<View>(R.id.calorie_count_tv) as TextView
        val calorieSliceCountTV = view.findViewById<View>(R.id.calorie_slice_count_tv) as TextView
        val disclaimerTV = view.findViewById<View>(R.id.calorie_disclaimer_tv) as TextView
        calorieCountTV.typeface = typefaceBook
        calorieSliceCountTV.typeface = typefaceBook
        disclaimerTV.typeface = typefaceBook
        // The calorie block starts hidden and is shown only with real calories. For example, "540"
        // shows "540 Calories*", while "" or "0" keeps it gone. The notes and disclaimer lines are
        // hidden individually when they are empty.
        calorieLayout!!.visibility = View.GONE
        if (!TextUtils.isEmpty(itemCalories) && !"0".equals(itemCalories, ignoreCase = true)) {
            calorieLayout!!.visibility = View.VISIBLE
            calorieCountTV.text = itemCalories + " Calories*"
            if (!TextUtils.isEmpty(nutritionalNotes)) {
                calorieSliceCountTV.text = nutritionalNotes
            } else {
                calorieSliceCountTV.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(itemDisclaimer)) {
                disclaimerTV.text = itemDisclaimer
            } else {
                disclaimerTV.visibility = View.GONE
            }
        }
        itemNameTextView!!.text = itemName
        // Shows the raw base price from the arguments until generatePrice replaces it with the
        // computed total.
        itemPriceTextView!!.text = "$" + quickServeitemPrice
        expListView = view.findViewById<View>(R.id.expandableListView) as ExpandableListView
        // The built-in indicators are removed because each header draws its own up_arrow or
        // downarrow image in getGroupView.
        expListView!!.setGroupIndicator(null)
        expListView!!.setChildIndicator(null)
        expListView!!.setDividerHeight(2)
        mQuickAction = QuickAction(getActivity()!!)
        // Progress runs from 0 to max and stands for quantities 1 to maxQuantity. For example,
        // maxQuantity "5" sets max to 4.
        quantitySeekBar = view.findViewById<View>(R.id.quantity_seekBar) as SeekBar
        //Set the Maximum progress
        if (!TextUtils.isEmpty(maxQuantity)) quantitySeekBar!!.max = maxQuantity!!.toInt() - 1
        // Restores a quantity already stored for this item: a stored quantity of 3 gives progress
        // 2, and a missing item gives 1 and progress 0. setListeners is attached only at the end
        // of this method, so this initial progress does not reach onProgressChanged or call
        // generatePrice before menuList exists.
        if (getQuantityProgress(menuItemId!!) > 1) {
            quantitySeekBar!!.progress = getQuantityProgress(menuItemId!!) - 1
        } else {
            quantitySeekBar!!.progress = 0
        }
        quantityText!!.text = "Quantity: " + getQuantityProgress(menuItemId!!)
        // Keeps the multiplier equal to the restored quantity, so the first generatePrice already
        // reflects it.
        itemQuantity = getQuantityProgress(menuItemId!!)
        closeImageview!!.setOnClickListener(this)
        acceptLayout!!.setOnClickListener(this)
        closeLayout!!.setOnClickListener(this)
        setListeners()
    }

    /**
     * Each call to getAllCategoriesForSelectedMenuItem queries the database again. Rows are
     * appended to the snapshot, so it is meant to be built once; onActivityCreated calls it once,
     * before any selection changes.
     */
    private fun loadPreviousSelectedData() {
        if (!getAllCategoriesForSelectedMenuItem().isEmpty()) {
            for (i in 0 until getAllCategoriesForSelectedMenuItem().size) {
                // Special instruction rows are not part of the snapshot, so closing does not touch
                // them.
                if (getAllCategoriesForSelectedMenuItem()!!.get(i) != "Special Instructions") {
                    menuPreviousAttributeEntityForCart.addAll(menuList!!.getAttributeName(getAllCategoriesForSelectedMenuItem()!!.get(i), menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId))
                }
            }
        }
    }

    /**
     * Restores the open-time preselected flag of every snapshot attribute row. It is called only
     * from closeDialog, when isFromSelectRequiredSelection is false.
     */
    private fun updateAttributeSelectedData() {
        if (menuPreviousAttributeEntityForCart.size > 0) {
            for (cart in menuPreviousAttributeEntityForCart) {
                menuList!!.update_byAttrName(cart.attrName, cart.attrIsPreSelected, menuItemId, cart.attrCategory,
                        "0", cart.attrId, mSiteId, mcatId)
            }
        }
    }

    // Quantity stored in the quick serve list for the item, or 1 when the item isn't there
    private fun getQuantityProgress(itemId: String): Int {
        // Linear scan in which the first matching item wins. The toInt is not guarded, so a
        // non-numeric itemQty throws to the caller.
        for (item in QuickServeModel.quickServeItemListArray) {
            if (item.itemID == itemId) {
                return item.itemQty.toInt()
            }
        }
        return 1
    }

    /**
     * writeXml runs first so the XML reflects the database state at the moment of accepting. The
     * stored price is itemPrice, which already includes the quantity: a base of 8.00 at quantity 2
     * is stored as "16.00".
     */
    private fun addQuickItem() {
        resultXMLFormat = writeXml()
        val quickServe = ItemList()
        quickServe.itemID = menuItemId
        quickServe.itemName = itemName
        // The seek bar is the source of the stored quantity, not itemQuantity, although both
        // normally match.
        quickServe.itemQty = (quantitySeekBar!!.progress + 1).toString()
        quickServe.attrXml = resultXMLFormat
        quickServe.categoryId = mcatId
        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        quickServe.itemPrice = String.format(Locale.US, "%.2f", itemPrice)
        quickServe.itemTaxType = itemTaxType
        quickServe.recentlyOrdered = true
        // Hands the item to QuickServeModel keyed by menuItemId.
        QuickServeModel.quickServeItemListdata(menuItemId!!, quickServe)
    }
    /**
     * Null until setListAdapter runs. increaseListViewHeightBasedOnChildrenMenu returns early when
     * it is null.
     */
    var listAdapter: ExpandableListAdapter? = null
    /**
     * Ordered group names, and every map keyed by group position indexes into this list.
     * fetchItemAttributes and fetchitemAttributesForCustmize rebuild it, and writeXml also
     * reassigns it from the database.
     */
    private var attrCatList: ArrayList<String>? = null
    /**
     * Category name mapped to its attribute rows. These in-memory rows have attrIsPreSelected
     * flipped together with each database write, so grid binding and click handling see the
     * current choice.
     */
    private var listAttrChild: HashMap<String, ArrayList<MenuAttributeForCart>>? = null
    private var position: Int? = null
    /**
     * Child position of the last popup pick. handleGridChildClick uses it as the key in
     * selectedSubAttributeMap when clearing that pick.
     */
    private var childPositionforSub = 0
    /**
     * The popup's sub-attribute list from the last onItemClick, kept so a later grid tap can clear
     * the sub-attribute chosen there.
     */
    private var menuSubAttributeEntitiesList: ArrayList<MenuSubAttributesForCart>? = null
    /**
     * Shared scratch list that generatePrice, generateString, generateStringForSubAttributes,
     * onBindViewHolder, handleGridChildClick and writeXml each overwrite. Its contents are only
     * meaningful right after the assignment in the current method.
     */
    private var menuSubAttributeEntities: ArrayList<MenuSubAttributesForCart> = ArrayList()
    /**
     * Child position mapped to the sub-attribute cell chosen for it. onItemClick replaces this
     * field with the popup's own map object, so later removals change that same map.
     */
    private var selectedSubAttributeMap: HashMap<Int, SelectedSubAttribute> = HashMap()

    /**
     * -1 means no group is open. The expand listener uses it to keep at most one group expanded.
     */
    private var previouslyExpandedGroup = -1
    /**
     * Group positions that still lack a required choice. generateString adds an entry, each
     * single-select selection removes one, and Accept is enabled only when the map is empty.
     */
    private val selectionRequired: HashMap<Int, String> = HashMap<Int, String>()
    /**
     * Holds the group's previous single-select choice while it is reset, and is then reused to
     * record the new choice under the same group key.
     */
    private var selectedChangedItem: SelectedItem? = null
    // The preselected cell that GridRecyclerAdapter records as its group's selection.
    private var selectedItem: SelectedItem? = null

    /**
     * Called at the end of initializeView, before any adapter or data exists. The handlers
     * dereference attrCatList and listAttrChild with !!, so they assume the data has loaded by the
     * time the user interacts.
     */
    private fun setListeners() {
        // Collapses every other group when a child is clicked. Returning false leaves the click to
        // the default handling.
        expListView!!.setOnChildClickListener(OnChildClickListener { parent, v, groupPosition, childPosition, id ->
            // Closing the other groups and keeping the clicked group open
            for (index in attrCatList!!.indices) {
                if (index != groupPosition) {
                    expListView!!.collapseGroup(index)
                }
            }
            false
        })
        // Returning false lets the list expand or collapse the group as usual.
        expListView!!.setOnGroupClickListener(OnGroupClickListener { parent, v, groupPosition, id ->
            firstTimeSetGotCustomise = true
            false
        })
        // Collapsing the previously open group fires the collapse listener, which re-measures the
        // list. Together they keep only one group open. For example, opening group 2 while group 0
        // is open collapses group 0 first.
        expListView!!.setOnGroupExpandListener(OnGroupExpandListener { groupPosition ->
            if ((previouslyExpandedGroup >= 0) && (previouslyExpandedGroup != groupPosition)) {
                expListView!!.collapseGroup(previouslyExpandedGroup)
            }
            previouslyExpandedGroup = groupPosition
            // With more than two entries in listAttrChild the fragment's own measuring routine is
            // used, otherwise BjsUtility's variant with its flag set to true.
            if (listAttrChild!!.size > 2) increaseListViewHeightBasedOnChildrenMenu(
                expListView!!,
                listAdapter,
                activity!!

            )
            else BjsUtility.increaseListViewHeightBasedOnChildrenMenu(
                expListView!!,
                listAdapter,
                true,
                activity!!
            )
        })
        // After a collapse the fragment's own routine is always used, whatever the number of
        // groups.
        expListView!!.setOnGroupCollapseListener(OnGroupCollapseListener {
            increaseListViewHeightBasedOnChildrenMenu(
                expListView!!,
                listAdapter,
                activity!!
            )
        })
        // Called when a sub-attribute is picked inside the QuickAction popup for a grid child.
        mQuickAction!!.setOnActionItemClickListener(object : OnActionItemClickListener {
            override fun onItemClick(
                quickAction: QuickAction,
                pos: Int,
                mActionItemList: ArrayList<MenuSubAttributesForCart>,
                catBehavior: String,
                title: TextView,
                attrCategory: String,
                selectedSubAttribute: HashMap<Int, SelectedSubAttribute>,
                childPosition: Int,
                attributeName: TextView,
                groupPosition: Int,
                gridAdapter: GridAdapter
            ) {
                val actionItem = mActionItemList[pos]
                menuSubAttributeEntitiesList = ArrayList()
                menuSubAttributeEntitiesList = mActionItemList
                // From here on this field holds the same map object the popup passed in.
                selectedSubAttributeMap = selectedSubAttribute
                childPositionforSub = childPosition
                var subattribute = SelectedSubAttribute()
                selectedChangedItem = SelectedItem()
                // A sub-attribute marked unavailable ("0") is ignored completely, including the
                // summary and price refresh.
                if (!("0".equals(actionItem.subAttrAvailabilityTemp, ignoreCase = true))) {
                    // A not-yet-selected pick is applied. Picking the already selected one only
                    // collapses the group. Any other flag value changes nothing but still
                    // refreshes.
                    if ("false".equals(actionItem.isSubAttributeSelected, ignoreCase = true)) {
                        // In a multi-select group the attribute is ticked and stored as "True" in
                        // memory and in the database, while any other attribute in the group keeps
                        // its state.
                        if (catBehavior.equals("Multi-Select", ignoreCase = true)) {
                            attributeName.setBackgroundResource(R.drawable.boxwithtickmark)
                            attributeName.setTextColor(resources.getColor(R.color.red))
                            // Checks the category list for null before indexing. The database call
                            // below uses safe calls, so a missing category passes null name and
                            // id.
                            if (listAttrChild!![attrCatList!![groupPosition]] != null) {
                                val cart =
                                    listAttrChild!![attrCatList!![groupPosition]]!![childPosition]
                                cart?.attrIsPreSelected = "True"
                            }
                            menuList!!.update_byAttrName(
                                listAttrChild!![attrCatList!![groupPosition]]?.get(childPosition)?.attrName,
                                "True",
                                menuItemId,
                                attrCatList!![groupPosition],
                                shoppingCartItemId.toString(),
                                listAttrChild!![attrCatList!![groupPosition]]?.get(childPosition)?.attrId,
                                mSiteId,
                                mcatId
                            )
                        } else {
                            //previous selected item is changed to from 1 to 0
                            if (selected.containsKey(groupPosition)) {
                                // Resets the group's previous single-select cell: grid colours,
                                // "False" in memory and in the database, removal from selected,
                                // then every selected sub-attribute of that old attribute.
                                // Switching attribute therefore leaves no sub-choices from the old
                                // one.
                                selectedChangedItem = selected[groupPosition]
                                val viewOfSelectedChanged = selectedChangedItem!!.view as TextView?
                                if (viewOfSelectedChanged != null) viewOfSelectedChanged.setBackgroundColor(
                                    ContextCompat.getColor(
                                        activity!!,
                                        R.color.grid_background
                                    )
                                )
                                viewOfSelectedChanged?.setTextColor(
                                    ContextCompat.getColor(
                                        activity!!,
                                        R.color.black
                                    )
                                )
                                if (listAttrChild!![attrCatList!![groupPosition]] != null) {
                                    val cart =
                                        listAttrChild!![attrCatList!![groupPosition]]!![selectedChangedItem!!.position]
                                    cart?.attrIsPreSelected = "False"
                                }
                                menuList!!.update_byAttrName(
                                    listAttrChild!![attrCatList!![groupPosition]]?.get(selectedChangedItem!!.position)?.attrName,
                                    "False",
                                    menuItemId,
                                    attrCatList!![groupPosition],
                                    shoppingCartItemId.toString(),
                                    listAttrChild!![attrCatList!![groupPosition]]?.get(selectedChangedItem!!.position)?.attrId,
                                    mSiteId,
                                    mcatId
                                )
                                selected.remove(groupPosition)
                                // Re-reads the old attribute's sub-attributes so the ones still
                                // marked selected can be cleared.
                                menuSubAttributeEntities =
                                    menuList!!.getSubAttributeName(
                                        listAttrChild!![attrCatList!![groupPosition]]?.get(selectedChangedItem!!.position)?.attrName,
                                        attrCatList!![groupPosition],
                                        menuItemId,
                                        shoppingCartItemId.toString(),
                                        listAttrChild!![attrCatList!![groupPosition]]?.get(selectedChangedItem!!.position)?.attrId,
                                        mSiteId,
                                        mcatId
                                    )
                                // Each sub-attribute still selected is set to "false" in the list
                                // and to "False" in the database.
                                for (i in menuSubAttributeEntities.indices) {
                                    if ("true".equals(
                                            menuSubAttributeEntities[i].isSubAttributeSelected,
                                            ignoreCase = true
                                        )
                                    ) {
                                        menuSubAttributeEntities[i].isSubAttributeSelected =
                                            "false"
                                        menuList!!.update_subattribute(
                                            menuSubAttributeEntities[i].subAttrName,
                                            "False",
                                            menuItemId,
                                            attrCatList!![groupPosition],
                                            shoppingCartItemId.toString(),
                                            mSiteId, mcatId,
                                            menuSubAttributeEntities[i].subAttrId
                                        )
                                    }
                                }
                            }
                            // Marks the new attribute as the group's choice and records it in
                            // selected with the popup's title view. A later swap resets that view,
                            // not the grid cell.
                            attributeName.setBackgroundResource(R.drawable.boxwithtickmark)
                            attributeName.setTextColor(resources.getColor(R.color.red))
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrIsPreSelected =
                                "True"
                            // If no previous choice existed, this fills the fresh SelectedItem.
                            // Otherwise the previous object is reused and moved to the new
                            // position.
                            selectedChangedItem!!.position = childPosition
                            selectedChangedItem!!.view = title
                            selected[groupPosition] = selectedChangedItem!!
                            menuList!!.update_byAttrName(
                                listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrName,
                                "True",
                                menuItemId,
                                attrCatList!![groupPosition],
                                shoppingCartItemId.toString(),
                                listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrId,
                                mSiteId,
                                mcatId
                            )
                            // The group now has a choice. generateString re-adds the entry if the
                            // stored data still reads as missing.
                            selectionRequired.remove(groupPosition)
                            // Only one sub-attribute per child is kept: a previously chosen one
                            // for this child loses its highlight and is stored as "False" before
                            // the new one is marked.
                            if (selectedSubAttributeMap.containsKey(childPosition)) {
                                subattribute = selectedSubAttributeMap[childPosition]!!
                                val viewOfSelectedSubAttributeChanged =
                                    subattribute.view as TextView?
                                viewOfSelectedSubAttributeChanged?.setBackgroundResource(R.drawable.cust_sub_attribute)
                                viewOfSelectedSubAttributeChanged?.setTextColor(
                                    resources.getColor(
                                        R.color.subattRed
                                    )
                                )
                                // The stored position indexes the current popup list, so it
                                // assumes that list has the same order as when the pick was
                                // recorded.
                                mActionItemList[subattribute.position].isSubAttributeSelected = "False"
                                menuList!!.update_subattribute(
                                    mActionItemList[subattribute.position].subAttrName,
                                    "False",
                                    menuItemId,
                                    attrCategory,
                                    shoppingCartItemId.toString(),
                                    mSiteId, mcatId,
                                    mActionItemList[subattribute.position].subAttrId
                                )
                                selectedSubAttributeMap.remove(childPosition)
                            }
                            // The new pick is highlighted, stored as "True" in the list and the
                            // database, and recorded under the child position for the next swap.
                            title.setBackgroundResource(R.drawable.sub_attribute_selected)
                            title.setTextColor(resources.getColor(R.color.black))
                            actionItem.isSubAttributeSelected = "True"
                            subattribute.position = pos
                            subattribute.view = title
                            selectedSubAttributeMap[childPosition] = subattribute
                            menuList!!.update_subattribute(
                                actionItem.subAttrName,
                                "True",
                                menuItemId,
                                attrCategory,
                                shoppingCartItemId.toString(),
                                mSiteId, mcatId,
                                actionItem.subAttrId
                            )
                            // Closes the group once a single-select choice is complete.
                            expListView!!.collapseGroup(groupPosition)
                        }
                    } else if ("true".equals(actionItem.isSubAttributeSelected, ignoreCase = true)) {
                        expListView!!.collapseGroup(groupPosition)
                    }
                    // isCheckBox false means every group summary is rebuilt, then the price, all
                    // synchronously.
                    handleGeneratingPriceAndString(groupPosition, false, false)
                }
            }

            // Confirm action from the popup for an attribute, with position and volume values. The
            // String parameter position shadows the fragment's position field inside this method.
            override fun onConfirmClick(
                attributeNameForChild: String,
                itemId: String,
                position: String,
                volume: String,
                catBehavior: String,
                attributeName: TextView,
                groupPosition: Int,
                childPosition: Int,
                attrId: String
            ) {
                // Multi-select: only a not-yet-selected attribute is ticked and its checked state
                // stored. An attribute already selected gets only the refresh at the end.
                if (catBehavior.equals("Multi-Select", ignoreCase = true)) {
                    if ("false".equals(
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrIsPreSelected,
                            ignoreCase = true
                        )
                    ) {
                        attributeName.setBackgroundResource(R.drawable.boxwithtickmark)
                        attributeName.setTextColor(resources.getColor(R.color.red))
                        listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrIsPreSelected =
                            "True"
                        menuList!!.update_byAttrName(
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrName,
                            "True",
                            menuItemId,
                            attrCatList!![groupPosition],
                            shoppingCartItemId.toString(),
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrId,
                            mSiteId,
                            mcatId
                        )
                        // Stores the popup's name, position and volume for this attribute under
                        // the current cart item.
                        menuList!!.update_menuItemCheckedState(
                            attributeNameForChild,
                            itemId,
                            position,
                            volume,
                            shoppingCartItemId.toString(),
                            attrId,
                            mSiteId, mcatId
                        )
                        PopupWindows(activity!!).dismiss()
                    }
                } else {
                    // Single-select: a not-yet-selected attribute replaces the group's previous
                    // choice. Unlike onItemClick, the old attribute's sub-attributes are not
                    // cleared here.
                    if ("false".equals(
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrIsPreSelected,
                            ignoreCase = true
                        )
                    ) {
                        // Resets the previously selected cell's colours and stores "False" for it.
                        if (selected.containsKey(groupPosition)) {
                            selectedChangedItem = selected[groupPosition]
                            val viewOfSelectedChanged = selectedChangedItem!!.view as TextView?
                            if (viewOfSelectedChanged != null) viewOfSelectedChanged.setBackgroundColor(
                                ContextCompat.getColor(
                                    activity!!, R.color.grid_background
                                )
                            )
                            viewOfSelectedChanged?.setTextColor(
                                ContextCompat.getColor(
                                    activity!!, R.color.black
                                )
                            )
                            if (listAttrChild!![attrCatList!![groupPosition]] != null) {
                                val cart =
                                    listAttrChild!![attrCatList!![groupPosition]]!![selectedChangedItem!!.position]
                                cart?.attrIsPreSelected = "False"
                            }
                            menuList!!.update_byAttrName(
                                listAttrChild!![attrCatList!![groupPosition]]!![selectedChangedItem!!.position].attrName,
                                "False",
                                menuItemId,
                                attrCatList!![groupPosition],
                                shoppingCartItemId.toString(),
                                listAttrChild!![attrCatList!![groupPosition]]!![selectedChangedItem!!.position].attrId,
                                mSiteId,
                                mcatId
                            )
                            selected.remove(groupPosition)
                        }
                        // Ticks the confirmed attribute and records attributeName as the group's
                        // selected view.
                        attributeName.setBackgroundResource(R.drawable.boxwithtickmark)
                        attributeName.setTextColor(resources.getColor(R.color.red))
                        listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrIsPreSelected =
                            "True"
                        selectedChangedItem!!.position = childPosition
                        selectedChangedItem!!.view = attributeName
                        selected[groupPosition] = selectedChangedItem!!
                        menuList!!.update_byAttrName(
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrName,
                            "True",
                            menuItemId,
                            attrCatList!![groupPosition],
                            shoppingCartItemId.toString(),
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrId,
                            mSiteId,
                            mcatId
                        )
                        // The group now has a choice, so Accept is no longer blocked by it.
                        selectionRequired.remove(groupPosition)
                        menuList!!.update_menuItemCheckedState(
                            attributeNameForChild,
                            itemId,
                            position,
                            volume,
                            shoppingCartItemId.toString(),
                            attrId,
                            mSiteId, mcatId
                        )
                        PopupWindows(activity!!).dismiss()
                    }
                    // Single-select groups always close after a confirm, whether or not anything
                    // changed.
                    expListView!!.collapseGroup(groupPosition)
                }
                // isCheckBox true with a valid group rebuilds only this group's summary, then the
                // price.
                handleGeneratingPriceAndString(groupPosition, true, false)
            }
        })
        mQuickAction!!.setOnDismissListener(object : OnDismissListener {
            /**
             * When quickAction is dismissed, then set its alpha value = 1 for the component clicked to invoke it.
             */
            override fun onDismiss() {
                // Undoes the 0.3 alpha set when the popup was opened.
                relativeLayout!!.alpha = 1f
            }
        })
        // Progress 2 becomes quantity "3", itemQuantity 3, the label "Quantity: 3", and a full
        // price recomputation. Any exception is only logged.
        quantitySeekBar!!.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                try {
                    quantity = (progress + 1).toString()
                    itemQuantity = quantity.toInt()
                    quantityText!!.text = "Quantity: $quantity"
                    generatePrice()

                } catch (e: Exception) {
                    BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    companion object {
        /**
         * LogCat TAG
         */
        @JvmStatic
        val TAG: String = BjsQuickServeCustomizationDialogFragment::class.java.simpleName

        @Synchronized
        fun getInstance(): BjsQuickServeCustomizationDialogFragment {
            return BjsQuickServeCustomizationDialogFragment()
        }
    }
    /**
     * Price string of the last selected, available sub-attribute visited during generatePrice.
     */
    private var attributePrice: String? = null

    /**
     * Rebuilds header summaries through generateString, then the price through generatePrice. With
     * isFirstTime the work is posted to the list's message queue so it runs after the current call
     * returns, giving the list a chance to create the group headers that generateString writes
     * into. Groups not yet in selectedfield are skipped.
     */
    private fun handleGeneratingPriceAndString(
        groupPos: Int,
        isCheckBox: Boolean,
        isFirstTime: Boolean
    ) {
        // Returns quietly if the list view has not been created.
        val expListView = this.expListView ?: return
        // For the posted branch, this try covers only the call to post. The Runnable body runs
        // later, outside it.
        try {
            if (isFirstTime) {
                expListView.post(Runnable {
                    // Example: setListAdapter passes (-1, false, true), so all groups are rebuilt
                    // after posting. onConfirmClick passes (g, true, false), so only group g is
                    // rebuilt at once.
                    if (isCheckBox && groupPos >= 0) {
                        generateString(groupPos)
                    } else {
                        val count =
                            listAdapter!!.groupCount
                        for (i in 0 until count) {
                            generateString(i)
                        }
                    }
                    //generate the posted price
                    generatePrice()
                })
            } else {
                if (isCheckBox && groupPos >= 0) {
                    generateString(groupPos)
                } else {
                    val count =
                        listAdapter!!.groupCount
                    for (i in 0 until count) {
                        generateString(i)
                    }
                }
                //generate the posted price
                generatePrice()
            }
        } catch (ex: Exception) {
            BjsUtility.logger.log(Level.INFO,"Unexpected Exception in processing!",ex)
        }

    }

    /**
     * Reads every attribute and sub-attribute row again, so the result follows the latest database
     * writes. It iterates the unfiltered category list, including categories the list view hides.
     * Example: base 10.00, a non-default extra attribute at 1.50 adds 3.00, and a selected
     * sub-attribute at 0.50 adds 0.50, giving 13.50; at quantity 2 the label shows "$27.00".
     */
    private fun generatePrice() {
        try {
            val categories =
                getAllCategoriesForSelectedMenuItem()
            // Starting from the base on every call keeps charges from accumulating across
            // refreshes. A non-numeric base ends the call in the NumberFormatException handler
            // with the label unchanged.
            itemPrice = quickServeitemPrice!!.toFloat()
            for (i in categories.indices) {
                val menuAttributeEntities: ArrayList<MenuAttributeForCart> = menuList!!.getAttributeName(categories.get(i), menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
                for (j in menuAttributeEntities.indices) {
                    // A default, preselected, available attribute costs something only at "extra"
                    // volume, and then adds its price once.
                    if (menuAttributeEntities[j].attrDefaultSelected.equals("true", ignoreCase = true) && menuAttributeEntities[j].attrIsPreSelected.equals("true", ignoreCase = true) && menuAttributeEntities[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                        if (menuAttributeEntities[j].attrVolume.equals("extra", ignoreCase = true)) {
                            itemPrice = itemPrice!!.plus(menuAttributeEntities[j].attrPrice!!.toFloat())

                        }
                    } else if (menuAttributeEntities[j].attrDefaultSelected.equals("false", ignoreCase = true) && menuAttributeEntities[j].attrIsPreSelected.equals("true", ignoreCase = true) && menuAttributeEntities[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                        // an extra portion of a non-default attribute is charged twice
                        if (menuAttributeEntities[j].attrVolume.equals("extra", ignoreCase = true)) {
                            // A non-default, preselected, available attribute adds its price,
                            // doubled when its volume is "extra".
                            itemPrice = itemPrice!!.plus(menuAttributeEntities[j].attrPrice!!.toFloat() * 2);

                        } else {
                            itemPrice = itemPrice!!.plus(menuAttributeEntities[j].attrPrice!!.toFloat());
                        }
                    }
                    // Sub-attributes are checked for every attribute row, whether or not that
                    // attribute is itself selected.
                    menuSubAttributeEntities = menuList!!.getSubAttributeName(menuAttributeEntities[j].attrName,
                        categories?.get(i), menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(),
                        menuAttributeEntities[j].attrId, mSiteId,mcatId)
                    if (menuSubAttributeEntities!!.isNotEmpty()) {
                        for (k in menuSubAttributeEntities!!.indices) {
                            // Only sub-attributes that are both selected and available ("1") add
                            // their price.
                            if (menuSubAttributeEntities!![k].isSubAttributeSelected.equals("true", ignoreCase = true) && menuSubAttributeEntities!![k].subAttrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                itemPrice = itemPrice!!.plus(menuSubAttributeEntities!![k].subAttrPrice!!.toFloat())
                                attributePrice = menuSubAttributeEntities!![k].subAttrPrice
                            }
                        }
                    }
                }
            }
            // The quantity applies to the whole customised unit, after all charges are summed.
            itemPrice = itemPrice!!.times(itemQuantity)
            var displayPriceForCurrentCategory=String.format(Locale.US,"%.2f",itemPrice)
            itemPriceTextView!!.text = "$"+ displayPriceForCurrentCategory
        } catch (ne: NumberFormatException) {
            BjsUtility.logger.log(Level.INFO,"Unexpected Exception in processing!",ne)
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO,"Unexpected Exception in processing!",e)
        }

    }
    /**
     * Group position mapped to the header's summary TextView, registered by getGroupView and
     * loadView. generateString writes only to groups present here.
     */
    private val selectedfield: HashMap<Int, TextView> = HashMap()
    /**
     * Group position mapped to the header's exclamation icon, shown when a required group has no
     * choice.
     */
    private var imgValid: MutableMap<Int, ImageView> = HashMap()
    /**
     * Names of selected multi-select attributes collected in one generateString call. Size 1 marks
     * the first name, which replaces the text instead of being appended.
     */
    private var valueList: ArrayList<String>? = null
    /**
     * "0" when the current group lacks a required choice, "1" otherwise. generateString resets it
     * to "1", and generateStringForSubAttributes may set it to "0".
     */
    private var attReqdValue: String? = ""
    /**
     * Summary text built in one generateString call and returned.
     */
    private var selectedVal = ""
    /**
     * Set to "1" once any multi-select attribute is found selected during one generateString call.
     */
    private var trueVal = ""

    /**
     * Saved state of a header: the TextView and ImageView that restoreGroupViewHeaderState copies
     * from.
     */
    private inner class GroupViewState {
        var textView: TextView? = null
        var imageView: ImageView? = null
    }

    /**
     * Builds one group's header summary from fresh database rows and writes it into the header
     * registered in selectedfield. It then updates selectionRequired and the Accept state and
     * saves the header for restoring. Which rule applies is chosen per row from attrCatBehaviour.
     * After the loop, the last row's behaviour decides the multi-select fallback.
     */
    private fun generateString(groupPosition: Int): String {
        var textFieldSetUp: TextView? = null
        var imgView: ImageView? = null
        // A fresh query, so the summary reflects writes just made by the click handlers.
        val attributeName: ArrayList<MenuAttributeForCart> = menuList!!
            .getAttributeName(attrCatList!![groupPosition],
                menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)

        var behaviouralRequirement = ""
        var attributeIsPreSelected: String
        var attributeCheck = false
        // AttributeName is the number of values related to specified attributeCategory
        val attrNameSize = attributeName.size

        // Per-call state is reset, and the group starts out as not requiring anything.
        valueList = arrayListOf()
        selectedVal = ""
        trueVal = ""
        attReqdValue = "1"
        //Todo check for item having no attribute
        for (attributeNameIndex in attributeName.indices) {
            // Ends as the last row's behaviour, or "" when the category has no rows.
            behaviouralRequirement = attributeName[attributeNameIndex].attrCatBehaviour
            attributeIsPreSelected = attributeName[attributeNameIndex].attrIsPreSelected
            if (behaviouralRequirement.equals("Multi-Select",
                    ignoreCase = true)) {
                if (attributeName[attributeNameIndex].attrIsPreSelected.equals("false",
                        ignoreCase = true)) {
                    attributeIsPreSelected = attributeName[attributeNameIndex].attrIsPreSelected
                }

            }
            // attrCatIsRequired decides between "REQUIRED" and "None Selected" for the Single
            // Select, coursing and size rules.
            val attrIsRequired = attributeName[attributeNameIndex].attrCatIsRequired

            //behaviouralRequirement is the BehaviourType
            if (behaviouralRequirement.equals("Single Select-Required",
                    ignoreCase = true)) {
                // Single Select-Required only looks at available rows. Example: rows [A not
                // preselected, B preselected] first show "REQUIRED" for A, then B overwrites it
                // with "B", resets the value to "1" and stops. REQUIRED therefore remains only
                // when no available row is preselected.
                if (attributeName[attributeNameIndex].attrAvailabilityTemp.equals("1",
                        ignoreCase = true)) {
                    if (selectedfield.containsKey(groupPosition)) {
                        textFieldSetUp = selectedfield[groupPosition]
                        imgView = imgValid[groupPosition]
                        if (attributeIsPreSelected.equals("True",
                                ignoreCase = true)) {
                            selectedVal = attributeName[attributeNameIndex].attrName.toString()
                            textFieldSetUp!!.text = selectedVal
                            imgView!!.visibility = View.GONE
                            textFieldSetUp.setTextColor(resources.getColor(R.color.black))
                            attReqdValue = "1"

                            generateStringForSubAttributes(attributeName[attributeNameIndex].attrName.toString(),
                                groupPosition, attributeName[attributeNameIndex].attrId.toString(), imgView,
                                "Single Select-Required"
                            )
                            // Once a choice is found, later rows are ignored, so one name is
                            // shown.
                            break
                        } else {
                            attReqdValue = "0"
                            textFieldSetUp!!.text =
                                "Required".uppercase(Locale.ROOT)
                            textFieldSetUp.setTextColor(resources.getColor(R.color.red))
                            imgView!!.visibility = View.VISIBLE
                        }
                    }
                }
            } else if (behaviouralRequirement.equals("Single Select",
                    ignoreCase = true) ||
                behaviouralRequirement.equals("coursing", ignoreCase = true) ||
                behaviouralRequirement.equals("size", ignoreCase = true) && attributeName[attributeNameIndex].attrAvailabilityTemp.equals("1",
                    ignoreCase = true)) {
                // Because && binds tighter than ||, Single Select and coursing rows enter this
                // branch whatever their availability, while size rows enter only when available. A
                // preselected row is shown only if it is also available.
                if (selectedfield.containsKey(groupPosition)) {
                    textFieldSetUp = selectedfield[groupPosition]
                    imgView = imgValid[groupPosition]
                    if (attributeIsPreSelected.equals("True",
                            ignoreCase = true)) {
                        if (attributeName[attributeNameIndex].attrAvailabilityTemp.equals("1",
                                ignoreCase = true)) {
                            selectedVal = attributeName[attributeNameIndex].attrName.toString()
                            textFieldSetUp!!.text = selectedVal
                            imgView!!.visibility = View.GONE
                            textFieldSetUp.setTextColor(resources.getColor(R.color.black))
                            generateStringForSubAttributes(attributeName[attributeNameIndex].attrName.toString(),
                                groupPosition, attributeName[attributeNameIndex].attrId.toString(), imgView,
                                "dont change string"
                            )
                            // Stops at the first available preselected row, so the required or
                            // none text set by earlier rows is overwritten.
                            break
                        }
                    }
                    // If the attribute is not preSelected, and was required, set string "Required".
                    if (attrIsRequired.equals("True",
                            ignoreCase = true)) {
                        // A row that is not shown marks the group as missing when the category is
                        // required, otherwise "None Selected". Later rows can still replace this.
                        attReqdValue = "0"
                        textFieldSetUp!!.text =
                            "Required".uppercase(Locale.ROOT)
                        textFieldSetUp.setTextColor(resources.getColor(R.color.red))
                        imgView!!.visibility = View.VISIBLE
                    } else {
                        textFieldSetUp!!.text = "None Selected"
                        imgView!!.visibility = View.GONE
                    }
                }
            } else if (behaviouralRequirement.equals("Multi-Select",
                    ignoreCase = true)) {
                // Multi-select joins the names of available preselected rows with ",". Example:
                // Bacon (selected), Onion (not selected), Cheese (selected) gives "Bacon", then
                // "Bacon,Cheese". restoreGroupViewHeaderState later spaces the commas.
                if (attributeName[attributeNameIndex].attrAvailabilityTemp.equals("1",
                        ignoreCase = true)) {
                    if (selectedfield.containsKey(groupPosition)) {
                        textFieldSetUp = selectedfield[groupPosition]
                        imgView = imgValid[groupPosition]
                        if (attributeIsPreSelected.equals("True",
                                ignoreCase = true)) {
                            valueList!!.add(attributeName[attributeNameIndex].attrName.toString())
                            trueVal = "1"
                            if (valueList!!.size == 1) {
                                selectedVal = attributeName[attributeNameIndex].attrName.toString()
                                textFieldSetUp!!.text = attributeName[attributeNameIndex].attrName
                                imgView!!.visibility = View.GONE
                                generateStringForSubAttributes(attributeName[attributeNameIndex].attrName.toString(),
                                    groupPosition, attributeName[attributeNameIndex].attrId.toString(), imgView,
                                    "dont change string"
                                )
                            } else {
                                // Appends to the TextView's current text, which may already carry
                                // a " - sub" suffix from generateStringForSubAttributes.
                                selectedVal = (textFieldSetUp!!.text.toString() + "," + attributeName[attributeNameIndex].attrName)
                                textFieldSetUp.text = selectedVal
                                imgView!!.visibility = View.GONE
                                generateStringForSubAttributes(attributeName[attributeNameIndex].attrName.toString(),
                                    groupPosition, attributeName[attributeNameIndex].attrId.toString(), imgView,
                                    "dont change string"
                                )
                            }

                            // On the last row the final text is written again from selectedVal.
                            if (attrNameSize == attributeNameIndex + 1) {
                                if (trueVal.equals("1",
                                        ignoreCase = true)) {
                                    textFieldSetUp!!.text = selectedVal
                                } else {
                                    textFieldSetUp!!.text = ""
                                }
                            }
                        } else {
                            // On the last row with nothing selected so far the text becomes "None
                            // Selected", otherwise the names collected so far.
                            imgView!!.visibility = View.GONE
                            if (attrNameSize == attributeNameIndex + 1) {
                                if (selectedVal.equals("",
                                        ignoreCase = true)) {
                                    selectedVal = "None Selected"
                                    textFieldSetUp!!.text = selectedVal
                                } else {
                                    textFieldSetUp!!.text = selectedVal
                                }
                            }
                        }
                    }
                }
            }
        }
        // A multi-select group with nothing pre-selected shows "None Selected".
        if (behaviouralRequirement.equals("Multi-Select",
                ignoreCase = true) && selectedVal.isEmpty()) {
            // Fallback for a multi-select group where no name was collected: if no row at all is
            // preselected, the header shows "None Selected".
            for (item in attributeName.indices) {
                if ("true".equals(attributeName[item].attrIsPreSelected,
                        ignoreCase = true)) {
                    attributeCheck = true
                    break
                }
            }
            if (!attributeCheck) {
                selectedVal = "None Selected"
                textFieldSetUp = selectedfield[groupPosition]
                textFieldSetUp!!.text = selectedVal
            }
        }

        // Only adds to selectionRequired. Removal happens in the selection handlers.
        if (attReqdValue.equals("0",
                ignoreCase = true)) {
            selectionRequired[groupPosition] = "False"
        }
        // The text colour is white in both states, so only enabled and clickable change.
        if (selectionRequired.isEmpty()) {
            acceptLayout!!.isEnabled = true
            acceptLayout!!.isClickable = true
            acceptText!!.setTextColor(resources.getColor(R.color.white))
        } else {
            acceptText!!.setTextColor(resources.getColor(R.color.white))
            acceptLayout!!.isEnabled = false
            acceptLayout!!.isClickable = false
        }
        // Only runs when a registered header was touched. "REQUIRED" matches "Required" ignoring
        // case and gets the bold face.
        if (textFieldSetUp != null) {
            val groupViewState = GroupViewState()
            if (textFieldSetUp.text.toString().equals("Required",
                    ignoreCase = true)) {
                textFieldSetUp.typeface = typefaceBold
            } else {
                textFieldSetUp.typeface = typefaceBook
            }
            groupViewState.textView = textFieldSetUp
            groupViewState.imageView = imgView
            mGroupViewStateList!![groupPosition] = groupViewState
        }
        return selectedVal
    }
    private var menuAttributeEntity: ArrayList<MenuAttributeEntity>? = null
    private var menuAttributeEntityForCart: ArrayList<MenuAttributeForCart>? = null
    private var itemImageUrl: String? = null
    /**
     * Progress dialog shown while a SubAttributeLoader runs. onPostExecute dismisses it.
     */
    private var pDialog: ProgressDialog? = null
    /**
     * Set once fetchItemAttributes finds a customizable category and appends the synthetic
     * "customise" group.
     */
    private var isCustomized = false
    /**
     * The latest background loader. setAdapter cancels one that is still running or pending before
     * starting another.
     */
    private var subAttributeLoader: SubAttributeLoader? = null
    /**
     * The last checkIsGroupAvailable result during the scan in fetchItemAttributes.
     */
    private var isCustomizeAvailable = false
    /**
     * Set by the loader's doInBackground for the mode it loaded, so setAdapter starts a loader
     * only once per mode.
     */
    private var isChildCustSubAttrAlreadyLoaded = false
    private var isChildNonCustSubAttrAlreadyLoaded = false
    /**
     * Receives the selected position on accept.
     */
    private var itemSelectInterface: QuickServeOnItemSelectInterface? = null
    /**
     * Chooses the close path: true resets the item's flags through resetflag, and false restores
     * the snapshot.
     */
    private var isFromSelectRequiredSelection = false


    /**
     * this function is responsible for generating the string to be shown at parent level for child level item's if it is
     * being selected from popup window
     *
     * @param attributeName
     * @param groupPosition
     * @param attrId
     */
    private fun generateStringForSubAttributes(attributeName: String, groupPosition: Int, attrId: String, imgView: ImageView?, string: String) {

        // Reads the attribute's sub-attributes and, for each selected one, adjusts the group
        // header. With a null availability the name is appended, so "Steak" becomes "Steak -
        // Medium". With a non-null availability only the "Single Select-Required" mode reacts,
        // turning the header to REQUIRED when the sub-attribute is unavailable ("0"). The "dont
        // change string" mode leaves rows with a non-null availability alone.
        menuSubAttributeEntities = menuList!!.getSubAttributeName(attributeName, attrCatList!![groupPosition], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), attrId, mSiteId, mcatId)

        if (selectedfield.containsKey(groupPosition)) {
            val t = selectedfield[groupPosition]

            for (i in 0 until menuSubAttributeEntities.size) {
                val cusAttrSubAttrVar = menuSubAttributeEntities[i] //custom attributes
                if (cusAttrSubAttrVar.getIsSubAttributeSelected().equals("true", ignoreCase = true)) {
                    if (cusAttrSubAttrVar.getSubAttrAvailabilityTemp() != null) {
                        if (string.equals("Single Select-Required", ignoreCase = true)) {
                            if (cusAttrSubAttrVar.getSubAttrAvailabilityTemp().equals("0", ignoreCase = true)) {
                                // Setting "0" here makes generateString add the group to
                                // selectionRequired after this call returns.
                                this.attReqdValue = "0"
                                t!!.setText(("Required").uppercase())
                                t.setTextColor(resources.getColor(R.color.red))
                                t.typeface = typefaceBold
                                imgView!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        t!!.text = t.text.toString() + " - " + cusAttrSubAttrVar.getSubAttrName()
                        t.typeface = typefaceBook
                    }
                }
            }
        }
    }

    /**
     * This function is used to add the items to respective layout
     *
     * @param subAttrLst
     * @param defaultItemSelection
     * @param groupName
     * @param childName
     * @param groupPosition
     * @param attrName
     * @param childPosition
     * @param itemId
     * @param attrCat
     * @param parentId
     * @param attrId
     */
    private fun addToSublayout(subAttrLst: ArrayList<MenuSubAttributesForCart>, defaultItemSelection: String, groupName: String, childName: String, groupPosition: Int, attrName: TextView, childPosition: Int, itemId: String, attrCat: String,
                               parentId: String, attrId: String) {
        // Arguments pass straight through in this order. Callers supply the category behaviour as
        // groupName, the category name as childName, the child position as groupPosition, the
        // tapped TextView as attrName, the group position as childPosition, the attribute name as
        // attrCat and the cart item id as parentId.
        mQuickAction!!.addActionItem(subAttrLst, defaultItemSelection, groupName, childName, groupPosition, attrName, childPosition, itemId, attrCat,
                parentId, attrId)
    }

    override fun onClick(v: View?) {
        // The id decides the action: accept saves, and both close controls run the same close
        // path.
        val id = v!!.id
        if (id == R.id.quick_serve_accept) {
            acceptSelectedItem()
        } else if (id == R.id.quick_serve_close) {
            closeDialog()

        } else if (id == R.id.close_imageView) {
            closeDialog()
        }

    }

    /**
     * The order matters: the XML and ItemList are built from the current database state, the
     * listener is told the position, then the dialog closes. Without a listener the !! throws
     * before dismiss.
     */
    private fun acceptSelectedItem() {

        addQuickItem()
        itemSelectInterface!!.onItemSelectedListener(position!!)
        dismiss()
    }

    /**
     * Undoes the session's selections in the database before closing, so they are not left in the
     * stored rows.
     */
    private fun closeDialog() {
        if (isFromSelectRequiredSelection) {
            menuList!!.resetflag(menuItemId, mSiteId, mcatId)
        } else {
            updateAttributeSelectedData()
        }
        dismiss()
    }


    /**
     * Show sub attribute layout dialog window
     *
     * @param view
     */
    private fun showSubLayout(view: View) {
        // Anchors the popup to the tapped grid cell.
        mQuickAction!!.show(view)
    }

    /**
     * Shows the description of a modifier whose attribute flag is "1": its name, note and
     * calories, with its image. imageSource "0" loads imageLink (cached under imageKey); any other
     * value shows the menu placeholder.
     */
    private fun showModifierDescView(groupPosition: Int, childPosition: Int, attribute: MenuAttributeForCart,
                                     boundAttribute: MenuAttributeForCart, imageKey: String, imageName: String,
                                     imageLink: String?, imageSource: String) {
        // Returns without showing anything once the fragment is detached.
        val context = activity ?: return
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        // Padding and the 400 image height are raw pixels, not dp.
        content.setPadding(40, 20, 40, 0)
        val image = ImageView(context)
        image.contentDescription = imageName
        content.addView(image, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 400))
        // Only source "0" with a non-empty link loads over the network, cached under imageKey.
        // Loading and errors show the menu placeholder.
        if (imageSource == "0" && !TextUtils.isEmpty(imageLink)) {
            PicassoTrustAll.getInstance().load(imageLink).stableKey(imageKey)
                    .placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).into(image)
        } else {
            image.setImageResource(R.drawable.menu_placeholder)
        }
        val description = TextView(context)
        description.setTypeface(typefaceBook)
        val calories = attribute.attrCalories
        // Empty or "0" calories show only the note, for example "Grilled"; otherwise "Grilled\n540
        // Cal".
        description.text = if (TextUtils.isEmpty(calories) || calories == "0") attribute.attrNote
                else attribute.attrNote + "\n" + calories + " Cal"
        content.addView(description)
        // The close button has no listener, so a tap only closes the AlertDialog.
        android.app.AlertDialog.Builder(context)
                .setTitle(attribute.attrName)
                .setView(content)
                .setPositiveButton(R.string.modifier_desc_close, null)
                .show()
    }


    override fun onResume() {
        // set dialog window size
        dialog!!.window!!.apply {
            setGravity(Gravity.CENTER_VERTICAL)
            // The window is the real screen width minus 100 pixels, with content height. It is
            // applied on every resume.
            setLayout(BjsUtility.getRealScreenWidth(activity!!) - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)

        }
        super.onResume()
    }

    /**
     * menuList opens here, after the view exists, and every later database call depends on it. Any
     * exception skips the remaining steps and is only logged.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            menuList = MenuList(activity!!)
            menuList!!.open()
            // Needs only menuItemId and the database, not attrCatList, so it can run before the
            // attributes load.
            generatePrice()
            // Taken before the adapter exists or the user has touched anything, so the snapshot is
            // the state at open.
            loadPreviousSelectedData()
            fetchItemAttributes()
            if (!TextUtils.isEmpty(itemImageUrl)) {
                PicassoTrustAll.getInstance().load(itemImageUrl)
                        .placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).into(editItemImage!!)
            }

        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }

    /**
     * Must be called before the dialog can be accepted.
     */
    fun setOnItemClickListener(itemSelectInterface: QuickServeOnItemSelectInterface) {
        this.itemSelectInterface = itemSelectInterface


    }

    // Attribute categories of the selected item, in display order.
    private fun getAllCategoriesForSelectedMenuItem(): ArrayList<String> =
        menuList!!.getAttributeCategory(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)

    /**
     * Builds the full category list in "customise" mode: null, empty and special instruction
     * categories are removed, the child map is reset and loaded.
     */
    internal fun fetchitemAttributesForCustmize() {
        attrCatList = ArrayList()
        menuAttributeEntity = ArrayList()
        menuAttributeEntityForCart = ArrayList()
        attrCatList = menuList!!.getAttributeCategory(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId) as ArrayList<String>
        // Removes every null and every empty category name.
        attrCatList!!.removeAll(listOf(null, ""));
        // remove drops only the first occurrence of each name.
        if (attrCatList!!.contains("Special Instructions") || attrCatList!!.contains("Special Instruction")) {
            attrCatList!!.remove("Special Instructions")
            attrCatList!!.remove("Special Instruction")
        }
        listAttrChild = HashMap()
        loadDataForDineIn("customise")
    }

    /**
     * Builds the "NonCustomise" list. If any category is customizable, the list is replaced by the
     * non-customizable categories plus a synthetic "customise" group at the end, which
     * getGroupView renders as the Customize row. Example: Size and Toppings with Toppings
     * customizable give the non-customize categories followed by "customise".
     */
    internal fun fetchItemAttributes() {
        attrCatList = ArrayList()
        menuAttributeEntity = ArrayList()
        menuAttributeEntityForCart = ArrayList()
        attrCatList = menuList!!.getAttributeCategory(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId) as ArrayList<String>
        attrCatList!!.removeAll(listOf(null, ""));
        var i = 0
        while (i < attrCatList!!.size) {
            // Stops at the first customizable category, so isCustomizeAvailable keeps that result.
            isCustomizeAvailable = menuList!!.checkIsGroupAvailable(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId, attrCatList!![i])
            if (isCustomizeAvailable) {
                attrCatList!!.clear()
                attrCatList = menuList!!.getAttributeCategoryForNonCustomize(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId) as ArrayList<String>
                attrCatList!!.removeAll(listOf(null, ""));
                isCustomized = true
                // Added last because getGroupView treats the last position as the Customize row
                // whenever the list contains "customise".
                attrCatList!!.add("customise")
                break
            }

            i++
        }
        if (attrCatList!!.contains("Special Instructions") || attrCatList!!.contains("Special Instruction")) {
            attrCatList!!.remove("Special Instructions")
            attrCatList!!.remove("Special Instruction")
        }
        listAttrChild = HashMap()

        loadDataForDineIn("NonCustomise")

    }

    /**
     * Runs one attribute query per category and keys the results by name, so the synthetic
     * "customise" group gets an entry too. A duplicate name replaces the earlier entry.
     */
    private fun loadDataForDineIn(value: String) {

        if (!attrCatList!!.isEmpty()) {
            for (i in attrCatList!!.indices) {
                menuAttributeEntityForCart = menuList!!.getAttributeName(attrCatList!![i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
                listAttrChild!![attrCatList!![i]] = menuAttributeEntityForCart as ArrayList<MenuAttributeForCart>
            }
        }

        // Any value other than "NonCustomise" selects the "customise" mode.
        if (value.equals("NonCustomise", ignoreCase = true)) {
            setAdapter("NonCustomise")
        } else {
            setAdapter("customise")
        }

    }

    /**
     * Sets the list adapter and, if the sub-attributes are not loaded yet, loads them in the background.
     */
    private fun setAdapter(string: String) {
        // Filled before the adapter is set, since getGroupView reads it with !! in "customise"
        // mode.
        initializeGroupCustomizeStatusFlag()
        // initialize adapter

        setListAdapter(string)
        // Reads as (NonCustomise not yet loaded) or (customise not yet loaded). A mode whose grid
        // data is already loaded just gets a new list adapter.
        if (!isChildNonCustSubAttrAlreadyLoaded && string.equals("NonCustomise", ignoreCase = true) || !isChildCustSubAttrAlreadyLoaded && string.equals("customise", ignoreCase = true)) {
            // Reuses a progress dialog that is already showing.
            if (null == pDialog || !pDialog!!.isShowing) {

                pDialog = PizzaProgressDialog.getInstance(activity!!) as ProgressDialog?
                pDialog!!.show()
            }

            // A cancelled AsyncTask does not get onPostExecute, so an older loader cannot
            // overwrite the child maps after a newer one has started.
            if (subAttributeLoader != null) {
                when {
                    subAttributeLoader!!.status == AsyncTask.Status.RUNNING -> subAttributeLoader!!.cancel(true)

                    subAttributeLoader!!.status == AsyncTask.Status.PENDING -> subAttributeLoader!!.cancel(true)
                }
            }
            subAttributeLoader = SubAttributeLoader()
            // The thread pool executor lets this run without waiting behind other AsyncTasks on
            // the serial executor.
            subAttributeLoader!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, string)

        }
    }
    /**
     * customizable status of each group, keyed by the group position
     */
    /**
     * for storing the list of each child adapter corresponding to each group
     */

    /**
     * this will hold the item description
     */
    private var itemDesc: String? = null

    /**
     * this will hold the item modifier's details,
     * displayed when the item has no attributes
     */
    private var itemModifier: String? = null

    // Data built off the main thread, copied into the child maps on the main thread.
    private var loadedSubAttributeMap: HashMap<Int, MutableList<ArrayList<MenuSubAttributesForCart>>>? = null
    /**
     * Flag data built off the main thread alongside loadedSubAttributeMap.
     */
    private var loadedAttrFlagMap: HashMap<Int, List<String>>? = null

    /**
     * Builds the data for childSubAttributeMap and childAttrFlagMap per group position; the loader
     * copies it into those maps on the main thread. Within a group, the sub-attribute list and the
     * flag at the same index belong to the same child. An exception stops the loop, and groups
     * filled before it are kept.
     */
    private fun createChildAdapterData() {
        /**
         * this will be the group header view children
         */
        var groupViewChildren: MutableList<ArrayList<MenuSubAttributesForCart>>? = null

        /**
         * this will hold the attribute flag per group header view children
         */
        var attributeFlagPerChild: MutableList<String>? = null
        // Local maps are filled first and only assigned to the shared fields at the end, so a
        // reader never sees a partly built map object.
        val subAttrData = HashMap<Int, MutableList<ArrayList<MenuSubAttributesForCart>>>()
        val flagData = HashMap<Int, List<String>>()

        try {
            /**
             * for each group items there will be a group header view
             * and corresponding to this a child grid view will be there
             * for which the data needs to be set
             */
            val groupCount = attrCatList!!.size
            for (groupPosition in 0 until groupCount) {

                groupViewChildren = ArrayList()
                attributeFlagPerChild = ArrayList()

                /**
                 * for each child item there will be a row item in the child grid view,
                 * hence one by one retrieving the child items which are the sub attributes for
                 * the current group item
                 */
                val childCount = getChildCount(groupPosition)
                // Index i of both lists belongs to child i, matching the grid positions in
                // onBindViewHolder.
                for (currentChildItem in 0 until childCount) {
                    groupViewChildren.add(getChildMenuSubAttributesList(groupPosition, currentChildItem))
                    attributeFlagPerChild.add(getChildAttributeFlag(groupPosition, currentChildItem))
                }
                subAttrData[groupPosition] = groupViewChildren
                flagData[groupPosition] = attributeFlagPerChild
            }
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        // Assigned even after an exception, so the groups built before it are still published.
        loadedSubAttributeMap = subAttrData
        loadedAttrFlagMap = flagData

    }

    /**
     * Chooses between the attribute area and a description-only layout, and sets seek bar and
     * price visibility. It then builds the grid and list adapters, sizes the list and schedules
     * the first summary and price pass. It uses view!!, so the fragment's view must exist.
     */
    private fun setListAdapter(s: String) {
        try {
            // Any category entry, including the synthetic "customise" group, selects the attribute
            // area. With none, the description, modifiers and price are shown instead and the
            // title image changes.
            if (listAttrChild!!.size > 0) {
                view!!.findViewById<NestedScrollView>(R.id.attributes_layout).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.item_description).visibility = View.GONE
            } else {
                view!!.findViewById<NestedScrollView>(R.id.attributes_layout).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.item_description).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.item_modifiers).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.item_modifiers).text = itemModifier
                view!!.findViewById<TextView>(R.id.item_description).text = itemDesc
                view!!.findViewById<TextView>(R.id.item_description).typeface = typefaceBook
                view!!.findViewById<TextView>(R.id.item_description).movementMethod = ScrollingMovementMethod()
                view!!.findViewById<TextView>(R.id.item_modifiers).typeface = typefaceBook
                // Only the exact text "0.00" counts as free. "0" would still show "$0".
                if (!TextUtils.isEmpty(quickServeitemPrice) && quickServeitemPrice.equals("0.00", ignoreCase = true)) {
                    view!!.findViewById<TextView>(R.id.item_price).visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id.item_price).text = "\$" + quickServeitemPrice
                    view!!.findViewById<TextView>(R.id.item_price).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.item_price).typeface = typefaceBold
                }
                quickServeMenuTitle!!.setBackgroundResource(R.drawable.add_item)
            }

            // A non-empty description is shown in either layout.
            if (!TextUtils.isEmpty(itemDesc)) {
                view!!.findViewById<TextView>(R.id.item_description).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.item_description).text = itemDesc
                view!!.findViewById<TextView>(R.id.item_description).typeface = typefaceBook
                view!!.findViewById<TextView>(R.id.item_description).movementMethod = ScrollingMovementMethod()
            } else {
                view!!.findViewById<TextView>(R.id.item_description).visibility = View.GONE
            }

            // the quantity bar is hidden for free items limited to one, or when at most one may be ordered
            if (!TextUtils.isEmpty(quickServeitemPrice) && quickServeitemPrice.equals("0.00", ignoreCase = true)
                    && !TextUtils.isEmpty(maxQuantity) && maxQuantity.equals("1")) {
                // A free item limited to one has no quantity to choose.
                view!!.findViewById<LinearLayout>(R.id.seek_bar_layout).visibility = View.GONE
            } else if (!TextUtils.isEmpty(maxQuantity) && maxQuantity!!.toInt() <= 1) {
                // maxQuantity of 1 or less also hides the bar. A non-numeric value throws in toInt
                // and ends this method in the catch, before the adapter is set.
                view!!.findViewById<LinearLayout>(R.id.seek_bar_layout).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.seek_bar_layout).visibility = View.VISIBLE
                // When the seek bar is shown, the description-mode price view is hidden and the
                // total appears only in the header price.
                view!!.findViewById<TextView>(R.id.item_price).visibility = View.GONE
            }

            if (!TextUtils.isEmpty(quickServeitemPrice) && quickServeitemPrice.equals("0.00", ignoreCase = true)) {
                // Same exact "0.00" test for the header price.
                view!!.findViewById<TextView>(R.id.quick_serve_item_price).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.quick_serve_item_price).visibility = View.VISIBLE
            }

            val groupCount = attrCatList!!.size
            for (groupPosition in 0 until groupCount) {
                // Replaces the adapters for every group. Grids already bound keep their old
                // adapter until getChildView binds them again.
                childAdapterMap!![groupPosition] = GridRecyclerAdapter(activity!!, groupPosition)
            }

            if (s.equals("NonCustomise", ignoreCase = true)) {
                listAdapter = ExpandableListAdapter("NonCustomise")
                expListView!!.setAdapter(listAdapter)
            } else {
                listAdapter = ExpandableListAdapter("customise")
                expListView!!.setAdapter(listAdapter)
            }

            if (listAttrChild!!.size > 2) {
                increaseListViewHeightBasedOnChildrenMenu(expListView!!, listAdapter, activity!!)
            } else {
                BjsUtility.increaseListViewHeightBasedOnChildrenMenu(expListView!!, listAdapter, false, activity!!)
            }
            // Posted so the headers can exist before their summaries are written.
            handleGeneratingPriceAndString(-1, false, true)
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Sets the list height from the summed heights of the group headers only, without children. Up
     * to five headers are counted on displays Utility.getDisplaySize reports as 5.75 or more, up
     * to three otherwise. Example: 80 px headers on a small display add three headers (240), then
     * dividers for all groups and the padding; results under 10 become 200.
     */
    fun increaseListViewHeightBasedOnChildrenMenu(expandableListView: ExpandableListView, adapter: BjsQuickServeCustomizationDialogFragment.ExpandableListAdapter?, activity: Activity) {
        val list = expandableListView
        // Nothing is measured before the adapter exists.
        if (adapter == null)  // pre-condition
            return

        var totalHeight = list.paddingTop + list.paddingBottom

        for (i in 0 until adapter.getGroupCount()) {
            // Each call inflates a new header, and getGroupView also registers its summary views
            // in selectedfield and imgValid. Those entries point to these measured views until the
            // list calls getGroupView again.
            val groupItem = adapter.getGroupView(i, false, null, list)
            // measure(0, 0) measures with UNSPECIFIED specs, so each header reports its natural
            // height.
            groupItem.measure(0, 0)

            totalHeight += groupItem.measuredHeight

            // The break happens after the height is added, so on small displays groups 0 to 2
            // count and on large ones groups 0 to 4.
            if (Utility.getDisplaySize(activity).toDouble() >= 5.75) {
                if (i > 3) {
                    break
                }
            } else {
                if (i > 1) {
                    break
                }
            }
            // Scrolls an expanded group into view. The group at which the loop breaks is not
            // checked.
            if (list.isGroupExpanded(i)) {
                list.setSelection(i)
            }
        }

        val params = list.layoutParams
        // Divider space is added for every group, even those the loop did not measure.
        var height = totalHeight + list.dividerHeight * (adapter.groupCount - 1)

        if (height < 10)
            height = 200
        params.height = height
        list.layoutParams = params
        list.requestLayout()
    }

    /**
     * This helper function will initialise a group customize status
     * by iterating the group attr category
     */
    private fun initializeGroupCustomizeStatusFlag() {
        // Runs one database check per group, including the synthetic "customise" group when it is
        // present.
        val groupSize = attrCatList!!.size
        for (groupPos in 0 until groupSize) {
            val isCustomizado = menuList!!.checkIsGroupAvailable(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId, attrCatList!![groupPos])
            groupCustomizableStatusMap!![groupPos] = isCustomizado
        }
    }

    /**
     * this is a helper function to restore the groupheaderview's row views
     * from the state saved for the group
     *
     * @param groupPos
     */
    private fun restoreGroupViewHeaderState(groupPos: Int, textView: TextView?, imageView: ImageView?) {
        // Returns without work when the header has no summary views, as in the Customize row.
        if (textView == null || imageView == null) return
        try {
            if (mGroupViewStateList!!.containsKey(groupPos)) {
                val groupViewStateElements = mGroupViewStateList!![groupPos]
                val mTextView = groupViewStateElements?.textView
                val mImageView = groupViewStateElements?.imageView

                if (mTextView != null && mImageView != null) {
                    // Spaces the commas of joined names: "Bacon,Cheese" becomes "Bacon, Cheese".
                    textView.text = mTextView.text.toString().replace(",", ", ")
                    // "Required" is compared ignoring case, so the "REQUIRED" text also gets the
                    // bold face.
                    if (mTextView.text.toString().equals("Required", ignoreCase = true))
                        textView.setTypeface(typefaceBold)
                    else
                        textView.setTypeface(typefaceBook)
                    textView.setTextColor(mTextView.currentTextColor)
                    imageView.visibility = mImageView.visibility
                }
            }
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }
    /**
     * Per-tap state taken from attrIsPreSelected.toBoolean(), which is true only for "true" in any
     * case.
     */
    private var isSelected = false
    internal var firstTimeSetGotCustomise = true
    // Flips on every click of a group header: true opens the customise list next.
    internal var clickdFirstTime = true
    internal var firstTimeLoad = true
    /**
     * When "true", the next single-select tap clears the selected sub-attributes of the group's
     * non-multi-select attributes, then sets it back to "false".
     */
    private var fromEdit: String? = "false"

    /**
     * Holds the flag written by the most recent onBindViewHolder call. handleGridChildClick reads
     * this shared value, not a value tied to the tapped cell.
     */
    private var attrFlag = ""

    // USED FOR SINGLE SELECT
    private var selected: MutableMap<Int, SelectedItem> = HashMap()

    // Handles a click on a grid child: selects or deselects the attribute, opens the
    // sub-attribute layout when needed and updates the stored selections.
    @Throws(Exception::class)
    fun handleGridChildClick(groupposition: Int, v: View) {
        // Handles a tap on a grid cell. The tag is the child position that bindChildView set on
        // the cell.
        firstTimeSetGotCustomise = true
        val childPositionint = v.tag as Int
        val view = v as TextView


        // A fresh SelectedItem per tap. It becomes the group's record if a new single-select
        // choice is made.
        selectedChangedItem = SelectedItem()

        // Runs before the try, so a failing lookup propagates to the caller declared by @Throws.
        menuSubAttributeEntities = menuList!!
            .getSubAttributeName(
                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName,
                attrCatList!![groupposition],
                menuItemId,
                BjsCustomisationFragment.shoppingCartItemId.toString(),
                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId,
                mSiteId,
                mcatId
            )

        try {
            // Unavailable ("0") attributes do nothing except the final refresh.
            if (!listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrAvailabilityTemp.equals("0", ignoreCase = true)) {
                if (listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrCatBehaviour.equals(
                        "Multi-Select",
                        ignoreCase = true
                    )) {
                    // An empty list changes nothing. An empty name in the first row marks an
                    // attribute without sub-attributes, as bindChildView also treats it.
                    if (menuSubAttributeEntities.isNotEmpty()) {
                        // An attribute with real sub-attributes always opens the popup instead of
                        // toggling directly.
                        if (!menuSubAttributeEntities[0]
                                .subAttrName
                                .equals("", ignoreCase = true))
                        {
                            relativeLayout!!.alpha= 0.3f
                            addToSublayout(
                                menuSubAttributeEntities,
                                attrFlag,
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrCatBehaviour!!,
                                attrCatList!![groupposition],
                                childPositionint,
                                view, groupposition,
                                menuItemId!!,
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName!!,
                                BjsCustomisationFragment.shoppingCartItemId.toString(),
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId!!
                            )
                            showSubLayout(v)
                        } else {
                            isSelected =
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrIsPreSelected.toBoolean()
                            if (!isSelected) {
                                // Flag "1" opens the popup for an unselected attribute instead of
                                // ticking it.
                                if (attrFlag.equals("1", ignoreCase = true)) {
                                    relativeLayout!!.alpha= 0.3f
                                    addToSublayout(
                                        menuSubAttributeEntities,
                                        attrFlag,
                                        listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrCatBehaviour!!,
                                        attrCatList!![groupposition],
                                        childPositionint,
                                        view, groupposition,
                                        menuItemId!!,
                                        listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName!!,
                                        BjsCustomisationFragment.shoppingCartItemId.toString(),
                                        listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId!!
                                    )
                                    showSubLayout(v)
                                } else {
                                    // Multi-select toggle on: tick, red text and "True" in memory
                                    // and in the database, leaving other cells untouched.
                                    isSelected = true
                                    view.setBackgroundResource(R.drawable.boxwithtickmark)
                                    view.setTextColor(resources.getColor(R.color.red))
                                    listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrIsPreSelected =
                                        "True"
                                    menuList!!
                                        .update_byAttrName(
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName,
                                            "True",
                                            menuItemId,
                                            attrCatList!![groupposition],
                                            BjsCustomisationFragment.shoppingCartItemId.toString(),
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId,
                                            mSiteId,
                                            mcatId
                                        )
                                }
                            } else {
                                // Multi-select toggle off: grid colours and "False" in memory and
                                // in the database.
                                if (isSelected) {
                                    isSelected = false
                                    view.setBackgroundColor(
                                        ContextCompat.getColor(activity!!, R.color.grid_background)
                                    )
                                    menuList!!
                                        .update_byAttrName(
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName,
                                            "False",
                                            menuItemId,
                                            attrCatList!![groupposition],
                                            BjsCustomisationFragment.shoppingCartItemId.toString(),
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId,
                                            mSiteId,
                                            mcatId
                                        )
                                    view.setTextColor(
                                        ContextCompat.getColor(view.context, R.color.black)
                                    )
                                    listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrIsPreSelected =
                                        "False"
                                }
                            }
                        }
                    }
                } else {
                    // Single-select groups follow the same sub-attribute and flag checks, but a
                    // plain tap replaces the group's previous choice.
                    if (menuSubAttributeEntities.isNotEmpty()) {
                        if (!menuSubAttributeEntities[0]
                                .subAttrName
                                .equals("", ignoreCase = true))
                        {
                            relativeLayout!!.alpha= 0.3f
                            addToSublayout(
                                menuSubAttributeEntities,
                                attrFlag,
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrCatBehaviour!!,
                                attrCatList!![groupposition],
                                childPositionint,
                                view, groupposition,
                                menuItemId!!,
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName!!,
                                BjsCustomisationFragment.shoppingCartItemId.toString(),
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId!!
                            )
                            showSubLayout(v)
                        } else {
                            isSelected =
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrIsPreSelected.toBoolean()
                            if (!isSelected) {
                                if (attrFlag.equals("1", ignoreCase = true)) {
                                    relativeLayout!!.alpha= 0.3f
                                    addToSublayout(
                                        menuSubAttributeEntities,
                                        attrFlag,
                                        listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrCatBehaviour!!,
                                        attrCatList!![groupposition],
                                        childPositionint,
                                        view, groupposition,
                                        menuItemId!!,
                                        listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName!!,
                                        BjsCustomisationFragment.shoppingCartItemId.toString(),
                                        listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId!!
                                    )
                                    showSubLayout(v)
                                } else {
                                    /*
                                    * This is needed to get the previous selected item and deselect if from database & UI
                                    * */
                                    if (selected.containsKey(groupposition)) {
                                        // Resets the previous cell's colours, then stores "False"
                                        // for it in memory and in the database.
                                        selectedChangedItem = selected[groupposition]
                                        (selectedChangedItem!!.view as TextView?)?.let {
                                            it.setBackgroundColor(
                                                ContextCompat.getColor(activity!!, R.color.grid_background)
                                            )
                                        }

                                        (selectedChangedItem!!.view as TextView?)?.let {
                                            it.setTextColor(
                                                ContextCompat.getColor(view.context, R.color.black)
                                            )
                                        }
                                        listAttrChild!![attrCatList!![groupposition]]!![selectedChangedItem!!
                                            .position]
                                            .attrIsPreSelected = "False"
                                        menuList!!
                                            .update_byAttrName(
                                                listAttrChild!![attrCatList!![groupposition]]!![selectedChangedItem!!.position].attrName,
                                                "False",
                                                menuItemId,
                                                attrCatList!![groupposition],
                                                BjsCustomisationFragment.shoppingCartItemId.toString(),
                                                listAttrChild!![attrCatList!![groupposition]]!![selectedChangedItem!!.position].attrId,
                                                mSiteId,
                                                mcatId
                                            )
                                        selected.remove(groupposition)
                                    }
                                    // Ticks the tapped cell and records it as the group's choice
                                    // for the next swap.
                                    isSelected = true
                                    view.setBackgroundResource(R.drawable.boxwithtickmark)
                                    view.setTextColor(resources.getColor(R.color.red))
                                    listAttrChild!![attrCatList!![groupposition]]!![childPositionint]
                                        .attrIsPreSelected = "True"
                                    selectedChangedItem!!.position = childPositionint
                                    selectedChangedItem!!.view = view
                                    selected[groupposition] = selectedChangedItem!!
                                    menuList!!
                                        .update_byAttrName(
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName,
                                            "True",
                                            menuItemId,
                                            attrCatList!![groupposition],
                                            BjsCustomisationFragment.shoppingCartItemId.toString(),
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId,
                                            mSiteId,
                                            mcatId
                                        )
                                    // The group now has a choice, which can re-enable Accept after
                                    // the refresh below.
                                    selectionRequired.remove(groupposition)
                                    if (fromEdit != null) {
                                        // Clears, for each non-multi-select attribute in the
                                        // group, every sub-attribute still stored as selected.
                                        if (fromEdit.equals("true", ignoreCase = true)) {
                                            val attributeList = menuList!!
                                                .getAttributeName(
                                                    attrCatList!![groupposition],
                                                    menuItemId,
                                                    BjsCustomisationFragment.shoppingCartItemId.toString(),
                                                    mSiteId,
                                                    mcatId
                                                )
                                            for (
                                            k:
                                            Int in
                                                attributeList.indices)
                                            {
                                                if (!attributeList[k]
                                                        .attrCatBehaviour.equals(
                                                            "Multi-Select",
                                                            ignoreCase = true
                                                        )
                                                )
                                                {
                                                    val attributeListSubList = menuList!!
                                                        .getSubAttributeName(
                                                            attributeList[k]
                                                                .attrName,
                                                            attrCatList!![groupposition],
                                                            menuItemId,
                                                            BjsCustomisationFragment.shoppingCartItemId
                                                                .toString(),
                                                            attributeList[k].attrId,
                                                            mSiteId,
                                                            mcatId
                                                        )
                                                    for (
                                                    l:
                                                    Int in
                                                        attributeListSubList.indices
                                                    )
                                                    {
                                                        if (attributeListSubList[l]
                                                                .isSubAttributeSelected
                                                                .equals("true", ignoreCase = true)
                                                        )
                                                        {
                                                            menuList!!
                                                                .update_subattribute(
                                                                    attributeListSubList[l]
                                                                        .subAttrName,
                                                                    "False",
                                                                    menuItemId,
                                                                    attrCatList!![groupposition],
                                                                    BjsCustomisationFragment.shoppingCartItemId
                                                                        .toString(),
                                                                    mSiteId,
                                                                    mcatId,
                                                                    attributeListSubList.get(l).subAttrId
                                                                )
                                                        }
                                                    }
                                                }
                                            }
                                            fromEdit = "false"
                                        }
                                    } else {
                                        if (selectedSubAttributeMap
                                                .containsKey(childPositionforSub)
                                        )
                                        {
                                            val selectedSubAttribute =
                                                selectedSubAttributeMap[childPositionforSub]!!
                                            (selectedSubAttribute.view as TextView?)?.setBackgroundResource(
                                                R.drawable.cust_sub_attribute
                                            )
                                            (selectedSubAttribute.view as TextView?)?.setTextColor(
                                                resources.getColor(R.color.subattRed)
                                            )
                                            menuSubAttributeEntitiesList!![
                                                selectedSubAttribute
                                                    .position
                                            ]
                                                .isSubAttributeSelected = "False"
                                            menuList!!
                                                .update_subattribute(
                                                    menuSubAttributeEntitiesList!![
                                                        selectedSubAttribute
                                                            .position
                                                    ]
                                                        .subAttrName,
                                                    menuSubAttributeEntitiesList!![
                                                        selectedSubAttribute
                                                            .position
                                                    ]
                                                        .isSubAttributeSelected,
                                                    menuItemId,
                                                    attrCatList!![groupposition],
                                                    BjsCustomisationFragment.shoppingCartItemId.toString(),
                                                    mSiteId,
                                                    mcatId,
                                                    menuSubAttributeEntitiesList!![
                                                        selectedSubAttribute
                                                            .position
                                                    ]
                                                        .subAttrId
                                                )
                                            selectedSubAttributeMap
                                                .remove(childPositionforSub)
                                        }
                                    }
                                    // The group closes once a single choice is made.
                                    expListView!!.collapseGroup(groupposition)
                                }
                            } else {
                                // Tapping the current single-select choice never deselects it:
                                // flag "1" reopens the popup, and otherwise the group just closes.
                                if (isSelected) {
                                    if (attrFlag.equals("1", ignoreCase = true)) {
                                        relativeLayout!!.alpha= 0.3f
                                        addToSublayout(
                                            menuSubAttributeEntities,
                                            attrFlag,
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrCatBehaviour!!,
                                            attrCatList!![groupposition],
                                            childPositionint,
                                            view, groupposition,
                                            menuItemId!!,
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrName!!,
                                            BjsCustomisationFragment.shoppingCartItemId.toString(),
                                            listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrId!!
                                        )
                                        showSubLayout(v)
                                    } else {
                                        expListView!!.collapseGroup(groupposition)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions after the lookup are logged, and the refresh below still runs.
            BjsUtility.logger
                .log(Level.INFO, "Unexpected Exception in processing!", e)
            if (BjsUtility.DEBUG) Log.e("error", "failed")
        }

        // Always ends by rebuilding every group summary and the price.
        handleGeneratingPriceAndString(groupposition,
            false, isFirstTime = false)
    }
    /**
     * The !! throws when a category has no entry in listAttrChild.
     */
    private fun getChildCount(groupPosition: Int): Int {
        return listAttrChild!![attrCatList!![groupPosition]]!!.size
    }


    // A missing attribute list for the group passes null name and id on to the lookup
    private fun getChildMenuSubAttributesList(groupPosition: Int, pos: Int): ArrayList<MenuSubAttributesForCart> {
        return menuList!!.getSubAttributeName(listAttrChild!![attrCatList!![groupPosition]]?.get(pos)?.attrName, attrCatList!![groupPosition], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), listAttrChild!![attrCatList!![groupPosition]]?.get(pos)?.attrId, mSiteId, mcatId)
    }

    private fun getChildAttributeFlag(groupPosition: Int, pos: Int): String {


        // Flag "1" marks an attribute that shows a description dialog on tap. Unlike the
        // sub-attribute lookup above, a missing category makes the !! throw.
        return menuList!!.getAttributeFlag(listAttrChild!![attrCatList!![groupPosition]]!![pos].attrName, attrCatList!![groupPosition], BjsCustomisationFragment.shoppingCartItemId.toString(), listAttrChild!![attrCatList!![groupPosition]]!![pos].attrId, mSiteId, mcatId)
    }
    /**
     * Assigned fresh at the start of every writeXml call.
     */
    private lateinit var writer: StringWriter
    /**
     * True while a ProductVariantAttribute opened for a multi-select category waits to be closed
     * at that category's end.
     */
    private var isMultiSelectEnd: Boolean = false
    /**
     * Set at the start of a multi-select category and cleared when its shared wrapper is opened by
     * the first row written.
     */
    private var isMultiSelect: Boolean = false
    /**
     * The Size element is written only when both this and sizeCatName are non-empty. A non-empty
     * value also forces position "whole" and volume "NONE" on removal entries.
     */
    private var sizeCatId: String? = ""
    private var sizeCatName: String = ""
    private var sizeCatPlu: String = ""

    // Builds the attributes XML document for the current cart item's customisations.
    @Throws(IllegalArgumentException::class, IllegalStateException::class, IOException::class)
    fun writeXml(): String {
        // Builds the Attributes document from the stored rows. Non-multi-select rows each get
        // their own ProductVariantAttribute, multi-select rows share one wrapper per category, and
        // removed defaults are written with a "NO name" note. Each selected sub-attribute gets its
        // own wrapper of type SubAttribute.
        writer = StringWriter()
        val serializer: XmlSerializer = Xml.newSerializer()
        // Indented output. No startDocument call is made, so no XML declaration is written.
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
        serializer.setOutput(writer)
        try
        {
            serializer.startTag("", "Attributes")
            // The Size block comes first, before any category.
            if (!TextUtils.isEmpty(sizeCatId) && !TextUtils.isEmpty(sizeCatName)) {
                serializer.startTag("", "ProductVariantAttribute")
                serializer.attribute("", "ID", sizeCatId)
                serializer.attribute("", "name", "Size")
                serializer.startTag("", "ProductVariantAttributeValue")
                serializer.startTag("", "Value")
                serializer.attribute("", "name", sizeCatName)
                serializer.attribute("", "note", "")
                serializer.attribute("", "position", "whole")
                serializer.attribute("", "volume", "normal")
                serializer.text(sizeCatPlu)
                serializer.endTag("", "Value")
                serializer.endTag("", "ProductVariantAttributeValue")
                serializer.endTag("", "ProductVariantAttribute")
            }
        }
        catch (e: IllegalArgumentException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        catch (e: IllegalStateException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        catch (e: IOException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        // Reloads the categories from the database and reassigns the attrCatList field. Null and
        // empty names are dropped, but special instruction categories are kept here.
        attrCatList = menuList!!.getAttributeCategory(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
        (attrCatList!! as MutableCollection<String?>).removeAll(listOf(null, ""))
        for (i in 0 until attrCatList!!.size) {
            menuAttributeEntityForCart = menuList!!.getAttributeNameForXml(attrCatList!![i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
            val behavior = menuList!!.getCategoryBehavior(attrCatList!![i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
            // Marks the category so its first row written opens the shared wrapper.
            if (behavior.equals("Multi-Select", ignoreCase = true))
            {
                isMultiSelect = true
            }
            for (j in menuAttributeEntityForCart!!.indices)
            {
                try {
                    // Rows outside multi-select categories are written when they are (preselected
                    // and not default) or (preselected with non-empty position and volume).
                    // Example: a default, preselected row with empty position is left out.
                    if (!behavior.equals("Multi-Select", ignoreCase = true)) {
                        if (menuAttributeEntityForCart!![j].attrIsPreSelected.equals("True", ignoreCase = true)
                                && menuAttributeEntityForCart!![j].attrDefaultSelected.equals("False", ignoreCase = true)
                                || !menuAttributeEntityForCart!![j].attrpostion.equals("", ignoreCase = true)
                                && !menuAttributeEntityForCart!![j].attrVolume.equals("", ignoreCase = true)
                                && menuAttributeEntityForCart!![j].attrIsPreSelected.equals("True", ignoreCase = true)) {
                            serializer.startTag("", "ProductVariantAttribute")
                            serializer.attribute("", "ID", menuAttributeEntityForCart!![j].attrId)
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCategory)
                            serializer.attribute("", "type", "Attribute")
                            serializer.startTag("", "ProductVariantAttributeValue")
                            serializer.startTag("", "Value")
                            // Missing values are written as empty attributes.
                            if (menuAttributeEntityForCart!![j].attrName == null) {
                                serializer.attribute("", "name", "")
                            } else {
                                serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrName)
                            }
                            if (menuAttributeEntityForCart!![j].attrNote == null) {
                                serializer.attribute("", "note", "")
                            } else {
                                serializer.attribute("", "note", menuAttributeEntityForCart!![j].attrNote)
                            }
                            if (menuAttributeEntityForCart!![j].attrpostion == null) {
                                serializer.attribute("", "position", "")
                            } else {
                                serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                            }
                            if (menuAttributeEntityForCart!![j].attrVolume == null) {
                                serializer.attribute("", "volume", "")
                            } else {
                                serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                            }
                            if (menuAttributeEntityForCart!![j].attrId == null) {
                                serializer.attribute("", "id", "")
                            } else {
                                serializer.attribute("", "id", menuAttributeEntityForCart!![j].attrId)
                            }
                            serializer.text(menuAttributeEntityForCart!![j].attrPLU)
                            serializer.endTag("", "Value")
                            serializer.endTag("", "ProductVariantAttributeValue")
                            serializer.endTag("", "ProductVariantAttribute")
                        }
                    } else if ( menuAttributeEntityForCart!![j].attrIsPreSelected.equals("True", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrAvailabilityTemp.equals("1", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrDefaultSelected.equals("False", ignoreCase = true)
                            || !menuAttributeEntityForCart!![j].attrpostion.equals("", ignoreCase = true)
                            && !menuAttributeEntityForCart!![j].attrVolume.equals("", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrIsPreSelected.equals("True", ignoreCase = true)) {
                        // Only the first row written in a multi-select category opens the wrapper.
                        // Later rows add their values inside it.
                        if (isMultiSelect) {
                            serializer.startTag("", "ProductVariantAttribute")
                            serializer.attribute("", "ID", menuAttributeEntityForCart!![j].attrId)
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCategory)
                            serializer.attribute("", "type", "Attribute")
                            isMultiSelectEnd = true
                            isMultiSelect = false
                        }
                        serializer.startTag("", "ProductVariantAttributeValue")
                        serializer.startTag("", "Value")
                        if (menuAttributeEntityForCart!![j].attrName == null) {
                            serializer.attribute("", "name", "")
                        } else {
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrName)
                        }
                        if (menuAttributeEntityForCart!![j].attrNote == null) {
                            serializer.attribute("", "note", "")
                        } else {
                            serializer.attribute("", "note", menuAttributeEntityForCart!![j].attrNote)
                        }
                        if (menuAttributeEntityForCart!![j].attrpostion == null) {
                            serializer.attribute("", "position", "")
                        } else {
                            serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                        }
                        if (menuAttributeEntityForCart!![j].attrVolume == null) {
                            serializer.attribute("", "volume", "")
                        } else {
                            serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                        }
                        if (menuAttributeEntityForCart!![j].attrId == null) {
                            serializer.attribute("", "id", "")
                        } else {
                            serializer.attribute("", "id", menuAttributeEntityForCart!![j].attrId)
                        }
                        serializer.text(menuAttributeEntityForCart!![j].attrPLU)
                        serializer.endTag("", "Value")
                        serializer.endTag("", "ProductVariantAttributeValue")
                    } else if ( menuAttributeEntityForCart!![j].attrIsPreSelected.equals("False", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrDefaultSelected.equals("True", ignoreCase = true)
                            || !menuAttributeEntityForCart!![j].attrpostion.equals("", ignoreCase = true)
                            && !menuAttributeEntityForCart!![j].attrVolume.equals("", ignoreCase = true)) {
                        // The condition above also admits rows with position and volume but no
                        // default. This check writes only default rows that were removed.
                        if (menuAttributeEntityForCart!![j].attrDefaultSelected.equals("True", ignoreCase = true))
                        {
                            if (isMultiSelect) {
                                serializer.startTag("", "ProductVariantAttribute")
                                serializer.attribute("", "ID", menuAttributeEntityForCart!![j].attrId)
                                serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCategory)
                                serializer.attribute("", "type", "Attribute")
                                isMultiSelect = false
                                isMultiSelectEnd = true
                            }
                            serializer.startTag("", "ProductVariantAttributeValue")
                            serializer.startTag("", "Value")
                            if (menuAttributeEntityForCart!![j].attrName == null) {
                                serializer.attribute("", "name", "")
                            } else {
                                serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrName)
                                // The "NO name" note is written only when the name is not null.
                                serializer.attribute("", "note", "NO " + menuAttributeEntityForCart!![j].attrName)
                            }
                            // With a size chosen, removal entries always use position "whole" and
                            // volume "NONE".
                            if (sizeCatId != null && !sizeCatId.equals("", ignoreCase = true)) {
                                serializer.attribute("", "position", "whole")
                            } else {
                                serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                            }
                            if (sizeCatId != null && !sizeCatId.equals("", ignoreCase = true)) {
                                serializer.attribute("", "volume", "NONE")
                            } else {
                                serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                            }
                            if (menuAttributeEntityForCart!![j].attrId == null) {
                                serializer.attribute("", "id", "")
                            } else {
                                serializer.attribute("", "id", menuAttributeEntityForCart!![j].attrId)
                            }
                            // Removal entries carry this fixed value as text instead of the row's
                            // PLU.
                            serializer.text("1587")
                            serializer.endTag("", "Value")
                            serializer.endTag("", "ProductVariantAttributeValue")
                        }
                    }
                    else if (menuAttributeEntityForCart!![j].isAttrIsPreSelected.equals("True", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrAvailabilityTemp.equals("0", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrDefaultSelected.equals("True", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrCatIsRequired.equals("False", ignoreCase = true))
                    {
                        // A default that is preselected but unavailable ("0") in a non-required
                        // category is also written as a removal.
                        if (isMultiSelect) {
                            serializer.startTag("", "ProductVariantAttribute")
                            serializer.attribute("", "ID", menuAttributeEntityForCart!![j].attrId)
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCategory)
                            serializer.attribute("", "type", "Attribute")
                            isMultiSelect = false
                            isMultiSelectEnd = true
                        }
                        serializer.startTag("", "ProductVariantAttributeValue")
                        serializer.startTag("", "Value")
                        if (menuAttributeEntityForCart!![j].attrName == null) {
                            serializer.attribute("", "name", "")
                        } else {
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrName)
                            serializer.attribute("", "note", "NO " + menuAttributeEntityForCart!![j].attrName)
                        }
                        if (sizeCatId != null && !sizeCatId.equals("", ignoreCase = true)) {
                            serializer.attribute("", "position", "whole")
                        } else {
                            serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                        }
                        if (sizeCatId != null && !sizeCatId.equals("", ignoreCase = true)) {
                            serializer.attribute("", "volume", "NONE")
                        } else {
                            serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                        }
                        if (menuAttributeEntityForCart!![j].attrId == null) {
                            serializer.attribute("", "id", "")
                        } else {
                            serializer.attribute("", "id", menuAttributeEntityForCart!![j].attrId)
                        }
                        serializer.text("1587")
                        serializer.endTag("", "Value")
                        serializer.endTag("", "ProductVariantAttributeValue")
                    }

                    // Sub-attributes are examined for every attribute row, whichever branch above
                    // ran.
                    menuSubAttributeEntities = menuList!!.getSubAttributeName(menuAttributeEntityForCart!![j].attrName, attrCatList!![i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), menuAttributeEntityForCart!![j].attrId, mSiteId, mcatId)

                    for (k in menuSubAttributeEntities.indices)
                    {
                        // Only selected, available, non-default sub-attributes are written. Inside
                        // a multi-select category they are written while the shared wrapper is
                        // still open, so they nest inside it.
                        if (menuSubAttributeEntities[k].isSubAttributeSelected.equals("True", ignoreCase = true)
                                && menuSubAttributeEntities[k].subAttrAvailabilityTemp.equals("1", ignoreCase = true)
                                && menuSubAttributeEntities[k].subAttrDefaultValue.equals("False", ignoreCase = true))
                        {
                            serializer.startTag("", "ProductVariantAttribute")
                            serializer.attribute("", "ID", menuSubAttributeEntities[k].subAttrId)
                            // The wrapper's name is the parent's category behaviour, and AttrName
                            // holds the parent attribute's name.
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCatBehaviour)
                            serializer.attribute("", "type", "SubAttribute")
                            serializer.attribute("", "AttrName", menuAttributeEntityForCart!![j].attrName)
                            serializer.startTag("", "ProductVariantAttributeValue")
                            serializer.startTag("", "Value")
                            if (menuSubAttributeEntities[k].subAttrName != null)
                            {
                                serializer.attribute("", "name", menuSubAttributeEntities[k].subAttrName)
                            }
                            else
                            {
                                serializer.attribute("", "name", "")
                            }
                            // Note, position and volume are copied from the parent attribute, not
                            // from the sub-attribute.
                            if (menuAttributeEntityForCart!![j].attrNote != null)
                            {
                                serializer.attribute("", "note", menuAttributeEntityForCart!![j].attrNote)
                            }
                            else
                            {
                                serializer.attribute("", "note", "")
                            }
                            if (menuAttributeEntityForCart!![j].attrpostion == null)
                            {
                                serializer.attribute("", "position", "")
                            }
                            else
                            {
                                serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                            }
                            if (menuAttributeEntityForCart!![j].attrVolume == null)
                            {
                                serializer.attribute("", "volume", "")
                            }
                            else
                            {
                                serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                            }
                            if (menuSubAttributeEntities[k].subAttrId != null)
                            {
                                serializer.attribute("", "id", menuSubAttributeEntities[k].subAttrId)
                            }
                            else
                            {
                                serializer.attribute("", "id", "")
                            }
                            serializer.text(menuSubAttributeEntities[k].subAttrPLU)
                            serializer.endTag("", "Value")
                            serializer.endTag("", "ProductVariantAttributeValue")
                            serializer.endTag("", "ProductVariantAttribute")
                        }
                    }
                }
                catch (e: Exception)
                {
                    // A failing row is logged, and the category continues with the next row.
                    BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    if (BjsUtility.DEBUG)
                    {
                        Log.e("Exception", "Exception occured in writing")
                    }
                }
            }
            // Closes the shared multi-select wrapper at the end of its category.
            if (isMultiSelectEnd)
            {
                serializer.endTag("", "ProductVariantAttribute")
                isMultiSelectEnd = false
            }
        }
        try
        {
            serializer.endTag("", "Attributes")
            serializer.endDocument()
            serializer.flush()
        }
        catch (e: IllegalArgumentException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        catch (e: IllegalStateException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        catch (e: IOException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        // An empty result is normalised: output equal to "\r\n<Attributes />" (ignoring case)
        // returns "<Attributes></Attributes>".
        return when (writer.toString().equals(
                "\r\n" + "<Attributes />", ignoreCase = true
        ))
        {
            true -> "<Attributes>" + "</Attributes>"
            false -> writer.toString()
        }
    }
    /**
     * The Customize row built in getGroupView for the synthetic group. Other headers remove it
     * from their own layout.
     */
    private var linearLayout: LinearLayout? = null
    /**
     * Grid rows of three that the current group needs, written by getChildrenCount.
     */
    private var childSize: Int = 0

    /**
     * View references for one group header, stored as the header's tag. getGroupView creates a new
     * holder every time.
     */
    class GroupHolder internal constructor() {
        var img: ImageView? = null
        var linearLayout: LinearLayout? = null
        var imgExclam: ImageView? = null
        var firstLinearLayout: LinearLayout? = null
        var lblListHeader: TextView? = null
        var txtvwAttrcatnameselected: TextView? = null
        var arrowImage: ImageView? = null
        var customizeLayout: LinearLayout? = null
    }

    /**
     * The string holds the mode, "NonCustomise" or "customise", which decides how getGroupView
     * builds each header.
     */
    inner class ExpandableListAdapter internal constructor(
        internal var string: String
    ) : BaseExpandableListAdapter() {
        /**
         * Gives classes holding this adapter access to the outer fragment.
         */
        internal val fragment get() = this@BjsQuickServeCustomizationDialogFragment

        override fun getChild(groupPosition: Int, childPosititon: Int): Any {
            return listAttrChild!![attrCatList!![groupPosition]]!![childPosititon]
        }

        // Always a single child row per group; childSize records how many grid rows of 3 it needs.
        override fun getChildrenCount(groupPosition: Int): Int {
            // Example: 7 attributes leave remainder 1, so childSize is 7 / 3 + 1 = 3 rows.
            if (listAttrChild!![attrCatList!![groupPosition]]!!.size % 3 == 0) {
                childSize = listAttrChild!![attrCatList!![groupPosition]]!!.size / 3
            } else {
                if (listAttrChild!![attrCatList!![groupPosition]]!!.size % 3 != 0) {
                    childSize = listAttrChild!![attrCatList!![groupPosition]]!!.size / 3 + 1
                }
            }
            return 1
        }


        /**
         * One child per group holds a three-column RecyclerView showing that group's attributes.
         */
        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup
        ): View? {
            var convertView = convertView
            try {
                // The row is inflated only when there is no view to reuse.
                if (convertView == null) {
                    convertView = activity!!.layoutInflater
                        .inflate(R.layout.quick_serve_customization_child_layout, parent, false)
                }

                val recyclerView = convertView!!.findViewById(R.id.gridRecyclerView) as RecyclerView
                // A new GridLayoutManager is set on every bind.
                recyclerView.layoutManager =
                    GridLayoutManager(activity!! as Context, 3)
                // The tag marks that the spacing decoration has already been added
                if (recyclerView.tag == null || recyclerView.tag != 1) {
                    // Added once per RecyclerView, since the tag stops reused views from stacking
                    // decorations.
                    val largePadding =
                        resources.getDimensionPixelSize(R.dimen.dp_2)
                    recyclerView.addItemDecoration(SpacingItemDecoration(largePadding))
                    recyclerView.tag = 1
                }

                // A missing map entry gets a temporary adapter that is not stored in the map.
                if (childAdapterMap!![groupPosition] == null) {
                    recyclerView.adapter =
                        GridRecyclerAdapter(
                            recyclerView.context!!, groupPosition
                        )

                } else {
                    recyclerView.adapter = childAdapterMap!![groupPosition]
                }
            } catch (e: Exception) {
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return convertView
        }

        override fun getGroup(groupPosition: Int): Any {
            return attrCatList!![groupPosition]
        }

        override fun getGroupCount(): Int {
            return attrCatList!!.size
        }



        /**
         * Ignores convertView and inflates a new header on every call. Each header registers its
         * summary views for generateString and restores the saved state.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            val inflater = activity!!.layoutInflater!!
            var view: View? = null
            val groupHolder: GroupHolder
            if (string.equals("NonCustomise", ignoreCase = true)) {
                // Do Not customise
                if (attrCatList!!.contains("customise")) {
                    // In NonCustomise mode the last group is the synthetic "customise" entry,
                    // drawn as a Customize row with a plus icon.
                    if (groupPosition == attrCatList!!.size - 1) {
                        view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                        groupHolder = GroupHolder()
                        groupHolder.firstLinearLayout = view.findViewById<View>(R.id.firstlayout) as LinearLayout
                        groupHolder.firstLinearLayout!!.visibility = View.GONE
                        groupHolder.linearLayout = view.findViewById<View>(R.id.mainlayout) as LinearLayout
                        groupHolder.customizeLayout = view.findViewById<View>(R.id.customiselayout) as LinearLayout
                        groupHolder.customizeLayout!!.visibility = View.GONE


                        // The field is replaced on each render. It is built in code: a horizontal
                        // layout with the plus icon and a bold red "Customize" label.
                        linearLayout = LinearLayout(activity!!)
                        linearLayout!!.setOrientation(LinearLayout.HORIZONTAL)
                        val linearParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                        linearParams.setMargins(0, 10, 0, 10)
                        linearLayout!!.setLayoutParams(linearParams)
                        linearLayout!!.setGravity(Gravity.CENTER_VERTICAL)
                        linearLayout!!.setBackgroundResource(R.drawable.checkitembg)

                        val checkVwiewPlus = ImageView(activity!!)
                        val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        params.setMargins(10, 10, 10, 10)
                        checkVwiewPlus.setLayoutParams(params)
                        checkVwiewPlus.setBackgroundResource(R.drawable.seekbarplus)
                        linearLayout!!.addView(checkVwiewPlus)

                        val checkText = TextView(activity!!)
                        val textParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        textParams.setMargins(10, 10, 10, 10)
                        checkText.setLayoutParams(textParams)
                        checkText.setTextColor(resources.getColor(R.color.red))
                        checkText.setText("Customize")
                        checkText.setTypeface(Typeface.DEFAULT_BOLD)
                        checkText.setTextSize(20f)
                        linearLayout!!.addView(checkText)


                        groupHolder.linearLayout!!.addView(linearLayout)

                      // This holder never gets summary views, so the restore returns at once.
                      restoreGroupViewHeaderState(groupPosition, groupHolder.txtvwAttrcatnameselected, groupHolder.imgExclam)
                        // A tap anywhere on the row goes to GroupImageClickListener together with
                        // the plus icon.
                        view.setOnClickListener(GroupImageClickListener(this, checkVwiewPlus))

                    } else {
                        groupHolder = GroupHolder()
                        view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                        groupHolder.customizeLayout = view!!.findViewById<View>(R.id.customiselayout) as LinearLayout
                        groupHolder.linearLayout = view!!.findViewById<View>(R.id.mainlayout) as LinearLayout
                        groupHolder.lblListHeader = view!!.findViewById<View>(R.id.txtvw_attrCategory) as TextView
                        groupHolder.lblListHeader!!.typeface = typefaceBold
                        groupHolder.txtvwAttrcatnameselected = view!!.findViewById<View>(R.id.txtvw_attrCatNameSelected) as TextView
                        groupHolder.txtvwAttrcatnameselected!!.typeface = typefaceBook
                        groupHolder.imgExclam = view!!.findViewById<View>(R.id.img_exclam) as ImageView
                        groupHolder.arrowImage = view!!.findViewById<View>(R.id.down_arrow) as ImageView
                        groupHolder.firstLinearLayout = view!!.findViewById<View>(R.id.firstlayout) as LinearLayout
                        view.tag = groupHolder

                        // Removes the shared Customize row from this header's main layout if it
                        // was added there.
                        groupHolder.linearLayout!!.removeView(linearLayout)
                        groupHolder.firstLinearLayout!!.visibility = View.VISIBLE
                        groupHolder.customizeLayout!!.visibility = View.GONE
                        // Registers this header so generateString writes its summary and required
                        // icon here.
                        imgValid.put(groupPosition, groupHolder.imgExclam!!)
                        selectedfield[groupPosition] = groupHolder.txtvwAttrcatnameselected!!
                        restoreGroupViewHeaderState(groupPosition, groupHolder.txtvwAttrcatnameselected, groupHolder.imgExclam)
                        if (isExpanded) {
                            groupHolder.arrowImage!!.setImageResource(R.drawable.up_arrow)
                        } else {
                            groupHolder.arrowImage!!.setImageResource(R.drawable.downarrow)

                        }
                        groupHolder.lblListHeader!!.setText(attrCatList!![groupPosition])
                    }
                } else {
                    // Without a synthetic group every header uses the standard layout with the
                    // customize strip hidden.
                    view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                    groupHolder = GroupHolder()
                    loadView(groupHolder, view, groupPosition, false)
                    if (isExpanded) {
                        groupHolder.arrowImage!!.setImageResource(R.drawable.up_arrow)
                    } else {
                        groupHolder.arrowImage!!.setImageResource(R.drawable.downarrow)

                    }
                }
            } else {
                //customized
                if (groupCustomizableStatusMap!!.get(groupPosition)!!) {
                    //customizable item
                    if (groupPosition > 0) {
                        // In customise mode a customizable group shows the customize strip when it
                        // is first or follows a non-customizable group, that is, at the start of
                        // each run. Example: statuses [false, true, true] show the strip on group
                        // 1 only.
                        if (!groupCustomizableStatusMap!!.get(groupPosition - 1)!!) {
                            //previous header group is non-customizable, so show customize >> option
                            view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                            groupHolder = GroupHolder()
                            loadView(groupHolder, view, groupPosition, true)
                        } else {
                            //previous group header is also customizable, so just show the group load view..
                            view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                            groupHolder = GroupHolder()
                            loadView(groupHolder, view, groupPosition, false)
                        }
                    } else {
                        //first group is customizable, so always show the customize >> option
                        view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                        groupHolder = GroupHolder()
                        loadView(groupHolder, view, groupPosition, true)
                    }
                } else {
                    //non-customiable item
                    view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                    groupHolder = GroupHolder()
                    loadView(groupHolder, view, groupPosition, false)
                }
                // The arrow image reflects whether the group is expanded.
                if (isExpanded) {
                    groupHolder.arrowImage!!.setImageResource(R.drawable.up_arrow)
                } else {
                    groupHolder.arrowImage!!.setImageResource(R.drawable.downarrow)

                }

            }

            return view!!


        }

        /**
         * Shows the customize strip with a GroupHolderClickListener only when asked, then binds
         * the header views. It registers the views for generateString, restores the saved state
         * and sets the title.
         */
        private fun loadView(groupHolder: GroupHolder?, row: View?, groupPosition: Int, isCustomizeLayoutShown: Boolean) {
            if (!isCustomizeLayoutShown) {
                groupHolder!!.customizeLayout = row!!.findViewById<View>(R.id.customiselayout) as LinearLayout
                groupHolder.customizeLayout!!.visibility = View.GONE
            } else {
                groupHolder!!.customizeLayout = row!!.findViewById<View>(R.id.customiselayout) as LinearLayout
                groupHolder.customizeLayout!!.visibility = View.VISIBLE
                groupHolder.img = row.findViewById<View>(R.id.img) as ImageView
                groupHolder.customizeLayout!!.setOnClickListener(GroupHolderClickListener(this, groupHolder))
            }
            groupHolder.linearLayout = row.findViewById<View>(R.id.mainlayout) as LinearLayout
            groupHolder.lblListHeader = row.findViewById<View>(R.id.txtvw_attrCategory) as TextView
            groupHolder.lblListHeader!!.typeface = typefaceBold
            groupHolder.txtvwAttrcatnameselected = row.findViewById<View>(R.id.txtvw_attrCatNameSelected) as TextView
            groupHolder.txtvwAttrcatnameselected!!.typeface = typefaceBook
            groupHolder.imgExclam = row.findViewById<View>(R.id.img_exclam) as ImageView
            groupHolder.arrowImage = row.findViewById<View>(R.id.down_arrow) as ImageView
            row.tag = groupHolder
            imgValid.put(groupPosition, groupHolder.imgExclam!!)
            selectedfield[groupPosition] = groupHolder.txtvwAttrcatnameselected!!
            restoreGroupViewHeaderState(groupPosition, groupHolder.txtvwAttrcatnameselected, groupHolder.imgExclam)
            groupHolder.lblListHeader!!.setText(attrCatList!![groupPosition])

        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean
        {
            return true
        }


        /**
         * Ids are positions, so they are not stable across data changes.
         */
        override fun hasStableIds(): Boolean
        {
            return false
        }
    }
    private var attrCalories: String? = null
    // Index order matches group positions, which is how childSubAttributeMap and childAttrFlagMap
    // are keyed.
    //HashMap with Key as "Group/Category's Position" and arraylist of (arraylist of MenuSubAttrForCart) as the value.
    //HashMap with Key as "Group/Category's Position" and arraylist of Flags(flag 1 means with desc) as the value.


    /********************************************************************************************
     *                       Grid recycler view adapter part                                     *
     * *******************************************************************************************/

    inner class GridRecyclerAdapter : RecyclerView.Adapter<GridViewHolder>
    {
        internal val fragment get() = this@BjsQuickServeCustomizationDialogFragment

        /**
         * The group position this adapter shows. Every lookup in its methods uses it.
         */
        internal val selectedGroupPos : Int
        private val mLayoutInflater: LayoutInflater

        constructor(_context: Context, pos: Int)
        {
            mLayoutInflater = LayoutInflater.from(_context)
            selectedGroupPos = pos

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder
        {

            val view: View = mLayoutInflater.inflate(R.layout.quick_serve_addcart_childinflate, parent, false)
            return GridViewHolder(view)
        }

        override fun onBindViewHolder(holder: GridViewHolder, pos: Int)
        {
            try {
                // Before the loader merges its data this group's entry is missing, and the
                // resulting exception is only logged, so the cell keeps its layout defaults until
                // notifyDataSetChanged. An empty sub-attribute list also throws at element 0.
                menuSubAttributeEntities = childSubAttributeMap!!.get(selectedGroupPos)!![pos]
                // Also overwrites the shared attrFlag that handleGridChildClick reads.
                attrFlag = childAttrFlagMap!!.get(selectedGroupPos)!![pos]
                bindChildView(holder, pos, selectedGroupPos, menuSubAttributeEntities.get(0),listAttrChild!!.get(attrCatList!!.get(selectedGroupPos))!!.get(pos),attrFlag)
            } catch (e: Exception) {
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        override fun getItemCount(): Int
        {
            var childCount: Int = 0

            try
            {
                // The number of attributes in the group. It is 0 when the category lookup fails.
                childCount = listAttrChild!!.get(attrCatList!!.get(selectedGroupPos))!!.size
            }
            catch (e: Exception)
            {
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return childCount
        }

        /**
         * Draws one attribute cell: price and calorie labels, selected or unavailable background,
         * a down arrow when there are sub-attributes or flag "1", and the click handler.
         */
        @Throws(Exception::class)
        private fun bindChildView(holder: GridViewHolder, pos: Int, groupposition: Int, menuSubAttributesForCart: MenuSubAttributesForCart, menuAttributeForCart: MenuAttributeForCart,attrFlag : String )
        {

                // Labels are cleared first because holders are reused between cells.
                holder.priceTv.setText("")
                holder.calorieTV.setText("")
                holder.downArrowIV.setVisibility(View.INVISIBLE)
                var priceToShow : String
                // The exact text "0.0000" means no price label. Example: "-1.5" shows "-$1.50",
                // and "1.5" shows "+$1.50".
                if (!listAttrChild!!.get(attrCatList!!.get(groupposition))!!.get(pos).attrPrice.equals("0.0000", ignoreCase = true))
                {
                    if (listAttrChild!!.get(attrCatList!!.get(groupposition))!!.get(pos).attrPrice.toFloat() < 0) {
                        holder.txtTitle.setText(menuAttributeForCart.attrName)
                        val price = String.format(Locale.US,"%.2f", menuAttributeForCart.attrPrice.toFloat())
                        priceToShow = "-$" + price.replace("-","")

                    } else {
                        holder.txtTitle.setText(menuAttributeForCart.attrName)
                        val price = String.format(Locale.US,"%.2f", menuAttributeForCart.attrPrice.toFloat())
                        priceToShow = "+$" + price

                    }
                }
                else
                {
                    holder.txtTitle.setText(menuAttributeForCart.attrName)
                    priceToShow = ""
                }

                // A positive price that rounds to zero, such as "0.00", gives "+$0.00" and hides
                // the label.
                if(priceToShow!= "+$0.00" ) {
                    holder.priceTv.setText(priceToShow)
                }else{
                    holder.priceTv.setVisibility(View.INVISIBLE)
                }

                val attrClaories = menuAttributeForCart.attrCalories
                // Empty or "0" calories show nothing. Otherwise the cell shows "540 Cal".
                if(TextUtils.isEmpty(attrClaories) || "0".equals(attrClaories, ignoreCase = true)){
                    holder.calorieTV.setText("")
                } else{
                    holder.calorieTV.setText("$attrClaories Cal")
                }


                // Not preselected: unavailable rows get the unavailable background. Available rows
                // with sub-attributes or flag "1" show the down arrow.
                if (menuAttributeForCart.attrIsPreSelected.equals("False", ignoreCase = true))
                {
                    if (menuSubAttributesForCart.subAttrName.equals("", ignoreCase = true))
                    {
                        if (menuAttributeForCart.attrAvailabilityTemp.equals("0", ignoreCase = true))
                        {
                            holder.txtTitle.setBackgroundResource(R.drawable.unavilable)
                        }
                        else
                        {
                            if(attrFlag.equals("1")){
                                val colorCode = ContextCompat.getColor(activity!!, R.color.grid_background)
                                holder.txtTitle.setBackgroundColor(colorCode)
                                holder.downArrowIV.setVisibility(View.VISIBLE)

                            }else{
                                val colorCode = ContextCompat.getColor(activity!!, R.color.grid_background)
                                holder.txtTitle.setBackgroundColor(colorCode)
                                holder.downArrowIV.setVisibility(View.INVISIBLE)
                            }

                        }
                    }else{
                        val colorCode = ContextCompat.getColor(activity!!, R.color.grid_background)
                        holder.txtTitle.setBackgroundColor(colorCode)
                        holder.downArrowIV.setVisibility(View.VISIBLE)
                    }

                }
                else if (menuAttributeForCart.attrIsPreSelected.equals("True", ignoreCase = true))
                {
                    // Preselected single-select cells are recorded in selected, so binding
                    // rebuilds the group's current choice for later swaps.
                    if (menuAttributeForCart.attrCatBehaviour.equals("Single Select", ignoreCase = true) ||
                            menuAttributeForCart.attrCatBehaviour.equals("Single Select-Required", ignoreCase = true) ||
                            menuAttributeForCart.attrCatBehaviour.equals("coursing", ignoreCase = true)||
                            menuAttributeForCart.attrCatBehaviour.equals("size", ignoreCase = true))
                    {
                        selectedItem = SelectedItem()
                        selectedItem!!.position = pos
                        selectedItem!!.view = holder.txtTitle
                        selected[groupposition] = selectedItem!!
                    }

                    // An unavailable preselected row shows the unavailable background and keeps
                    // its text colour.
                    if (menuAttributeForCart.attrAvailabilityTemp.equals("0", ignoreCase = true))
                    {
                        holder.txtTitle.setBackgroundResource(R.drawable.unavilable)

                    }
                    else
                    {
                        if (menuSubAttributesForCart.subAttrName.equals("", ignoreCase = true))
                        {
                            if(attrFlag.equals("1")){
                                holder.txtTitle.setBackgroundResource(R.drawable.boxwithtickmark)
                                holder.downArrowIV.setVisibility(View.VISIBLE)
                            }else{
                                holder.txtTitle.setBackgroundResource(R.drawable.boxwithtickmark)
                                holder.downArrowIV.setVisibility(View.INVISIBLE)
                            }
                        }else{
                            holder.txtTitle.setBackgroundResource(R.drawable.boxwithtickmark)
                            holder.downArrowIV.setVisibility(View.VISIBLE)
                        }
                        // Available preselected cells are ticked with red text, with the arrow
                        // shown as for unselected cells.
                        holder.txtTitle.setTextColor(resources.getColor(R.color.red))
                    }

                }
                // The tag carries the position to the click handler and to handleGridChildClick.
                holder.txtTitle.setTag(pos)
                holder.txtTitle.setOnClickListener(View.OnClickListener() {
                    val selectedPos = it.getTag() as Int
                    // Flag "1" opens the description dialog instead of selecting. With an image
                    // link, z=0 in the link becomes z=1 and the cache key combines the catalog id
                    // and option type. Without one, the key uses attrId and the placeholder is
                    // shown.
                    if (attrFlag.equals("1")) {
                        val otherImageLink = menuAttributeForCart.otherImageLink
                        if(otherImageLink!= null && !otherImageLink.equals("")){
                            showModifierDescView(groupposition, selectedPos,listAttrChild!!. get(attrCatList!!.get(groupposition))!!.get(selectedPos),menuAttributeForCart,
                                    menuAttributeForCart.attCatalogId.toString()+"_"+menuAttributeForCart.optionType,"Kiosk"+menuAttributeForCart.imgName,otherImageLink.replace("z=0","z=1"),"0")
                        }else {
                            showModifierDescView(groupposition, selectedPos,listAttrChild!!. get(attrCatList!!.get(groupposition))!!.get(selectedPos),menuAttributeForCart,
                                    menuAttributeForCart.attrId.toString()+"_"+menuAttributeForCart.optionType,"Kiosk"+menuAttributeForCart.imgName,null,"1")
                        }
                    } else {
                        // This attrFlag is the bound cell's parameter captured by the listener. An
                        // empty flag makes the tap do nothing.
                        if(attrFlag!= null && !attrFlag.equals(""))
                        {

                            handleGridChildClick(groupposition, it)
                        }
                    }
                })
        }

    }


    /**
     * Inner, so the holder can apply the fragment's typefaces when it is created.
     */
    inner class GridViewHolder : RecyclerView.ViewHolder
    {
        internal val txtTitle: TextView
        internal val priceTv: TextView
        internal val calorieTV: TextView
        internal val downArrowIV : ImageView

        constructor(itemView: View)
                : super(itemView)
        {
            txtTitle = itemView.findViewById(R.id.txtvw_attrCat) as TextView
            priceTv = itemView.findViewById(R.id.add_cart_price_tv) as TextView
            calorieTV = itemView.findViewById(R.id.add_cart_calorie_tv) as TextView
            downArrowIV = itemView.findViewById(R.id.add_cart_downarrow_icon) as ImageView
            txtTitle.setTypeface(typefaceBold)
            priceTv.setTypeface(typefaceBold)
            calorieTV.setTypeface(typefaceBook)

        }

    }


    /**
     * doInBackground builds the grid data on a pool thread, reading attrCatList and listAttrChild
     * and querying menuList from there. onPostExecute runs on the main thread, closes the progress
     * dialog, merges the data into the child maps and refreshes the list.
     */
    private inner class SubAttributeLoader : AsyncTask<String, Void, Void>() {

        override fun doInBackground(vararg params: String?): Void? {
            createChildAdapterData()
            // The mode string passed to execute marks which mode's data is now loaded.
            if(params.size>0){
                val strNm = params.get(0)
                if(strNm.equals("customise", ignoreCase = true)){
                    isChildCustSubAttrAlreadyLoaded = true
                }else if(strNm.equals("NonCustomise", ignoreCase = true)){
                    isChildNonCustSubAttrAlreadyLoaded = true
                }
            }

            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)

            // The progress dialog closes before the data is merged.
            if (pDialog != null) {
                pDialog!!.dismiss()
            }

            // putAll merges, so entries for group positions missing from this load keep their
            // earlier data.
            loadedSubAttributeMap?.let { childSubAttributeMap!!.putAll(it) }
            loadedAttrFlagMap?.let { childAttrFlagMap!!.putAll(it) }

            // Refreshing the list makes getChildView bind the grids again with the loaded data.
            if (listAdapter != null) {
                listAdapter!!.notifyDataSetChanged()
            }
        }
    }
}
