/*
 * Fills a list of ordered items, taking each row's name and price from two parallel string lists
 * at the same position. A row is inflated only when no recycled view is given, and its two text
 * views are cached in a holder on the view's tag.
 */
package app.menu2


import com.quarinix.android.bjsrestaurant.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The price list must be at least as long as the name list, because getCount uses only the name
 * list.
 */
class ItemsOrderedListAdapter(val appContext: Context, val itemOrderedInTable: ArrayList<String>, val itemOrderedInTablePrice: ArrayList<String>) : BaseAdapter() {


    override fun getCount(): Int {
        return itemOrderedInTable.size
    }

    override fun getItem(position: Int): Any {
        return itemOrderedInTable.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder: ItemsOrderedViewHolder
        var v: View? = convertView
        if (v == null) {

            val vi = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            v = vi.inflate(R.layout.items_ordered_view_layout, parent, false)
            holder = ItemsOrderedViewHolder()
            holder.nameText = v!!.findViewById(R.id.itemName)
            holder.priceText = v.findViewById(R.id.itemPrice)



            v.tag = holder


        } else
            holder = v.tag as ItemsOrderedViewHolder


        holder.nameText.text = itemOrderedInTable[position]
        // The price string is shown with a dollar sign prepended, so "12.50" appears as "$12.50".
        holder.priceText.text = "$"+itemOrderedInTablePrice[position]


        return v
    }




    /**
     * This is a nested class rather than an inner one, so holders keep no reference to the
     * adapter.
     */
    class ItemsOrderedViewHolder {
        lateinit var nameText: TextView
        lateinit var priceText: TextView

    }

}
