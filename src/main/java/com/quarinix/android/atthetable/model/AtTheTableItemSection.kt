/*
 * Draws one section of a menu item list in a RecyclerView and handles taps that select an item,
 * deselect it or open it for editing. Each row's highlight comes from the selectedItem flags,
 * which start from each item's isSelected value. After that, taps, the edit flow and
 * onItemSelectedListener change those flags. Every change is written to the MenuList database for
 * the section's site and category key. Quick-add items go into the shared
 * QuickServeModel.quickServeItemListArray, and the price text reads its quantities back from
 * there. Every state change ends with calls to the click listener so the host can refresh.
 */
package com.quarinix.android.atthetable.model

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.atthetable.interfaces.AtTheTableClickListener
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.quickserve.interfaces.QuickServeOnItemSelectInterface
import com.quarinix.android.quickserve.model.QuickServeModel
import com.quarinix.android.quickserve.model.QuickServeUtility
import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSData
import com.quarinix.android.quickserve.responsedata.ItemList
import app.order.MenuSubCategory as ItemMenuList
import com.quarinix.android.utils.ImageTransformation
import com.quarinix.android.utils.PicassoTrustAll

/**
 * The section uses two layouts, one for items and one for the header. siteId and itemPos pick the
 * site and the category key (1, 2 or 3) used for every database call and quick-add entry.
 */
class AtTheTableItemSection(
    private val title: String,
    private val list: ArrayList<ItemMenuList>,
    private val clickListener: AtTheTableClickListener,
    private val mContext: Context,
    siteId: String,
    itemPos: Int
) :
    Section(
        SectionParameters.builder()
            .itemResourceId(R.layout.at_the_table_item_layout)
            .headerResourceId(R.layout.at_the_table_item_header)
            .build()
    ), QuickServeOnItemSelectInterface {

    /**
     * One flag per list entry, at the same index: 1 means selected and 0 means not. Any other
     * category position leaves rows drawn from these flags but skips the database and category
     * steps.
     */
    private val selectedItem: IntArray
    private var selectedSiteId = siteId
    /**
     * This value picks the category key in the when blocks. It is also passed back to the listener
     * so the host can tell which section changed.
     */
    private var categorySelectedPosition = itemPos
    private val menuList: MenuList
    /**
     * Filled by isItemHasRequiredAttributes with the open-check item list for this category. It is
     * kept between calls, so an unmatched category position reuses the earlier list.
     */
    private var itemDupList: List<ItemMenuList>? = null

    /**
     * selectedItem has to be sized from list before loadSelectedItems fills it. The database is
     * opened only after the flags are loaded.
     */
    init {
        this.selectedItem = IntArray(list.size)
        menuList = MenuList(mContext)
        loadSelectedItems()
        menuList.open()
    }

    /**
     * The row count is the menu list size, so every index handed to the bind methods is a valid
     * index into list and selectedItem.
     */
    override fun getContentItemsTotal(): Int {
        return this.list.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    /**
     * Each bind first resets the row to its unselected look: black text and a light grey
     * background. Then it applies the selected styling when the flag is 1. The reset matters
     * because holders are recycled, and without it a reused row could keep red styling from
     * another item.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val itemInfo = list[position]
        itemHolder.itemName.text = itemInfo.itemName
        itemHolder.itemName.typeface = itemHolder.typefaceBold
        itemHolder.itemName.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        itemHolder.itemPrice.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        itemHolder.itemAttributes.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        itemHolder.itemPrice.text = itemInfo.itemPrice
        itemHolder.itemPrice.typeface = itemHolder.typefaceMedium
        itemHolder.itemAttributes.typeface = itemHolder.typefaceBook
        itemHolder.itemLayoutBackground.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.lightgrey
            )
        )
        // Items with a URL load their image with a placeholder that is used both while loading and
        // on error.
        if (!TextUtils.isEmpty(itemInfo.itemImageURL)) {
            PicassoTrustAll.getInstance()
                .load(itemInfo.itemImageURL)
                .placeholder(R.drawable.menu_placeholder)
                .error(R.drawable.menu_placeholder)
                .transform(ImageTransformation())
                .into(itemHolder.itemImage)
        } else {
            // Without a URL, any pending load into this recycled ImageView is cancelled and the
            // image is cleared, so an earlier row's picture cannot arrive here later.
            PicassoTrustAll.getInstance().cancelRequest(itemHolder.itemImage)
            itemHolder.itemImage.setImageDrawable(null)
        }

        if (selectedItem[position] == 1) {
            itemHolder.itemName.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            itemHolder.itemPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            itemHolder.itemAttributes.setTextColor(ContextCompat.getColor(mContext, R.color.white))

            itemHolder.itemLayoutBackground.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.red
                )
            )
            itemHolder.itemEditLayout.visibility = View.VISIBLE
            itemHolder.itemImageBorder.visibility = View.VISIBLE

            // Free items ("0.00") and items limited to one per order hide the edit controls. The
            // attribute check below can still show itemImageEdit again. parseInt throws here if
            // maxOrder is empty or not numeric.
            if (list[position].itemPrice == "0.00" || Integer.parseInt(list[position].maxOrder) == 1) {
                itemHolder.itemImageEdit.visibility = View.GONE
                itemHolder.itemEditLayout.visibility = View.GONE
                itemHolder.itemImageEdit.isEnabled = false
            } else {
                itemHolder.itemImageEdit.visibility = View.VISIBLE
                itemHolder.itemEditLayout.visibility = View.VISIBLE
                itemHolder.itemImageBorder.visibility = View.VISIBLE
                itemHolder.itemImageEdit.isEnabled = true
            }

            // Category position 1: beverages, 2: appetizers, 3: desserts
            when (categorySelectedPosition) {
                1 -> {
                    QuickServeModel.attributeCatList(
                        list[position].itemId,
                        "bev123",
                        selectedSiteId,
                        menuList
                    )
                    QuickServeModel.getAttributes(
                        list[position].itemId,
                        "bev123",
                        selectedSiteId,
                        menuList
                    )
                }

                2 -> {
                    QuickServeModel.attributeCatList(
                        list[position].itemId,
                        "app123",
                        selectedSiteId,
                        menuList
                    )
                    QuickServeModel.getAttributes(
                        list[position].itemId,
                        "app123",
                        selectedSiteId,
                        menuList
                    )
                }

                3 -> {
                    QuickServeModel.attributeCatList(
                        list[position].itemId,
                        "des123",
                        selectedSiteId,
                        menuList
                    )

                    QuickServeModel.getAttributes(
                        list[position].itemId,
                        "des123",
                        selectedSiteId,
                        menuList
                    )
                }
            }

            // QuickServeModel.attributeName is shared state that is read right after the
            // category-specific calls above. Attribute text takes priority over modifiers, and
            // with neither the attribute line is hidden but keeps its space.
            if (!TextUtils.isEmpty(QuickServeModel.attributeName)) {

                itemHolder.itemImageEdit.visibility = View.VISIBLE
                itemHolder.itemImageEdit.isEnabled = true
                itemHolder.itemAttributes.visibility = View.VISIBLE
                // The last two characters of attributeName are cut off before display, so a value
                // of length n shows as its first n-2 characters.
                itemHolder.itemAttributes.text = QuickServeModel.attributeName.substring(
                    0, QuickServeModel.attributeName.length - 2
                )
                itemHolder.itemAttributes.typeface = itemHolder.typefaceMedium
            } else if (!TextUtils.isEmpty(list[position].itemModifiers)) {
                ///Show modifier when do not have attribute
                itemHolder.itemAttributes.visibility = View.VISIBLE
                itemHolder.itemAttributes.text = list[position].itemModifiers
                itemHolder.itemAttributes.typeface = itemHolder.typefaceMedium
            } else {
                itemHolder.itemAttributes.visibility = View.INVISIBLE
            }

            // This call replaces the plain price set earlier with the quantity-annotated text when
            // a matching quick-serve entry exists.
            addQuantityTextToItemPrice(
                true, list[position].itemId,
                itemHolder.itemPrice, list[position].itemPrice
            )

        } else {

            // For an unselected row, the attribute text, edit layout, border and edit icon are all
            // hidden, and the price shows without a quantity.
            itemHolder.itemAttributes.visibility = View.INVISIBLE
            itemHolder.itemLayoutBackground.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.lightgrey
                )
            )
            itemHolder.itemEditLayout.visibility = View.GONE
            itemHolder.itemImageBorder.visibility = View.GONE
            addQuantityTextToItemPrice(
                false, list[position].itemId,
                itemHolder.itemPrice, list[position].itemPrice
            )
            itemHolder.itemImageEdit.visibility = View.GONE
            itemHolder.itemImageEdit.isEnabled = false
        }

        // The listeners are set again on every bind, so the lambdas always hold the current
        // position and item of this holder.
        itemHolder.itemLayoutBackground.setOnClickListener {
            itemSelect(position, itemInfo)
        }
        // The edit layout always goes to the host's edit flow. The host gets this section so it
        // can call onItemSelectedListener when editing finishes.
        itemHolder.itemEditLayout.setOnClickListener {
            clickListener.onItemEditListener(
                position, itemInfo, this,
                categorySelectedPosition
            )
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val headerHolder = holder as HeaderViewHolder

        // The title "hideHeader", matched in any case, removes the header text from the layout.
        // Any other title is shown as is.
        if (title.equals("hideHeader", ignoreCase = true)) {
            headerHolder.tvTitle.visibility = View.GONE
        } else {
            headerHolder.tvTitle.visibility = View.VISIBLE
            headerHolder.tvTitle.text = title
        }
    }

    /**
     * This is the callback used after the edit flow: it marks the row selected and writes that to
     * the database. The host is told to refresh before the default-selection callback, which is
     * the reverse of the order used in itemSelect.
     */
    override fun onItemSelectedListener(pos: Int) {
        selectedItem[pos] = 1
        updateItem(pos)
        clickListener.notifyDataSetChanged(categorySelectedPosition)
        clickListener.onItemSelectedByDefaultListener()
    }

    /**
     * Writes the row's flag update to MenuList with the site ID and the category key for the
     * current position. It is called on both select and deselect.
     */
    private fun updateItem(pos: Int) {
        when (categorySelectedPosition) {
            1 -> menuList.update_Item_Selected(
                "1", list[pos].itemId, "0",
                selectedSiteId, "bev123"
            )

            2 -> menuList.update_Item_Selected(
                "1", list[pos].itemId, "0",
                selectedSiteId, "app123"
            )

            3 -> menuList.update_Item_Selected(
                "1", list[pos].itemId, "0",
                selectedSiteId, "des123"
            )
        }
    }

    /**
     * Clears the stored flag for this item, site and category in MenuList. It is called only on
     * deselect, after updateItem.
     */
    private fun resetItem(pos: Int) {
        when (categorySelectedPosition) {
            1 -> menuList.resetflag(
                list[pos].itemId, selectedSiteId,
                "bev123"
            )

            2 -> menuList.resetflag(
                list[pos].itemId, selectedSiteId,
                "app123"
            )

            3 -> menuList.resetflag(
                list[pos].itemId, selectedSiteId,
                "des123"
            )
        }
    }


    /**
     * A tap either toggles the item or hands it to the host's edit flow. Which one happens depends
     * on maxOrder, the modifiers, the description, the tax type and any required attributes. Any
     * exception, including a parseInt failure on maxOrder, is logged and the tap is ignored.
     */
    private fun itemSelect(position: Int, itemMenuList: ItemMenuList) {
        try {
            // Simple one-per-order items (no modifiers, no description, tax type not "Beer")
            // toggle directly without opening the editor. For example, maxOrder "1" with empty
            // modifiers selects on the first tap and deselects on the second.
            if (!TextUtils.isEmpty(list[position].maxOrder) &&
                Integer.parseInt(list[position].maxOrder) == 1 &&
                TextUtils.isEmpty(list[position].itemModifiers) &&
                TextUtils.isEmpty(list[position].itemDesc) &&
                !list[position].itemTaxType.equals("Beer", ignoreCase = true)
            ) {
                if (selectedItem[position] == 1) {
                    selectedItem[position] = 0
                    updateItem(position)
                    resetItem(position)
                    // Every entry with this item ID is removed from a copy. The loop walks the
                    // original list while only the copy is modified, which avoids a
                    // ConcurrentModificationException. The old list object is then cleared and the
                    // shared field is pointed at the filtered copy.
                    if (QuickServeModel.quickServeItemListArray.size > 0) {
                        val itemList = ArrayList<ItemList>()
                        itemList.addAll(QuickServeModel.quickServeItemListArray)
                        for (list in QuickServeModel.quickServeItemListArray) {
                            if (list.itemID == this.list[position].itemId) {
                                itemList.remove(list)
                            }
                        }
                        QuickServeModel.quickServeItemListArray.clear()
                        QuickServeModel.quickServeItemListArray = itemList
                    }
                } else {
                    addQuickItem(position)
                    selectedItem[position] = 1
                    updateItem(position)
                }
                clickListener.onItemSelectedByDefaultListener()
                clickListener.notifyDataSetChanged(categorySelectedPosition)

            } else if (!TextUtils.isEmpty(list[position].itemModifiers)) {
                // For items with modifiers, a tap on a selected item deselects it. A tap on an
                // unselected item always opens the editor instead of adding it directly.
                if (selectedItem[position] == 1) {
                    selectedItem[position] = 0
                    updateItem(position)
                    resetItem(position)
                    if (QuickServeModel.quickServeItemListArray.size > 0) {
                        val itemList = ArrayList<ItemList>()
                        itemList.addAll(QuickServeModel.quickServeItemListArray)
                        for (list in QuickServeModel.quickServeItemListArray) {
                            if (list.itemID == this.list[position].itemId) {
                                itemList.remove(list)
                            }
                        }
                        QuickServeModel.quickServeItemListArray.clear()
                        QuickServeModel.quickServeItemListArray = itemList
                    }
                } else {
                    clickListener.onItemEditListener(
                        position, itemMenuList, this,
                        categorySelectedPosition
                    )
                }
                clickListener.onItemSelectedByDefaultListener()
                clickListener.notifyDataSetChanged(categorySelectedPosition)
            } else {

                // An unselected item with required attributes goes to the editor first. An
                // unselected item allowing more than one per order also goes to the editor. Only
                // the remaining cases toggle here.
                if (isItemHasRequiredAttributes(list[position].itemId)
                    && selectedItem[position] != 1
                ) {
                    clickListener.onItemEditListener(
                        position, itemMenuList, this,
                        categorySelectedPosition
                    )
                } else if (!TextUtils.isEmpty(list[position].maxOrder) && Integer.parseInt(list[position].maxOrder) > 1 && selectedItem[position] != 1
                ) {
                    clickListener.onItemEditListener(
                        position, itemMenuList, this,
                        categorySelectedPosition
                    )
                } else {
                    if (selectedItem[position] == 1) {
                        selectedItem[position] = 0
                        updateItem(position)
                        resetItem(position)
                        if (QuickServeModel.quickServeItemListArray.size > 0) {
                            val itemList = ArrayList<ItemList>()
                            itemList.addAll(QuickServeModel.quickServeItemListArray)
                            for (list in QuickServeModel.quickServeItemListArray) {
                                if (list.itemID == this.list[position].itemId) {
                                    itemList.remove(list)
                                }
                            }
                            QuickServeModel.quickServeItemListArray.clear()
                            QuickServeModel.quickServeItemListArray = itemList
                        }
                    } else {
                        // Selecting adds the item directly unless it has a description and a
                        // "Beer" tax type. In that case the editor opens. For example, an empty
                        // description with any tax type adds the item at once.
                        if (TextUtils.isEmpty(list[position].itemDesc)
                            || !list[position].itemTaxType.equals("Beer", ignoreCase = true)
                        ) {
                            addQuickItem(position)
                            selectedItem[position] = 1
                            updateItem(position)
                        } else {
                            clickListener.onItemEditListener(
                                position, itemMenuList, this,
                                categorySelectedPosition
                            )
                        }
                    }
                    clickListener.onItemSelectedByDefaultListener()
                    clickListener.notifyDataSetChanged(categorySelectedPosition)
                }
            }

        } catch (e: Exception) {
            // The refresh callbacks are skipped when an exception occurs, so the row keeps its
            // previous look.
            Log.e("AtTheTableItemSection", "Item selection failed", e)
        }
    }


    /**
     * An isSelected value of "1" (case-insensitive) sets the flag. Every other value clears it. An
     * exception ends the loop early and leaves the remaining flags at the array's default of 0.
     */
    private fun loadSelectedItems() {
        try {
            for (i in 0 until this.list.size) {
                if (this.list[i].isSelected.equals("1", ignoreCase = true)) {
                    this.selectedItem[i] = 1
                } else {
                    this.selectedItem[i] = 0
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the price label. When the row is selected and a matching quick-serve entry exists,
     * the label uses that entry's price and quantity, and the last match wins. For example, price
     * "9.00" and quantity "2" give "$9.00 | Qty: 2". When the row is selected but nothing matches,
     * the text set during bind stays unchanged.
     */
    private fun addQuantityTextToItemPrice(
        isSelected: Boolean, itemId: String,
        itemPriceTv: TextView, itemPrice: String
    ) {
        // Only the exact string "0.00" counts as free. Such items show the free_text resource
        // instead of a dollar amount.
        if (itemPrice != "0.00") {
            if (QuickServeModel.quickServeItemListArray.size > 0
                && isSelected
            ) {
                for (list in QuickServeModel.quickServeItemListArray) {
                    if (list.itemID == itemId) {
                        val itemPriceTxt =
                            "$" + list.itemPrice + " | " + "Qty: " + list.itemQty
                        itemPriceTv.text = itemPriceTxt
                    }
                }
            } else {
                // In "$$itemPrice", the first $ is a literal dollar sign and the second begins the
                // template, so "4.50" becomes "$4.50".
                itemPriceTv.text = "$$itemPrice"
            }
        } else {
            if (QuickServeModel.quickServeItemListArray.size > 0
                && isSelected
            ) {
                for (list in QuickServeModel.quickServeItemListArray) {
                    if (list.itemID == itemId) {
                        val itemPriceTxt = mContext.resources.getString(R.string.free_text) +
                                " | " + "Qty: " + list.itemQty

                        itemPriceTv.text = itemPriceTxt
                    }
                }
            } else {
                itemPriceTv.text = mContext.resources.getString(R.string.free_text)
            }
        }
    }

    /**
     * Returns true only when some entry in the open-check data for this category has this item ID
     * and an attrCatIsRequired value of "True" in any case. Null data, no match, or any exception
     * gives false.
     */
    private fun isItemHasRequiredAttributes(selectedItemId: String): Boolean {
        try {
            if (QuickServeUtility.openCheckQSData != null) {
                val openCheckQSData = QuickServeUtility.openCheckQSData!!
                // Each pass overwrites itemDupList, so when there are several open-check entries
                // only the last one's category list is searched.
                for (data: GetOpenCheckQSData in openCheckQSData) {
                    when (categorySelectedPosition) {
                        1 -> this.itemDupList = data.bevItemList

                        2 -> this.itemDupList = data.appetizerList

                        3 -> this.itemDupList = data.dessertList
                    }
                }
                // If itemDupList is still null, itemFinalList is null. The !! below then throws,
                // the exception is swallowed, and the method returns false.
                val itemFinalList: List<ItemMenuList>? = this.itemDupList?.filter {
                    it.itemId == selectedItemId
                }

                itemFinalList!!.forEach {
                    if (it.attrCatIsRequired
                            .equals("True", ignoreCase = true)
                    ) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Caches the row's views by ID. The three Gotham typefaces are loaded from assets once per
     * holder, not on every bind.
     */
    private inner class ItemViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        internal val itemName: TextView = rootView.findViewById(R.id.item_name)
        internal val itemPrice: TextView = rootView.findViewById(R.id.item_price)
        internal val itemImage: ImageView = rootView.findViewById(R.id.image_item)
        internal val itemImageEdit: ImageView = rootView.findViewById(R.id.quick_serve_image_edit)
        internal val itemLayoutBackground: LinearLayout = rootView.findViewById(R.id.item_layout_bg)
        internal val itemEditLayout: RelativeLayout = rootView.findViewById(R.id.quick_serve_edit_layout)
        internal val itemImageBorder: ImageView = rootView.findViewById(R.id.image_border)
        internal val itemAttributes: TextView = rootView.findViewById(R.id.item_attributes)
        /**
         * createFromAsset throws if the font file is missing from assets, and this would happen
         * while the holder is being built.
         */
        internal val typefaceBook = Typeface.createFromAsset(mContext.assets, "Gotham-Book.ttf")
        internal val typefaceBold = Typeface.createFromAsset(mContext.assets, "Gotham-Bold.ttf")
        internal val typefaceMedium = Typeface.createFromAsset(mContext.assets, "Gotham-Medium.ttf")
    }

    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val headerLayout: RelativeLayout = view.findViewById(R.id.header_layout)
        internal val tvTitle: TextView

        init {
            tvTitle = view.findViewById(R.id.tvTitle)
            tvTitle.typeface = Typeface.createFromAsset(mContext.assets, "Gotham-Bold.ttf")
        }
    }

    /**
     * Builds a quick-serve entry with quantity "1" and an empty attribute XML. These are the
     * values for items added without the editor.
     */
    private fun addQuickItem(position: Int) {
        val itemList = ItemList()
        itemList.itemID = list[position].itemId
        itemList.itemName = list[position].itemName
        itemList.itemQty = "1"
        itemList.attrXml = "<Attributes></Attributes>"

        // A category position other than 1 to 3 leaves categoryId unset on the entry.
        when (categorySelectedPosition) {
            1 -> itemList.categoryId = "bev123"

            2 -> itemList.categoryId = "app123"

            3 -> itemList.categoryId = "des123"
        }

        itemList.itemPrice = list[position].itemPrice
        itemList.itemTaxType = list[position].itemTaxType
        itemList.recentlyOrdered = true
        // The entry is handed to QuickServeModel keyed by item ID. The removal loops in itemSelect
        // and the lookups in addQuantityTextToItemPrice later match entries by that same itemID.
        QuickServeModel.quickServeItemListdata(list[position].itemId, itemList)
    }
}
