/*
 * Shows one menu item in a dialog with its option groups, read from a MenuList database by item,
 * site and category, and lets the user pick options while a total price is kept up to date.
 * onCreate reads the arguments and onCreateView binds the views and takes the quantity from the
 * cart. onActivityCreated then opens the database, computes the price, snapshots the current
 * attributes and builds the groups. buildGroups maps each category to its attributes, and
 * showGroups sets up the expandable list of CustomiseAdapter headers, each holding an
 * OptionAdapter grid. showGroups also starts LoadAttributesTask, which fills the per-option
 * sub-attribute and flag caches the grids bind from. Option clicks reach onOptionClicked, which
 * writes choices back with update_byAttrName and then refreshes the group labels and the price;
 * closing either resets the item's flags or writes the snapshot back before dismissing.
 */
package app.order2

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
import android.view.Window
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.CartStore
import app.listeners2.ClickDispatcher
import app.listeners3.RefreshRunnable
import app.menu2.UiUtils
import app.order.OrderItem
import app.ui.AttributePopup
import app.ui.LoadingDialog
import app.ui.SpacingItemDecoration
import com.quarinix.android.baseobject.SelectedItem
import com.quarinix.android.baseobject.SelectedSubAttribute
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.AppUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.util.Locale
import java.util.logging.Level
import com.quarinix.android.bjsrestaurant.R

/**
 * Most state is held in public fields that the adapters and the dialog's methods share. Maps keyed
 * by group position are only meaningful for the categories list they were filled from, and
 * loadCategoryList and initCategories replace that list without clearing labelViews, groupImages,
 * pendingSelections or groupRequired.
 */
@SuppressLint("SetTextI18n", "ClickableViewAccessibility", "SimpleDateFormat", "UseRequireInsteadOfGet")
class MenuItemDialog : DialogFragment(), View.OnClickListener {

    // region Properties

    var attributes: ArrayList<MenuAttributeForCart>? = null
    /**
     * Attributes of every category except the exact name "Special Instructions", read once by
     * collectAttributes when the dialog opens. When fromSelect is false and the list is not empty,
     * saveSelections writes each entry's attrIsPreSelected back to the database.
     */
    val preloadedAttributes = ArrayList<MenuAttributeForCart>()
    /**
     * Shared scratch list that updatePrice, updateSubAttributes, onOptionClicked and
     * OptionAdapter.onBindViewHolder each overwrite, so it holds whatever the last of them loaded.
     * showSubAttributes passes it to the popup right after onOptionClicked has loaded it for the
     * clicked option.
     */
    var subAttributes: ArrayList<MenuSubAttributesForCart> = ArrayList<MenuSubAttributesForCart>()

    @JvmField var groupAdapter: CustomiseAdapter? = null
    /**
     * Group names in display order; an index into this list is the group position used as the key
     * across the position-keyed maps. In the non-customise layout it may end with the added
     * "customise" entry.
     */
    var categories: ArrayList<String>? = null
    /**
     * Category name to the ArrayList<MenuAttributeForCart> of that group, filled by buildGroups.
     * showGroups uses its size to choose between the empty view and the list and to choose the
     * height routine.
     */
    var attributesByCategory: HashMap<Any?, Any?>? = null

    /**
     * Group position to the status TextView of the header most recently bound at that position;
     * updateGroupLabels and updateSubAttributes write only to positions present here.
     */
    val labelViews = HashMap<Any?, Any?>()
    /**
     * Looked up only at key 0 by onOptionClicked, where the entry is cast to SelectedSubAttribute.
     */
    val selectedSubAttributes = HashMap<Any?, Any?>()

    /**
     * Created afresh on each option click; in the single-choice path it briefly holds the group's
     * previous choice and then the new one.
     */
    var selectedItem: SelectedItem? = null
    var isReady = true
    /**
     * Either "1" or "0". updateGroupLabels starts at "1" and sets "0" when a required group ends
     * without a usable choice; "0" is what records the group in groupRequired.
     */
    var requiredState = ""
    /**
     * Group positions that still need a choice, each mapped to "False". Only updateGroupLabels
     * adds, and only a single-choice click in onOptionClicked removes; an empty map is what keeps
     * the total text colour unchanged.
     */
    val groupRequired = HashMap<Any?, Any?>()
    /**
     * When "true", the next single-choice click clears every selected sub-attribute of the group's
     * non Multi-Select options and resets this to "false". A null value sends that click down the
     * selectedSubAttributes branch instead.
     */
    var autoSelect: String? = "false"
    /**
     * Set from flagsCache each time an option is bound. Both bindOption and onOptionClicked treat
     * "1" as opening the sub-attribute popup even when the option's first sub-attribute has an
     * empty name.
     */
    var subAttrFlag: String? = ""

    /**
     * Opened in onActivityCreated; every method that queries attributes dereferences it with !!,
     * so they must not run before that. The "0" passed in every query is kept as it is.
     */
    var menuList: MenuList? = null
    var menuItemId: String? = null
    var siteId: String? = null
    /**
     * Chooses what saveSelections does on close: true calls resetflag, false writes the snapshot
     * back.
     */
    var fromSelect = false
    var catId: String? = null

    /**
     * Group position to the SelectedItem (position and view) of the group's current single choice.
     * bindOption registers pre-selected single-choice options, and onOptionClicked uses the entry
     * to unmark the old choice before marking a new one.
     */
    val pendingSelections = HashMap<Any?, Any?>()
    /**
     * Dimmed to alpha 0.3 when the sub-attribute popup is opened; nothing shown here restores it.
     */
    var optionContainer: RelativeLayout? = null

    var boldFont: Typeface? = null
    var bookFont: Typeface? = null

    /**
     * Names of the pre-selected options found so far in a Multi-Select group. When its size is 1
     * the name starts the label; any larger size appends to it.
     */
    var selectedNames: ArrayList<String?>? = null
    /**
     * Becomes "1" once updateGroupLabels meets a pre-selected option in a Multi-Select group.
     */
    var multiSelected: String? = ""
    /**
     * Status text being built for the group updateGroupLabels is processing.
     */
    var selectedName = ""
    /**
     * Group position to the indicator image that is shown next to REQUIRED and hidden once a
     * choice exists.
     */
    val groupImages = HashMap<Any?, Any?>()
    /**
     * Result of updatePrice: base price plus the selected extras, times defaultQuantity.
     */
    var totalPrice: Float? = null
    /**
     * Set from the cart in onCreateView. Fragments run onCreateView before onActivityCreated, so
     * the first updatePrice already multiplies by the cart quantity.
     */
    var defaultQuantity = 1

    /**
     * Group position to the OptionAdapter for that group's grid, rebuilt by showGroups.
     */
    var childAdapters: HashMap<Any?, Any?>? = null
    /**
     * Group position to a list with one entry per option, each being that option's sub-attribute
     * list. It is filled only by LoadAttributesTask.onPostExecute; before then onBindViewHolder
     * throws on the lookup and logs, leaving the option cell unbound.
     */
    var optionsCache: HashMap<Any?, Any?>? = null
    /**
     * Same layout as optionsCache, holding each option's attribute flag string.
     */
    var flagsCache: HashMap<Any?, Any?>? = null
    /**
     * Group position to the Boolean from checkIsGroupAvailable, written by showGroups before the
     * adapter is set. getGroupView reads it with !! in the customise layout.
     */
    var groupAvailability: HashMap<Any?, Any?>? = null
    /**
     * Created empty by initCaches and looked up by refreshGroupState under the group position.
     */
    var attributeHolders: HashMap<Any?, Any?>? = null

    var photo: ImageView? = null
    var quantitySeekBar: SeekBar? = null
    var nameView: TextView? = null
    var priceView: TextView? = null
    var closeButton: ImageView? = null
    var infoButton: ImageView? = null
    var totalView: TextView? = null
    var doneButton: View? = null
    var subAttributeListener: Any? = null

    /**
     * The current or last option load; showGroups cancels it while it is pending or running before
     * starting a new one.
     */
    var loadTask: LoadAttributesTask? = null
    /**
     * Shown while options load and dismissed by onPostExecute.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Holder that bindOption creates for each pre-selected single-choice option it binds, stored
     * in pendingSelections.
     */
    var pendingItem: SelectedItem? = null
    /**
     * These two flags are set by doInBackground once a load for that group type has run;
     * showGroups starts a load only while the flag for the requested type is still false.
     */
    var customiseLoaded = false
    var nonCustomiseLoaded = false
    /**
     * True while the option groups show the non-customise list; the Customize row (ClickDispatcher
     * 15 and 16) flips it with the adapter's groupType.
     */
    var isCustomised: Boolean = true

    var itemName: String? = null
    var description: String? = null
    var price: String? = null
    var imageUrl: String? = null
    /**
     * Shown as the title when the item has no option groups.
     */
    var modifier: String? = null
    /**
     * Maximum quantity as a string. It sets the seek bar range, and "1" together with a price of
     * "0.00" hides the quantity controls.
     */
    var quantity: String? = null

    var emptyTitleView: TextView? = null
    var emptyBodyView: TextView? = null
    var priceLabelView: TextView? = null
    var contentScroll: NestedScrollView? = null
    var quantityLayout: LinearLayout? = null
    /**
     * Built by getGroupView for the final Customize group; every other header in that layout
     * removes it from its own text container.
     */
    var customiseRow: LinearLayout? = null

    var itemArgs: Bundle? = null
    var quantityText: TextView? = null
    var caloriesLayout: LinearLayout? = null
    var itemCalories: String? = null
    var nutritionNotes: String? = null
    var disclaimer: String? = null

    /**
     * Expandable list of option groups whose adapter is groupAdapter.
     */
    var optionsList: ExpandableListView? = null
    /**
     * Popup that receives an option's sub-attributes in showSubAttributes.
     */
    var optionHelper: AttributePopup? = null

    // endregion

    // region Companion

    companion object {
        /** The companion under the name the Java listeners read it by. */
        @JvmField val companion = this

        val TAG: String = MenuItemDialog::class.java.simpleName

        /**
         * Builds the customise layout: every non-empty category except both special-instruction
         * spellings, each mapped to its attributes and shown as "customise" groups. Unlike
         * loadCategoryList, it never swaps in the non-customise list or adds the "customise"
         * entry.
         */
        fun initCategories(dialog: MenuItemDialog) {
            dialog.categories = ArrayList<String>()
            ArrayList<String>()
            dialog.attributes = ArrayList<MenuAttributeForCart>()
            dialog.categories = dialog.menuList!!.getAttributeCategory(
                    dialog.menuItemId, "0", dialog.siteId, dialog.catId)
            (dialog.categories!! as MutableCollection<String?>).removeAll(listOf(null, ""))
            // ArrayList.remove drops only the first match, so a list with the same
            // special-instruction name twice keeps the second copy.
            if (dialog.categories!!.contains("Special Instructions") ||
                    dialog.categories!!.contains("Special Instruction")) {
                dialog.categories!!.remove("Special Instructions")
                dialog.categories!!.remove("Special Instruction")
            }
            dialog.attributesByCategory = HashMap<Any?, Any?>()
            dialog.buildGroups("customise")
        }

        /**
         * Returns at once when either view is null, as it is for the Customize row, whose holder
         * never gets a status label or image. Exceptions are logged rather than thrown to the
         * adapter.
         */
        fun refreshGroupState(
                dialog: MenuItemDialog,
                groupPosition: Int,
                labelView: TextView?,
                imageView: ImageView?
        ) {
            if (labelView == null || imageView == null) return

            try {
                if (dialog.attributeHolders!!.containsKey(groupPosition)) {
                    val state = dialog.attributeHolders!![groupPosition] as MenuItemDialog.GroupState?
                }
            } catch (e: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        /**
         * Returns modifierGroup, parsed as an Int, of the first cart entry whose itemId matches,
         * or 1 when none matches. For example, a matching entry with modifierGroup "3" gives 3.
         * Every entry is cast to OrderItem, and a non-numeric modifierGroup throws
         * NumberFormatException.
         */
        fun getItemQuantity(menuItemId: String): Int {
            for (element in CartStore.items) {
                val item = element as OrderItem
                if (item.itemId == menuItemId) {
                    return item.modifierGroup.toInt()
                }
            }
            return 1
        }

        /**
         * Sets the list height to the padding plus the measured header heights of the first
         * groups, and adds one divider per gap between all groups. Example on a small screen, with
         * three 100 px headers, no padding and divider 2: groups 0, 1 and 2 are measured, the loop
         * breaks after adding group 2, and the height is 300 + (3 - 1) * 2 = 304.
         */
        fun adjustListHeight(
                listView: ExpandableListView,
                adapter: CustomiseAdapter?,
                activity: FragmentActivity?
        ) {
            if (adapter == null) return

            var totalHeight = listView.paddingTop + listView.paddingBottom
            val groupCount = adapter.groupCount
            for (i in 0 until groupCount) {
                val groupView = adapter.getGroupView(i, false, null, listView)
                // measure(0, 0) passes UNSPECIFIED specs, so each header reports its natural
                // height.
                groupView.measure(0, 0)
                totalHeight += groupView.measuredHeight
                // Larger screens show more groups before the list stops growing.
                if (OrderHelper.getScreenDiagonal(activity).toDouble() >= 5.75) {
                    // The break comes after the height is added, so a large screen counts five
                    // headers and a small one three. The expansion check below is skipped for the
                    // last header counted.
                    if (i > 3) break
                } else {
                    if (i > 1) break
                }
                if (listView.isGroupExpanded(i)) {
                    // Each expanded group among those counted is selected in turn, so the list
                    // ends positioned at the last expanded one reached.
                    listView.setSelection(i)
                }
            }

            val params = listView.layoutParams
            val margin = listView.dividerHeight
            // The divider term uses the full group count, not the number of headers measured.
            val computedHeight = (adapter.groupCount - 1) * margin + totalHeight
            // Any result under 10 becomes 200. With no groups, for example, 0 + (0 - 1) * 2 = -2
            // gives 200.
            params.height = if (computedHeight < 10) 200 else computedHeight
            listView.layoutParams = params
            listView.requestLayout()
        }
    }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When no arguments were set, every field below keeps its default; missing string keys
        // give null except those read with an empty default.
        itemArgs = arguments
        if (itemArgs != null) {
            itemArgs!!.getInt("Position")
            itemName = itemArgs!!.getString("ItemName")
            price = itemArgs!!.getString("ItemPrice")
            imageUrl = itemArgs!!.getString("ItemImageURL")
            menuItemId = itemArgs!!.getString("MENUITEMID")
            itemArgs!!.getString("itemTaxType")
            modifier = itemArgs!!.getString("itemModifier")
            quantity = itemArgs!!.getString("itemQuantity")
            description = itemArgs!!.getString("itemDescription")
            catId = itemArgs!!.getString("CAT_ID")
            siteId = itemArgs!!.getString("SiteId")
            // A missing key gives false, which makes saveSelections write the snapshot back.
            fromSelect = itemArgs!!.getBoolean("fromSelect")
            itemCalories = itemArgs!!.getString("ItemCalories", "")
            itemArgs!!.getString("SubAttrCalories", "")
            nutritionNotes = itemArgs!!.getString("ItemNutritionNotes", "")
            itemArgs!!.getString("AttrCalories", "")
            disclaimer = itemArgs!!.getString("ItemDisclaimer", "")
        }
    }

    /**
     * Order matters: the database is opened before any query, updatePrice fills the header from
     * the stored selections, and collectAttributes snapshots the attributes before
     * loadCategoryList builds groups the user can change. Any exception is logged and skips the
     * remaining steps.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val activity = getActivity()
            menuList = MenuList(activity!!)
            menuList!!.open()
            updatePrice()
            collectAttributes()
            loadCategoryList()
            // Loads the photo only when a URL is given, with the same placeholder shown while
            // loading and on error.
            if (!TextUtils.isEmpty(imageUrl)) {
                val creator: RequestCreator = Picasso.get().load(imageUrl)
                        .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                creator.into(photo!!)
            }
        } catch (e: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            return
        }
    }

    /**
     * Runs before onActivityCreated and creates what that step writes into: the caches, the fonts
     * and the views updatePrice and showGroups use.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val window: Window = getDialog()!!.getWindow()!!
        // Window.requestFeature has to run before the dialog's content is set, which is why the
        // title is removed here.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        val view: View = inflater.inflate(2131558824, container, false)
        // The maps must exist before showGroups and the adapters write to them.
        initCaches()
        var activity =
                getActivity() as Context?
        boldFont = Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")
        activity = getActivity() as Context?
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        activity = getActivity() as Context?
        bookFont = Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")

        // Content views / containers.
        optionContainer = view.findViewById<RelativeLayout>(2131363715)!!
        closeButton = view.findViewById(R.id.message_close)
        infoButton = view.findViewById(2131364499)
        emptyTitleView = view.findViewById(2131363574)
        emptyBodyView = view.findViewById(2131363569)
        priceLabelView = view.findViewById(R.id.upsell_card_detail)
        contentScroll = view.findViewById(2131362078)
        quantityLayout = view.findViewById(2131364799)
        totalView = view.findViewById(2131361871)
        val doneLayout = view.findViewById<LinearLayout>(2131364478)
        doneButton = doneLayout
        val headerLabel = view.findViewById<TextView>(2131362565)

        photo = view.findViewById(2131364484)
        priceView = view.findViewById(2131364491)
        nameView = view.findViewById(2131364486)
        photo = view.findViewById(2131364484)
        quantityText = view.findViewById(2131364504)
        priceView!!.typeface = boldFont

        caloriesLayout = view.findViewById<LinearLayout>(2131362357)!!
        val calText: TextView = view.findViewById(2131362355)
        val noteText: TextView = view.findViewById(2131362358)
        val disclaimerText: TextView = view.findViewById(2131362356)

        calText.typeface = bookFont
        noteText.typeface = bookFont
        disclaimerText.typeface = bookFont

        // Hidden unless calories are given and are not "0". Inside, the note and the disclaimer
        // are each hidden when empty; calories "650", for example, read "650 Calories*".
        caloriesLayout!!.visibility = View.GONE
        if (!TextUtils.isEmpty(itemCalories) && !"0".equals(itemCalories, true)) {
            caloriesLayout!!.visibility = View.VISIBLE
            calText.text = itemCalories + " Calories*"
            if (!TextUtils.isEmpty(nutritionNotes)) {
                noteText.text = nutritionNotes
            } else {
                noteText.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(disclaimer)) {
                disclaimerText.text = disclaimer
            } else {
                disclaimerText.visibility = View.GONE
            }
        }

        nameView!!.setText(itemName)
        // Shows the raw price until updatePrice replaces it with the formatted total.
        priceView!!.text = "$" + price
        optionsList = view.findViewById<ExpandableListView>(2131363114)!!
        // Null indicators remove the list's built-in arrows; getGroupView sets its own chevron
        // image.
        optionsList!!.setGroupIndicator(null)
        optionsList!!.setChildIndicator(null)
        // This divider height is the per-gap margin adjustListHeight adds.
        optionsList!!.dividerHeight = 2

        val activity2 = getActivity()
        optionHelper = AttributePopup(activity2!!)

        quantitySeekBar = view.findViewById<SeekBar>(2131364469)!!
        // The seek bar is zero-based. Progress 0 means quantity 1, so quantity "5" gives a maximum
        // of 4. An empty quantity keeps the default maximum; a non-integer quantity throws here.
        if (!TextUtils.isEmpty(quantity)) quantitySeekBar!!.max = quantity!!.toInt() - 1
        // Each call rescans the cart. A cart quantity of 3 gives progress 2, the text "Quantity:
        // 3" and defaultQuantity 3; an item not in the cart gives 1, progress 0.
        if (getItemQuantity(menuItemId!!) > 1) {
            quantitySeekBar!!.progress = getItemQuantity(menuItemId!!) - 1
        } else {
            quantitySeekBar!!.progress = 0
        }

        quantityText!!.text = "Quantity: " + getItemQuantity(menuItemId!!)
        defaultQuantity = getItemQuantity(menuItemId!!)

        // The dialog itself is the listener for both buttons; onClick tells them apart by view id.
        closeButton!!.setOnClickListener(this)
        doneButton!!.setOnClickListener(this)

        return view
    }

    override fun onResume() {
        val window: Window = getDialog()!!.getWindow()!!
        window.setGravity(Gravity.CENTER_VERTICAL)
        val activity = getActivity()
        // Width is the screen width less 100 px; -2 is WRAP_CONTENT, so the height follows the
        // content.
        window.setLayout(AppUtils.getScreenWidth(activity!!) - 100, -2)
        window.setBackgroundDrawableResource(2131230996)
        super.onResume()
    }

    /**
     * Called from onCreateView; calling it again would drop every cached adapter and sub-attribute
     * list.
     */
    private fun initCaches() {
        childAdapters = HashMap<Any?, Any?>()
        optionsCache = HashMap<Any?, Any?>()
        flagsCache = HashMap<Any?, Any?>()
        groupAvailability = HashMap<Any?, Any?>()
        attributeHolders = HashMap<Any?, Any?>()
    }

    // endregion

    // region Click handling

    override fun onClick(view: View?) {
        // Both close and done end in saveSelections, which also dismisses; any other id is
        // ignored.
        val id: Int = view!!.id
        if (id == R.id.message_close) {
            saveSelections()
        } else if (id == 2131364478) {
            saveSelections()
        }
    }

    // endregion

    // region Save / close

    fun saveSelections() {
        // fromSelect resets the item's flags in the database; otherwise each snapshot attribute's
        // pre-selected value is written back. An empty snapshot writes nothing, and the dialog is
        // dismissed in every case.
        if (fromSelect) {
            menuList!!.resetflag(menuItemId, siteId, catId)
        } else if (preloadedAttributes.size > 0) {
            for (attribute in preloadedAttributes) {
                menuList!!.update_byAttrName(
                        attribute.attrName, attribute.attrIsPreSelected, menuItemId,
                        attribute.attrCategory, "0", attribute.attrId, siteId, catId
                )
            }
        }
        dismiss()
    }

    // endregion

    // region Loading / building groups

    fun loadCategoryList() {
        // Builds the initial group list. If any category passes checkIsGroupAvailable, the list is
        // replaced by the non-customise categories with "customise" added last, which getGroupView
        // draws as the Customize row; otherwise the full category list stays.
        categories = ArrayList<String>()
        ArrayList<String>()
        attributes = ArrayList<MenuAttributeForCart>()
        categories = menuList!!.getAttributeCategory(menuItemId, "0", siteId, catId)
        (categories!! as MutableCollection<String?>).removeAll(listOf(null, ""))

        // The loop stops at the first available category, because the list it walks is replaced
        // inside.
        for (i in categories!!.indices) {
            if (menuList!!.checkIsGroupAvailable(
                            menuItemId, "0", siteId, catId, categories!![i]
                    )
            ) {
                categories!!.clear()
                categories = menuList!!.getAttributeCategoryForNonCustomize(
                        menuItemId, "0", siteId, catId
                )
                (categories!! as MutableCollection<String?>).removeAll(listOf(null, ""))
                categories!!.add("customise")
                break
            }
        }
        // Runs after any swap, so both spellings are removed from whichever list is kept.
        if (categories!!.contains("Special Instructions") ||
                categories!!.contains("Special Instruction")
        ) {
            categories!!.remove("Special Instructions")
            categories!!.remove("Special Instruction")
        }

        attributesByCategory = HashMap<Any?, Any?>()
        // A fresh map, so entries from an earlier group list do not remain.
        buildGroups("NonCustomise")
    }

    /**
     * Stores each category's getAttributeName list in attributesByCategory, then shows the groups;
     * any value other than "NonCustomise" (case ignored) shows the customise layout. attributeAt
     * and other readers look entries up by categories[i], so the key must be that name, and
     * attributes is left holding the last category's list.
     */
    fun buildGroups(category: String) {
        if (!categories!!.isEmpty()) {
            val count = categories!!.size
            for (idx in 0 until count) {
                attributes = menuList!!.getAttributeName(
                        categories!![idx], menuItemId, "0", siteId, catId
                )
                attributesByCategory!![UiUtils.getListItem(idx, "get(...)", categories)] = attributes!!
            }
        }
        if (category.equals("NonCustomise", true)) {
            showGroups("NonCustomise")
        } else {
            showGroups("customise")
        }
    }

    /**
     * Refreshes availability, shows either the group list or the empty description view, builds
     * fresh adapters, sizes the list and starts a background load of option data when this layout
     * has not been loaded. Exceptions in the view setup are logged, and the load step after the
     * try still runs.
     */
    fun showGroups(groupType: String) {
        for (idx in categories!!.indices) {
            val available =
                    menuList!!.checkIsGroupAvailable(
                            menuItemId, "0", siteId, catId, categories!![idx]
                    )
            // Recorded for every position before the adapter is set, because the customise layout
            // reads these entries with !! while drawing headers.
            groupAvailability!![idx] = available
        }

        try {
            // With no groups, the title shows the modifier text and the body the description. The
            // price label is shown unless the price is exactly "0.00".
            if (attributesByCategory!!.size > 0) {
                contentScroll!!.visibility = View.VISIBLE
                emptyBodyView!!.visibility = View.GONE
            } else {
                contentScroll!!.visibility = View.GONE
                emptyBodyView!!.visibility = View.VISIBLE
                emptyTitleView!!.visibility = View.VISIBLE
                emptyTitleView!!.text = modifier
                emptyBodyView!!.text = description
                emptyBodyView!!.typeface = bookFont
                emptyBodyView!!.movementMethod = ScrollingMovementMethod()
                emptyTitleView!!.typeface = bookFont
                if (!TextUtils.isEmpty(price) && price.equals("0.00", true)) {
                    priceLabelView!!.visibility = View.GONE
                } else {
                    priceLabelView!!.text = "$" + price
                    priceLabelView!!.visibility = View.VISIBLE
                    priceLabelView!!.typeface = boldFont
                }
                infoButton!!.setBackgroundResource(2131230811)
            }

            // The description is shown whenever it is non-empty, whether or not there are groups.
            if (!TextUtils.isEmpty(description)) {
                emptyBodyView!!.visibility = View.VISIBLE
                emptyBodyView!!.text = description
                emptyBodyView!!.typeface = bookFont
                emptyBodyView!!.movementMethod = ScrollingMovementMethod()
            } else {
                emptyBodyView!!.visibility = View.GONE
            }

            // Examples: price "0.00" with quantity "1" hides the quantity row; an empty quantity
            // or "5" shows it and hides the price label; quantity "1" with price "8.99" hides it.
            // A non-integer quantity throws, and the catch below skips the rest of the view setup.
            if (!TextUtils.isEmpty(price) && price.equals("0.00", true) &&
                    !TextUtils.isEmpty(quantity) && quantity.equals("1", false)
            ) {
                quantityLayout!!.visibility = View.GONE
            } else if (TextUtils.isEmpty(quantity) || quantity!!.toInt() > 1) {
                quantityLayout!!.visibility = View.VISIBLE
                priceLabelView!!.visibility = View.GONE
            } else {
                quantityLayout!!.visibility = View.GONE
            }

            // Only the exact text "0.00" hides the price; "0" or "0.0" still show.
            if (!TextUtils.isEmpty(price) && price.equals("0.00", true)) {
                priceView!!.visibility = View.GONE
            } else {
                priceView!!.visibility = View.VISIBLE
            }

            // A new OptionAdapter for every group replaces any previous one.
            for (m in categories!!.indices) {
                childAdapters!![m] = OptionAdapter(getActivity()!!, m)
            }

            groupAdapter = if (groupType.equals("NonCustomise", true)) {
                CustomiseAdapter("NonCustomise")
            } else {
                CustomiseAdapter("customise")
            }
            optionsList!!.setAdapter(groupAdapter)

            // With more than two groups the height is capped by adjustListHeight; otherwise
            // AppUtils.setListViewHeight sizes the list.
            if (attributesByCategory!!.size > 2) {
                adjustListHeight(optionsList!!, groupAdapter, getActivity()!!)
            } else {
                AppUtils.setListViewHeight(optionsList!!, groupAdapter, false, getActivity()!!)
            }

            // post is true, so this only posts a RefreshRunnable, which runs on the UI thread
            // after the current pass.
            scrollToGroup(-1, false, true)
        } catch (e: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        // && binds tighter than ||, so a load starts only for "NonCustomise" before that layout
        // has loaded or for "customise" before that one has; any other value starts none.
        if (!nonCustomiseLoaded && groupType.equals("NonCustomise", true) ||
                !customiseLoaded && groupType.equals("customise", true)
        ) {
            // An existing dialog that is still showing is kept, so repeated calls do not stack
            // loading dialogs.
            if (loadingDialog == null || !loadingDialog!!.isShowing) {
                loadingDialog = LoadingDialog.obtain(getActivity()!!)
                loadingDialog!!.show()
            }

            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so its results
            // never reach the caches and the new task's onPostExecute dismisses the loading
            // dialog. A finished task is simply replaced.
            if (loadTask != null) {
                if (loadTask!!.status == AsyncTask.Status.RUNNING) {
                    loadTask!!.cancel(true)
                } else if (loadTask!!.status == AsyncTask.Status.PENDING) {
                    loadTask!!.cancel(true)
                }
            }
            loadTask = LoadAttributesTask()
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of behind other tasks on the
            // serial executor; the group type arrives as params[0].
            loadTask!!.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, groupType
            )
        }
    }

    /**
     * Builds the snapshot. Each fetchCategories call runs a new query, and only the exact name
     * "Special Instructions" is skipped, so "Special Instruction" groups are included.
     */
    fun collectAttributes() {
        if (!fetchCategories().isEmpty()) {
            for (idx in fetchCategories().indices) {
                if (fetchCategories()[idx] != "Special Instructions") {
                    preloadedAttributes.addAll(
                            menuList!!.getAttributeName(
                                    fetchCategories()[idx], menuItemId, "0", siteId, catId
                            )
                    )
                }
            }
        }
    }

    /**
     * Returns a fresh category list without null or empty names; the special-instruction names are
     * kept.
     */
    fun fetchCategories(): ArrayList<String> {
        val categories = menuList!!.getAttributeCategory(
                menuItemId, "0", siteId, catId
        )
        categories.removeAll(listOf(null, ""))
        return categories
    }

    // endregion

    // region Price / groups

    fun updatePrice() {
        try {
            val categories = fetchCategories()
            // A null price throws NullPointerException and a non-numeric one
            // NumberFormatException; both are logged and the header keeps its previous text.
            totalPrice = price!!.toFloat()
            for (catIdx in categories.indices) {
                val attrs = menuList!!.getAttributeName(
                        categories[catIdx], menuItemId, "0", siteId, catId
                )
                for (attr in attrs) {
                    if (attr.attrDefaultSelected.equals("true", true) &&
                            attr.attrIsPreSelected.equals("true", true) &&
                            attr.attrAvailabilityTemp.equals("1", true)
                    ) {
                        if (attr.attrVolume.equals("extra", true)) {
                            totalPrice = totalPrice!! + attr.attrPrice.toFloat()
                        }
                    } else if (attr.attrDefaultSelected.equals("false", true) &&
                            attr.attrIsPreSelected.equals("true", true) &&
                            attr.attrAvailabilityTemp.equals("1", true)
                    ) {
                        if (attr.attrVolume.equals("extra", true)) {
                            totalPrice = totalPrice!! + (attr.attrPrice.toFloat() * 2)
                        } else {
                            totalPrice = totalPrice!! + attr.attrPrice.toFloat()
                        }
                    }
                    // Sub-attributes are summed for every option, selected or not: each one marked
                    // selected with availability "1" adds its price.
                    subAttributes = menuList!!.getSubAttributeName(
                            attr.attrName, categories[catIdx], menuItemId, "0", attr.attrId,
                            siteId, catId
                    )
                    if (!subAttributes.isEmpty()) {
                        for (subAttr in subAttributes) {
                            if (subAttr.isSubAttributeSelected.equals("true", true) &&
                                    subAttr.subAttrAvailabilityTemp.equals("1", true)
                            ) {
                                totalPrice = totalPrice!! + subAttr.subAttrPrice.toFloat()
                                subAttr.subAttrPrice
                            }
                        }
                    }
                }
            }

            totalPrice = totalPrice!! * defaultQuantity
            // Locale.US keeps a dot as the decimal separator.
            priceView!!.text =
                    "$" + String.format(Locale.US, "%.2f", totalPrice!!)
        } catch (e: NumberFormatException) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        } catch (e: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Rewrites one group's status label and indicator from the database's pre-selected flags:
     * single-choice groups show the chosen name, Multi-Select groups join names with commas, and
     * otherwise the label reads REQUIRED or "None Selected". Nothing is written when the group has
     * no label in labelViews, and the final behaviour value decides the checks after the loop.
     */
    fun updateGroupLabels(groupPosition: Int) {
        val attrs =
                menuList!!.getAttributeName(categories!![groupPosition], menuItemId, "0", siteId, catId)
        val count = attrs.size
        selectedNames = ArrayList<String?>()
        selectedName = ""
        multiSelected = ""
        requiredState = "1"
        var behaviour = ""

        for (i in attrs.indices) {
            behaviour = attrs[i].attrCatBehaviour
            var isPreSelected: String = attrs[i].attrIsPreSelected
            if (behaviour.equals("Multi-Select", true) &&
                    "false".equals(attrs[i].attrIsPreSelected, true)
            ) {
                isPreSelected = attrs[i].attrIsPreSelected
            }
            val isRequired: String = attrs[i].attrCatIsRequired

            // Single Select-Required: each available option that is not selected sets REQUIRED and
            // requiredState "0", and the first selected one overwrites that and breaks. Options A
            // (not selected) then B (selected) end as label "B" with requiredState "1".
            if (behaviour.equals("Single Select-Required", true) &&
                    attrs[i].attrAvailabilityTemp.equals("1", true)
            ) {
                if (labelViews.containsKey(groupPosition)) {
                    val statusLabel = labelViews[groupPosition] as TextView?
                    val imageView = groupImages[groupPosition] as ImageView?
                    if (isPreSelected.equals("True", true)) {
                        selectedName = attrs[i].attrName
                        statusLabel!!.text = selectedName
                        imageView!!.visibility = View.GONE
                        statusLabel.setTextColor(resources.getColor(R.color.black))
                        requiredState = "1"
                        updateSubAttributes(
                                attrs[i].attrName, groupPosition, attrs[i].attrId, imageView,
                                "Single Select-Required"
                        )
                        break
                    }
                    requiredState = "0"
                    statusLabel!!.text = "Required".uppercase(Locale.ROOT)
                    statusLabel.setTextColor(resources.getColor(2131100682))
                    imageView!!.visibility = View.VISIBLE
                }
            } else if (behaviour.equals("Single Select", true) ||
                    behaviour.equals("coursing", true) ||
                    behaviour.equals("size", true) &&
                    attrs[i].attrAvailabilityTemp.equals("1", true)
            ) {
                if (labelViews.containsKey(groupPosition)) {
                    val statusLabel = labelViews[groupPosition] as TextView?
                    val imageView = groupImages[groupPosition] as ImageView?
                    if (isPreSelected.equals("True", true) &&
                            attrs[i].attrAvailabilityTemp.equals("1", true)
                    ) {
                        selectedName = attrs[i].attrName
                        statusLabel!!.text = selectedName
                        imageView!!.visibility = View.GONE
                        statusLabel.setTextColor(resources.getColor(R.color.black))
                        updateSubAttributes(
                                attrs[i].attrName, groupPosition, attrs[i].attrId, imageView,
                                "dont change string"
                        )
                        break
                    }
                    // Every unselected option rewrites the label, so the last one's decision
                    // stands unless a selected option breaks out first.
                    if (isRequired.equals("True", true)) {
                        requiredState = "0"
                        statusLabel!!.text = "Required".uppercase(Locale.ROOT)
                        statusLabel.setTextColor(resources.getColor(2131100682))
                        imageView!!.visibility = View.VISIBLE
                    } else {
                        statusLabel!!.text = "None Selected"
                        imageView!!.visibility = View.GONE
                    }
                }
            } else if (behaviour.equals("Multi-Select", true) &&
                    attrs[i].attrAvailabilityTemp.equals("1", true)
            ) {
                if (labelViews.containsKey(groupPosition)) {
                    val statusLabel = labelViews[groupPosition] as TextView?
                    val imageView = groupImages[groupPosition] as ImageView?
                    if (isPreSelected.equals("True", true)) {
                        selectedNames!!.add(attrs[i].attrName)
                        multiSelected = "1"
                        if (selectedNames!!.size == 1) {
                            selectedName = attrs[i].attrName
                            statusLabel!!.text = attrs[i].attrName
                            imageView!!.visibility = View.GONE
                            updateSubAttributes(
                                    attrs[i].attrName, groupPosition, attrs[i].attrId, imageView,
                                    "dont change string"
                            )
                        } else {
                            val currentText = statusLabel!!.text
                            selectedName =
                                    currentText.toString() + "," + attrs[i].attrName
                            statusLabel.text = selectedName
                            imageView!!.visibility = View.GONE
                            updateSubAttributes(
                                    attrs[i].attrName, groupPosition, attrs[i].attrId, imageView,
                                    "dont change string"
                            )
                        }
                        // On the last option the label is rewritten with the full joined text.
                        if (count == i + 1) {
                            if (multiSelected.equals("1", true)) {
                                statusLabel.text = selectedName
                            } else {
                                statusLabel.text = ""
                            }
                        }
                    } else {
                        imageView!!.visibility = View.GONE
                        // When the last option is not selected, the label shows what was joined so
                        // far or, with nothing joined, "None Selected".
                        if (count == i + 1) {
                            if (selectedName.equals("", true)) {
                                selectedName = "None Selected"
                                statusLabel!!.text = selectedName
                            } else {
                                statusLabel!!.text = selectedName
                            }
                        }
                    }
                }
            }
        }

        // Covers a Multi-Select group that ended with no label text because no option, available
        // or not, is pre-selected.
        if (behaviour.equals("Multi-Select", true) && selectedName.isEmpty()) {
            var foundPreselected = false
            for (j in attrs.indices) {
                if ("true".equals(attrs[j].attrIsPreSelected, true)) {
                    foundPreselected = true
                    break
                }
            }
            if (!foundPreselected) {
                selectedName = "None Selected"
                val statusLabel = labelViews[groupPosition] as TextView?
                statusLabel!!.text = selectedName
            }
        }

        // Marks the group as still needing a choice; this method never removes a group, only a
        // single-choice click does.
        if (requiredState.equals("0", true)) {
            groupRequired[groupPosition] = "False"
        }
        if (groupRequired.isEmpty()) {
            doneButton!!
        } else {
            // Any group still needing a choice turns the total text white.
            totalView!!.setTextColor(resources.getColor(R.color.white))
            doneButton!!
        }
    }

    /**
     * Loads the chosen option's sub-attributes into subAttributes and walks the selected ones.
     * Those with non-null availability switch the label to REQUIRED only when behaviour is "Single
     * Select-Required" and availability is "0", and that also sets requiredState "0". Those with
     * null availability append " - name" to the label; callers that pass "dont change string"
     * never reach the REQUIRED path.
     */
    fun updateSubAttributes(
            attrName: String,
            groupPosition: Int,
            attrId: String,
            imageView: ImageView,
            behaviour: String
    ) {
        subAttributes = menuList!!.getSubAttributeName(
                attrName, categories!![groupPosition], menuItemId, "0", attrId, siteId, catId
        )
        if (labelViews.containsKey(groupPosition)) {
            val statusLabel = labelViews[groupPosition] as TextView?
            val count = subAttributes.size
            for (i in 0 until count) {
                if (subAttributes[i].isSubAttributeSelected.equals("true", true)) {
                    if (subAttributes[i].subAttrAvailabilityTemp != null) {
                        if (behaviour.equals("Single Select-Required", true) &&
                                subAttributes[i].subAttrAvailabilityTemp.equals("0", true)
                        ) {
                            requiredState = "0"
                            statusLabel!!.text = "Required".uppercase(Locale.ROOT)
                            statusLabel.setTextColor(resources.getColor(2131100682))
                            statusLabel.typeface = boldFont
                            imageView.visibility = View.VISIBLE
                        }
                    } else {
                        val currentText = statusLabel!!.text
                        statusLabel.text = currentText.toString() + " - " + subAttributes[i].subAttrName
                        statusLabel.typeface = bookFont
                    }
                }
            }
        }
    }

    /**
     * Reads the database flag of one option, using the attribute list cached for its group. It
     * runs on a worker thread from doInBackground, and an index out of range throws to the caller.
     */
    fun getAttributeFlagAt(groupIndex: Int, attrIndex: Int): String {
        val list = menuList!!
        val name = (UiUtils.getMappedItemNonNull(categories, groupIndex, attributesByCategory!!) as ArrayList<MenuAttributeForCart>)[attrIndex].attrName
        val flag: String = list.getAttributeFlag(
                name, categories!![groupIndex], "0",
                (UiUtils.getMappedItemNonNull(categories, groupIndex, attributesByCategory!!) as ArrayList<MenuAttributeForCart>)[attrIndex].attrId, siteId, catId
        )
        return flag
    }

    /**
     * If the group's list cannot be found, the attribute name and id are null and the query
     * receives nulls.
     */
    fun getSubAttributesAt(groupIndex: Int, attrIndex: Int): ArrayList<MenuSubAttributesForCart> {
        val list = menuList!!
        val attrName = (UiUtils.getMappedItem(categories, groupIndex, attributesByCategory!!) as ArrayList<MenuAttributeForCart>?)?.get(attrIndex)?.attrName
        val category = categories!![groupIndex]
        val itemId = menuItemId
        val attrId = (UiUtils.getMappedItem(categories, groupIndex, attributesByCategory!!) as ArrayList<MenuAttributeForCart>?)?.get(attrIndex)?.attrId
        return list.getSubAttributeName(attrName, category, itemId, "0", attrId, siteId, catId)
    }

    /**
     * post true only posts a RefreshRunnable with the arguments. Without post, an expanded valid
     * group has its labels refreshed, otherwise group 0 if any groups exist, otherwise only the
     * price. A null list returns at once and exceptions are logged.
     */
    fun scrollToGroup(groupPosition: Int, expand: Boolean, post: Boolean) {
        val listView = optionsList ?: return
        try {
            if (post) {
                listView.post(RefreshRunnable(expand, groupPosition, this, 2))
            } else if (expand && groupPosition >= 0) {
                updateGroupLabels(groupPosition)
            } else if (groupAdapter!!.groupCount > 0) {
                updateGroupLabels(0)
            } else {
                updatePrice()
            }
        } catch (e: Exception) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Looks the group up by its category name and throws when the group is missing or index is out
     * of range; onOptionClicked calls it inside its try.
     */
    private fun attributeAt(groupPosition: Int, index: Int): MenuAttributeForCart {
        return (attributesByCategory!![categories!![groupPosition]]!! as ArrayList<*>)[index] as MenuAttributeForCart
    }

    /**
     * Dims the option area and hands the popup the current subAttributes and subAttrFlag together
     * with the option's behaviour, category, name, id, position and the group's status views, then
     * anchors the popup on the clicked view.
     */
    private fun showSubAttributes(
            groupPosition: Int,
            position: Int,
            view: View,
            optionView: TextView,
            statusLabel: TextView?,
            imageView: ImageView?
    ) {
        optionContainer!!.alpha = 0.3f
        val subs = subAttributes
        val flag = subAttrFlag
        val behaviour: String = attributeAt(groupPosition, position).attrCatBehaviour
        val category: String = categories!![groupPosition]
        val itemId = menuItemId
        val name: String = attributeAt(groupPosition, position).attrName
        val id: String = attributeAt(groupPosition, position).attrId
        subAttributeListener!!
        optionHelper!!.setup(
                subs, flag, behaviour, category, position, optionView, groupPosition, itemId, name, "0", id,
                statusLabel, imageView, null
        )
        optionHelper!!.showAt(view)
    }

    fun onOptionClicked(groupPosition: Int, view: View, statusLabel: TextView?, imageView: ImageView?) {
        // view.tag is the option index that bindOption stored. This cast and the query below run
        // outside the try, so a failure there throws out of the click.
        val position = view.tag as Int
        val optionView = view as TextView
        selectedItem = SelectedItem()
        subAttributes = menuList!!.getSubAttributeName(
                (UiUtils.getMappedItemNonNull(categories, groupPosition, attributesByCategory!!) as ArrayList<MenuAttributeForCart>)[position].attrName,
                categories!![groupPosition],
                menuItemId,
                "0",
                (UiUtils.getMappedItemNonNull(categories, groupPosition, attributesByCategory!!) as ArrayList<MenuAttributeForCart>)[position].attrId,
                siteId,
                catId
        )
        try {
            // Unavailable options cannot be toggled.
            if (!attributeAt(groupPosition, position).attrAvailabilityTemp.equals("0", true)) {
                if (!attributeAt(groupPosition, position).attrCatBehaviour.equals("Multi-Select", true)) {
                    if (!subAttributes.isEmpty()) {
                        // A named first sub-attribute always opens the popup. An unnamed one
                        // leaves the choice to the option's pre-selected value and subAttrFlag.
                        if (!subAttributes[0].subAttrName.equals("", true)) {
                            showSubAttributes(groupPosition, position, view, optionView, statusLabel, imageView)
                        } else {
                            val preSelected: Boolean =
                                    java.lang.Boolean.valueOf(attributeAt(groupPosition, position).attrIsPreSelected)
                            if (preSelected) {
                                if (subAttrFlag.equals("1", true)) {
                                    showSubAttributes(groupPosition, position, view, optionView, statusLabel, imageView)
                                } else {
                                    // Clicking the current single choice without flag "1" only
                                    // collapses the group.
                                    optionsList!!.collapseGroup(groupPosition)
                                }
                            } else if (subAttrFlag.equals("1", true)) {
                                showSubAttributes(groupPosition, position, view, optionView, statusLabel, imageView)
                            } else {
                                // Single selection: clear the previous choice of this group first.
                                if (pendingSelections.containsKey(groupPosition)) {
                                    selectedItem = pendingSelections[groupPosition] as SelectedItem?
                                    val previousView = selectedItem!!.view as TextView?
                                    if (previousView != null) {
                                        previousView.setBackgroundColor(ContextCompat.getColor(getActivity()!!, 2131099806))
                                    }
                                    if (previousView != null) {
                                        previousView.setTextColor(ContextCompat.getColor(optionView.context!!, R.color.black))
                                    }
                                    // The old choice is written "False" before the new one is
                                    // written "True", so the group holds one selected option. If B
                                    // at position 1 was chosen and A at 0 is clicked, B becomes
                                    // False, A True, and pendingSelections maps the group to A.
                                    attributeAt(groupPosition, selectedItem!!.position).attrIsPreSelected = "False"
                                    menuList!!.update_byAttrName(
                                            attributeAt(groupPosition, selectedItem!!.position).attrName, "False",
                                            menuItemId, categories!![groupPosition], "0",
                                            attributeAt(groupPosition, selectedItem!!.position).attrId, siteId, catId
                                    )
                                    pendingSelections.remove(groupPosition)
                                }
                                optionView.setBackgroundResource(2131230889)
                                optionView.setTextColor(resources.getColor(2131100682))
                                attributeAt(groupPosition, position).attrIsPreSelected = "True"
                                selectedItem!!.position = position
                                selectedItem!!.view = optionView
                                pendingSelections[groupPosition] = selectedItem!!
                                menuList!!.update_byAttrName(
                                        attributeAt(groupPosition, position).attrName, "True", menuItemId,
                                        categories!![groupPosition], "0",
                                        attributeAt(groupPosition, position).attrId, siteId, catId
                                )
                                // A single choice satisfies the group, so its required mark is
                                // removed before labels are rebuilt.
                                groupRequired.remove(groupPosition)
                                val autoSelectFlag = autoSelect
                                if (autoSelectFlag != null) {
                                    // Runs once: every selected sub-attribute of the group's non
                                    // Multi-Select options is written "False", then autoSelect is
                                    // turned off.
                                    if (autoSelectFlag.equals("true", true)) {
                                        val attrs = menuList!!.getAttributeName(
                                                categories!![groupPosition], menuItemId, "0", siteId, catId
                                        )
                                        val count = attrs.size
                                        for (i in 0 until count) {
                                            if (!attrs[i].attrCatBehaviour.equals("Multi-Select", true)) {
                                                val subs = menuList!!.getSubAttributeName(
                                                        attrs[i].attrName, categories!![groupPosition], menuItemId,
                                                        "0", attrs[i].attrId, siteId, catId
                                                )
                                                val subCount = subs.size
                                                for (j in 0 until subCount) {
                                                    if (subs[j].isSubAttributeSelected.equals("true", true)) {
                                                        menuList!!.update_subattribute(
                                                                subs[j].subAttrName, "False", menuItemId,
                                                                categories!![groupPosition], "0", siteId, catId,
                                                                subs[j].subAttrId
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        autoSelect = "false"
                                    }
                                } else if (selectedSubAttributes.containsKey(0)) {
                                    val selected: SelectedItem = selectedSubAttributes[0]!! as SelectedSubAttribute
                                    val selectedView = selected.view as TextView?
                                    if (selectedView != null) {
                                        selectedView.setBackgroundResource(2131230980)
                                    }
                                    if (selectedView != null) {
                                        selectedView.setTextColor(resources.getColor(2131100693))
                                    }
                                    subAttributeListener!!
                                    selected.position
                                }
                                // The group collapses after a single choice.
                                optionsList!!.collapseGroup(groupPosition)
                            }
                        }
                    }
                } else if (!subAttributes.isEmpty()) {
                    if (!subAttributes[0].subAttrName.equals("", true)) {
                        showSubAttributes(groupPosition, position, view, optionView, statusLabel, imageView)
                    } else {
                        val preSelected: Boolean =
                                java.lang.Boolean.valueOf(attributeAt(groupPosition, position).attrIsPreSelected)
                        // A selected option is turned off in the view, the database and the
                        // in-memory attribute.
                        if (preSelected) {
                            optionView.setBackgroundColor(ContextCompat.getColor(getActivity()!!, 2131099806))
                            menuList!!.update_byAttrName(
                                    attributeAt(groupPosition, position).attrName, "False", menuItemId,
                                    categories!![groupPosition], "0",
                                    attributeAt(groupPosition, position).attrId, siteId, catId
                            )
                            optionView.setTextColor(ContextCompat.getColor(optionView.context!!, R.color.black))
                            attributeAt(groupPosition, position).attrIsPreSelected = "False"
                        } else if (subAttrFlag.equals("1", true)) {
                            showSubAttributes(groupPosition, position, view, optionView, statusLabel, imageView)
                        } else {
                            // Otherwise it is turned on, unless flag "1" already sent it to the
                            // popup.
                            optionView.setBackgroundResource(2131230889)
                            optionView.setTextColor(resources.getColor(2131100682))
                            attributeAt(groupPosition, position).attrIsPreSelected = "True"
                            menuList!!.update_byAttrName(
                                    attributeAt(groupPosition, position).attrName, "True", menuItemId,
                                    categories!![groupPosition], "0",
                                    attributeAt(groupPosition, position).attrId, siteId, catId
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppUtils.getLogger().log(Level.INFO, "Unexpected Exception in processing!", e)
            if (AppUtils.isLoggingEnabled()) {
                Log.e("error", "failed")
            }
        }
        // Runs even after a logged exception. The clicked group's labels and the total price are
        // refreshed.
        scrollToGroup(groupPosition, true, false)
        updatePrice()
    }

    // endregion

    // region CustomiseAdapter

    inner class CustomiseAdapter(var groupType: String) : BaseExpandableListAdapter() {

        /**
         * Fills a holder from a group header view. The left container is shown, with a
         * ClickDispatcher using code 16, only when showCustomise is true, and the status label and
         * image are recorded under the group position so label updates reach this view.
         */
        fun bindGroupHolder(
                holder: GroupHolder,
                view: View,
                groupPosition: Int,
                showCustomise: Boolean
        ) {
            if (!showCustomise) {
                holder.leftContainer = view.findViewById<LinearLayout>(2131362741)!!
                holder.leftContainer!!.visibility = View.GONE
            } else {
                holder.leftContainer = view.findViewById<LinearLayout>(2131362741)!!
                holder.leftContainer!!.visibility = View.VISIBLE
                holder.customiseIcon = view.findViewById<ImageView>(2131363484)!!
                holder.leftContainer!!.setOnClickListener(ClickDispatcher(this@MenuItemDialog, this, holder, 16))
            }

            holder.textContainer = view.findViewById<LinearLayout>(2131363782)!!
            holder.labelView = view.findViewById<TextView>(2131365640)!!
            holder.labelView!!.typeface = boldFont
            holder.statusLabel = view.findViewById<TextView>(2131365639)!!
            holder.statusLabel!!.typeface = bookFont
            holder.imageView = view.findViewById<ImageView>(2131363497)!!
            holder.chevronView = view.findViewById<ImageView>(2131362909)!!
            view.tag = holder
            // These writes replace earlier entries for the same position, so only the header bound
            // last receives updates.
            groupImages[groupPosition] = holder.imageView!!
            labelViews[groupPosition] = holder.statusLabel!!
            refreshGroupState(this@MenuItemDialog, groupPosition, holder.statusLabel, holder.imageView)
            holder.labelView!!.text = categories!![groupPosition]
        }

        /**
         * Returns the option at childPosition of the group's attribute list; the list asks only
         * for child 0, since each group has one child.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            val child: Any = (UiUtils.getMappedItemNonNull(
                    categories, groupPosition, attributesByCategory!!
            ) as ArrayList<*>)[childPosition]
            return child
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

        /**
         * The one child of a group is a three-column grid of option cells. A null view is
         * inflated; a recycled one is reused.
         */
        override fun getChildView(
                groupPosition: Int,
                childPosition: Int,
                isLastChild: Boolean,
                view: View?,
                parent: ViewGroup
        ): View? {
            var container = view
            try {
                if (container == null) {
                    val layoutInflater = getActivity()!!.layoutInflater
                    container = layoutInflater.inflate(2131558823, parent, false)
                }

                val grid: RecyclerView = container!!.findViewById(2131363314)
                // A new GridLayoutManager is set on every bind.
                grid.layoutManager = GridLayoutManager(getActivity()!!, 3)
                // Tag 1 marks a grid that already has the spacing decoration, so a recycled grid
                // does not get a second one.
                if (grid.tag == null || grid.tag != 1) {
                    val spacing = resources.getDimensionPixelSize(2131165366)
                    grid.addItemDecoration(SpacingItemDecoration(spacing))
                    grid.tag = 1
                }

                // Uses the adapter showGroups made for the group, or a new one when none exists.
                if (childAdapters!![groupPosition] == null) {
                    grid.adapter = OptionAdapter(grid.context!!, groupPosition)
                } else {
                    grid.adapter = childAdapters!![groupPosition] as RecyclerView.Adapter<*>?
                }
            } catch (e: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return container
        }

        // Every group shows its options in a single grid row.
        override fun getChildrenCount(groupPosition: Int): Int {
            if ((UiUtils.getMappedItemNonNull(
                            categories, groupPosition, attributesByCategory!!
                    ) as ArrayList<*>).size % 3 == 0
            ) {
                (UiUtils.getMappedItemNonNull(
                        categories, groupPosition, attributesByCategory!!
                ) as ArrayList<*>).size
            } else if ((UiUtils.getMappedItemNonNull(
                            categories, groupPosition, attributesByCategory!!
                    ) as ArrayList<*>).size % 3 != 0
            ) {
                (UiUtils.getMappedItemNonNull(
                        categories, groupPosition, attributesByCategory!!
                ) as ArrayList<*>).size
            }
            return 1
        }

        override fun getGroup(groupPosition: Int): Any {
            return UiUtils.getListItem(groupPosition, "get(...)", categories)
        }

        /**
         * Follows categories, so the added "customise" entry counts as a group.
         */
        override fun getGroupCount(): Int = categories!!.size

        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

        /**
         * Always inflates a new header and ignores convertView. Three layouts exist: non-customise
         * with a "customise" entry, where the last group is the Customize row and others are plain
         * headers; non-customise without it, with no left container; and customise, where the left
         * container shows on group 0 when available and on any available group after an
         * unavailable one. Availability [true, true, false, true] shows it on groups 0 and 3.
         */
        override fun getGroupView(
                groupPosition: Int,
                isExpanded: Boolean,
                convertView: View?,
                parent: ViewGroup
        ): View {
            val layoutInflater = getActivity()!!.layoutInflater
            val groupView: View
            if (groupType.equals("NonCustomise", true)) {
                if (categories!!.contains("customise")) {
                    if (groupPosition == categories!!.size - 1) {
                        // Last group is the "Customize" entry.
                        groupView = layoutInflater.inflate(2131558825, parent, false)
                        val holder = GroupHolder()
                        holder.animationContainer = groupView.findViewById<LinearLayout>(2131363200)!!
                        holder.animationContainer!!.visibility = View.GONE
                        holder.textContainer = groupView.findViewById<LinearLayout>(2131363782)!!
                        holder.leftContainer = groupView.findViewById<LinearLayout>(2131362741)!!
                        holder.leftContainer!!.visibility = View.GONE

                        // Rebuilt each time the last group is drawn; the field lets the other
                        // headers detach it from their containers.
                        customiseRow = LinearLayout(getActivity()!!)
                        customiseRow!!.orientation = LinearLayout.HORIZONTAL
                        val rowParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        rowParams.setMargins(0, 10, 0, 10)
                        customiseRow!!.layoutParams = rowParams
                        customiseRow!!.gravity = Gravity.CENTER_VERTICAL
                        customiseRow!!.setBackgroundResource(2131230923)

                        val emblemView = ImageView(getActivity()!!)
                        val emblemParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        emblemParams.setMargins(10, 10, 10, 10)
                        emblemView.layoutParams = emblemParams
                        emblemView.setBackgroundResource(2131231437)
                        customiseRow!!.addView(emblemView)

                        val labelView = TextView(getActivity()!!)
                        val labelParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        labelParams.setMargins(10, 10, 10, 10)
                        labelView.layoutParams = labelParams
                        labelView.setTextColor(resources.getColor(2131100682))
                        labelView.text = "Customize"
                        labelView.typeface = Typeface.DEFAULT_BOLD
                        labelView.textSize = 20.0f
                        customiseRow!!.addView(labelView)

                        holder.textContainer!!.addView(customiseRow)
                        refreshGroupState(this@MenuItemDialog, groupPosition, holder.statusLabel, holder.imageView)
                        // The whole row dispatches with code 15, passing the emblem view.
                        groupView.setOnClickListener(ClickDispatcher(this@MenuItemDialog, this, emblemView, 15))
                    } else {
                        val viewHolder = GroupHolder()
                        groupView = layoutInflater.inflate(2131558825, parent, false)
                        viewHolder.leftContainer = groupView.findViewById<LinearLayout>(2131362741)!!
                        viewHolder.textContainer = groupView.findViewById<LinearLayout>(2131363782)!!
                        viewHolder.labelView = groupView.findViewById<TextView>(2131365640)!!
                        viewHolder.labelView!!.typeface = boldFont
                        viewHolder.statusLabel = groupView.findViewById<TextView>(2131365639)!!
                        viewHolder.statusLabel!!.typeface = bookFont
                        viewHolder.imageView = groupView.findViewById<ImageView>(2131363497)!!
                        viewHolder.chevronView = groupView.findViewById<ImageView>(2131362909)!!
                        viewHolder.animationContainer = groupView.findViewById<LinearLayout>(2131363200)!!
                        groupView.tag = viewHolder

                        // Remove the customise row if this container still holds it.
                        viewHolder.textContainer!!.removeView(customiseRow)

                        viewHolder.animationContainer!!.visibility = View.VISIBLE
                        viewHolder.leftContainer!!.visibility = View.GONE
                        groupImages[groupPosition] = viewHolder.imageView!!
                        labelViews[groupPosition] = viewHolder.statusLabel!!
                        refreshGroupState(
                                this@MenuItemDialog, groupPosition, viewHolder.statusLabel,
                                viewHolder.imageView
                        )
                        if (isExpanded) {
                            viewHolder.chevronView!!.setImageResource(2131231581)
                        } else {
                            viewHolder.chevronView!!.setImageResource(2131231007)
                        }

                        viewHolder.labelView!!.text = categories!![groupPosition]
                    }
                } else {
                    groupView = layoutInflater.inflate(2131558825, parent, false)
                    val holder = GroupHolder()
                    bindGroupHolder(holder, groupView, groupPosition, false)
                    if (isExpanded) {
                        holder.chevronView!!.setImageResource(2131231581)
                    } else {
                        holder.chevronView!!.setImageResource(2131231007)
                    }
                }
            } else {
                val holder = GroupHolder()
                // A missing entry throws NullPointerException; showGroups fills every position
                // before setting the adapter.
                if (groupAvailability!![groupPosition]!! as Boolean) {
                    if (groupPosition > 0) {
                        if (!(groupAvailability!![groupPosition - 1]!! as Boolean)) {
                            groupView = layoutInflater.inflate(2131558825, parent, false)
                            bindGroupHolder(holder, groupView, groupPosition, true)
                        } else {
                            groupView = layoutInflater.inflate(2131558825, parent, false)
                            bindGroupHolder(holder, groupView, groupPosition, false)
                        }
                    } else {
                        groupView = layoutInflater.inflate(2131558825, parent, false)
                        bindGroupHolder(holder, groupView, groupPosition, true)
                    }
                } else {
                    groupView = layoutInflater.inflate(2131558825, parent, false)
                    bindGroupHolder(holder, groupView, groupPosition, false)
                }

                // Update chevron based on expansion.
                if (isExpanded) {
                    holder.chevronView!!.setImageResource(2131231581)
                } else {
                    holder.chevronView!!.setImageResource(2131231007)
                }
            }
            return groupView
        }

        override fun hasStableIds(): Boolean = false

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
    }

    // endregion

    // region OptionAdapter

    inner class OptionAdapter(context: Context, val groupIndex: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Inflater for option cells, taken from the context given at construction.
         */
        val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Binds one option cell: it clears the old text, sets the price and calorie labels, styles
         * the cell by selection and availability, and stores the index that onOptionClicked reads.
         */
        fun bindOption(
                holder: OptionViewHolder,
                position: Int,
                groupPosition: Int,
                subAttr: MenuSubAttributesForCart,
                cart: MenuAttributeForCart,
                subAttrFlag: String?
        ) {
            holder.priceTextView.text = ""
            val caloriesView = holder.subAttrCalTextView
            caloriesView.text = ""
            val selectedView = holder.subAttrSelectedView
            selectedView.visibility = View.INVISIBLE

            // Only the exact text "0.0000" counts as free. Otherwise the price is parsed: "-1.5"
            // shows "-$1.50" with the sign moved in front, and "2" shows "+$2.00".
            val isFree = (UiUtils.getMappedItemNonNull(categories, groupPosition, attributesByCategory!!) as ArrayList<MenuAttributeForCart>)[position]
                    .attrPrice.equals("0.0000", true)
            val optionName = holder.mTextView
            val priceLabel: String
            if (isFree) {
                optionName.text = cart.attrName
                priceLabel = ""
            } else {
                val optionPrice = (UiUtils.getMappedItemNonNull(categories, groupPosition, attributesByCategory!!) as ArrayList<MenuAttributeForCart>)[position]
                        .attrPrice.toFloat()
                if (optionPrice < 0.0f) {
                    optionName.text = cart.attrName
                    priceLabel = "-$" + String.format(Locale.US, "%.2f", cart.attrPrice.toFloat())
                            .replace("-", "", false)
                } else {
                    optionName.text = cart.attrName
                    priceLabel = "+$" + String.format(Locale.US, "%.2f", cart.attrPrice.toFloat())
                }
            }

            val priceText = holder.priceTextView
            // A price such as "0.00", which is not "0.0000", formats to "+$0.00" and is hidden
            // here.
            if (priceLabel != "+$0.00") {
                priceText.text = priceLabel
                priceText.visibility = View.VISIBLE
            } else {
                priceText.visibility = View.INVISIBLE
            }

            val attrCalories = cart.attrCalories
            // Calories "120" show "120 Cal"; empty or "0" shows nothing.
            if (!TextUtils.isEmpty(attrCalories) && !"0".equals(attrCalories, true)) {
                caloriesView.text = attrCalories + " Cal"
            } else {
                caloriesView.text = ""
            }

            // Unselected cells get the plain background. An unavailable option with an unnamed
            // sub-attribute gets its own background, and the selected marker shows when the option
            // has named sub-attributes or flag "1".
            if (cart.attrIsPreSelected.equals("False", true)) {
                if (subAttr.subAttrName.equals("", true)) {
                    if (cart.attrAvailabilityTemp.equals("0", true)) {
                        optionName.setBackgroundResource(2131231579)
                    } else if (subAttrFlag.equals("1", true)) {
                        optionName.setBackgroundColor(ContextCompat.getColor(getActivity()!!, 2131099806))
                        selectedView.visibility = View.VISIBLE
                    } else {
                        optionName.setBackgroundColor(ContextCompat.getColor(getActivity()!!, 2131099806))
                        selectedView.visibility = View.INVISIBLE
                    }
                } else {
                    optionName.setBackgroundColor(ContextCompat.getColor(getActivity()!!, 2131099806))
                    selectedView.visibility = View.VISIBLE
                }
            } else if (cart.attrIsPreSelected.equals("True", true)) {
                // Pre-selected single-choice options are registered in pendingSelections, so a
                // later click can unmark them even though they were never clicked.
                if (cart.attrCatBehaviour.equals("Single Select", true) ||
                        cart.attrCatBehaviour.equals("Single Select-Required", true) ||
                        cart.attrCatBehaviour.equals("coursing", true) ||
                        cart.attrCatBehaviour.equals("size", true)
                ) {
                    pendingItem = SelectedItem()
                    pendingItem!!.position = position
                    pendingItem!!.view = optionName
                    pendingSelections[groupPosition] = pendingItem!!
                }
                // A selected but unavailable option gets the unavailable background; an available
                // one is highlighted with the marker shown for named sub-attributes or flag "1".
                if (cart.attrAvailabilityTemp.equals("0", true)) {
                    optionName.setBackgroundResource(2131231579)
                } else {
                    if (subAttr.subAttrName.equals("", true)) {
                        if (subAttrFlag.equals("1", true)) {
                            optionName.setBackgroundResource(2131230889)
                            selectedView.visibility = View.VISIBLE
                        } else {
                            optionName.setBackgroundResource(2131230889)
                            selectedView.visibility = View.INVISIBLE
                        }
                    } else {
                        optionName.setBackgroundResource(2131230889)
                        selectedView.visibility = View.VISIBLE
                    }
                    optionName.setTextColor(resources.getColor(2131100682))
                }
            }

            // Store the option index for the click handler.
            optionName.tag = position
            priceText.tag = position
            optionName.setOnClickListener(ClickDispatcher(this@MenuItemDialog, this, holder, 17))
        }

        /**
         * Counts the group's options by category name; a missing group is logged and reported as
         * 0.
         */
        override fun getItemCount(): Int {
            val size: Int = try {
                (attributesByCategory!![categories!![groupIndex]]!! as ArrayList<*>).size
            } catch (e: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                0
            }
            return size
        }

        /**
         * Reads the option's sub-attribute list and flag from the caches LoadAttributesTask fills.
         * Before that load, or with an empty sub-attribute list, it throws and logs, and the cell
         * stays unbound. It also overwrites the shared subAttributes and subAttrFlag, which
         * onOptionClicked reads.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as OptionViewHolder
            try {
                subAttributes = (optionsCache!![groupIndex]!! as List<*>)[position] as ArrayList<MenuSubAttributesForCart>
                subAttrFlag = (flagsCache!![groupIndex]!! as List<*>)[position] as String?
                val subAttr = subAttributes[0]
                val attribute =
                        (attributesByCategory!![categories!![groupIndex]]!! as ArrayList<*>)[position] as MenuAttributeForCart
                bindOption(viewHolder, position, groupIndex, subAttr, attribute, subAttrFlag)
            } catch (e: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(2131558821, parent, false)
            return OptionViewHolder(view!!)
        }
    }

    // endregion

    // region OptionViewHolder

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextView: TextView = itemView.findViewById(2131365638)
        val priceTextView: TextView = itemView.findViewById(2131361938)
        val subAttrCalTextView: TextView = itemView.findViewById(2131361936)
        val subAttrSelectedView: ImageView = itemView.findViewById(2131361937)

        /**
         * The holder is an inner class and reads the dialog's fonts, so it must be created after
         * onCreateView has loaded them.
         */
        init {
            mTextView.typeface = boldFont
            priceTextView.typeface = boldFont
            subAttrCalTextView.typeface = bookFont
        }
    }

    // endregion

    // region Holders

    class GroupHolder {
        /**
         * Which fields are set depends on the getGroupView path. The Customize row's holder leaves
         * labelView, statusLabel, imageView and chevronView null, and customiseIcon is set only
         * when bindGroupHolder shows the left container.
         */
        var animationContainer: LinearLayout? = null
        var labelView: TextView? = null
        var statusLabel: TextView? = null
        var imageView: ImageView? = null
        var customiseIcon: ImageView? = null
        var chevronView: ImageView? = null
        var textContainer: LinearLayout? = null
        var leftContainer: LinearLayout? = null
    }

    inner class GroupState

    // endregion

    // region LoadAttributesTask

    inner class LoadAttributesTask : AsyncTask<String, Void, Void?>() {
        /**
         * Results are filled on the worker thread and reach the dialog's maps only in
         * onPostExecute, on the main thread.
         */
        private val loadedOptions = HashMap<Any?, Any?>()
        private val loadedFlags = HashMap<Any?, Any?>()

        /**
         * Runs on AsyncTask.THREAD_POOL_EXECUTOR. For each group it reads every option's
         * sub-attributes and flag by group position, one list entry per option, and onPostExecute
         * copies them into optionsCache and flagsCache.
         */
        override fun doInBackground(vararg params: String): Void? {
            try {
                val groupCount = categories!!.size
                for (groupPosition in 0 until groupCount) {
                    val optionsForGroup = ArrayList<Any?>()
                    val flagsForGroup = ArrayList<Any?>()
                    // A group without an attribute list throws, which is logged; the groups read
                    // before it are kept.
                    val attrCount = (attributesByCategory!![categories!![groupPosition]]!! as ArrayList<*>).size
                    for (attrIndex in 0 until attrCount) {
                        optionsForGroup.add(getSubAttributesAt(groupPosition, attrIndex))
                        flagsForGroup.add(getAttributeFlagAt(groupPosition, attrIndex))
                    }
                    loadedOptions[groupPosition] = optionsForGroup
                    loadedFlags[groupPosition] = flagsForGroup
                }
            } catch (e: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            // The loaded flag is set after the loop whether or not the loop finished.
            if (params.isNotEmpty()) {
                val category = params[0]
                if (category.equals("customise", true)) {
                    customiseLoaded = true
                } else if (category.equals("NonCustomise", true)) {
                    nonCustomiseLoaded = true
                }
            }
            return null
        }

        /**
         * putAll merges by group position, replacing older entries. notifyDataSetChanged redraws
         * the headers, and the visible grids then rebind against the filled caches.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            optionsCache?.putAll(loadedOptions)
            flagsCache?.putAll(loadedFlags)
            loadingDialog?.dismiss()
            groupAdapter?.notifyDataSetChanged()
        }
    }

    // endregion
}
