package com.quarinix.android.quickserve

import android.view.View
import android.widget.ExpandableListView
import android.widget.ExpandableListView.OnChildClickListener
import android.widget.ExpandableListView.OnGroupClickListener
import android.widget.ExpandableListView.OnGroupCollapseListener
import android.widget.ExpandableListView.OnGroupExpandListener
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.quarinix.android.baseobject.SelectedItem
import com.quarinix.android.baseobject.SelectedSubAttribute
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment.Companion.shoppingCartItemId
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PopupWindows
import com.quarinix.android.utils.QuickAction
import com.quarinix.android.utils.QuickAction.GridAdapter
import com.quarinix.android.utils.QuickAction.OnActionItemClickListener
import com.quarinix.android.utils.QuickAction.OnDismissListener
import java.util.logging.Level

/**
 * Dialog for customizing a quick-serve menu item. For each single-select group, `selected` holds
 * the one chosen child, keyed by group position. `selectedSubAttributeMap` holds the one chosen
 * sub-attribute, keyed by child position. Every selection change is written to `menuList` as well
 * as to the in-memory `attrIsPreSelected` flags.
 */
class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {
    private var menuList: MenuList? = null
    private var mSiteId: String? = null
    private var mcatId: String? = null
    private var menuItemId: String? = null
    private var quantityText: TextView? = null
    private var quantitySeekBar: SeekBar? = null
    var listAdapter: ExpandableListAdapter? = null
    var expListView: ExpandableListView? = null
    private var attrCatList: ArrayList<String>? = null
    private var listAttrChild: HashMap<String, ArrayList<MenuAttributeForCart>>? = null
    private var relativeLayout: RelativeLayout? = null
    private var mQuickAction: QuickAction? = null
    private var position: Int? = null
    private var childPositionforSub = 0
    private var menuSubAttributeEntitiesList: ArrayList<MenuSubAttributesForCart>? = null
    private var menuSubAttributeEntities: ArrayList<MenuSubAttributesForCart> = ArrayList()
    private var selectedSubAttributeMap: HashMap<Int, SelectedSubAttribute> = HashMap()

    private var previouslyExpandedGroup = -1
    private val selectionRequired: HashMap<Int, String> = HashMap<Int, String>()
    private var selectedChangedItem: SelectedItem? = null

    private fun setListeners() {
        // Keeps only the clicked child's group open. Returning false leaves the default
        // child-click handling in place.
        expListView!!.setOnChildClickListener(OnChildClickListener { parent, v, groupPosition, childPosition, id ->
            // Closing the other groups and keeping the clicked group open
            for (index in attrCatList!!.indices) {
                if (index != groupPosition) {
                    expListView!!.collapseGroup(index)
                }
            }
            false
        })
        // Returning false lets the list still expand or collapse the group after the flag is set.
        expListView!!.setOnGroupClickListener(OnGroupClickListener { parent, v, groupPosition, id ->
            firstTimeSetGotCustomise = true
            false
        })
        // Only one group stays expanded. -1 means no group has been expanded yet, so nothing is
        // collapsed on the first expand.
        expListView!!.setOnGroupExpandListener(OnGroupExpandListener { groupPosition ->
            if ((previouslyExpandedGroup >= 0) && (previouslyExpandedGroup != groupPosition)) {
                expListView!!.collapseGroup(previouslyExpandedGroup)
            }
            previouslyExpandedGroup = groupPosition
            // With more than two attribute categories, the local height helper is used. Otherwise
            // the `BjsUtility` variant is used. The list height is recomputed because the expanded
            // children change it.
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
        // Collapsing shrinks the content, so the height is recomputed here as well.
        expListView!!.setOnGroupCollapseListener(OnGroupCollapseListener {
            increaseListViewHeightBasedOnChildrenMenu(
                expListView!!,
                listAdapter,
                activity!!
            )
        })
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
                // `pos` must be a valid index into `mActionItemList`, or this throws before any
                // state changes.
                val actionItem = mActionItemList[pos]
                menuSubAttributeEntitiesList = ArrayList()
                menuSubAttributeEntitiesList = mActionItemList
                selectedSubAttributeMap = selectedSubAttribute
                childPositionforSub = childPosition
                var subattribute = SelectedSubAttribute()
                selectedChangedItem = SelectedItem()
                // An action item whose availability is "0" is ignored, and the price is not
                // regenerated. A null availability does not match "0", so that item is treated as
                // available.
                if (!("0".equals(actionItem.subAttrAvailabilityTemp, ignoreCase = true))) {
                    // Only a not-yet-selected sub-attribute changes state. Tapping one already
                    // marked "true" just collapses the group. A null flag matches neither branch,
                    // and only the price is regenerated.
                    if ("false".equals(actionItem.isSubAttributeSelected, ignoreCase = true)) {
                        // Multi-select attributes are marked on their own. Other attributes in the
                        // group stay as they are, and nothing is recorded in `selected`.
                        if (catBehavior.equals("Multi-Select", ignoreCase = true)) {
                            attributeName.setBackgroundResource(R.drawable.boxwithtickmark)
                            attributeName.setTextColor(resources.getColor(R.color.red))
                            // This only guards a missing category key. `update_byAttrName` below
                            // still runs, receiving null name and id through the safe calls.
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
                                // Single-select order matters. First the previous choice in this
                                // group is reset: its view, its in-memory flag, its database row,
                                // its `selected` entry and every one of its selected
                                // sub-attributes. Only then is the new child marked, so a group
                                // never ends up with two selected rows.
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
                                // Sub-attributes are reloaded from the database for the child
                                // being deselected, not taken from `mActionItemList`, which
                                // belongs to the tapped child.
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
                            attributeName.setBackgroundResource(R.drawable.boxwithtickmark)
                            attributeName.setTextColor(resources.getColor(R.color.red))
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrIsPreSelected =
                                "True"
                            // This reuses the object taken from `selected` (or the fresh one
                            // created above when the group had no choice). Its position and view
                            // are overwritten before it is stored back.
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
                            // The group now has a selection, so it no longer counts as still
                            // requiring one.
                            selectionRequired.remove(groupPosition)
                            // At most one sub-attribute per child is kept selected. The earlier
                            // one gets its view restored and "False" persisted before the tapped
                            // one is marked.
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
                            title.setBackgroundResource(R.drawable.sub_attribute_selected)
                            title.setTextColor(resources.getColor(R.color.black))
                            actionItem.isSubAttributeSelected = "True"
                            // `subattribute` is either the object just removed from the map or a
                            // new one. Either way it now points at the tapped position `pos`.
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
                            // The group closes once a single-select choice is complete.
                            expListView!!.collapseGroup(groupPosition)
                        }
                    } else if ("true".equals(actionItem.isSubAttributeSelected, ignoreCase = true)) {
                        expListView!!.collapseGroup(groupPosition)
                    }
                    // The price is rebuilt after every tap on an available item, including a
                    // repeat tap on a selected one.
                    handleGeneratingPriceAndString(groupPosition, false, false)
                }
            }

            // Confirm path from the popup. Multi-select only acts when the attribute is not yet
            // selected. It then records the checked state and dismisses the popup.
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
                    if ("false".equals(
                            listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrIsPreSelected,
                            ignoreCase = true
                        )
                    ) {
                        // Same replace-the-previous-choice order as in `onItemClick`, but here the
                        // previous child's sub-attributes are left untouched.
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
                                listAttrChild!![attrCatList!![groupPosition]]!![childPosition].attrId,
                                mSiteId,
                                mcatId
                            )
                            selected.remove(groupPosition)
                        }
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
                    // A single-select group is collapsed even when the child was already selected
                    // and nothing changed.
                    expListView!!.collapseGroup(groupPosition)
                }
                // Unlike the item-click path, the price is rebuilt with the second flag set to
                // true.
                handleGeneratingPriceAndString(groupPosition, true, false)
            }
        })
        mQuickAction!!.setOnDismissListener(object : OnDismissListener {
            /**
             * When quickAction is dismissed, then set its alpha value = 1 for the component clicked to invoke it.
             */
            override fun onDismiss() {
                // Undoes the dimming applied to the view that opened the popup.
                relativeLayout!!.alpha = 1f
            }
        })
        quantitySeekBar!!.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Any failure while updating the quantity is logged at INFO and swallowed, so
                // dragging the bar never crashes the dialog.
                try {
                    // SeekBar progress starts at 0, so the quantity is always at least 1. Progress
                    // 0 gives "1", and progress 4 gives "5".
                    quantity = (progress + 1).toString()
                    itemQuantity = quantity.toInt()
                    quantityText!!.text = "Quantity: $quantity"
                    // The price depends on `itemQuantity`, so it is regenerated only after the
                    // quantity has been updated.
                    generatePrice()

                } catch (e: Exception) {
                    BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            }

            // The listener interface requires these methods. Nothing happens at the start or end
            // of a drag.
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

        /**
         * Each call returns a new fragment. The lock only serializes concurrent callers.
         */
        @Synchronized
        fun getInstance(): BjsQuickServeCustomizationDialogFragment {
            return BjsQuickServeCustomizationDialogFragment()
        }
    }
}
