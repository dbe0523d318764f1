/*
 * Shows ordered items with their prices in list rows, reading names and prices from two parallel
 * lists by row position. A new row is inflated and its two text views are cached in a holder
 * stored on the view's tag, and recycled rows read that holder back. Every bind sets the name,
 * puts "$" in front of the price, and loads a font from assets for both views.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.R

class ItemsOrderedListAdapter// Constructor
(internal var appContext: Context, private val itemOrderedInTable: ArrayList<String>, private val itemOrderedInTablePrice: ArrayList<String>) : BaseAdapter() {

    // The count comes from the names list alone, so the price list must be at least as long or
    // binding throws.
    override fun getCount(): Int {// Size of the list
        return itemOrderedInTable.size
    }

    override fun getItem(position: Int): Any {// get item at a particular position
        return itemOrderedInTable[position]
    }

    override fun getItemId(position: Int): Long {// get item ID of a particular position
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val viewHolder: ViewHolder

        if (convertView == null) {
            val inflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // inflate the layout
            convertView = inflater.inflate(R.layout.dialog_itemlist_row, parent, false)

            // set up the ViewHolder
            viewHolder = ViewHolder()
            viewHolder.itemNameView = convertView!!
                    .findViewById<View>(R.id.item_name) as TextView
            viewHolder.itemPriceView = convertView
                    .findViewById<View>(R.id.item_price) as TextView


            // store the holder with the view.
            convertView.tag = viewHolder

        } else {
            // The tag is cast directly, so every recycled view must have been created by this
            // adapter.
            viewHolder = convertView.tag as ViewHolder
        }

        // set the item name and price from the ViewHolder's TextViews
        viewHolder.itemNameView!!.text = itemOrderedInTable[position]
        // Unlike a one-time setup, the font is loaded from assets on every bind, recycled rows
        // included.
        var typeFace = Typeface.createFromAsset(appContext.assets,
                "Gotham-Medium.ttf")
        viewHolder.itemNameView!!.typeface = typeFace
        // Example: price "12.99" shows as "$12.99". The price string gets only this prefix and is
        // not changed otherwise.
        viewHolder.itemPriceView!!.text = "$" + itemOrderedInTablePrice[position]
        typeFace = Typeface.createFromAsset(appContext.assets,
                "Gotham-Medium.ttf")
        viewHolder.itemPriceView!!.typeface = typeFace

        return convertView
    }


    // Both fields start null and are set only when a row is first inflated, which is why binding
    // reads them with !!.
    class ViewHolder {
        var itemNameView: TextView? = null
        var itemPriceView: TextView? = null
    }
}
