package com.quarinix.android.quickserve

import android.util.Log
import android.view.View
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.quarinix.android.baseobject.SelectedItem
import com.quarinix.android.baseobject.SelectedSubAttribute
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.BjsUtility
import java.util.logging.Level

/**
 * Dialog for picking attributes and sub-attributes of the item in
 * BjsCustomisationFragment.shoppingCartItemId. Each grid click keeps the view, listAttrChild and
 * MenuList in step.
 */
class BjsQuickServeCustomizationDialogFragment() : DialogFragment(), View.OnClickListener {
    var expListView: ExpandableListView? = null
    /**
     * Keyed by the category names in attrCatList. A group position first indexes attrCatList, then
     * the child position indexes the list found here.
     */
    private var listAttrChild: HashMap<String, ArrayList<MenuAttributeForCart>>? = null
    private var menuList: MenuList? = null
    private var attrCatList: ArrayList<String>? = null
    private var menuSubAttributeEntities = ArrayList<MenuSubAttributesForCart>()
    private var menuSubAttributeEntitiesList: ArrayList<MenuSubAttributesForCart>? = null
    private var childPositionforSub = 0
    private var menuItemId: String? = null
    private var mcatId: String? = null
    private var mSiteId: String? = null
    private var isSelected = false
    private var relativeLayout: RelativeLayout? = null

    private var selectedChangedItem: SelectedItem? = null
    /**
     * Keyed by childPositionforSub. Each entry holds a sub-attribute view and its index into
     * menuSubAttributeEntitiesList.
     */
    private var selectedSubAttributeMap = HashMap<Int, SelectedSubAttribute>()
    private var firstTimeSetGotCustomise = true
    /**
     * Keyed by group position. The entry is removed once that group gets a single-select choice.
     */
    private val selectionRequired = HashMap<Int, String>()
    /**
     * Compared to "true" ignoring case, and reset to "false" after the edit cleanup has run once.
     */
    private var fromEdit: String? = "false"

    /**
     * Only "1", in any case, changes behaviour: clicks then open the sub-layout even without named
     * sub-attributes.
     */
    private var attrFlag = ""

    // USED FOR SINGLE SELECT
    private var selected: MutableMap<Int, SelectedItem> = HashMap()

    // Handles a click on a grid child: selects or deselects the attribute, opens the
    // sub-attribute layout when needed and updates the stored selections.
    @Throws(Exception::class)
    fun handleGridChildClick(groupposition: Int, v: View) {
        // This is set on every click, whatever branch follows.
        firstTimeSetGotCustomise = true
        // The child index travels in the view tag. A tag that is not an Int throws here, outside
        // the try, and reaches the caller.
        val childPositionint = v.tag as Int
        val view = v as TextView


        // A fresh holder is made for each click. It is only stored in selected on the
        // single-select path.
        selectedChangedItem = SelectedItem()

        // This lookup runs outside the try, so a failure here or a missing list entry is thrown to
        // the caller. In that case the price refresh at the end is also skipped.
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
            // An attrAvailabilityTemp of "0", in any case, skips every selection change. The click
            // then only reaches the price refresh at the end.
            if (!listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrAvailabilityTemp.equals("0", ignoreCase = true)) {
                // Multi-Select attributes toggle on their own and never touch selected. Every
                // other behaviour is handled as one choice per group in the else branch.
                if (listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrCatBehaviour.equals(
                        "Multi-Select",
                        ignoreCase = true
                    )) {
                    // Only the first sub-attribute's name decides the path: a non-empty name opens
                    // the sub-layout. An empty list changes nothing.
                    if (menuSubAttributeEntities.isNotEmpty()) {
                        if (!menuSubAttributeEntities[0]
                                .subAttrName
                                .equals("", ignoreCase = true))
                        {
                            // The main layout is dimmed while the sub-layout is shown.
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
                            // toBoolean is true only for "true" in any case, so null or any other
                            // text counts as not selected. The writes below use "True" and "False"
                            // to match.
                            isSelected =
                                listAttrChild!![attrCatList!![groupposition]]!![childPositionint].attrIsPreSelected.toBoolean()
                            if (!isSelected) {
                                // attrFlag "1" sends even an attribute without named
                                // sub-attributes to the sub-layout instead of toggling it here.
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
                                    // The view, the in-memory flag and the database row are
                                    // updated together. Leaving one out lets the grid and the
                                    // stored row disagree.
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
                                        // Single-select keeps at most one entry per group in
                                        // selected. The old entry is cleared in its view, in
                                        // listAttrChild and in the database before the new child
                                        // is recorded, so two children are never marked at once.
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
                                        // position is the child index within this category's list
                                        // in listAttrChild. It only matches while that list keeps
                                        // its order.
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
                                    isSelected = true
                                    view.setBackgroundResource(R.drawable.boxwithtickmark)
                                    view.setTextColor(resources.getColor(R.color.red))
                                    listAttrChild!![attrCatList!![groupposition]]!![childPositionint]
                                        .attrIsPreSelected = "True"
                                    // If an earlier choice existed, selectedChangedItem now points
                                    // at that stored SelectedItem, so the same object is updated
                                    // and stored again. Otherwise it is the fresh holder made at
                                    // the start of the click.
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
                                    // The group now has a choice, so it no longer counts as
                                    // required.
                                    selectionRequired.remove(groupposition)
                                    // A null fromEdit takes the else branch. Any other value,
                                    // including the default "false", takes the outer branch, and
                                    // only "true" does anything there.
                                    if (fromEdit != null) {
                                        if (fromEdit.equals("true", ignoreCase = true)) {
                                            // This runs in edit mode and only once. For every
                                            // attribute in this category that is not Multi-Select,
                                            // each sub-attribute stored as selected is written
                                            // back as "False".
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
                                            // This reset means the cleanup above runs for the
                                            // first qualifying click only.
                                            fromEdit = "false"
                                        }
                                    } else {
                                        // This also drops the sub-attribute remembered under
                                        // childPositionforSub: its view returns to the unselected
                                        // style and its row is written as "False".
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
                                            // The entity flag must be set to "False" before the
                                            // database call, because the call reads the value back
                                            // from that same entity. Swapping these two lines
                                            // would write the previous value instead.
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
                                    // The group collapses after a single-select pick, whichever
                                    // sub-attribute path ran above.
                                    expListView!!.collapseGroup(groupposition)
                                }
                            } else {
                                // Clicking the single-select entry that is already chosen never
                                // deselects it. With attrFlag "1" its sub-layout reopens;
                                // otherwise the group just collapses.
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
            // Failures inside the try are logged at INFO and swallowed. View and database changes
            // made before the failure are kept.
            BjsUtility.logger
                .log(Level.INFO, "Unexpected Exception in processing!", e)
            if (BjsUtility.DEBUG) Log.e("error", "failed")
        }

        // This always runs after the try with isFirstTime false, including for attributes whose
        // availability is "0" and after a logged failure.
        handleGeneratingPriceAndString(groupposition,
            false, isFirstTime = false)
    }

}
