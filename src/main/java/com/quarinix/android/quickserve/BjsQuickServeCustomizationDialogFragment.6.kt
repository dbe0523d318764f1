package com.quarinix.android.quickserve

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.BjsUtility
import java.util.logging.Level

class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {

    private var menuList: MenuList? = null
    /**
     * Keyed by group position. The saved views' text, colour and visibility are copied onto header
     * views when those are rebuilt.
     */
    private var mGroupViewStateList: Map<Int, GroupViewState>? = null
    /**
     * customizable status of each group, keyed by the group position
     */
    private var groupCustomizableStatusMap: HashMap<Int, Boolean>? = null
    /**
     * for storing the list of each child adapter corresponding to each group
     */
    private var childAdapterMap: HashMap<Int, BjsQuickServeCustomizationDialogFragment.GridRecyclerAdapter>? = null
    private var childSubAttributeMap: HashMap<Int, MutableList<ArrayList<MenuSubAttributesForCart>>>? = null
    private var childAttrFlagMap: HashMap<Int, List<String>>? = null
    internal var expListView: ExpandableListView? = null
    private var maxQuantity: String? = null

    private var quickServeMenuTitle: ImageView? = null
    private var quickServeitemPrice: String? = null

    private var listAttrChild: HashMap<String, ArrayList<MenuAttributeForCart>>? = null
    internal var listAdapter: ExpandableListAdapter? = null

    private var attrCatList: ArrayList<String>? = null

    /**
     * this will hold the menu item id
     */
    private var menuItemId: String? = null

    /**
     * this will hold the item description
     */
    private var itemDesc: String? = null

    /**
     * this will hold the item modifier's details,
     * displayed when the item has no attributes
     */
    private var itemModifier: String? = null

    private var typefaceBold: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var mcatId: String? = null
    private var mSiteId: String? = null

    /**
     * this class is for holding the groupviews' views which may be updated
     * on a groupview tap, like the min max attribute text
     */
    private inner class GroupViewState {
        var textView: TextView? = null
        var imageView: ImageView? = null
    }

    /**
     * Fills childSubAttributeMap and childAttrFlagMap per group position. Within a group, the
     * sub-attribute list and the flag at the same index belong to the same child. An exception
     * stops the loop, and groups filled before it are kept.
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

        try {
            /**
             * for each group items there will be a group header view
             * and corresponding to this a child grid view will be there
             * for which the data needs to be set
             */
            val groupCount = attrCatList!!.size
            for (groupPosition in 0 until groupCount) {

                // Fresh lists per group, so each map entry holds its own list rather than one
                // shared between groups.
                groupViewChildren = ArrayList()
                attributeFlagPerChild = ArrayList()

                /**
                 * for each child item there will be a row item in the child grid view,
                 * hence one by one retrieving the child items which are the sub attributes for
                 * the current group item
                 */
                val childCount = getChildCount(groupPosition)
                for (currentChildItem in 0 until childCount) {
                    groupViewChildren.add(getChildMenuSubAttributesList(groupPosition, currentChildItem))
                    attributeFlagPerChild.add(getChildAttributeFlag(groupPosition, currentChildItem))
                }
                childSubAttributeMap!![groupPosition] = groupViewChildren
                childAttrFlagMap!![groupPosition] = attributeFlagPerChild
            }
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }

    private fun setListAdapter(s: String) {
        // Any null view, list or map here throws. It is logged, and no later step runs.
        try {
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
                if (!TextUtils.isEmpty(quickServeitemPrice) && quickServeitemPrice.equals("0.00", ignoreCase = true)) {
                    view!!.findViewById<TextView>(R.id.item_price).visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id.item_price).text = "\$" + quickServeitemPrice
                    view!!.findViewById<TextView>(R.id.item_price).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.item_price).typeface = typefaceBold
                }
                quickServeMenuTitle!!.setBackgroundResource(R.drawable.add_item)
            }

            // This runs after the branch above, so a non-empty itemDesc shows the description even
            // when attributes are listed. An empty one hides it even when there are no attributes.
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
                view!!.findViewById<LinearLayout>(R.id.seek_bar_layout).visibility = View.GONE
            } else if (!TextUtils.isEmpty(maxQuantity) && maxQuantity!!.toInt() <= 1) {
                view!!.findViewById<LinearLayout>(R.id.seek_bar_layout).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.seek_bar_layout).visibility = View.VISIBLE
                // A visible quantity bar hides item_price, overriding the visibility set in the
                // no-attributes branch.
                view!!.findViewById<TextView>(R.id.item_price).visibility = View.GONE
            }

            if (!TextUtils.isEmpty(quickServeitemPrice) && quickServeitemPrice.equals("0.00", ignoreCase = true)) {
                view!!.findViewById<TextView>(R.id.quick_serve_item_price).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.quick_serve_item_price).visibility = View.VISIBLE
            }

            val groupCount = attrCatList!!.size
            for (groupPosition in 0 until groupCount) {
                // One child adapter per group position, 0 until groupCount, replacing any adapter
                // left from an earlier call.
                childAdapterMap!![groupPosition] = GridRecyclerAdapter(activity!!, groupPosition)
            }

            // Any value other than "NonCustomise", ignoring case, selects customise mode.
            if (s.equals("NonCustomise", ignoreCase = true)) {
                listAdapter = ExpandableListAdapter("NonCustomise")
                expListView!!.setAdapter(listAdapter)
            } else {
                listAdapter = ExpandableListAdapter("customise")
                expListView!!.setAdapter(listAdapter)
            }

            // More than two attribute categories use the capped measurement in this class. Fewer
            // use the BjsUtility variant.
            if (listAttrChild!!.size > 2) {
                increaseListViewHeightBasedOnChildrenMenu(expListView!!, listAdapter, activity!!)
            } else {
                BjsUtility.increaseListViewHeightBasedOnChildrenMenu(expListView!!, listAdapter, false, activity!!)
            }
            handleGeneratingPriceAndString(-1, false, true)
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Only the first groups are measured: five on displays of 5.75 or more, three otherwise. The
     * divider term still counts every group. Example with 10 groups of 60px, padding 10 and
     * divider 2 on a small display: 10 + 3*60 + 2*9 = 208.
     */
    fun increaseListViewHeightBasedOnChildrenMenu(expandableListView: ExpandableListView, adapter: BjsQuickServeCustomizationDialogFragment.ExpandableListAdapter?, activity: Activity) {
        val list = expandableListView
        if (adapter == null)  // pre-condition
            return

        var totalHeight = list.paddingTop + list.paddingBottom

        for (i in 0 until adapter.getGroupCount()) {
            val groupItem = adapter.getGroupView(i, false, null, list)
            // Passing 0 for both specs is MeasureSpec.UNSPECIFIED, so each header reports its
            // natural height.
            groupItem.measure(0, 0)

            totalHeight += groupItem.measuredHeight

            if (Utility.getDisplaySize(activity).toDouble() >= 5.75) {
                // The break comes after this group's height is added but before its expanded
                // check, so setSelection is reached only for the groups before it.
                if (i > 3) {
                    break
                }
            } else {
                if (i > 1) {
                    break
                }
            }
            if (list.isGroupExpanded(i)) {
                list.setSelection(i)
            }
        }

        val params = list.layoutParams
        var height = totalHeight + list.dividerHeight * (adapter.groupCount - 1)

        // An empty or unmeasured list would collapse, so anything under 10px falls back to a fixed
        // 200px.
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
        val groupSize = attrCatList!!.size
        for (groupPos in 0 until groupSize) {
            // Uses the shopping cart item id held statically by BjsCustomisationFragment. The
            // result is stored by group position, matching attrCatList order.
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
        // Both header views are required. A group with no saved state leaves them unchanged.
        if (textView == null || imageView == null) return
        try {
            if (mGroupViewStateList!!.containsKey(groupPos)) {
                val groupViewStateElements = mGroupViewStateList!![groupPos]
                val mTextView = groupViewStateElements?.textView
                val mImageView = groupViewStateElements?.imageView

                if (mTextView != null && mImageView != null) {
                    // A space is added after each comma. The "Required" check uses the saved text,
                    // which contains no added spaces.
                    textView.text = mTextView.text.toString().replace(",", ", ")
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

    companion object {

        @JvmStatic
        val TAG: String = BjsQuickServeCustomizationDialogFragment::class.java.simpleName

        @Synchronized
        fun getInstance(): BjsQuickServeCustomizationDialogFragment {
            return BjsQuickServeCustomizationDialogFragment()
        }
    }

}
