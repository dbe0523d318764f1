/*
 * Adapts a list of drawer entries and a map of their sub-entries into rows of an expandable list,
 * each group row holding an icon, a label and an expand arrow. Rows are inflated once and then
 * recycled, and their views are cached in a holder kept in each view's tag. When a group row is
 * bound, its label and icon colours are first reset and then restyled if its position is one of a
 * few highlighted positions. Which positions are highlighted depends on the extended-drawer
 * setting, a shared-preference flag and a static flag on HomeFragment. Only highlighted group rows
 * show the arrow, which points up when the group is expanded.
 */
package adapter

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.bjsentities.DrawerItem
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.utils.AppUtils
import androidx.core.content.ContextCompat
import com.quarinix.android.bjsrestaurant.R
import java.util.HashMap

/**
 * Each entry of drawerItemList must be a key in drawerSubItemList. A group without a key makes
 * getChildrenCount and getChild throw on the !! operator. The key is matched through DrawerItem's
 * equals and hashCode.
 */
class CustomDrawerAdapterExpandable(val context: android.content.Context, val drawerItemList: List<DrawerItem>, val drawerSubItemList: HashMap<DrawerItem, List<DrawerItem>>): BaseExpandableListAdapter() {

    // Holder of the group view most recently bound
    var holder: DrawerItemHolder? = null
    /**
     * The highlighted group positions are reset at the start of each group bind that reads them.
     * Values written from outside therefore have no effect on which rows are styled.
     */
    var highlightIndexA = 10
    var highlightIndexB = 11
    var highlightIndexC = 6
    var highlightIndexD = 12
    /**
     * Looks up the group's entry, then that entry's sub-list, so both positions must be in range.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return drawerSubItemList[drawerItemList[groupPosition]]!![childPosition]
    }

    /**
     * Child ids repeat across groups (the first child of each group is 0). hasStableIds returning
     * false matches this.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Binds a child row using the compact header layout. Any exception while binding is swallowed,
     * so the row may be left only partly filled.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        var childHolder: DrawerItemHolder
        lateinit var drawerItem: DrawerItem
        try{
            drawerItem = getChild(groupPosition, childPosition) as DrawerItem
            if (convertView == null) {
                // The context must be an Activity, because its layout inflater is taken by
                // casting.
                val inflater = (context as Activity).layoutInflater
                childHolder = DrawerItemHolder()
                convertView = inflater.inflate(R.layout.a_layout_header, parent, false)
                childHolder.label = convertView.findViewById(R.id.item_name) as TextView
                // The holder is stored in the tag so that a recycled view skips inflation and the
                // findViewById lookups.
                convertView.tag = childHolder
            } else {
                childHolder = convertView.tag as DrawerItemHolder
            }
            try{
                // The child holder gets only its label from the inflation branch, so the icon step
                // runs in its own try. If it throws, the label on the next line is still set.
                childHolder.icon!!.setImageDrawable(ContextCompat.getDrawable(context, drawerItem.imgResID))
            }catch (ex:Exception){

            }
            childHolder.label!!.text = drawerItem.itemName
        }catch (ex: Exception){

        }

        // If the binding fails before inflation on a fresh row, this returns the null convertView
        // it was passed.
        return convertView
    }

    /**
     * Has the same key and null rules as getChild, and is used by the list to size each group.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return drawerSubItemList[drawerItemList[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return drawerItemList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return drawerItemList.size
    }

    /**
     * Group ids are plain positions, so they change whenever the order of drawerItemList changes.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Binds a group row. The shared holder field is reassigned on every call, so it always refers
     * to the row currently being bound.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = (context as Activity).layoutInflater
            holder = DrawerItemHolder()
            convertView = inflater.inflate(R.layout.a_drawerlistheader, parent, false)
            holder!!.label = convertView.findViewById(R.id.item_name) as TextView
            holder!!.icon = convertView.findViewById(R.id.imgicon) as ImageView
            holder!!.indicator = convertView.findViewById(R.id.nevileRest_indication_img) as ImageView
            holder!!.labelColors = holder!!.label!!.textColors
            convertView.tag = holder
        } else {
            holder = convertView.tag as DrawerItemHolder
        }
        val drawerItem = drawerItemList[groupPosition] as DrawerItem
        try{
                holder!!.icon!!.setImageDrawable(ContextCompat.getDrawable(context, drawerItem.imgResID))
        }catch (ex: Exception) {

        }
        // A recycled view may still have the white or dark-gray tint of a previously highlighted
        // position. Resetting the colours here, before the checks, keeps that tint from leaking
        // onto ordinary rows.
        holder!!.label!!.setTextColor(holder!!.labelColors)
        holder!!.icon!!.clearColorFilter()
        // In the non-extended drawer the highlighted positions are 6, 10 and 11 with the flag set.
        if (!AppUtils.usesExtendedDrawer(context)) {
            if (HomeFragment.atTheTableFound == false) {
                highlightIndexC = 6
                highlightIndexA = 10
                highlightIndexB = 11
            } else {
                highlightIndexC = 6
                highlightIndexA = 10
                highlightIndexB = 11
            }
            // A missing BEER_CLUB_AVAILABLE key reads as false, which selects the shifted
            // positions below.
            val settings = context.getSharedPreferences("MemoryBa", Context.MODE_PRIVATE)
            if (settings.getBoolean("BEER_CLUB_AVAILABLE", false)) {
                // Each highlighted position is styled the same way. Expanded gives an up arrow
                // with white text and icon. Collapsed gives the expand arrow with dark-gray text
                // and icon. The icon tint uses SRC_ATOP, so it keeps the icon's shape.
                if (groupPosition == highlightIndexA) {
                    if (isExpanded) {
                        holder!!.indicator!!.setImageResource(R.drawable.a_up_indicator_arrow_black)
                        holder!!.label!!.setTextColor(context.getColor(R.color.white))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        holder!!.indicator!!.setImageResource(R.drawable.a_drawer_ic_expand_arrow)
                        holder!!.label!!.setTextColor(context.getColor(R.color.dark_gray))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                    }
                    holder!!.indicator!!.visibility = View.VISIBLE
                } else if (groupPosition == highlightIndexC) {
                    if (isExpanded) {
                        holder!!.indicator!!.setImageResource(R.drawable.a_up_indicator_arrow_black)
                        holder!!.label!!.setTextColor(context.getColor(R.color.white))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        holder!!.indicator!!.setImageResource(R.drawable.a_drawer_ic_expand_arrow)
                        holder!!.label!!.setTextColor(context.getColor(R.color.dark_gray))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                    }
                    holder!!.indicator!!.visibility = View.VISIBLE
                } else if (groupPosition == highlightIndexB) {
                    if (isExpanded) {
                        holder!!.indicator!!.setImageResource(R.drawable.a_up_indicator_arrow_black)
                        holder!!.label!!.setTextColor(context.getColor(R.color.white))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        holder!!.indicator!!.setImageResource(R.drawable.a_drawer_ic_expand_arrow)
                        holder!!.label!!.setTextColor(context.getColor(R.color.dark_gray))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                    }
                    holder!!.indicator!!.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space, so labels stay aligned
                    // between rows with and without an arrow.
                    holder!!.indicator!!.visibility = View.INVISIBLE
                }
            } else {
                // Without the flag, positions A and B move up by one, to 9 and 10. Position C
                // stays at 6. For example, group 10 is highlighted here, but group 11 is not.
                if (groupPosition == highlightIndexA - 1) {
                    if (isExpanded) {
                        holder!!.indicator!!.setImageResource(R.drawable.a_up_indicator_arrow_black)
                        holder!!.label!!.setTextColor(context.getColor(R.color.white))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        holder!!.indicator!!.setImageResource(R.drawable.a_drawer_ic_expand_arrow)
                        holder!!.label!!.setTextColor(context.getColor(R.color.dark_gray))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                    }
                    holder!!.indicator!!.visibility = View.VISIBLE
                } else if (groupPosition == highlightIndexC) {
                    if (isExpanded) {
                        holder!!.indicator!!.setImageResource(R.drawable.a_up_indicator_arrow_black)
                        holder!!.label!!.setTextColor(context.getColor(R.color.white))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        holder!!.indicator!!.setImageResource(R.drawable.a_drawer_ic_expand_arrow)
                        holder!!.label!!.setTextColor(context.getColor(R.color.dark_gray))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                    }
                    holder!!.indicator!!.visibility = View.VISIBLE
                } else if (groupPosition == highlightIndexB - 1) {
                    if (isExpanded) {
                        holder!!.indicator!!.setImageResource(R.drawable.a_up_indicator_arrow_black)
                        holder!!.label!!.setTextColor(context.getColor(R.color.white))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        holder!!.indicator!!.setImageResource(R.drawable.a_drawer_ic_expand_arrow)
                        holder!!.label!!.setTextColor(context.getColor(R.color.dark_gray))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                    }
                    holder!!.indicator!!.visibility = View.VISIBLE
                } else {
                    holder!!.indicator!!.visibility = View.INVISIBLE
                }
            }
        } else {
            // In the extended drawer only one group is highlighted. Only an explicit false picks
            // 11, and any other value picks 12.
            highlightIndexD = if (HomeFragment.atTheTableFound == false) 11 else 12
            val settings = context.getSharedPreferences("MemoryBa", Context.MODE_PRIVATE)
            // With the flag set, the highlighted group is exactly highlightIndexD, which is 11 or
            // 12.
            if (settings.getBoolean("BEER_CLUB_AVAILABLE", false)) {
                if (groupPosition == highlightIndexD) {
                    if (isExpanded) {
                        holder!!.indicator!!.setImageResource(R.drawable.a_up_indicator_arrow_black)
                        holder!!.label!!.setTextColor(context.getColor(R.color.white))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        holder!!.indicator!!.setImageResource(R.drawable.a_drawer_ic_expand_arrow)
                        holder!!.label!!.setTextColor(context.getColor(R.color.dark_gray))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                    }
                    holder!!.indicator!!.visibility = View.VISIBLE
                } else {
                    holder!!.indicator!!.visibility = View.INVISIBLE
                }
            } else {
                // Without the flag the position shifts by one. For example, atTheTableFound false
                // gives D = 11, so group 10 gets the arrow.
                if (groupPosition == highlightIndexD - 1) {
                    if (isExpanded) {
                        holder!!.indicator!!.setImageResource(R.drawable.a_up_indicator_arrow_black)
                        holder!!.label!!.setTextColor(context.getColor(R.color.white))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        holder!!.indicator!!.setImageResource(R.drawable.a_drawer_ic_expand_arrow)
                        holder!!.label!!.setTextColor(context.getColor(R.color.dark_gray))
                        holder!!.icon!!.setColorFilter(context.getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                    }
                    holder!!.indicator!!.visibility = View.VISIBLE
                } else {
                    holder!!.indicator!!.visibility = View.INVISIBLE
                }
            }
        }
        // The label text is set on every bind, highlighted or not, because a recycled row carries
        // the text of its previous position.
        holder!!.label!!.text = drawerItem.itemName
        // convertView is non-null here in both branches: it is either inflated above or the
        // recycled view that was passed in.
        return convertView!!
    }

    /**
     * Returning false tells the list that ids may change with the data, which fits the
     * position-based ids above.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child row can be selected. A row that failed to bind is still reported as selectable.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Caches a row's views in its tag. Group rows fill all fields, child rows only label.
     */
    class DrawerItemHolder {
        /**
         * Group rows fill all four fields. Child rows fill only label, so icon, indicator and
         * labelColors stay null there.
         */
        var label: TextView? = null
        var icon: ImageView? = null
        var indicator: ImageView? = null
        /**
         * Holds the label's default colour list, used to undo the highlight colours when the row
         * is recycled.
         */
        var labelColors: ColorStateList? = null
    }


}
