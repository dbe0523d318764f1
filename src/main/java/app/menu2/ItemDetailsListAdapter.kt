/*
 * Shows item names beside their prices, reading both from parallel arrays by position, with a
 * holder cached on each inflated row's tag. Names are shown in title case. A price's minus sign is
 * dropped on the delivery charge row and moved ahead of the dollar sign on other rows.
 */
package app.menu2


import org.apache.commons.lang3.text.WordUtils
import com.quarinix.android.bjsrestaurant.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class ItemDetailsListAdapter(
    val context: Context,
    val itemNameDetails: Array<String>,
    val itemPrices: Array<String>?

) : BaseAdapter() {

    inner class ItemDetailsHolder(view: View) {
        val titleText: TextView = view.findViewById(R.id.itemName)
        val priceText: TextView = view.findViewById(R.id.itemPrice)

    }




    override fun getCount(): Int {
        return itemNameDetails.size
    }


    /**
     * Returns the position itself rather than the name or the price.
     */
    override fun getItem(position: Int): Any {
        return position

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(pos: Int, v: View?, viewGroup: ViewGroup): View {
        val holder: ItemDetailsHolder
        var convertView: View?

        if (v == null) {
            val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = mInflater.inflate(
                R.layout.item_details,
                viewGroup, false
            )

            holder = ItemDetailsHolder(convertView)
            convertView!!.tag = holder

        } else {
            convertView = v
            holder = convertView.tag as ItemDetailsHolder
        }

        // capitalizeFully lowercases each word and then capitalises its first letter, so "GARLIC
        // bread" becomes "Garlic Bread".
        holder.titleText.text = WordUtils.capitalizeFully(itemNameDetails[pos])

        val x = itemNameDetails[pos]
        val y = itemPrices
        val z = holder.priceText
        // The name match ignores case. On the delivery row a leading "-" is dropped, so "-$3.00"
        // shows as "$3.00".
        if (x.equals("Delivery Charge", true)) {
            if (y!![pos].startsWith("-", false)) {
                val trimmedSting = y[pos].substring(1, y[pos].length)
                z.text = trimmedSting
            } else {
                z.text = y!![pos]
            }
        } else {
            try {
                // Other rows move the sign ahead of the dollar sign, so "$-1.50" becomes "-$1.50".
                // A price without that prefix is shown as given.
                if (y!![pos]!!.startsWith("$-")) {
                    val trimmedSting = y[pos].substring(2, y[pos].length)
                    holder.priceText.text = "-" + "$" + trimmedSting

                } else {
                    z.text = y[pos]
                }
            } catch (e: Exception) {
            }
        }

        return convertView
    }




}
