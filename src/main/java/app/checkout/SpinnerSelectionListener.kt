/*
 * Reacts to a choice in the checkout form's state spinner. It stores the chosen state on
 * CheckoutFormFragment, recolors the selected row, and shows or hides the hint layout. Position 0
 * is handled as the placeholder entry. When flagObjE is set and delivery is not allowed, a first
 * pass instead rebuilds the adapter from allItems and restores the saved state through a delayed
 * DeferredAction. It clears the flag so that restore happens only once.
 */
package app.checkout

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.os.Handler
import app.listeners.DeferredAction
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils

class SpinnerSelectionListener(val pickupFragment: CheckoutFormFragment) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        selectedItemView: View?,
        position: Int,
        id: Long
    ) {
        pickupFragment.formBinding!!.stateSpinner.setBackgroundResource(R.drawable.bg_round_gray_transperent)
        //Change the selected item's text color
        val getFirstItemOfSpinner = selectedItemView as LinearLayout
        // The cast expects each row to be a LinearLayout from row_spin_checkout that holds
        // items_list_address; a null selected view throws here.
        val selectedValue = getFirstItemOfSpinner.findViewById<View>(R.id.items_list_address) as TextView
        // Default color for a real state; the placeholder branch lightens it to #888888.
        selectedValue.setTextColor(Color.parseColor("#5e5e5e"))

        // One-shot restore: flagObjE is cleared before the adapter is replaced, because a new
        // adapter can fire this listener again and that call must fall through to the normal
        // branches.
        if (pickupFragment.flagObjE!!) {
            // A saved state is restored only when it is non-empty and is not the "State"
            // placeholder text.
            if (AppUtils.helper.isDeliveryAllowed(pickupFragment.context).not() &&
                TextUtils.isEmpty(pickupFragment.state).not() && pickupFragment.state != "State"
            ) {
                pickupFragment.flagObjE = false
                pickupFragment.stateAdapter = ArrayAdapter(
                    pickupFragment.activity!!,
                    R.layout.row_spin_checkout,
                    R.id.items_list_address,
                    pickupFragment.allItems!!
                )
                pickupFragment.formBinding!!.stateSpinner.adapter =
                    pickupFragment.stateAdapter
                // ArrayAdapter.getPosition returns -1 when the saved state is not in allItems; for
                // example, a state of "TX" missing from the list hands -1 to DeferredAction.
                val spinnerPosition =
                    pickupFragment.stateAdapter!!.getPosition(pickupFragment.state)
                val handler = Handler()
                // The no-argument Handler posts to the current thread's looper, so DeferredAction
                // runs 500 ms later, after the new adapter is set; the return skips the normal
                // handling for this callback.
                handler.postDelayed(DeferredAction(pickupFragment, spinnerPosition, 2), 500)
                return
            }
        }

        when {
            // The placeholder row is still stored in state, but it is shown in a lighter gray and
            // the hint layout is hidden.
            position == 0 -> {
                pickupFragment.state = pickupFragment.formBinding!!
                    .stateSpinner.getItemAtPosition(position).toString()

                selectedValue.setTextColor(Color.parseColor("#888888"))
                //Change layout margin
                val p =
                    pickupFragment.formBinding!!.contentLayoutForm.layoutParams as LinearLayout.LayoutParams
                p.setMargins(5, 0, 5, 0) // set whatever you want, the 2nd param is top margin
                pickupFragment.formBinding!!.contentLayoutForm.layoutParams = p
                //Hide the hint layout
                pickupFragment.formBinding!!.hintLayout.visibility =
                    View.GONE
            }
            else -> {
                // A real state is stored, then the hint layout is shown and hintInput gets focus
                // and a click, so input moves on to it.
                pickupFragment.state = pickupFragment.formBinding!!
                    .stateSpinner.getItemAtPosition(position).toString()

                //Change layout margin
                val p =
                    pickupFragment.formBinding!!.contentLayoutForm.layoutParams as LinearLayout.LayoutParams
                p.setMargins(5, 0, 5, 0) // set whatever you want, the 2nd param is top margin
                pickupFragment.formBinding!!.contentLayoutForm.layoutParams = p
                //Show the hint layout
                pickupFragment.formBinding!!.hintLayout.visibility =
                    View.VISIBLE
                pickupFragment.formBinding!!.hintInput.isFocusable = true
                pickupFragment.formBinding!!.hintInput.requestFocus()
                pickupFragment.formBinding!!.hintInput.performClick()
                pickupFragment.formBinding!!.hintInput.isFocusableInTouchMode = true
            }
        }
    }

    /**
     * Nothing happens when the selection is cleared; the previous state value is kept.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}

}
