/*
 * Binds a list of bill items to checkbox rows so the user can pick items to pay for, and keeps a
 * running total of the picked prices. The constructor sorts the list once. getView reuses row
 * views through a ViewHolder, resets each row to its default look, then applies the paid, discount
 * and selected styling. Each checkbox gets an ItemCheckListener for its row position. The listener
 * flips the item's isSelected flag, adds or subtracts its price from the shared amount, edits the
 * id/price string list and reports both to the callback.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.quarinix.android.bjsentities.ItemDetails
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.CalculatedAmountAnditemList
import com.quarinix.android.splitpayment.SplitByItems
import com.quarinix.android.utils.BjsUtility

import java.util.Locale

import org.apache.commons.lang3.text.WordUtils

class SplitByItemsAdapter(private val m_cContext: Context, private val m_cDataList: ArrayList<ItemDetails>, private val m_cCallBack: CalculatedAmountAnditemList, discountLayout: RelativeLayout) : BaseAdapter() {
    /**
     * Holds one "itemID|itemPrice~" entry per checked item. Unchecking removes only the first
     * equal string, so duplicate id/price pairs are removed one at a time.
     */
    private val mcItemIdPriceList = ArrayList<String>()
    /**
     * Running sum of itemPriceDisc for checked items, rounded to two places after each toggle. It
     * starts at 0 even if items in the list are already marked isSelected.
     */
    private var amount = 0f
    /**
     * Made visible by getView when a negative-priced row is drawn; nothing here hides it again.
     */
    private var disLayout: RelativeLayout? = null

    /**
     * Caches the row's views along with its default text colors and checkbox width, so a recycled
     * row can be restored after paid or discount styling changed them.
     */
    private inner class ViewHolder {
        internal var txtItemName: TextView? = null
        internal var txtItemPrice: TextView? = null
        internal var checkbox: CheckBox? = null
        internal var textAsterisk: TextView? = null
        internal var itemRow: RelativeLayout? = null
        internal var defaultNameColors: ColorStateList? = null
        internal var defaultPriceColors: ColorStateList? = null
        internal var defaultCheckboxWidth = 0
    }

    init {
        disLayout = discountLayout
        // Sorts the caller's list in place by ItemDetails' natural ordering, so every position
        // used below refers to the sorted order.
        m_cDataList.sort()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): ItemDetails {
        return m_cDataList[position]
    }

    override fun getCount(): Int {
        return m_cDataList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val inflater = m_cContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(R.layout.splitby_items_row, null)
            holder.txtItemName = convertView!!
                    .findViewById<View>(R.id.splitby_itemsName_textview) as TextView
            holder.textAsterisk = convertView
                    .findViewById<View>(R.id.asterisk_textview) as TextView
            holder.txtItemPrice = convertView
                    .findViewById<View>(R.id.splitby_itemsPrice_textview) as TextView
            holder.checkbox = convertView
                    .findViewById<View>(R.id.splitby_items_checkbox) as CheckBox
            holder.itemRow = convertView
                    .findViewById<View>(R.id.itemsrow) as RelativeLayout
            // Read once from the freshly inflated row, before any styling is applied, so these
            // hold the layout's own defaults.
            holder.defaultNameColors = holder.txtItemName!!.textColors
            holder.defaultPriceColors = holder.txtItemPrice!!.textColors
            holder.defaultCheckboxWidth = holder.checkbox!!.layoutParams.width
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val getItemsList = getItem(position)
        // Bind the listener to this position and sync the checked state without firing it.
        holder.checkbox!!.setOnCheckedChangeListener(null)
        holder.checkbox!!.isChecked = getItemsList.isSelected
        holder.checkbox!!.setOnCheckedChangeListener(ItemCheckListener(position))
        // Restores the enabled state, width and colors first, since a recycled view may still
        // carry paid or discount styling from another item.
        holder.checkbox!!.isEnabled = true
        holder.checkbox!!.layoutParams.width = holder.defaultCheckboxWidth
        holder.txtItemName!!.setTextColor(holder.defaultNameColors)
        holder.txtItemPrice!!.setTextColor(holder.defaultPriceColors)
        holder.txtItemName!!.text = WordUtils.capitalizeFully(getItemsList.itemName)
        holder.txtItemPrice!!.text = "$" + getItemsList.itemPriceDisc
        if (getItemsList.getpItem().equals("1", ignoreCase = true)) {
            holder.textAsterisk!!.visibility = View.VISIBLE
        } else {
            holder.textAsterisk!!.visibility = View.GONE
        }
        // For a paid row the checkbox is widened to 35dp, disabled and greyed. The isSelected
        // branch below sets the button drawable again, so a paid item that is also selected shows
        // the selected drawable.
        if (getItemsList.itemPaid.equals("1", ignoreCase = true)) {
            val layoutParams = holder.checkbox!!.layoutParams
            layoutParams.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 35f, m_cContext.resources.displayMetrics).toInt()
            holder.checkbox!!.setButtonDrawable(R.drawable.paid)
            holder.checkbox!!.isEnabled = false
            holder.textAsterisk!!.visibility = View.GONE
            holder.txtItemName!!.setTextColor(Color.parseColor("#7d7d7d"))
            holder.txtItemPrice!!.setTextColor(Color.parseColor("#7d7d7d"))
        }
        // A negative discounted price marks a discount row. For example, "-5.00" parses to -5.0,
        // which is below 0, so the row gets the offer drawable, a disabled checkbox and the
        // visible discount layout.
        if (getItemsList.itemPriceDisc.toFloat() < 0) {
            val layoutParams = holder.checkbox!!.layoutParams
            layoutParams.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 35f, m_cContext.resources.displayMetrics).toInt()
            holder.checkbox!!.setButtonDrawable(R.drawable.offer_amount)
            holder.textAsterisk!!.visibility = View.GONE
            holder.checkbox!!.isEnabled = false
            disLayout!!.visibility = View.VISIBLE
        }
        if (getItemsList.isSelected) {
            holder.checkbox!!.setButtonDrawable(R.drawable.splitby_items_check_select)
            holder.itemRow!!.setBackgroundResource(R.drawable.profile)
            // Reports the shared total, not this item's price, so this runs again each time any
            // selected row is drawn or redrawn.
            m_cCallBack.updateAmount(amount)
        } else {
            holder.checkbox!!.setButtonDrawable(R.drawable.splitby_items_check_box)
            holder.itemRow!!.setBackgroundResource(R.drawable.feedback_to)
        }
        return convertView
    }

    inner class ItemCheckListener(private val lposition: Int) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // The row view whose background is switched to match the checkbox state.
            val view = buttonView.parent as View
            if (isChecked) {
                // For a paid item the method shows an alert and returns before the flag, the total
                // or the list change.
                if (m_cDataList[lposition].itemPaid.equals("1", ignoreCase = true)) {
                    BjsUtility.setCurrentContext(m_cContext)
                    BjsUtility.showAlert("This item is already paid.")
                    return
                }
                buttonView.setButtonDrawable(R.drawable.splitby_items_check_select)
                view.setBackgroundResource(R.drawable.profile)
                m_cDataList[lposition].isSelected = true
                // The "$" is stripped before parsing, so "$12.50" adds 12.5 to the total.
                amount += m_cDataList[lposition].itemPriceDisc.replace("$", "").toFloat()
                // The entry uses itemPrice rather than the discounted price. For example, id 42
                // with price 12.50 gives "42|12.50~". Unchecking must build the same string for
                // remove to match.
                mcItemIdPriceList.add(m_cDataList[lposition].itemID + "|" + m_cDataList[lposition].itemPrice + "~")
            } else {
                if (m_cDataList[lposition].itemPaid.equals("1", ignoreCase = true)) {
                    BjsUtility.setCurrentContext(m_cContext)
                    BjsUtility.showAlert("This item is already paid.")
                    return
                }
                buttonView.setButtonDrawable(R.drawable.splitby_items_check_box)
                view.setBackgroundResource(R.drawable.feedback_to)
                m_cDataList[lposition].isSelected = false
                amount -= m_cDataList[lposition].itemPriceDisc.replace("$", "").toFloat()
                mcItemIdPriceList.remove(m_cDataList[lposition].itemID + "|" + m_cDataList[lposition].itemPrice + "~")
            }
            // Keep the running total at two decimal places
            amount = java.lang.Float.valueOf(String.format(Locale.US, "%.2f", SplitByItems.round(amount, 2)))!!
            // Stores the running total at the time of this toggle. getView reports the current
            // total again for selected rows.
            m_cDataList[lposition].selectedAmount = amount
            // The total is sent first, then the id/price list. The list is this adapter's own
            // field, so later toggles keep changing the same instance the callback received.
            m_cCallBack.updateAmount(amount)
            m_cCallBack
                    .passItemList(mcItemIdPriceList)
        }
    }
}
