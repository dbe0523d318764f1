/*
 * Shows the items of an open quick-serve check as rows with a name and a price. The item list
 * comes from the first entry of the check data. It is picked in getItemCount and again in
 * onCreateViewHolder, and each bind reads that stored list by position, so the check data needs at
 * least one entry.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSData
import com.quarinix.android.quickserve.responsedata.ItemList

class QuickServeItemsOrderedListAdapter(val context: Context, openCheckQSData: List<GetOpenCheckQSData>) :
    RecyclerView.Adapter<QuickServeItemsOrderedListAdapter.ViewHolder>() {

    private var openCheckData: List<GetOpenCheckQSData> = openCheckQSData
    private var quickServeListItem: ItemList? = null
    /**
     * Holds the first check's items; it stays null until getItemCount or onCreateViewHolder
     * assigns it.
     */
    var quickServeItemList: List<ItemList>? = null

    override fun getItemCount(): Int {
        // Only the first open check supplies the items
        for (getOpenCheckQSData in openCheckData) {
            quickServeItemList = getOpenCheckQSData.itemList
            break
        }
        return quickServeItemList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Selects the same first check again, so the list is set before any row is bound.
        for (getOpenCheckQSData in openCheckData) {
            quickServeItemList = getOpenCheckQSData.itemList
            break
        }

        val view = LayoutInflater.from(context).inflate(R.layout.is_this_your_check_row, parent, false)
        return ViewHolder(view, context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        quickServeListItem = quickServeItemList!![position]
        // A price that parses to zero, such as "0" or "0.00", shows as FREE REFILLS; a blank or
        // non-numeric price parses to null and falls through to the dollar formatting.
        if (quickServeListItem!!.itemPrice.toDoubleOrNull() == 0.0) {
            holder.itemPrice.text = "FREE REFILLS"

        } else {

            if (!TextUtils.isEmpty(quickServeListItem!!.itemPrice)) {
                // The minus sign goes before the dollar sign, so "-2.50" becomes "-$2.50", while
                // "4.99" becomes "$4.99".
                if (quickServeListItem!!.itemPrice.startsWith("-")) {
                    holder.itemPrice.text = "-$" + quickServeListItem!!.itemPrice.substring(1, quickServeListItem!!.itemPrice.length)
                } else {
                    holder.itemPrice.text = "$" + quickServeListItem!!.itemPrice
                }
            } else {
                // An empty price string shows as a lone "$".
                holder.itemPrice.text = "$" + quickServeListItem!!.itemPrice

            }
        }

        // The book typeface is set on every bind, so recycled rows always show the same font.
        holder.itemPrice.typeface = holder.typefaceBook

        holder.itemName.text = quickServeListItem!!.itemName
        holder.itemName.typeface = holder.typefaceBook
    }

    class ViewHolder(view: View, context: Context) : RecyclerView.ViewHolder(view) {

        var itemPrice: TextView = view.findViewById(R.id.quick_serve_item_price)
        var itemName: TextView = view.findViewById(R.id.quick_serve_item_name)

        /**
         * Each holder loads these typefaces from the app's assets when it is created, so every
         * inflated row pays that cost.
         */
        val typefaceBook: Typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")!!
        val typefaceBold: Typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")!!
        val typefaceMedium: Typeface = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")!!



    }
}
