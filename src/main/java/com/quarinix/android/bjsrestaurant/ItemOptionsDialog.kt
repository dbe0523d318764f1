package com.quarinix.android.bjsrestaurant

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DispatchingListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarinix.android.baseobject.SelectedItem
import com.quarinix.android.baseobject.SelectedSubAttribute
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.AppUtils
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import app.listeners2.ClickDispatcher
import app.listeners3.ChildClickDispatcher
import app.listeners3.BackKeyListener
import app.listeners3.GroupClickDispatcher
import app.listeners3.GroupCollapseListener2
import app.listeners3.GroupExpandListener2
import app.listeners3.MenuDialogClickListener
import app.listeners3.SubAttributeSelectionListener
import app.listeners3.QuantitySeekBarListener
import app.ui.AttributePopup
import app.ui.LoadingDialog
import app.ui.SpacingItemDecoration
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.logging.Level

@SuppressLint("SimpleDateFormat", "SetTextI18n", "ClickableViewAccessibility", "UseRequireInsteadOfGet")
class ItemOptionsDialog : BottomSheetDialogFragment() {
    /**
     * Holds one grid tile. The name text doubles as the tappable tile, and bindItem sets the tags
     * of the name, price and info icon to the tile's index. The fonts are read from the outer
     * fragment's fields, which onCreateView fills before any grid adapter exists.
     */
    inner class SubAttributeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById<View>(2131365638) as TextView
        val priceText: TextView = itemView.findViewById<View>(2131361938) as TextView
        val calorieText: TextView = itemView.findViewById<View>(2131361936) as TextView
        val infoIcon: ImageView = itemView.findViewById<View>(2131361937) as ImageView

        init {
            nameText.typeface = this@ItemOptionsDialog.boldFont
            priceText.typeface = this@ItemOptionsDialog.boldFont
            calorieText.typeface = this@ItemOptionsDialog.bookFont
        }
    }

    companion object {
        @JvmField
        val TAG: String = ItemOptionsDialog::class.java.simpleName

        /**
         * Stores the given MenuList, which serves calls made before onActivityCreated, such as the
         * updatePrice pass in onCreateView. onActivityCreated then assigns a fresh MenuList in
         * every case.
         */
        @JvmStatic
        fun newInstance(menuList: MenuList?): ItemOptionsDialog = ItemOptionsDialog().also { it.menuList = menuList }
    }

    /**
     * Group titles in display order. A group position anywhere in this class is an index into this
     * list, and in the non-customise set its last entry may be the added "customise" row.
     */
    var categoryList: ArrayList<String>? = null
    /**
     * Scratch holder for the attribute list that showAttributesAndSetup or setupCombo loaded last;
     * the same list object is also stored in attributesByCategory.
     */
    var attributeList: ArrayList<MenuAttributeForCart>? = null
    /**
     * Attributes of every category except "Special Instructions", appended to by
     * collectAttributes.
     */
    val allAttributes = ArrayList<MenuAttributeForCart>()
    /**
     * Shared scratch list of sub-attributes. updateSubAttributeLabels, updatePrice,
     * onChildItemClicked and each grid binding overwrite it, so read it right after the call that
     * filled it.
     */
    var collectedAttributes: ArrayList<MenuSubAttributesForCart> = ArrayList<MenuSubAttributesForCart>()
    /**
     * Sub-attribute list indexed by the position stored in selectedSubAttributes;
     * onChildItemClicked uses it to clear that earlier sub-attribute choice in the database.
     */
    var subAttributeOptions: ArrayList<MenuSubAttributesForCart>? = null
    /**
     * Installed by setupExpandableList and null until then; refreshGroup takes its group count
     * when it refreshes every row.
     */
    var adapter: AttributeExpandableAdapter? = null
    /**
     * Category name to its attributes. loadCategories and prepareNonCustomiseCategories replace it
     * with an empty map, and showAttributesAndSetup or setupCombo fill it. Taps change
     * attrIsPreSelected on these objects as well as in the database.
     */
    var attributesByCategory: HashMap<String, ArrayList<MenuAttributeForCart>>? = null
    /**
     * Group position to the summary view of the newest row that getGroupView built for that group,
     * including rows built only for measuring in setListViewHeight.
     */
    val groupLabels = HashMap<Int, TextView>()
    /**
     * Sub-attribute choice per group position. A single-select tap reads the entry at
     * subAttributeGroupPosition when selectedCategory is null and clears it.
     */
    var selectedSubAttributes = HashMap<Int, SelectedSubAttribute>()
    var selectedItem: SelectedItem? = null
    var isCustomised: Boolean = true
    var subAttributeGroupPosition: Int = 0
    /**
     * Set to "1" at the start of each refreshCategoryRow pass; "0" means the group is missing a
     * required choice and gets recorded in selectedIds.
     */
    var selectedFlag: String = ""
    /**
     * Group positions still lacking a required choice. Any entry disables the add button when
     * refreshCategoryRow runs; a single-select choice in onChildItemClicked removes the group's
     * entry.
     */
    val selectedIds = HashMap<Int, String>()
    /**
     * Holds "true", "false" or null; onChildItemClicked reads it after a single-select choice and
     * acts differently for each value.
     */
    var selectedCategory: String? = "false"
    /**
     * Flag of the attribute that onChildItemClicked or a grid binding loaded last; a value of "1"
     * makes a tap open the sub-attribute popup.
     */
    var selectedAttrId: String = ""
    /**
     * Passed to the sub-attribute popup on every open, so all popups share the same list.
     */
    val pendingSelections = ArrayList<String>()
    var categoryPosition: Int = -1
    var menuList: MenuList? = null
    var menuItemId: String? = null
    var siteId: String? = null
    var channelId: String? = null
    /**
     * Current single choice per group position, as an attribute index and its tile view. bindItem
     * fills it for preselected tiles and onChildItemClicked for taps; a new choice in the group
     * clears the tile recorded here.
     */
    val selectedItemsByGroup = HashMap<Int, SelectedItem>()
    /**
     * Dimmed to 0.3 alpha when the sub-attribute popup opens.
     */
    var contentLayout: RelativeLayout? = null
    var boldFont: Typeface? = null
    var bookFont: Typeface? = null
    var attrSelection: ArrayList<String>? = null
    var selectedAttrName: String = ""
    var activeCategory: String = ""
    val groupIcons = HashMap<Int, ImageView>()
    /**
     * Price shown after updatePrice, quantity included. Before the first pass it is the unit
     * price, if a caller has set it.
     */
    var itemPrice: Float? = null
    /**
     * Unit price that every updatePrice pass starts from, so repeated passes don't compound the
     * quantity.
     */
    private var basePrice: Float? = null
    var itemImage: ImageView? = null
    /**
     * Multiplier that updatePrice applies to the summed unit price.
     */
    var defaultQuantity: Int = 1
    @JvmField
    var quantityText: String = "1"
    var quantitySeekBar: SeekBar? = null
    var selectedCombo: String = ""
    var nameView: TextView? = null
    var toggleButton: ToggleButton? = null
    var priceView: TextView? = null
    var modeMap: Boolean? = java.lang.Boolean.FALSE
    var closeButton: ImageView? = null
    /**
     * Order mode. "Dine In" sends setup through showAttributesAndSetup and any other value through
     * setupCombo; onCreate overwrites it from the "modeType" argument.
     */
    var mode: String = "Dine In"
    var footerLabel: TextView? = null
    var comboCategoryId: String? = null
    var position: Int? = null
    /**
     * When true, setupCombo reads category modes and attributes through the combo queries keyed by
     * comboCategoryId.
     */
    var flagEnabled: Boolean? = java.lang.Boolean.FALSE
    var itemName: String? = null
    /**
     * One grid adapter per group position, rebuilt by setupExpandableList.
     */
    var childAdapters: HashMap<Int, SubAttributeRecyclerAdapter>? = null
    var description: String? = null
    /**
     * Per group position, one sub-attribute list per attribute in attribute order, written by
     * LoadAttributesTask.
     */
    var childItemsByGroup: HashMap<Int, ArrayList<ArrayList<MenuSubAttributesForCart>>>? = null
    var imageUrl: String? = null
    /**
     * Per group position, the attribute flags that match childItemsByGroup index for index.
     */
    var childIdsByGroup: HashMap<Int, ArrayList<String>>? = null
    var modifier: String? = null
    /**
     * Per group position, whether checkIsGroupAvailable reported the group available.
     * setupExpandableList fills it, and getGroupView uses it to place the header row in customise
     * mode.
     */
    var groupAvailability: HashMap<Int, Boolean>? = null
    var arguments2: Bundle? = null
    /**
     * The preload task started most recently; setupExpandableList cancels a running or pending one
     * before starting another.
     */
    var loadTask: LoadAttributesTask? = null
    var footerText: TextView? = null
    var loadingDialog: LoadingDialog? = null
    var caloriesLayout: LinearLayout? = null
    var preselectedItem: SelectedItem? = null
    var calories: String? = null
    /**
     * Set by LoadAttributesTask when a customise preload finishes; later customise setups then
     * skip the preload.
     */
    var customiseLoaded: Boolean = false
    var nutritionNotes: String? = null
    /**
     * Set by LoadAttributesTask when a NonCustomise preload finishes; later NonCustomise setups
     * then skip the preload.
     */
    var nonCustomiseLoaded: Boolean = false
    var disclaimer: String? = null
    /**
     * Last summary label and required icon per group position, stored by refreshCategoryRow so
     * that bindSelectedLabel can restore them on rebuilt rows.
     */
    var attrViews: HashMap<Int, LabelPair>? = null
    /**
     * Content of the Customize row, rebuilt each time getGroupView draws that row.
     */
    var comboLayout: LinearLayout? = null
    var addButton: Button? = null
    var headerView: TextView? = null
    var attributeListView: ExpandableListView? = null
    /**
     * Popup that onChildItemClicked fills and shows for attributes whose choice is made among
     * sub-attributes.
     */
    var optionsHelper: AttributePopup? = null
    var scrollView: NestedScrollView? = null
    var descriptionView: TextView? = null
    var subtitleView: TextView? = null

    /**
     * Reads the sub-attributes of the attribute named split in group position, stores them in
     * collectedAttributes, and adjusts that group's summary label for each sub-attribute flagged
     * selected. A selected sub-attribute with a null temporary availability has its name appended,
     * so a label "Burger" with selected sub-attribute "Bacon" becomes "Burger - Bacon". When
     * single_select_info is Single Select-Required, a selected sub-attribute with availability "0"
     * turns the label into a bold REQUIRED, shows ivNext and sets selectedFlag to "0", which the
     * calling refreshCategoryRow then records. Other non-null availabilities leave the label
     * alone. Nothing is changed when the group has no label registered.
     */
    fun updateSubAttributeLabels(
        split: String,
        position: Int,
        sub_attr_id: String,
        ivNext: ImageView,
        single_select_info: String
    ) {
        this.collectedAttributes = this.menuList!!.getSubAttributeName(
            split,
            this.categoryList!![position],
            this.menuItemId,
            "0",
            sub_attr_id,
            this.siteId,
            this.channelId
        )
        if (this.groupLabels.containsKey(position)) {
            val textView = this.groupLabels[position]
            var i = 0
            val count = this.collectedAttributes.size
            while (i < count) {
                val modelAttributeName = this.collectedAttributes[i]
                if (modelAttributeName.isSubAttributeSelected.equals("true", ignoreCase = true)) {
                    if (modelAttributeName.subAttrAvailabilityTemp != null) {
                        if (single_select_info.equals("Single Select-Required", ignoreCase = true) && modelAttributeName.subAttrAvailabilityTemp.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            this.selectedFlag = "0"
                            textView!!.text = "Required".uppercase(Locale.ROOT)
                            textView.setTextColor(resources.getColor(2131100682))
                            textView.typeface = this.boldFont
                            ivNext.visibility = View.VISIBLE
                        }
                    } else {
                        textView!!.text = "${textView.text} - ${modelAttributeName.subAttrName}"
                        textView.typeface = this.bookFont
                    }
                }
                i++
            }
        }
    }

    /**
     * Sets the expandable list's height to the sum of its first group rows. Each row is built
     * through getGroupView and measured unconstrained. Heights are added for indexes 0 to 4 when
     * the screen diagonal is at least 5.75, else 0 to 2, but dividers are counted for every group.
     * Example: six rows 100 tall, divider 2, no padding, large screen: 500 + 2 × 5 = 510. A total
     * below 10 becomes 200. Building rows here also repoints groupLabels and groupIcons at these
     * measured rows.
     */
    @SuppressLint("InflateParams")
    fun setListViewHeight(listView: ExpandableListView, adapter: AttributeExpandableAdapter?, activity: FragmentActivity) {
        if (adapter == null) {
            return
        }
        var totalHeight = listView.paddingTop + listView.paddingBottom
        for (index in 0 until adapter.groupCount) {
            val groupView = adapter.getGroupView(index, false, null, listView)
            groupView.measure(0, 0)
            totalHeight += groupView.measuredHeight
            // larger screens show more groups before the list stops growing
            if (if (OrderHelper.getScreenDiagonal(activity).toDouble() >= 5.75) {
                    index > 3
                } else {
                    index > 1
                }
            ) break
            if (listView.isGroupExpanded(index)) {
                listView.setSelection(index)
            }
        }
        val layoutParams = listView.layoutParams
        totalHeight += listView.dividerHeight * (adapter.groupCount - 1)
        layoutParams.height = if (totalHeight < 10) 200 else totalHeight
        listView.layoutParams = layoutParams
        listView.requestLayout()
    }

    /**
     * Looks up the flag of attribute attr_pos in category category_pos. Callers treat "1" as an
     * attribute whose tap opens the sub-attribute popup and whose tile shows the info icon. Both
     * indexes must be in range and the category must have an entry in attributesByCategory, or the
     * lookup throws.
     */
    fun getAttributeFlagAt(category_pos: Int, attr_pos: Int): String {
        return this.menuList!!.getAttributeFlag(
            this.attributesByCategory!![this.categoryList!![category_pos]]!![attr_pos].attrName,
            this.categoryList!![category_pos],
            "0",
            this.attributesByCategory!![this.categoryList!![category_pos]]!![attr_pos].attrId,
            this.siteId,
            this.channelId
        )
    }

    /**
     * Same lookup as getAttributeFlagAt, but returns the attribute's sub-attributes. A category
     * missing from attributesByCategory passes a null name and id to getSubAttributeName instead
     * of throwing, while an attr_pos out of range still throws.
     */
    fun getSubAttributesAt(category_pos: Int, attr_pos: Int): ArrayList<MenuSubAttributesForCart> {
        return this.menuList!!.getSubAttributeName(
            this.attributesByCategory!![this.categoryList!![category_pos]]?.get(attr_pos)?.attrName,
            this.categoryList!![category_pos],
            this.menuItemId,
            "0",
            this.attributesByCategory!![this.categoryList!![category_pos]]?.get(attr_pos)?.attrId,
            this.siteId,
            this.channelId
        )
    }

    /**
     * Recomputes group summaries and then the price. With forceAll, the work is posted to the list
     * view and runs later on the UI thread with forceAll false, after the current call has
     * returned. With singleSelect and a non-negative groupPosition, only that group is refreshed;
     * otherwise every group is, which is what onChildItemClicked gets by passing false. Groups
     * without a registered label only update selectedIds and the add button. An exception is
     * logged and skips the remaining rows and the price.
     */
    fun refreshGroup(groupPosition: Int, singleSelect: Boolean, forceAll: Boolean) {
        val exListView = this.attributeListView ?: return
        try {
            if (forceAll) {
                exListView.post { refreshGroup(groupPosition, singleSelect, false) }
            } else {
                if (singleSelect && groupPosition >= 0) {
                    refreshCategoryRow(groupPosition)
                } else {
                    var k = 0
                    val size = this.adapter!!.groupCount
                    while (k < size) {
                        refreshCategoryRow(k)
                        k++
                    }
                }
                updatePrice()
            }
        } catch (ex: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
        }
    }

    /**
     * Adds the prices of selected options to itemPrice, then multiplies by defaultQuantity. The
     * first non-null value of itemPrice is kept as the starting point. If itemPrice is null, the unwrap throws
     * into the generic catch and the price text keeps its old value.
     */
    fun updatePrice() {
        try {
            if (this.basePrice == null) {
                this.basePrice = this.itemPrice
            }
            // itemPrice restarts from the unit price on every pass, so quantity 2 on a unit of
            // 10.00 gives 20.00 each time rather than 40.00 on a second pass.
            this.itemPrice = this.basePrice
            val categories = loadAttributeCategories()
            var i = 0
            val categoryCount = categories.size
            while (i < categoryCount) {
                val attributes = menuList!!.getAttributeName(
                    categories[i],
                    this.menuItemId,
                    "0",
                    this.siteId,
                    this.channelId
                )
                var k = 0
                val size = attributes.size
                while (k < size) {
                    val modalAttributeForCart = attributes[k]
                    // A default, preselected, available attribute adds its price once, and only
                    // when its volume is "extra". A preselected, non-default one adds its price,
                    // or twice its price when extra. Example: base 10.00 with a non-default extra
                    // attribute at 1.50 gives 13.00.
                    if (modalAttributeForCart.attrDefaultSelected.equals("true", ignoreCase = true) && modalAttributeForCart.attrIsPreSelected.equals(
                            "true",
                            ignoreCase = true
                        ) && modalAttributeForCart.attrAvailabilityTemp.equals("1", ignoreCase = true)
                    ) {
                        if (modalAttributeForCart.attrVolume.equals("extra", ignoreCase = true)) {
                            this.itemPrice = this.itemPrice!!.plus(java.lang.Float.parseFloat(modalAttributeForCart.attrPrice))
                        }
                    } else if (modalAttributeForCart.attrDefaultSelected.equals(
                            "false",
                            ignoreCase = true
                        ) && modalAttributeForCart.attrIsPreSelected.equals(
                            "true",
                            ignoreCase = true
                        ) && modalAttributeForCart.attrAvailabilityTemp.equals("1", ignoreCase = true)
                    ) {
                        if (modalAttributeForCart.attrVolume.equals("extra", ignoreCase = true)) {
                            this.itemPrice =
                                java.lang.Float.parseFloat(modalAttributeForCart.attrPrice) * 2 + this.itemPrice!!
                        } else {
                            this.itemPrice =
                                this.itemPrice!!.plus(java.lang.Float.parseFloat(modalAttributeForCart.attrPrice))
                        }
                    }
                    // Sub-attributes are read for every attribute, selected or not, and each one
                    // flagged selected with availability "1" adds its price. This also overwrites
                    // collectedAttributes.
                    this.collectedAttributes = this.menuList!!.getSubAttributeName(
                        modalAttributeForCart.attrName,
                        categories[i],
                        this.menuItemId,
                        "0",
                        modalAttributeForCart.attrId,
                        this.siteId,
                        this.channelId
                    )
                    if (this.collectedAttributes.isNotEmpty()) {
                        var j = 0
                        val subCount = this.collectedAttributes.size
                        while (j < subCount) {
                            val modelAttributeName = this.collectedAttributes[j]
                            if (modelAttributeName.isSubAttributeSelected.equals(
                                    "true",
                                    ignoreCase = true
                                ) && modelAttributeName.subAttrAvailabilityTemp.equals(
                                    "1",
                                    ignoreCase = true
                                )
                            ) {
                                this.itemPrice = this.itemPrice!!.plus(
                                    java.lang.Float.parseFloat(modelAttributeName.subAttrPrice)
                                )
                            }
                            j++
                        }
                    }
                    k++
                }
                i++
            }
            // Example: a unit total of 12.00 with defaultQuantity 2 shows "$24.00". Locale.US
            // keeps the decimal point whatever the device locale is.
            this.itemPrice = this.itemPrice!! * defaultQuantity
            priceView!!.text =
                "$" + String.format(Locale.US, "%.2f", this.itemPrice)
        } catch (e: NumberFormatException) {
            // A price string that parseFloat rejects ends the pass here. itemPrice keeps the
            // partial sum until the next pass resets it from basePrice, and the price text is not
            // updated.
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        } catch (e: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Builds categoryList for dialogFragment from every attribute category, dropping null and
     * empty names and both spellings of Special Instructions. It then starts group setup: Dine In
     * loads attributes in customise mode, and any other mode goes through setupCombo. Unlike
     * prepareNonCustomiseCategories, it never switches to the non-customise set.
     * attributesByCategory is replaced here before either path fills it.
     */
    fun loadCategories(dialogFragment: ItemOptionsDialog) {
        dialogFragment.categoryList = ArrayList()
        dialogFragment.attributeList = ArrayList()
        dialogFragment.categoryList = dialogFragment.menuList!!.getAttributeCategory(
            dialogFragment.menuItemId,
            "0",
            dialogFragment.siteId,
            dialogFragment.channelId
        )
        dialogFragment.categoryList!!.removeAll(listOf(null, ""))

        if (dialogFragment.categoryList!!.contains("Special Instructions") || dialogFragment.categoryList!!.contains("Special Instruction")) {
            dialogFragment.categoryList!!.remove("Special Instructions")
            dialogFragment.categoryList!!.remove("Special Instruction")
        }
        dialogFragment.attributesByCategory = HashMap()

        if (dialogFragment.mode.equals("Dine In", ignoreCase = true)) {
            dialogFragment.showAttributesAndSetup("customise")
        } else {
            dialogFragment.setupCombo()
        }
    }

    /**
     * Builds the option list for the mode in flag; any value other than "NonCustomise" is treated
     * as "customise". It records per-group availability, hides the scroll view and shows the
     * modifier when no group has attributes, creates one grid adapter per group, installs a new
     * AttributeExpandableAdapter, sizes the list and schedules a refresh of every group. It needs
     * the maps and views from onCreateView and a filled attributesByCategory. The first setup in
     * each mode also preloads the grids in the background.
     */
    fun setupExpandableList(flag: String) {
        var i = 0
        val count = this.categoryList!!.size
        while (i < count) {
            this.groupAvailability!![i] =
                this.menuList!!.checkIsGroupAvailable(
                    this.menuItemId,
                    "0",
                    this.siteId,
                    this.channelId,
                    this.categoryList!![i]
                )
            i++
        }
        try {
            if (this.attributesByCategory!!.size > 0) {
                this.scrollView!!.visibility = View.VISIBLE
            } else {
                this.scrollView!!.visibility = View.GONE
                this.descriptionView!!.visibility = View.GONE
                this.subtitleView!!.visibility = View.VISIBLE
                this.subtitleView!!.text = this.modifier
                this.descriptionView!!.text = this.description
                this.descriptionView!!.typeface = this.bookFont
                this.descriptionView!!.movementMethod = ScrollingMovementMethod()
                this.subtitleView!!.typeface = this.bookFont
            }
            if (TextUtils.isEmpty(this.description)) {
                this.descriptionView!!.visibility = View.GONE
            } else {
                this.descriptionView!!.text = this.description
                this.descriptionView!!.typeface = this.bookFont
                this.descriptionView!!.movementMethod = ScrollingMovementMethod()
            }
            var j = 0
            val groupCount = this.categoryList!!.size
            while (j < groupCount) {
                // childAdapters is keyed by group index; getChildView creates an adapter on the
                // spot for any group missing here.
                this.childAdapters!![j] = SubAttributeRecyclerAdapter(this.activity!!, j)
                j++
            }
            this.adapter = AttributeExpandableAdapter(
                if (flag.equals("NonCustomise", ignoreCase = true)) "NonCustomise" else "customise"
            )
            this.attributeListView!!.setAdapter(this.adapter)
            // More than two groups go through setListViewHeight, which caps how many rows count
            // toward the height; fewer use the AppUtils sizing.
            if (this.attributesByCategory!!.size > 2) {
                this.setListViewHeight(this.attributeListView!!, this.adapter, this.activity!!)
            } else {
                AppUtils.setExpandableListHeight(this.attributeListView!!, this.adapter, false, this.activity!!)
            }
            // The refresh is posted so that it runs after this method returns.
            this.refreshGroup(-1, false, true)
        } catch (e: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        // sub-attributes of each mode are loaded once in the background
        if (!this.nonCustomiseLoaded && flag.equals(
                "NonCustomise",
                ignoreCase = true
            ) || !this.customiseLoaded && flag.equals("customise", ignoreCase = true)
        ) {
            // A loading dialog that is already showing is reused, so repeated setups show a single
            // dialog.
            if (this.loadingDialog == null || !this.loadingDialog!!.isShowing) {
                this.loadingDialog =
                    LoadingDialog.obtain(this.activity!!)
                this.loadingDialog!!.show()
            }
            // An older load still running or pending is cancelled. A cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so only the newest task dismisses the loading
            // dialog and notifies the adapter. The cancelled loop stops before writing its next
            // group.
            if (this.loadTask != null) {
                if (this.loadTask!!.status === AsyncTask.Status.RUNNING) {
                    this.loadTask!!.cancel(true)
                } else if (this.loadTask!!.status === AsyncTask.Status.PENDING) {
                    this.loadTask!!.cancel(true)
                }
            }
            // The mode string goes to doInBackground, which marks that mode as loaded when it
            // finishes.
            val loadLoadAttributesTask = LoadAttributesTask()
            this.loadTask = loadLoadAttributesTask
            loadLoadAttributesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flag)
        }
    }

    /**
     * Copies the summary that refreshCategoryRow last stored in attrViews for catIdx onto a
     * freshly built row, so a rebuilt row keeps its text, colour and required-icon visibility.
     * Commas gain a following space, so a multi-select summary "Fries,Salad" shows "Fries, Salad".
     * The label is bold only when it reads Required in any case, which matches "REQUIRED". Nothing
     * changes when either view is null, as on the Customize row, or when the group has no stored
     * pair yet.
     */
    fun bindSelectedLabel(dialogFragment: ItemOptionsDialog, catIdx: Int, labelView: TextView?, iconOrSubtitle: ImageView?) {
        if (labelView != null && iconOrSubtitle != null) {
            try {
                val map = dialogFragment.attrViews!!
                if (map.containsKey(catIdx)) {
                    val pair = dialogFragment.attrViews!![catIdx]
                    val primaryLabel: TextView? = pair?.label
                    val secondaryIcon: View? = pair?.icon
                    if (primaryLabel != null && secondaryIcon != null) {
                        labelView.text = primaryLabel.text.toString().replace(",", ", ")
                        if (primaryLabel.text.toString().equals("Required", ignoreCase = true)) {
                            labelView.typeface = dialogFragment.boldFont
                        } else {
                            labelView.typeface = dialogFragment.bookFont
                        }
                        labelView.setTextColor(primaryLabel.currentTextColor)
                        iconOrSubtitle.visibility = secondaryIcon.visibility
                    }
                }
            } catch (ex: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }
        }
    }

    /**
     * Returns a new category list from MenuList on every call, first opening a MenuList on the
     * activity if there is none. Null and empty names are removed. Special Instructions is kept,
     * so its indexes can differ from those of categoryList; updatePrice iterates this list, not
     * categoryList.
     */
    fun loadAttributeCategories(): ArrayList<String> {
        if (this.menuList == null) {
            this.menuList = MenuList(activity!!)
            this.menuList!!.open()
        }
        val categories: ArrayList<String>
        categories =
            this.menuList!!.getAttributeCategory(this.menuItemId, "0", this.siteId, this.channelId)
        categories.removeAll(listOf(null, ""))
        return categories
    }

    /**
     * Last summary label and required icon of one group, stored in attrViews.
     */
    inner class LabelPair {
        var label: TextView? = null
        var icon: ImageView? = null
    }

    /**
     * Preloads each group's sub-attribute lists and attribute flags into childItemsByGroup and
     * childIdsByGroup off the UI thread; SubAttributeRecyclerAdapter reads them when binding
     * tiles. It walks categoryList and attributesByCategory as they are when each step runs.
     */
    inner class LoadAttributesTask : AsyncTask<String, Void, Void>() {
        override fun doInBackground(vararg params: String?): Void? {
            try {
                var i = 0
                val groupCount = categoryList!!.size
                while (i < groupCount) {
                    val attributes = ArrayList<ArrayList<MenuSubAttributesForCart>>()
                    val ids = ArrayList<String>()
                    var j = 0
                    val attributeCount = attributesByCategory!![categoryList!![i]]!!.size
                    // Checking isCancelled here ends a cancelled task after the current query; the
                    // check below then returns before the partial group is stored or the mode is
                    // marked loaded.
                    while (j < attributeCount && !isCancelled) {
                        attributes.add(getSubAttributesAt(i, j))
                        ids.add(getAttributeFlagAt(i, j))
                        j++
                    }
                    if (isCancelled) return null
                    // A group's entries are written only after all of its attributes were read, so
                    // the two maps always hold lists of equal length for a group.
                    childItemsByGroup!![i] = attributes
                    childIdsByGroup!![i] = ids
                    i++
                }
            } catch (e: Exception) {
                // A failure is only logged. The mode is still marked loaded below, so a later
                // setup in the same mode does not retry the preload.
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            // params[0] is the mode string that setupExpandableList passed in.
            if (params.isNotEmpty()) {
                val flagName = params[0]
                if (flagName.equals("customise", ignoreCase = true)) {
                    customiseLoaded = true
                } else if (flagName.equals("NonCustomise", ignoreCase = true)) {
                    nonCustomiseLoaded = true
                }
            }
            return null
        }

        /**
         * Runs on the UI thread. Notifying the expandable adapter makes getChildView hand each
         * grid its adapter again, so tiles bind now that childItemsByGroup is filled.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            loadingDialog?.dismiss()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Keeps only the categories whose mode is not "1". When flagEnabled is true, modes come from
     * the combo query with ComboState.comboPosition and comboCategoryId; otherwise they come from
     * the regular query with channelId. With no category left, the add button is disabled;
     * otherwise each remaining category's attributes are loaded from the matching source into
     * attributesByCategory, which the caller must have created. It always continues with
     * setupExpandableList in NonCustomise mode, even when the list is empty.
     */
    fun setupCombo() {
        menuList!!.open()
        val arrayList = ArrayList<String>()
        categoryList!!.forEach {
            val next = it
            val categoryMode: String
            // A null mode from either query throws at the unwrap and ends the setup.
            if (java.lang.Boolean.TRUE == flagEnabled) {
                categoryMode = this.menuList!!.getAttributeComboCategoryMode(
                    menuItemId,
                    next,
                    ComboState.comboPosition.toString(),
                    siteId,
                    comboCategoryId
                )!!
            } else {
                categoryMode = this.menuList!!.getAttributeCategoryMode(menuItemId, next, "0", siteId, channelId)!!
            }

            if (!categoryMode.equals("1", ignoreCase = true)) {
                arrayList.add(next)
            }
        }
        categoryList = ArrayList(arrayList)

        if (categoryList!!.isEmpty()) {
            addButton!!.setBackgroundResource(2131230912)
            addButton!!.isEnabled = false
        } else {
            addButton!!.isEnabled = true
            addButton!!.setBackgroundResource(2131230911)
            var i = 0
            val count = categoryList!!.size
            while (i < count) {
                if (java.lang.Boolean.TRUE == flagEnabled) {
                    attributeList = menuList!!.getAttributeComboName(categoryList!![i], menuItemId, "0", siteId, comboCategoryId)
                } else {
                    attributeList = menuList!!.getAttributeName(categoryList!![i], menuItemId, "0", siteId, channelId)
                }
                attributesByCategory!![categoryList!![i]] = attributeList!!
                i++
            }
        }
        setupExpandableList("NonCustomise")
    }

    /**
     * Appends to allAttributes the attributes of every category except "Special Instructions".
     * loadAttributeCategories is called again for each index, so each step reads a freshly queried
     * list.
     */
    fun collectAttributes() {
        if (!loadAttributeCategories().isEmpty()) {
            var i = 0
            val count = loadAttributeCategories().size
            while (i < count) {
                if (loadAttributeCategories()[i] != "Special Instructions") {
                    allAttributes.addAll(
                        menuList!!.getAttributeName(
                            loadAttributeCategories()[i],
                            this.menuItemId,
                            "0",
                            this.siteId,
                            this.channelId
                        )
                    )
                }
                i++
            }
        }
    }

    /**
     * Loads each category's attributes into attributesByCategory, keyed by name, then builds the
     * list in the mode named by str; anything other than "NonCustomise" means customise.
     * attributesByCategory must already exist. In the non-customise set, the "customise" entry is
     * looked up like any other category.
     */
    fun showAttributesAndSetup(str: String) {
        if (categoryList!!.isNotEmpty()) {
            var i = 0
            val count = categoryList!!.size
            while (i < count) {
                attributeList = this.menuList!!.getAttributeName(
                    this.categoryList!![i],
                    this.menuItemId,
                    "0",
                    this.siteId,
                    this.channelId
                )
                attributesByCategory!![categoryList!![i]] = attributeList!!
                i++
            }
        }
        setupExpandableList(if (str.equals("NonCustomise", true)) "NonCustomise" else "customise")
    }

    /**
     * Builds the starting category list. If checkIsGroupAvailable reports any category available,
     * the list is replaced by the non-customise category set followed by an added "customise"
     * entry, which AttributeExpandableAdapter draws as the Customize row while it stays last.
     * Otherwise all categories are kept. Special Instructions is then removed,
     * attributesByCategory recreated, and setup continues like loadCategories, but in NonCustomise
     * mode for Dine In.
     */
    fun prepareNonCustomiseCategories() {
        this.categoryList = ArrayList()
        this.attributeList = ArrayList()
        this.categoryList = this.menuList!!.getAttributeCategory(
            this.menuItemId,
            "0",
            this.siteId,
            this.channelId
        )
        this.categoryList!!.removeAll(listOf(null, ""))
        var i = 0
        val count = this.categoryList!!.size
        while (i < count) {
            // one available group switches the sheet to the non-customise categories plus a "customise" row
            if (this.menuList!!.checkIsGroupAvailable(
                    this.menuItemId,
                    "0",
                    this.siteId,
                    this.channelId,
                    this.categoryList!![i]
                )
            ) {
                this.categoryList!!.clear()
                this.categoryList = this.menuList!!.getAttributeCategoryForNonCustomize(
                    this.menuItemId,
                    "0",
                    this.siteId,
                    this.channelId
                )
                this.categoryList!!.removeAll(listOf(null, ""))
                this.categoryList!!.add("customise")
                break
            }
            i++
        }
        if (this.categoryList!!.contains("Special Instructions") || this.categoryList!!.contains("Special Instruction")) {
            this.categoryList!!.remove("Special Instructions")
            this.categoryList!!.remove("Special Instruction")
        }
        this.attributesByCategory = HashMap()

        if (this.mode.equals("Dine In", true)) {
            showAttributesAndSetup("NonCustomise")
        } else {
            setupCombo()
        }
    }

    /**
     * This runs after onCreateView, so the views and maps created there exist before the groups
     * are built. Any exception in setup is logged, leaving the sheet without option groups.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // A new MenuList replaces any instance given to newInstance. It stays open for the
            // sheet's later queries, including resetflag in onResume.
            this.menuList = MenuList(activity!!)
            menuList!!.open()
            collectAttributes()
            prepareNonCustomiseCategories()
            // The placeholder is shown while the image loads and stays if loading fails.
            if (!TextUtils.isEmpty(this.imageUrl)) {
                Picasso.get().load(this.imageUrl).placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).into(itemImage!!)
            }
        } catch (e: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Copies the item's data from the arguments. When arguments exist, "modeType" must be present
     * or the unwrap throws; "Position" and "iscomobo" read as 0 and false when absent. channelId
     * is fixed to "10001" for every query. Calories, nutrition notes and disclaimer default to
     * empty strings and decide the calorie block in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments2 = arguments
        if (this.arguments2 != null) {
            position = arguments2!!.getInt("Position")
            itemName = arguments2!!.getString("ItemName")
            mode = arguments2!!.getString("modeType")!!
            if (arguments2!!.getString("comboCategoryId") != null) {
                comboCategoryId = arguments2!!.getString("comboCategoryId")!!
            }
            flagEnabled = arguments2!!.getBoolean("iscomobo")
            imageUrl = arguments2!!.getString("ItemImageURL")
            this.menuItemId = arguments2!!.getString("MENUITEMID")
            arguments2!!.getString("itemTaxType")
            this.modifier = arguments2!!.getString("itemModifier")
            arguments2!!.getString("itemQuantity")
            this.description = arguments2!!.getString("itemDescription")
            this.channelId = "10001"
            this.siteId =
                arguments2!!.getString("SiteId")
            arguments2!!.getBoolean("fromSelect")
            this.calories =
                arguments2!!.getString("ItemCalories", "")
            arguments2!!.getString("SubAttrCalories", "")
            this.nutritionNotes =
                arguments2!!.getString("ItemNutritionNotes", "")
            arguments2!!.getString("AttrCalories", "")
            this.disclaimer = arguments2!!.getString("ItemDisclaimer", "")
        }
    }

    /**
     * Inflates the sheet, creates the maps that setupExpandableList and LoadAttributesTask write
     * into, loads the fonts from assets, looks up the views and wires the listeners. updatePrice
     * runs here before any setup; if itemPrice has not been set yet, it only logs and the price
     * text stays as inflated.
     */
    @SuppressLint("MissingInflatedId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog!!.window!!.requestFeature(1)
        val inflate = inflater.inflate(2131558544, container, false)!!

        childAdapters = HashMap()
        this.childItemsByGroup = HashMap()
        this.childIdsByGroup = HashMap()
        this.groupAvailability = HashMap()
        this.attrViews = HashMap()
        boldFont = Typeface.createFromAsset(this.activity!!.assets, "Metropolis-Bold.ttf")
        Typeface.createFromAsset(this.activity!!.assets, "Metropolis-Medium.ttf")
        bookFont = Typeface.createFromAsset(this.activity!!.assets, "Metropolis-Book.ttf")
        contentLayout = inflate.findViewById<View>(2131363715) as RelativeLayout
        closeButton = inflate.findViewById<View>(R.id.message_close) as ImageView?
        footerLabel = inflate.findViewById<View>(2131361871) as TextView?
        priceView = inflate.findViewById<View>(2131364491) as TextView?
        nameView = inflate.findViewById<View>(2131364486) as TextView?
        itemImage = inflate.findViewById<View>(2131364484) as ImageView?
        footerText = inflate.findViewById<View>(2131364504) as TextView?
        addButton = inflate.findViewById<View>(2131362260) as Button
        headerView = inflate.findViewById<View>(2131365464) as TextView
        priceView!!.typeface = this.boldFont
        nameView!!.typeface = this.boldFont
        addButton!!.typeface = this.boldFont
        headerView!!.typeface = this.boldFont
        caloriesLayout = inflate.findViewById<View>(2131362357) as LinearLayout
        ((inflate.findViewById<View>(2131363099)) as EditText).typeface =
            this.bookFont
        val calVal = inflate.findViewById<View>(2131362355) as TextView
        val nutritionNotesView = inflate.findViewById<View>(2131362358) as TextView
        val disclaimerView = inflate.findViewById<View>(2131362356) as TextView
        val modeButton = inflate.findViewById<View>(2131362263) as Button
        toggleButton = inflate.findViewById<View>(2131362257) as ToggleButton
        toggleButton!!.setOnClickListener(MenuDialogClickListener(this, 0))
        caloriesLayout!!.visibility = View.GONE
        scrollView = inflate.findViewById<View>(2131362078) as NestedScrollView
        descriptionView = inflate.findViewById<View>(2131363569) as TextView
        subtitleView = inflate.findViewById<View>(2131363574) as TextView
        modeButton.setOnClickListener(MenuDialogClickListener(this, 1))
        closeButton!!.setOnClickListener(MenuDialogClickListener(this, 2))
        addButton!!.setOnClickListener(MenuDialogClickListener(this, 3))
        // Example: calories "450" shows "450 Calories*"; an empty value or "0" keeps the whole
        // block hidden. Inside the block, the notes and disclaimer lines are each hidden when
        // their text is empty.
        if (!TextUtils.isEmpty(calories) && !"0".equals(calories, ignoreCase = true)) {
            caloriesLayout!!.visibility = View.VISIBLE
            calVal.text = "$calories Calories*"
            if (!TextUtils.isEmpty(this.nutritionNotes)) {
                nutritionNotesView.text = this.nutritionNotes
            } else {
                nutritionNotesView.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(this.disclaimer)) {
                disclaimerView.text = this.disclaimer
            } else {
                disclaimerView.visibility = View.GONE
            }
        }
        nameView!!.text = itemName
        attributeListView = inflate.findViewById<View>(2131363114) as ExpandableListView
        attributeListView!!.setGroupIndicator(null)
        attributeListView!!.setChildIndicator(null)
        this.attributeListView!!.setDividerHeight(2)
        // onChildItemClicked fills and shows this popup; its selection and dismiss listeners are
        // attached below.
        this.optionsHelper = AttributePopup(this.activity!!)
        quantitySeekBar = inflate.findViewById<View>(2131364469) as SeekBar
        updatePrice()
        attributeListView!!.setOnChildClickListener(ChildClickDispatcher(this, 1))
        attributeListView!!.setOnGroupClickListener(GroupClickDispatcher(this, 2))
        attributeListView!!.setOnGroupExpandListener(GroupExpandListener2(this, 2))
        attributeListView!!.setOnGroupCollapseListener(GroupCollapseListener2(this, 2))
        optionsHelper!!.selectionListener = SubAttributeSelectionListener(this)
        val popup = optionsHelper!!
        val dismissCallback = DispatchingListener(25, this)
        // The inner popup reports its dismissal to the AttributePopup, which is also given
        // dismissCallback as its own listener.
        popup.popup.setOnDismissListener(popup)
        popup.dismissListener = dismissCallback
        quantitySeekBar!!.setOnSeekBarChangeListener(QuantitySeekBarListener(this))
        // The root view has to be focusable in touch mode and hold focus, or key events never
        // reach BackKeyListener.
        inflate.isFocusableInTouchMode = true
        inflate.requestFocus()
        inflate.setOnKeyListener(BackKeyListener(0))
        return inflate
    }

    /**
     * Centres the dialog window vertically, sizes it to the screen width minus 10 and to its
     * content height, then calls resetflag on MenuList for this item. menuList is non-null here
     * once onActivityCreated has run. The window changes come before super.onResume.
     */
    override fun onResume() {
        val window = dialog!!.window
        window!!.setGravity(Gravity.CENTER_VERTICAL)
        window.setLayout(AppUtils.getScreenWidth(activity!!) - 10, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(2131230996)
        this.menuList!!.resetflag(this.menuItemId, this.siteId, this.channelId)
        super.onResume()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    /**
     * Rebuilds one group's summary from the attributes' current database flags and decides whether
     * the group still lacks a required choice. The result goes to the group's registered label and
     * icon, selectedIds, the add button and attrViews. For Single Select-Required, Single Select,
     * coursing and available size attributes, the first preselected available one names the group
     * and ends the loop; without one, a required group shows REQUIRED. For Multi-Select, all
     * preselected names are joined with commas, or the label reads "None Selected".
     */
    fun refreshCategoryRow(groupPosition: Int) {
        val attributes = this.menuList!!.getAttributeName(
            this.categoryList!![groupPosition],
            this.menuItemId,
            "0",
            this.siteId,
            this.channelId
        )
        val attrCount = attributes.size
        this.attrSelection = ArrayList()
        this.activeCategory = ""
        this.selectedAttrName = ""
        // Each pass starts with the group counted as complete; the branches below, or
        // updateSubAttributeLabels, may set "0".
        this.selectedFlag = "1"
        var labelView: TextView? = null
        var iconView: ImageView? = null
        var behaviour = ""
        var idx = 0
        while (idx < attributes.size) {
            val attribute = attributes[idx]
            behaviour = attribute.attrCatBehaviour
            var isPreSelected: String = attribute.attrIsPreSelected
            if (behaviour.equals("Multi-Select", ignoreCase = true) && "false".equals(attribute.attrIsPreSelected, ignoreCase = true)) {
                isPreSelected = attribute.attrIsPreSelected
            }
            val isRequired: String = attribute.attrCatIsRequired
            // Each unselected attribute rewrites the label to REQUIRED, but a later preselected
            // one overwrites it and breaks, so the final label shows whether any attribute was
            // preselected.
            if (behaviour.equals("Single Select-Required", ignoreCase = true) && attribute.attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                if (this.groupLabels.containsKey(groupPosition)) {
                    labelView = this.groupLabels[groupPosition]
                    iconView = this.groupIcons[groupPosition]
                    if (isPreSelected.equals("True", ignoreCase = true)) {
                        this.activeCategory = attribute.attrName
                        labelView!!.text = this.activeCategory
                        iconView!!.visibility = View.GONE
                        labelView.setTextColor(resources.getColor(R.color.black))
                        this.selectedFlag = "1"
                        // Called after selectedFlag is set to "1", so a selected sub-attribute
                        // that is unavailable can still mark the group as missing a choice.
                        updateSubAttributeLabels(attribute.attrName, groupPosition, attribute.attrId, iconView, "Single Select-Required")
                        break
                    }
                    this.selectedFlag = "0"
                    labelView!!.text = "Required".uppercase(Locale.ROOT)
                    labelView.setTextColor(resources.getColor(2131100682))
                    iconView!!.visibility = View.VISIBLE
                }
            } else if (!behaviour.equals("Single Select", ignoreCase = true) && !behaviour.equals("coursing", ignoreCase = true)
                && (!behaviour.equals("size", ignoreCase = true) || !attribute.attrAvailabilityTemp.equals("1", ignoreCase = true))
            ) {
                // Only available Multi-Select attributes do work in this branch; unavailable
                // Single Select-Required and unavailable size attributes also land here and are
                // skipped.
                if (behaviour.equals("Multi-Select", ignoreCase = true)
                    && attribute.attrAvailabilityTemp.equals("1", ignoreCase = true) && this.groupLabels.containsKey(groupPosition)
                ) {
                    labelView = this.groupLabels[groupPosition]
                    iconView = this.groupIcons[groupPosition]
                    if (isPreSelected.equals("True", ignoreCase = true)) {
                        this.attrSelection!!.add(attribute.attrName)
                        this.selectedAttrName = "1"
                        // The first preselected name replaces the label and later ones are
                        // appended after a comma: "Fries" then "Salad" gives "Fries,Salad".
                        if (this.attrSelection!!.size == 1) {
                            this.activeCategory = attribute.attrName
                            labelView!!.text = attribute.attrName
                            iconView!!.visibility = View.GONE
                            updateSubAttributeLabels(attribute.attrName, groupPosition, attribute.attrId, iconView, "dont change string")
                        } else {
                            this.activeCategory = "${labelView!!.text},${attribute.attrName}"
                            labelView.text = this.activeCategory
                            iconView!!.visibility = View.GONE
                            updateSubAttributeLabels(attribute.attrName, groupPosition, attribute.attrId, iconView, "dont change string")
                        }
                        if (attrCount == idx + 1) {
                            if (this.selectedAttrName.equals("1", ignoreCase = true)) {
                                labelView.text = this.activeCategory
                            } else {
                                labelView.text = ""
                            }
                        }
                    } else {
                        iconView!!.visibility = View.GONE
                        // When the last attribute is unselected, the label keeps the names
                        // gathered so far, or reads "None Selected" if there are none.
                        if (attrCount == idx + 1) {
                            if (this.activeCategory.equals("", ignoreCase = true)) {
                                this.activeCategory = "None Selected"
                                labelView!!.text = this.activeCategory
                            } else {
                                labelView!!.text = this.activeCategory
                            }
                        }
                    }
                }
            } else if (this.groupLabels.containsKey(groupPosition)) {
                // Single Select, coursing and available size attributes: the first one that is
                // preselected and available wins; otherwise the group's own required flag decides
                // between REQUIRED and "None Selected".
                labelView = this.groupLabels[groupPosition]
                iconView = this.groupIcons[groupPosition]
                if (isPreSelected.equals("True", ignoreCase = true) && attribute.attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                    this.activeCategory = attribute.attrName
                    labelView!!.text = this.activeCategory
                    iconView!!.visibility = View.GONE
                    labelView.setTextColor(resources.getColor(R.color.black))
                    updateSubAttributeLabels(attribute.attrName, groupPosition, attribute.attrId, iconView, "dont change string")
                    break
                }
                if (isRequired.equals("True", ignoreCase = true)) {
                    this.selectedFlag = "0"
                    labelView!!.text = "Required".uppercase(Locale.ROOT)
                    labelView.setTextColor(resources.getColor(2131100682))
                    iconView!!.visibility = View.VISIBLE
                } else {
                    labelView!!.text = "None Selected"
                    iconView!!.visibility = View.GONE
                }
            }
            idx++
        }
        // behaviour holds the last attribute's behaviour. A Multi-Select group with nothing
        // preselected falls back to "None Selected"; the lookup throws when the group has no
        // registered label, and refreshGroup logs it.
        if (behaviour.equals("Multi-Select", ignoreCase = true) && this.activeCategory.length == 0) {
            if (attributes.none { "true".equals(it.attrIsPreSelected, ignoreCase = true) }) {
                this.activeCategory = "None Selected"
                labelView = this.groupLabels[groupPosition]
                labelView!!.text = this.activeCategory
            }
        }
        // An entry stays in selectedIds across later passes until onChildItemClicked removes it on
        // a single-select choice.
        if (this.selectedFlag.equals("0", ignoreCase = true)) {
            this.selectedIds[groupPosition] = "False"
        }
        // the add button is only usable while no required group is missing a choice
        if (this.selectedIds.isEmpty()) {
            addButton!!.isEnabled = true
            addButton!!.setBackgroundResource(R.drawable.tip_selected_background)
            addButton!!.isEnabled = true
            addButton!!.isClickable = true
            footerLabel!!.setTextColor(resources.getColor(R.color.white))
        } else {
            footerLabel!!.setTextColor(resources.getColor(R.color.white))
            addButton!!.setBackgroundResource(R.drawable.disable_button_white_rounded)
            addButton!!.isEnabled = false
            addButton!!.isClickable = false
        }
        // The pair stored here is what bindSelectedLabel copies onto rebuilt rows; the label is
        // bold only while it reads REQUIRED.
        if (labelView != null) {
            val pair = LabelPair()
            if (labelView.text.toString().equals("Required", true)) {
                labelView.typeface = this.boldFont
            } else {
                labelView.typeface = this.bookFont
            }
            pair.label = labelView
            pair.icon = iconView
            this.attrViews!![groupPosition] = pair
        }
    }

    /**
     * Handles a tap on attribute tile view, whose tag holds the attribute's index within group i.
     * It first loads that attribute's sub-attributes and flag into collectedAttributes and
     * selectedAttrId. Unavailable attributes are ignored. A named first sub-attribute or flag "1"
     * opens the sub-attribute popup instead of toggling. Otherwise Multi-Select flips the
     * attribute's preselected flag, and Single Select replaces the group's previous choice. Each
     * change is written with update_byAttrName and mirrored in attributesByCategory, and
     * refreshGroup then rebuilds every summary and the price, whatever the outcome.
     */
    fun onChildItemClicked(i: Int, view: View, leftText: TextView, rightText: ImageView) {
        val subAttr = view.tag as Int
        val innerView = view as TextView
        selectedItem = SelectedItem()
        collectedAttributes = menuList!!.getSubAttributeName(
            attributesByCategory!![categoryList!![i]]!![subAttr].attrName,
            categoryList!![i],
            menuItemId,
            "0",
            attributesByCategory!![categoryList!![i]]!![subAttr].attrId,
            siteId,
            channelId
        )
        selectedAttrId = getAttributeFlagAt(i, subAttr)

        // dims the sheet and opens the popup with the sub-attributes of the tapped option
        fun openSubAttributePopup() {
            contentLayout!!.alpha = 0.3f
            val outerAttribute = attributesByCategory!![categoryList!![i]]!![subAttr]
            optionsHelper!!.setup(
                collectedAttributes,
                selectedAttrId,
                outerAttribute.attrCatBehaviour,
                categoryList!![i],
                subAttr,
                innerView,
                i,
                menuItemId,
                outerAttribute.attrName,
                "0",
                outerAttribute.attrId,
                leftText,
                rightText,
                pendingSelections
            )
            optionsHelper!!.showAt(view)
        }

        try {
            run selection@{
                // Unavailable tile: nothing changes, though refreshGroup still runs below.
                if (attributesByCategory!![categoryList!![i]]!![subAttr].attrAvailabilityTemp.equals("0", ignoreCase = true)) {
                    return@selection
                }
                val isMultiSelect = attributesByCategory!![categoryList!![i]]!![subAttr].attrCatBehaviour
                    .equals("Multi-Select", ignoreCase = true)
                if (isMultiSelect) {
                    // An attribute with no sub-attribute rows is not toggled at all.
                    if (collectedAttributes.isEmpty()) {
                        return@selection
                    }
                    // A named first sub-attribute hands the choice to the popup; an unnamed one
                    // lets the tile toggle on its own.
                    if (!collectedAttributes[0].subAttrName.equals("", ignoreCase = true)) {
                        openSubAttributePopup()
                        return@selection
                    }
                    val isPreSelected = java.lang.Boolean.parseBoolean(
                        attributesByCategory!![categoryList!![i]]!![subAttr].attrIsPreSelected
                    )
                    // Tapping a selected Multi-Select tile deselects it, even when its flag is
                    // "1", because this check comes before the flag check.
                    if (isPreSelected) {
                        innerView.setBackgroundColor(ContextCompat.getColor(activity!!, 2131099806))
                        menuList!!.update_byAttrName(
                            attributesByCategory!![categoryList!![i]]!![subAttr].attrName,
                            "False",
                            menuItemId,
                            categoryList!![i],
                            "0",
                            attributesByCategory!![categoryList!![i]]!![subAttr].attrId,
                            siteId,
                            channelId
                        )
                        innerView.setTextColor(ContextCompat.getColor(innerView.context, R.color.black))
                        attributesByCategory!![categoryList!![i]]!![subAttr].attrIsPreSelected = "False"
                        return@selection
                    }
                    // selectedAttrId holds the flag of the tapped tile, read at the start of
                    // this call.
                    if (selectedAttrId.equals("1", ignoreCase = true)) {
                        openSubAttributePopup()
                        return@selection
                    }
                    // Selecting a Multi-Select tile leaves the other tiles of the group untouched.
                    innerView.setBackgroundResource(2131230889)
                    innerView.setTextColor(resources.getColor(2131100682))
                    attributesByCategory!![categoryList!![i]]!![subAttr].attrIsPreSelected = "True"
                    menuList!!.update_byAttrName(
                        attributesByCategory!![categoryList!![i]]!![subAttr].attrName,
                        "True",
                        menuItemId,
                        categoryList!![i],
                        "0",
                        attributesByCategory!![categoryList!![i]]!![subAttr].attrId,
                        siteId,
                        channelId
                    )
                } else {
                    if (collectedAttributes.isEmpty()) {
                        return@selection
                    }
                    if (!collectedAttributes[0].subAttrName.equals("", ignoreCase = true)) {
                        openSubAttributePopup()
                        return@selection
                    }
                    val isPreSelected = java.lang.Boolean.parseBoolean(
                        attributesByCategory!![categoryList!![i]]!![subAttr].attrIsPreSelected
                    )
                    // Tapping the current single choice opens the popup when its flag is "1" and
                    // otherwise just collapses the group; a single choice is never deselected this
                    // way.
                    if (isPreSelected) {
                        if (selectedAttrId.equals("1", ignoreCase = true)) {
                            openSubAttributePopup()
                        } else {
                            attributeListView!!.collapseGroup(i)
                        }
                        return@selection
                    }
                    if (selectedAttrId.equals("1", ignoreCase = true)) {
                        openSubAttributePopup()
                        return@selection
                    }
                    // single select: clear the previous choice of this group first
                    if (selectedItemsByGroup.containsKey(i)) {
                        selectedItem = selectedItemsByGroup[i]
                        val previousView = selectedItem!!.view as TextView?
                        if (previousView != null) {
                            previousView.setBackgroundColor(ContextCompat.getColor(activity!!, 2131099806))
                        }
                        if (previousView != null) {
                            previousView.setTextColor(ContextCompat.getColor(innerView.context, R.color.black))
                        }
                        // The previous choice is found by the position recorded in
                        // selectedItemsByGroup, which bindItem also fills for preselected tiles,
                        // so a preselected default is replaced as well.
                        attributesByCategory!![categoryList!![i]]!![selectedItem!!.position].attrIsPreSelected = "False"
                        menuList!!.update_byAttrName(
                            attributesByCategory!![categoryList!![i]]!![selectedItem!!.position].attrName,
                            "False",
                            menuItemId,
                            categoryList!![i],
                            "0",
                            attributesByCategory!![categoryList!![i]]!![selectedItem!!.position].attrId,
                            siteId,
                            channelId
                        )
                        selectedItemsByGroup.remove(i)
                    }
                    innerView.setBackgroundResource(2131230889)
                    innerView.setTextColor(resources.getColor(2131100682))
                    attributesByCategory!![categoryList!![i]]!![subAttr].attrIsPreSelected = "True"
                    // selectedItem is either the new object made at the top of this call or, when
                    // a previous choice was cleared, that same record reused for the new position.
                    selectedItem!!.setPosition(subAttr)
                    selectedItem!!.setView(innerView)
                    selectedItemsByGroup[i] = selectedItem!!
                    menuList!!.update_byAttrName(
                        attributesByCategory!![categoryList!![i]]!![subAttr].attrName,
                        "True",
                        menuItemId,
                        categoryList!![i],
                        "0",
                        attributesByCategory!![categoryList!![i]]!![subAttr].attrId,
                        siteId,
                        channelId
                    )
                    // Removing the group lifts its block on the add button, unless the refresh
                    // below finds it still missing a required choice.
                    selectedIds.remove(i)
                    // "true" clears, in MenuList, every selected sub-attribute of the group's
                    // non-Multi-Select attributes and resets the field to "false"; "false" does
                    // nothing. null instead clears the sub-attribute choice recorded at
                    // subAttributeGroupPosition.
                    val categoryFlag = selectedCategory
                    if (categoryFlag != null) {
                        if (categoryFlag.equals("true", ignoreCase = true)) {
                            val attributeNames = menuList!!.getAttributeName(categoryList!![i], menuItemId, "0", siteId, channelId)
                            for (k in 0 until attributeNames.size) {
                                if (!attributeNames[k].attrCatBehaviour.equals("Multi-Select", ignoreCase = true)) {
                                    val subAttributes = menuList!!.getSubAttributeName(
                                        attributeNames[k].attrName,
                                        categoryList!![i],
                                        menuItemId,
                                        "0",
                                        attributeNames[k].attrId,
                                        siteId,
                                        channelId
                                    )
                                    for (m in 0 until subAttributes.size) {
                                        if (subAttributes[m].isSubAttributeSelected.equals("true", ignoreCase = true)) {
                                            menuList!!.update_subattribute(
                                                subAttributes[m].subAttrName,
                                                "False",
                                                menuItemId,
                                                categoryList!![i],
                                                "0",
                                                siteId,
                                                channelId,
                                                subAttributes[m].subAttrId
                                            )
                                        }
                                    }
                                }
                            }
                            selectedCategory = "false"
                        }
                    } else if (selectedSubAttributes.containsKey(subAttributeGroupPosition)) {
                        val previousSelection: SelectedItem = selectedSubAttributes[subAttributeGroupPosition]!!
                        val previousView = previousSelection.view as TextView?
                        if (previousView != null) {
                            previousView.setBackgroundResource(2131230980)
                        }
                        if (previousView != null) {
                            previousView.setTextColor(resources.getColor(2131100693))
                        }
                        // subAttributeOptions must hold the list that the recorded position
                        // indexes.
                        subAttributeOptions!![previousSelection.position].setIsSubAttributeSelected("False")
                        menuList!!.update_subattribute(
                            subAttributeOptions!![previousSelection.position].subAttrName,
                            subAttributeOptions!![previousSelection.position].isSubAttributeSelected,
                            menuItemId,
                            categoryList!![i],
                            "0",
                            siteId,
                            channelId,
                            subAttributeOptions!![previousSelection.position].subAttrId
                        )
                        selectedSubAttributes.remove(subAttributeGroupPosition)
                    }
                    attributeListView!!.collapseGroup(i)
                }
            }
        } catch (e: Exception) {
            // A failure is logged, and refreshGroup still runs, so the summaries follow whatever
            // flags were written before it.
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            if (AppUtils.isDebuggable()) {
                Log.e("error", "failed")
            }
        }
        refreshGroup(i, false, false)
    }

    /**
     * Views of one group row, filled by getGroupView or bindGroupView and stored as the row's tag.
     * customiseHeader is the header that bindGroupView shows when showAddCustom is true, and
     * rowContainer receives comboLayout on the Customize row.
     */
    class GroupViewHolder {
        var contentRow: LinearLayout? = null
        var titleView: TextView? = null
        var selectionView: TextView? = null
        var requiredIcon: ImageView? = null
        var addIcon: ImageView? = null
        var expandIcon: ImageView? = null
        var rowContainer: LinearLayout? = null
        var customiseHeader: LinearLayout? = null
    }

    /**
     * Grid adapter for the attributes of group categoryIndex: one tile per attribute, counted from
     * attributesByCategory and bound from the lists that LoadAttributesTask stored in
     * childItemsByGroup and childIdsByGroup.
     */
    inner class SubAttributeRecyclerAdapter(context: Context, val categoryIndex: Int) : RecyclerView.Adapter<SubAttributeViewHolder>() {
        val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubAttributeViewHolder {
            val v = inflater.inflate(2131558821, parent, false)!!
            return SubAttributeViewHolder(v)
        }

        /**
         * Binding copies this tile's sub-attribute list and flag into the shared
         * collectedAttributes and selectedAttrId fields. Before LoadAttributesTask has stored the
         * group, or when the list is empty, the lookup throws and the tile stays unbound until the
         * list is notified again.
         */
        override fun onBindViewHolder(holder: SubAttributeViewHolder, position: Int) {
            val groupIndex = categoryIndex
            try {
                this@ItemOptionsDialog.collectedAttributes = childItemsByGroup!![groupIndex]!![position]
                this@ItemOptionsDialog.selectedAttrId = childIdsByGroup!![groupIndex]!![position]
                val subAttrForCart = collectedAttributes[0]
                val attr = attributesByCategory!![categoryList!![groupIndex]]!![position]
                this.bindItem(holder, position, categoryIndex, subAttrForCart, attr, selectedAttrId)
            } catch (ex: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }
        }

        /**
         * Counts the group's attributes; any failure, such as a category missing from
         * attributesByCategory, gives zero tiles.
         */
        override fun getItemCount(): Int {
            return try {
                attributesByCategory!![categoryList!![categoryIndex]]!!.size
            } catch (e: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                0
            }
        }

        /**
         * Fills one tile. The price label, calories, background, text colour and info icon come
         * from the attribute's preselected flag and availability, the first sub-attribute's name
         * and attributeFlag. Preselected tiles of single-choice behaviours (Single Select, Single
         * Select-Required, coursing, size) are recorded in selectedItemsByGroup so that a later
         * tap in the group can clear them. The tile index goes into the tags that
         * onChildItemClicked reads.
         */
        fun bindItem(
            holder: SubAttributeViewHolder,
            childPosition: Int,
            groupIndex: Int,
            subAttr: MenuSubAttributesForCart,
            attr: MenuAttributeForCart,
            attributeFlag: String
        ) {
            // Price, calories and icon are reset first because RecyclerView reuses holders.
            holder.priceText.text = ""
            holder.calorieText.text = ""
            holder.infoIcon.visibility = View.INVISIBLE
            val priceLabel: String
            // Price label examples: "0.0000" shows nothing; "-1.5" formats to "-1.50", whose minus
            // is dropped to give "-$1.50"; "2.25" gives "+$2.25".
            if (attributesByCategory!![categoryList!![groupIndex]]!![childPosition].attrPrice.equals("0.0000", ignoreCase = true)) {
                holder.nameText.text = attr.attrName
                priceLabel = ""
            } else {
                if (java.lang.Float.parseFloat(attributesByCategory!![categoryList!![groupIndex]]!![childPosition].attrPrice) < 0.0f) {
                    holder.nameText.text = attr.attrName
                    priceLabel = "-$" + String.format(Locale.US, "%.2f", java.lang.Float.parseFloat(attr.attrPrice)).replace("-", "")
                } else {
                    holder.nameText.text = attr.attrName
                    priceLabel = "+$" + String.format(Locale.US, "%.2f", java.lang.Float.parseFloat(attr.attrPrice))
                }
            }
            // A zero price written another way, such as "0.00", formats as "+$0.00" and hides the
            // price text.
            if (priceLabel != "+$0.00") {
                holder.priceText.text = priceLabel
                holder.priceText.visibility = View.VISIBLE
            } else {
                holder.priceText.visibility = View.INVISIBLE
            }
            val attrCalories = attr.attrCalories
            // Example: attrCalories "120" shows "120 Cal"; an empty value or "0" shows nothing.
            if (!TextUtils.isEmpty(attrCalories) && !"0".equals(attrCalories, ignoreCase = true)) {
                holder.calorieText.text = "$attrCalories Cal"
            } else {
                holder.calorieText.text = ""
            }
            // Unselected tiles: unavailable ones get their own background, and available ones show
            // the info icon when a named sub-attribute or flag "1" means a tap opens the popup.
            if (attr.attrIsPreSelected.equals("False", ignoreCase = true)) {
                if (subAttr.subAttrName.equals("", ignoreCase = true)) {
                    if (attr.attrAvailabilityTemp.equals("0", ignoreCase = true)) {
                        holder.nameText.setBackgroundResource(2131231579)
                    } else if (attributeFlag.equals("1", ignoreCase = true)) {
                        holder.nameText.setBackgroundColor(
                            ContextCompat.getColor(activity!!, 2131099806)
                        )
                        holder.infoIcon.visibility = View.VISIBLE
                    } else {
                        holder.nameText.setBackgroundColor(
                            ContextCompat.getColor(activity!!, 2131099806)
                        )
                        holder.infoIcon.visibility = View.INVISIBLE
                    }
                } else {
                    holder.nameText.setBackgroundColor(
                        ContextCompat.getColor(activity!!, 2131099806)
                    )
                    holder.infoIcon.visibility = View.VISIBLE
                }
            } else if (attr.attrIsPreSelected.equals("True", ignoreCase = true)) {
                if (attr.attrCatBehaviour.equals("Single Select", ignoreCase = true) ||
                    attr.attrCatBehaviour.equals("Single Select-Required", ignoreCase = true) ||
                    attr.attrCatBehaviour.equals("coursing", ignoreCase = true) ||
                    attr.attrCatBehaviour.equals("size", ignoreCase = true)
                ) {
                    // Recorded so that onChildItemClicked can clear this default when another tile
                    // of the group is chosen.
                    preselectedItem = SelectedItem()
                    preselectedItem!!.setPosition(childPosition)
                    preselectedItem!!.setView(holder.nameText)
                    selectedItemsByGroup[groupIndex] = preselectedItem!!
                }
                // Selected but unavailable tiles get the unavailable background and keep their
                // text colour.
                if (attr.attrAvailabilityTemp.equals("0", ignoreCase = true)) {
                    holder.nameText.setBackgroundResource(2131231579)
                } else {
                    if (subAttr.subAttrName.equals("", ignoreCase = true)) {
                        if (attributeFlag.equals("1", ignoreCase = true)) {
                            holder.nameText.setBackgroundResource(2131230889)
                            holder.infoIcon.visibility = View.VISIBLE
                        } else {
                            holder.nameText.setBackgroundResource(2131230889)
                            holder.infoIcon.visibility = View.INVISIBLE
                        }
                    } else {
                        holder.nameText.setBackgroundResource(2131230889)
                        holder.infoIcon.visibility = View.VISIBLE
                    }
                    holder.nameText.setTextColor(resources.getColor(2131100682))
                }
            }
            holder.nameText.tag = childPosition
            holder.priceText.tag = childPosition
            holder.infoIcon.tag = childPosition

            holder.nameText.setOnClickListener(ClickDispatcher(this@ItemOptionsDialog, this, holder, 7))
        }
    }

    /**
     * Expandable list over categoryList. Each group is a category row with its selection summary,
     * and each group has exactly one child, the category's attribute grid. str picks the row
     * style: "NonCustomise" draws a trailing "customise" entry as the Customize row, and any other
     * value shows bindGroupView's header according to group availability.
     */
    inner class AttributeExpandableAdapter(var str: String) : BaseExpandableListAdapter() {

        override fun getGroup(groupPosition: Int): Any {
            return this@ItemOptionsDialog.categoryList!![groupPosition]
        }

        override fun getGroupCount(): Int {
            return this@ItemOptionsDialog.categoryList!!.size
        }

        /**
         * Inflates a new row on every call and repoints groupLabels and groupIcons at it, then
         * restores its summary from attrViews through bindSelectedLabel. The expand icon follows
         * isExpanded.
         */
        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val dialogFragment = this@ItemOptionsDialog
            val inflater = dialogFragment.activity!!.layoutInflater
            val itemView: View
            if (str.equals("NonCustomise", true)) {
                if (dialogFragment.categoryList!!.contains("customise")) {
                    if (groupPosition == dialogFragment.categoryList!!.size - 1) {
                        // last row opens the full customisation
                        itemView = inflater.inflate(2131558825, parent, false)
                        val holder = GroupViewHolder()
                        holder.contentRow = itemView.findViewById<View>(2131363200) as LinearLayout
                        holder.contentRow!!.visibility = View.GONE
                        holder.rowContainer = itemView.findViewById<View>(2131363782) as LinearLayout
                        holder.customiseHeader = itemView.findViewById<View>(2131362741) as LinearLayout
                        holder.customiseHeader!!.visibility = View.GONE
                        // comboLayout is rebuilt on each call for this row and kept on the
                        // fragment.
                        dialogFragment.comboLayout = LinearLayout(dialogFragment.activity!!)
                        dialogFragment.comboLayout!!.orientation = LinearLayout.HORIZONTAL
                        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        layoutParams.setMargins(0, 10, 0, 10)
                        dialogFragment.comboLayout!!.layoutParams = layoutParams
                        dialogFragment.comboLayout!!.gravity = Gravity.CENTER_VERTICAL
                        dialogFragment.comboLayout!!.setBackgroundResource(2131230923)
                        val icon = ImageView(dialogFragment.activity!!)
                        val iconParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        iconParams.setMargins(10, 10, 10, 10)
                        icon.layoutParams = iconParams
                        icon.setBackgroundResource(2131231437)
                        dialogFragment.comboLayout!!.addView(icon)
                        val label = TextView(dialogFragment.activity!!)
                        val labelParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        labelParams.setMargins(10, 10, 10, 10)
                        label.layoutParams = labelParams
                        label.setTextColor(dialogFragment.resources.getColor(2131100682))
                        label.text = "Customize"
                        label.typeface = Typeface.DEFAULT_BOLD
                        label.textSize = 20.0f
                        dialogFragment.comboLayout!!.addView(label)
                        holder.rowContainer!!.addView(dialogFragment.comboLayout)
                        // selectionView and requiredIcon are never set on this holder, so this
                        // call changes nothing.
                        bindSelectedLabel(dialogFragment, groupPosition, holder.selectionView, holder.requiredIcon)
                        itemView.setOnClickListener(ClickDispatcher(dialogFragment, this, icon, 5))
                    } else {
                        val holder = GroupViewHolder()
                        itemView = inflater.inflate(2131558825, parent, false)
                        holder.customiseHeader = itemView.findViewById<View>(2131362741) as LinearLayout
                        holder.rowContainer = itemView.findViewById<View>(2131363782) as LinearLayout
                        holder.titleView = itemView.findViewById<View>(2131365640) as TextView
                        holder.titleView!!.typeface = dialogFragment.boldFont
                        holder.selectionView = itemView.findViewById<View>(2131365639) as TextView
                        holder.selectionView!!.typeface = dialogFragment.bookFont
                        holder.requiredIcon = itemView.findViewById<View>(2131363497) as ImageView
                        holder.expandIcon = itemView.findViewById<View>(2131362909) as ImageView
                        holder.contentRow = itemView.findViewById<View>(2131363200) as LinearLayout
                        itemView.tag = holder
                        // Removing comboLayout only has an effect when it is a child of this row's
                        // container.
                        holder.rowContainer!!.removeView(dialogFragment.comboLayout)
                        holder.contentRow!!.visibility = View.VISIBLE
                        holder.customiseHeader!!.visibility = View.GONE
                        dialogFragment.groupIcons[groupPosition] = holder.requiredIcon!!
                        dialogFragment.groupLabels[groupPosition] = holder.selectionView!!
                        bindSelectedLabel(dialogFragment, groupPosition, holder.selectionView, holder.requiredIcon)
                        holder.expandIcon!!.setImageResource(if (isExpanded) 2131231581 else 2131231007)
                        holder.titleView!!.text = dialogFragment.categoryList!![groupPosition]
                    }
                } else {
                    itemView = inflater.inflate(2131558825, parent, false)
                    val holder = GroupViewHolder()
                    bindGroupView(holder, itemView, groupPosition, false)
                    holder.expandIcon!!.setImageResource(if (isExpanded) 2131231581 else 2131231007)
                }
            } else {
                val holder = GroupViewHolder()
                // only the first available group after an unavailable one shows the add header
                if (dialogFragment.groupAvailability!![groupPosition]!!) {
                    if (groupPosition > 0) {
                        val prevAvailable = dialogFragment.groupAvailability!![groupPosition - 1]!!
                        itemView = inflater.inflate(2131558825, parent, false)
                        bindGroupView(holder, itemView, groupPosition, !prevAvailable)
                    } else {
                        itemView = inflater.inflate(2131558825, parent, false)
                        bindGroupView(holder, itemView, groupPosition, true)
                    }
                } else {
                    itemView = inflater.inflate(2131558825, parent, false)
                    bindGroupView(holder, itemView, groupPosition, false)
                }
                holder.expandIcon!!.setImageResource(if (isExpanded) 2131231581 else 2131231007)
            }
            return itemView
        }

        /**
         * Looks up the row's views and shows the header with its click handler only when
         * showAddCustom is true. It registers the label and icon for refreshCategoryRow, restores
         * the saved summary and sets the category title.
         */
        fun bindGroupView(vh: GroupViewHolder, itemView: View, groupPosition: Int, showAddCustom: Boolean) {
            val dialogFragment = this@ItemOptionsDialog
            if (!showAddCustom) {
                vh.customiseHeader = itemView.findViewById<View>(2131362741) as LinearLayout
                vh.customiseHeader!!.visibility = View.GONE
            } else {
                vh.customiseHeader = itemView.findViewById<View>(2131362741) as LinearLayout
                vh.customiseHeader!!.visibility = View.VISIBLE
                vh.addIcon = itemView.findViewById<View>(2131363484) as ImageView
                vh.customiseHeader!!.setOnClickListener(ClickDispatcher(dialogFragment, this, vh, 6))
            }
            vh.rowContainer = itemView.findViewById<View>(2131363782) as LinearLayout
            vh.titleView = itemView.findViewById<View>(2131365640) as TextView
            vh.titleView!!.typeface = dialogFragment.boldFont
            vh.selectionView = itemView.findViewById<View>(2131365639) as TextView
            vh.selectionView!!.typeface = dialogFragment.bookFont
            vh.requiredIcon = itemView.findViewById<View>(2131363497) as ImageView
            vh.expandIcon = itemView.findViewById<View>(2131362909) as ImageView
            itemView.tag = vh
            dialogFragment.groupIcons[groupPosition] = vh.requiredIcon!!
            dialogFragment.groupLabels[groupPosition] = vh.selectionView!!
            bindSelectedLabel(dialogFragment, groupPosition, vh.selectionView, vh.requiredIcon)
            vh.titleView!!.text = dialogFragment.categoryList!![groupPosition]
        }

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            // Returns the attribute itself, although the group's visible child is the whole grid.
            return this@ItemOptionsDialog.attributesByCategory!![this@ItemOptionsDialog.categoryList!![groupPosition]]!![childPosition]
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * Reuses convertView when one is given and gives the grid a new three-column
         * GridLayoutManager every time. The grid's adapter comes from childAdapters, or is created
         * on the spot for a group that has none. Failures are logged and the view is returned as
         * it is, which may be null.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
            var this2: View? = convertView
            try {
                if (this2 == null) {
                    val inflater = this@ItemOptionsDialog.activity!!.layoutInflater
                    this2 = inflater.inflate(2131558823, parent, false)
                }
                val childRecyclerView = this2!!.findViewById<View>(2131363314) as RecyclerView
                childRecyclerView.layoutManager = GridLayoutManager(this@ItemOptionsDialog.activity!!, 3)
                // the spacing decoration is added only once per recycled view
                if (childRecyclerView.tag == null || childRecyclerView.tag != 1) {
                    val dividerWidth = this@ItemOptionsDialog.resources.getDimensionPixelSize(2131165366)
                    childRecyclerView.addItemDecoration(SpacingItemDecoration(dividerWidth))
                    childRecyclerView.tag = 1
                }
                if (this@ItemOptionsDialog.childAdapters!![groupPosition] == null) {
                    childRecyclerView.adapter = SubAttributeRecyclerAdapter(childRecyclerView.context, groupPosition)
                } else {
                    childRecyclerView.adapter = this@ItemOptionsDialog.childAdapters!![groupPosition]
                }
            } catch (e: java.lang.Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return this2
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            // every group shows one child row holding its whole attribute grid
            this@ItemOptionsDialog.attributesByCategory!![this@ItemOptionsDialog.categoryList!![groupPosition]]!!.size
            return 1
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        /**
         * Ids are plain positions, so they change whenever categoryList changes.
         */
        override fun hasStableIds(): Boolean {
            return false
        }
    }

    /** Told, on add, whether the item's toggle was checked. */
    var requestHolder: app.callbacks.ApiRequest? = null
    /** The toggle's state recorded on tap; null until it is tapped. */
    var toggleChecked: Boolean? = null
    /** Cells of the sub-attribute popup tapped last. */
    var actionItemList: ArrayList<MenuSubAttributesForCart>? = null
    /** Attribute index of the sub-attribute popup tapped last. */
    var selectedPosition: Int = 0
    /** Deselects the item at position when the sheet is closed without adding. */
    var selectionCallback: app.listeners3.SelectionCallback? = null
}
