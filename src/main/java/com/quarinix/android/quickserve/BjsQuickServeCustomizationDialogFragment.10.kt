package com.quarinix.android.quickserve

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SpacesItemDecoration
import java.util.logging.Level

/**
 * Dialog listing attribute categories as expandable groups; each group expands into a single
 * three-column grid of that category's attributes.
 */
class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {
    private var linearLayout: LinearLayout? = null
    private var listAttrChild: HashMap<String, ArrayList<MenuAttributeForCart>>? = null

    private var attrCatList: ArrayList<String>? = null

    private var childAdapterMap: HashMap<Int, GridRecyclerAdapter>? = null
    private var childSize: Int = 0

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

    inner class ExpandableListAdapter internal constructor(
        internal var string: String
    ) : BaseExpandableListAdapter() {

        /**
         * Throws NullPointerException if either collection is unset or the category has no
         * attribute list.
         */
        override fun getChild(groupPosition: Int, childPosititon: Int): Any {
            return listAttrChild!![attrCatList!![groupPosition]]!![childPosititon]
        }

        // Always a single child row per group; childSize records how many grid rows of 3 it needs.
        override fun getChildrenCount(groupPosition: Int): Int {
            // Rounds up to whole rows of 3: 6 attributes give 2 rows, 7 give 3. childSize is one
            // shared field, so it holds the value for whichever group was counted last.
            if (listAttrChild!![attrCatList!![groupPosition]]!!.size % 3 == 0) {
                childSize = listAttrChild!![attrCatList!![groupPosition]]!!.size / 3
            } else {
                if (listAttrChild!![attrCatList!![groupPosition]]!!.size % 3 != 0) {
                    childSize = listAttrChild!![attrCatList!![groupPosition]]!!.size / 3 + 1
                }
            }
            return 1
        }


        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup
        ): View? {
            var convertView = convertView
            try {
                if (convertView == null) {
                    // Throws if the fragment is not attached to an activity; the catch below then
                    // returns a null view.
                    convertView = activity!!.layoutInflater
                        .inflate(R.layout.quick_serve_customization_child_layout, parent, false)
                }

                val recyclerView = convertView!!.findViewById(R.id.gridRecyclerView) as RecyclerView
                // Three columns here match the division by 3 in getChildrenCount.
                recyclerView.layoutManager =
                    GridLayoutManager(activity!! as Context, 3)
                // The tag marks that the spacing decoration has already been added
                if (recyclerView.tag == null || recyclerView.tag != 1) {
                    // Without this guard, every rebind of a reused view would add another
                    // decoration and the spacing would grow.
                    val largePadding =
                        resources.getDimensionPixelSize(R.dimen.dp_2)
                    recyclerView.addItemDecoration(SpacesItemDecoration(largePadding))
                    recyclerView.tag = 1
                }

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


    }

    private inner class GroupViewState {
        var imageView: ImageView? = null
        var textView: TextView? = null
    }

    companion object {
        @JvmStatic
        val TAG: String = BjsQuickServeCustomizationDialogFragment::class.java.simpleName
    }
}
