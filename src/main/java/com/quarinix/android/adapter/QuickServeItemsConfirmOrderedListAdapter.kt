/*
 * Shows a list of ordered items as rows that each hold a name, an optional attribute line and a
 * price. onCreateViewHolder picks one of two row layouts by showStar. onBindViewHolder reads the
 * item at the position and, for items with a category, fills shared state in QuickServeModel that
 * it then reads back for the attribute text. It builds the name and price strings, then picks
 * typefaces and the final text. The list comes from the constructor through init and is only read
 * after that.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.quickserve.model.QuickServeModel
import com.quarinix.android.quickserve.responsedata.ItemList
import com.quarinix.android.splitpayment.PayNowGroupCheck
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import org.apache.commons.lang3.text.WordUtils

/**
 * showStar is forced with !! when rows are created and bound, so it must be non-null;
 * itemTextStyle is compared with true, so null behaves like false.
 */
class QuickServeItemsConfirmOrderedListAdapter
/**
 * Constructor of the Adapter
 */
(val context: Context,
 private var siteId: String?,
 quickServeTempItemList: ArrayList<ItemList>?,
 private var menuList: MenuList?,
 private var showStar: Boolean?,
 private var itemTextStyle: Boolean?) : RecyclerView.Adapter<QuickServeItemsConfirmOrderedListAdapter.ViewHolder>() {


    // Holds the item of the most recent bind and is read after the try block, so it is shared
    // across every call to onBindViewHolder.
    private var quickServeConfirmOrderListItem: ItemList? = null
    private var view: View? = null
    private val lineSeparator = "line.separator"
    private var dots = "....................."
    internal var logger = Logger.getLogger(QuickServeItemsConfirmOrderedListAdapter::class.java!!.getName())
    private val message = "Unexpected Exception in processing!"

    private var quickServeTempItemList: ArrayList<ItemList> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Throws if showStar is null; a true value picks the layout without the shadow background.
        if (showStar!!) {
            view = LayoutInflater.from(context).inflate(R.layout.quick_serve_items_layout_without_shadow_background, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.quick_serve_items_layout, parent, false);
        }
        return ViewHolder(view!!, context)
    }

    override fun getItemCount(): Int {
        return quickServeTempItemList.size
    }

    /**
     * Based on the Quantity and the Price will be shown inside the Text View in string format
     * @param holder - View Holder
     * @param position - Position of the each item in the int format
     */

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // item collects the name line and price collects the price line; each ends with the
        // platform line separator, which is trimmed off later.
        var item = StringBuilder()
        var price = StringBuilder()
        var itemNamePrice = StringBuilder()
        try {
            /** to set each items name at the required position */
            quickServeConfirmOrderListItem = quickServeTempItemList[position]
            val itemName = quickServeConfirmOrderListItem!!.itemName

            /** to set each items quantity at the required position */
            val itemQty = quickServeConfirmOrderListItem!!.itemQty

            if (!TextUtils.isEmpty(quickServeConfirmOrderListItem!!.categoryId)) {
                // Both calls need siteId and menuList to be non-null; a failure here skips the
                // rest of the try block.
                QuickServeModel.attributeCatList(quickServeConfirmOrderListItem!!.itemID, quickServeConfirmOrderListItem!!.categoryId, siteId!!, menuList!!)
                QuickServeModel.getAttributes(quickServeConfirmOrderListItem!!.itemID, quickServeConfirmOrderListItem!!.categoryId, siteId!!, menuList!!)
            }

            // The attribute name is read from QuickServeModel, not from this item, so it depends
            // on the calls above, which run only for an item with a category.
            if (!TextUtils.isEmpty(quickServeConfirmOrderListItem!!.categoryId) && !TextUtils.isEmpty(QuickServeModel.attributeName)) {
                // Drops the last two characters, so "Ranch, " becomes "Ranch".
                holder.quickServeItemAttribute.text = QuickServeModel.attributeName.substring(0, QuickServeModel.attributeName.length - 2)
                holder.quickServeItemAttribute.typeface = holder.typefaceMedium
                holder.quickServeItemAttribute.visibility = View.VISIBLE
            } else {
                holder.quickServeItemAttribute.visibility = View.GONE
            }

            /** Order item quantity*/
            if (itemQty != null && itemQty == "1") {
                // A quantity of "1" shows no count and leaves room for 85 characters. An empty
                // quantity also shows no count but allows 80. Any other quantity allows 80 and
                // appends "  (3)".
                item.append(ellipsize(itemName, 85)).append(System.getProperty(lineSeparator))
            } else if (TextUtils.isEmpty(quickServeConfirmOrderListItem!!.itemQty)) {
                item.append(ellipsize(itemName, 80)).append(System.getProperty(lineSeparator))
            } else {
                item.append(ellipsize(itemName, 80)).append("  (" + quickServeConfirmOrderListItem!!.itemQty + ")").append(System.getProperty(lineSeparator))
            }

            /** Order item price*/
            itemNamePrice.append(dots).append(System.getProperty(lineSeparator))
            // An empty price stays empty. A value with no "-" is parsed, rounded and shown as
            // "12.5" → "$12.50". A value with "-" has its first character cut and prints "-2.999"
            // → "-$3.00".
            if (quickServeConfirmOrderListItem!!.itemPrice.equals("", true)) {
                price.append(quickServeConfirmOrderListItem!!.itemPrice).append(System.getProperty(lineSeparator))
            } else if (TextUtils.isEmpty(quickServeConfirmOrderListItem!!.itemPrice) || !quickServeConfirmOrderListItem!!.itemPrice.contains("-")) {
                price.append("$").append(String.format(Locale.US,"%.2f", PayNowGroupCheck.round(quickServeConfirmOrderListItem!!.itemPrice.toFloat(), 2))).append(System.getProperty(lineSeparator))
            } else {
                price.append("-").append("$").append(String.format(Locale.US,"%.2f", PayNowGroupCheck.round(quickServeConfirmOrderListItem!!.itemPrice.substring(1, quickServeConfirmOrderListItem!!.itemPrice.length).toFloat(), 2)))
                        .append(System.getProperty(lineSeparator))
            }
        }
        catch (e: Exception){
            // Parse or lookup errors are only logged, and binding goes on with whatever text was
            // built so far.
            logger.log(Level.INFO, message, e)
        }
        // When the text starts with "-", every "-" is removed, not only the first. Otherwise the
        // text is trimmed of whitespace and control characters, including the trailing separator.
        val itemNameFromList: String = if (TextUtils.isEmpty(item)){
            item.toString().replace("null", "")
        } else if (item.toString().startsWith("-")){
            item.toString().replace("-", "")
        } else {
            item.toString().trim { it <= ' ' }
        }
        // The star row keeps the name's original case, uses bold and hides the attribute. Other
        // rows are title-cased, so "CHICKEN wings" → "Chicken Wings".
        if (quickServeConfirmOrderListItem!!.recentlyOrdered!= null && quickServeConfirmOrderListItem!!.recentlyOrdered == true && showStar!!){
            holder.confirmOrderPopUpItemName.text = itemNameFromList + "*"
            holder.confirmOrderPopUpItemName.typeface = holder.typefaceBold
            holder.confirmOrderPopUpItemPrice.typeface = holder.typefaceBold
            holder.quickServeItemAttribute.visibility = View.GONE
        }
        else{
            holder.confirmOrderPopUpItemName.text = WordUtils.capitalizeFully(itemNameFromList)
            if (itemTextStyle == true){
                holder.confirmOrderPopUpItemName.typeface = holder.typefaceBold
                holder.confirmOrderPopUpItemPrice.typeface = holder.typefaceBold
            }
            else{
                holder.confirmOrderPopUpItemName.typeface = holder.typefaceBook
                holder.confirmOrderPopUpItemPrice.typeface = holder.typefaceBook
            }
        }
        // This runs after the medium typeface set above, so the attribute ends up in the book
        // face.
        holder.quickServeItemAttribute.typeface = holder.typefaceBook
        val itemPriceFromList = price.toString().trim { it <= ' ' }

        // A zero price shows "FREE REFILLS" at 10 sp. Any other price restores the saved pixel
        // size, because a recycled holder may still carry the 10 sp size from an earlier row.
        if (itemPriceFromList != "$0.00"){
            holder.confirmOrderPopUpItemPrice.text = price.toString().trim { it <= ' ' }
            holder.confirmOrderPopUpItemPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultPriceTextSize)
        }
        else{
            holder.confirmOrderPopUpItemPrice.text = "FREE REFILLS"
            holder.confirmOrderPopUpItemPrice.textSize = 10F
            holder.confirmOrderPopUpItemPrice.typeface = holder.typefaceBold
        }
    }

    // Looks up the three text views once per row. It saves the layout's original price text size
    // in pixels before any bind changes it, and loads the book, bold and medium fonts from assets
    // for each holder.
    class ViewHolder
    /**
     * To bind the data to the View Holder
     * @param view - Item view
     */
     (view: View, context: Context) : RecyclerView.ViewHolder(view) {
        var confirmOrderPopUpItemPrice: TextView = view.findViewById(R.id.quick_serve_item_price)
        val defaultPriceTextSize: Float = confirmOrderPopUpItemPrice.textSize
        var confirmOrderPopUpItemName: TextView = view.findViewById(R.id.quick_serve_item_name)
        var quickServeItemAttribute: TextView = view.findViewById(R.id.quick_serve_item_attribute)
        val typefaceBook: Typeface = Typeface.createFromAsset(context.getAssets(),"Gotham-Book.ttf")!!
        val typefaceBold: Typeface = Typeface.createFromAsset(context.getAssets(),"Gotham-Bold.ttf")!!
        val typefaceMedium: Typeface = Typeface.createFromAsset(context.getAssets(),"Gotham-Medium.ttf")!!

    }

    // Strings longer than maxLength are cut so the result is exactly maxLength long: "abcdefghij"
    // with 8 → "abcde...". Null and short strings are returned unchanged.
    fun ellipsize(input: String?, maxLength: Int): String? {
        if (input == null || input.length <= maxLength) {
            return input
        }
        return input.substring(0, maxLength - 3) + "..."
    }


    init {
        // Runs after the property initializer, so it replaces the empty list with the one passed
        // in; a null list throws here.
        this.quickServeTempItemList = quickServeTempItemList!!
    }
}
