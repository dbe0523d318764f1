/*
 * Handles the clicks on order history rows in one of two modes, fixed by which constructor built
 * the listener and stored in type. The fields target and extra hold different objects per mode and
 * are cast back in onClick. Mode 0 cancels an order: it builds a CancelOrderTask, removes the row
 * from the adapter's static and instance lists, runs the task, dismisses the sheet and updates the
 * shared flags and the selection. Mode 1 works like an accordion: it collapses every visible row
 * and then expands the clicked one, unless it was already the open row, with
 * adapter.lastSelectedIndex recording the open row.
 */
package app.menu2

import android.view.View
import android.view.ViewGroup
import app.loyalty.CancelOrderTask
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore

/**
 * Click handler for the order history list. Type 0 cancels an order from its
 * confirmation sheet, type 1 expands or collapses an order row.
 */
class OrderClickListener : View.OnClickListener {

    @JvmField
    val type: Int

    @JvmField
    val adapter: OrderHistoryAdapter

    /**
     * An order id String in mode 0, the list's parent ViewGroup in mode 1.
     */
    @JvmField
    val target: Any

    @JvmField
    val position: Int

    /**
     * A BottomSheetDialog in mode 0, the clicked row's OrderHistoryViewHolder in mode 1.
     */
    @JvmField
    val extra: Any

    constructor(adapter: OrderHistoryAdapter, orderId: String, position: Int, dialog: BottomSheetDialog) {
        type = 0
        this.adapter = adapter
        target = orderId
        this.position = position
        extra = dialog
    }

    constructor(parent: ViewGroup, adapter: OrderHistoryAdapter, position: Int, holder: OrderHistoryAdapter.OrderHistoryViewHolder) {
        type = 1
        target = parent
        this.adapter = adapter
        this.position = position
        extra = holder
    }

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val orderId = target as String
                val dialog = extra as BottomSheetDialog
                val context = adapter.context
                // checkButton must have been set on the adapter before the sheet is clicked, or
                // the non-null assertion throws.
                val checked = adapter.checkButton!!.isChecked
                // The task is built with the position before either list is changed, and removal
                // from both lists happens before execute() is called.
                val task = CancelOrderTask(context, orderId, position, checked, adapter)
                OrderHistoryAdapter.getOrderItems().removeAt(position)
                // The size guard allows listOlists to be shorter than the order list;
                // filterIndexed builds a new list, so removing position 2 from five entries leaves
                // four, with later entries shifted down.
                if (adapter.listOlists.size > position) {
                    adapter.listOlists = adapter.listOlists.filterIndexed { index, _ -> index != position }
                }
                task.execute()
                dialog.dismiss()
                BjsApplication.getInstance()!!.orderHistoryChanged = true
                val dateString: String = UiUtils.getTextString(adapter.dateLabel)
                // The trim drops leading and trailing characters at or below space before
                // comparing the label with the dine-in string.
                if (dateString.trim { it <= ' ' } == context.resources.getString(R.string.textField_pDineIn)) {
                    PreferenceStore.saveDineInFlag(context, false)
                }

                val selected = OrderHistoryAdapter.selectedOrder
                if (selected != null) {
                    val selectedId: String = selected.orderId
                    // Clears the shared selection only when it is the cancelled order, compared
                    // character by character.
                    if (orderId.contentEquals(selectedId)) {
                        OrderHistoryAdapter.selectedOrder = null
                    }
                }
            }

            else -> {
                val parent = target as ViewGroup
                val holder = extra as OrderHistoryAdapter.OrderHistoryViewHolder
                val childCount = parent.childCount
                // Collapse every row before toggling the clicked one
                for (i in 0 until childCount) {
                    // Every child of the parent must carry an OrderHistoryViewHolder tag, or this
                    // cast throws.
                    val child = parent.getChildAt(i).tag as OrderHistoryAdapter.OrderHistoryViewHolder
                    child.clickButton.setBackgroundResource(R.drawable.order_hist_grpbtn_plus)
                    child.groupName.setText("Show order details")
                    child.checkTaxName.setVisibility(View.GONE)
                    child.checkTax.setVisibility(View.GONE)
                    child.emailReceipt.setVisibility(View.GONE)
                    child.v2.setVisibility(View.GONE)
                    child.rel4.setVisibility(View.GONE)
                    child.rel5.setVisibility(View.GONE)
                }

                adapter.currentOrder = OrderHistoryAdapter.getOrderAt(position)

                // Toggle: with lastSelectedIndex 3, tapping row 5 expands it and records 5;
                // tapping row 5 again collapses it and resets the index to -1.
                if (position != adapter.lastSelectedIndex) {
                    holder.clickButton.setBackgroundResource(R.drawable.order_hist_grpbtn_close)
                    holder.groupName.setText("Hide order details")
                    // The email receipt control is shown only while the adapter's cartReady flag
                    // is false.
                    if (adapter.cartReady) {
                        holder.emailReceipt.setVisibility(View.GONE)
                    } else {
                        holder.emailReceipt.setVisibility(View.VISIBLE)
                    }

                    // Chooses the listener mode by connectivity at the moment of expansion: 2 when
                    // online, 3 when offline.
                    if (AppUtils.helper.isOnline(adapter.context)) {
                        holder.emailReceipt.setOnClickListener(DialogClickListener(adapter, 2))
                    } else {
                        holder.emailReceipt.setOnClickListener(DialogClickListener(adapter, 3))
                    }

                    holder.checkTaxName.setVisibility(View.VISIBLE)
                    holder.checkTax.setVisibility(View.VISIBLE)
                    holder.v1.setVisibility(View.GONE)
                    holder.v2.setVisibility(View.VISIBLE)
                    holder.rel4.setVisibility(View.VISIBLE)
                    holder.rel5.setVisibility(View.VISIBLE)
                    adapter.lastSelectedIndex = position
                } else {
                    holder.clickButton.setBackgroundResource(R.drawable.order_hist_grpbtn_plus)
                    holder.groupName.setText("Show order details")
                    holder.checkTaxName.setVisibility(View.GONE)
                    holder.checkTax.setVisibility(View.GONE)
                    holder.emailReceipt.setVisibility(View.GONE)
                    holder.v2.setVisibility(View.GONE)
                    holder.rel4.setVisibility(View.GONE)
                    holder.rel5.setVisibility(View.GONE)
                    adapter.lastSelectedIndex = -1
                }
            }
        }
    }
}
