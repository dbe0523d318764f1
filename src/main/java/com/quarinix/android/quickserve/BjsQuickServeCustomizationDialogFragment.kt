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

class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {
    private var relativeLayout: RelativeLayout? = null
    private var closeImageview: ImageView? = null
    private var quickServeMenuTitle: ImageView? = null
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
    private var itemCalories: String? = null
    private var itemDisclaimer: String? = null
    private var nutritionalNotes: String? = null
    private var calorieLayout: LinearLayout? = null
    private var maxQuantity: String? = null
    private var quantitySeekBar: SeekBar? = null
    private var quantityText: TextView? = null
    internal var expListView: ExpandableListView? = null
    private var mQuickAction: QuickAction? = null
    private var mGroupViewStateList: Map<Int, GroupViewState>? = null
    private var mSiteId: String? = null
    private var mcatId: String? = null
    private var menuItemId: String? = null
    private var itemName: String? = null
    private var quickServeitemPrice: String? = null
    private var itemPrice: Float? = null
    private var itemTaxType: String? = null
    private var resultXMLFormat: String? = null
    private var childAdapterMap: HashMap<Int, GridRecyclerAdapter>? = null
    private var childSubAttributeMap: HashMap<Int, List<ArrayList<MenuSubAttributesForCart?>>>? = null
    private var childAttrFlagMap: HashMap<Int, List<String>>? = null
    private var groupCustomizableStatusMap: HashMap<Int, Boolean>? = null
    private var menuList: MenuList? = null
    private var menuPreviousAttributeEntityForCart = ArrayList<MenuAttributeForCart>()
    private var itemQuantity = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = getDialog()
        // A window feature must be requested before the dialog's content is set, which is why this
        // runs in onCreateView before any view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.quick_serve_edit_layout, container, false)
        initializeView(view)
        view.isFocusableInTouchMode = true
        // The key listener only receives the back key while this view holds focus.
        view.requestFocus()
        view.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            // handle back button
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                // Returning true consumes the back key so it is not handled a second time after
                // dismiss().
                return@OnKeyListener true
            }
            false
        })
        return view
    }

    private fun initializeView(view: View) {
        // These maps are recreated every time the view is built, so no group state carries over
        // from an earlier view.
        childAdapterMap = HashMap()
        childSubAttributeMap = HashMap()
        childAttrFlagMap = HashMap()
        groupCustomizableStatusMap = HashMap()
        mGroupViewStateList = HashMap()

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
        // The calorie block stays hidden unless calories are non-empty and not "0". When shown,
        // the notes and disclaimer lines are each hidden on their own if empty.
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
        // The price string is shown as given with a "$" prefix, with no rounding or locale
        // formatting.
        itemPriceTextView!!.text = "$" + quickServeitemPrice
        expListView = view.findViewById<View>(R.id.expandableListView) as ExpandableListView
        expListView!!.setGroupIndicator(null)
        expListView!!.setChildIndicator(null)
        expListView!!.setDividerHeight(2)
        mQuickAction = QuickAction(getActivity()!!)
        quantitySeekBar = view.findViewById<View>(R.id.quantity_seekBar) as SeekBar
        //Set the Maximum progress
        quantitySeekBar!!.max = maxQuantity!!.toInt() - 1
        // A stored quantity of 1 or less puts the bar at its start. A larger one maps to quantity
        // - 1, so a stored 4 gives progress 3.
        if (getQuantityProgress(menuItemId!!) > 1) {
            quantitySeekBar!!.progress = getQuantityProgress(menuItemId!!) - 1
        } else {
            quantitySeekBar!!.progress = 0
        }
        quantityText!!.text = "Quantity: " + getQuantityProgress(menuItemId!!)
        // The quantity is set before generatePrice() runs.
        itemQuantity = getQuantityProgress(menuItemId!!)
        generatePrice()
        closeImageview!!.setOnClickListener(this)
        acceptLayout!!.setOnClickListener(this)
        closeLayout!!.setOnClickListener(this)
        setListeners()
    }

    /**
     * This collects saved cart attributes for every category of the item. It appends without
     * clearing the list, so each call adds to the entries already held.
     */
    private fun loadPreviousSelectedData() {
        if (!getAllCategoriesForSelectedMenuItem().isEmpty()) {
            for (i in 0 until getAllCategoriesForSelectedMenuItem().size) {
                // Special Instructions categories are left out, so only attribute selections are
                // collected.
                if (getAllCategoriesForSelectedMenuItem()!!.get(i) != "Special Instructions") {
                    menuPreviousAttributeEntityForCart.addAll(menuList!!.getAttributeName(getAllCategoriesForSelectedMenuItem()!!.get(i), menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId))
                }
            }
        }
    }

    /**
     * This writes each collected attribute's preselected flag back to the menu table for this
     * item, site and category.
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
        // The first entry whose itemID matches wins. A stored itemQty that is not an integer
        // throws.
        for (item in QuickServeModel.quickServeItemListArray) {
            if (item.itemID == itemId) {
                return item.itemQty.toInt()
            }
        }
        return 1
    }

    private fun addQuickItem() {
        resultXMLFormat = writeXml()
        val quickServe = ItemList()
        quickServe.itemID = menuItemId
        quickServe.itemName = itemName
        // This converts the 0-based progress back to a quantity, so progress 2 is stored as "3".
        quickServe.itemQty = (quantitySeekBar!!.progress + 1).toString()
        quickServe.attrXml = resultXMLFormat
        quickServe.categoryId = mcatId
        // Locale.US keeps the decimal separator a dot whatever the device locale, so 12.5 is
        // stored as "12.50".
        quickServe.itemPrice = String.format(Locale.US, "%.2f", itemPrice)
        quickServe.itemTaxType = itemTaxType
        quickServe.isRecentlyOrdered = true
        // The entry is keyed by menuItemId.
        QuickServeModel.quickServeItemListdata(menuItemId!!, quickServe)
    }
}
