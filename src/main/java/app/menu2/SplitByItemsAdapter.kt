/*
 * Lists bill items with checkboxes so the user can choose which ones to pay, keeping a running sum
 * in selectedTotal and a list of selected item keys. The item list is sorted in place on
 * construction. getView binds each row from the item's paid, part-paid and discount flags, and
 * ItemCheckListener updates the item, the sum and the keys when a box is toggled. After each
 * toggle the sum is rounded to cents, written onto every selected item and pushed to the callback,
 * which must be a SplitEvenlyFragment. getView reads that stored sum back for selected rows, so
 * the total survives rebinding.
 */
package app.menu2


import org.apache.commons.lang3.text.WordUtils
import com.quarinix.android.bjsrestaurant.R
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import callbacks.AmountChangeListener
import app.listeners2.SplitEvenlyFragment
import com.quarinix.android.bjsentities.ItemDetails
import com.quarinix.android.utils.AppUtils
import java.util.Locale

internal class SplitByItemsAdapter(
    private val context: Context,
    private val items:  ArrayList<ItemDetails>,
    private val callback:   AmountChangeListener,
    private val discountLayout: RelativeLayout) : BaseAdapter()
{
    /**
     * Running total of the discounted prices of selected items, held to two decimals after each
     * toggle.
     */
    var selectedTotal   = 0.0f
    /**
     * One entry per checked item in the form itemID|itemPrice~, added on check and removed by an
     * equal string on uncheck.
     */
    private val selectedKeys    = ArrayList<String>()

    init {
        // Sorts the caller's own list by ItemDetails' natural order, so positions used here and by
        // the caller follow the sorted order.
        items.sort()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {

        val view: View
        val holder: ViewHolder

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).let { inflater ->
            if (convertView == null) {
                // Inflated without a parent, so layout params on the layout's root are not
                // resolved against the list.
                view = inflater.inflate(R.layout.item_split_items, null)
                holder = ViewHolder()
                holder.nameView = view.findViewById(R.id.nameView)
                holder.paidView = view.findViewById(R.id.paidView)
                holder.priceView = view.findViewById(R.id.priceView)
                holder.checkBox = view.findViewById(R.id.checkBox)
                holder.container = view.findViewById(R.id.container)
                // The layout's original checkbox width is saved once per row view, so each later
                // bind can restore it after paid or adjustment rows shrink it to 35dp.
                holder.checkBoxWidth = holder.checkBox.layoutParams.width
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
            // The old listener is removed before setting isChecked; otherwise restoring the
            // checked state would run ItemCheckListener and add or subtract the price a second
            // time.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = items[position].isSelected
            holder.checkBox.setOnCheckedChangeListener(ItemCheckListener(position))

            items[position].let { itemDetails ->
                holder.nameView.text = WordUtils.capitalizeFully(itemDetails.itemName)
                holder.priceView.text = "$" + itemDetails.itemPriceDisc

                // Enabled state and width are reset on every bind because a recycled row may last
                // have shown a disabled paid or adjustment item.
                holder.checkBox.isEnabled = true
                holder.checkBox.layoutParams.width = holder.checkBoxWidth
                if (itemDetails.getpItem().equals("1", true)) {
                    holder.paidView.visibility = View.VISIBLE
                } else {
                    holder.paidView.visibility = View.GONE
                }

                // Paid items get a fixed 35dp checkbox with a done icon, are disabled, and hide
                // the part-paid label even when that flag is set.
                if (itemDetails.itemPaid.equals("1", true)) {
                    holder.checkBox.layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, context.resources.displayMetrics).toInt()
                    holder.checkBox.setButtonDrawable(R.drawable.ic_done_gray)
                    holder.checkBox.isEnabled = false
                    holder.paidView.visibility = View.GONE
                }

                // A negative discounted price marks an adjustment row: it is disabled, shows the
                // red adjust icon, and makes the shared discount layout visible, which nothing
                // here hides again. The price must parse as a number, or toFloat throws.
                if (itemDetails.itemPriceDisc!!.toFloat() < 0) {

                    holder.checkBox.layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, context.resources.displayMetrics).toInt()
                    holder.checkBox.setButtonDrawable(R.drawable.ic_adjust_red)
                    holder.paidView.visibility = View.GONE
                    holder.checkBox.isEnabled = false
                    discountLayout.visibility = View.VISIBLE

                }

                // Applied last, so for a selected item the check icon replaces any paid or adjust
                // icon set above.
                if (itemDetails.isSelected) {
                    holder.checkBox.setButtonDrawable(R.drawable.ic_check_item)
                    holder.container.setBackgroundResource(R.color.gray5)
                    // Takes the total stored on the item at the last toggle, rather than
                    // adding to the current total.
                    selectedTotal = itemDetails.selectedAmount.toFloat()
                    (callback as SplitEvenlyFragment).onAmountChanged(selectedTotal)

                } else {
                    holder.checkBox.setButtonDrawable(R.drawable.ic_uncheck_item)
                    holder.container.setBackgroundResource(R.color.colour_blank_backgrond)

                }
            }

        }

        return view

    }

    private inner class ViewHolder {

        internal lateinit var paidView:    TextView
        internal lateinit var nameView:    TextView
        internal lateinit var priceView:   TextView
        internal lateinit var checkBox:    CheckBox
        internal lateinit var container:   RelativeLayout
        internal var checkBoxWidth = 0

    }

    /**
     * Holds the position it was created for; getView installs a fresh instance on each bind, so a
     * recycled checkbox acts on its current item.
     */
    private inner class ItemCheckListener(private val position: Int) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val parent  = buttonView.parent as View

            if (isChecked) {
                // A paid item shows a message and returns before any flag, total or key changes;
                // the uncheck branch has the same guard.
                if (items[position].itemPaid.equals("1", true)) {
                    AppUtils.setContext(context); AppUtils.showMessage("This item is already paid."); return
                } else {
                    buttonView.setButtonDrawable(R.drawable.ic_check_item)
                    parent.setBackgroundResource(R.color.gray5)
                    items[position].isSelected = true
                    val total   = selectedTotal
                    // The dollar sign is stripped before parsing; for example, a total of 12.50
                    // plus an item at $4.25 gives 16.75.
                    val newTot  = items[position].itemPriceDisc.replace("$", "", false).toFloat()
                    selectedTotal   = total + newTot
                    selectedKeys.add(items[position].itemID.toString() +  "|" + items[position].itemPrice + "~")
                }
            } else {
                if (items[position].itemPaid.equals("1", true)) {
                    AppUtils.setContext(context); AppUtils.showMessage("This item is already paid."); return
                } else {
                    buttonView.setButtonDrawable(R.drawable.ic_uncheck_item)
                    parent.setBackgroundResource(R.color.colour_blank_backgrond)
                    items[position].isSelected = false
                    val total   = selectedTotal
                    val newTot  = items[position].itemPriceDisc.replace("$", "", false).toFloat()
                    selectedTotal   = total - newTot
                    selectedKeys.remove(items[position].itemID.toString() +  "|" + items[position].itemPrice + "~")
                }
            }
            // The rounded value is formatted under Locale.US, which gives a dot decimal separator
            // that toFloat can parse back; a locale using a comma would make that parse fail.
            selectedTotal   = String.format(Locale.US, "%.2f", SplitEvenlyFragment.roundToCents(selectedTotal)).toFloat()
            // The running total is saved on this item and every selected item, and getView
            // restores it when the row is rebound.
            items[position].selectedAmount  = selectedTotal
            items.forEach { if (it.isSelected) it.selectedAmount = selectedTotal }
            // The callback is cast to SplitEvenlyFragment, so any other AmountChangeListener
            // throws ClassCastException here; the fragment receives the new total and the current
            // key list.
            val total   = selectedTotal
            (callback as SplitEvenlyFragment).onAmountChanged(total)
            (callback as SplitEvenlyFragment).itemList = selectedKeys
        }
    }

}
