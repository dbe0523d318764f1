/*
 * Backs an ExpandableListView navigation drawer: top-level entries come from a list, and each
 * entry's sub-entries come from a map keyed by that entry. Group and child rows are inflated from
 * separate layouts, with their views cached in a DrawerItemHolder stored as the row's tag so
 * recycled rows skip the lookups. Group rows also show an up or down arrow, but which rows get it
 * is decided by fixed positions that depend on whether the user is a guest and on a beer-club
 * flag, not on the map contents. Group and child ids are plain positions.
 */
package com.quarinix.android.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quarinix.android.bjsentities.DrawerItem
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.utils.BjsUtility

/**
 * The Context must be an Activity, because both view builders cast it to get a layout inflater.
 */
class CustomDrawerAdapterExpandable(context: Context, drawerItemList: List<DrawerItem>, drawerSubItemList: HashMap<DrawerItem, List<DrawerItem>>) : BaseExpandableListAdapter() {
	internal var context: Context
	private var drawerItemList: List<DrawerItem>
	private var drawerSubItemList: HashMap<DrawerItem, List<DrawerItem>>

	init {
		this.context = context
		this.drawerItemList = drawerItemList
		this.drawerSubItemList = drawerSubItemList
	}

	override fun getChildrenCount(groupPosition: Int): Int {
		// Every group item must have a key in the sub-item map, possibly with an empty list; a
		// missing key makes the !! throw.
		return this.drawerSubItemList[this.drawerItemList[groupPosition]]!!.size
	}

	override fun getGroup(groupPosition: Int): Any {
		return this.drawerItemList[groupPosition]
	}

	override fun getChild(groupPosition: Int, childPosititon: Int): Any {
		return this.drawerSubItemList[this.drawerItemList[groupPosition]]!![childPosititon]
	}

	/**
	 * Ids are just positions, which is why hasStableIds reports false: the same id can name a
	 * different item after the list changes.
	 */
	override fun getChildId(groupPosition: Int, childPosition: Int): Long {
		return childPosition.toLong()
	}

	override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
		var convertView = convertView
		// Any exception while building the child row is swallowed, and the method returns whatever
		// convertView holds at that point.
		try {
			val childItem = getChild(groupPosition, childPosition) as DrawerItem
			var itemHolder: DrawerItemHolder
			if (convertView == null) {
				val inflater = (context as Activity).layoutInflater
				itemHolder = DrawerItemHolder()
				convertView = inflater.inflate(R.layout.drawer_list_item_child, parent, false)
				itemHolder.itemName = convertView!!.findViewById<View>(R.id.title) as TextView
				itemHolder.icon = convertView.findViewById<View>(R.id.icon) as ImageView
				convertView.tag = itemHolder
			} else {
				itemHolder = convertView.tag as DrawerItemHolder
			}
			// A failed icon lookup is caught on its own so the name below is still filled in.
			try {
				itemHolder.icon!!.setImageDrawable(ContextCompat.getDrawable(context, childItem.imgResID))
			} catch (e: Exception) {

			}

			itemHolder.itemName!!.text = childItem.itemName
			// The font is loaded from the Gotham-Book.ttf asset on every bind, for child and group
			// rows alike.
			itemHolder.itemName!!.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
		} catch (ex: Exception) {
		}

		return convertView
	}

	override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
		return true
	}

	override fun hasStableIds(): Boolean {
		return false
	}

	override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
		var convertView = convertView
		val itemHolder: DrawerItemHolder
		if (convertView == null) {
			val inflater = (context as Activity).layoutInflater
			itemHolder = DrawerItemHolder()
			convertView = inflater.inflate(R.layout.drawer_list_item, parent, false)
			itemHolder.itemName = convertView!!.findViewById<View>(R.id.title) as TextView
			itemHolder.icon = convertView.findViewById<View>(R.id.icon) as ImageView
			itemHolder.expandableIcon = convertView.findViewById<View>(R.id.expandable_icon) as ImageView
			convertView.tag = itemHolder
		} else {
			itemHolder = convertView.tag as DrawerItemHolder
		}
		val groupItem = getGroup(groupPosition) as DrawerItem
		itemHolder.icon!!.setImageDrawable(ContextCompat.getDrawable(context, groupItem.imgResID))
		// Only groups with sub items show the expand arrow; their positions depend on the user type and beer club
		if (BjsUtility.isGuestUser(context)) {
			// Guest drawer: with beer club on, only position 12 expands; without it, only position
			// 11. The arrow points up when expanded and down when collapsed.
			if (Utility.beerClubAvailability) {
				if (groupPosition == 12) {
					if (isExpanded) {
						itemHolder.expandableIcon!!.setImageResource(R.drawable.uparrow_h)
					} else {
						itemHolder.expandableIcon!!.setImageResource(R.drawable.downarrow_h)
					}
					itemHolder.expandableIcon!!.visibility = View.VISIBLE
				} else {
					// INVISIBLE rather than GONE keeps the arrow's space in the row layout.
					itemHolder.expandableIcon!!.visibility = View.INVISIBLE
				}
			} else {
				if (groupPosition == 11) {
					if (isExpanded) {
						itemHolder.expandableIcon!!.setImageResource(R.drawable.uparrow_h)
					} else {
						itemHolder.expandableIcon!!.setImageResource(R.drawable.downarrow_h)
					}
					itemHolder.expandableIcon!!.visibility = View.VISIBLE
				} else {
					itemHolder.expandableIcon!!.visibility = View.INVISIBLE
				}
			}
		} else {
			// Signed-in drawer: with beer club on, positions 7, 11 and 12 expand; without it, 7,
			// 10 and 11. For example, group 12 collapsed with beer club on shows downarrow_h,
			// while the same position with beer club off has its arrow hidden.
			if (Utility.beerClubAvailability) {
				when (groupPosition) {
					7 -> {
						if (isExpanded) {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.uparrow_h)
						} else {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.downarrow_h)
						}
						itemHolder.expandableIcon!!.visibility = View.VISIBLE
					}
					11 -> {
						if (isExpanded) {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.uparrow_h)
						} else {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.downarrow_h)
						}
						itemHolder.expandableIcon!!.visibility = View.VISIBLE
					}
					12 -> {
						if (isExpanded) {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.uparrow_h)
						} else {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.downarrow_h)
						}
						itemHolder.expandableIcon!!.visibility = View.VISIBLE
					}
					else -> {
						// Every other position hides the arrow, which also clears an arrow left on
						// a recycled row.
						itemHolder.expandableIcon!!.visibility = View.INVISIBLE
					}
				}
			} else {
				when (groupPosition) {
					7 -> {
						if (isExpanded) {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.uparrow_h)
						} else {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.downarrow_h)
						}
						itemHolder.expandableIcon!!.visibility = View.VISIBLE
					}
					10, 11 -> {
						if (isExpanded) {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.uparrow_h)
						} else {
							itemHolder.expandableIcon!!.setImageResource(R.drawable.downarrow_h)
						}
						itemHolder.expandableIcon!!.visibility = View.VISIBLE
					}
					else -> itemHolder.expandableIcon!!.visibility = View.INVISIBLE
				}
			}

		}

		itemHolder.itemName!!.text = groupItem.itemName
		itemHolder.itemName!!.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")


		return convertView
	}

	override fun getGroupCount(): Int {
		return this.drawerItemList.size
	}

	override fun getGroupId(groupPosition: Int): Long {
		return groupPosition.toLong()
	}

	/**
	 * expandableIcon is set only for group rows; child holders leave it null.
	 */
	private class DrawerItemHolder {
		var itemName: TextView? = null
		var icon: ImageView? = null
		var expandableIcon: ImageView? = null
	}
}
