/*
 * Handles picks on the state spinner, panelSpinnerThree. On the first call, while
 * awaitingStateLoad is set, the AppUtils flag is clear and a real state is already stored, it
 * builds a fresh adapter from stateItems and installs it. It then schedules DeferredAction with
 * that state's index and returns without recording anything. Every later call stores the picked
 * row as selectedState and shows the label only for rows past 0.
 */
package app.listeners

import com.quarinix.android.bjsrestaurant.R
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.quarinix.android.utils.AppUtils

class SpinnerSelectionListener(val fragment: EmailFormFragment) : AdapterView.OnItemSelectedListener {
  override fun onItemSelected(
    parent: AdapterView<*>?,
    view: View?,
    position: Int,
    id: Long,
  ) {
    val binding = fragment.binding

    binding.panelSpinnerThree.setBackgroundResource(2131231409)
    // awaitingStateLoad must be non-null here. The text "State" is treated like an empty state, so
    // no restore happens.
    if (fragment.awaitingStateLoad!! && 
      !AppUtils.isFlagSet(fragment.context) && 
      !TextUtils.isEmpty(fragment.selectedState) && 
      fragment.selectedState !="State") {
      // The flag is cleared before the adapter is swapped. Any selection callback raised by the
      // new adapter therefore takes the normal path below instead of looping.
      fragment.awaitingStateLoad =false
      fragment.stateAdapter = ArrayAdapter(fragment.activity!!, R.layout.spinner_item_text_center_alignment,R.id.spinner_item_id, fragment.stateItems!!)

      fragment.binding.panelSpinnerThree.adapter = fragment.stateAdapter
      // ArrayAdapter.getPosition gives -1 when selectedState is not among stateItems, and that -1
      // is passed on to DeferredAction as is.
      val stateSelection = fragment.stateAdapter!!.getPosition(fragment.selectedState)
      // Handler() binds to the calling thread's looper, so DeferredAction runs there about 500 ms
      // later, after the new adapter is in place.
      Handler().postDelayed(DeferredAction(fragment,stateSelection,0), 500L)
      return
    }

    if (position == 0) {
      fragment. selectedState = binding.panelSpinnerThree.getItemAtPosition(position).toString()
      val spinnerLp: LinearLayout.LayoutParams = binding.panelSpinnerContainer.layoutParams as LinearLayout.LayoutParams

      // Both branches set the same 5/0/5/0 margins; only the label's visibility differs between
      // them.
      spinnerLp.setMargins(5, 0, 5, 0)
      binding.panelSpinnerContainer.layoutParams = spinnerLp
      binding.panelSpinnerLabel.visibility = View.GONE
    } else {
      fragment. selectedState = binding.panelSpinnerThree.getItemAtPosition(position).toString()
      val spinnerLp: LinearLayout.LayoutParams = binding.panelSpinnerContainer .layoutParams as LinearLayout.LayoutParams

      spinnerLp.setMargins(5, 0, 5, 0)
      binding.panelSpinnerContainer.layoutParams = spinnerLp
      binding.panelSpinnerLabel.visibility = View.VISIBLE
    }
  }

  override fun onNothingSelected(parent: AdapterView<*>?) {

  }

}
