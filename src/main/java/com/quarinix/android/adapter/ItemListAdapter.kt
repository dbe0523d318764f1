/*
 * Binds two parallel arrays, item names and price strings, to list rows, one row per name. Each
 * row is inflated once. Its two text views are found and given a font through a holder kept in the
 * view's tag, and recycled rows read that holder back. Price text is rewritten before display. For
 * a "Delivery Charge" row, the first character is dropped whenever the price contains "-". For
 * other rows, a price containing "$-" is rebuilt as "-$" followed by the rest.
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

// Custom adapter to display item name and price in listview
class ItemListAdapter(internal var context: Context, private val itemNameDetails: Array<String>, private val itemPriceDetails: Array<String>?) : BaseAdapter() {

    private var inflater: LayoutInflater? = null

    /**
     * The row count follows the names array only, so a non-null price array must have at least as
     * many entries or binding throws.
     */
    override fun getCount(): Int {
        return itemNameDetails.size
    }

    /**
     * Returns the position itself rather than the name at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View? {
        var vi = convertView
        val holder: ItemDetailsHolder
        if (convertView == null) {

            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            vi = inflater!!.inflate(R.layout.item_list_details, viewGroup, false)
            holder = ItemDetailsHolder(vi)
            vi.tag = holder
        } else {
            holder = vi!!.tag as ItemDetailsHolder
        }

        holder.itemName.text = itemNameDetails[position]
        // The name match ignores case. This branch dereferences the price array with !!, so it
        // needs a non-null array. Example: "-5.00" becomes "5.00".
        if (itemNameDetails[position].equals("Delivery Charge", ignoreCase = true)) {
            if (itemPriceDetails!![position].contains("-")) {
                holder.itemPrice.text = itemPriceDetails!![position].substring(1, itemPriceDetails!![position].length)
            } else {
                holder.itemPrice.text = itemPriceDetails!![position]

            }

        } else {
            // Example: "$-3.50" keeps the text after its first two characters, "3.50", and becomes
            // "-$3.50". With a null price array, the else branch sets the text to null.
            if (itemPriceDetails != null && itemPriceDetails!![position].contains("$-")) {
                holder.itemPrice.text = "-$" + itemPriceDetails!![position].substring(2, itemPriceDetails!![position].length)
            } else {
                holder.itemPrice.text = itemPriceDetails?.get(position)
            }

        }
        return vi
    }

    inner class ItemDetailsHolder(view: View) {

        internal var itemName: TextView
        internal var itemPrice: TextView

        init {
            itemName = view.findViewById<View>(R.id.item_name) as TextView

            // The font is read from the app's assets each time a holder is built, which happens
            // once per newly inflated row.
            var typeFace = Typeface.createFromAsset(context.assets,
                    "Gotham-Book.ttf")
            itemName.typeface = typeFace
            itemPrice = view.findViewById<View>(R.id.item_price) as TextView

            typeFace = Typeface.createFromAsset(context.assets,
                    "Gotham-Book.ttf")
            itemPrice.typeface = typeFace
        }
    }

}
